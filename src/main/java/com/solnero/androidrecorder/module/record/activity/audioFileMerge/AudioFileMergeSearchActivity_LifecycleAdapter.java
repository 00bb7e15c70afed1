/*
 * Routes lifecycle events to the activity's observer methods; only ON_CREATE has a handler, which
 * calls liveDataObservable.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioFileMergeSearchActivity_LifecycleAdapter implements GeneratedAdapter {
  final AudioFileMergeSearchActivity activity;

  AudioFileMergeSearchActivity_LifecycleAdapter(AudioFileMergeSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The ON_ANY pass has no handlers here, so it returns before the specific event is checked.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {

      // With no logger the call always runs; with one, approveCall rejects a name already
      // approved, so a method reached through more than one adapter runs only once.
      if (!hasLogger || logger.approveCall("liveDataObservable", 1)) {
        activity.liveDataObservable();
      }
      return;
    }
  }
}
