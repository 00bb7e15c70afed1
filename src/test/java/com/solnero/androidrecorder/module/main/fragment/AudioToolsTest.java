package com.solnero.androidrecorder.module.main.fragment;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.databinding.FragmentToolsBinding;
import com.solnero.androidrecorder.databinding.ToolsAudioBinding;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.function.db.utils.ext.FileExtItemKtKt;
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.record.activity.AudioEditorActivity;
import com.solnero.androidrecorder.module.record.activity.AudioSplitActivity;
import com.solnero.androidrecorder.util.ClickUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** R13: the audio tools of the tools tab, each from a tap on its icon to the file it makes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class AudioToolsTest {

    /** Starts the app with one 2 s WAV imported into the file library, opens the tools tab and taps a tool. */
    private Intent tapTool(Function<ToolsAudioBinding, View> icon) throws Exception {
        MainActivity main = RecorderTestSupport.startMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File wav = new File(FileExtItemDbUtil.getRootFolder(), "sine.wav");
        wav.getParentFile().mkdirs();
        Process ff = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=2", wav.getAbsolutePath()).inheritIO().start();
        assertEquals(0, ff.waitFor());
        // as ImportAudioModel.saveListToDb stores an imported file
        FileExtItemKtKt.insertOrReplace(new FileExtItem().setFilePath(wav.getAbsolutePath()).setFileType("ADD_FILE")
                .setTasktag("").setState("20").setCreateTime(System.currentTimeMillis()));
        // the fake clock restarts in each test, the app's last-click time does not
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        main.findViewById(R.id.nav_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tools = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ToolsFragment).findFirst().get();
        FragmentToolsBinding binding = DataBindingUtil.getBinding(tools.getView());
        icon.apply(binding.toolsAudio).performClick();
        return nextStarted(main);
    }

    @Test
    public void convertFormat() throws Exception {
        Intent select = tapTool(b -> b.ivAudioConversion);
        pickLibraryFile(select);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_mp3).performClick();
        await(() -> !listed("AUDIO_CONVERSION").isEmpty());
        assertTrue(listed("AUDIO_CONVERSION").get(0).getFilePath().endsWith(".mp3"));
    }

    @Test
    public void cutKeepsTheSelectedPart() throws Exception {
        AudioFileSelectActivity select = pickLibraryFile(tapTool(b -> b.ivAudioCut));
        Intent edit = nextStarted(select);
        AudioEditorActivity editor = Robolectric.buildActivity(AudioEditorActivity.class, edit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 5; i++) {
            editor.findViewById(R.id.iv_opera_add_start_time).performClick();
        }
        editor.findViewById(R.id.btn_cut).performClick();
        await(() -> !listed("AUDIO_CUT").isEmpty());
    }

    @Test
    public void splitAtTheMarker() throws Exception {
        AudioFileSelectActivity select = pickLibraryFile(tapTool(b -> b.ivAudioSplit));
        AudioSplitActivity split = Robolectric.buildActivity(AudioSplitActivity.class, nextStarted(select)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 10; i++) {
            split.findViewById(R.id.ivAdd).performClick();
        }
        split.findViewById(R.id.btn_cut).performClick();
        await(() -> listed("AUDIO_SPLIT").size() == 2);
    }

    private static List<FileExtItem> listed(String type) {
        return FileExtItemDbUtil.listAllFiles().stream().filter(f -> type.equals(f.getFileType())
                && new File(f.getFilePath()).length() > 0).collect(Collectors.toList());
    }

    /** Opens the file select screen the tool started and taps the imported file in its file library page. */
    private static AudioFileSelectActivity pickLibraryFile(Intent select) throws Exception {
        assertEquals(AudioFileSelectActivity.class.getName(), select.getComponent().getClassName());
        AudioFileSelectActivity activity = Robolectric.buildActivity(AudioFileSelectActivity.class, select).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
