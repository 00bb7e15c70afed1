/*
 * Supplies a VipReminderADialog that DefActivityModule builds around a VipReminderViewModel taken
 * from vipReminderViewModelProvider. The view model type has its own factory in this package,
 * which in turn needs user info, a bean manager and a VipReminderSp.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.module.buy.dialog.VipReminderADialog;
import com.solnero.androidrecorder.module.buy.dialog.VipReminderViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DefActivityModule_ProvideVipReminderADialogFactory implements Factory<VipReminderADialog> {
    private DefActivityModule module;

    private Provider<VipReminderViewModel> vipReminderViewModelProvider;

    public DefActivityModule_ProvideVipReminderADialogFactory(DefActivityModule module,
            Provider<VipReminderViewModel> vipReminderViewModelProvider) {
        this.module = module;
        this.vipReminderViewModelProvider = vipReminderViewModelProvider;
    }

    @Override
    public VipReminderADialog get() {
        // The view model is requested on each get(), so whether several dialogs share one depends
        // only on the provider passed in.
        return provideVipReminderADialog(module, vipReminderViewModelProvider.get());
    }

    public static VipReminderADialog provideVipReminderADialog(DefActivityModule module,
            VipReminderViewModel vipReminderViewModel) {
        // A null from the module is rejected with a NullPointerException carrying this message.
        return Preconditions.checkNotNull(module.provideVipReminderADialog(vipReminderViewModel), "Cannot return null from a non-@Nullable @Provides method");
    }
}
