package com.solnero.androidrecorder.module.record.activity;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.databinding.ActivityRecorderBinding;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.function.file.FileConfigManager;
import com.solnero.androidrecorder.module.main.activity.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** R2: record from the tools tab, flag, pause, save; the file is saved and listed in the database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class RecorderActivityTest {

    static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void recordFlagPauseSaveListsTheFile() throws Exception {
        MainActivity main = ToolsAccess.open();
        ToolsAccess.binding(main).soundRecording.recorderIv.performClick();
        Intent intent = nextStarted(main);
        assertEquals(RecorderActivity.class.getName(), intent.getComponent().getClassName());
        RecorderActivity activity = Robolectric.buildActivity(RecorderActivity.class, intent).setup().get();
        ActivityRecorderBinding binding = ToolsAccess.screen(activity);

        touch(binding.audioRecorderBtn);
        await(() -> binding.timeText.getText().toString().compareTo("00:00:02") >= 0);
        binding.tipTextFirst.performClick();
        touch(binding.audioRecorderBtn);
        binding.tipTextSecond.performClick();
        await(activity::isFinishing);
        assertEquals(10, shadowOf(activity).getResultCode());
        String name = binding.titleLayout.titleBarText.getText().toString();
        File[] saved = new File(FileConfigManager.getMusicDir()).listFiles((d, n) -> n.startsWith(name + "."));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 4000); // 2 s of MP3 (the default format)
        FileExtItem item = FileExtItemDbUtil.INSTANCE.queryItemDataByFilePath(saved[0].getAbsolutePath());
        assertEquals("RECORDER", item.getFileType());
    }
}
