/*
 * Routes lifecycle events from a LifecycleOwner to MainFragmentViewModel: destroy clears its base
 * subscriptions, create runs initCallBack, pause runs onPause, and any other event does nothing.
 */
package com.solnero.androidrecorder.module.main.fragment;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MainFragmentViewModel_LifecycleAdapter implements GeneratedAdapter {
  final MainFragmentViewModel viewModel;

  MainFragmentViewModel_LifecycleAdapter(MainFragmentViewModel receiver) {
    this.viewModel = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    // With no logger, every matching method is called. With a logger, approveCall must agree
    // first, so the same method is not run twice for one event.
    boolean observeHasCalledArg = logger != null;
    // Dispatches flagged onAny are dropped because the view model has no ON_ANY handler.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!observeHasCalledArg || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!observeHasCalledArg || logger.approveCall("initCallBack", 1)) {
        viewModel.initCallBack();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!observeHasCalledArg || logger.approveCall("onPause", 1)) {
        viewModel.onPause();
      }
      return;
    }
  }
}
