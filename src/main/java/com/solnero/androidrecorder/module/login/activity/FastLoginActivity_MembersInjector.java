/*
 * Static setters write FastLoginActivity's smsLoginReq and smsLoginSafeReq directly into the
 * instance, so both fields must stay accessible from this package; the instance injectMembers does
 * not set them.
 */
package com.solnero.androidrecorder.module.login.activity;

import com.solnero.androidrecorder.network.request.login.sms.SmsLoginReq;
import com.solnero.androidrecorder.network.request.login.sms.SmsLoginSafeReq;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class FastLoginActivity_MembersInjector implements MembersInjector<FastLoginActivity> {
  @Override
  public void injectMembers(FastLoginActivity instance) {
    // Fields are set through the static inject methods.
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.login.activity.FastLoginActivity.smsLoginReq")
  public static void injectSmsLoginReq(FastLoginActivity instance, SmsLoginReq smsLoginReq) {
    instance.smsLoginReq = smsLoginReq;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.login.activity.FastLoginActivity.smsLoginSafeReq")
  public static void injectSmsLoginSafeReq(FastLoginActivity instance,
      SmsLoginSafeReq smsLoginSafeReq) {
    // Like the other setter, this overwrites the field with whatever is passed, null included.
    instance.smsLoginSafeReq = smsLoginSafeReq;
  }
}
