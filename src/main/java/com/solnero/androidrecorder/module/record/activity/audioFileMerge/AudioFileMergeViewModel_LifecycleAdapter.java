/*
 * Forwards lifecycle events to the merge view model's observer methods. Create triggers onCreate
 * and then listenerEvent, pause triggers onPause, and destroy triggers
 * clearBaseLifecycleSubscriptions. Any other event is ignored, and so is the ON_ANY pass.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioFileMergeViewModel_LifecycleAdapter implements GeneratedAdapter {
  final AudioFileMergeViewModel viewModel;

  AudioFileMergeViewModel_LifecycleAdapter(AudioFileMergeViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    // The logger, when present, approves each method name only once, so a method reached through
    // more than one adapter is not repeated.
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    // The order is fixed: onCreate first, then listenerEvent, each approved separately by the
    // logger.
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        viewModel.onCreate();
      }
      if (!hasLogger || logger.approveCall("listenerEvent", 1)) {
        viewModel.listenerEvent();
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
