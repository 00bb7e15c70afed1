/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): each
 * track call writes the event and its fields to the local event log; nothing is sent.
 */
package com.solnero.sensors;

import android.content.Context;

import com.google.gson.Gson;
import com.solnero.sensors.bean.HdCashier;
import com.solnero.sensors.bean.HdClick;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdEvent;
import com.solnero.sensors.bean.HdFile;
import com.solnero.sensors.bean.HdLoginResult;
import com.solnero.sensors.bean.HdLoginType;
import com.solnero.sensors.bean.HdOrder;
import com.solnero.sensors.bean.HdPayment;
import com.solnero.sensors.bean.HdShare;
import com.solnero.sensors.bean.HdTaskResult;
import com.solnero.sensors.bean.HdView;
import com.solnero.sensors.bean.SensorsUserProfile;

public class SensorsTracker {

    private final TrackLogger trackLogger = new TrackLogger();
    private final Gson gson = new Gson();
    private boolean adsAnalysMode;

    public TrackLogger getTrackLogger() {
        return trackLogger;
    }

    private void track(String event, Object fields, HdContextProperties properties, HdEvent scope) {
        String context = properties == null || scope == null ? "" : " " + properties.forEvent(scope);
        trackLogger.log(event, gson.toJson(fields) + context);
    }

    public void isOpenAdsAnalysMode(boolean open) {
        adsAnalysMode = open;
    }

    public void trackLaunch(Context context, HdContextProperties properties) {
        track("HdLaunch", context.getPackageName(), properties, null);
    }

    public void trackActivity(String channelKey, HdContextProperties properties) {
        track("HdActivity", channelKey + (adsAnalysMode ? " ads" : ""), properties, null);
    }

    public void trackOAID(String oaid) {
        track("HdOAID", oaid, null, null);
    }

    public void trackHdEventClick(HdClick click, HdContextProperties properties) {
        track("HdEventClick", click, properties, HdEvent.HdEventClick);
    }

    public void trackHdEventCashier(HdCashier cashier, HdContextProperties properties) {
        track("HdEventCashier", cashier, properties, HdEvent.HdEventCashier);
    }

    public void trackHdEventView(HdView view, HdContextProperties properties) {
        track("HdEventView", view, properties, null);
    }

    public void trackHdEventShare(HdShare share, HdContextProperties properties) {
        track("HdEventShare", share, properties, null);
    }

    public void trackHdEventFile(HdFile file, HdContextProperties properties) {
        track("HdEventFile", file, properties, null);
    }

    public void trackOrder(HdOrder order, HdContextProperties properties) {
        track("HdOrder", order, properties, HdEvent.Order);
    }

    public void trackPayment(HdPayment payment, HdContextProperties properties) {
        track("HdPayment", payment, properties, HdEvent.Payment);
    }

    public void trackLogin(SensorsUserProfile profile, HdLoginType type, String loginId, String reason,
                           HdLoginResult result, HdContextProperties properties) {
        track("HdLogin", new Object[]{type, loginId, reason, result, profile}, properties, null);
    }

    public void trackTask(String taskName, float elapsed, HdTaskResult result, HdContextProperties properties) {
        track("HdTask", new Object[]{taskName, elapsed, result}, properties, null);
    }

    public void trackTask(String aName, String taskName, float elapsed, HdTaskResult result,
                          HdContextProperties properties) {
        track("HdTask", new Object[]{aName, taskName, elapsed, result}, properties, null);
    }
}
