/*
 * Routes lifecycle events of the observed owner to TranslateViewModel. ON_CREATE calls onCreate
 * then subscribeRecognize. ON_PAUSE calls onPause. ON_DESTROY calls
 * clearBaseLifecycleSubscriptions then onDestroy. ON_ANY dispatches and other events are ignored.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class TranslateViewModel_LifecycleAdapter implements GeneratedAdapter {
  final TranslateViewModel viewModel;

  TranslateViewModel_LifecycleAdapter(TranslateViewModel viewModel) {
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
      // Base subscriptions are cleared before the ViewModel's own onDestroy runs.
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
      // Recognition is subscribed only after onCreate has run for the same event.
      if (!hasLogger || logger.approveCall("subscribeRecognize", 1)) {
        viewModel.subscribeRecognize();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      // With a logger present, onPause runs only if approveCall allows it.
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        viewModel.onPause();
      }
      return;
    }
  }
}
