/*
 * Dispatches lifecycle events to UserFragment methods: on create it runs adapterItemsClick and
 * then subscribeUserInfoBean, on resume it runs refreshLoginView, and it ignores every other
 * event, including ON_ANY dispatches.
 */
package com.solnero.androidrecorder.module.main.fragment;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class UserFragment_LifecycleAdapter implements GeneratedAdapter {
  final UserFragment fragment;

  UserFragment_LifecycleAdapter(UserFragment receiver) {
    this.fragment = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean observeHasCalledArg = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // Both create handlers run in this order, and the logger checks each one separately, so one
      // can be skipped while the other still runs.
      if (!observeHasCalledArg || logger.approveCall("adapterItemsClick", 1)) {
        fragment.adapterItemsClick();
      }
      if (!observeHasCalledArg || logger.approveCall("subscribeUserInfoBean", 1)) {
        fragment.subscribeUserInfoBean();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!observeHasCalledArg || logger.approveCall("refreshLoginView", 1)) {
        fragment.refreshLoginView();
      }
      return;
    }
  }
}
