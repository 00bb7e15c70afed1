package com.pelvovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.alvaza.AlvaZa;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.callback.IExportCallBack;
import com.solnero.androidrecorder.RecorderTestSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * E1 / E3: the phone editor as SdkEntry.editMedia opens it from a host on a real clip (engine initialised by the
 * test, the host letting every export go on); its MP4 and GIF exports are handed back as "edit_result".
 */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    private Activity host;
    private String video;
    private ActivityController<EditActivity> editor;

    /**
     * A host as the app enters the editor: storage and microphone granted, the engine started with its licence,
     * SdkEntry letting every export (and template export) go on. Gives the SDK's folder.
     */
    static File startSdk(Activity host) {
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        File dir = host.getExternalFilesDir("hdve");
        AlvaZa.initialize(host, dir.getPath(), "key", "", "licence", false);
        SdkEntry.initialize(host, dir.getPath(), "key", "", null, new IExportCallBack() {
            @Override
            public void onExport(Context context) {
                SdkEntry.onContinueExport(context, false);
            }

            @Override
            public void onExportTemplate(Context context) {
                SdkEntry.onContinueExportTemplate(context);
            }
        });
        return dir;
    }

    @Before
    public void setUp() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = startSdk(host);
        video = new File(dir, "clip.mp4").getPath();
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=320x240:rate=10", "-f", "lavfi", "-i", "sine=frequency=440", "-t", "4",
                "-pix_fmt", "yuv420p", "-c:a", "aac", video).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
    }

    private EditActivity openEditor() throws Exception {
        SdkEntry.editMedia(host, new ArrayList<>(Collections.singletonList(video)), true, 102);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(102, started.requestCode);
        editor = Robolectric.buildActivity(EditActivity.class, started.intent).setup();
        return editor.get();
    }

    /** The finished editor goes away as on a device (onDestroy releases the shared thumbnail cache). */
    @After
    public void tearDown() {
        if (editor != null) {
            editor.destroy();
        }
    }

    /** Taps the given export button and gives the head of the file handed back as "edit_result". */
    private static String export(EditActivity editor, int button) throws Exception {
        editor.findViewById(button).performClick();
        RecorderTestSupport.await(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        try (InputStream in = new FileInputStream(shadowOf(editor).getResultIntent().getStringExtra("edit_result"))) {
            byte[] head = new byte[8];
            return new String(head, 0, in.read(head), "ISO-8859-1");
        }
    }

    /** E1: the export button (the host lets it go on) hands back an MP4. */
    @Test
    public void exportMp4() throws Exception {
        assertEquals("ftyp", export(openEditor(), R.id.btnExport).substring(4));
    }

    /** E3: the GIF export hands back a GIF. */
    @Test
    public void exportGif() throws Exception {
        assertTrue(export(openEditor(), R.id.tv_gif).startsWith("GIF8"));
    }
}
