/*
 * Supplies the ProfileUserInfo that MainModule returns. The VipReminderViewModel factory takes
 * this type as one of its three inputs.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideProfileUserInfoFactory implements Factory<ProfileUserInfo> {
    private MainModule module;

    public MainModule_ProvideProfileUserInfoFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public ProfileUserInfo get() {
        // Each call repeats the module lookup and its null check, and no instance is held between
        // calls.
        return provideProfileUserInfo(module);
    }

    public static ProfileUserInfo provideProfileUserInfo(MainModule module) {
        return Preconditions.checkNotNull(module.provideProfileUserInfo(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
