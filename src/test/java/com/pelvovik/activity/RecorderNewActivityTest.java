/*
 * Robolectric tests that drive RecorderNewActivity the way a host app would. Each test builds a
 * plain host activity, grants camera and microphone, and initializes SdkEntry on the app's
 * external "sdk" folder. It then starts the recorder through SdkEntry.record or
 * RecorderNewActivity.launch, reads the started intent and request code off the host's shadow, and
 * builds the recorder from that intent. Taps are performClick calls or hand-made touch events, and
 * recording time passes by idling the main looper. The outcome is read from the shadow's result,
 * the file ffprobe inspects, toasts and dialogs, or reflected fields.
 */
package com.pelvovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.recorder.api.RecorderCore;
import com.pelvovik.R;
import com.pelvovik.adapter.FilterLookupAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.manager.UIConfiguration;
import com.solnero.androidrecorder.RecorderTestSupport;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * E5: the 480p size picked in the recorder settings (RecorderConfigActivity, left by its back button); then
 * SdkEntry.record from a host with camera and microphone granted; the speed "快" (2x) is tapped on the speed choice,
 * record is tapped, two seconds later stop, then next: the clip the camera (engine stand-in) wrote at that size and
 * speed (1 s) is handed back under "media_path_list".
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderNewActivityTest {
    @Test
    public void recordClip() throws Exception {
        // The host is a bare Activity; it exists only so SdkEntry has a context and the activity
        // it starts for a result can be read from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Granted on the shadow application before record and before the recorder is built, so any
        // permission check on those paths already sees both as held.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // SdkEntry must be initialized before the config screen or record is used; its working
        // folder is the app's external files dir "sdk".
        SdkEntry.initialize(host, host.getExternalFilesDir("sdk").getPath(), "key", "secret", null, null);
        RecorderConfigActivity config = Robolectric.setupActivity(RecorderConfigActivity.class);
        // The first size radio, which the width check at the end expects to produce 480-wide
        // video.
        config.findViewById(R.id.rbSize_0).performClick();
        config.findViewById(R.id.btnLeft).performClick();
        // Leaving by btnLeft must report RESULT_OK, so the size choice is kept before recording
        // starts.
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        // 601 is just a request code, checked on the next line to be sure this is the recorder
        // launch.
        SdkEntry.record(host, 601);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(601, started.requestCode);
        // Built from the captured intent so the recorder gets the extras SdkEntry.record put on
        // it.
        Activity recorder = Robolectric.buildActivity(RecorderNewActivity.class, started.intent).setup().get();
        View speed = recorder.findViewById(R.id.erg_recorder_speed);
        // The touch lands at 70% of the width, the middle of the fourth of five equal slots (a 500
        // px wide bar gives x = 350).
        float x = speed.getWidth() * 3.5f / 5;
        long t = SystemClock.uptimeMillis();
        // Down and up are dispatched straight to the view at the same point, 50 ms apart, so its
        // touch handling sees a tap rather than a drag.
        speed.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
        speed.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 1, 0));
        recorder.findViewById(R.id.btn_recorder_shutter).performClick();
        // Advancing the main looper clock by two seconds lets the recorder's timed callbacks run
        // as if two seconds were recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second shutter click stops the take begun by the first.
        recorder.findViewById(R.id.btn_recorder_shutter).performClick();
        recorder.findViewById(R.id.btn_recorder_next).performClick();
        // Idling runs the posted work that sets the activity result after next.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        ArrayList<String> paths = shadowOf(recorder).getResultIntent().getStringArrayListExtra("media_path_list");
        assertEquals(1, paths.size());
        // ffprobe prints the video stream's width and the container duration as bare csv values,
        // one per line.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries",
                "stream=width:format=duration", "-of", "csv=p=0", paths.get(0)).start();
        // Stdout is trimmed and split on whitespace, so "480\n1.000000" becomes ["480",
        // "1.000000"]; the test takes the width first and the duration second.
        String[] widthDuration = new String(probe.getInputStream().readAllBytes(), "US-ASCII").trim().split("\\s+");
        assertEquals("480", widthDuration[0]);
        // Two seconds recorded at double speed should give about one second of video; 0.2 s of
        // slack covers frame and timing rounding.
        assertEquals(1f, Float.parseFloat(widthDuration[1]), 0.2f);
    }

    /** E5: a recorded clip thrown away on back (删除 in the dialog) closes the camera. */
    @Test
    public void discardClip() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SdkEntry.initialize(host, host.getExternalFilesDir("sdk").getPath(), "key", "secret", null, null);
        SdkEntry.record(host, 601);
        // No config step here, so the recorder runs with whatever size setting it already has.
        Activity recorder = Robolectric.buildActivity(RecorderNewActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        recorder.findViewById(R.id.btn_recorder_shutter).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        recorder.findViewById(R.id.btn_recorder_shutter).performClick();
        // Idling after stop lets the clip be saved before back is pressed, so back has a clip to
        // ask about.
        shadowOf(Looper.getMainLooper()).idle();
        // With a clip recorded, back shows a dialog instead of finishing at once.
        recorder.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing being true shows the discard choice closed the recorder.
        assertTrue(recorder.isFinishing());
    }

    /**
     * E5, launched to merge its clips (as the template shoot launches it): two clips whose files are gone by next: the
     * merge fails, the loading box closes and the failure is told.
     */
    @Test
    public void failedMergeClosesLoading() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SdkEntry.initialize(host, host.getExternalFilesDir("sdk").getPath(), "key", "secret", null, null);
        // Started directly rather than through SdkEntry.record, with the arguments the doc comment
        // calls a merge launch; 601 is again the request code.
        RecorderNewActivity.launch(host, 0, 60000, 0, false, true, null, 601);
        Activity recorder = Robolectric.buildActivity(RecorderNewActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        // Two takes of two seconds each; the idle after each stop lets its clip path be recorded
        // before the next take.
        for (int i = 0; i < 2; i++) {
            recorder.findViewById(R.id.btn_recorder_shutter).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            recorder.findViewById(R.id.btn_recorder_shutter).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // mediaPaths is read by reflection, so renaming that field breaks this test.
        ArrayList<String> clips = ReflectionHelpers.getField(recorder, "mediaPaths");
        assertEquals(2, clips.size());
        for (String clip : clips) {
            // delete returning true also proves each file existed; with both gone, the merge
            // started by next has nothing to read.
            assertTrue(new File(clip).delete());
        }
        recorder.findViewById(R.id.btn_recorder_next).performClick();
        // Polls until the latest toast ends with the export_failed text; String.valueOf turns a
        // missing toast into "null", which fails the check instead of throwing.
        RecorderTestSupport.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(recorder.getString(R.string.export_failed)));
        // The latest dialog is the loading box shown for the merge; it must be dismissed after the
        // failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A failed merge leaves the recorder open.
        assertFalse(recorder.isFinishing());
    }

    /**
     * E5 filters: with the catalogue URLs the screen recorder hands (RdProSdkStart.initSdk), the camera's filter
     * button lists the catalogue's filters; the first, fetched on the tap, is the camera's lookup.
     */
    @Test
    public void cameraFilter() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SdkEntry.initialize(host, host.getExternalFilesDir("sdk").getPath(), "key", "secret", null, null);
        // The catalogue base URL comes from a system property set for the test run.
        String catalogue = System.getProperty("solnero.server") + "/filemanage/file/";
        // The resource type and filter URLs are both given under the catalogue, so the filter
        // panel loads its list from there.
        SdkEntry.getSdkService().initConfiguration(null, new UIConfiguration.Builder()
                .setResourceTypeUrl(catalogue + "typeData").setFilterUrl(catalogue + "appData").get(), null);
        // Clearing the static lookup first means the await below can only pass once the tap has
        // set it.
        RecorderCore.setLookupFilter(null); // the camera as a new process has it
        SdkEntry.record(host, 601);
        Activity recorder = Robolectric.buildActivity(RecorderNewActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        recorder.findViewById(R.id.btn_recorder_filter).performClick();
        // 300 ms of looper time lets the filter panel appear before its list is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Picks row 0 of the FilterLookupAdapter list inside R.id.fragment, using the helper from
        // EditActivityPanelsTest.
        EditActivityPanelsTest.pick(recorder.findViewById(R.id.fragment), FilterLookupAdapter.class, 0);
        // The filter is fetched in the background, so the static field is polled until it is set.
        RecorderTestSupport.await(() -> ReflectionHelpers.getStaticField(RecorderCore.class, "lookupFilter") != null);
        String lookup = ReflectionHelpers.getStaticField(RecorderCore.class, "lookupFilter");
        // The assertion message is the path, so a failure shows which file was empty or missing.
        assertTrue(lookup, new File(lookup).length() > 0);
    }
}
