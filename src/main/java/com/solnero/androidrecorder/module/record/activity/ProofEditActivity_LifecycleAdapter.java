/*
 * Forwards lifecycle events to ProofEditActivity. On ON_CREATE it calls init and then
 * liveDataObservable, in that order, and it does nothing for other events or for onAny dispatches.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ProofEditActivity_LifecycleAdapter implements GeneratedAdapter {
  final ProofEditActivity activity;

  ProofEditActivity_LifecycleAdapter(ProofEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    // With a null logger every call runs. Otherwise approveCall returns false for a method already
    // called with this call type, so that method is not run twice.
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("init", 1)) {
        activity.init();
      }
      if (!hasLogger || logger.approveCall("liveDataObservable", 1)) {
        activity.liveDataObservable();
      }
    }
  }
}
