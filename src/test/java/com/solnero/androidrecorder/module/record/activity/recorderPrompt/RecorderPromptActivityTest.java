/*
 * Tests the teleprompter screen opened from the tools tab. The first test types a prompt, opens
 * the settings screen by hand, taps the size slider with synthetic touches, returns and checks the
 * prompt's text size. It then records about two seconds and checks the saved file, its database
 * type and the prompt text written to the recognize file. The second test checks that an over-long
 * text set into the editor is cut down. The test drives each activity's lifecycle through its
 * controller, pausing and resuming the prompt screen around the settings screen.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.data.args.AudioReviewArgItem;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.databinding.ActivityPrompterSetBinding;
import com.solnero.androidrecorder.databinding.ActivityRecorderPromptBinding;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.record.activity.ToolsAccess;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** R4: the teleprompter from the tools tab: its settings screen sets the text size (the smallest at a first tap on the left mark, then the largest), then a recording is saved with the prompt text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class RecorderPromptActivityTest {

    /**
     * Sends one event at x and y 1, with down time and event time both now and meta state 0,
     * through dispatchTouchEvent so the view's own touch handling sees it.
     */
    static void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 1, 0));
    }

    @Test
    public void largestTextSizeThenRecordingSavedWithThePromptText() throws Exception {
        MainActivity main = ToolsAccess.open();
        ToolsAccess.binding(main).soundRecording.recorderPromptIv.performClick();
        Intent intent = nextStarted(main);
        assertEquals(RecorderPromptActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<RecorderPromptActivity> prompt = Robolectric.buildActivity(RecorderPromptActivity.class, intent).setup();
        ActivityRecorderPromptBinding binding = ToolsAccess.screen(prompt.get());
        binding.editText.setText("Good morning, everyone.");

        binding.bottomLayout.performClick();
        Intent set = nextStarted(prompt.get());
        // Paused while the settings screen is up and resumed after it closes, as when one screen
        // covers another.
        prompt.pause();
        PrompterSetActivity settings = Robolectric.buildActivity(PrompterSetActivity.class, set).setup().get();
        ActivityPrompterSetBinding setScreen = ToolsAccess.screen(settings);
        View size = setScreen.fsvFontSize;
        DisplayMetrics dm = size.getResources().getDisplayMetrics();
        // 24 dp hits the middle of the left mark: 20 dp in plus half of its 8 dp width.
        touch(size, MotionEvent.ACTION_UP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, dm)); // the left mark (20 dp in, 8 dp wide)
        // 12 sp is converted with the same display metrics the view uses, so the float equality in
        // the await can hold exactly.
        float smallest = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm);
        await(() -> setScreen.textView.getTextSize() == smallest);
        // One pixel inside the right edge picks the largest setting.
        touch(size, MotionEvent.ACTION_UP, size.getWidth() - 1);
        settings.onBackPressed();
        prompt.resume();
        // The largest setting is 21 sp, converted to pixels for the same exact comparison.
        float largest = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 21, binding.editText.getResources().getDisplayMetrics());
        await(() -> binding.editText.getTextSize() == largest);

        // A down touch on touchView starts the recording.
        touch(binding.touchView, MotionEvent.ACTION_DOWN, 1);
        await(() -> binding.volumeView.getVoiceVolume().size() >= 20); // 2 s in 100 ms frames
        // hintText stops and saves, which starts the main screen with the review data.
        binding.hintText.performClick();
        Intent review = nextStarted(prompt.get());
        assertEquals(MainActivity.class.getName(), review.getComponent().getClassName());
        String path = ((AudioReviewArgItem) review.getSerializableExtra("key.data")).getFilePath();
        assertTrue(new File(path).length() > 4000);
        FileExtItem item = FileExtItemDbUtil.INSTANCE.queryItemDataByFilePath(path);
        assertEquals("RECORDER_PROMPT", item.getFileType());
        // The row names a separate recognize file; it is read whole with the default charset and
        // must hold the typed prompt.
        assertTrue(new String(Files.readAllBytes(new File(item.getRecognizeFilePath()).toPath())).contains("Good morning, everyone."));
    }

    /** A text over the 50000 cap with a space among its first 50000 characters is cut to the cap (the leading space kept on top). */
    @Test
    public void overlongPromptTextWithASpaceIsCutToTheLimit() throws Exception {
        MainActivity main = ToolsAccess.open();
        ToolsAccess.binding(main).soundRecording.recorderPromptIv.performClick();
        RecorderPromptActivity prompt = Robolectric.buildActivity(RecorderPromptActivity.class, nextStarted(main)).setup().get();
        ActivityRecorderPromptBinding binding = ToolsAccess.screen(prompt);
        // kept is 50001 characters: the leading space, 49999 letters and c. The text set adds a
        // space and d, 50003 in all, and only kept must remain.
        String kept = " " + "a".repeat(49999) + "c";
        binding.editText.setText(kept + " d");
        assertEquals(kept, binding.editText.getText().toString());
    }
}
