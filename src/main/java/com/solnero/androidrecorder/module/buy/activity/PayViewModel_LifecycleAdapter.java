/*
 * Forwards lifecycle events to a PayViewModel: ON_RESUME calls onLifeResume and ON_DESTROY calls
 * clearBaseLifecycleSubscriptions. The ON_ANY pass and all other events do nothing.
 */
package com.solnero.androidrecorder.module.buy.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PayViewModel_LifecycleAdapter implements GeneratedAdapter {
  final PayViewModel viewModel;

  PayViewModel_LifecycleAdapter(PayViewModel viewModel) {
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
      // With a logger present, the call runs only if approveCall allows it, which stops the same
      // call repeating within one dispatch. With no logger it always runs.
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onLifeResume", 1)) {
        viewModel.onLifeResume();
      }
    }
  }
}
