/*
 * On the observed owner's ON_CREATE event, runs four setup methods of AudioStereoSynthesisActivity
 * in a fixed order: player callback, title bar, soft keyboard listener, click listeners. ON_ANY
 * dispatches and other events are ignored.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioStereoSynthesisActivity_LifecycleAdapter implements GeneratedAdapter {
  final AudioStereoSynthesisActivity activity;

  AudioStereoSynthesisActivity_LifecycleAdapter(AudioStereoSynthesisActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // Each step is approved separately, so the logger can skip one method that was already
      // called while the remaining steps still run.
      if (!hasLogger || logger.approveCall("initHdPlayerCallBack", 1)) {
        activity.initHdPlayerCallBack();
      }
      if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
        activity.initTitleBar();
      }
      if (!hasLogger || logger.approveCall("listenerSoftKeyBoardChange", 1)) {
        activity.listenerSoftKeyBoardChange();
      }
      if (!hasLogger || logger.approveCall("initClickListener", 1)) {
        activity.initClickListener();
      }
      return;
    }
  }
}
