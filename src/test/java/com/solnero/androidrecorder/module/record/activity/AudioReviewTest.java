/*
 * Robolectric tests of the review page. openReview, which AudioReviewShareTest uses too, makes a 3
 * s WAV with ffmpeg, optionally writes an SRT transcript, stores the row, starts MainActivity,
 * taps the first row of the home list and builds AudioReviewActivity from the captured intent. The
 * tests then check playback and seeking, and the proofreading round trip through
 * ProofEditActivity's result back into the SRT file. They also check the to-text flows for members
 * and free users, and sound-effect loading through SoundEffectViewModel with a dynamic proxy
 * answering in place of NormalService. Both @After methods log the profile out after each test.
 */
package com.solnero.androidrecorder.module.record.activity;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.utils.ext.FileExtItemKtKt;
import com.solnero.androidrecorder.function.file.FileConfigManager;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.main.fragment.AccountTest;
import com.solnero.androidrecorder.module.main.fragment.MainFragment;
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel;
import com.solnero.androidrecorder.module.record.presenter.SoundEffectViewModel;
import com.solnero.androidrecorder.network.repository.SoundEffect;
import com.solnero.androidrecorder.network.repository.SoundEffectClassify;
import com.solnero.androidrecorder.network.repository.SoundEffectClassifyData;
import com.solnero.androidrecorder.network.repository.SoundEffectData;
import com.solnero.androidrecorder.network.repository.local.LocalService;
import com.solnero.androidrecorder.network.repository.net.HttpRepository;
import com.solnero.androidrecorder.network.repository.net.NormalService;
import com.solnero.androidrecorder.network.repository.net.SpeakerService;
import com.solnero.androidrecorder.network.repository.net.Text2VoiceService;
import com.solnero.androidrecorder.network.service.OcpcService;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** R10-R12: a saved recording opened from the library on the review page, and the review page's jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class AudioReviewTest {

    /** A 3 s WAV made by ffmpeg (a tone, a second's pause, a tone), put in the database as RecordDataSaveUtil.save does, opened from the list. */
    static AudioReviewActivity openReview(String srt) throws Exception {
        RecorderTestSupport.device();
        // Granted before the main screen starts, so the list can read the music directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionCheckModel.storagePermissions);
        File wav = new File(FileConfigManager.getMusicDir(), "review_test.wav");
        wav.getParentFile().mkdirs();
        // The aevalsrc expression is silent for t between 1 and 2 s and a 0.5-amplitude 440 Hz
        // sine otherwise, at 16 kHz mono for 3 s. The commas are escaped because lavfi uses commas
        // as separators. inheritIO shows ffmpeg's errors in the test output.
        Process ff = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "aevalsrc=if(between(t\\,1\\,2)\\,0\\,0.5*sin(2*PI*440*t)):s=16000:d=3", "-ac", "1", wav.getAbsolutePath()).inheritIO().start();
        assertEquals(0, ff.waitFor());
        // As the import saves it: not yet recognized (state 20), with its length.
        FileExtItem item = new FileExtItem();
        // With null there is no SRT file, and the recognize path stays unset.
        if (srt != null) {
            // A transcript downloaded before, as AudioToSrtRepository stores it beside the recording.
            File srtFile = new File(FileConfigManager.getSrtDir(), "review_test.srt");
            srtFile.getParentFile().mkdirs();
            Files.write(srtFile.toPath(), srt.getBytes(StandardCharsets.UTF_8));
            item.setRecognizeFilePath(srtFile.getAbsolutePath());
        }
        // 3000 ms matches the 3 s the ffmpeg command generates.
        FileExtItemKtKt.insertToDb(item, null, wav.getAbsolutePath(), "RECORDER", 20, 3000L);
        MainActivity main = RecorderTestSupport.startMain();

        // The loop keeps the last MainFragment it finds; if there is none, home stays null and the
        // next line throws.
        MainFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                home = (MainFragment) f;
            }
        }
        RecyclerView list = home.requireView().findViewById(R.id.recycler_view);
        // Waits for more than one adapter item before laying the list out.
        await(() -> list.getAdapter().getItemCount() > 1);
        // measure(0, 0) leaves both sizes unspecified; the layout then fixes 1080x1920 so the
        // first row exists as a child.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent review = nextStarted(main);
        assertEquals(AudioReviewActivity.class.getName(), review.getComponent().getClassName());
        // setup runs the review page through create, start and resume.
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
        // The tap is repeated on each poll, so the check passes once the taps have pushed the
        // position to the end of the bar, at 100.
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
        // The proofreading text joins the cue texts with no separator, so the two cues read as
        // "hello theresecond line".
        assertEquals("hello theresecond line", words.getText().toString());
        // Inserting at index 11, the length of "hello there", puts ", friend" at the end of the
        // first cue's text.
        words.getText().insert("hello there".length(), ", friend");
        proof.findViewById(R.id.btn_finish).performClick();
        assertTrue(proof.isFinishing());
        // Robolectric does not pass results between activities, so the proofreading page's result
        // code and intent are handed to the review page by hand.
        shadowOf(review).receiveResult(edit, shadowOf(proof).getResultCode(), shadowOf(proof).getResultIntent());
        await(() -> text.getText().toString().contains("hello there, friend"));
        // The same SRT path is read back, so the edit is expected to be written into the existing
        // file.
        String srt = new String(Files.readAllBytes(new File(FileConfigManager.getSrtDir(), "review_test.srt").toPath()), StandardCharsets.UTF_8);
        assertTrue(srt, srt.contains("hello there, friend") && srt.contains("second line"));
    }

    /** R11: a transcript that starts with a pause mark ([=hao3]) is shown and counted; the to-text offer stays hidden. */
    @Test
    public void reviewShowsATranscriptStartingWithAPauseMark() throws Exception {
        AudioReviewActivity review = openReview("1\n00:00:00,000 --> 00:00:03,000\n[=hao3]hello there\n\n");
        TextView text = review.findViewById(R.id.edit_recognize_result);
        // An exact match: the pause mark stays in the shown text.
        await(() -> text.getText().toString().equals("[=hao3]hello there"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, review.findViewById(R.id.layout_non_vip).getVisibility());
        assertFalse(review.isFinishing());
    }

    /** R11: the review page's sound effects (marks in its text) load when one class's request fails: the other classes' effects are published. */
    @Test
    public void soundEffectsLoadWhenOneClassFails() throws Exception {
        // The proxy answers getSoundEffectClassify with classes "1" and "2" and code 10000. Every
        // other method returns one effect, with code 10000 when args[0] is "1" and 10001
        // otherwise.
        NormalService server = (NormalService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{NormalService.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getSoundEffectClassify")) {
                        SoundEffectClassifyData classes = new SoundEffectClassifyData(Arrays.asList(
                                new SoundEffectClassify("1", "people"), new SoundEffectClassify("2", "animals")));
                        classes.setCode(10000);
                        return classes;
                    }
                    SoundEffectData effects = new SoundEffectData(Collections.singletonList(new SoundEffect("7", "laugh", "laugh.mp3")));
                    effects.setCode("1".equals(args[0]) ? 10000 : 10001); // class 2's request fails
                    return effects;
                });
        // Only NormalService answers; the other services are proxies that return null.
        SoundEffectViewModel model = new SoundEffectViewModel(new HttpRepository(server, new LocalService(),
                unused(Text2VoiceService.class), unused(OcpcService.class), unused(SpeakerService.class)));
        model.loadSoundEffects();
        await(() -> model.getSoundEffects().getValue() != null);
        // The effect published is class 1's laugh.
        assertEquals("laugh", model.getSoundEffects().getValue().get(0).getName());
    }

    private static <T> T unused(Class<T> service) {
        // Each method returns null, so a proxied method with a primitive return type throws
        // NullPointerException when called.
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> null));
    }

    @After
    public void logout() {
        ProfileUserInfo.getInstance().logout();
    }

    /** R11: a VIP's audio to text through the language picker and the server: a cue for each tone, at its times. */
    @Test
    public void vipToTextGivesACueForEachVoicedPart() throws Exception {
        RecorderTestSupport.vip();
        AudioReviewActivity review = openReview(null);
        // For a member with no transcript, the page shows layout_vip_empty as its to-text entry.
        await(() -> review.findViewById(R.id.layout_vip_empty).getVisibility() == View.VISIBLE);
        review.findViewById(R.id.layout_vip_empty).performClick();
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> sure = new ArrayList<>();
        picker.findViewsWithText(sure, review.getString(R.string.sure), View.FIND_VIEWS_WITH_TEXT);
        // The picker's confirm is found by its text; the first match is clicked.
        sure.get(0).performClick();

        String[] path = {null};
        // The newest database row is polled, and the assignment inside the condition keeps the
        // path for reading afterwards.
        await(() -> !(path[0] = FileExtItemKtKt.queryNewest(review.mFileExtItem).getRecognizeFilePath()).isEmpty());
        String srt = new String(Files.readAllBytes(new File(path[0]).toPath()), StandardCharsets.UTF_8);
        // Groups 1 to 4 are the start's hours, minutes, seconds and milliseconds; groups 5 to 8
        // are the end's.
        Matcher cue = Pattern.compile("(\\d\\d):(\\d\\d):(\\d\\d),(\\d{3}) --> (\\d\\d):(\\d\\d):(\\d\\d),(\\d{3})").matcher(srt);
        // The tones span 0 to 1000 ms and 2000 to 3000 ms, with silence between, so two cues are
        // expected, each time within 100 ms.
        long[][] expected = {{0, 1000}, {2000, 3000}};
        for (long[] times : expected) {
            assertTrue(srt, cue.find());
            assertEquals(srt, times[0], ms(cue, 1), 100);
            assertEquals(srt, times[1], ms(cue, 5), 100);
        }
        // A third cue would mean the silence or a tone was split.
        assertFalse(srt, cue.find());
    }

    /**
     * For example, "00:00:01,500" gives ((0*60+0)*60+1)*1000+500 = 1500.
     */
    private static long ms(Matcher time, int group) {
        return ((Long.parseLong(time.group(group)) * 60 + Long.parseLong(time.group(group + 1))) * 60
                + Long.parseLong(time.group(group + 2))) * 1000 + Long.parseLong(time.group(group + 3));
    }

    @Test
    public void freeUserToTextGoesToTheCashier() throws Exception {
        // No vip() call, so the page sees a free user.
        AudioReviewActivity review = openReview(null);
        await(() -> review.findViewById(R.id.layout_non_vip).getVisibility() == View.VISIBLE);
        review.findViewById(R.id.layout_non_vip).performClick();
        Intent pay = nextStarted(review);
        // The purchase intent is checked by its exact data string and by the hd_name extra set to
        // the to-text statistic name.
        assertEquals("openvip://dosomething", pay.getDataString());
        assertEquals(review.getString(R.string.statistic_to_text), pay.getStringExtra("hd_name"));
    }

    /** R11: a member taps to-text, confirms the language, and the transcript fills the page. */
    @Test
    public void memberTurnsTheRecordingToTextThroughTheLanguageDialog() throws Exception {
        RecorderTestSupport.vip();
        AudioReviewActivity review = openReview(null);
        await(() -> review.findViewById(R.id.layout_vip_empty).getVisibility() == View.VISIBLE);
        review.findViewById(R.id.layout_vip_empty).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // withText finds the picker's confirm view in the dialog's decor view.
        AccountTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), review.getString(R.string.sure)).performClick();
        TextView text = review.findViewById(R.id.edit_recognize_result);
        // Any text in the result view counts as the transcript having filled the page.
        await(() -> text.getText().length() > 0);
    }

    @After
    public void loggedOut() {
        ProfileUserInfo.getInstance().logout();
    }
}
