package com.pelvovik.demo.picture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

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
 * not the clip's frame). Native graphics, so the picture editor's canvas draws the picture.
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
        pictureEditor.findViewById(R.id.btnExport).performClick();
        RecorderTestSupport.await(pictureEditor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pictureEditor).getResultCode());
        shadowOf(cover).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(pictureEditor).getResultIntent());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        cover.findViewById(R.id.btnSure).performClick();
        RecorderTestSupport.await(cover::isFinishing);
        MediaCoverInfo info = CoverActivity.getResultCover();
        Process centre = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-i", info.getCover().getPath(), "-vf",
                "crop=8:8,scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-y", "/dev/stdout").start();
        try (InputStream in = centre.getInputStream()) {
            byte[] rgb = in.readAllBytes();
            assertEquals("red", (rgb[0] & 0xFF) > 200 && (rgb[1] & 0xFF) < 60 && (rgb[2] & 0xFF) < 60 ? "red"
                    : (rgb[0] & 0xFF) + "," + (rgb[1] & 0xFF) + "," + (rgb[2] & 0xFF));
        }
        editor.destroy();
    }
}
