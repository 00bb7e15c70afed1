/*
 * Relays lifecycle events to AudioFileSelectActivity. On ON_CREATE it calls addViewsObserve, and
 * every other event is ignored.
 */
package com.solnero.androidrecorder.module.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioFileSelectActivity_LifecycleAdapter implements GeneratedAdapter {
  final AudioFileSelectActivity mReceiver;

  AudioFileSelectActivity_LifecycleAdapter(AudioFileSelectActivity receiver) {
    mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // No ON_ANY handler is dispatched here, so that pass returns at once.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // When a logger is present, approveCall can refuse a repeat, so addViewsObserve runs once
      // even if several adapters dispatch the same event.
      if (!hasLogger || logger.approveCall("addViewsObserve", 1)) {
        mReceiver.addViewsObserve();
      }
      return;
    }
  }
}
