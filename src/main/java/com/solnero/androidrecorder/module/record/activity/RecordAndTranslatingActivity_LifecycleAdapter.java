/*
 * Dispatches lifecycle events to RecordAndTranslatingActivity. ON_CREATE runs eight setup methods
 * in a fixed order, from viewEventSubscribe through registerBroadcastReceiver, and ON_RESUME runs
 * onLifeResume. Other events and onAny dispatches are ignored.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RecordAndTranslatingActivity_LifecycleAdapter implements GeneratedAdapter {
  final RecordAndTranslatingActivity activity;

  RecordAndTranslatingActivity_LifecycleAdapter(RecordAndTranslatingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    // A null logger lets every call through. A non-null one can refuse a method through
    // approveCall, and that method alone is skipped while the rest still run.
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    // These calls run one after another in the order written, so each can rely on those above it,
    // e.g. initClick runs only after initViews and createObserver. Reordering lines here changes
    // that order.
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("viewEventSubscribe", 1)) {
        activity.viewEventSubscribe();
      }
      if (!hasLogger || logger.approveCall("initViews", 1)) {
        activity.initViews();
      }
      if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
        activity.initTitleBar();
      }
      if (!hasLogger || logger.approveCall("initNotification", 1)) {
        activity.initNotification();
      }
      if (!hasLogger || logger.approveCall("subscribeLoginData", 1)) {
        activity.subscribeLoginData();
      }
      if (!hasLogger || logger.approveCall("createObserver", 1)) {
        activity.createObserver();
      }
      if (!hasLogger || logger.approveCall("initClick", 1)) {
        activity.initClick();
      }
      if (!hasLogger || logger.approveCall("registerBroadcastReceiver", 1)) {
        activity.registerBroadcastReceiver();
      }
      // The return ends create handling. Since an event is never both ON_CREATE and ON_RESUME,
      // onLifeResume is reached only on resume.
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onLifeResume", 1)) {
        activity.onLifeResume();
      }
    }
  }
}
