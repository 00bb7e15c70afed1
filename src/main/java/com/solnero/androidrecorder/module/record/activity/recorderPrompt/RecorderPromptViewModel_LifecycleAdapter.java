/*
 * Routes four lifecycle events to RecorderPromptViewModel: ON_DESTROY clears base subscriptions,
 * ON_CREATE calls onLifeCreate, ON_PAUSE calls onLifePause, ON_RESUME calls onLifeResume.
 * ON_START, ON_STOP and the onAny pass do nothing.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RecorderPromptViewModel_LifecycleAdapter implements GeneratedAdapter {
  final RecorderPromptViewModel viewModel;

  RecorderPromptViewModel_LifecycleAdapter(RecorderPromptViewModel base) {
    viewModel = base;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    // With a logger present, the matched method runs only if approveCall returns true; with none
    // it always runs.
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    // Each branch calls exactly one method and returns, so one event never triggers two view-model
    // methods.
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onLifeCreate", 1)) {
        viewModel.onLifeCreate();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onLifePause", 1)) {
        viewModel.onLifePause();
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
