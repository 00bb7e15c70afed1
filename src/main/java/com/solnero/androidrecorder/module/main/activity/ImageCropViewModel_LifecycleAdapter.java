/*
 * Forwards lifecycle events to one ImageCropViewModel. ON_CREATE calls onCreate. ON_DESTROY calls
 * clearBaseLifecycleSubscriptions and then onDestroy, so the base subscriptions are cleared before
 * the view model's own teardown runs.
 */
package com.solnero.androidrecorder.module.main.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImageCropViewModel_LifecycleAdapter implements GeneratedAdapter  {
  final ImageCropViewModel viewModel;

  ImageCropViewModel_LifecycleAdapter(ImageCropViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Calls flagged onAny are ignored, so only create and destroy events act.
    if (onAny) {
      return;
    }
    // With a logger, each of the two destroy calls is checked on its own, so either one may be
    // skipped.
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1) ) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      if (!hasLogger || logger.approveCall("onDestroy", 1) ) {
        viewModel.onDestroy();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onCreate", 1) ) {
        viewModel.onCreate();
      }
    }
  }
}
