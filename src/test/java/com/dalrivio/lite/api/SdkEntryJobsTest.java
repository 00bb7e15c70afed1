package com.dalrivio.lite.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaFormat;

import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.lite.R;
import com.dalrivio.lite.demo.ExtractSoundActivity;
import com.dalrivio.lite.demo.GIFActivity;
import com.dalrivio.lite.demo.VideoCompressActivity;
import com.solnero.androidrecorder.RecorderTestSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/**
 * D1-D3 as the screen-recorder app enters them (SdkEntry.GIF / videoCompress / extractSound with
 * request code 102 on a picked video, its export folder configured), the host letting every export
 * go on without watermark; each screen's export button gives a file, handed back as "edit_result".
 * The device's media extractor (Robolectric's) is told the clip's tracks.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkEntryJobsTest {
    private Activity host;
    private String video;

    @Before
    public void setUp() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = host.getExternalFilesDir("sdk");
        BaseSdkEntry.initialize(host, dir.getPath(), "key", "secret",
                (context, isCapture) -> BaseSdkEntry.onContinueExport(context, false));
        BaseSdkEntry.getSdkService().initConfiguration(new ExportConfiguration.Builder()
                .setSavePath(new File(dir, "out").getPath()).get(), null);
        video = new File(dir, "clip.mp4").getPath();
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=320x240:rate=10", "-f", "lavfi", "-i", "sine=frequency=440", "-t", "2",
                "-pix_fmt", "yuv420p", "-c:a", "aac", video).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        MediaFormat track = MediaFormat.createVideoFormat("video/avc", 320, 240);
        track.setInteger(MediaFormat.KEY_BIT_RATE, 200000);
        track.setInteger(MediaFormat.KEY_FRAME_RATE, 10);
        track.setLong(MediaFormat.KEY_DURATION, 2000000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video), track, new byte[0]);
        track = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
        track.setInteger(MediaFormat.KEY_BIT_RATE, 69000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video), track, new byte[0]);
    }

    /** Runs the screen the entry call started, taps export, and gives the file it hands back. */
    private File export(Class<? extends Activity> screen) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(102, started.requestCode);
        Activity activity = Robolectric.buildActivity(screen, started.intent).setup().get();
        activity.findViewById(R.id.btnRight).performClick();
        RecorderTestSupport.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File out = new File(shadowOf(activity).getResultIntent().getStringExtra("edit_result"));
        assertTrue(out.getPath(), out.length() > 0);
        return out;
    }

    private static String head(File file, int n) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[n];
            return new String(bytes, 0, in.read(bytes), "ISO-8859-1");
        }
    }

    @Test
    public void videoToGif() throws Exception {
        SdkEntry.GIF(host, new ArrayList<>(Collections.singletonList(video)), 102);
        assertTrue(head(export(GIFActivity.class), 6).startsWith("GIF8"));
    }

    @Test
    public void compressVideo() throws Exception {
        SdkEntry.videoCompress(host, video, 102);
        File out = export(VideoCompressActivity.class);
        assertTrue(out.getName().endsWith(".mp4"));
        assertEquals("ftyp", head(out, 8).substring(4));
    }

    @Test
    public void extractSound() throws Exception {
        SdkEntry.extractSound(host, video, 102);
        File out = export(ExtractSoundActivity.class);
        assertTrue(out.getName().endsWith(".mp3"));
        String head = head(out, 3);
        assertTrue(head.equals("ID3") || (head.charAt(0) == 0xFF && (head.charAt(1) & 0xE0) == 0xE0));
    }
}
