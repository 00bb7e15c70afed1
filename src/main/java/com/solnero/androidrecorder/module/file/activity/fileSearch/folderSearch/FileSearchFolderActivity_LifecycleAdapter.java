/*
 * Forwards lifecycle events to FileSearchFolderActivity's callbacks. Only ON_CREATE has an effect:
 * it calls liveDataObservable and then initViews, in that order. Every other event returns without
 * calling anything, and so does any onAny dispatch.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FileSearchFolderActivity_LifecycleAdapter implements GeneratedAdapter {
  final FileSearchFolderActivity activity;

  FileSearchFolderActivity_LifecycleAdapter(FileSearchFolderActivity activity) {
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
      // With a logger present, approveCall decides whether each named callback may run for this
      // dispatch, so one method is not invoked twice. With no logger, both calls always run.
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
