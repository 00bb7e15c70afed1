/*
 * Forwards lifecycle events from its owner to one ImageAlbumActivity's setup methods. Only
 * ON_CREATE does anything: it calls clickEvent, recyclerCreate and initSpinner in that order.
 */
package com.solnero.androidrecorder.module.main.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImageAlbumActivity_LifecycleAdapter implements GeneratedAdapter  {
  final ImageAlbumActivity activity;

  ImageAlbumActivity_LifecycleAdapter(ImageAlbumActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    // With no logger every matching method runs. With a logger, each call runs only if approveCall
    // accepts its name with call type 1.
    boolean hasLogger = logger != null;
    // Calls flagged onAny are ignored, so this adapter reacts only to specific events.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("clickEvent", 1) ) {
        activity.clickEvent();
      }
      if (!hasLogger || logger.approveCall("recyclerCreate", 1) ) {
        activity.recyclerCreate();
      }
      if (!hasLogger || logger.approveCall("initSpinner", 1) ) {
        activity.initSpinner();
      }
    }
  }
}
