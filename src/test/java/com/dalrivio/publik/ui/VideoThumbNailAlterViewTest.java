/*
 * Uses ffmpeg, which must be on the PATH, to render a two-second 320x180 test pattern. It loads
 * that file into a one-scene VirtualVideo shown by a VideoThumbNailAlterView laid out at 300x45.
 * After thumbnail loading, it draws the view into a bitmap and checks that pixels near both ends
 * are filled. NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.dalrivio.publik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * The GIF and extract-sound screens show the video as a strip of its frames, taken through the
 * engine from a real file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoThumbNailAlterViewTest {

    @Test
    public void fillsItsWidthWithFramesOfTheVideo() throws Exception {
        File video = File.createTempFile("clip", ".mp4");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=d=2:s=320x180:r=10", "-pix_fmt", "yuv420p", video.getPath()).inheritIO().start();
        // A zero exit code ensures the file was written before the engine reads it; inheritIO
        // shows ffmpeg's errors in the test output.
        assertEquals(0, ffmpeg.waitFor());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoThumbNailAlterView view = new VideoThumbNailAlterView(activity, null);
        FrameLayout root = new FrameLayout(activity);
        // Fixed 300x45 params give the view a known size; idling the looper runs the layout pass
        // before the video is set.
        root.addView(view, new FrameLayout.LayoutParams(300, 45));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
        VirtualVideo virtualVideo = new VirtualVideo();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(new MediaObject(video.getPath()));
        virtualVideo.addScene(scene);

        // The ratio is width over height, 320/180, about 1.78.
        view.setVirtualVideo(320 / 180f, virtualVideo);
        view.setStartThumb();
        // Runs whatever setStartThumb posted to the main looper before the view is drawn.
        ShadowLooper.idleMainLooper();

        // A new ARGB_8888 bitmap is all zero (transparent), so a non-zero pixel means the view
        // drew there.
        Bitmap drawn = Bitmap.createBitmap(300, 45, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // Frames are 80 px wide at this height, so four cover the 300 px; the last one is cut.
        assertTrue(drawn.getPixel(10, 20) != 0);
        // Checking near the right edge shows frames cover the full width and not just the first
        // slot.
        assertTrue(drawn.getPixel(290, 20) != 0);
        view.recycle();
        video.delete();
    }
}
