/*
 * Maps lifecycle events onto ImportMultipleViewModel. ON_CREATE calls onCreate and ON_PAUSE calls
 * onPause. ON_DESTROY calls clearBaseLifecycleSubscriptions and then onDestroy. Remaining events
 * and onAny dispatches return without a call.
 */
package com.solnero.androidrecorder.module.file.activity.importMultiple;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImportMultipleViewModel_LifecycleAdapter implements GeneratedAdapter {
  final ImportMultipleViewModel viewModel;

  ImportMultipleViewModel_LifecycleAdapter(ImportMultipleViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // Base subscriptions are cleared before the view model's own onDestroy runs within the same
      // event.
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        viewModel.onDestroy();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // The logger check, when present, keeps onCreate from being called twice for one dispatch.
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        viewModel.onCreate();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        viewModel.onPause();
      }
      return;
    }
  }
}
