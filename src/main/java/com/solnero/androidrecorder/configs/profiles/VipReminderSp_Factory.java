/*
 * Builds VipReminderSp objects for Dagger. get() pulls a Context from the held provider on each
 * call and passes it to the constructor, so each call yields a new object. newInstance lets a
 * caller supply the Context directly.
 */
package com.solnero.androidrecorder.configs.profiles;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VipReminderSp_Factory implements Factory<VipReminderSp> {

  private Provider<Context> contextProvider;

  public VipReminderSp_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static VipReminderSp_Factory create(Provider<Context> contextProvider) {
    return new VipReminderSp_Factory(contextProvider);
  }

  public static VipReminderSp newInstance(Context context) {
    return new VipReminderSp(context);
  }

  @Override
  public VipReminderSp get() {
    return newInstance(contextProvider.get());
  }

}
