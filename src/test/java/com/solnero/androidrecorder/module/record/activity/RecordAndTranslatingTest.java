package com.solnero.androidrecorder.module.record.activity;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.databinding.ActivityRecordAndTranslatingBinding;
import com.solnero.androidrecorder.module.main.activity.MainActivity;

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
        RecordAndTranslatingActivity activity = Robolectric.buildActivity(RecordAndTranslatingActivity.class, intent).setup().get();
        ActivityRecordAndTranslatingBinding binding = ToolsAccess.screen(activity);

        assertEquals(0, binding.etRecognizeResult.getText().length());
        long now = SystemClock.uptimeMillis();
        binding.touchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        await(() -> binding.etRecognizeResult.getText().length() > 0);
    }
}
