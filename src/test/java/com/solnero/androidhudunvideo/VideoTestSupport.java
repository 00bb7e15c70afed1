package com.solnero.androidhudunvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solnero.androidhudunvideo.ui.MainActivity;
import com.solnero.androidhudunvideo.ui.WelcomeActivity;
import com.solnero.androidrecorder.RecorderTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the screen-recorder app the way its users start it, for the job tests (run with MyApplication). The server
 * stand-in, the open screens and their closing at each test's end are RecorderTestSupport's (device(), await(),
 * nextStarted(), close()).
 */
public final class VideoTestSupport {

    private VideoTestSupport() {
    }

    /** A returning user's start (consent given earlier): WelcomeActivity, then the MainActivity it starts. */
    public static MainActivity startMain() throws Exception {
        RecorderTestSupport.close();
        RecorderTestSupport.device();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("PolicyView", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent main = RecorderTestSupport.nextStarted(welcome);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
