/*
 * Forwards lifecycle events to one ImageAlbumViewModel. ON_DESTROY calls
 * clearBaseLifecycleSubscriptions. ON_CREATE calls useCaseObservable, onCreate and events in that
 * order. Other events are ignored.
 */
package com.solnero.androidrecorder.module.main.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImageAlbumViewModel_LifecycleAdapter implements GeneratedAdapter  {
  final ImageAlbumViewModel viewModel;

  ImageAlbumViewModel_LifecycleAdapter(ImageAlbumViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Calls flagged onAny are ignored, so only the two named events below reach the view model.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1) ) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      // Returning here means a destroy event never reaches the ON_CREATE branch below.
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("useCaseObservable", 1) ) {
        viewModel.useCaseObservable();
      }
      if (!hasLogger || logger.approveCall("onCreate", 1) ) {
        viewModel.onCreate();
      }
      if (!hasLogger || logger.approveCall("events", 1) ) {
        viewModel.events();
      }
    }
  }
}
