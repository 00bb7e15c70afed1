/*
 * Builds MainViewModel_AssistedFactory instances from four providers: context, coupon dialog, app
 * profile and user-info profile. Unlike the other factories here, it hands the Provider objects
 * themselves to the assisted factory instead of resolving them. Any dependency value is therefore
 * looked up only when that factory asks a provider for it.
 */
package com.solnero.androidrecorder.module.main.activity;

import android.content.Context;

import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.module.buy.dialog.NewCouponDialog;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_AssistedFactory_Factory implements Factory<MainViewModel_AssistedFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<NewCouponDialog> newCouponDialogProvider;

  private final Provider<ProfileApp> profileAppProvider;

  private final Provider<ProfileUserInfo> profileUserInfoProvider;

  public MainViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<NewCouponDialog> newCouponDialogProvider, Provider<ProfileApp> profileAppProvider,
      Provider<ProfileUserInfo> profileUserInfoProvider) {
    this.contextProvider = contextProvider;
    this.newCouponDialogProvider = newCouponDialogProvider;
    this.profileAppProvider = profileAppProvider;
    this.profileUserInfoProvider = profileUserInfoProvider;
  }

  @Override
  public MainViewModel_AssistedFactory get() {
    // get() calls none of the four providers here, and each call builds a new assisted factory
    // around the same provider objects.
    return newInstance(contextProvider, newCouponDialogProvider, profileAppProvider, profileUserInfoProvider);
  }

  public static MainViewModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<NewCouponDialog> newCouponDialogProvider, Provider<ProfileApp> profileAppProvider,
      Provider<ProfileUserInfo> profileUserInfoProvider) {
    return new MainViewModel_AssistedFactory(contextProvider, newCouponDialogProvider, profileAppProvider, profileUserInfoProvider);
  }
}
