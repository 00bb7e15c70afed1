/*
 * Drives the plain recorder screen in Robolectric and checks the files it writes. Each test
 * reaches RecorderActivity from the main screen's tools tab, starts recording with touch, waits on
 * the timer text, then pauses and saves. It expects the screen to finish with result code 10 and a
 * file in the music directory named after the title bar's text. One test first picks WAV in the
 * settings screen and drives pause and save through the posted notification's actions, then reads
 * the file's stream details with ffprobe through header and seconds.
 */
package com.solnero.androidrecorder.module.record.activity;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static com.solnero.androidrecorder.module.main.fragment.AccountTest.row;
import static com.solnero.androidrecorder.module.main.fragment.AccountTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.databinding.ActivityRecorderBinding;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.function.file.FileConfigManager;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.other.activity.SetActivity;
import com.solnero.androidrecorder.module.record.broadcast.NotificationUtils;
import com.solnero.androidrecorder.module.record.service.RecorderService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** R2: record from the tools tab, flag, pause, save; the file is saved and listed in the database. WAV from the settings, paused and saved from the notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class RecorderActivityTest {

    /**
     * Sends one ACTION_DOWN at (1, 1), with the current uptime as both down and event time and no
     * ACTION_UP, so each call counts as one press on a view that acts on the down.
     */
    static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the title's words measured as drawn
    public void recordFlagPauseSaveListsTheFile() throws Exception {
        MainActivity main = ToolsAccess.open();
        ToolsAccess.binding(main).soundRecording.recorderIv.performClick();
        Intent intent = nextStarted(main);
        assertEquals(RecorderActivity.class.getName(), intent.getComponent().getClassName());
        RecorderActivity activity = Robolectric.buildActivity(RecorderActivity.class, intent).setup().get();
        ActivityRecorderBinding binding = ToolsAccess.screen(activity);

        touch(binding.audioRecorderBtn);
        // The timer text is compared as a string, which follows time order only while it stays
        // zero-padded HH:MM:SS; for example "00:00:02" sorts after "00:00:01".
        await(() -> binding.timeText.getText().toString().compareTo("00:00:02") >= 0);
        // the recording's name in the title bar, whole on one line between the bar's buttons
        EditText title = binding.titleLayout.titleBarText;
        assertEquals(1, title.getLineCount());
        // The first line's drawn width must fit the inner width (the view's width less its total
        // left and right padding), so the name is not clipped.
        assertTrue(title.getLayout().getLineWidth(0) <= title.getWidth() - title.getTotalPaddingLeft() - title.getTotalPaddingRight());
        // With the recording running, the steps follow the class comment's order: flag here, pause
        // by the second touch, save with the second tip text.
        binding.tipTextFirst.performClick();
        touch(binding.audioRecorderBtn);
        binding.tipTextSecond.performClick();
        await(activity::isFinishing);
        assertEquals(10, shadowOf(activity).getResultCode());
        String name = binding.titleLayout.titleBarText.getText().toString();
        // Matching on the name plus a dot takes any extension but only this exact name: for title
        // "rec1", "rec1.mp3" matches while "rec10.mp3" does not.
        File[] saved = new File(FileConfigManager.getMusicDir()).listFiles((d, n) -> n.startsWith(name + "."));
        assertEquals(1, saved.length);
        await(() -> saved[0].length() > 4000); // 2 s of MP3 (the default format), written out by its encoder's thread
        // The lookup is by absolute path, so the database entry must hold the same path the
        // listing gives.
        FileExtItem item = FileExtItemDbUtil.INSTANCE.queryItemDataByFilePath(saved[0].getAbsolutePath());
        assertEquals("RECORDER", item.getFileType());
    }

    /** Re-opened on top by an intent with no notification extra while recording, the screen goes on recording and saves. */
    @Test
    public void newIntentWithoutExtraKeepsTheRecordingGoing() throws Exception {
        MainActivity main = ToolsAccess.open();
        ToolsAccess.binding(main).soundRecording.recorderIv.performClick();
        Intent intent = nextStarted(main);
        ActivityController<RecorderActivity> controller = Robolectric.buildActivity(RecorderActivity.class, intent).setup();
        RecorderActivity activity = controller.get();
        ActivityRecorderBinding binding = ToolsAccess.screen(activity);

        touch(binding.audioRecorderBtn);
        await(() -> binding.timeText.getText().toString().compareTo("00:00:01") >= 0);
        // The new intent names the activity and carries no extras; the controller hands it to the
        // existing instance through onNewIntent.
        controller.newIntent(new Intent(activity, RecorderActivity.class));
        await(() -> binding.timeText.getText().toString().compareTo("00:00:02") >= 0);
        touch(binding.audioRecorderBtn);
        binding.tipTextSecond.performClick();
        await(activity::isFinishing);
        assertEquals(10, shadowOf(activity).getResultCode());
        String name = binding.titleLayout.titleBarText.getText().toString();
        File[] saved = new File(FileConfigManager.getMusicDir()).listFiles((d, n) -> n.startsWith(name + "."));
        assertEquals(1, saved.length);
        await(() -> saved[0].length() > 4000);
    }

    /** WAV chosen in the settings; the recording notification's pause and save buttons end it; the file's header is 16 kHz mono. */
    @Test
    public void wavPausedAndSavedFromTheNotification() throws Exception {
        MainActivity main = ToolsAccess.open();
        // Goes to the fourth tab, opens personal settings and chooses WAV as the output format;
        // SetActivity is finished before recording, so the choice must be kept beyond that screen.
        tap(main.findViewById(R.id.nav_4));
        tap(row(main, main.getString(R.string.personal_set)));
        SetActivity set = Robolectric.buildActivity(SetActivity.class, nextStarted(main)).setup().get();
        tap(set.findViewById(R.id.audio_output_format));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_wav));
        set.finish();
        tap(main.findViewById(R.id.nav_3));
        ToolsAccess.binding(main).soundRecording.recorderIv.performClick();
        RecorderActivity activity = Robolectric.buildActivity(RecorderActivity.class, nextStarted(main)).setup().get();
        ActivityRecorderBinding binding = ToolsAccess.screen(activity);
        // Setup of the recorder screen must have started RecorderService.
        assertEquals(RecorderService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        touch(binding.audioRecorderBtn);
        await(() -> binding.timeText.getText().toString().compareTo("00:00:02") >= 0);
        // send() fires the action's PendingIntent as a tap on the notification button would.
        notificationButton(0).send();
        // A FALSE check state on the record button marks the recording as paused before save is
        // sent.
        await(() -> binding.audioRecorderBtn.getCheckLivedata().getValue() == Boolean.FALSE);
        notificationButton(1).send();
        await(activity::isFinishing);
        assertEquals(10, shadowOf(activity).getResultCode());
        String name = binding.titleLayout.titleBarText.getText().toString();
        File wav = new File(FileConfigManager.getMusicDir(), name + ".wav");
        await(() -> seconds(header(wav)) >= 1.9f); // the encoder's thread writes the header's sizes as it closes the file, after the save
        String header = header(wav);
        // ffprobe's output is the failure message; the length must fall between 1.9 s, from the
        // wait above, and 4 s.
        assertTrue(header, header.contains("sample_rate=16000") && header.contains("channels=1") && seconds(header) < 4f);
    }

    /** The length ffprobe gave, 0 when it gave none. */
    private static float seconds(String header) {
        // The (?s) flag lets . cross ffprobe's line breaks, and the greedy prefix keeps the last
        // duration. From "sample_rate=16000\nchannels=1\nduration=2.048000" this gives 2.048;
        // "duration=N/A" or no duration line gives 0, since the pattern needs digits or dots after
        // the equals sign.
        return header.matches("(?s).*duration=[0-9.]+.*") ? Float.parseFloat(header.replaceAll("(?s).*duration=([0-9.]+).*", "$1")) : 0;
    }

    /** What ffprobe reads of the file's stream and length. */
    private static String header(File file) {
        try {
            // -v error hides all but errors, and default=nw=1 prints bare key=value lines with no
            // section wrappers; errors are merged into the same stream, so they show in the
            // returned text.
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=channels,sample_rate:format=duration",
                    "-of", "default=nw=1", file.getPath()).redirectErrorStream(true).start();
            return new String(probe.getInputStream().readAllBytes());
        } catch (java.io.IOException e) {
            // Rethrown unchecked so callers, the await lambdas among them, need not declare
            // IOException.
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The action button of the recording notification as shown now (0 record / pause, 1 save). */
    private static android.app.PendingIntent notificationButton(int index) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up afresh on each call, so the actions are those of its
        // latest posting under NOTIFICATION_ID.
        Notification shown = shadowOf(manager).getNotification(NotificationUtils.NOTIFICATION_ID);
        return shown.actions[index].actionIntent;
    }
}
