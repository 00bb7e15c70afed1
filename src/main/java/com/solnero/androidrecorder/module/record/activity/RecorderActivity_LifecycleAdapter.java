package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RecorderActivity_LifecycleAdapter implements GeneratedAdapter {
  final RecorderActivity activity;

  RecorderActivity_LifecycleAdapter(RecorderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    // On ON_CREATE, views are set up first, then the file name edit view, then the click handlers,
    // then the notification. This is the order in which they run.
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("initViews", 1)) {
        activity.initViews();
      }
      if (!hasLogger || logger.approveCall("initFileNameEditView", 1)) {
        activity.initFileNameEditView();
      }
      if (!hasLogger || logger.approveCall("initClick", 1)) {
        activity.initClick();
      }
      if (!hasLogger || logger.approveCall("initNotification", 1)) {
        activity.initNotification();
      }
      return;
    }
    // Runs on each ON_RESUME. Any other event does nothing here.
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onLifeResume", 1)) {
        activity.onLifeResume();
      }
    }
  }
}
