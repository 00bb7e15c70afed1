/*
 * Routes lifecycle events to ProofEditViewModel. ON_CREATE calls onCreate and ON_DESTROY calls
 * clearBaseLifecycleSubscriptions, each gated by the optional MethodCallsLogger. Other events and
 * onAny dispatches do nothing.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ProofEditViewModel_LifecycleAdapter implements GeneratedAdapter {
  final ProofEditViewModel viewModel;

  ProofEditViewModel_LifecycleAdapter(ProofEditViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      // The early return ends handling for ON_DESTROY. An event matches only one branch, so the
      // ON_CREATE check below would have no effect anyway.
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        viewModel.onCreate();
      }
    }
  }
}
