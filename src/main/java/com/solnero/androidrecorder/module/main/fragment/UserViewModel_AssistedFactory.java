/*
 * Hands UserViewModel its five dependencies through injected providers: the constructor only
 * stores each Provider, and create resolves them and passes the results in the exact order that
 * UserViewModel's constructor declares. No state is shared between create calls beyond the
 * providers themselves.
 */
package com.solnero.androidrecorder.module.main.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.provider.BuildConfigWrapper;
import com.solnero.androidrecorder.provider.ResourceProvider;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds UserViewModel for Hilt's view-model factory. The SavedStateHandle passed in is
 * ignored.
 */
public final class UserViewModel_AssistedFactory implements ViewModelAssistedFactory<UserViewModel> {
  /**
   * The fields hold Provider wrappers, not the dependencies. Whether get returns a fresh or a
   * shared object depends on the binding's scope, not on this class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<TransientDataProvider> transientDataProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  private final Provider<ViewEventBusProvider> viewEventBusProvider;

  /**
   * Package-private, so it is meant to be built by the injector rather than by hand.
   */
  @Inject
  UserViewModel_AssistedFactory(Provider<Context> contextProvider, Provider<ResourceProvider> resourceProvider, Provider<TransientDataProvider> transientDataProvider, Provider<BuildConfigWrapper> buildConfigWrapperProvider, Provider<ViewEventBusProvider> viewEventBusProvider) {
    this.contextProvider = contextProvider;
    this.resourceProvider = resourceProvider;
    this.transientDataProvider = transientDataProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
    this.viewEventBusProvider = viewEventBusProvider;
  }

  @Override
  @NonNull
  public UserViewModel create(SavedStateHandle handle) {
    // Each provider is read on each create call, not when this factory is injected.
    return new UserViewModel(contextProvider.get(), resourceProvider.get(), transientDataProvider.get(), buildConfigWrapperProvider.get(), viewEventBusProvider.get());
  }
}
