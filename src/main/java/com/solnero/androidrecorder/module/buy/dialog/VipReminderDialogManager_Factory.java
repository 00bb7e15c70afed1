/*
 * Provides VipReminderDialogManager from one VipReminderADialog and one VipReminderBDialog. get
 * asks both dialog providers and passes the results to newInstance, which can also be called
 * directly with dialogs already built.
 */
package com.solnero.androidrecorder.module.buy.dialog;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VipReminderDialogManager_Factory implements Factory<VipReminderDialogManager> {
  private Provider<VipReminderADialog> aDialogProvider;

  private Provider<VipReminderBDialog> bDialogProvider;

  public VipReminderDialogManager_Factory(Provider<VipReminderADialog> aDialogProvider,
      Provider<VipReminderBDialog> bDialogProvider) {
    this.aDialogProvider = aDialogProvider;
    this.bDialogProvider = bDialogProvider;
  }

  public static VipReminderDialogManager newInstance(VipReminderADialog aDialog,
      VipReminderBDialog bDialog) {
    return new VipReminderDialogManager(aDialog, bDialog);
  }

  @Override
  public VipReminderDialogManager get() {
    // Arguments are evaluated left to right, so the A dialog, along with its view model, is
    // obtained before the B dialog.
    return newInstance(aDialogProvider.get(), bDialogProvider.get());
  }
}
