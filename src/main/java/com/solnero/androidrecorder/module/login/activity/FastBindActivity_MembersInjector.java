/*
 * Holds static setters that write FastBindActivity's bindAccountReq and bindAccountSafeReq fields
 * directly, which requires those fields to be non-private; injectMembers on an instance sets
 * neither.
 */
package com.solnero.androidrecorder.module.login.activity;

import com.solnero.androidrecorder.network.request.login.sms.BindAccountReq;
import com.solnero.androidrecorder.network.request.login.sms.BindAccountSafeReq;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class FastBindActivity_MembersInjector implements MembersInjector<FastBindActivity> {
  @Override
  public void injectMembers(FastBindActivity instance) {
    // Fields are set through the static inject methods.
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.login.activity.FastBindActivity.bindAccountReq")
  public static void injectBindAccountReq(FastBindActivity instance,
      BindAccountReq bindAccountReq) {
    // Replaces any value already in the field with no null check, so the last call wins.
    instance.bindAccountReq = bindAccountReq;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.login.activity.FastBindActivity.bindAccountSafeReq")
  public static void injectBindAccountSafeReq(FastBindActivity instance,
      BindAccountSafeReq bindAccountSafeReq) {
    instance.bindAccountSafeReq = bindAccountSafeReq;
  }
}
