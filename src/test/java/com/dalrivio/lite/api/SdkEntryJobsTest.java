package com.dalrivio.lite.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaFormat;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.Scene;

import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.lite.R;
import com.dalrivio.lite.SpeedPreviewActivity;
import com.dalrivio.lite.VideoMattingActivity;
import com.dalrivio.lite.beauty.BeautyActivity;
import com.dalrivio.lite.demo.ClipVideoImgActivity;
import com.dalrivio.lite.demo.cliputil.ClipImageView;
import com.dalrivio.lite.demo.ExtractSoundActivity;
import com.dalrivio.lite.demo.GIFActivity;
import com.dalrivio.lite.demo.MVActivity;
import com.dalrivio.lite.demo.MusicAlbumActivity;
import com.dalrivio.lite.demo.RemovewatermarkActivity;
import com.dalrivio.lite.demo.VideoCompressActivity;
import com.dalrivio.lite.demo.VideoFilterActivity;
import com.dalrivio.lite.demo.zishuo.TextAnimActivity;
import com.dalrivio.publik.MoreMusicActivity;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.model.bean.TextNode;
import com.dalrivio.publik.utils.IParamDataImp;
import com.dalrivio.publik.utils.IParamHandler;
import com.pelvovik.activity.EditActivityClipTest;
import com.pelvovik.activity.EditorTestSupport;
import com.pelvovik.demo.beats.BeatsActivityTest;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.configs.profiles.AppContext;
import com.solnero.androidrecorder.module.player.HdPlayerSdkInitHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * D1-D9 as the screen-recorder app enters them (SdkEntry.GIF / videoCompress / extractSound / ... with
 * request code 102 on a picked video, its export folder configured), the host letting every export
 * go on without watermark; each screen's export button gives a file, handed back as "edit_result".
 * The device's media extractor (Robolectric's) is told the clip's tracks; the engine is initialized as the host
 * process does it (HdPlayerSdkInitHelper), and storage may be read.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkEntryJobsTest {
    private Activity host;
    private String video;

    @Before
    public void setUp() throws Exception {
        EditorTestSupport.firstGraphicsUse();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.INSTANCE.setApplication(host.getApplication());
        HdPlayerSdkInitHelper.INSTANCE.initSdk();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = host.getExternalFilesDir("sdk");
        BaseSdkEntry.initialize(host, dir.getPath(), "key", "secret",
                (context, isCapture) -> BaseSdkEntry.onContinueExport(context, false));
        BaseSdkEntry.getSdkService().initConfiguration(new ExportConfiguration.Builder()
                .setSavePath(new File(dir, "out").getPath()).get(), null);
        video = clip("clip.mp4", "null", 200000);
    }

    /** A 2 s clip of the test picture (through the video filter given) with a tone; the device's media extractor is told its tracks. */
    private String clip(String name, String filter, int videoBitRate) throws Exception {
        String path = new File(host.getExternalFilesDir("sdk"), name).getPath();
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=320x240:rate=10", "-f", "lavfi", "-i", "sine=frequency=440", "-t", "2", "-vf", filter,
                "-pix_fmt", "yuv420p", "-c:a", "aac", path).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        MediaFormat track = MediaFormat.createVideoFormat("video/avc", 320, 240);
        track.setInteger(MediaFormat.KEY_BIT_RATE, videoBitRate);
        track.setInteger(MediaFormat.KEY_FRAME_RATE, 10);
        track.setLong(MediaFormat.KEY_DURATION, 2000000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), track, new byte[0]);
        track = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
        track.setInteger(MediaFormat.KEY_BIT_RATE, 69000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), track, new byte[0]);
        return path;
    }

    /** Runs the screen the entry call started. */
    private Activity open(Class<? extends Activity> screen) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(102, started.requestCode);
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** Taps the screen's export button, and gives the file it hands back. */
    private static File export(Activity activity) throws Exception {
        activity.findViewById(R.id.btnRight).performClick();
        RecorderTestSupport.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File out = new File(shadowOf(activity).getResultIntent().getStringExtra("edit_result"));
        assertTrue(out.getPath(), out.length() > 0);
        return out;
    }

    private File export(Class<? extends Activity> screen) throws Exception {
        return export(open(screen));
    }

    private static String probe(File file, String entries) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entries,
                "-of", "csv=p=0", file.getPath()).start();
        try (InputStream in = probe.getInputStream()) {
            return new String(in.readAllBytes(), "US-ASCII").trim();
        }
    }

    private static float seconds(File file) throws Exception {
        return Float.parseFloat(probe(file, "format=duration"));
    }

    private static String head(File file, int n) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[n];
            return new String(bytes, 0, in.read(bytes), "ISO-8859-1");
        }
    }

    @Test
    public void videoToGif() throws Exception {
        SdkEntry.GIF(host, new ArrayList<>(Collections.singletonList(video)), 102);
        assertTrue(head(export(GIFActivity.class), 6).startsWith("GIF8"));
    }

    /** D2: on a busy clip (noise in every frame, about 3 Mbps), the bit rate dragged to on the custom slider is the export's, within 30% (the encoder's rate moves with the cores it runs on). */
    @Test
    public void compressVideo() throws Exception {
        SdkEntry.videoCompress(host, clip("busy.mp4", "noise=alls=40:allf=t", 3000000), 102);
        Activity activity = open(VideoCompressActivity.class);
        activity.findViewById(R.id.rb_size_customize).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar bitRate = activity.findViewById(R.id.sb_compress_bit);
        float x = bitRate.getPaddingLeft() + 0.36f * (bitRate.getWidth() - bitRate.getPaddingLeft() - bitRate.getPaddingRight());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            bitRate.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
        }
        double picked = bitRate.getProgress() * 10000.0; // the slider counts hundredths of a Mbps
        File out = export(activity);
        assertTrue(out.getName().endsWith(".mp4"));
        assertEquals(picked, Double.parseDouble(probe(out, "stream=bit_rate")), picked * 0.3);
    }

    /** D3: the sound comes in the format picked: mp4 (picked as the screen opens), or aac once its button is tapped. */
    @Test
    public void extractSound() throws Exception {
        SdkEntry.extractSound(host, video, 102);
        File out = export(ExtractSoundActivity.class);
        assertTrue(out.getName().endsWith(".mp4"));
        assertEquals("ftyp", head(out, 8).substring(4));
        SdkEntry.extractSound(host, video, 102);
        Activity activity = open(ExtractSoundActivity.class);
        activity.findViewById(R.id.rbSoundAAC).performClick();
        out = export(activity);
        assertTrue(out.getName().endsWith(".AAC"));
        String head = head(out, 2);
        assertTrue(head.charAt(0) == 0xFF && (head.charAt(1) & 0xF6) == 0xF0); // an ADTS frame
    }

    /** D8: the ruler dragged to x2 halves the clip; so does the curve Montage (mean speed 2) picked on the curve tab. */
    @Test
    public void speedUp() throws Exception {
        SdkEntry.videoSpeed(host, video, 102);
        Activity activity = open(SpeedPreviewActivity.class);
        View ruler = activity.findViewById(R.id.rs_speed);
        float x = ruler.getPaddingLeft() + 0.65f * (ruler.getWidth() - ruler.getPaddingLeft() - ruler.getPaddingRight());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
        }
        assertEquals(1f, seconds(export(activity)), 0.15f);
        SdkEntry.videoSpeed(host, video, 102);
        activity = open(SpeedPreviewActivity.class);
        activity.findViewById(R.id.rbSpeedCurve).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> montage = new ArrayList<>();
        activity.findViewById(R.id.publik_speed_curve_list).findViewsWithText(montage, "Montage", View.FIND_VIEWS_WITH_TEXT);
        montage.get(0).performClick();
        assertEquals(1f, seconds(export(activity)), 0.15f);
    }

    /** D8: paused at 1 s and resumed, the speed preview goes on from 1 s. */
    @Test
    public void speedPreviewResumesWhereItPaused() throws Exception {
        SdkEntry.videoSpeed(host, video, 102);
        ActivityController<SpeedPreviewActivity> preview = Robolectric.buildActivity(SpeedPreviewActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup();
        preview.get().seekTo(1000);
        preview.pause().resume();
        assertEquals(1000, preview.get().getCurrentPosition(), 300);
    }

    /** Whether the file's first frame is red around (x, y), fractions of its size. */
    private static boolean redAt(File file, float x, float y) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-i", file.getPath(), "-frames:v", "1", "-vf",
                "crop=4:4:iw*" + x + ":ih*" + y + ",scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        try (InputStream in = p.getInputStream()) {
            byte[] rgb = in.readAllBytes();
            return (rgb[0] & 0xFF) > 150 && (rgb[1] & 0xFF) < 100;
        }
    }

    /** Whether the crop view's still picture is shown, red at (x, y) tenths of its size. */
    private static boolean stillRedAt(ClipImageView frame, int x, int y) {
        Bitmap still = frame.getDrawable() == null ? null : ((BitmapDrawable) frame.getDrawable()).getBitmap();
        return still != null && !still.isRecycled()
                && Color.red(still.getPixel(still.getWidth() * x / 10, still.getHeight() * y / 10)) > 150;
    }

    /**
     * D4: the clip (black, its top left red) shows in the crop frame's still picture on opening; turned a quarter
     * (counter-clockwise) and mirrored left-right it shows its red at the bottom right; spread to about twice its size
     * about the frame's bottom right, the framed part comes out upright (3:4) and filled, its bottom right half red
     * (the picture's bottom right quarter).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropRotated() throws Exception {
        SdkEntry.videoCrop(host, clip("marked.mp4", "drawbox=c=black:t=fill,drawbox=w=80:h=60:c=red:t=fill", 200000), 102);
        Activity activity = open(ClipVideoImgActivity.class);
        ClipImageView frame = activity.findViewById(R.id.clip_image_view);
        RecorderTestSupport.await(() -> stillRedAt(frame, 1, 1));
        activity.findViewById(R.id.ivRotate).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        activity.findViewById(R.id.ivMirrorLeftright).performClick();
        RecorderTestSupport.await(() -> stillRedAt(frame, 9, 9));
        Rect border = frame.getClipBorder();
        EditActivityClipTest.pinch(frame, border.right, border.bottom, 100, 100, 250, 250);
        File out = export(activity);
        String[] size = probe(out, "stream=width,height").split(",");
        assertEquals(0.75f, Float.parseFloat(size[0]) / Float.parseFloat(size[1]), 0.02f);
        assertTrue(redAt(out, 0.6f, 0.6f));
        assertFalse(redAt(out, 0.3f, 0.9f));
        assertFalse(redAt(out, 0.9f, 0.3f));
    }

    /**
     * D5: an MV and a music album made of the clip, the album in its bundled default template (one 1.6 s picture layer), then its caption tab;
     * each takes the song of the device's music (本地) as its music.
     */
    @Test
    public void mvAndMusicAlbum() throws Exception {
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(video));
        BeatsActivityTest.MediaStoreWithSong.song = new File(EditorTestSupport.ffmpeg(host, "song.m4a", "-f", "lavfi", "-i", "sine=frequency=1500:duration=4"));
        Robolectric.setupContentProvider(BeatsActivityTest.MediaStoreWithSong.class, MediaStore.AUTHORITY);
        SdkEntry.mvAlbum(host, paths, 102);
        Activity mv = open(MVActivity.class);
        pickMusic(mv, R.id.music_local, "song.m4a");
        File out = export(mv);
        assertTrue(seconds(out) > 1);
        assertTrue(volumeAt(out, 1500) > -40);
        SdkEntry.musicAlbum(host, paths, 102);
        Activity album = open(MusicAlbumActivity.class);
        Thread.sleep(500); // the template loads off the main thread as the screen opens
        shadowOf(Looper.getMainLooper()).idle();
        pickMusic(album, R.id.music_local, "song.m4a");
        out = export(album);
        assertEquals(1.6f, seconds(out), 0.2f);
        assertTrue(volumeAt(out, 1500) > -40);
        album.findViewById(R.id.rb_word).performClick(); // its caption panel takes the album as its editor
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(album.findViewById(R.id.fl_fragment_container).getGlobalVisibleRect(new Rect())); // the panel on screen
        album.findViewById(R.id.btn_add_item).performClick(); // a caption at the start of the album's 1.6 s
        assertNotEquals(album.getString(R.string.addsub_video_end_failed), ShadowToast.getTextOfLatestToast());
    }

    /** The item of that name in the first list under the view that lists it, tapped once the list shows (from the server stand-in). */
    private static void pick(View under, String name) throws Exception {
        ListView[] found = {null};
        RecorderTestSupport.await(() -> (found[0] = list(under, name)) != null);
        ListView list = found[0];
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
            }
        }
    }

    /** The shown ListView under the view (depth first) holding the name, or null. */
    private static ListView list(View v, String name) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof ListView) {
            for (int i = 0; i < ((ListView) v).getCount(); i++) {
                if (name.equals(((ListView) v).getItemAtPosition(i))) return (ListView) v;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }

    /** The screen's 音乐 list of the button (网络 or 本地) lists the song first; tapped (a cloud row marks the song, a second tap hands it back), it comes back to the screen. */
    private static void pickMusic(Activity screen, int button, String song) throws Exception {
        screen.findViewById(R.id.rb_music).performClick();
        screen.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        Activity more = Robolectric.buildActivity(MoreMusicActivity.class, started.intent).setup().get();
        ListView[] found = {null};
        RecorderTestSupport.await(() -> (found[0] = rows(more.getWindow().getDecorView())) != null);
        View row = found[0].getAdapter().getView(0, null, found[0]);
        assertEquals(song, ((TextView) row).getText().toString());
        for (int i = 0; i < 2 && !more.isFinishing(); i++) found[0].performItemClick(row, 0, 0);
        RecorderTestSupport.await(more::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(more).getResultIntent());
    }

    /** The first shown ListView with rows under the view, or null. */
    private static ListView rows(View v) {
        if (!v.isShown()) return null;
        if (v instanceof ListView && ((ListView) v).getCount() > 0) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = rows(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The mean volume (dB) of the file's sound in a narrow band about that frequency. */
    private static float volumeAt(File file, int hz) throws Exception {
        String band = "bandpass=f=" + hz + ":width_type=h:w=20,";
        Process p = new ProcessBuilder("ffmpeg", "-i", file.getPath(), "-af", band + band + "volumedetect", "-f", "null", "-")
                .redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes(), "UTF-8");
        return Float.parseFloat(log.replaceFirst("(?s).*mean_volume: (\\S+) dB.*", "$1").replace("inf", "Infinity"));
    }

    /** The edit settings of a lite screen. */
    private static IParamDataImp params(Activity activity) {
        return (IParamDataImp) ((IParamHandler) activity).getParamData();
    }

    /** D5: an MV theme and a music-album template from the catalogue (zips fetched on the tap) are the edits' own. */
    @Test
    public void catalogueMvAndAlbumTemplate() throws Exception {
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(video));
        SdkEntry.mvAlbum(host, paths, 102);
        Activity mv = open(MVActivity.class);
        pick(mv.findViewById(R.id.fl_ae), "方形");
        RecorderTestSupport.await(() -> params(mv).getMVId() != 0);
        assertEquals(1f, params(mv).getMVAsp(), 0f);
        pickMusic(mv, R.id.music_network, "晨光");
        File square = export(mv);
        assertTrue(seconds(square) > 1);
        assertTrue(volumeAt(square, 523) > -40);
        String[] size = probe(square, "stream=width,height").split(",");
        assertEquals(size[0], size[1]);
        SdkEntry.musicAlbum(host, paths, 102);
        Activity album = open(MusicAlbumActivity.class);
        pick(album.findViewById(R.id.fl_ae), "短片");
        Thread.sleep(500); // the template is fetched and read off the main thread
        shadowOf(Looper.getMainLooper()).idle();
        pickMusic(album, R.id.music_network, "晨光");
        File out = export(album);
        assertEquals(1.2f, seconds(out), 0.2f);
        assertTrue(volumeAt(out, 523) > -40);
    }

    /** D6: the mosaic screen exports the clip. */
    @Test
    public void mosaic() throws Exception {
        SdkEntry.videoOSDMosaic(host, video, 102);
        assertTrue(seconds(export(RemovewatermarkActivity.class)) > 1);
    }

    /**
     * D7: a filter from the catalogue (the app hands its URLs, as RdSdkConfigs.applyConfigUrls does) is fetched on
     * the tap and is the export's lookup.
     */
    @Test
    public void filter() throws Exception {
        String catalogue = System.getProperty("solnero.server") + "/filemanage/file/";
        BaseSdkEntry.getSdkService().initConfiguration(null, new UIConfiguration.Builder()
                .setFilterUrl(catalogue + "appData").setResouceTypeUrl(catalogue + "typeData").get());
        SdkEntry.videoFilter(host, video, 102);
        Activity activity = open(VideoFilterActivity.class);
        pick(activity.findViewById(R.id.fl_fragment_container), "冷色");
        RecorderTestSupport.await(() -> params(activity).getLookupConfig() != null);
        assertTrue(new File(params(activity).getLookupConfig().getFilterFilePath()).length() > 0);
        assertTrue(seconds(export(activity)) > 1);
    }

    /** D9: a background from the catalogue, fetched on the tap, is the scene's, and the canvas screen exports the clip. */
    @Test
    public void canvas() throws Exception {
        SdkEntry.videoCanvas(host, video, 102);
        Activity activity = open(VideoMattingActivity.class);
        RecyclerView backgrounds = activity.findViewById(R.id.recyclerView);
        RecorderTestSupport.await(() -> backgrounds.getAdapter().getItemCount() > 2); // local, green, then the catalogue's
        backgrounds.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        backgrounds.layout(0, 0, 1080, 200);
        backgrounds.findViewHolderForAdapterPosition(2).itemView.performClick();
        Scene scene = ReflectionHelpers.getField(activity, "mScene");
        RecorderTestSupport.await(() -> scene.getBackground() != null);
        assertTrue(new File(scene.getBackground().getMediaPath()).length() > 0);
        assertTrue(seconds(export(activity)) > 1);
    }
    /**
     * D10: no SdkEntry call starts the beauty screen in this copy; it is entered by its own start
     * method on a picture; the five senses' chin width picked shows its bar; saved at 720 and handed back as a gallery item.
     */
    @Test
    public void beautyPicture() throws Exception {
        File png = new File(host.getCacheDir(), "face.png");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=320x240", "-frames:v", "1", png.getPath()).start().waitFor());
        BeautyActivity.newInstance(host, new ArrayList<>(Collections.singletonList(png.getPath())), 102);
        Activity activity = open(BeautyActivity.class);
        activity.findViewById(R.id.rbFilterLookup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_beauty_chin_width).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bar_chin_w).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bar_face_shape).getVisibility());
        activity.findViewById(R.id.btnRight).performClick();
        ViewGroup sizes = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sizes.getChildAt(1).performClick();
        RecorderTestSupport.await(activity::isFinishing);
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("edit_result").startsWith("content://"));
    }

    /** D14: a caption added in the MV screen's subtitle tab, its style panel picked, goes to the export. */
    @Test
    public void subtitle() throws Exception {
        SdkEntry.mvAlbum(host, new ArrayList<>(Collections.singletonList(video)), 102);
        Activity activity = open(MVActivity.class);
        activity.findViewById(R.id.rb_word).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View tab = activity.findViewById(R.id.fl_fragment_container);
        tab.findViewById(R.id.btn_add_item).performClick();
        assertFalse(tab.findViewById(R.id.btn_text_to_music_item).isShown()); // dubbing is set up for type 1002 only, MV's is 1003
        tab.findViewById(R.id.subtitle_style).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(tab.findViewById(R.id.fragment).findViewById(R.id.rb_stroke));
        tab.findViewById(R.id.btnRight).performClick();
        export(activity);
        assertEquals(1, TempVideoParams.getInstance().getCaptionObjects().size());
    }

    /** D12: two sentences over 3 s, the 1:1 frame picked instead of 9:16 and confirmed, exported as a 3 s square video. */
    @Test
    public void textAnimation() throws Exception {
        SdkEntry.textAnimation(host, 3, new ArrayList<>(Arrays.asList(new TextNode(0, 1.5f, "Hello"),
                new TextNode(1.5f, 3, "World"))), 102);
        Activity activity = open(TextAnimActivity.class);
        activity.findViewById(R.id.rbProportion1x1).performClick();
        activity.findViewById(R.id.btn_sure).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.findViewById(R.id.btnExport).performClick();
        RecorderTestSupport.await(activity::isFinishing);
        File out = new File(shadowOf(activity).getResultIntent().getStringExtra("edit_result"));
        assertEquals(3f, seconds(out), 0.2f);
        String[] size = probe(out, "stream=width,height").split(",");
        assertEquals(size[0], size[1]);
    }
}
