/*
 * Creates VipReminderBDialog for Dagger from a VipReminderViewModel provider. Each get asks the
 * provider again, so the provider's binding decides whether a view model is shared.
 */
package com.solnero.androidrecorder.module.buy.dialog;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VipReminderBDialog_Factory implements Factory<VipReminderBDialog> {
  private Provider<VipReminderViewModel> viewModelProvider;

  public VipReminderBDialog_Factory(Provider<VipReminderViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static VipReminderBDialog newInstance(VipReminderViewModel viewModel) {
    return new VipReminderBDialog(viewModel);
  }

  @Override
  public VipReminderBDialog get() {
    return newInstance(viewModelProvider.get());
  }
}
