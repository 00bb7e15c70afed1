/*
 * Robolectric tests of CaptureManager. projection builds a MediaProjection over a null-proxy
 * binder, so start can run without a system grant, and waitFor polls a condition while idling the
 * main looper. The first test records to a file, pauses and resumes, forces two segment splits and
 * stops, checking the listener's event order and output list. The second points the output at a
 * provider whose openFile throws and checks that the start is reported as a failure. Both tests
 * record the listener's callbacks in the events list.
 */
package com.welnelin.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;


import com.solnero.androidhudunvideo.ui.fragment.RecordingScreenFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CaptureManagerTest {

    private final List<String> events = new ArrayList<>();
    private final List<String> outputs = new ArrayList<>();
    /**
     * The last status tick from the listener; it stays -1 until the first tick.
     */
    private int lastStatus = -1;

    /**
     * The constructor is called by reflection, and the null proxy answers every IMediaProjection
     * call with a default value.
     */
    static MediaProjection projection(Context context) {
        return ReflectionHelpers.callConstructor(MediaProjection.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(IMediaProjection.class, ReflectionHelpers.createNullProxy(IMediaProjection.class)));
    }

    /**
     * Up to 2000 rounds of idling the main looper and sleeping 10 ms before asserting the
     * condition.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    @Test
    public void recordsPausesAndSplitsIntoNamedSegments() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = app.getExternalFilesDir("rec");
        CaptureInfo info = new CaptureInfo();
        info.setWidth(720);
        info.setHeight(1280);
        info.setVideoPath(new File(dir, "Movie.mp4").getAbsolutePath());
        // A split size of 0 means any frame reaches the limit, which the segment steps below rely
        // on.
        info.setSplitSize(0);
        // Fractions of the screen: full width, from a quarter to three quarters of the height.
        info.setClipRectF(new RectF(0, 0.25f, 1, 0.75f));
        info.setFilterType(MusicFilterType.MUSIC_FILTER_ECHO);
        info.setMute(true);
        // the settings cross to RecSdkService in a parcel
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Settings written to a parcel and read back must give the same toString.
        assertEquals(info.toString(), CaptureInfo.CREATOR.createFromParcel(parcel).toString());
        CaptureManager manager = new CaptureManager(app);
        StateListener listener = new StateListener() {
            int clip = 0;

            @Override
            public String getClipPath() {
                // Each request numbers the next segment, giving Movie_1 and then Movie_2.
                return new File(dir, "Movie_" + (++clip) + ".mp4").getAbsolutePath();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                events.add("failed " + errorCode);
            }

            @Override
            public void onRecordBegin() {
                events.add("begin");
            }

            @Override
            public void onGetRecordStatus(int status) {
                lastStatus = status;
            }

            @Override
            public void onPushFailed() {
                events.add("pushFailed");
            }

            @Override
            public void onSuccess(List<String> paths) {
                events.add("success");
                outputs.addAll(paths);
            }
        };

        // idle: nothing to pause or resume
        assertFalse(manager.pause());
        assertFalse(manager.continueCapture());

        manager.start(info, listener, projection(app));
        waitFor(() -> events.contains("begin"));
        assertTrue(new File(info.getVideoPath()).exists());
        DisplayManager displays = (DisplayManager) app.getSystemService(Context.DISPLAY_SERVICE);
        // Two displays: the default one plus the display the capture created.
        assertEquals(2, displays.getDisplays().length);

        // recording: resume is refused until paused; paused time is not counted
        assertFalse(manager.continueCapture());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(manager.pause());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(manager.continueCapture());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Worked through: 2 s before the pause plus 1 s after the resume gives 3000.
        assertEquals(3000, lastStatus, 50); // a frame of the clock either way; a counted pause would be 8000

        // each frame fills the 0 MB split size, so the encoder asks for the next segment
        SurfaceTexture texture = new SurfaceTexture(1);
        manager.onFrameAvailable(texture);
        waitFor(() -> new File(dir, "Movie_1.mp4").exists());
        manager.onFrameAvailable(texture);
        waitFor(() -> new File(dir, "Movie_2.mp4").exists());

        manager.stop(true, false);
        waitFor(() -> events.contains("success"));
        // The main file comes first, then the segments in the order they were made.
        assertEquals(List.of(info.getVideoPath(), new File(dir, "Movie_1.mp4").getAbsolutePath(),
                new File(dir, "Movie_2.mp4").getAbsolutePath()), outputs);
        // The main file has the configured 720 x 1280 size.
        assertEquals("video,720,1280", RecordingScreenFragmentTest.probe(info.getVideoPath()).get(0));
        // Once stopped, the manager is idle again and refuses a pause.
        assertFalse(manager.pause());
        assertEquals(List.of("begin", "success"), events);
    }

    /** An output whose write access was taken back: the encoder's open throws, so the start fails and is reported. */
    @Test
    public void aStartTheOutputRefusesIsReportedAsFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the refusing provider under the authority that the video path points to.
        Robolectric.setupContentProvider(RevokedOutput.class, "com.welnelin.test.revoked");
        CaptureInfo info = new CaptureInfo();
        info.setWidth(720);
        info.setHeight(1280);
        info.setVideoPath("content://com.welnelin.test.revoked/Movie.mp4");
        CaptureManager manager = new CaptureManager(app);
        manager.start(info, new StateListener() {
            @Override
            public String getClipPath() {
                return null;
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                events.add("failed " + errorCode);
            }

            @Override
            public void onRecordBegin() {
                events.add("begin");
            }

            @Override
            public void onGetRecordStatus(int status) {
            }

            @Override
            public void onPushFailed() {
                events.add("pushFailed");
            }

            @Override
            public void onSuccess(List<String> paths) {
                events.add("success");
            }
        }, projection(app));
        // After the first event the looper is idled again, so a late begin or success would still
        // show in the list.
        waitFor(() -> !events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // The start produces only a failure with code 0, and no begin.
        assertEquals(List.of("failed 0"), events);
        assertFalse(manager.pause());
    }

    /**
     * A provider whose openFile always throws SecurityException, while its other methods return
     * empty results.
     */
    public static class RevokedOutput extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            throw new SecurityException("write access to " + uri + " was revoked");
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
