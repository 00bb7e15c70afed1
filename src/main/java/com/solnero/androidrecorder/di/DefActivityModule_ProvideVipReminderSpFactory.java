/*
 * Supplies a VipReminderSp that DefActivityModule builds from a Context. The type is one of the
 * inputs of the VipReminderViewModel factory in this package.
 */
package com.solnero.androidrecorder.di;

import android.content.Context;

import com.solnero.androidrecorder.configs.profiles.VipReminderSp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DefActivityModule_ProvideVipReminderSpFactory implements Factory<VipReminderSp> {
    private DefActivityModule module;

    private Provider<Context> contextProvider;

    public DefActivityModule_ProvideVipReminderSpFactory(DefActivityModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public VipReminderSp get() {
        // The Context is resolved per call, and nothing is kept between calls.
        return provideVipReminderSp(module, contextProvider.get());
    }

    public static VipReminderSp provideVipReminderSp(DefActivityModule module, Context context) {
        // A null from the module ends in a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideVipReminderSp(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
