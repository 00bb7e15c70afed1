/*
 * Forwards lifecycle events to UserViewModel: destroy clears its base lifecycle subscriptions,
 * create runs onItemCreate, and every other event, as well as any ON_ANY dispatch, is ignored.
 */
package com.solnero.androidrecorder.module.main.fragment;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class UserViewModel_LifecycleAdapter implements GeneratedAdapter {
  final UserViewModel viewModel;

  UserViewModel_LifecycleAdapter(UserViewModel receiver) {
    this.viewModel = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    // A null logger means every matching call runs; otherwise approveCall must agree before each
    // method is invoked.
    boolean observeHasCalledArg = logger != null;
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
      if (!observeHasCalledArg || logger.approveCall("onItemCreate", 1)) {
        viewModel.onItemCreate();
      }
      return;
    }
  }
}
