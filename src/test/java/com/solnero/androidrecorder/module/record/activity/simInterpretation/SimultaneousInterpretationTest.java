package com.solnero.androidrecorder.module.record.activity.simInterpretation;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.databinding.ActivitySimultaneousInterpretationBinding;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.record.activity.ToolsAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** R6: simultaneous interpretation from the tools tab: Alibaba NLS transcriber stand-in, translation from the server stand-in. */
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

        assertEquals(0, binding.etRecognize.getText().length() + binding.etTranslate.getText().length());
        binding.layoutStartRecord.performClick();
        await(() -> binding.etRecognize.getText().length() > 0 && binding.etTranslate.getText().length() > 0);
    }
}
