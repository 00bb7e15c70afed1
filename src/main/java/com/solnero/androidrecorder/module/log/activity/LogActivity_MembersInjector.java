/*
 * Sets LogActivity's transientDataProvider through a static helper that writes the field directly,
 * so the field cannot be private; injectMembers on an instance assigns nothing.
 */
package com.solnero.androidrecorder.module.log.activity;

import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class LogActivity_MembersInjector implements MembersInjector<LogActivity> {
  @Override
  public void injectMembers(LogActivity instance) {
    // Fields are set through the static inject method.
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.log.activity.LogActivity.transientDataProvider")
  public static void injectTransientDataProvider(LogActivity instance,
      TransientDataProvider transientDataProvider) {
    // Overwrites any earlier value, and a null argument is stored as given.
    instance.transientDataProvider = transientDataProvider;
  }
}
