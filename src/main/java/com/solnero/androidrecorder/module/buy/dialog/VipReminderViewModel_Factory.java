/*
 * Supplies VipReminderViewModel from three providers, for ProfileUserInfo, PublicBeanManager and
 * VipReminderSp. Nothing is resolved when the factory is built. Each get call asks all three
 * providers afresh and forwards the results through newInstance.
 */
package com.solnero.androidrecorder.module.buy.dialog;

import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.configs.profiles.VipReminderSp;
import com.solnero.androidrecorder.network.config.PublicBeanManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VipReminderViewModel_Factory implements Factory<VipReminderViewModel> {
  private Provider<ProfileUserInfo> profileUserInfoProvider;

  private Provider<PublicBeanManager> publicBeanManagerProvider;

  private Provider<VipReminderSp> vipReminderSpProvider;

  public VipReminderViewModel_Factory(Provider<ProfileUserInfo> profileUserInfoProvider,
      Provider<PublicBeanManager> publicBeanManagerProvider,
      Provider<VipReminderSp> vipReminderSpProvider) {
    this.profileUserInfoProvider = profileUserInfoProvider;
    this.publicBeanManagerProvider = publicBeanManagerProvider;
    this.vipReminderSpProvider = vipReminderSpProvider;
  }

  /**
   * Takes ready values instead of providers, so it builds a view model without this factory. The
   * arguments keep the constructor's order: profile first, VipReminderSp last.
   */
  public static VipReminderViewModel newInstance(ProfileUserInfo profileUserInfo,
      PublicBeanManager publicBeanManager, VipReminderSp vipReminderSp) {
    return new VipReminderViewModel(profileUserInfo, publicBeanManager, vipReminderSp);
  }

  @Override
  public VipReminderViewModel get() {
    // Providers are asked left to right: ProfileUserInfo, then PublicBeanManager, then
    // VipReminderSp. One that throws stops the later ones from being asked.
    return newInstance(profileUserInfoProvider.get(), publicBeanManagerProvider.get(), vipReminderSpProvider.get());
  }
}
