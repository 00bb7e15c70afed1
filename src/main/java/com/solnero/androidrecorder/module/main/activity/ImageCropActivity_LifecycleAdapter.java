/*
 * Forwards lifecycle events to one ImageCropActivity. Each ON_RESUME calls onRefreshState.
 * ON_CREATE calls onCreate, setTextContent and createEvent in that order. All other events are
 * ignored.
 */
package com.solnero.androidrecorder.module.main.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImageCropActivity_LifecycleAdapter implements GeneratedAdapter  {
  final ImageCropActivity activity;

  ImageCropActivity_LifecycleAdapter(ImageCropActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    // With no logger every matching method runs. With a logger, each runs only when approveCall
    // accepts its name with call type 1.
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onRefreshState", 1) ) {
        activity.onRefreshState();
      }
      // Leaving after the resume handler skips the ON_CREATE check, which cannot match anyway.
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onCreate", 1) ) {
        activity.onCreate();
      }
      if (!hasLogger || logger.approveCall("setTextContent", 1) ) {
        activity.setTextContent();
      }
      if (!hasLogger || logger.approveCall("createEvent", 1) ) {
        activity.createEvent();
      }
    }
  }
}
