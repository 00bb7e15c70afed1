/*
 * Forwards ON_CREATE to DocumentImportActivity. It calls initClickListeners and then
 * subscribeFileToText, and ignores the ON_ANY pass and every other event.
 */
package com.solnero.androidrecorder.module.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class DocumentImportActivity_LifecycleAdapter implements GeneratedAdapter {
  final DocumentImportActivity mReceiver;

  DocumentImportActivity_LifecycleAdapter(DocumentImportActivity receiver) {
    mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("initClickListeners", 1)) {
        mReceiver.initClickListeners();
      }
      // Runs after initClickListeners within the same event. Each call gets its own approveCall
      // check, so a logger may allow one and skip the other.
      if (!hasLogger || logger.approveCall("subscribeFileToText", 1)) {
        mReceiver.subscribeFileToText();
      }
      return;
    }
  }
}
