/*
 * Click listener that forwards each click, with the view id fixed at construction, to a Listener,
 * then reports the click to the Sensors Data auto-track helper.
 */
package com.solnero.androidrecorder.generated.callback;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class OnClickListener implements android.view.View.OnClickListener {
  final Listener listener;

  final int viewId;

  public OnClickListener(Listener listener, int viewId) {
    this.listener = listener;
    this.viewId = viewId;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    // The callback runs before tracking, so an exception thrown by it skips the trackViewOnClick
    // call.
    listener._internalCallbackOnClick(viewId, view);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  public interface Listener {
    void _internalCallbackOnClick(int viewId, View view);
  }
}
