package com.welnelin.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Looper;
import android.os.Parcel;


import com.solnero.androidhudunvideo.ui.fragment.RecordingScreenFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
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
    private int lastStatus = -1;

    static MediaProjection projection(Context context) {
        return ReflectionHelpers.callConstructor(MediaProjection.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(IMediaProjection.class, ReflectionHelpers.createNullProxy(IMediaProjection.class)));
    }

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
        info.setSplitSize(0);
        info.setClipRectF(new RectF(0, 0.25f, 1, 0.75f));
        info.setFilterType(MusicFilterType.MUSIC_FILTER_ECHO);
        info.setMute(true);
        // the settings cross to RecSdkService in a parcel
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(info.toString(), CaptureInfo.CREATOR.createFromParcel(parcel).toString());
        CaptureManager manager = new CaptureManager(app);
        StateListener listener = new StateListener() {
            int clip = 0;

            @Override
            public String getClipPath() {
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
        assertEquals(2, displays.getDisplays().length);

        // recording: resume is refused until paused; paused time is not counted
        assertFalse(manager.continueCapture());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(manager.pause());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(manager.continueCapture());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3000, lastStatus, 50); // a frame of the clock either way; a counted pause would be 8000

        // each frame fills the 0 MB split size, so the encoder asks for the next segment
        SurfaceTexture texture = new SurfaceTexture(1);
        manager.onFrameAvailable(texture);
        waitFor(() -> new File(dir, "Movie_1.mp4").exists());
        manager.onFrameAvailable(texture);
        waitFor(() -> new File(dir, "Movie_2.mp4").exists());

        manager.stop(true, false);
        waitFor(() -> events.contains("success"));
        assertEquals(List.of(info.getVideoPath(), new File(dir, "Movie_1.mp4").getAbsolutePath(),
                new File(dir, "Movie_2.mp4").getAbsolutePath()), outputs);
        assertEquals("video,720,1280", RecordingScreenFragmentTest.probe(info.getVideoPath()).get(0));
        assertFalse(manager.pause());
        assertEquals(List.of("begin", "success"), events);
    }
}
