/*
 * Relays lifecycle events to AudioReviewDialogsViewModel. On ON_DESTROY it calls
 * clearBaseLifecycleSubscriptions and then onDestroy, in that order; every other event does
 * nothing.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioReviewDialogsViewModel_LifecycleAdapter implements GeneratedAdapter {
  final AudioReviewDialogsViewModel mReceiver;

  AudioReviewDialogsViewModel_LifecycleAdapter(AudioReviewDialogsViewModel receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The receiver has no handlers for ON_ANY, so the ON_ANY pass returns at once.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // With no logger every call runs; otherwise approveCall lets each method name run once for
      // this event.
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        mReceiver.clearBaseLifecycleSubscriptions();
      }
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        mReceiver.onDestroy();
      }
    }
  }
}
