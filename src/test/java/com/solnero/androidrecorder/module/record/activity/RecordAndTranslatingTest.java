/*
 * Drives the live speech-to-text recording screen in Robolectric. Both tests open the main screen
 * through ToolsAccess, tap the record-and-translate entry and build RecordAndTranslatingActivity
 * from the intent that tap started. Recording is toggled by lone down events on the touch view.
 * The first test waits only for recognised text. The second stops the recording, edits the
 * transcript and checks the saved subtitle file, found through the first file in the database
 * list.
 */
package com.solnero.androidrecorder.module.record.activity;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.databinding.ActivityRecordAndTranslatingBinding;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.module.main.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** R3: record with live speech-to-text, from the tools tab; the Tencent / Alibaba recognisers are stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class RecordAndTranslatingTest {

    @Test
    public void speechIsTranscribedLive() throws Exception {
        MainActivity main = ToolsAccess.open();
        ToolsAccess.binding(main).transferText.recordTranslateTextView.performClick();
        Intent intent = nextStarted(main);
        assertEquals(RecordAndTranslatingActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so its views are bound
        // before the touch.
        RecordAndTranslatingActivity activity = Robolectric.buildActivity(RecordAndTranslatingActivity.class, intent).setup().get();
        ActivityRecordAndTranslatingBinding binding = ToolsAccess.screen(activity);

        // The field starts empty, so any text seen later came from this recording.
        assertEquals(0, binding.etRecognizeResult.getText().length());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1, 1) with no ACTION_UP: the test relies on the touch view
        // reacting to the down alone.
        binding.touchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        await(() -> binding.etRecognizeResult.getText().length() > 0);
    }

    /** R3: a character of the transcript replaced by another once recording stops is the one saved in the subtitles. */
    @Test
    public void aReplacedCharacterIsSavedInTheSubtitles() throws Exception {
        MainActivity main = ToolsAccess.open();
        ToolsAccess.binding(main).transferText.recordTranslateTextView.performClick();
        RecordAndTranslatingActivity activity = Robolectric.buildActivity(RecordAndTranslatingActivity.class, nextStarted(main)).setup().get();
        ActivityRecordAndTranslatingBinding binding = ToolsAccess.screen(activity);
        long now = SystemClock.uptimeMillis();
        binding.touchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        await(() -> activity.getViewModel().getTimeLiveData().getValue() >= 3000); // the mic's 1.5 s of speech, then silence
        // A second down event, built from the same timestamps, stops the recording.
        binding.touchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        await(() -> binding.etRecognizeResult.isEnabled() && binding.etRecognizeResult.getText().length() > 0);
        // Picks a character unlike the current first one ('Y' if it is 'X', otherwise 'X'), so the
        // assertion can only pass if the edit was saved.
        char replaced = binding.etRecognizeResult.getText().charAt(0) == 'X' ? 'Y' : 'X';
        binding.etRecognizeResult.getText().replace(0, 1, String.valueOf(replaced));
        binding.btnSave.performClick();
        await(activity::isFinishing);
        // get(0) takes this recording's entry, which holds only while the list has nothing else in
        // it.
        File srt = new File(FileExtItemDbUtil.INSTANCE.listAllFiles().get(0).getRecognizeFilePath());
        assertEquals(replaced, Files.readAllLines(srt.toPath()).get(2).charAt(0)); // the first subtitle's text
    }
}
