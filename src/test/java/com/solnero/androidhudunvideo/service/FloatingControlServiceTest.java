/*
 * Drives the floating controls through the app's own screens and overlay windows under Robolectric
 * with native graphics, so drawn pixels can be read back. RecordingScreenFragmentTest's helpers
 * start the app with its permissions, start services, grant screen capture and find overlay
 * windows by a view id; windowOf finds one by its root's class. Outcomes are read from the Room
 * database, from pixels drawn into bitmaps, from the recorder's captureInfo field and from the
 * shadow sensor manager's listeners.
 */
package com.solnero.androidhudunvideo.service;

import static com.solnero.androidhudunvideo.ui.fragment.RecordingScreenFragmentTest.grantCapture;
import static com.solnero.androidhudunvideo.ui.fragment.RecordingScreenFragmentTest.startService;
import static com.solnero.androidhudunvideo.ui.fragment.RecordingScreenFragmentTest.startWithPermissions;
import static com.solnero.androidhudunvideo.ui.fragment.RecordingScreenFragmentTest.window;
import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.solnero.androidhudunvideo.MyApplication;
import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.configs.GetLocalParam;
import com.solnero.androidhudunvideo.db.AppDatabase;
import com.solnero.androidhudunvideo.model.entity.FloatEntity;
import com.solnero.androidhudunvideo.model.entity.Picture;
import com.solnero.androidhudunvideo.ui.MainActivity;
import com.solnero.androidhudunvideo.ui.WindowPermissionActivity;
import com.solnero.androidhudunvideo.ui.fragment.RecordingScreenFragmentTest;
import com.solnero.androidhudunvideo.view.FloatingButtonView;
import com.solnero.androidhudunvideo.view.FloatingCameraXView;
import com.solnero.androidhudunvideo.view.ScreenPaintView;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.welnelin.api.CaptureInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * V4: the floating controls, opened from the record tab: the float menu's screenshot is saved as a picture, its brush
 * draws on the screen, its camera floats; the area chosen in the crop window is the area recorded; a shake stops the
 * recording; without the overlay permission the app asks for it first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatingControlServiceTest {

    /**
     * Runs RecordingScreenFragmentTest's stopServices on a fresh instance after each test.
     */
    @After
    public void stopServices() {
        new RecordingScreenFragmentTest().stopServices();
    }

    /** The record tab's floating switch on: the floating service with its button. */
    private static FloatingControlService openFloating(MainActivity main) {
        // The main looper is idled after the click and again after startService, so the work each
        // one posts has run before the service is returned.
        main.findViewById(R.id.switch_open_floating).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FloatingControlService service = startService(FloatingControlService.class);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** A tap on the floating button: the window of the menu it opens. */
    private static View tapFloatButton() {
        View button = window(R.id.iv_video3_float_icon);
        // A down and an up at (5, 5) inside the button, 50 ms apart with no move between, make a
        // plain tap; the menu it opens is found by its camera entry's id.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return window(R.id.recorder_camera);
    }

    /** The overlay window whose root is of the given class. */
    private static View windowOf(Class<?> type) {
        // Scans every root the window manager holds and returns the first whose class matches, or
        // null when none does.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (type.isInstance(root)) return root;
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        // Event and down time are both now; x and y are in the view's own coordinates.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static int pixel(View view, int x, int y) {
        // Draws the view into a bitmap of its current size and reads one ARGB pixel; the view must
        // already be laid out, since a zero width or height makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    private static void record(MainActivity main) throws Exception {
        Thread.sleep(600); // the app takes no second tap within half a second (wall clock)
        main.findViewById(R.id.tv_record_begin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void floatMenuScreenshotSavesAPicture() throws Exception {
        MainActivity main = startWithPermissions();
        openFloating(main);
        tapFloatButton().findViewById(R.id.screen_capture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grantCapture(); // the first screenshot asks for the capture grant
        // await polls until the picture table holds a row.
        await(() -> !AppDatabase.Companion.getDatabase(main).pictureDao().getAllPictures().isEmpty());
        List<Picture> pictures = AppDatabase.Companion.getDatabase(main).pictureDao().getAllPictures();
        Bitmap shot = BitmapFactory.decodeFile(pictures.get(0).getPath()); // the screen's size
        assertEquals(main.getResources().getDisplayMetrics().widthPixels, shot.getWidth());
        assertEquals(main.getResources().getDisplayMetrics().heightPixels, shot.getHeight());
        int[] at = new int[2];
        main.findViewById(R.id.ll_video_record).getLocationOnScreen(at); // the record tab beneath, in its colours
        // Two pixels inside the record tab's top-left corner, in the tab's yellow, show the
        // screenshot holds the app screen beneath the overlays.
        assertEquals(Color.parseColor("#FFF59D"), shot.getPixel(at[0] + 2, at[1] + 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app opens its library on the new picture
    }

    @Test
    public void floatMenuBrushDrawsOnTheScreenUndoesAndCloses() throws Exception {
        openFloating(startWithPermissions());
        View menu = tapFloatButton();
        menu.findViewById(R.id.recorder_tool).performClick();
        menu.findViewById(R.id.brush).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // window finds the drawing board's overlay by the gesture id, and the paint view is the
        // element inside it with that id.
        View board = window(R.id.gesture);
        View paint = board.findViewById(R.id.gesture);
        touch(paint, MotionEvent.ACTION_DOWN, 20, 100);
        // A horizontal stroke along y = 100 from x = 20 to 200 in 10-pixel steps, so it crosses
        // the sampled point (100, 100).
        for (int x = 30; x <= 200; x += 10) touch(paint, MotionEvent.ACTION_MOVE, x, 100);
        touch(paint, MotionEvent.ACTION_UP, 200, 100);
        assertEquals(Color.parseColor("#FF6633"), pixel(paint, 100, 100)); // the stroke, in the pen's colour

        // pen_cancel takes back the only stroke, leaving that point transparent again; close_draw
        // then removes the board's window.
        board.findViewById(R.id.pen_cancel).performClick();
        assertEquals(Color.TRANSPARENT, pixel(paint, 100, 100));
        board.findViewById(R.id.close_draw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(window(R.id.gesture));
    }

    @Test
    public void aNewPenColourKeepsThePenAlpha() throws Exception {
        openFloating(startWithPermissions());
        View menu = tapFloatButton();
        menu.findViewById(R.id.recorder_tool).performClick();
        menu.findViewById(R.id.brush).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View board = window(R.id.gesture);
        ScreenPaintView paint = board.findViewById(R.id.gesture);
        // Alpha 128 is set before blue is picked, so the assertion below shows the colour change
        // leaves the alpha as it was.
        paint.setPenAlpha(128);
        board.findViewById(R.id.brush_blue).performClick();
        touch(paint, MotionEvent.ACTION_DOWN, 20, 100);
        for (int x = 30; x <= 200; x += 10) touch(paint, MotionEvent.ACTION_MOVE, x, 100);
        touch(paint, MotionEvent.ACTION_UP, 200, 100);
        assertEquals(128, Color.alpha(pixel(paint, 100, 100))); // the stroke, half see-through
    }

    @Test
    public void floatMenuCameraShowsTheFloatingCameraAndHidesIt() throws Exception {
        openFloating(startWithPermissions());
        // Each toggle opens the menu with a new tap; after the second one the camera window is
        // still attached, only hidden.
        tapFloatButton().findViewById(R.id.recorder_camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, windowOf(FloatingCameraXView.class).getVisibility());

        tapFloatButton().findViewById(R.id.recorder_camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, windowOf(FloatingCameraXView.class).getVisibility());
    }

    @Test
    public void areaChosenInTheCropWindowIsTheAreaRecorded() throws Exception {
        MainActivity main = startWithPermissions();
        // Area recording is chosen before the floating service starts and before the record tap,
        // which brings up the crop window.
        main.findViewById(R.id.area_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        startService(FloatingControlService.class);
        shadowOf(Looper.getMainLooper()).idle();
        record(main);
        await(() -> window(R.id.ivSure) != null);
        View crop = window(R.id.ivSure);
        crop.findViewById(R.id.ivSure).performClick(); // the offered area: the centred square
        RecorderService service = startService(RecorderService.class);
        grantCapture();
        await(() -> main.findViewById(R.id.tv_record_stop).getVisibility() == View.VISIBLE);

        // The expected area is in fractions of the window: full width and a centred square of side
        // w. For w = 1080 and h = 1920 that is top 420 / 1920 = 0.21875 and bottom 1500 / 1920 =
        // 0.78125.
        float w = crop.getWidth(), h = crop.getHeight();
        RectF area = ((CaptureInfo) ReflectionHelpers.getField(service, "captureInfo")).getClipRectF();
        assertEquals(new RectF(0, (h - w) / 2 / h, 1, (h + w) / 2 / h), area);
        // Waits out the half-second guard again, so the stop tap is not ignored.
        Thread.sleep(600);
        main.findViewById(R.id.tv_record_stop).performClick();
        await(() -> !AppDatabase.Companion.getDatabase(main).videoDao().getAllVideos().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app opens its library on the new video
    }

    @Test
    public void shakeStopsTheRecordingAndSavesIt() throws Exception {
        MainActivity main = startWithPermissions();
        // The shadow sensor manager starts without an accelerometer, so one is added before the
        // floating controls open.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = main.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(accelerometer);
        openFloating(main);
        View menu = tapFloatButton();
        menu.findViewById(R.id.recorder_tool).performClick();
        menu.findViewById(R.id.sw_shake).performClick(); // "shake to stop" on
        record(main);
        startService(RecorderService.class);
        grantCapture();
        await(() -> !shadowOf(sensors).getListeners().isEmpty()); // recording, and the phone listens for a shake
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Acceleration of 25, 3 and 9.8 on x, y and z, a magnitude of about 27 against gravity's
        // 9.8, serves as the shake.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {25, 3, 9.8f}).build());
        await(() -> !AppDatabase.Companion.getDatabase(main).videoDao().getAllVideos().isEmpty());
        // The saved row's path points at a file that exists.
        assertTrue(new File(AppDatabase.Companion.getDatabase(main).videoDao().getAllVideos().get(0).getPath()).exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app opens its library on the new video
    }

    @Test
    public void aBallWhoseCustomImageIsGoneShowsTheBundledBall() {
        // The float setting is read, changed and written back whole: list entry 1 names an image
        // path that does not exist, and index 1 selects it.
        FloatEntity entity = GetLocalParam.INSTANCE.getFloatEntity();
        entity.setFloatIco(new ArrayList<>(Arrays.asList("", "/sdcard/gone.png")));
        entity.setFloatIndex(1); // the custom image picked, then deleted
        GetLocalParam.INSTANCE.setFloatEntity(entity);
        FloatingButtonView ball = new FloatingButtonView(RuntimeEnvironment.getApplication());
        // measure(0, 0) passes UNSPECIFIED specs, letting the view take its own size; layout then
        // gives it that size so pixel can draw it.
        ball.measure(0, 0);
        ball.layout(0, 0, ball.getMeasuredWidth(), ball.getMeasuredHeight());
        assertNotEquals(Color.TRANSPARENT, pixel(ball, 55, 55));
    }

    @Test
    public void withoutOverlayPermissionTheAppAsksForItFirst() throws Exception {
        MainActivity main = startWithPermissions();
        // The overlay permission is revoked only after start, so startup itself ran with it.
        ShadowSettings.setCanDrawOverlays(false);
        while (shadowOf(main).getNextStartedActivity() != null) ; // the free user's offer at start
        main.findViewById(R.id.switch_open_floating).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent ask = RecorderTestSupport.nextStarted(main);
        assertEquals(WindowPermissionActivity.class.getName(), ask.getComponent().getClassName());
        // setup runs create, start and resume; tv_open sends the user to the system's overlay
        // settings.
        ActivityController<WindowPermissionActivity> screen = Robolectric.buildActivity(WindowPermissionActivity.class, ask).setup();
        screen.get().findViewById(R.id.tv_open).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen.get()).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true); // granted in the system's settings, then back
        // Pausing and resuming models the return from settings; with the permission now granted,
        // the screen finishes itself.
        screen.pause().resume();
        assertTrue(screen.get().isFinishing());
        // The floating service now starts and its button window is attached.
        startService(FloatingControlService.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(null, window(R.id.iv_video3_float_icon));
    }
}
