/*
 * Sends lifecycle events to ImportMultipleActivity. On ON_CREATE it calls initImportDialog and
 * then initAutoSplitDialog. It ignores every other event and any onAny dispatch.
 */
package com.solnero.androidrecorder.module.file.activity.importMultiple;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImportMultipleActivity_LifecycleAdapter implements GeneratedAdapter {
  final ImportMultipleActivity activity;

  ImportMultipleActivity_LifecycleAdapter(ImportMultipleActivity activity) {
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
      // approveCall is consulted only when a logger is given, so that each dialog setup method
      // runs at most once per dispatch.
      if (!hasLogger || logger.approveCall("initImportDialog", 1)) {
        activity.initImportDialog();
      }
      if (!hasLogger || logger.approveCall("initAutoSplitDialog", 1)) {
        activity.initAutoSplitDialog();
      }
      return;
    }
  }
}
