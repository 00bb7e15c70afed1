package com.solnero.androidhudunvideo.ui.fragment;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.lite.demo.GIFActivity;
import com.dalrivio.lite.demo.VideoCompressActivity;
import com.dalrivio.publik.SelectMediaActivity;
import com.pelvovik.activity.EditActivity;
import com.solnero.androidhudunvideo.MyApplication;
import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.VideoTestSupport;
import com.solnero.androidhudunvideo.configs.AppConfig;
import com.solnero.androidhudunvideo.db.AppDatabase;
import com.solnero.androidhudunvideo.model.UserLiveData;
import com.solnero.androidhudunvideo.model.entity.UserInfo;
import com.solnero.androidhudunvideo.ui.MainActivity;
import com.solnero.androidrecorder.module.player.HdPlayerSdkInitHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * V6: a tool of the edit tab, through sdk/rd and the lite SDK's entry, its result handed back into the library; the full
 * editor's tool, through the video editor's entry, up to its album (the editor itself is E1's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class EditPageTest {

    @After
    public void freeAgain() {
        UserLiveData.Companion.getInstance().setValue(new UserInfo());
    }

    /**
     * The paid user's compress tool: album pick, the SDK's compress screen on that clip, its export listed in the library.
     * The device's media extractor (Robolectric's) is told the clip's tracks.
     */
    @Test
    public void compressToolResultListedInLibrary() throws Exception {
        File clip = cameraClip();
        MainActivity main = VideoTestSupport.startMain();
        paid();

        ShadowActivity.IntentForResult tool = pickedFor(main, R.id.tv_video_mosaicx, clip, VideoCompressActivity.class);
        Activity compress = Robolectric.buildActivity(VideoCompressActivity.class, tool.intent).setup().get();
        // the app hands the engine no key: the export is refused and writes nothing
        compress.findViewById(com.dalrivio.lite.R.id.btnRight).performClick();
        Thread.sleep(3000); // an export let go would have ended by now
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(compress.isFinishing());
        File[] written = new File(BaseSdkEntry.getSdkService().getExportConfig().saveDir).listFiles((d, n) -> n.startsWith("VIDEO_"));
        assertTrue(written == null || written.length == 0);
        HdPlayerSdkInitHelper.INSTANCE.initSdk(); // the engine, as S5 has the test do it (no entry passes a key)
        compress.findViewById(com.dalrivio.lite.R.id.btnRight).performClick();
        await(compress::isFinishing);
        Intent result = shadowOf(compress).getResultIntent();
        File exported = new File(result.getStringExtra("edit_result"));
        File listed = new File(AppConfig.INSTANCE.getVideoDir(), exported.getName());
        DataSource source = DataSource.toDataSource(listed.getPath()); // the device's metadata reader (Robolectric's) told the copy's size
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        shadowOf(main).receiveResult(tool.intent, shadowOf(compress).getResultCode(), result);

        await(() -> AppDatabase.Companion.getDatabase(main).videoDao().countVideoByPath(listed.getPath()) == 1);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("resourceLibraryFragment").isVisible());

        main.findViewById(R.id.ll_edit).performClick(); // the full editor's tool opens the video editor's album
        Thread.sleep(600); // the tool buttons' quick-click guard (wall clock) since the compress tool's tap
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(main).getNextStartedActivityForResult() != null) ; // what the listing started meanwhile
        main.findViewById(R.id.tv_video_edit).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(com.pelvovik.activity.SelectMediaActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(102, editor.requestCode);

        // The album lists the device's videos (a media store holding the clip), the pick goes on into the editor,
        // and the editor's result comes back to the app under 102.
        MediaStoreWithClip.path = clip.getPath();
        Robolectric.setupContentProvider(MediaStoreWithClip.class, MediaStore.AUTHORITY);
        Activity albumScreen = Robolectric.buildActivity(com.pelvovik.activity.SelectMediaActivity.class, editor.intent).setup().get();
        LinearLayout root = (LinearLayout) ((ViewGroup) albumScreen.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView grid = (RecyclerView) root.getChildAt(1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        root.getChildAt(0).performClick();
        ShadowActivity.IntentForResult editing = shadowOf(albumScreen).getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), editing.intent.getComponent().getClassName());
        Intent edited = new Intent().putExtra("edit_result", exported.getPath());
        shadowOf(albumScreen).receiveResult(editing.intent, Activity.RESULT_OK, edited);
        assertTrue(albumScreen.isFinishing());
        assertEquals(exported.getPath(), shadowOf(albumScreen).getResultIntent().getStringExtra("edit_result"));
    }

    /** A 2 s clip made with ffmpeg in the device's camera folder, storage granted and mounted; the device's media extractor (Robolectric's) is told its tracks. */
    private static File cameraClip() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File clip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), "camera_clip.mp4");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=320x240:rate=10", "-f", "lavfi", "-i", "sine=frequency=440", "-t", "2", "-pix_fmt", "yuv420p",
                "-c:a", "aac", clip.getPath()).inheritIO().start().waitFor());
        MediaFormat track = MediaFormat.createVideoFormat("video/avc", 320, 240);
        track.setInteger(MediaFormat.KEY_BIT_RATE, 200000);
        track.setInteger(MediaFormat.KEY_FRAME_RATE, 10);
        track.setLong(MediaFormat.KEY_DURATION, 2000000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.getPath()), track, new byte[0]);
        track = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
        track.setInteger(MediaFormat.KEY_BIT_RATE, 69000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.getPath()), track, new byte[0]);
        return clip;
    }

    /** The test's own grant: VIP for a day (the user is free again after the test); the tools export for VIPs only. */
    private static void paid() {
        UserInfo paid = new UserInfo();
        UserInfo.Vip vip = paid.new Vip();
        vip.setAuth_value(System.currentTimeMillis() / 1000 + 86400);
        paid.setVip(Collections.singletonList(vip));
        UserLiveData.Companion.getInstance().setValue(paid);
    }

    /** Taps a tool of the edit tab and picks the clip in the album it opens; the tool's screen started then. */
    private static ShadowActivity.IntentForResult pickedFor(MainActivity main, int tool, File clip, Class<? extends Activity> screen) {
        main.findViewById(R.id.ll_edit).performClick();
        main.findViewById(tool).performClick();
        ShadowActivity.IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectMediaActivity.class.getName(), album.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("album_result", new ArrayList<>(Collections.singletonList(clip.getPath()))));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** The paid user's GIF tool: album pick, the SDK's GIF screen on that clip, its GIF listed with the library's pictures. */
    @Test
    public void gifToolResultListedWithPictures() throws Exception {
        File clip = cameraClip();
        MainActivity main = VideoTestSupport.startMain();
        HdPlayerSdkInitHelper.INSTANCE.initSdk();
        paid();
        ShadowActivity.IntentForResult tool = pickedFor(main, R.id.tv_gif, clip, GIFActivity.class);
        Activity gif = Robolectric.buildActivity(GIFActivity.class, tool.intent).setup().get();
        gif.findViewById(com.dalrivio.lite.R.id.btnRight).performClick();
        await(gif::isFinishing);
        shadowOf(main).receiveResult(tool.intent, shadowOf(gif).getResultCode(), shadowOf(gif).getResultIntent());

        String made = shadowOf(gif).getResultIntent().getStringExtra("edit_result");
        await(() -> AppDatabase.Companion.getDatabase(main).pictureDao().countPictureByPath(made) == 1);
        RecyclerView pictures = main.findViewById(R.id.recycler_picture);
        await(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 1);
    }

    /** The device's media store, holding one video (also listed with the audio). */
    public static class MediaStoreWithClip extends ContentProvider {
        public static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) cursor.addRow(Arrays.copyOf(new Object[] {path}, columns.length));
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) cursor.addRow(new Object[] {path, "clip", 4000});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
