package com.solnero.androidrecorder.module.main.fragment;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.data.args.AudioReviewArgItem;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.databinding.FragmentToolsBinding;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.function.db.utils.ext.FileExtItemKtKt;
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity;
import com.solnero.androidrecorder.module.file.fragment.FileLibraryMergeFragment;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.record.activity.AudioChangeVoiceActivity;
import com.solnero.androidrecorder.module.record.activity.AudioEditorActivity;
import com.solnero.androidrecorder.module.record.activity.AudioMixingActivity;
import com.solnero.androidrecorder.module.record.activity.AudioReviewActivity;
import com.solnero.androidrecorder.module.record.activity.AudioSplitActivity;
import com.solnero.androidrecorder.module.record.activity.AudioStereoSurroundActivity;
import com.solnero.androidrecorder.module.record.activity.SpeakingMic;
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFilesMergeActivity;
import com.solnero.androidrecorder.module.record.activity.translate.AudioStereoSynthesisActivity;
import com.solnero.androidrecorder.util.ClickUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** R13: the audio tools of the tools tab, each from a tap on its icon to the file it makes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class AudioToolsTest {

    private MainActivity main;

    /** Starts the app with two 3 s WAVs imported into the file library, opens the tools tab and taps a tool. */
    private void startWithTwoFiles() throws Exception {
        main = RecorderTestSupport.startMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        for (String name : new String[] {"sine.wav", "sine2.wav"}) {
            File wav = new File(FileExtItemDbUtil.getRootFolder(), name);
            wav.getParentFile().mkdirs();
            Process ff = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                    "sine=frequency=440:duration=3", "-ac", "2", wav.getAbsolutePath()).inheritIO().start();
            assertEquals(0, ff.waitFor());
            // as ImportAudioModel.saveListToDb stores an imported file, with the length the files tab fills in
            FileExtItemKtKt.insertOrReplace(new FileExtItem().setFilePath(wav.getAbsolutePath()).setFileType("ADD_FILE")
                    .setTasktag("").setState("20").setCreateTime(System.currentTimeMillis()).setAudioLength(3000));
        }
        main.findViewById(R.id.nav_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fake clock does not move between taps: clears the app's double-tap guard. */
    private static void allowClick() throws Exception {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** Taps a tool's icon on the tools tab; returns what it starts. */
    private Intent tapTool(Function<FragmentToolsBinding, View> icon) throws Exception {
        allowClick();
        Fragment tools = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ToolsFragment).findFirst().get();
        FragmentToolsBinding binding = DataBindingUtil.getBinding(tools.getView());
        icon.apply(binding).performClick();
        return nextStarted(main);
    }

    /** R13a convert, then R13b cut (the middle deleted), one after another on one start of the app: each ends in a new file listed in the library. */
    @Test
    public void convertThenCutMakeListedFiles() throws Exception {
        startWithTwoFiles();
        pickLibraryFile(tapTool(b -> b.toolsAudio.ivAudioConversion));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_mp3).performClick();
        await(() -> !listed("AUDIO_CONVERSION").isEmpty());
        assertTrue(listed("AUDIO_CONVERSION").get(0).getFilePath().endsWith(".mp3"));

        Intent edit = nextStarted(pickLibraryFile(tapTool(b -> b.toolsAudio.ivAudioCut)));
        AudioEditorActivity editor = Robolectric.buildActivity(AudioEditorActivity.class, edit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox keep = editor.findViewById(R.id.iv_checkbox_save_select_part);
        assertTrue(keep.isChecked()); // the selection is kept unless its deletion is chosen
        ((CheckBox) editor.findViewById(R.id.iv_checkbox_del_select_part)).setChecked(true);
        for (int i = 0; i < 8; i++) { // 0.8 s to 2.2 s of the 3 s: the middle goes
            editor.findViewById(R.id.iv_opera_add_start_time).performClick();
            editor.findViewById(R.id.iv_opera_reduce_end_time).performClick();
        }
        editor.findViewById(R.id.btn_cut).performClick();
        await(() -> !listed("AUDIO_CUT").isEmpty());
        assertEquals(1.6, seconds(listed("AUDIO_CUT").get(0)), 0.1); // head and tail joined
        assertTrue(meanVolume(listed("AUDIO_CUT").get(0)) > -40); // at the volume the screen starts with, the sound stays
    }

    /** Opens the screen an intent starts. */
    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Picks the first library file for a tool and opens the screen it starts. */
    private <T extends Activity> T toolScreen(Function<FragmentToolsBinding, View> icon, Class<T> screen) throws Exception {
        return open(nextStarted(pickLibraryFile(tapTool(icon))), screen);
    }

    /** Ticks both library files on the multi-file select screen a tool opens and taps its button. */
    private AudioFilesMergeActivity pickBoth(Function<FragmentToolsBinding, View> icon) throws Exception {
        AudioFilesMergeActivity select = open(tapTool(icon), AudioFilesMergeActivity.class);
        RecyclerView list = shownList(select.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FileLibraryMergeFragment).findFirst().get().requireView().findViewById(R.id.recycler_view));
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        select.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return select;
    }

    /** R13c: the split marker moved past the middle, the file is cut in two there. */
    @Test
    public void splitAtTheMarker() throws Exception {
        startWithTwoFiles();
        AudioSplitActivity split = toolScreen(b -> b.toolsAudio.ivAudioSplit, AudioSplitActivity.class);
        TextView length = split.findViewById(R.id.tv_end_time);
        await(() -> length.getText().length() > 0);
        for (int i = 0; i < 15; i++) {
            split.findViewById(R.id.ivAdd).performClick();
        }
        split.findViewById(R.id.btn_cut).performClick();
        await(() -> listed("AUDIO_SPLIT").size() == 2);
    }

    /** R13d merge, R13e mix, R13j stereo synthesis: two library files ticked make one new file. */
    @Test
    public void mergeJoinsTwoFiles() throws Exception {
        startWithTwoFiles();
        pickBoth(b -> b.toolsAudio.ivAudioMerge);
        await(() -> listed("AUDIO_MERGE").size() == 1);
        assertEquals(6, seconds(listed("AUDIO_MERGE").get(0)), 0.2);
    }

    @Test
    public void mixPlaysTwoFilesTogether() throws Exception {
        startWithTwoFiles();
        AudioMixingActivity mix = open(nextStarted(pickBoth(b -> b.toolsAudio.ivAudioMixing)), AudioMixingActivity.class);
        mix.findViewById(R.id.btn_cut).performClick();
        await(() -> listed("AUDIO_MIXING").size() == 1);
    }

    @Test
    public void stereoSynthesisPutsOneFileOnEachSide() throws Exception {
        startWithTwoFiles();
        AudioStereoSynthesisActivity synth = open(nextStarted(pickBoth(b -> b.toolsAudio.ivAudioStereoSynthesis)),
                AudioStereoSynthesisActivity.class);
        synth.findViewById(R.id.btn_cut).performClick();
        await(() -> listed("AUDIO_STEREO_SYNTHESIS").size() == 1);
    }

    /** R13f: the man's-voice preset picked from the grid, the changed voice is saved. */
    @Test
    public void changeVoiceMakesAListedFile() throws Exception {
        startWithTwoFiles();
        AudioChangeVoiceActivity voice = toolScreen(b -> b.toolsAudio.ivAudioChangeVoice, AudioChangeVoiceActivity.class);
        ViewGroup page = (ViewGroup) ((ViewGroup) voice.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView presets = shownList((RecyclerView) IntStream.range(0, page.getChildCount()).mapToObj(page::getChildAt)
                .filter(v -> v instanceof RecyclerView).findFirst().get());
        allowClick();
        presets.getChildAt(1).performClick();
        await(() -> voice.findViewById(R.id.btn_reset).isEnabled());
        voice.findViewById(R.id.btn_cut).performClick();
        await(() -> listed("AUDIO_CHANGE_VOICE").size() == 1);
        // the man's voice is three semitones below the 440 Hz tone
        assertEquals(440 * Math.pow(2, -3 / 12.0), SpeakingMic.heardPitch(listed("AUDIO_CHANGE_VOICE").get(0).getFilePath()), 8);
    }

    /** R13f: the change-voice screen turned (recreated) lists its presets again. */
    @Test
    public void changeVoiceScreenTurnedListsItsPresets() throws Exception {
        startWithTwoFiles();
        Intent intent = nextStarted(pickLibraryFile(tapTool(b -> b.toolsAudio.ivAudioChangeVoice)));
        ActivityController<AudioChangeVoiceActivity> voice = Robolectric.buildActivity(AudioChangeVoiceActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        voice.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup page = (ViewGroup) ((ViewGroup) voice.get().findViewById(android.R.id.content)).getChildAt(0);
        shownList((RecyclerView) IntStream.range(0, page.getChildCount()).mapToObj(page::getChildAt)
                .filter(v -> v instanceof RecyclerView).findFirst().get());
    }

    /** R13g reverse, R13i stereo separation, R13k accompaniment: the file picked is processed at once. */
    @Test
    public void reverseMakesAListedFile() throws Exception {
        startWithTwoFiles();
        pickLibraryFile(tapTool(b -> b.toolsAudio.ivAudioPlayBack));
        await(() -> listed("AUDIO_PLAYBACK").size() == 1);
        assertEquals(3, seconds(listed("AUDIO_PLAYBACK").get(0)), 0.2);
    }

    /** R13g: the reverse cancelled in its progress dialog before the export reports its start saves nothing and opens no main screen. */
    @Test
    public void reverseCancelledBeforeItStartsSavesNothing() throws Exception {
        startWithTwoFiles();
        AudioFileSelectActivity select = open(tapTool(b -> b.toolsAudio.ivAudioPlayBack), AudioFileSelectActivity.class);
        shownList(select.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // the exporter's start callback waits on the main looper: cancel and confirm before it is run
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "alvaza-export".equals(t.getName())));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a cancelled reverse was saved", listed("AUDIO_PLAYBACK").isEmpty());
        assertNull("a cancelled reverse opened the main screen", shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void stereoSeparationMakesOneFilePerChannel() throws Exception {
        startWithTwoFiles();
        pickLibraryFile(tapTool(b -> b.toolsAudio.ivAudioStereoSeparation));
        await(() -> listed("AUDIO_STEREO_SEPARATION").size() == 2);
    }

    @Test
    public void extractAccompanimentThenVocals() throws Exception {
        startWithTwoFiles();
        pickLibraryFile(tapTool(b -> b.toolsAudio.ivAudioExtractApm));
        await(() -> listed("AUDIO_EXTRACT_APM").size() == 1);
        pickLibraryFile(tapTool(b -> b.toolsAudio.ivAudioExtractHumanVoice));
        await(() -> listed("AUDIO_EXTRACT_HUMAN_VOICE").size() == 1);
    }

    /** R13k in the app opened by an audio file shared into it from another app, before its privacy dialog was ever answered. */
    @Test
    public void extractAccompanimentBeforeThePrivacyDialogIsAnswered() throws Exception {
        RecorderTestSupport.device();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO);
        File[] wavs = {new File(FileExtItemDbUtil.getRootFolder(), "sine.wav"), new File(FileExtItemDbUtil.getRootFolder(), "shared.wav")};
        for (File wav : wavs) {
            wav.getParentFile().mkdirs();
            assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                    "sine=frequency=440:duration=3", "-ac", "2", wav.getAbsolutePath()).inheritIO().start().waitFor());
        }
        FileExtItemKtKt.insertOrReplace(new FileExtItem().setFilePath(wavs[0].getAbsolutePath()).setFileType("ADD_FILE")
                .setTasktag("").setState("20").setCreateTime(System.currentTimeMillis()).setAudioLength(3000));
        main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_SEND).setType("audio/wav")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(wavs[1]))).setup().get();
        nextStarted(main); // the shared file's review screen
        main.findViewById(R.id.nav_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickLibraryFile(tapTool(b -> b.toolsAudio.ivAudioExtractApm));
        await(() -> listed("AUDIO_EXTRACT_APM").size() == 1);
    }

    /** R13h: the surround slider moved, the surround version is saved. */
    @Test
    public void stereoSurroundMakesAListedFile() throws Exception {
        startWithTwoFiles();
        AudioStereoSurroundActivity surround = toolScreen(b -> b.toolsAudio.ivAudioStereoSurround, AudioStereoSurroundActivity.class);
        ((SeekBar) surround.findViewById(R.id.seekBar_effect)).setProgress(50);
        surround.findViewById(R.id.btn_cut).performClick();
        await(() -> listed("AUDIO_STEREO_SURROUND").size() == 1);
        // the input's two sides are the same; widened, they differ
        Process side = new ProcessBuilder("ffmpeg", "-i", listed("AUDIO_STEREO_SURROUND").get(0).getFilePath(), "-af",
                "pan=mono|c0=c0-c1,volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
        String level = new String(side.getInputStream().readAllBytes()).replaceAll("(?s).*max_volume: (\\S+) dB.*", "$1");
        assertTrue(level, Double.parseDouble(level) > -30);
    }

    /** R13l: a 2 s video picked from the gallery gives a 2 s MP3 in the library. */
    @Test
    public void videoToAudioExtractsTheSoundTrack() throws Exception {
        startWithTwoFiles();
        pickVideo(b -> b.transferAudio.videoToAudioIv);
        await(() -> listed("VIDEO_TO_AUDIO").size() == 1);
        assertEquals(2, seconds(listed("VIDEO_TO_AUDIO").get(0)), 0.2);
    }

    /** R13m: the video's sound is listed and the review screen, which recognises its text, opens on it. */
    @Test
    public void videoToTextOpensTheReviewOnItsSound() throws Exception {
        startWithTwoFiles();
        pickVideo(b -> b.transferText.videoToTextImageView);
        Intent review = nextStarted(main);
        assertEquals(AudioReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(listed("VIDEO_TO_TEXT").get(0).getFilePath(),
                ((AudioReviewArgItem) review.getSerializableExtra("key.data")).getFilePath());
    }

    /** Taps a video tool and answers the gallery pick it starts with a 2 s test video with sound. */
    private void pickVideo(Function<FragmentToolsBinding, View> icon) throws Exception {
        File mp4 = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Process ff = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=duration=2", "-c:v", "mpeg4", "-c:a", "aac", "-shortest", mp4.getAbsolutePath()).inheritIO().start();
        assertEquals(0, ff.waitFor());
        Intent pick = tapTool(icon);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mp4)));
    }

    private static double seconds(FileExtItem item) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                item.getFilePath()).start();
        return Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim());
    }

    /** The file's mean level in dB, as ffmpeg's volumedetect gives it. */
    private static double meanVolume(FileExtItem item) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-i", item.getFilePath(), "-af", "volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
        return Double.parseDouble(new String(p.getInputStream().readAllBytes()).replaceAll("(?s).*mean_volume: (\\S+) dB.*", "$1"));
    }

    private static List<FileExtItem> listed(String type) {
        return FileExtItemDbUtil.listAllFiles().stream().filter(f -> type.equals(f.getFileType())
                && new File(f.getFilePath()).length() > 0).collect(Collectors.toList());
    }

    /** The file library page's list, laid out once its rows are loaded. */
    private static RecyclerView shownList(RecyclerView list) throws Exception {
        await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 1;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return list;
    }

    /** Opens the file select screen the tool started and taps the imported file in its file library page. */
    private static AudioFileSelectActivity pickLibraryFile(Intent select) throws Exception {
        AudioFileSelectActivity activity = open(select, AudioFileSelectActivity.class);
        shownList(activity.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
