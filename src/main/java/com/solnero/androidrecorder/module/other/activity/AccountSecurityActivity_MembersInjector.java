/*
 * Sets AccountSecurityActivity's vipInfoRequest field by plain assignment, so that field has to be
 * visible from this package.
 */
package com.solnero.androidrecorder.module.other.activity;

import com.solnero.androidrecorder.network.request.pay.VipInfoRequest;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class AccountSecurityActivity_MembersInjector implements MembersInjector<AccountSecurityActivity> {
  @Override
  public void injectMembers(AccountSecurityActivity instance) {
    // Fields are set through the static inject methods.
  }

  /**
   * The annotation names the exact field this static method writes. The value is stored as passed,
   * with no null check.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.other.activity.AccountSecurityActivity.vipInfoRequest")
  public static void injectVipInfoRequest(AccountSecurityActivity instance,
      VipInfoRequest vipInfoRequest) {
    instance.vipInfoRequest = vipInfoRequest;
  }
}
