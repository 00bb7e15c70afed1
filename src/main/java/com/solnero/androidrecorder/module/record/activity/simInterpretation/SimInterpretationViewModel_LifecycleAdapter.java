/*
 * Forwards lifecycle events of the observed owner to SimInterpretationViewModel. ON_CREATE calls
 * onCreate, ON_DESTROY calls clearBaseLifecycleSubscriptions, and every other event is ignored.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SimInterpretationViewModel_LifecycleAdapter implements GeneratedAdapter {
  final SimInterpretationViewModel viewModel;

  SimInterpretationViewModel_LifecycleAdapter(SimInterpretationViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // ON_ANY dispatches return at once because this adapter maps no method to ON_ANY.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // With no logger the method always runs. With a logger, approveCall can refuse a method it
      // has already seen, so one handler is not run twice for the same event.
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        viewModel.onCreate();
      }
      return;
    }
  }
}
