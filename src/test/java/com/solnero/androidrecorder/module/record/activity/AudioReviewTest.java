package com.solnero.androidrecorder.module.record.activity;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.utils.ext.FileExtItemKtKt;
import com.solnero.androidrecorder.function.file.FileConfigManager;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.main.fragment.MainFragment;
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** R10-R12: a saved recording opened from the library on the review page, and the review page's jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class AudioReviewTest {

    /** A 3 s WAV made by ffmpeg, put in the database as RecordDataSaveUtil.save does, opened from the list. */
    static AudioReviewActivity openReview(String srt) throws Exception {
        RecorderTestSupport.device();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionCheckModel.storagePermissions);
        File wav = new File(FileConfigManager.getMusicDir(), "review_test.wav");
        wav.getParentFile().mkdirs();
        Process ff = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=3", "-ar", "16000", "-ac", "1", wav.getAbsolutePath()).inheritIO().start();
        assertEquals(0, ff.waitFor());
        // As the import saves it: not yet recognized (state 20), with its length.
        FileExtItem item = new FileExtItem();
        if (srt != null) {
            // A transcript downloaded before, as AudioToSrtRepository stores it beside the recording.
            File srtFile = new File(FileConfigManager.getSrtDir(), "review_test.srt");
            srtFile.getParentFile().mkdirs();
            Files.write(srtFile.toPath(), srt.getBytes(StandardCharsets.UTF_8));
            item.setRecognizeFilePath(srtFile.getAbsolutePath());
        }
        FileExtItemKtKt.insertToDb(item, null, wav.getAbsolutePath(), "RECORDER", 20, 3000L);
        MainActivity main = RecorderTestSupport.startMain();

        MainFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                home = (MainFragment) f;
            }
        }
        RecyclerView list = home.requireView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent review = nextStarted(main);
        assertEquals(AudioReviewActivity.class.getName(), review.getComponent().getClassName());
        return Robolectric.buildActivity(AudioReviewActivity.class, review).setup().get();
    }

    @Test
    public void reviewPlaysAndSeeks() throws Exception {
        AudioReviewActivity review = openReview(null);
        CheckBox play = review.findViewById(R.id.cb_player);
        play.performClick();
        assertTrue(play.isChecked());
        // Ten seconds on from the start of a 3 s recording: the seek bar reaches its end.
        SeekBar seek = review.findViewById(R.id.seek_bar);
        await(() -> {
            review.findViewById(R.id.layout_audio_go).performClick();
            return seek.getProgress() == 100;
        });
    }

    /** R11: the transcript parsed from its SRT; proofread (校对编辑) on ProofEditActivity, the edit saved into the SRT and shown. */
    @Test
    public void reviewShowsTheTranscriptParsedFromItsSrtAndSavesItsProofreading() throws Exception {
        AudioReviewActivity review = openReview(
                "1\n00:00:00,000 --> 00:00:01,500\nhello there\n\n2\n00:00:01,500 --> 00:00:03,000\nsecond line\n\n");
        TextView text = review.findViewById(R.id.edit_recognize_result);
        await(() -> text.getText().toString().contains("hello there"));
        assertTrue(text.getText().toString().contains("second line"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the tap guard
        review.findViewById(R.id.btn_to_edit).performClick();
        Intent edit = nextStarted(review);
        assertEquals(ProofEditActivity.class.getName(), edit.getComponent().getClassName());
        ProofEditActivity proof = Robolectric.buildActivity(ProofEditActivity.class, edit).setup().get();
        EditText words = proof.findViewById(R.id.edit_text);
        assertEquals("hello theresecond line", words.getText().toString());
        words.getText().insert("hello there".length(), ", friend");
        proof.findViewById(R.id.btn_finish).performClick();
        assertTrue(proof.isFinishing());
        shadowOf(review).receiveResult(edit, shadowOf(proof).getResultCode(), shadowOf(proof).getResultIntent());
        await(() -> text.getText().toString().contains("hello there, friend"));
        String srt = new String(Files.readAllBytes(new File(FileConfigManager.getSrtDir(), "review_test.srt").toPath()), StandardCharsets.UTF_8);
        assertTrue(srt, srt.contains("hello there, friend") && srt.contains("second line"));
    }

    @Test
    public void freeUserToTextGoesToTheCashier() throws Exception {
        AudioReviewActivity review = openReview(null);
        await(() -> review.findViewById(R.id.layout_non_vip).getVisibility() == View.VISIBLE);
        review.findViewById(R.id.layout_non_vip).performClick();
        Intent pay = nextStarted(review);
        assertEquals("openvip://dosomething", pay.getDataString());
        assertEquals(review.getString(R.string.statistic_to_text), pay.getStringExtra("hd_name"));
    }
}
