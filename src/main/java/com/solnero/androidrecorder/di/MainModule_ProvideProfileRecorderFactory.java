/*
 * Supplies a ProfileRecorder from MainModule; no other dependency is needed, so only the module is
 * stored.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.configs.profiles.ProfileRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideProfileRecorderFactory implements Factory<ProfileRecorder> {
    private MainModule module;

    public MainModule_ProvideProfileRecorderFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public ProfileRecorder get() {
        return provideProfileRecorder(module);
    }

    public static ProfileRecorder provideProfileRecorder(MainModule module) {
        // A null return from the module throws NullPointerException carrying this message instead
        // of being injected.
        return Preconditions.checkNotNull(module.provideProfileRecorder(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
