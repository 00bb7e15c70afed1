/*
 * Checks under Robolectric that a RadarView built in code from only a Context reports not running
 * after start() is called.
 */
package com.solnero.androidhudunvideo.view;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RadarViewTest {

    @Test
    public void aRadarMadeInCodeHasNothingToStart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RadarView radar = new RadarView(activity);
        radar.start();
        // start() leaves isRunning false here.
        assertFalse(radar.isRunning());
    }
}
