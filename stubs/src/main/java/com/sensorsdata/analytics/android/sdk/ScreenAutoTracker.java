/*
 * Stand-in for Sensors Analytics' page-view interface (analytics SDK, not served).
 */
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface ScreenAutoTracker {

    String getScreenUrl();

    JSONObject getTrackProperties() throws org.json.JSONException;
}
