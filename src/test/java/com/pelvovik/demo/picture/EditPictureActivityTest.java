package com.pelvovik.demo.picture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pelvovik.R;
import com.pelvovik.activity.CoverActivity;
import com.pelvovik.activity.EditActivity;
import com.pelvovik.activity.EditorTestSupport;
import com.pelvovik.model.MediaCoverInfo;
import com.solnero.androidrecorder.RecorderTestSupport;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * E9 picture editor as the phone editor's cover screen starts it: a red picture picked from the album is saved by the
 * picture editor and handed back ("picture_path", a content:// picture), and the cover confirmed is made from it (red,
 * not the clip's frame), with a line doodled on it by a finger on the doodle layer over the picture. Native graphics,
 * so the picture editor's canvas draws the picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPictureActivityTest {

    @Test
    public void savesThePictureForTheCover() throws Exception {
        // Native graphics' JNI class table set up on the main thread first (first set up from the picture editor's
        // worker thread, it once failed to find java.nio.DoubleBuffer and aborted the JVM).
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        Activity host = EditorTestSupport.host();
        String picture = EditorTestSupport.ffmpeg(host, "red.png", "-f", "lavfi", "-i", "color=red:size=320x240",
                "-frames:v", "1");
        ActivityController<EditActivity> editor = EditorTestSupport.openEditor(host, EditorTestSupport.clip(host));
        editor.get().findViewById(R.id.rb_cover).performClick();
        Intent[] started = {null};
        RecorderTestSupport.await(() -> (started[0] = shadowOf(editor.get()).getNextStartedActivity()) != null
                && started[0].filterEquals(new Intent(editor.get(), CoverActivity.class)));
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class, started[0]).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        cover.findViewById(R.id.btnImport).performClick();
        ShadowActivity.IntentForResult album = shadowOf(cover).getNextStartedActivityForResult(); // hands back a pick
        shadowOf(cover).receiveResult(album.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("album_result", new ArrayList<>(Collections.singletonList(picture))));
        ShadowActivity.IntentForResult crop = shadowOf(cover).getNextStartedActivityForResult();
        assertEquals(EditPictureActivity.class.getName(), crop.intent.getComponent().getClassName());
        Activity pictureEditor = Robolectric.buildActivity(EditPictureActivity.class, crop.intent).setup().get();
        pictureEditor.findViewById(R.id.btnExport).performClick(); // leaves the crop the cover ratio opens in
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        pictureEditor.findViewById(R.id.rb_menu_doodle).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        stroke(pictureEditor);
        pictureEditor.findViewById(R.id.btnExport).performClick(); // keeps the doodle
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        pictureEditor.findViewById(R.id.btnExport).performClick();
        RecorderTestSupport.await(pictureEditor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pictureEditor).getResultCode());
        shadowOf(cover).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(pictureEditor).getResultIntent());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        cover.findViewById(R.id.btnSure).performClick();
        RecorderTestSupport.await(cover::isFinishing);
        MediaCoverInfo info = CoverActivity.getResultCover();
        assertEquals("red", colour(info.getCover().getPath(), "8:8:(iw-8)/2:(ih-8)/2"));
        assertEquals("white", colour(info.getCover().getPath(), "2:2:iw/4-1:ih*3/5-1")); // the doodle's white line
        editor.destroy();
    }

    /**
     * A finger drawn down the doodle layer's left quarter, from a quarter to three quarters of its height, given to the
     * window as the screen gives it, so a parent that took the move for a scroll would cut the line short.
     */
    private static void stroke(Activity activity) {
        View layer = activity.findViewById(R.id.sv_subtitle);
        int[] at = new int[2];
        layer.getLocationInWindow(at);
        float x = at[0] + layer.getWidth() / 4f;
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(start, start + i * 16L, action, x,
                    at[1] + layer.getHeight() * (0.25f + i * 0.05f), 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The colour of the square w:h:x:y (ffmpeg crop expressions) of a picture: red, white or its r,g,b. */
    private static String colour(String picture, String square) throws Exception {
        Process part = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-i", picture, "-vf",
                "crop=" + square + ",scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-y", "/dev/stdout").start();
        try (InputStream in = part.getInputStream()) {
            byte[] rgb = in.readAllBytes();
            int r = rgb[0] & 0xFF, g = rgb[1] & 0xFF, b = rgb[2] & 0xFF;
            return r > 200 && g < 60 && b < 60 ? "red" : r > 200 && g > 200 && b > 200 ? "white" : r + "," + g + "," + b;
        }
    }
}
