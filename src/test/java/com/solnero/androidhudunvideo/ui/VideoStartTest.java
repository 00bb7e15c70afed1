/*
 * A Robolectric test walks the app's first launch as a person would: the welcome screen shows a
 * consent dialog, agreeing starts MainActivity, a free user is offered VIP at once, and tapping
 * the me tab shows its fragment. Robolectric records the intents an activity starts without
 * opening them, so each started intent is read and used to build the next screen by hand.
 */
package com.solnero.androidhudunvideo.ui;

import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.solnero.androidhudunvideo.MyApplication;
import com.solnero.androidrecorder.RecorderTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** V1: the screen recorder starts as a person starts it: consent, then the main screen with its four tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class VideoStartTest {

    @Test
    public void consentThenMainWithFourTabs() throws Exception {
        RecorderTestSupport.device();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        // Agreeing is what makes the welcome screen start MainActivity, whose intent is read next.
        policy.findViewById(com.hd.rectificationlib.R.id.agreenView).performClick();

        Intent main = nextStarted(welcome);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Runs the work MainActivity queued on the main looper, so the VIP offer has been started
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OpenVIPActivity.class.getName(), nextStarted(activity).getComponent().getClassName()); // a free user's offer
        activity.findViewById(com.solnero.androidhudunvideo.R.id.ll_my).performClick();
        // A fragment switch committed by the click is applied only when the main looper runs, so
        // isVisible would be checked too early without this.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("myPageFragment").isVisible());
    }
}
