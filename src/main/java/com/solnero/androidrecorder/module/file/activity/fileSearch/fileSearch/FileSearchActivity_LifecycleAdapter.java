/*
 * Relays lifecycle events to FileSearchActivity. On ON_CREATE it runs liveDataObservable and then
 * initViews, and it ignores onAny dispatches and every other event.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FileSearchActivity_LifecycleAdapter implements GeneratedAdapter {
  final FileSearchActivity activity;

  FileSearchActivity_LifecycleAdapter(FileSearchActivity activity) {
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
      // Each of the two calls needs its own approval when a logger is given, so one can be skipped
      // while the other still runs. liveDataObservable is always attempted first.
      if (!hasLogger || logger.approveCall("liveDataObservable", 1)) {
        activity.liveDataObservable();
      }
      if (!hasLogger || logger.approveCall("initViews", 1)) {
        activity.initViews();
      }
      return;
    }
  }
}
