package com.solnero.androidhudunvideo.service;

import static com.solnero.androidhudunvideo.ui.fragment.RecordingScreenFragmentTest.grantCapture;
import static com.solnero.androidhudunvideo.ui.fragment.RecordingScreenFragmentTest.startService;
import static com.solnero.androidhudunvideo.ui.fragment.RecordingScreenFragmentTest.startWithPermissions;
import static com.solnero.androidhudunvideo.ui.fragment.RecordingScreenFragmentTest.window;
import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.display.VirtualDisplay;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.solnero.androidhudunvideo.MyApplication;
import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.db.AppDatabase;
import com.solnero.androidhudunvideo.model.entity.Picture;
import com.solnero.androidhudunvideo.ui.MainActivity;
import com.solnero.androidhudunvideo.ui.fragment.RecordingScreenFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** V4: the floating controls, opened from the record tab; the float menu's screenshot is saved as a picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatingControlServiceTest {

    @After
    public void stopServices() {
        new RecordingScreenFragmentTest().stopServices();
    }

    @Test
    public void floatMenuScreenshotSavesAPicture() throws Exception {
        MainActivity main = startWithPermissions();
        main.findViewById(R.id.switch_open_floating).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FloatingControlService service = startService(FloatingControlService.class);
        shadowOf(Looper.getMainLooper()).idle();
        View button = window(R.id.iv_video3_float_icon);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        window(R.id.screen_capture).findViewById(R.id.screen_capture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grantCapture(); // the first screenshot asks for the capture grant

        // the screen as the mirrored display shows it: one frame
        await(() -> ReflectionHelpers.getField(service, "mVirtualDisplay") != null);
        Surface screen = ((VirtualDisplay) ReflectionHelpers.getField(service, "mVirtualDisplay")).getSurface();
        Canvas canvas = screen.lockCanvas(null);
        canvas.drawColor(Color.BLUE);
        screen.unlockCanvasAndPost(canvas);

        await(() -> !AppDatabase.Companion.getDatabase(main).pictureDao().getAllPictures().isEmpty());
        List<Picture> pictures = AppDatabase.Companion.getDatabase(main).pictureDao().getAllPictures();
        assertTrue(new File(pictures.get(0).getPath()).length() > 0);
        assertEquals(main.getResources().getDisplayMetrics().widthPixels, pictures.get(0).getWidth());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app opens its library on the new picture
    }
}
