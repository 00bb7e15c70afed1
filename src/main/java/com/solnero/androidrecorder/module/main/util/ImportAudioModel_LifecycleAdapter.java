/*
 * Relays lifecycle events to ImportAudioModel. On ON_DESTROY it calls
 * clearBaseLifecycleSubscriptions and then onLifeDestroy. It ignores the onAny pass and every
 * other event.
 */
package com.solnero.androidrecorder.module.main.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImportAudioModel_LifecycleAdapter implements GeneratedAdapter {
  final ImportAudioModel model;

  ImportAudioModel_LifecycleAdapter(ImportAudioModel model) {
    this.model = model;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // When a MethodCallsLogger is supplied, approveCall lets each method run only once per
      // event, even if several adapters reach the same model; without a logger, both calls always
      // run.
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        model.clearBaseLifecycleSubscriptions();
      }
      if (!hasLogger || logger.approveCall("onLifeDestroy", 1)) {
        model.onLifeDestroy();
      }
    }
  }
}
