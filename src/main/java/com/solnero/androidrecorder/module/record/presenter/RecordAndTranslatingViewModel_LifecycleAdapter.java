/*
 * Forwards lifecycle events to RecordAndTranslatingViewModel: destroy clears its base
 * subscriptions and resume calls onLifeResume. Create, every other event and the catch-all pass
 * are ignored.
 */
package com.solnero.androidrecorder.module.record.presenter;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Generated Adapter for RecordAndTranslatingViewModel
 */
public class RecordAndTranslatingViewModel_LifecycleAdapter implements GeneratedAdapter {
  final RecordAndTranslatingViewModel viewModel;

  RecordAndTranslatingViewModel_LifecycleAdapter(RecordAndTranslatingViewModel viewModel) {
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
      // A non-null logger must approve each call, which keeps the same method from running twice
      // for one event; with no logger, calls are made directly.
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onLifeResume", 1)) {
        viewModel.onLifeResume();
      }
      return;
    }
  }
}
