/*
 * Relays lifecycle events to GoogleImportAudioActivity. Only ON_CREATE does anything: it calls
 * subscribeAddAudioModelResult.
 */
package com.solnero.androidrecorder.module.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class GoogleImportAudioActivity_LifecycleAdapter implements GeneratedAdapter {
  final GoogleImportAudioActivity mReceiver;

  GoogleImportAudioActivity_LifecycleAdapter(GoogleImportAudioActivity receiver) {
    mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The ON_ANY pass has no handler here and returns straight away.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("subscribeAddAudioModelResult", 1)) {
        mReceiver.subscribeAddAudioModelResult();
      }
      return;
    }
  }
}
