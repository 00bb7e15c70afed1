package com.solnero.androidhudunvideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The surface-view colour pickers draw their gradient when laid out in a screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorPickerViewsTest {

    @Test
    public void diskDrawsItsGradient() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotEquals(0, drawnAt(activity, new ColorDiskView(activity), 300, 200).getPixel(150, 50));
    }

    @Test
    public void barDrawsItsHues() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotEquals(0, drawnAt(activity, new ColorProgressView(activity), 300, 40).getPixel(150, 20));
    }

    /** A press and drag on either picker moves its knob with the finger. */
    @Test
    public void diskAndBarFollowADrag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ColorDiskView disk = new ColorDiskView(activity);
        drawnAt(activity, disk, 300, 200);
        drag((View) disk.getParent(), 50, 250);
        assertEquals(250f, disk.getRoundX(), 0f);
        ColorProgressView bar = new ColorProgressView(activity);
        drawnAt(activity, bar, 300, 40);
        drag((View) bar.getParent(), 50, 150);
        assertEquals(150f, bar.getRoundX(), 0f);
    }

    /** A finger put down at x and moved to x2 (y 20), as the parent hands the events on. */
    private static void drag(View parent, float x, float x2) {
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 20, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, 20, 0));
    }

    /** The view in a frame of the given size, drawn as its parent draws it. */
    private static Bitmap drawnAt(Activity activity, View view, int width, int height) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
        Bitmap drawn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        return drawn;
    }
}
