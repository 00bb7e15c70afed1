/*
 * Creates VipReminderADialog for Dagger from a VipReminderViewModel provider. get asks the
 * provider on every call, so how the provider is bound decides whether dialogs share one view
 * model.
 */
package com.solnero.androidrecorder.module.buy.dialog;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VipReminderADialog_Factory implements Factory<VipReminderADialog> {
  private Provider<VipReminderViewModel> viewModelProvider;

  public VipReminderADialog_Factory(Provider<VipReminderViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static VipReminderADialog newInstance(VipReminderViewModel viewModel) {
    return new VipReminderADialog(viewModel);
  }

  @Override
  public VipReminderADialog get() {
    return newInstance(viewModelProvider.get());
  }
}
