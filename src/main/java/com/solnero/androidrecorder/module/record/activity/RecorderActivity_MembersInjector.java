/*
 * Sets RecorderActivity's profileRecorder field through the static injectProfileRecorder, which
 * writes the given ProfileRecorder straight into the instance.
 */
package com.solnero.androidrecorder.module.record.activity;

import com.solnero.androidrecorder.configs.profiles.ProfileRecorder;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class RecorderActivity_MembersInjector implements MembersInjector<RecorderActivity> {
  @Override
  public void injectMembers(RecorderActivity instance) {
    // Field injection goes through the static injectProfileRecorder.
  }

  /**
   * The annotation names the fully qualified field this method fills. The field must be reachable
   * from this package for the direct assignment to compile.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.record.activity.RecorderActivity.profileRecorder")
  public static void injectProfileRecorder(RecorderActivity instance,
      ProfileRecorder profileRecorder) {
    instance.profileRecorder = profileRecorder;
  }
}
