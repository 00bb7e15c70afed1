/*
 * Forwards ON_CREATE to FileCloudSaveActivity by calling initListener and then initDialog. The
 * ON_ANY pass and all other events are ignored.
 */
package com.solnero.androidrecorder.module.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FileCloudSaveActivity_LifecycleAdapter implements GeneratedAdapter {
  final FileCloudSaveActivity mReceiver;

  FileCloudSaveActivity_LifecycleAdapter(FileCloudSaveActivity receiver) {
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
      if (!hasLogger || logger.approveCall("initListener", 1)) {
        mReceiver.initListener();
      }
      // initDialog follows initListener in the same event and is approved on its own by the
      // logger, if one is present.
      if (!hasLogger || logger.approveCall("initDialog", 1)) {
        mReceiver.initDialog();
      }
      return;
    }
  }
}
