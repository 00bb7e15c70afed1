/*
 * Dispatches lifecycle events to FileSearchFolderViewModel. ON_CREATE runs initBaseListener and
 * then onCreate. ON_PAUSE runs onPause, and ON_DESTROY runs clearBaseLifecycleSubscriptions. Other
 * events and onAny dispatches call nothing.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FileSearchFolderViewModel_LifecycleAdapter implements GeneratedAdapter {
  final FileSearchFolderViewModel viewModel;

  FileSearchFolderViewModel_LifecycleAdapter(FileSearchFolderViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // Each branch returns after its calls, so an event triggers only its own callbacks. The
      // logger check keeps a method from running twice for one dispatch.
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // initBaseListener is called before onCreate, so the base listener setup is done by the time
      // onCreate runs.
      if (!hasLogger || logger.approveCall("initBaseListener", 1)) {
        viewModel.initBaseListener();
      }
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        viewModel.onCreate();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        viewModel.onPause();
      }
      return;
    }
  }
}
