/*
 * Sends lifecycle events to the merge activity's observer methods; only ON_CREATE is handled, and
 * it calls liveDataObservable.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioFilesMergeActivity_LifecycleAdapter implements GeneratedAdapter {
  final AudioFilesMergeActivity activity;

  AudioFilesMergeActivity_LifecycleAdapter(AudioFilesMergeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The ON_ANY pass has no handlers here, so it returns at once.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // This always runs without a logger; with one, it runs only if liveDataObservable has not
      // been approved already.
      if (!hasLogger || logger.approveCall("liveDataObservable", 1)) {
        activity.liveDataObservable();
      }
      return;
    }
  }
}
