/*
 * Routes lifecycle events from an owner to ClipboardViewModel. On destroy it clears the base
 * subscriptions and then calls onDestroy; on create it calls onCreate; on resume it calls
 * onResume. All other events are ignored.
 */
package com.solnero.androidrecorder.module.record.presenter;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Generated Adapter for ClipboardViewModel
 */
public class ClipboardViewModel_LifecycleAdapter implements GeneratedAdapter {
  final ClipboardViewModel viewModel;

  ClipboardViewModel_LifecycleAdapter(ClipboardViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The catch-all pass does nothing, because the view model has no handler that applies to every
    // event.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // When a logger is present, each call goes through approveCall, so a method already run for
      // this event is not run twice. Without a logger, calls go straight through.
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        viewModel.onDestroy();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        viewModel.onCreate();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        viewModel.onResume();
      }
      return;
    }
  }
}
