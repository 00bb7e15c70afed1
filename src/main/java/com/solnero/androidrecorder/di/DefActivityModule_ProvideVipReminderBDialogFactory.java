/*
 * Supplies a VipReminderBDialog that DefActivityModule builds from a VipReminderViewModel. It
 * mirrors the A-dialog factory step for step; only the module method called and the result type
 * differ.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.module.buy.dialog.VipReminderBDialog;
import com.solnero.androidrecorder.module.buy.dialog.VipReminderViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DefActivityModule_ProvideVipReminderBDialogFactory implements Factory<VipReminderBDialog> {
    private DefActivityModule module;

    private Provider<VipReminderViewModel> vipReminderViewModelProvider;

    public DefActivityModule_ProvideVipReminderBDialogFactory(DefActivityModule module,
            Provider<VipReminderViewModel> vipReminderViewModelProvider) {
        this.module = module;
        this.vipReminderViewModelProvider = vipReminderViewModelProvider;
    }

    @Override
    public VipReminderBDialog get() {
        // One view model lookup happens per call, and sharing between the A and B dialogs depends
        // only on what the provider returns.
        return provideVipReminderBDialog(module, vipReminderViewModelProvider.get());
    }

    public static VipReminderBDialog provideVipReminderBDialog(DefActivityModule module,
            VipReminderViewModel vipReminderViewModel) {
        // A null from the module throws NullPointerException here with this message.
        return Preconditions.checkNotNull(module.provideVipReminderBDialog(vipReminderViewModel), "Cannot return null from a non-@Nullable @Provides method");
    }
}
