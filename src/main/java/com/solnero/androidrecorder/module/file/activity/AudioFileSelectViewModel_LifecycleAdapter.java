/*
 * Relays lifecycle events to AudioFileSelectViewModel. ON_CREATE calls getUseCaseAndSetTitle,
 * ON_DESTROY calls clearBaseLifecycleSubscriptions, and the ON_ANY pass and all other events do
 * nothing.
 */
package com.solnero.androidrecorder.module.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioFileSelectViewModel_LifecycleAdapter implements GeneratedAdapter {
  final AudioFileSelectViewModel mReceiver;

  AudioFileSelectViewModel_LifecycleAdapter(AudioFileSelectViewModel receiver) {
    mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    // Each event matches at most one branch and then returns, so checking ON_DESTROY before
    // ON_CREATE does not change the outcome.
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        mReceiver.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // A non-null logger approves each method name once per dispatch, so a repeat from another
      // adapter is skipped.
      if (!hasLogger || logger.approveCall("getUseCaseAndSetTitle", 1)) {
        mReceiver.getUseCaseAndSetTitle();
      }
      return;
    }
  }
}
