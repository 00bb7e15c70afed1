/*
 * Produces UserViewModel_AssistedFactory objects for Dagger from five stored providers: context,
 * resources, transient data, build config wrapper and view event bus. Both get and the static
 * newInstance pass the providers themselves through unresolved, so none of the five dependencies
 * is fetched while the assisted factory is built.
 */
package com.solnero.androidrecorder.module.main.fragment;

import android.content.Context;

import com.solnero.androidrecorder.provider.BuildConfigWrapper;
import com.solnero.androidrecorder.provider.ResourceProvider;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserViewModel_AssistedFactory_Factory implements Factory<UserViewModel_AssistedFactory> {
  private Provider<Context> contextProvider;

  private Provider<ResourceProvider> resourceProvider;

  private Provider<TransientDataProvider> transientDataProvider;

  private Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  private Provider<ViewEventBusProvider> viewEventBusProvider;

  /**
   * The arguments are stored exactly as given; nothing in this class reassigns them afterwards.
   */
  public UserViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<TransientDataProvider> transientDataProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider,
      Provider<ViewEventBusProvider> viewEventBusProvider) {
    this.contextProvider = contextProvider;
    this.resourceProvider = resourceProvider;
    this.transientDataProvider = transientDataProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
    this.viewEventBusProvider = viewEventBusProvider;
  }

  @Override
  public UserViewModel_AssistedFactory get() {
    return newInstance(contextProvider, resourceProvider, transientDataProvider, buildConfigWrapperProvider, viewEventBusProvider);
  }

  /**
   * The argument order matches the UserViewModel_AssistedFactory constructor called below:
   * context, resources, transient data, build config wrapper, then event bus. Keep both in step if
   * one changes.
   */
  public static UserViewModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<TransientDataProvider> transientDataProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider,
      Provider<ViewEventBusProvider> viewEventBusProvider) {
    return new UserViewModel_AssistedFactory(contextProvider, resourceProvider, transientDataProvider, buildConfigWrapperProvider, viewEventBusProvider);
  }
}
