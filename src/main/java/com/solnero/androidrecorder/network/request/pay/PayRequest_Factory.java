/*
 * Dagger factory for PayRequest: each get() reads a ProfileUserInfo from the injected provider at
 * that moment and passes it to the constructor, giving a new PayRequest per call.
 */
package com.solnero.androidrecorder.network.request.pay;

import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayRequest_Factory implements Factory<PayRequest> {
  private Provider<ProfileUserInfo> profileUserInfoProvider;

  public PayRequest_Factory(Provider<ProfileUserInfo> profileUserInfoProvider) {
    this.profileUserInfoProvider = profileUserInfoProvider;
  }

  @Override
  public PayRequest get() {
    return newInstance(profileUserInfoProvider.get());
  }

  public static PayRequest newInstance(ProfileUserInfo profileUserInfo) {
    return new PayRequest(profileUserInfo);
  }
}
