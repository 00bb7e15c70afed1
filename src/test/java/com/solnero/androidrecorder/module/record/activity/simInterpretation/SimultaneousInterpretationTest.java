/*
 * Opens the simultaneous interpretation screen from the tools tab and records until both the
 * recognised and the translated text boxes have content. It then pauses, saves and follows the
 * intent to the main screen. The saved file must last at least one second as read by the ffprobe
 * command-line tool, and its size must not change over the next second. probeSeconds runs ffprobe
 * as an outside process, so the test needs it on the PATH.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.data.args.AudioReviewArgItem;
import com.solnero.androidrecorder.databinding.ActivitySimultaneousInterpretationBinding;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.record.activity.ToolsAccess;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * R6: simultaneous interpretation from the tools tab: Alibaba NLS transcriber stand-in, translation from the server stand-in;
 * paused and saved, the recording is a whole MP3 that the app's main screen is handed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class SimultaneousInterpretationTest {

    @Test
    public void speechIsTranscribedAndTranslated() throws Exception {
        MainActivity main = ToolsAccess.open();
        ToolsAccess.binding(main).translate.secondImageView.performClick();
        Intent intent = nextStarted(main);
        assertEquals(SimultaneousInterpretationActivity.class.getName(), intent.getComponent().getClassName());
        SimultaneousInterpretationActivity activity = Robolectric.buildActivity(SimultaneousInterpretationActivity.class, intent).setup().get();
        ActivitySimultaneousInterpretationBinding binding = ToolsAccess.screen(activity);

        // The sum is 0 only when both boxes start empty.
        assertEquals(0, binding.etRecognize.getText().length() + binding.etTranslate.getText().length());
        binding.layoutStartRecord.performClick();
        await(() -> binding.etRecognize.getText().length() > 0 && binding.etTranslate.getText().length() > 0);
        // Pause and save are clicked with no wait between them, so saving follows the pause
        // straight away.
        binding.btnControlRecord.performClick();
        binding.btnSave.performClick();
        Intent saved = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), saved.getComponent().getClassName());
        File file = new File(((AudioReviewArgItem) saved.getSerializableExtra("key.data")).getFilePath());
        // The size at hand-off is kept to compare with the size one second later.
        long handed = file.length();
        assertTrue(probeSeconds(file) >= 1f);
        Thread.sleep(1000);
        assertEquals(handed, file.length()); // handed on once the encoder had closed it: it grows no more
    }

    /** The length ffprobe reads from the file, 0 when it can't read it. */
    private static float probeSeconds(File file) {
        try {
            // Asks only for the container duration, printed as a bare number with no section
            // header or key; stderr is merged into stdout so error text fails the number check
            // rather than being lost.
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                    file.getPath()).redirectErrorStream(true).start();
            String seconds = new String(probe.getInputStream().readAllBytes()).trim();
            // Output that is not only digits and dots, such as an error message, gives 0 and fails
            // the one-second check; an IOException in starting or reading the process is rethrown
            // unchecked.
            return seconds.matches("[0-9.]+") ? Float.parseFloat(seconds) : 0;
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
