/*
 * Follows audio into the app's file database along each import route: a share from another app, a
 * single tap on the home import screen, the multiple import, and the automatic split of takes too
 * long to import. Test files are real 2 s sine WAVs made by the ffmpeg command-line tool. scanned
 * places one in the external Music folder, starts the app as a returning user and opens the import
 * screen once it lists that file; tapScanned then taps it. The split tests make Robolectric's
 * MediaPlayer report 242 minutes for every source, and check the part names or the failure left
 * behind.
 */
package com.solnero.androidrecorder.module.file.activity;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.configs.profiles.ProfileAppKt;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.databinding.ActivityImportMultipleBinding;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleActivity;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.main.fragment.FileTabTest;
import com.solnero.androidrecorder.module.record.activity.AudioReviewActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** R14: audio comes into the app and is saved in the file list's database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class ImportAudioTest {

    /** A 2 s sine WAV made with ffmpeg. */
    static File sine(String name) throws Exception {
        // The file is made in the app's external files folder under in; scanned moves it into
        // Music afterwards.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("in");
        File out = new File(dir, name);
        // -y overwrites an earlier file of that name, -v quiet keeps the log empty, and lavfi's
        // sine source gives 2 s of 440 Hz; the output format follows the .wav extension, and the
        // ffmpeg binary must be on the machine's path.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "quiet", "-f", "lavfi", "-i", "sine=frequency=440:duration=2",
                out.getAbsolutePath()).inheritIO().start();
        // A nonzero exit fails the test here, before any screen is built around a file that wasn't
        // made.
        assertEquals(0, p.waitFor());
        return out;
    }

    /** The profile outlives the test's application: the next test starts as a first-run user again. */
    @After
    public void firstRunAgain() {
        ProfileAppKt.Companion.getInstance().setGuideShowed(false);
    }

    @Test
    public void audioSharedFromAnotherAppIsImportedAndOpened() throws Exception {
        RecorderTestSupport.device();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_AUDIO);
        // This test builds MainActivity itself rather than through startMain, so the consent and
        // guide-seen flags are set by hand before the share reaches it.
        app.getSharedPreferences("PolicyView", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit();
        ProfileAppKt.Companion.getInstance().setGuideShowed(true);
        File wav = sine("shared_sine.wav");
        // A file URI in EXTRA_STREAM, typed audio/wav, is handed straight to MainActivity, without
        // passing through the welcome screen.
        Intent send = new Intent(Intent.ACTION_SEND).setType("audio/wav").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(wav));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, send).setup().get();

        // The import ends by opening the review screen; the database must then hold one file whose
        // path exists on disk.
        Intent review = nextStarted(main);
        assertEquals(AudioReviewActivity.class.getName(), review.getComponent().getClassName());
        List<FileExtItem> files = FileExtItemDbUtil.INSTANCE.listAllFiles();
        assertEquals(1, files.size());
        assertTrue(new File(files.get(0).getFilePath()).exists());
    }

    @Test
    public void homeImportListsScannedAudioAndImportsTheTappedOne() throws Exception {
        ImportAudioActivity activity = tapScanned("scan_sine.wav");
        // After the tap the import screen goes back to MainActivity, with the one file now in the
        // database.
        Intent back = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, FileExtItemDbUtil.INSTANCE.listAllFiles().size());
    }

    /** R14 / R13c: a take of 4 h 02 min is over the import limit; auto split cuts it every two hours, the last 2 min its own part. */
    @Test
    public void aTakeOverTheLimitIsAutoSplitEveryTwoHours() throws Exception {
        // The preparation delay is 0; 242 min is 120 + 120 + 2, so three parts are expected,
        // although the file itself lasts 2 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) TimeUnit.MINUTES.toMillis(242), 0));
        ImportAudioActivity activity = tapScanned("long_sine.wav");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick(); // auto split
        // The import screen finishing marks the end of the split.
        await(activity::isFinishing);
        List<String> names = new ArrayList<>();
        for (FileExtItem file : FileExtItemDbUtil.INSTANCE.listAllFiles()) {
            // Each part's name starts with a two-digit index before the take's name: 2 + 9
            // characters of long_sine give the 11 compared.
            names.add(new File(file.getFilePath()).getName().substring(0, 11));
        }
        // Sorting keeps the check free of the database's listing order.
        Collections.sort(names);
        assertEquals(Arrays.asList("01long_sine", "02long_sine", "03long_sine"), names);
    }

    /** R14: a '%' in the long take's name is kept in the split parts' names, and the split finishes. */
    @Test
    public void aTakeWithAPercentInItsNameIsAutoSplit() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) TimeUnit.MINUTES.toMillis(242), 0));
        ImportAudioActivity activity = tapScanned("50%_sine.wav");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick(); // auto split
        await(activity::isFinishing);
        List<String> names = new ArrayList<>();
        for (FileExtItem file : FileExtItemDbUtil.INSTANCE.listAllFiles()) {
            // The 8 characters of 50%_sine plus the 2-digit index give 10; the % must come through
            // unchanged.
            names.add(new File(file.getFilePath()).getName().substring(0, 10));
        }
        Collections.sort(names);
        assertEquals(Arrays.asList("0150%_sine", "0250%_sine", "0350%_sine"), names);
    }

    /** R14: a take over the limit whose sound can't be read: the split fails and says so, and lists no part. */
    @Test
    public void anUnreadableTakeOverTheLimitListsNoParts() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) TimeUnit.MINUTES.toMillis(242), 0));
        ImportAudioActivity activity = tapScanned("lost_sine.wav");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The file is overwritten only once the over-the-limit dialog is up, so the scan and the
        // duration check have already used the good file.
        Files.write(new File(Environment.getExternalStorageDirectory(), "Music/lost_sine.wav").toPath(), new byte[4096]); // its sound is lost
        // The count taken before the click lets the wait notice a toast shown by this split.
        int toasts = ShadowToast.shownToastCount();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick(); // auto split
        // Either outcome ends the wait, so a split that wrongly succeeds fails on the assertions
        // below instead of timing out.
        await(() -> activity.isFinishing() || ShadowToast.shownToastCount() > toasts);
        assertTrue("a failed split listed its parts", FileExtItemDbUtil.INSTANCE.listAllFiles().isEmpty());
        assertFalse("a failed split went on to the file list", activity.isFinishing());
        // The toast uses its own view, so its text is read from toast_txt.
        assertEquals(activity.getString(R.string.error_audio_split_fail),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString());
    }

    /** R14: multiple import lists the scanned audio; the ticked file is imported. */
    @Test
    public void multipleImportImportsTheTickedFile() throws Exception {
        ImportAudioActivity activity = scanned("multi_sine.wav");
        // rl_multiple_import starts the multiple-import screen, which is then built from that
        // intent.
        activity.findViewById(R.id.rl_multiple_import).performClick();
        Intent open = nextStarted(activity);
        assertEquals(ImportMultipleActivity.class.getName(), open.getComponent().getClassName());
        ImportMultipleActivity multiple = Robolectric.buildActivity(ImportMultipleActivity.class, open).setup().get();
        // The content view's first child is the data-bound layout root, from which getBinding
        // returns the generated binding holding the list and the action button.
        ActivityImportMultipleBinding binding = DataBindingUtil.getBinding(((ViewGroup) multiple.findViewById(android.R.id.content)).getChildAt(0));
        // Clicking the first row ticks it; the action button then imports, and the wait ends once
        // one file is in the database.
        FileTabTest.rows(binding.recyclerView, 1).getChildAt(0).performClick();
        binding.actionButton.performClick();
        await(() -> FileExtItemDbUtil.INSTANCE.listAllFiles().size() == 1);
    }

    /** Opens the home import screen and taps the one scanned file. */
    private static ImportAudioActivity tapScanned(String name) throws Exception {
        ImportAudioActivity activity = scanned(name);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list is measured and laid out in a 1080 × 1920 area so its rows exist as child views
        // before the first is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        return activity;
    }

    /** Opens the home import screen once it lists the one scanned file. */
    private static ImportAudioActivity scanned(String name) throws Exception {
        // The test file is moved into Music on external storage, where the import screen is
        // expected to find it; storage and audio read permissions are granted before the app
        // starts.
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        sine(name).renameTo(new File(music, name));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO);
        // startMain closes screens left open earlier and starts as a returning user, ending on the
        // home screen whose import button opens ImportAudioActivity.
        MainActivity main = RecorderTestSupport.startMain();
        main.findViewById(R.id.import_audio_img).performClick();
        Intent open = nextStarted(main);
        assertEquals(ImportAudioActivity.class.getName(), open.getComponent().getClassName());
        ImportAudioActivity activity = Robolectric.buildActivity(ImportAudioActivity.class, open).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The scanner posts its result after a delay(100) on the main looper: let the looper's clock run.
        await(() -> {
            // The first poll moves the clock 50 ms, and each later one 10 ms in await plus 50 ms
            // here, so the 100 ms delay has passed by the second poll, 110 ms in.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Exactly one listed file is expected: the one placed in Music above.
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        return activity;
    }
}
