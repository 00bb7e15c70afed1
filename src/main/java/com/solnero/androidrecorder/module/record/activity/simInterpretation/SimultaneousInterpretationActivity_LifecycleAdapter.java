/*
 * Maps lifecycle events of the observed owner onto SimultaneousInterpretationActivity. Only
 * ON_CREATE has an effect, calling initNotification. ON_ANY dispatches and all other events return
 * without doing anything.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SimultaneousInterpretationActivity_LifecycleAdapter implements GeneratedAdapter {
  final SimultaneousInterpretationActivity activity;

  SimultaneousInterpretationActivity_LifecycleAdapter(SimultaneousInterpretationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // A null logger means no duplicate check, so initNotification runs every time ON_CREATE
      // arrives.
      if (!hasLogger || logger.approveCall("initNotification", 1)) {
        activity.initNotification();
      }
      return;
    }
  }
}
