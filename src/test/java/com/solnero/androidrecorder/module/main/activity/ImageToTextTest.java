/*
 * Checks the image-to-text flow from end to end. ffmpeg draws a known phrase into a PNG, and that
 * file is returned as the answer to the tools tile's gallery pick. The crop screen, then the
 * text-to-speech screen, are each built from the intent the previous screen started. The test
 * finally reads the recognised text from the editor.
 */
package com.solnero.androidrecorder.module.main.activity;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.record.activity.TextToVoiceActivity;
import com.solnero.androidrecorder.module.record.activity.ToolsAccess;
import com.solnero.smartcropperlib.view.CropImageView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** R9: image to text from the tools tab; a picked photo is cropped, read by the server stand-in (tesseract), the text opened for speech. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageToTextTest {

    @Test
    public void pickedPhotoIsReadIntoTheTextScreen() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.png");
        // ffmpeg must be on the PATH; it renders one 800x200 white frame with black 72-point text,
        // and a non-zero exit code fails the test on the next check.
        Process ff = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=white:s=800x200",
                "-vf", "drawtext=text='HELLO RECORDER':fontsize=72:fontcolor=black:x=40:y=60", "-frames:v", "1",
                png.getAbsolutePath()).inheritIO().start();
        assertEquals(0, ff.waitFor());

        MainActivity main = ToolsAccess.open();
        View icon = ToolsAccess.binding(main).layoutHotRecommend.imgToTextIv;
        // wordUnder returns null when no label sits directly below the icon, so a missing label
        // fails here as well.
        assertEquals(main.getString(R.string.statistic_image_to_text), wordUnder(icon)); // the tile names the tool its tap opens
        icon.performClick();
        Intent pick = nextStarted(main);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the PNG's file Uri as the pick result, standing in for the gallery's answer.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        Intent cropStart = nextStarted(main);
        assertEquals(ImageCropActivity.class.getName(), cropStart.getComponent().getClassName());
        // Robolectric does not launch started activities, so the crop screen is built by hand from
        // the intent the main screen started.
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropStart).setup().get();
        CropImageView image = crop.findViewById(R.id.iv_crop);
        // The crop view loads its bitmap off the test thread; idling the main looper afterwards
        // runs the work it posted before recognition is tapped.
        await(() -> image.getBitmap() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        crop.findViewById(R.id.img_recognition).performClick();

        Intent ttsStart = nextStarted(crop);
        assertEquals(2, ttsStart.getIntExtra("key.source.page", 0));
        TextToVoiceActivity tts = Robolectric.buildActivity(TextToVoiceActivity.class, ttsStart).setup().get();
        String text = ((EditText) tts.findViewById(R.id.edit_text)).getText().toString();
        // Uses contains rather than equals, so extra characters around the phrase still pass; the
        // failure message shows the text actually read.
        assertTrue(text, text.contains("HELLO RECORDER"));
    }

    /** The word shown right under a tool's picture on the tools tab. */
    private static String wordUnder(View icon) {
        // Assumes the icon's parent is a ViewGroup; any other parent throws ClassCastException.
        ViewGroup tile = (ViewGroup) icon.getParent();
        for (int i = 0; i < tile.getChildCount(); i++) {
            View v = tile.getChildAt(i);
            // Matches a label whose top equals the icon's bottom and that spans the icon's full
            // width. For an icon at 10..90 with bottom 80, a label with top 80 at 0..100 matches,
            // while one with top 82 does not.
            if (v instanceof TextView && v.getTop() == icon.getBottom() && v.getLeft() <= icon.getLeft() && v.getRight() >= icon.getRight()) {
                return ((TextView) v).getText().toString();
            }
        }
        return null;
    }
}
