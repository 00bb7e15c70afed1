/*
 * On ON_CREATE, runs six setup methods of RecorderPromptActivity in a fixed order: initData,
 * initTitleBar, initViews, initFileNameEditView, initClicks, initRecorder. Every other event and
 * the onAny pass do nothing.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RecorderPromptActivity_LifecycleAdapter implements GeneratedAdapter {
  final RecorderPromptActivity activity;

  RecorderPromptActivity_LifecycleAdapter(RecorderPromptActivity base) {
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
      // Each step has its own logger check, so one refused step is skipped while the others still
      // run in order; with no logger all six run.
      if (!hasLogger || logger.approveCall("initData", 1)) {
        activity.initData();
      }
      if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
        activity.initTitleBar();
      }
      if (!hasLogger || logger.approveCall("initViews", 1)) {
        activity.initViews();
      }
      if (!hasLogger || logger.approveCall("initFileNameEditView", 1)) {
        activity.initFileNameEditView();
      }
      if (!hasLogger || logger.approveCall("initClicks", 1)) {
        activity.initClicks();
      }
      if (!hasLogger || logger.approveCall("initRecorder", 1)) {
        activity.initRecorder();
      }
      return;
    }
  }
}
