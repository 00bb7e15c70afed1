/*
 * Dispatches lifecycle events to the search view model's observer methods. ON_CREATE runs onCreate
 * and then listenerEvent, ON_PAUSE runs onPause, and ON_DESTROY runs
 * clearBaseLifecycleSubscriptions. Any other event does nothing, and so does the ON_ANY pass.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioFileMergeSearchViewModel_LifecycleAdapter implements GeneratedAdapter {
  final AudioFileMergeSearchViewModel viewModel;

  AudioFileMergeSearchViewModel_LifecycleAdapter(AudioFileMergeSearchViewModel viewModel) {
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
      // Without a logger every call goes through; with one, a method name the logger has already
      // approved is skipped.
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    // onCreate runs before listenerEvent, and each has its own approveCall check, so one can be
    // skipped while the other still runs.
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
