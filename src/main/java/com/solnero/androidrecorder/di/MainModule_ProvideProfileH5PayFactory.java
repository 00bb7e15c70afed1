/*
 * Supplies a ProfileH5Pay obtained from MainModule without inputs, guarded by a null check.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.configs.profiles.ProfileH5Pay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideProfileH5PayFactory implements Factory<ProfileH5Pay> {
    private MainModule module;

    public MainModule_ProvideProfileH5PayFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public ProfileH5Pay get() {
        // Nothing is cached, so each get() repeats the module call; the static method can also be
        // used without a factory instance.
        return provideProfileH5Pay(module);
    }

    public static ProfileH5Pay provideProfileH5Pay(MainModule module) {
        return Preconditions.checkNotNull(module.provideProfileH5Pay(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
