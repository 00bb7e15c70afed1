/*
 * Forwards lifecycle events to WelcomeNewActivity. On ON_CREATE it calls initView and then
 * initRequest, and it ignores every other event and any ON_ANY dispatch.
 */
package com.solnero.androidrecorder.module.start.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class WelcomeNewActivity_LifecycleAdapter implements GeneratedAdapter {
    final WelcomeNewActivity mReceiver;

    WelcomeNewActivity_LifecycleAdapter(WelcomeNewActivity receiver) {
      this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
        MethodCallsLogger logger) {
      boolean hasLogger = logger != null;
      if (onAny) {
        return;
      }
      if (event == Lifecycle.Event.ON_CREATE) {
        // When a logger is present, each method runs only if the logger approves its name for call
        // type 1.
        if (!hasLogger || logger.approveCall("initView", 1)) {
          mReceiver.initView();
        }
        if (!hasLogger || logger.approveCall("initRequest", 1)) {
          mReceiver.initRequest();
        }
      }
    }
  }
