/*
 * Produces a VipReminderDialogManager by taking one VipReminderADialog and one VipReminderBDialog
 * from their providers and passing both to DefActivityModule.provideVipReminderDialogModel. Each
 * of those dialog types has its own factory here that asks for a VipReminderViewModel. A single
 * get() here may therefore lead to two view model lookups.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.module.buy.dialog.VipReminderADialog;
import com.solnero.androidrecorder.module.buy.dialog.VipReminderBDialog;
import com.solnero.androidrecorder.module.buy.dialog.VipReminderDialogManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DefActivityModule_ProvideVipReminderDialogModelFactory implements Factory<VipReminderDialogManager> {
    private DefActivityModule module;

    private Provider<VipReminderADialog> vipReminderADialogProvider;

    private Provider<VipReminderBDialog> vipReminderBDialogProvider;

    public DefActivityModule_ProvideVipReminderDialogModelFactory(DefActivityModule module,
            Provider<VipReminderADialog> vipReminderADialogProvider,
            Provider<VipReminderBDialog> vipReminderBDialogProvider) {
        this.module = module;
        this.vipReminderADialogProvider = vipReminderADialogProvider;
        this.vipReminderBDialogProvider = vipReminderBDialogProvider;
    }

    @Override
    public VipReminderDialogManager get() {
        // The A dialog is resolved before the B dialog, each once per call.
        return provideVipReminderDialogModel(module, vipReminderADialogProvider.get(), vipReminderBDialogProvider.get());
    }

    public static VipReminderDialogManager provideVipReminderDialogModel(DefActivityModule module,
            VipReminderADialog vipReminderADialog, VipReminderBDialog vipReminderBDialog) {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(module.provideVipReminderDialogModel(vipReminderADialog, vipReminderBDialog), "Cannot return null from a non-@Nullable @Provides method");
    }
}
