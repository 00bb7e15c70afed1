package com.pelvovik.activity;

import static com.pelvovik.activity.EditActivityClipTest.idle;
import static com.pelvovik.activity.EditActivityClipTest.seconds;
import static com.pelvovik.activity.EditActivityClipTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.ui.DragView;
import com.solnero.androidrecorder.RecorderTestSupport;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * E2: the tablet editor, which SdkEntry.editMedia opens on a large screen, from a host on a real clip (engine
 * initialised by the test, the host letting every export go on, the catalogue URLs handed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PadEditActivityTest {
    private ActivityController<PadEditActivity> editor;

    @Before
    public void setUp() throws Exception {
        Activity host = EditorTestSupport.host();
        open(host, EditorTestSupport.clip(host));
    }

    private void open(Activity host, String video) throws Exception {
        SdkEntry.editMedia(host, new ArrayList<>(Collections.singletonList(video)), true, 102);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        editor = Robolectric.buildActivity(PadEditActivity.class, started.intent).setup();
        idle(500);
    }

    /** The editor opened afresh on a 2 s 320x240 clip: red, lime over blue, yellow. */
    private void fourColours() throws Exception {
        editor.destroy();
        Activity host = EditorTestSupport.host();
        open(host, EditorTestSupport.ffmpeg(host, "four.mp4", "-f", "lavfi", "-i",
                "color=blue:size=320x240:rate=10:duration=2", "-vf", "drawbox=w=160:h=120:c=red:t=fill,"
                        + "drawbox=x=160:w=160:h=120:c=lime:t=fill,drawbox=x=160:y=120:w=160:h=120:c=yellow:t=fill",
                "-pix_fmt", "yuv420p"));
    }

    /** The editor opened afresh with the device's media store listing one green picture of the given size. */
    private void withGreenPicture(String name, String size) throws Exception {
        editor.destroy();
        Activity host = EditorTestSupport.host();
        MediaStoreWithPicture.path = EditorTestSupport.ffmpeg(host, name, "-f", "lavfi", "-i", "color=green:size=" + size,
                "-frames:v", "1");
        Robolectric.setupContentProvider(MediaStoreWithPicture.class, MediaStore.AUTHORITY);
        open(host, EditorTestSupport.clip(host));
    }

    @After
    public void tearDown() {
        editor.destroy();
    }

    private PadEditActivity e() {
        return editor.get();
    }

    /** A tap on the first clip of the timeline, which selects it and opens the clip menu. */
    private void pickClip() {
        View c = ((ViewGroup) e().findViewById(R.id.thumbnail)).getChildAt(0);
        float x = c.getLeft() + c.getWidth() / 2f;
        touch(e().findViewById(R.id.thumbnail), x, 50, x);
    }

    private void tapMenu(int id) {
        e().findViewById(R.id.ll_menu).findViewById(id).performClick();
        idle(300);
    }

    /** Taps export, then the given choice on the export overlay, and gives the file handed back as "edit_result". */
    private String export(int choice) throws Exception {
        e().findViewById(R.id.btnExport).performClick();
        idle(300);
        e().findViewById(R.id.llExport).findViewById(choice).performClick();
        RecorderTestSupport.await(e()::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(e()).getResultCode());
        return shadowOf(e()).getResultIntent().getStringExtra("edit_result");
    }

    private static String head(String file) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            byte[] head = new byte[8];
            return new String(head, 0, in.read(head), "ISO-8859-1");
        }
    }

    /** Plays to 1 s, picks the clip on the timeline, splits it there: two scenes, the export as long as before. */
    @Test
    public void split() throws Exception {
        e().findViewById(R.id.btn_play).performClick();
        idle(1000);
        e().findViewById(R.id.btn_play).performClick();
        idle(100);
        pickClip();
        tapMenu(R.id.btn_split);
        assertEquals(2, e().getSceneList().size());
        assertEquals(4f, seconds(export(R.id.tv_video)), 0.2f);
    }

    /** Speed 2x on the ruler: the clip plays in half the time. */
    @Test
    public void speed() throws Exception {
        pickClip();
        tapMenu(R.id.btn_speed);
        tapMenu(R.id.btn_speed_conventional);
        View ruler = e().findViewById(R.id.rs_speed);
        float x = (float) (ruler.getWidth() * Math.log10(20) / 2); // 2x on the ruler's 0.1x..10x log scale
        touch(ruler, x, 50, x);
        assertEquals(2f, seconds(export(R.id.tv_video)), 0.2f);
    }

    /**
     * 画中画: a picture the device's media store lists, added from the tablet's gallery; the pip menu's crop panel:
     * turned then 取消 leaves the item as it was; turned and mirrored (left-right as shown) then confirmed: the item
     * holds the part framed, the turn, and the mirror on its own axis.
     */
    @Test
    public void pipCrop() throws Exception {
        withGreenPicture("green.png", "320x240");
        e().findViewById(R.id.rb_pip).performClick();
        RecyclerView gallery = e().findViewById(R.id.ll_collage).findViewById(R.id.rvVideosSelector);
        RecorderTestSupport.await(() -> gallery.getChildCount() > 0);
        gallery.getChildAt(0).findViewById(R.id.selected).performClick();
        idle(500);
        tapMenu(R.id.btn_edit);
        tapMenu(R.id.btn_edit_crop);
        assertTrue(e().findViewById(R.id.btn_crop_rotate).isShown());
        e().findViewById(R.id.btn_crop_rotate).performClick();
        e().findViewById(R.id.btn_crop_cancel).performClick();
        idle(300);
        assertEquals(0, e().getEditDataHandler().getCollageList().get(0).getMediaObject().getShowAngle());
        tapMenu(R.id.btn_edit_crop);
        e().findViewById(R.id.btn_crop_rotate).performClick();
        e().findViewById(R.id.btn_crop_mirror).performClick();
        e().findViewById(R.id.btn_crop_sure).performClick();
        idle(300);
        MediaObject pip = e().getEditDataHandler().getCollageList().get(0).getMediaObject();
        assertEquals(new RectF(0, 0, 320, 240), pip.getClipRectF());
        assertEquals(90, pip.getShowAngle());
        assertEquals(FlipType.FLIP_TYPE_VERTICAL, pip.getFlipType());
    }

    /** The cover panel's confirm takes the frame under the playhead as the cover picture. */
    @Test
    public void cover() throws Exception {
        e().findViewById(R.id.rb_cover).performClick();
        RecorderTestSupport.await(() -> e().findViewById(R.id.ll_cover).findViewById(R.id.btnSure) != null);
        idle(500);
        e().findViewById(R.id.ll_cover).findViewById(R.id.btnSure).performClick();
        RecorderTestSupport.await(() -> e().getEditDataHandler().getCoverInfo().isChange());
        assertTrue(head(e().getEditDataHandler().getCoverCaption().getPath()).startsWith("\u00FF\u00D8"));
    }

    /**
     * 封面, 导入: the device's pictures in the tablet's gallery over the cover panel; a picture of four colours picked
     * there (its ✓) opens the crop panel. 取消: the cover stays the video's frame. Picked again, turned, confirmed, then
     * 编辑 on it mirrored, confirmed, and the cover confirmed: the cover's picture has the corners the panel showed.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void coverPicture() throws Exception {
        MediaStoreWithPicture.path = EditorTestSupport.ffmpeg(e(), "four.png", "-f", "lavfi", "-i",
                "color=blue:size=320x240", "-vf", "drawbox=w=160:h=120:c=red:t=fill,drawbox=x=160:w=160:h=120:c=lime:"
                        + "t=fill,drawbox=x=160:y=120:w=160:h=120:c=yellow:t=fill", "-frames:v", "1");
        Robolectric.setupContentProvider(MediaStoreWithPicture.class, MediaStore.AUTHORITY);
        e().findViewById(R.id.rb_cover).performClick();
        RecorderTestSupport.await(() -> e().findViewById(R.id.ll_cover).findViewById(R.id.btnImport) != null);
        idle(500);
        pickCoverPicture();
        e().findViewById(R.id.btn_crop_cancel).performClick();
        idle(300);
        assertTrue(((RadioButton) e().findViewById(R.id.btnVideoFrame)).isChecked());
        pickCoverPicture();
        e().findViewById(R.id.btn_crop_rotate).performClick();
        e().findViewById(R.id.btn_crop_sure).performClick();
        idle(300);
        e().findViewById(R.id.ll_cover).findViewById(R.id.ivEdit).performClick();
        idle(300);
        e().findViewById(R.id.btn_crop_mirror).performClick();
        e().findViewById(R.id.btn_crop_sure).performClick();
        idle(300);
        e().findViewById(R.id.ll_cover).findViewById(R.id.btnSure).performClick();
        RecorderTestSupport.await(() -> e().getEditDataHandler().getCoverInfo().isChange());
        String cover = e().getEditDataHandler().getCoverCaption().getPath();
        assertEquals("rg", EditActivityClipTest.rgbAt(cover, 0.1f, 0.1f));
        assertEquals("g", EditActivityClipTest.rgbAt(cover, 0.9f, 0.1f));
        assertEquals("b", EditActivityClipTest.rgbAt(cover, 0.1f, 0.9f));
        assertEquals("r", EditActivityClipTest.rgbAt(cover, 0.9f, 0.9f));
    }

    /** 导入 on the cover panel, then the ✓ on the one picture of the gallery's shown page, as seen on the screen. */
    private void pickCoverPicture() throws Exception {
        e().findViewById(R.id.ll_cover).findViewById(R.id.btnImport).performClick();
        idle(500);
        ViewGroup pages = e().findViewById(R.id.fragment_materials);
        RecyclerView grid = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getVisibility() == View.VISIBLE) grid = pages.getChildAt(i).findViewById(R.id.rvVideosSelector);
        }
        RecyclerView shown = grid;
        RecorderTestSupport.await(() -> shown.getChildCount() == 1);
        View tick = shown.getChildAt(0).findViewById(R.id.selected);
        assertTrue(tick.getGlobalVisibleRect(new Rect()));
        tick.performClick();
        idle(500);
    }

    /** A new text from the text menu: what is typed in its box becomes the caption's text. */
    @Test
    public void newText() throws Exception {
        e().findViewById(R.id.rb_texts).performClick();
        idle(300);
        tapMenu(R.id.btn_new_text);
        ((EditText) e().findViewById(R.id.ll_menu_fragment).findViewById(R.id.subtitle_et)).setText("Hello");
        idle(300);
        assertEquals("Hello", e().getEditDataHandler().getWordInfoExtList().get(0).getCaption().getText());
    }

    /**
     * 水印: a picture the device's media store lists, picked in the tablet's gallery; in the crop panel turned and
     * mirrored, 完成; the angle bar slid from the quarter turn (25) to 27 turns the mark 7° on the same way; the
     * watermark panel's 完成 closes it: the editor's watermark is that picture, all of it framed, turned so and
     * mirrored left-right as shown (its top and bottom, as it lies on its side). 水印 again, 添加水印, a picture turned in
     * the crop panel: the bar's angle is kept with the crop's quarter.
     */
    @Test
    public void watermark() throws Exception {
        withGreenPicture("mark.png", "64x48");
        e().findViewById(R.id.rb_watermark).performClick();
        idle(300);
        tapMenu(R.id.btn_watermark);
        pickMarkTurnedAndMirrored();
        View bar = e().findViewById(R.id.ll_menu_fragment).findViewById(R.id.sb_angle);
        float step = (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 100f;
        touch(bar, bar.getPaddingLeft() + 25 * step, 50, bar.getPaddingLeft() + 27 * step);
        assertEquals(-97, ((DragView) e().getContainer().getChildAt(0)).getRotateAngle());
        e().findViewById(R.id.ll_menu_fragment).findViewById(R.id.btnSure).performClick();
        idle(500);
        assertFalse(e().findViewById(R.id.ll_menu_fragment).isShown());
        MediaObject mark = e().getEditDataHandler().getWatermarkCollage().getMediaObject();
        assertEquals(MediaStoreWithPicture.path, mark.getMediaPath());
        assertEquals(new RectF(0, 0, 64, 48), mark.getClipRectF());
        assertEquals(97, mark.getShowAngle());
        assertEquals(FlipType.FLIP_TYPE_VERTICAL, mark.getFlipType());
        tapMenu(R.id.btn_watermark);
        tapMenu(R.id.btn_add_watermark);
        pickMarkTurnedAndMirrored();
        assertEquals(-187, ((DragView) e().getContainer().getChildAt(0)).getRotateAngle());
        assertEquals(187, e().getEditDataHandler().getWatermarkCollage().getMediaObject().getShowAngle());
    }

    /** The ✓ on the picture of the gallery shown, then in the crop panel turned, mirrored, 完成: the mark lies on the preview. */
    private void pickMarkTurnedAndMirrored() throws Exception {
        RecyclerView gallery = e().findViewById(R.id.ll_collage).findViewById(R.id.rvVideosSelector);
        assertTrue(e().findViewById(R.id.ll_gallery).isShown());
        RecorderTestSupport.await(() -> gallery.getChildCount() > 0);
        gallery.getChildAt(0).findViewById(R.id.selected).performClick();
        idle(300);
        e().findViewById(R.id.btn_crop_rotate).performClick();
        e().findViewById(R.id.btn_crop_mirror).performClick();
        e().findViewById(R.id.btn_crop_sure).performClick();
        RecorderTestSupport.await(() -> e().getContainer().getChildAt(0) instanceof DragView);
    }

    /**
     * Sound effects (music menu): the catalogue's first sound, fetched, then added at the playhead; then the music
     * panel: the cloud's first song, fetched and added the same way.
     */
    @Test
    public void catalogueSoundEffect() throws Exception {
        e().findViewById(R.id.rb_audio).performClick();
        idle(300);
        tapMenu(R.id.btn_sound_effects);
        EditActivityPanelsTest.addFirstSound(e().findViewById(R.id.ll_menu_fragment));
        assertEquals("叮", e().getEditDataHandler().getSoundList().get(0).getName());
        tapMenu(R.id.btn_music_many);
        EditActivityPanelsTest.addFirstSound(e().findViewById(R.id.ll_menu_fragment));
        assertEquals("晨光", e().getEditDataHandler().getSoundList().get(1).getName());
    }

    /**
     * 编辑 > 旋转 on the clip just loaded: the export shows the picture turned a quarter, counter-clockwise (lime to its
     * top left, red to its bottom left), upright in the middle of the wide frame.
     */
    @Test
    public void rotate() throws Exception {
        fourColours();
        pickClip();
        tapMenu(R.id.btn_edit);
        assertTrue(e().findViewById(R.id.ll_menu).findViewById(R.id.btn_edit_rotate).isEnabled());
        tapMenu(R.id.btn_edit_rotate);
        String out = export(R.id.tv_video);
        assertEquals("g", EditActivityClipTest.rgbAt(out, 0.3f, 0.1f));
        assertEquals("r", EditActivityClipTest.rgbAt(out, 0.3f, 0.9f));
    }

    /**
     * 编辑 > 裁剪: the panel over the preview, its frame laid out; turned then 取消 leaves the clip as it was; turned
     * and mirrored (left-right as shown) then confirmed: the export's corners as the panel showed them.
     */
    @Test
    public void cropPanel() throws Exception {
        fourColours();
        pickClip();
        tapMenu(R.id.btn_edit);
        tapMenu(R.id.btn_edit_crop);
        Rect frame = new Rect(), preview = new Rect();
        e().findViewById(R.id.vvp_video).getGlobalVisibleRect(preview);
        assertTrue(e().findViewById(R.id.pcv).getGlobalVisibleRect(frame) && frame.height() > 200
                && frame.contains(preview.centerX(), preview.centerY()));
        e().findViewById(R.id.btn_crop_rotate).performClick();
        e().findViewById(R.id.btn_crop_cancel).performClick();
        idle(300);
        assertEquals(0, e().getSceneList().get(0).getAllMedia().get(0).getShowAngle());
        tapMenu(R.id.btn_edit_crop);
        e().findViewById(R.id.btn_crop_rotate).performClick();
        e().findViewById(R.id.btn_crop_mirror).performClick();
        e().findViewById(R.id.btn_crop_sure).performClick();
        idle(300);
        String out = export(R.id.tv_video);
        assertEquals("rg", EditActivityClipTest.rgbAt(out, 0.1f, 0.1f));
        assertEquals("g", EditActivityClipTest.rgbAt(out, 0.9f, 0.1f));
        assertEquals("b", EditActivityClipTest.rgbAt(out, 0.1f, 0.9f));
        assertEquals("r", EditActivityClipTest.rgbAt(out, 0.9f, 0.9f));
    }

    @Test
    public void exportMp4() throws Exception {
        assertEquals("ftyp", head(export(R.id.tv_video)).substring(4));
    }

    @Test
    public void exportGif() throws Exception {
        assertTrue(head(export(R.id.tv_gif)).startsWith("GIF8"));
    }

    /** The device's media store listing one picture. */
    public static class MediaStoreWithPicture extends ContentProvider {
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) cursor.addRow(new Object[] {1, path, "1", "hdve"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
