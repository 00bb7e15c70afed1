/*
 * Walks through a first launch: the welcome screen and its consent dialog, agreement, the guide
 * and its skip button, then the main screen. It checks that the pager has four pages and that the
 * second nav item selects page 1. Robolectric does not launch the next activity itself, so each
 * one is built from the intent the previous one started.
 */
package com.solnero.androidrecorder.module.start.activity;

import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.configs.profiles.ProfileAppKt;
import com.solnero.androidrecorder.module.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** R1: the recorder starts as a person starts it: consent, first-run guide, then the four tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class RecorderStartTest {

    @Test
    public void consentThenGuideThenMainWithFourTabs() throws Exception {
        RecorderTestSupport.device();
        ProfileAppKt.Companion.getInstance().setGuideShowed(false); // a first run, whatever an earlier test left in the process
        WelcomeNewActivity welcome = Robolectric.buildActivity(WelcomeNewActivity.class).setup().get();
        // The consent dialog is the latest dialog shown while the welcome screen was set up.
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        policy.findViewById(R.id.agreenView).performClick();

        Intent guide = nextStarted(welcome);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        Activity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.btn_skip).performClick();

        Intent main = nextStarted(guideActivity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Runs the work posted during setup before the pager is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = mainActivity.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Pager positions start at 0, so nav_2 is expected to select index 1.
        mainActivity.findViewById(R.id.nav_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }
}
