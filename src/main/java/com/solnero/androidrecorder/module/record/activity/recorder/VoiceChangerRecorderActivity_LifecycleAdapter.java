/*
 * On ON_CREATE, calls initView, initFileNameEditView and subscribeLoginData on
 * VoiceChangerRecorderActivity in that order, and ignores every other lifecycle event and the
 * onAny pass.
 */
package com.solnero.androidrecorder.module.record.activity.recorder;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class VoiceChangerRecorderActivity_LifecycleAdapter implements GeneratedAdapter {
  final VoiceChangerRecorderActivity activity;

  VoiceChangerRecorderActivity_LifecycleAdapter(VoiceChangerRecorderActivity base) {
    activity = base;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // Each call is gated separately, so a logger refusing one still lets the later calls run;
      // without a logger all three always run.
      if (!hasLogger || logger.approveCall("initView", 1)) {
        activity.initView();
      }
      if (!hasLogger || logger.approveCall("initFileNameEditView", 1)) {
        activity.initFileNameEditView();
      }
      if (!hasLogger || logger.approveCall("subscribeLoginData", 1)) {
        activity.subscribeLoginData();
      }
      return;
    }
  }
}
