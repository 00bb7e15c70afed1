/*
 * Drives the main screen's library tab under Robolectric with real files made by ffmpeg, so each
 * test needs ffmpeg on the path. In the video test, `clip` writes a 2 s video into the app's video
 * folder and `sized` registers its duration and size with Robolectric's metadata reader, which
 * does not read the file. The test then shares the video, renames it and plays it from its item
 * menu, checking the disk, the Room table and each started intent. In the audio test, one shared
 * WAV arrives as the intent that creates MainActivity and a second as a new intent to the running
 * instance. `listsAudio` waits until the audio list holds one item, then two.
 */
package com.solnero.androidhudunvideo.ui.fragment;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solnero.androidhudunvideo.MyApplication;
import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.VideoTestSupport;
import com.solnero.androidhudunvideo.configs.AppConfig;
import com.solnero.androidhudunvideo.db.AppDatabase;
import com.solnero.androidhudunvideo.model.entity.Video;
import com.solnero.androidhudunvideo.ui.MainActivity;
import com.solnero.androidhudunvideo.ui.PlayerHorizontalActivity;
import com.solnero.androidrecorder.RecorderTestSupport;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** V5 and V13: the library tab as a person uses it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ResourceLibraryTest {

    /** A 2 s clip made with ffmpeg in the app's video folder; the device's metadata reader (Robolectric's) told its size. */
    private static File clip(String name) throws Exception {
        // The library's list later shows exactly this file, so it must land in the same folder the
        // library reads.
        File out = new File(AppConfig.INSTANCE.getVideoDir(), name);
        // The lavfi source draws a 320x240 test pattern at 10 fps for 2 s. An exit code other than
        // 0 fails the test, and inheritIO sends ffmpeg's errors to the test output.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=320x240:rate=10", "-t", "2", "-pix_fmt", "yuv420p", out.getPath()).inheritIO().start().waitFor());
        sized(out);
        return out;
    }

    private static void sized(File video) {
        // Metadata is keyed by the path string, so a renamed file has no metadata until it is
        // registered again under its new path.
        DataSource source = DataSource.toDataSource(video.getPath());
        // These values repeat the ffmpeg command: 2000 ms for -t 2, and 320 by 240 for
        // size=320x240.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
    }

    private static RecyclerView shownList(MainActivity main) throws Exception {
        RecyclerView list = main.findViewById(R.id.recycler_video);
        // The wait ends only when the adapter holds exactly one item, so any other video in the
        // folder would keep it from ending.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Without a measure and layout the RecyclerView has no child views, and getChildAt(0)
        // would return null; 0 is an unspecified measure spec.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** A video in the app's folder is listed; shared through the system share; renamed from its menu on disk and in Room; a tap plays it. */
    @Test
    public void videoListedRenamedAndPlayed() throws Exception {
        // Storage is granted and mounted before MainActivity starts, so the library can read the
        // video folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File video = clip("Movie_1.mp4");
        MainActivity main = VideoTestSupport.startMain();
        main.findViewById(R.id.ll_resource).performClick();
        // Idling runs the tab switch's posted work before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = shownList(main);
        list.getChildAt(0).findViewById(R.id.iv_resource_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share).performClick();
        // The started intent is the system chooser; the actual share intent sits in its
        // EXTRA_INTENT, and that intent's EXTRA_STREAM is the file's Uri.
        Intent chooser = nextStarted(main);
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the Uri through the content resolver shows that it resolves to the whole file,
        // byte for byte in count.
        try (InputStream in = main.getContentResolver().openInputStream(shared)) {
            assertEquals(video.length(), in.readAllBytes().length);
        }

        Thread.sleep(600); // a person's taps are apart (the menu's tap guard lets one through in 500 ms)
        list.getChildAt(0).findViewById(R.id.iv_resource_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_rename).performClick();
        // The rename dialog is the newest dialog once the menu's rename entry is tapped.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_rename)).setText("trip");
        rename.findViewById(R.id.tv_right).performClick();
        // Only the name is typed, so the .mp4 extension and the folder are expected to be kept.
        File renamed = new File(video.getParentFile(), "trip.mp4");
        assertTrue(renamed.exists() && !video.exists());
        List<Video> rows = AppDatabase.Companion.getDatabase(main).videoDao().getAllVideos();
        // A single row shows that the rename updated the existing row rather than adding a second
        // one.
        assertEquals(1, rows.size());
        assertEquals(renamed.getPath(), rows.get(0).getPath());

        // Without this, the player and list would find no size for the new path.
        sized(renamed);
        // The list is laid out again so its child reflects the renamed item.
        list = shownList(main);
        list.getChildAt(0).findViewById(R.id.layout_content).performClick();
        Intent play = nextStarted(main);
        assertEquals(PlayerHorizontalActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(renamed.getPath(), play.getStringExtra("videoPath"));
        // setup() runs the player through create, start and resume with this intent, so an
        // exception in any of those fails the test.
        Robolectric.buildActivity(PlayerHorizontalActivity.class, play).setup();
    }

    /**
     * V13: audio shared while the app is not running starts MainActivity (as the manifest sends the share), which
     * imports it and opens the library's audio tab, listing it; audio shared into the running app is imported too.
     */
    @Test
    public void sharedAudioOpensAudioTab() throws Exception {
        RecorderTestSupport.device();
        // commit writes synchronously, so the agreement flag is stored before MainActivity is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("PolicyView", Context.MODE_PRIVATE).edit()
                .putBoolean("agreed", true).commit();
        // The share intent itself launches the activity, as a cold start from a file manager
        // would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shareSine("shared_sine.wav")).setup().get();
        listsAudio(main, 1);
        // Delivering a second share to the same instance stands for sharing into the running app;
        // a count of 2 means both files were imported.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, shareSine("shared_again.wav"));
        listsAudio(main, 2);
    }

    /** A 2 s sine (ffmpeg) shared to the app as a person's file manager shares it, storage granted. */
    private static Intent shareSine(String name) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO);
        File wav = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("in"), name);
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-v", "quiet", "-f", "lavfi", "-i", "sine=frequency=440:duration=2",
                wav.getPath()).inheritIO().start().waitFor());
        return new Intent(Intent.ACTION_SEND).setType("audio/wav").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(wav));
    }

    private static void listsAudio(MainActivity main, int count) throws Exception {
        Fragment library = main.getSupportFragmentManager().findFragmentByTag("resourceLibraryFragment");
        // Both the fragment and its frame must be visible before the list is read.
        await(() -> library.isVisible() && main.findViewById(R.id.frame_resource).getVisibility() == View.VISIBLE);
        // The id comes from the recorder package's R, because this list belongs to that package's
        // layout.
        RecyclerView files = library.getView().findViewById(com.solnero.androidrecorder.R.id.recycler_view);
        await(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == count);
    }
}
