/*
 * Builds FrameFlagViewModel instances: the three Provider handles are kept from construction and
 * resolved only inside create, once per call.
 */
package com.solnero.androidrecorder.view.progressbar.frameFlagDialog;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.provider.ResourceProvider;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import javax.inject.Inject;
import javax.inject.Provider;

public final class FrameFlagViewModel_AssistedFactory implements ViewModelAssistedFactory<FrameFlagViewModel> {
  /**
   * Held unresolved; get is called in create, so each new view model triggers a fresh lookup of
   * all three.
   */
  private final Provider<TransientDataProvider> transientDataProvider;

  private final Provider<ViewEventBusProvider> viewEventBusProvider;

  private final Provider<ResourceProvider> resourceProvider;

  @Inject
  FrameFlagViewModel_AssistedFactory(Provider<TransientDataProvider> transientDataProvider,
      Provider<ViewEventBusProvider> viewEventBusProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.transientDataProvider = transientDataProvider;
    this.viewEventBusProvider = viewEventBusProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  @NonNull
  public FrameFlagViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not passed on; the constructor takes the data provider, event bus
    // provider and resource provider in that order.
    return new FrameFlagViewModel(transientDataProvider.get(), viewEventBusProvider.get(), resourceProvider.get());
  }
}
