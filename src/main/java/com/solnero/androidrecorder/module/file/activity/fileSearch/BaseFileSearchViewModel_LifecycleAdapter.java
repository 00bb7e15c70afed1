/*
 * Forwards three lifecycle events to BaseFileSearchViewModel: ON_CREATE runs initBaseListener,
 * ON_PAUSE runs onPause, and ON_DESTROY runs clearBaseLifecycleSubscriptions. onAny dispatches and
 * all other events do nothing.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseFileSearchViewModel_LifecycleAdapter implements GeneratedAdapter {
  final BaseFileSearchViewModel viewModel;

  BaseFileSearchViewModel_LifecycleAdapter(BaseFileSearchViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    // Each branch returns after its call, so one event triggers at most one method. Because the
    // events are distinct, the order of these checks does not change the outcome.
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("initBaseListener", 1)) {
        viewModel.initBaseListener();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      // As in the other branches, a non-null logger must approve the call, while a null logger
      // never blocks it.
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        viewModel.onPause();
      }
      return;
    }
  }
}
