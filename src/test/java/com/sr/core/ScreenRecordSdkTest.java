/*
 * Robolectric tests that drive the screen-record SDK from a request to a finished file. A call on
 * RecSdkManager or SdkEntry queues a start of RecSdkService. startWithGrant then creates that
 * service, answers the capture grant in VerifyActivity and delivers the follow-up start. Each
 * later control request is handed to the running service through onStartCommand, taking the next
 * started-service intent. Results come back through a listener or local broadcasts and are written
 * as text into the shared events list, which waitFor polls while idling the main looper. Further
 * tests cover the record screen's pause button, the effect and noise-level lists, and the crop
 * window's reported area.
 */
package com.sr.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solnero.androidhudunvideo.ui.fragment.RecordingScreenFragmentTest;
import com.sr.core.activity.VerifyActivity;
import com.sr.uisdk.ScreenRecordActivity;
import com.sr.uisdk.R;
import com.sr.uisdk.api.SdkEntry;
import com.sr.uisdk.utils.ValueUtils;
import com.sr.uisdk.widget.FloatCropWindow;
import com.welnelin.api.CaptureInfo;
import com.welnelin.api.MusicFilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecordSdkTest {

    /**
     * Callbacks and broadcasts are appended here as text in arrival order; tests both wait on an
     * entry and assert the whole sequence, which works because JUnit makes a fresh instance, and
     * so a fresh list, for each test.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Paths handed to onRecordFinished, compared with the configured video path.
     */
    private final List<String> finished = new ArrayList<>();

    /**
     * Polls up to 2000 times, idling the main looper and sleeping 10 ms each round, so work done
     * on other threads has about 20 s to post back; on failure the message lists the events seen
     * so far.
     */
    private void waitFor(String event) throws Exception {
        for (int i = 0; i < 2000 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(events.toString(), events.contains(event));
    }

    /**
     * Records through RecSdkManager with a listener, pauses, resumes and stops, then checks that a
     * pause with nothing recording is answered as a failure.
     */
    @Test
    public void recordsThroughTheServiceAfterTheCaptureGrant() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // init runs before startRecord so the manager has the application context when the request
        // is made.
        RecSdkManager.init(app);
        RecSdkConfig config = new RecSdkConfig();
        config.setSize(720, 1280);
        String video = new File(app.getExternalFilesDir("rec"), "Video.mp4").getAbsolutePath();
        config.setVideoPath(video);

        // Each listener callback is turned into an event string; getClipPath returns null and the
        // status ticks are ignored.
        RecSdkManager.startRecord(app, config, new RecSdkManager.RecSdkMessageListener() {
            @Override
            public void onRecordFinished(ArrayList<String> pathList) {
                events.add("finished");
                finished.addAll(pathList);
            }

            @Override
            public void onRecordFailed(int resultCode, String errMsg) {
                events.add("failed " + resultCode);
            }

            @Override
            public void onGetRecordStatus(int time) {
            }

            @Override
            public String getClipPath() {
                return null;
            }

            @Override
            public void onRecordBegin() {
                events.add("begin");
            }
        });

        // This takes the first started-service intent with start id 1 and the post-grant one with
        // start id 2, so later requests continue at 4.
        ServiceController<RecSdkService> controller = startWithGrant();
        RecSdkService service = controller.get();
        waitFor("begin");
        assertTrue(RecSdkManager.isRecording());

        RecSdkManager.pauseRecord(app);
        // pauseRecord only queues an intent on the shadow application; it reaches the service once
        // it is passed to onStartCommand here, in the order the requests were made.
        service.onStartCommand(shadowApp.getNextStartedService(), 0, 4);
        assertTrue(RecSdkManager.isPaused());
        RecSdkManager.resumeRecord(app);
        service.onStartCommand(shadowApp.getNextStartedService(), 0, 5);
        assertFalse(RecSdkManager.isPaused());
        RecSdkManager.stopRecord(app);
        service.onStartCommand(shadowApp.getNextStartedService(), 0, 6);
        waitFor("finished");
        // Only the configured path comes back, so this recording produced a single output file.
        assertEquals(List.of(video), finished);
        assertTrue(new File(video).exists());
        assertFalse(RecSdkManager.isRecording());

        // a pause with nothing recording is answered with -3
        RecSdkManager.pauseRecord(app);
        service.onStartCommand(shadowApp.getNextStartedService(), 0, 7);
        waitFor("failed -3");
        // Asserting the full list also proves there was no second begin and no failure before the
        // stray pause.
        assertEquals(List.of("begin", "finished", "failed -3"), events);
    }

    /**
     * The service the SDK started, created and started as Android would; with no projection yet it asks for the grant
     * through VerifyActivity, which the person answers with "start now".
     */
    private static ServiceController<RecSdkService> startWithGrant() {
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        ServiceController<RecSdkService> controller =
                Robolectric.buildService(RecSdkService.class, shadowApp.getNextStartedService()).create().startCommand(0, 1);
        // The first start, with no projection, must have opened VerifyActivity; its intent is
        // reused to build that activity.
        Intent verify = shadowApp.getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), verify.getComponent().getClassName());
        // The shared helper presses the dialog's start-now answer in the set-up VerifyActivity,
        // which grants the capture.
        RecordingScreenFragmentTest.startNow(Robolectric.buildActivity(VerifyActivity.class, verify).setup().get());
        // The grant queues a second start of the service; delivering it with start id 2 lets the
        // service begin recording.
        controller.get().onStartCommand(shadowApp.getNextStartedService(), 0, 2);
        return controller;
    }

    /** The record screen's start (SdkEntry) records into the media store; then the float window's shot button. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordsIntoTheMediaStoreThenTakesAScreenshot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> broadcasts = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
                events.add(intent.getAction() + " " + intent.getIntExtra("com.srsdk.messageType", 0));
            }
        };
        // One receiver listens for three actions; each event reads the action plus the messageType
        // extra, which is 0 when the extra is absent.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("action_record_begin"));
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("action_sr_record_success"));
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("com.srsdk.ACTION_MSG"));
        // the device's free space (the SDK records only with 200 MB free)
        ShadowStatFs.registerStats(new File("/"), 1 << 20, 1 << 20, 1 << 20);
        SdkEntry.startRecording(app);
        ServiceController<RecSdkService> recording = startWithGrant();
        waitFor("action_record_begin 0");
        // The time is taken from the looper's simulated uptime, so the 2 s idle below counts
        // exactly and matches the video's length.
        long begun = SystemClock.uptimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        long recorded = SystemClock.uptimeMillis() - begun;
        SdkEntry.stopRecording(app);
        // The stop request is delivered to the recording service with start id 3.
        recording.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 3);
        waitFor("action_sr_record_success 0");
        // The last broadcast is the success one; the first entry of its path list is the saved
        // video's content URI.
        String saved = broadcasts.get(broadcasts.size() - 1).getStringArrayListExtra("param_sr_path").get(0);
        assertTrue(saved, saved.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()));
        // The media-store row is copied to a temporary file because probe reads a file path.
        File video = File.createTempFile("saved", ".mp4");
        try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(saved))) {
            Files.copy(in, video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        List<String> probe = RecordingScreenFragmentTest.probe(video.getPath());
        // The service's private captureInfo holds the size actually configured, which may differ
        // from the display size.
        CaptureInfo configured = ReflectionHelpers.getField(recording.get(), "captureInfo");
        // 4:2:0 video has even sides: an odd configured side (no encoder here to align it) loses one pixel
        assertEquals("video," + configured.getWidth() / 2 * 2 + "," + configured.getHeight() / 2 * 2, probe.get(0));
        // For example, 2000 ms recorded gives 2.0 s, and the last probed value must lie within 0.3
        // s of it.
        assertEquals(recorded / 1000f, Float.parseFloat(probe.get(probe.size() - 1)), 0.3f);
        // the service ends itself with the recording, and its projection with it
        assertTrue(shadowOf(recording.get()).isStoppedBySelf());
        recording.destroy();

        // The record screen is set up before the shot, so its record button is on screen to be
        // captured.
        View record = Robolectric.buildActivity(ScreenRecordActivity.class).setup().get().findViewById(R.id.startRecord);
        String shot = new File(app.getExternalFilesDir("Shot"), "shot.jpg").getPath();
        // The shot also needs a projection, so the service is started and granted again.
        RecSdkManager.takeScreenshot(app, shot);
        startWithGrant();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the shot reads the display after 300 ms
        // A message of type 12 on the generic message action reports the screenshot result.
        waitFor("com.srsdk.ACTION_MSG 12");
        // The result extra must be 0; -1 is the default that would show it was missing.
        assertEquals(0, broadcasts.get(broadcasts.size() - 1).getIntExtra("result", -1));
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, BitmapFactory.decodeFile(shot).getWidth());
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, BitmapFactory.decodeFile(shot).getHeight());
        int[] at = new int[2];
        record.getLocationOnScreen(at); // the record screen beneath, in its colours: the middle of its record button
        // getLocationOnScreen gives the button's top-left corner, and adding half its size picks
        // the centre pixel.
        int seen = BitmapFactory.decodeFile(shot).getPixel(at[0] + record.getWidth() / 2, at[1] + record.getHeight() / 2);
        assertArrayEquals(new float[] {0xE9, 0x1E, 0x63}, // #E91E63, within the JPEG's rounding
                new float[] {Color.red(seen), Color.green(seen), Color.blue(seen)}, 3);
        // The receiver is unregistered so it does not collect broadcasts in later tests.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
    }

    /** The record screen's start with too little free space is refused, and the media store row it made is dropped. */
    @Test
    public void aStartRefusedForLowSpaceRemovesItsPendingMediaRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each failure is recorded with its intent_extra_failed_code, defaulting to 0.
                events.add("failed " + intent.getIntExtra("intent_extra_failed_code", 0));
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("action_record_failed"));
        // 10 blocks of 4 KB free where the recordings go, short of the 200 MB the SDK asks for
        ShadowStatFs.registerStats(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), 1 << 20, 10, 10);
        SdkEntry.startRecording(app);
        // -13 is the code this refusal is expected to carry.
        waitFor("failed -13");
        // the start made its pending video row before the space check refused it
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        // An empty video table shows that the inserted pending row was deleted after the refusal.
        try (Cursor rows = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
    }

    @Test
    public void recordScreenPauseButtonPausesThenResumes() {
        Application app = RuntimeEnvironment.getApplication();
        ScreenRecordActivity activity = Robolectric.buildActivity(ScreenRecordActivity.class).setup().get();
        // The manager is marked as recording so the pause button acts as it would during a
        // recording.
        RecSdkManager.setRecording(true);
        View pause = activity.findViewById(R.id.ivPause);
        pause.performClick();
        assertTrue(RecSdkManager.isPaused());
        // The pause click sends the service an intent with message type 7; the resume click
        // further down sends type 8.
        assertEquals(7, shadowOf(app).getNextStartedService().getIntExtra("com.srsdk.messageType", 0));
        // After pausing, the button's text changes to the resume string.
        assertEquals(activity.getString(R.string.sr_record_resume), ((TextView) pause).getText().toString());
        pause.performClick();
        assertFalse(RecSdkManager.isPaused());
        assertEquals(8, shadowOf(app).getNextStartedService().getIntExtra("com.srsdk.messageType", 0));
    }

    @Test
    public void effectAndNoiseListsFollowTheStoredIndexes() {
        Context context = RuntimeEnvironment.getApplication();
        // The list has 13 entries; entry 2 carries the girl filter and takes its name from the
        // third string of the sr_effect array.
        assertEquals(13, ValueUtils.getEffectList(context).size());
        assertEquals(MusicFilterType.MUSIC_FILTER_GIRL, ValueUtils.getEffectList(context).get(2).getFilterType());
        assertEquals(context.getResources().getStringArray(R.array.sr_effect)[2], ValueUtils.getEffectList(context).get(2).getName());
        int[] levels = new int[5];
        for (int i = 0; i < 5; i++) levels[i] = ValueUtils.getNsLevelList(context).get(i).getLevel();
        // The five noise-suppression entries carry levels -1 to 3 in that order.
        assertEquals("[-1, 0, 1, 2, 3]", java.util.Arrays.toString(levels));
    }

    @Test
    public void cropWindowReportsTheAreaAsScreenFractionsAndHides() {
        Context context = RuntimeEnvironment.getApplication();
        List<RectF> crops = new ArrayList<>();
        // Each crop rectangle is recorded, and a hide is recorded as null, so the order of the two
        // callbacks can be checked.
        FloatCropWindow window = new FloatCropWindow(context, new FloatCropWindow.FloatWindowListener() {
            @Override
            public void onHide() {
                crops.add(null);
            }

            @Override
            public void onFullScreen() {
            }

            @Override
            public void onCropped(Context c, RectF rectF) {
                crops.add(rectF);
            }
        });
        window.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.isAttachedToWindow());
        // Confirming with ivSure detaches the window and reports the crop before the hide.
        window.findViewById(R.id.ivSure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isAttachedToWindow());
        RectF crop = crops.get(0);
        // the centred square spans the whole width of the portrait screen
        assertEquals(0f, crop.left, 0.001f);
        assertEquals(1f, crop.right, 0.001f);
        // Equal top and bottom margins, within 0.05, show the square is centred vertically.
        assertEquals(crop.top, 1f - crop.bottom, 0.05f);
        // The hide is reported after the crop.
        assertEquals(null, crops.get(1));
    }
}
