/*
 * Routes lifecycle events to VERecorderViewModel: ON_DESTROY calls
 * clearBaseLifecycleSubscriptions, ON_RESUME calls onLifeResume, and every other event does
 * nothing.
 */
package com.solnero.androidrecorder.module.record.activity.recorder;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class VERecorderViewModel_LifecycleAdapter implements GeneratedAdapter {
  final VERecorderViewModel viewModel;

  VERecorderViewModel_LifecycleAdapter(VERecorderViewModel base) {
    viewModel = base;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    // With a logger present, a method runs only if approveCall returns true for it; with none, it
    // always runs.
    boolean hasLogger = logger != null;
    // The onAny pass is ignored; methods run only on the event-specific pass.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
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
