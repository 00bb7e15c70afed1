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
                    "sine=frequency=440:duration=3", wav.getAbsolutePath()).inheritIO().start();
            assertEquals(0, ff.waitFor());
            // as ImportAudioModel.saveListToDb stores an imported file
            FileExtItemKtKt.insertOrReplace(new FileExtItem().setFilePath(wav.getAbsolutePath()).setFileType("ADD_FILE")
                    .setTasktag("").setState("20").setCreateTime(System.currentTimeMillis()));
        }
        main.findViewById(R.id.nav_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a tool's icon on the tools tab; returns what it starts. */
    private Intent tapTool(Function<ToolsAudioBinding, View> icon) throws Exception {
        // the fake clock restarts in each test, the app's last-click time does not
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        Fragment tools = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ToolsFragment).findFirst().get();
        FragmentToolsBinding binding = DataBindingUtil.getBinding(tools.getView());
        icon.apply(binding.toolsAudio).performClick();
        return nextStarted(main);
    }

    /**
     * R13a convert, then R13b cut, one after another on one start of the app: each ends in a new file
     * listed in the library. (One start only: a second start in the same test JVM leaves the first main
     * screen subscribed to the app-wide use case bus, which then takes the tools tab's clicks.)
     */
    @Test
    public void convertThenCutMakeListedFiles() throws Exception {
        startWithTwoFiles();
        pickLibraryFile(tapTool(b -> b.ivAudioConversion));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_mp3).performClick();
        await(() -> !listed("AUDIO_CONVERSION").isEmpty());
        assertTrue(listed("AUDIO_CONVERSION").get(0).getFilePath().endsWith(".mp3"));

        Intent edit = nextStarted(pickLibraryFile(tapTool(b -> b.ivAudioCut)));
        AudioEditorActivity editor = Robolectric.buildActivity(AudioEditorActivity.class, edit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 5; i++) {
            editor.findViewById(R.id.iv_opera_add_start_time).performClick();
        }
        editor.findViewById(R.id.btn_cut).performClick();
        await(() -> !listed("AUDIO_CUT").isEmpty());
    }

    private static List<FileExtItem> listed(String type) {
        return FileExtItemDbUtil.listAllFiles().stream().filter(f -> type.equals(f.getFileType())
                && new File(f.getFilePath()).length() > 0).collect(Collectors.toList());
    }

    /** The file library page's list, laid out once its rows are loaded. */
    private static RecyclerView shownList(Activity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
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
        assertEquals(AudioFileSelectActivity.class.getName(), select.getComponent().getClassName());
        AudioFileSelectActivity activity = Robolectric.buildActivity(AudioFileSelectActivity.class, select).setup().get();
        shownList(activity).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
