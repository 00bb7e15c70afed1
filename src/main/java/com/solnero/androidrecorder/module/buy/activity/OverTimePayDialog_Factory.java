/*
 * Dagger factory for OverTimePayDialog: each get call asks both providers for values and passes
 * them to the dialog's constructor through newInstance.
 */
package com.solnero.androidrecorder.module.buy.activity;

import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverTimePayDialog_Factory implements Factory<OverTimePayDialog> {
  private Provider<OkCancelDialog> dialogProvider;

  private Provider<OverTimePayViewModel> viewModelProvider;

  public OverTimePayDialog_Factory(Provider<OkCancelDialog> dialogProvider,
      Provider<OverTimePayViewModel> viewModelProvider) {
    this.dialogProvider = dialogProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public OverTimePayDialog get() {
    // The dialog provider is queried before the view-model provider, so any work those providers
    // do happens in that order.
    return newInstance(dialogProvider.get(), viewModelProvider.get());
  }

  public static OverTimePayDialog newInstance(OkCancelDialog dialog, OverTimePayViewModel viewModel) {
    return new OverTimePayDialog(dialog, viewModel);
  }
}
