package com.dalrivio.lite.demo.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.lite.R;
import com.pridaria.AudioRecordJobsTest;
import com.pridaria.audio.AudioRecordEntry;
import com.pridaria.audio.core.RecSdkService;
import com.solnero.androidrecorder.module.record.activity.SpeakingMic;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** D13: the lite SDK's audio recorder records with the woman's voice, pauses, continues and lists the take. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 1000 times, about 20 seconds, running queued main-looper tasks between checks,
     * then fails if the condition still does not hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void recordsPausesContinuesAndListsTheTake() throws Exception {
        // Initialization and export configuration come before the activity is built, with saves
        // going to the app's files directory.
        BaseSdkEntry.initialize(app, app.getFilesDir().getPath(), "key", "", null);
        BaseSdkEntry.getSdkService().initConfiguration(new ExportConfiguration.Builder()
                .setSavePath(app.getFilesDir().getPath()).get(), new UIConfiguration.Builder().get());
        // Robolectric reports runtime permissions as denied until they are granted, so
        // RECORD_AUDIO is granted before the first click.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRecordActivity activity = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();
        View record = activity.findViewById(R.id.btnAudioRecorder);
        View pause = activity.findViewById(R.id.btnAudioPause);
        SpeakingMic.install();
        AudioRecordJobsTest.pickWomansVoice(activity);

        // The click only queues a service intent; building the service from that intent and
        // calling startCommand with startId 1 actually starts the recording.
        record.performClick();
        ServiceController<RecSdkService> service = Robolectric.buildService(RecSdkService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await(AudioRecordEntry::isRecording);
        await(() -> pause.getVisibility() == View.VISIBLE);
        pause.performClick();
        // Each later click queues another intent, fed to the same service with the next startId
        // (2, 3, 4), so the pause state can be asserted right after each command.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertTrue(AudioRecordEntry.isPausing());
        pause.performClick();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        assertFalse(AudioRecordEntry.isPausing());
        // Lets the resumed recording run for 300 ms before the stop click.
        Thread.sleep(300);
        record.performClick();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 4);

        // Waits for both conditions, since the list entry can appear only after recording has
        // stopped.
        await(() -> !AudioRecordEntry.isRecording() && !AudioDBManager.getList(app).isEmpty());
        assertEquals(1, AudioDBManager.getList(app).size());
        assertTrue(AudioDBManager.getList(app).get(0).getDuration() > 0);
        File take = new File(app.getCacheDir(), "take.mp3");
        // The stored path is a URI string, so it is read through the content resolver and copied
        // to a real file for pitchAgainstMic.
        try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(AudioDBManager.getList(app).get(0).getPath()))) {
            Files.copy(in, take.toPath());
        }
        // 2^(3/12) is about 1.189, so a measured ratio between 1.159 and 1.219 passes.
        assertEquals(Math.pow(2, 3 / 12.0), SpeakingMic.pitchAgainstMic(take.getPath()), 0.03); // three semitones up
    }
}
