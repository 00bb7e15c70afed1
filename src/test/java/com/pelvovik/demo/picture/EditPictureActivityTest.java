package com.pelvovik.demo.picture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pelvovik.R;
import com.pelvovik.activity.CoverActivity;
import com.pelvovik.activity.EditActivity;
import com.pelvovik.activity.EditorTestSupport;
import com.pelvovik.demo.picture.model.SubtitleInfo;
import com.pelvovik.demo.picture.view.SubtitleView;
import com.pelvovik.model.MediaCoverInfo;
import com.solnero.androidrecorder.RecorderTestSupport;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * E9 picture editor as the phone editor's cover screen starts it: a red picture picked from the album is saved by the
 * picture editor and handed back ("picture_path", a content:// picture), and the cover confirmed is made from it (red,
 * not the clip's frame), with a line doodled on it by a finger on the doodle layer over the picture. Native graphics,
 * so the picture editor's canvas draws the picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPictureActivityTest {

    private ActivityController<EditActivity> editor;
    private CoverActivity cover;
    private ShadowActivity.IntentForResult crop;

    @Test
    public void savesThePictureForTheCover() throws Exception {
        Activity pictureEditor = openPictureEditor();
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
     * A text on the picture (文字 for the text layer, 文字 again, its words, 确定) stands at the middle of the layer over the
     * crop; a finger moves it, then turns and sizes it by its corner control; tapped, its words edited and 确定: it keeps its
     * place, angle and size with the new words; tapped again, 取消: it is back unchanged.
     */
    @Test
    public void editedTextKeepsItsPlace() throws Exception {
        Activity pictureEditor = openPictureEditor();
        pictureEditor.findViewById(R.id.rb_text).performClick(); // the layer takes texts
        pictureEditor.findViewById(R.id.rb_text).performClick(); // a new text
        ((EditText) pictureEditor.findViewById(R.id.subtitle_et)).setText("Hello");
        pictureEditor.findViewById(R.id.btn_sure).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        SubtitleView layer = pictureEditor.findViewById(R.id.sv_subtitle);
        RectF drawn = drawn(layer);
        assertEquals(layer.getWidth() / 2f, drawn.centerX(), 2f);
        assertEquals(layer.getHeight() / 2f, drawn.centerY(), 2f);
        EditorTestSupport.drag(pictureEditor, at(layer, drawn.centerX(), drawn.centerY()), at(layer, drawn.centerX() - 30, drawn.centerY() + 10));
        drawn = drawn(layer);
        float[] corner = {drawn.right, drawn.bottom, 0, 0}; // its turn control, moved 40 degrees round and outward
        Matrix turn = new Matrix();
        turn.setRotate(40, drawn.centerX(), drawn.centerY());
        turn.postScale(1.3f, 1.3f, drawn.centerX(), drawn.centerY());
        turn.mapPoints(corner, 2, corner, 0, 1);
        EditorTestSupport.drag(pictureEditor, at(layer, corner[0], corner[1]), at(layer, corner[2], corner[3]));
        SubtitleInfo text = new SubtitleInfo(layer.getSubtitleInfos().get(0));
        assertEquals(40, text.getAngle(), 3f);

        // frames at their own time: the text editor's keyboard watch (SubtitleHandler.onGlobalLayout) asks a layout on
        // every layout, and Robolectric's running choreographer moves its clock with each frame, so no idle would end
        ShadowChoreographer.setPaused(true);
        drawn = drawn(layer);
        EditorTestSupport.drag(pictureEditor, at(layer, drawn.centerX(), drawn.centerY()), at(layer, drawn.centerX(), drawn.centerY()));
        ((EditText) pictureEditor.findViewById(R.id.subtitle_et)).setText("Hi there");
        pictureEditor.findViewById(R.id.btn_sure).performClick();
        SubtitleInfo edited = layer.getSubtitleInfos().get(0);
        assertEquals(1, layer.getSubtitleInfos().size());
        assertEquals("Hi there", edited.getText());
        assertEquals(text.getCenterX(), edited.getCenterX(), 1e-4f);
        assertEquals(text.getCenterY(), edited.getCenterY(), 1e-4f);
        assertEquals(text.getAngle(), edited.getAngle(), 1e-3f);
        assertEquals(text.getTextSize(), edited.getTextSize(), 1e-3f);
        drawn = drawn(layer);
        EditorTestSupport.drag(pictureEditor, at(layer, drawn.centerX(), drawn.centerY()), at(layer, drawn.centerX(), drawn.centerY()));
        ((EditText) pictureEditor.findViewById(R.id.subtitle_et)).setText("Gone");
        pictureEditor.findViewById(R.id.btn_cancel).performClick();
        assertEquals(1, layer.getSubtitleInfos().size());
        assertEquals("Hi there", layer.getSubtitleInfos().get(0).getText());
        assertEquals(text.getCenterX(), layer.getSubtitleInfos().get(0).getCenterX(), 1e-4f);
        assertEquals(text.getAngle(), layer.getSubtitleInfos().get(0).getAngle(), 1e-3f);
        editor.destroy();
    }

    /** The first text's rect as the layer, drawn, lays it out (unturned), in the layer's pixels. */
    private static RectF drawn(SubtitleView layer) {
        layer.draw(new Canvas(Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888)));
        return new RectF(ReflectionHelpers.<List<RectF>>getField(layer, "textRects").get(0));
    }

    /** The window's point at the view's pixel (x, y). */
    private static float[] at(View view, float x, float y) {
        return EditorTestSupport.at(view, x / view.getWidth(), y / view.getHeight());
    }

    /**
     * The phone editor's cover screen opened on a clip, a red picture picked from the album there (btnImport), the
     * picture editor it starts opened, its crop left and 涂鸦 opened.
     */
    private Activity openPictureEditor() throws Exception {
        // Native graphics' JNI class table set up on the main thread first (first set up from the picture editor's
        // worker thread, it once failed to find java.nio.DoubleBuffer and aborted the JVM).
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        Activity host = EditorTestSupport.host();
        String picture = EditorTestSupport.ffmpeg(host, "red.png", "-f", "lavfi", "-i", "color=red:size=320x240",
                "-frames:v", "1");
        editor = EditorTestSupport.openEditor(host, EditorTestSupport.clip(host));
        editor.get().findViewById(R.id.rb_cover).performClick();
        Intent[] started = {null};
        RecorderTestSupport.await(() -> (started[0] = shadowOf(editor.get()).getNextStartedActivity()) != null
                && started[0].filterEquals(new Intent(editor.get(), CoverActivity.class)));
        cover = Robolectric.buildActivity(CoverActivity.class, started[0]).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        cover.findViewById(R.id.btnImport).performClick();
        ShadowActivity.IntentForResult album = shadowOf(cover).getNextStartedActivityForResult(); // hands back a pick
        shadowOf(cover).receiveResult(album.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("album_result", new ArrayList<>(Collections.singletonList(picture))));
        crop = shadowOf(cover).getNextStartedActivityForResult();
        assertEquals(EditPictureActivity.class.getName(), crop.intent.getComponent().getClassName());
        Activity pictureEditor = Robolectric.buildActivity(EditPictureActivity.class, crop.intent).setup().get();
        pictureEditor.findViewById(R.id.btnExport).performClick(); // leaves the crop the cover ratio opens in
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        pictureEditor.findViewById(R.id.rb_menu_doodle).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return pictureEditor;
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
