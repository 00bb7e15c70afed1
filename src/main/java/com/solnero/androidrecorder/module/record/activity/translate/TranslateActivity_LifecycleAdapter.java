/*
 * Dispatches lifecycle events of the observed owner to TranslateActivity. On ON_CREATE it calls
 * onSubscribeMenuClick then onDialogInit. On ON_DESTROY it calls onDialogRelease then clearPCM.
 * ON_ANY dispatches and other events do nothing.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class TranslateActivity_LifecycleAdapter implements GeneratedAdapter {
  final TranslateActivity activity;

  TranslateActivity_LifecycleAdapter(TranslateActivity activity) {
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
      // The menu subscription is set up before the dialog is initialised. Each call is approved
      // separately when a logger is present.
      if (!hasLogger || logger.approveCall("onSubscribeMenuClick", 1)) {
        activity.onSubscribeMenuClick();
      }
      if (!hasLogger || logger.approveCall("onDialogInit", 1)) {
        activity.onDialogInit();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // Teardown releases the dialog first and then clears PCM data. Each step still runs even if
      // the logger refuses the other.
      if (!hasLogger || logger.approveCall("onDialogRelease", 1)) {
        activity.onDialogRelease();
      }
      if (!hasLogger || logger.approveCall("clearPCM", 1)) {
        activity.clearPCM();
      }
      return;
    }
  }
}
