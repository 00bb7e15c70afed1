/*
 * Supplies a ProfileApp from MainModule with no inputs, so the factory holds only the module.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.configs.profiles.ProfileApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideProfileAppFactory implements Factory<ProfileApp> {
    private MainModule module;

    public MainModule_ProvideProfileAppFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public ProfileApp get() {
        return provideProfileApp(module);
    }

    public static ProfileApp provideProfileApp(MainModule module) {
        // The module's result is returned unchanged unless it is null, which throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideProfileApp(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
