/*
 * Forwards lifecycle events to SpeakerSetNewActivity, running addViewsObserve only on ON_CREATE
 * and ignoring onAny dispatches and all other events.
 */
package com.solnero.androidrecorder.module.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SpeakerSetNewActivity_LifecycleAdapter implements GeneratedAdapter {
  final SpeakerSetNewActivity activity;

  SpeakerSetNewActivity_LifecycleAdapter(SpeakerSetNewActivity activity) {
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
      // A non-null logger can refuse the call through approveCall. Without a logger,
      // addViewsObserve always runs on ON_CREATE.
      if (!hasLogger || logger.approveCall("addViewsObserve", 1)) {
        activity.addViewsObserve();
      }
      return;
    }
  }
}
