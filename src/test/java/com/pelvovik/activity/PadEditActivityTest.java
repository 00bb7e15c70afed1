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
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.AnimationObject;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.pelvovik.R;
import com.pelvovik.adapter.AnimDataAdapter;
import com.pelvovik.adapter.CategoryAdapter;
import com.pelvovik.adapter.CoverTemplateAdapter;
import com.pelvovik.adapter.EffectsDataAdapter;
import com.pelvovik.adapter.FilterLookupAdapter;
import com.pelvovik.adapter.FontNewAdapter;
import com.pelvovik.adapter.FreezeAdapter;
import com.pelvovik.adapter.ImageAdapter;
import com.pelvovik.adapter.SubtitleAdapter;
import com.pelvovik.adapter.SubtitleTemplateAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.cover.PadCoverFragment;
import com.pelvovik.manager.EffectManager;
import com.pelvovik.fragment.edit.DoodleNewFragment;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.doodle.DoodleInfo;
import com.pelvovik.ui.DragView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.utils.PathUtils;
import com.solnero.androidrecorder.RecorderTestSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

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
        MediaStoreWithPicture.more.clear();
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

    /** 画中画: the media store's green picture of the given size added from the tablet's gallery. */
    private void addPip(String size) throws Exception {
        withGreenPicture("green.png", size);
        e().findViewById(R.id.rb_pip).performClick();
        RecyclerView gallery = e().findViewById(R.id.ll_collage).findViewById(R.id.rvVideosSelector);
        RecorderTestSupport.await(() -> gallery.getChildCount() > 0);
        gallery.getChildAt(0).findViewById(R.id.selected).performClick();
        idle(500);
    }

    /**
     * 水印: the media store's 64x48 green picture picked in the tablet's gallery, in the crop panel turned and mirrored
     * (or not), 完成: the mark lies on the picture and the watermark panel is open.
     */
    private void addWatermark(boolean turned) throws Exception {
        withGreenPicture("mark.png", "64x48");
        e().findViewById(R.id.rb_watermark).performClick();
        idle(300);
        tapMenu(R.id.btn_watermark);
        pickMark(turned);
    }

    /** The ✓ on the picture of the gallery shown, then in the crop panel (turned and mirrored if asked) 完成. */
    private void pickMark(boolean turned) throws Exception {
        RecyclerView gallery = e().findViewById(R.id.ll_collage).findViewById(R.id.rvVideosSelector);
        assertTrue(e().findViewById(R.id.ll_gallery).isShown());
        RecorderTestSupport.await(() -> gallery.getChildCount() > 0);
        gallery.getChildAt(0).findViewById(R.id.selected).performClick();
        idle(300);
        if (turned) {
            e().findViewById(R.id.btn_crop_rotate).performClick();
            e().findViewById(R.id.btn_crop_mirror).performClick();
        }
        e().findViewById(R.id.btn_crop_sure).performClick();
        RecorderTestSupport.await(() -> e().getContainer().getChildAt(0) instanceof DragView);
        idle(500);
    }

    /** A finger on the picture (vvp_video) at (x, y), fractions of it, moved to (toX, toY); a tap where both are one. */
    private void dragOnPicture(float x, float y, float toX, float toY) {
        EditorTestSupport.dragOnPicture(e(), e().findViewById(R.id.vvp_video), x, y, toX, toY);
    }

    /** Each view lies within what the screen shows of the panel. */
    private static void assertOnPanel(View panel, int... ids) {
        Rect shown = new Rect(), control = new Rect();
        assertTrue(panel.getGlobalVisibleRect(shown));
        for (int id : ids) {
            assertTrue(panel.getResources().getResourceEntryName(id),
                    panel.findViewById(id).getGlobalVisibleRect(control) && shown.contains(control));
        }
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

    /** Plays to 1 s, then picks the clip there on the timeline. */
    private void pickClipAtOneSecond() {
        playToOneSecond();
        pickClip();
    }

    private void playToOneSecond() {
        e().findViewById(R.id.btn_play).performClick();
        idle(1000);
        e().findViewById(R.id.btn_play).performClick();
        idle(100);
    }

    /** The ruler over the thumbnails, played to 1 s: at the playhead it reads the time shown. */
    @Test
    public void rulerAtThePlayhead() {
        playToOneSecond();
        EditorTestSupport.assertRulerReadsTheTimeShown(e());
    }

    private void tapMenu(int id) {
        e().findViewById(R.id.ll_menu).findViewById(id).performClick();
        idle(300);
    }

    /** A finger's tap on the menu's button (or entry) with the given id, where the drawn screen shows it. */
    private void tapOnScreen(int id) {
        EditorTestSupport.dragOnPicture(e(), e().findViewById(R.id.ll_menu).findViewById(id), 0.5f, 0.5f, 0.5f, 0.5f);
    }

    /** A clip of the colour and length (s) made by ffmpeg, which the media store lists too. */
    private String listedClip(String name, String colour, int seconds) throws Exception {
        String clip = EditorTestSupport.ffmpeg(e(), name, "-f", "lavfi", "-i",
                "color=" + colour + ":size=160x120:rate=10:duration=" + seconds, "-pix_fmt", "yuv420p");
        MediaStoreWithPicture.more.put(clip, seconds * 1000L);
        return clip;
    }

    /** The ✓ on the item at the index of the gallery's tab shown. */
    private void pickInGallery(int index) throws InterruptedException {
        RecyclerView gallery = shownList(e().findViewById(R.id.ll_collage));
        RecorderTestSupport.await(() -> gallery.getChildCount() > index);
        gallery.getChildAt(index).findViewById(R.id.selected).performClick();
        idle(500);
    }

    private static RecyclerView shownList(View v) {
        if (v.getId() == R.id.rvVideosSelector && v.isShown()) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The mean volume (dB) of the file's sound. */
    static float meanVolume(String file) throws Exception {
        String log = EditActivityClipTest.run("ffmpeg", "-i", file, "-af", "volumedetect", "-f", "null", "-");
        return Float.parseFloat(log.replaceFirst("(?s).*mean_volume: (\\S+) dB.*", "$1"));
    }

    /** The tab, then the button of its menu: the panel it opens. */
    private View openPanel(int tab, int button) {
        e().findViewById(tab).performClick();
        idle(300);
        tapMenu(button);
        return e().findViewById(R.id.ll_menu_fragment);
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
        pickClipAtOneSecond();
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
     * 音量 on the clip: its volume entry, tapped where the screen shows it, opens the bar, whose step lowers the clip's
     * level; the bar's 确定 (back to the clip's menu), its 音量 again: the volume row shows that level; 静音 silences the
     * clip (the row shows 0), in the export too.
     */
    @Test
    public void clipVolume() throws Exception {
        pickClip();
        tapMenu(R.id.btn_volume);
        tapOnScreen(R.id.rl_volume);
        View bar = e().findViewById(R.id.ll_menu_fragment).findViewById(R.id.sb_factor);
        touch(bar, bar.getWidth() / 4f, 50, bar.getWidth() / 4f);
        MediaObject clip = e().getSceneList().get(0).getAllMedia().get(0);
        assertTrue(clip.getMixFactor() < 100);
        e().findViewById(R.id.ll_menu_fragment).findViewById(R.id.btnSure).performClick();
        idle(300);
        tapMenu(R.id.btn_volume);
        TextView row = e().findViewById(R.id.ll_menu).findViewById(R.id.tv_volume);
        assertEquals(String.valueOf(clip.getMixFactor()), row.getText().toString());
        tapMenu(R.id.btn_volume_mute);
        assertEquals(0, clip.getMixFactor());
        assertEquals("0", row.getText().toString());
        assertTrue(meanVolume(export(R.id.tv_video)) < -80);
    }

    /** The clip's 替换, tapped where the screen shows it: a 5 s clip of the media store takes its place. */
    @Test
    public void clipReplaced() throws Exception {
        String blue = listedClip("blue.mp4", "blue", 5);
        withGreenPicture("green.png", "64x48");
        pickClip();
        tapOnScreen(R.id.btn_replace);
        pickInGallery(0);
        assertEquals(1, e().getSceneList().size());
        assertEquals(blue, e().getSceneList().get(0).getAllMedia().get(0).getMediaPath());
    }

    /**
     * 画中画: a picture the device's media store lists, added from the tablet's gallery; the pip menu's crop panel:
     * turned then 取消 leaves the item as it was; turned and mirrored (left-right as shown) then confirmed: the item
     * holds the part framed, the turn, and the mirror on its own axis.
     */
    @Test
    public void pipCrop() throws Exception {
        addPip("320x240");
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

    /** 封面: the cover panel, opened and shown. */
    private View openCover() throws InterruptedException {
        e().findViewById(R.id.rb_cover).performClick();
        RecorderTestSupport.await(() -> e().findViewById(R.id.ll_cover).findViewById(R.id.tvAddSticker) != null);
        idle(500);
        return e().findViewById(R.id.ll_cover);
    }

    /** The cover panel's editor, whose data holds the cover's texts and stickers. */
    private VideoHandlerListener coverRoot() {
        for (Fragment f : e().getSupportFragmentManager().getFragments()) {
            if (f instanceof PadCoverFragment) {
                return (VideoHandlerListener) f.getChildFragmentManager().findFragmentById(R.id.fragmentParent);
            }
        }
        return null;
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

    /**
     * 封面: the cover panel's layers lie over its picture; a picture from the album added there as a sticker, tapped on
     * the picture and dragged to its lower right, then a text added and dragged so: each is kept there in the cover.
     */
    @Test
    public void coverSticker() throws Exception {
        View panel = openCover();
        panel.findViewById(R.id.tvAddSticker).performClick();
        idle(300);
        panel.findViewById(R.id.local_sticker).performClick();
        String png = EditorTestSupport.ffmpeg(e(), "green.png", "-f", "lavfi", "-i", "color=green:size=64x64", "-frames:v", "1");
        shadowOf(e()).receiveResult(shadowOf(e()).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("album_result", new ArrayList<>(Collections.singletonList(png))));
        idle(500);
        panel.findViewById(R.id.btnSure).performClick(); // the sticker panel closes
        idle(300);
        View picture = panel.findViewById(R.id.vvp_video);
        EditorTestSupport.assertOver(picture, panel.findViewById(R.id.linear_container), panel.findViewById(R.id.dbl_view),
                panel.findViewById(R.id.drag_word));
        VideoHandlerListener root = coverRoot();
        RectF sticker = root.getEditDataHandler().getStickerList().get(0).getRectOriginal();
        float[] on = EditorTestSupport.at(picture, sticker.centerX() / picture.getWidth(), sticker.centerY() / picture.getHeight());
        EditorTestSupport.drag(e(), on, on); // a tap picks it
        EditorTestSupport.drag(e(), on, EditorTestSupport.at(picture, 0.75f, 0.75f));
        panel.findViewById(R.id.tvAddText).performClick();
        idle(300);
        ((EditText) panel.findViewById(R.id.subtitle_et)).setText("my cover");
        panel.findViewById(R.id.btnSure).performClick(); // the text panel closes
        idle(300);
        RectF text = root.getEditDataHandler().getWordInfoExtList().get(0).getShowRectF();
        on = EditorTestSupport.at(picture, text.centerX(), text.centerY());
        EditorTestSupport.drag(e(), on, on);
        EditorTestSupport.drag(e(), on, EditorTestSupport.at(picture, 0.75f, 0.75f));
        panel.findViewById(R.id.btnSure).performClick();
        RecorderTestSupport.await(() -> e().getEditDataHandler().getCoverInfo().isChange());
        float[] kept = e().getEditDataHandler().getCoverInfo().getStickerList().get(0).getCenterxy();
        assertEquals(0.75f, kept[0], 0.02f);
        assertEquals(0.75f, kept[1], 0.02f);
        RectF word = e().getEditDataHandler().getCoverInfo().getWordInfoExtList().get(0).getShowRectF();
        assertEquals(0.75f, word.centerX(), 0.02f);
        assertEquals(0.75f, word.centerY(), 0.02f);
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

    /**
     * A new text from the text menu: what is typed in its box becomes the caption's text; its bubble tab's first
     * catalogue style, tapped, becomes its bubble; its font tab's font, its font file.
     */
    @Test
    public void newText() throws Exception {
        e().findViewById(R.id.rb_texts).performClick();
        idle(300);
        tapMenu(R.id.btn_new_text);
        ((EditText) e().findViewById(R.id.ll_menu_fragment).findViewById(R.id.subtitle_et)).setText("Hello");
        idle(300);
        WordInfoExt word = e().getEditDataHandler().getWordInfoExtList().get(0);
        assertEquals("Hello", word.getCaption().getText());
        e().findViewById(R.id.ll_menu_fragment).findViewById(R.id.menu_bubble).performClick();
        idle(300);
        EditActivityPanelsTest.pick(e().findViewById(R.id.ll_menu_fragment), SubtitleAdapter.class, 0);
        RecorderTestSupport.await(() -> "1".equals(word.getResourceId()));
        e().findViewById(R.id.ll_menu_fragment).findViewById(R.id.menu_font).performClick();
        EditActivityPanelsTest.pick(e().findViewById(R.id.ll_menu_fragment), FontNewAdapter.class, 1);
        RecorderTestSupport.await(() -> word.getFontInfo() != null);
        EditActivityOverlayTest.assertDraws(word.getFontInfo().getLocalPath(), word.getCaptionItem().getFontFile());
    }

    /**
     * 水印: a picture the device's media store lists, picked in the tablet's gallery; in the crop panel turned and
     * mirrored, 完成; the angle bar slid from the quarter turn (25) to 27 turns the mark 7° on the same way; the
     * watermark panel's 完成 closes it: the editor's watermark is that picture, all of it framed, turned so and
     * mirrored left-right as shown (its top and bottom, as it lies on its side). 添加水印 straight after, a picture turned
     * in the crop panel: it takes the mark's place, the bar's angle kept with the crop's quarter.
     */
    @Test
    public void watermark() throws Exception {
        addWatermark(true);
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
        assertTrue(e().findViewById(R.id.ll_menu).findViewById(R.id.btn_add_watermark).isShown());
        tapMenu(R.id.btn_add_watermark);
        pickMark(true);
        RecorderTestSupport.await(() -> ((DragView) e().getContainer().getChildAt(0)).getRotateAngle() == -187);
        assertEquals(187, e().getEditDataHandler().getWatermarkCollage().getMediaObject().getShowAngle());
    }

    /**
     * Sound effects (music menu): the catalogue's first sound, fetched, then added at the playhead; then the music
     * panel: the cloud's first song, fetched and added the same way. The sound, tapped on the track: the audio's own row
     * of the menu; its 音量 bar shows the level 100 mid-bar and a step left lowers it; 删除 takes it away, the song stays.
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
        EditActivityOverlayTest.tapOnTrack(e(), e().getEditDataHandler().getSoundList().get(0).getId());
        assertTrue(e().findViewById(R.id.ll_menu3_audio).isShown());
        tapMenu(R.id.btn_audio_volume);
        EditorTestSupport.volumeStepLeft(e().findViewById(R.id.ll_menu_fragment).findViewById(R.id.sb_factor));
        int level = e().getEditDataHandler().getSoundList().get(0).getMixFactor();
        assertTrue(level + "", level > 50 && level < 100);
        e().findViewById(R.id.btn_delete).performClick();
        idle(300);
        assertEquals(1, e().getEditDataHandler().getSoundList().size());
        assertEquals("晨光", e().getEditDataHandler().getSoundList().get(0).getName());
    }

    /**
     * A sound effect past the first screen of a 6 s clip: played to 4.4 s, 叮 added there; the audio tab left and
     * opened again, the timeline swiped to its end: 叮, tapped where the screen shows it, shows the audio's own row.
     */
    @Test
    public void soundPastTheFirstScreen() throws Exception {
        editor.destroy();
        Activity host = EditorTestSupport.host();
        open(host, EditorTestSupport.ffmpeg(host, "six.mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10", "-t", "6",
                "-pix_fmt", "yuv420p"));
        e().findViewById(R.id.rb_audio).performClick();
        idle(300);
        e().findViewById(R.id.btn_play).performClick();
        idle(4400);
        e().findViewById(R.id.btn_play).performClick();
        idle(100);
        tapMenu(R.id.btn_sound_effects);
        EditActivityPanelsTest.addFirstSound(e().findViewById(R.id.ll_menu_fragment));
        SoundInfo sound = e().getEditDataHandler().getSoundList().get(0);
        leaveMenu();
        e().findViewById(R.id.rb_audio).performClick();
        idle(300);
        float[] thumbnails = EditorTestSupport.at(e().findViewById(R.id.thumbnail), 0, 0.5f);
        EditorTestSupport.drag(e(), new float[] {900, thumbnails[1]}, new float[] {100, thumbnails[1]});
        DataGroupView track = e().findViewById(R.id.data_group);
        View screen = track.getRootView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        RectF item = track.getCurrentData(sound.getId()).getShowRectF();
        Rect at = EditorTestSupport.bounds(track), shown = new Rect();
        float[] on = {at.left + item.centerX(), at.top + item.centerY()};
        assertTrue("on the screen", e().findViewById(R.id.hsv_timeline).getGlobalVisibleRect(shown)
                && shown.contains((int) on[0], (int) on[1]));
        EditorTestSupport.drag(e(), on, on);
        assertTrue(e().findViewById(R.id.ll_menu3_audio).isShown());
    }

    /**
     * 滤镜: a filter added, its panel and the tab left; the tab opened again, the filter tapped on its track, the
     * timeline swiped by a finger on the track: the playhead follows the swipe, and 复制 lays the copy from there.
     */
    @Test
    public void filterCopiedWhereSwiped() throws Exception {
        EditDataHandler data = e().getEditDataHandler();
        View panel = openPanel(R.id.rb_filter, R.id.btn_new_filter);
        EditActivityPanelsTest.pick(panel, FilterLookupAdapter.class, 0);
        RecorderTestSupport.await(() -> !data.getFilterList().isEmpty());
        e().onBackPressed(); // out of the filter panel
        idle(500);
        leaveMenu();
        e().findViewById(R.id.rb_filter).performClick();
        idle(300);
        EditorTestSupport.tapTimelineItem(e(), 0, false);
        int before = e().getCurrentPosition();
        float[] row = EditorTestSupport.at(e().findViewById(R.id.data_group), 0, 0.5f);
        EditorTestSupport.drag(e(), new float[] {700, row[1]}, new float[] {491, row[1]});
        int at = e().getCurrentPosition();
        tapMenu(R.id.btn_filter3_copy);
        int copy = data.getFilterList().get(1).getStartTime();
        // 209 px of the timeline's 150 px a second: over a second
        assertTrue(before + " to " + at + ", copy from " + copy, at - before > 1000 && Math.abs(copy - at) < 50);
    }

    /**
     * 编辑 > 旋转 on the clip just loaded: the export shows the picture turned a quarter, counter-clockwise (lime to its
     * top left, red to its bottom left), upright in the middle of the wide frame.
     */
    /** A clip's in animation from the catalogue (after "none"), fetched on the tap, taken for 1 s. */
    @Test
    public void catalogueClipAnimation() throws Exception {
        pickClip();
        tapMenu(R.id.btn_anim);
        tapMenu(R.id.btn_anim_in);
        EditActivityPanelsTest.pick(e().findViewById(R.id.ll_menu_fragment), AnimDataAdapter.class, 1);
        MediaObject media = e().getSceneList().get(0).getAllMedia().get(0);
        RecorderTestSupport.await(() -> media.getTag() instanceof VideoOb && ((VideoOb) media.getTag()).getInAnimInfo() != null
                && ((VideoOb) media.getTag()).getInAnimInfo().getAnimId() > 0); // registered
        assertEquals(1f, ((VideoOb) media.getTag()).getInAnimInfo().getAnimDuration(), 0.01f);
    }

    /**
     * Doodle's pens: a stroke on the picture with the default pen; the catalogue's first pen, fetched on the tap, is
     * the doodle's, and a stroke with it; 确定: the doodle keeps both strokes.
     */
    @Test
    public void catalogueDoodlePen() throws Exception {
        View panel = openPanel(R.id.rb_doodle, R.id.btn_doodle);
        dragOnPicture(0.2f, 0.3f, 0.8f, 0.3f);
        EditActivityPanelsTest.pick(panel, CategoryAdapter.class, 0);
        DoodleInfo doodle = e().getEditDataHandler().getDoodleList().get(0);
        RecorderTestSupport.await(() -> "方刷".equals(doodle.getConfig().getName()));
        dragOnPicture(0.2f, 0.7f, 0.8f, 0.7f);
        for (Fragment f : e().getSupportFragmentManager().getFragments()) { // the doodle panel's own 确定 (the 涂鸦 panel's lies before it)
            if (f instanceof DoodleNewFragment) f.requireView().findViewById(R.id.btnSure).performClick();
        }
        RecorderTestSupport.await(() -> e().getContainer().getChildCount() == 0);
        assertEquals(Collections.singletonList(doodle), e().getEditDataHandler().getDoodleList());
        assertEquals(2, doodle.getDoodle().getDoodleItemList().size());
    }

    /** Particles: the catalogue's particle, fetched on the tap, then a finger held on the picture while it plays adds one. */
    @Test
    public void catalogueParticle() throws Exception {
        View panel = openPanel(R.id.rb_effect, R.id.btn_particle);
        EditActivityPanelsTest.pick(panel, CategoryAdapter.class, 0);
        assertEquals(1, EditActivityPanelsTest.particlesAfterHolding(e(), e().getEditDataHandler()));
    }

    /**
     * 特效 (the catalogue's first effect, fetched on the tap), 滤镜 and 粒子 (its own tab), each added and its panel left,
     * then its item tapped on its track: each shows its own menu row (the effect's, the filter's, the particle's), whose
     * 删除 takes it out of the editor's data (the filter off the clip the export takes).
     */
    @Test
    public void effectFilterParticleSelectedAgain() throws Exception {
        EditDataHandler data = e().getEditDataHandler();
        e().findViewById(R.id.rb_effect).performClick(); // no effect yet: its catalogue opens
        idle(300);
        View panel = e().findViewById(R.id.ll_menu_fragment);
        String file = ((EffectsDataAdapter) EditActivityPanelsTest.pick(panel, EffectsDataAdapter.class, 0).getAdapter()).getItem(0).getFile();
        RecorderTestSupport.await(() -> EffectManager.getInstance().getRegistered(file) != 0 && data.getEffectList().size() == 1);
        panel.findViewById(R.id.btnSure).performClick();
        idle(300);
        EditorTestSupport.tapTimelineItem(e(), 0, false);
        assertTrue(e().findViewById(R.id.ll_menu3_effect).isShown());
        tapMenu(R.id.btn_effect_delete);
        assertTrue(data.getEffectList().isEmpty());

        panel = openPanel(R.id.rb_filter, R.id.btn_new_filter);
        EditActivityPanelsTest.pick(panel, FilterLookupAdapter.class, 0);
        RecorderTestSupport.await(() -> !data.getFilterList().isEmpty());
        VisualFilterConfig config = data.getFilterList().get(0).getLookupConfig();
        e().onBackPressed(); // out of the filter panel
        idle(500);
        EditorTestSupport.tapTimelineItem(e(), 0, false);
        assertTrue(e().findViewById(R.id.ll_menu3_filter).isShown());
        tapMenu(R.id.btn_filter3_delete);
        assertTrue(data.getFilterList().isEmpty());
        assertFalse(e().getSceneList().get(0).getAllMedia().get(0).getFilterList().contains(config));

        panel = openPanel(R.id.rb_particle, R.id.btn_particle);
        EditActivityPanelsTest.pick(panel, CategoryAdapter.class, 0);
        assertEquals(1, EditActivityPanelsTest.particlesAfterHolding(e(), data));
        panel.findViewById(R.id.btnSure).performClick();
        idle(300);
        EditorTestSupport.tapTimelineItem(e(), 0, false);
        assertTrue(e().findViewById(R.id.ll_menu3_particle).isShown());
        tapMenu(R.id.btn_particle_delete3);
        assertEquals(0, EditActivityPanelsTest.particles(data));
    }

    /** Canvas style: the catalogue's picture (after "none" and the album), fetched on the tap, is the scene's background. */
    @Test
    public void catalogueCanvasStyle() throws Exception {
        View panel = openPanel(R.id.rb_background, R.id.btn_canvas_style);
        EditActivityPanelsTest.pick(panel, ImageAdapter.class, 2);
        RecorderTestSupport.await(() -> e().getSceneList().get(0).getBackground() != null);
        assertTrue(new File(e().getSceneList().get(0).getBackground().getMediaPath()).length() > 0);
    }

    /** 封面, 模板: the catalogue's first cover template, fetched on the tap, puts its title on the cover. */
    @Test
    public void coverTemplate() throws Exception {
        View panel = openCover();
        panel.findViewById(R.id.tvAddTemplate).performClick();
        idle(300);
        EditActivityPanelsTest.pick(panel.findViewById(R.id.templatefragment), CoverTemplateAdapter.class, 0);
        EditDataHandler data = coverRoot().getEditDataHandler();
        RecorderTestSupport.await(() -> !data.getWordInfoExtList().isEmpty());
        assertEquals("封面标题", data.getWordInfoExtList().get(0).getText());
    }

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

    /**
     * 跟踪 on a mosaic (水印, 马赛克) on a denser tablet screen (xhdpi: the picture wide enough for the box's handles), on
     * the moving square: picked on its track, its menu's 跟踪 opens the panel with the box; 开始 gives the mosaic's
     * region key frames following the square; then its mark, a second 开始 and 重置 as EditorTestSupport.markedSecondStartAndReset says.
     */
    @Test
    @Config(qualifiers = "xlarge-land-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mosaicTracked() throws Exception {
        onSquare();
        e().findViewById(R.id.rb_watermark).performClick();
        idle(300);
        tapMenu(R.id.btn_mosaic);
        MOInfo mosaic = e().getEditDataHandler().getMOInfoList().get(0);
        RectF at = new RectF(mosaic.getShowRectF());
        EditorTestSupport.tapTrack(e().findViewById(R.id.data_group), e().getResources().getDisplayMetrics().widthPixels / 2f + 1);
        tapOnScreen(R.id.btn_track);
        EditorTestSupport.trackSquare(e(), e().findViewById(R.id.vvp_video), mosaic);
        EditorTestSupport.assertFollowsSquare(mosaic, mosaic.getObject().getAnimationList(), at);
        EditorTestSupport.markedSecondStartAndReset(e(), mosaic, false, R.id.btn_track, () -> mosaic.getObject().getAnimationList());
    }

    /**
     * 跟踪 on a sticker (xhdpi, as mosaicTracked), laid at the picture's middle over the square's start: tapped on the
     * picture, its menu's track button opens the panel with the box; 开始 gives its frame objects (the engine's) key
     * frames following the square; then its mark, a second 开始 and 重置.
     */
    @Test
    @Config(qualifiers = "xlarge-land-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stickerTracked() throws Exception {
        onSquare();
        addSticker();
        StickerInfo sticker = e().getEditDataHandler().getStickerList().get(0);
        View picture = e().findViewById(R.id.vvp_video);
        float x = sticker.getRectOriginal().centerX() / picture.getWidth(), y = sticker.getRectOriginal().centerY() / picture.getHeight();
        dragOnPicture(x, y, x, y);
        RectF at = EditorTestSupport.onPicture(sticker);
        tapOnScreen(R.id.btn_sticker_track);
        EditorTestSupport.trackSquare(e(), picture, sticker);
        EditorTestSupport.assertFollowsSquare(sticker, sticker.getList().get(0).getAnimationList(), at);
        EditorTestSupport.markedSecondStartAndReset(e(), sticker, false, R.id.btn_sticker_track, () -> sticker.getList().get(0).getAnimationList());
    }

    /**
     * 跟踪 on a caption (xhdpi, as mosaicTracked), typed and saved, at the picture's middle over the square's start:
     * tapped on the picture, its menu's track button opens the panel with the box; 开始 gives its engine object key frames
     * following the square; then its mark, a second 开始 and 重置.
     */
    @Test
    @Config(qualifiers = "xlarge-land-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captionTracked() throws Exception {
        onSquare();
        View panel = openPanel(R.id.rb_texts, R.id.btn_new_text);
        ((EditText) panel.findViewById(R.id.subtitle_et)).setText("Hello");
        idle(300);
        panel.findViewById(R.id.subtitle_save).performClick();
        idle(300);
        WordInfoExt caption = e().getEditDataHandler().getWordInfoExtList().get(0);
        RectF at = new RectF(caption.getShowRectF());
        dragOnPicture(at.centerX(), at.centerY(), at.centerX(), at.centerY());
        tapOnScreen(R.id.btn_text_track);
        EditorTestSupport.trackSquare(e(), e().findViewById(R.id.vvp_video), caption);
        EditorTestSupport.assertFollowsSquare(caption, caption.getCaption().getKeyFrameAnimateList(), at);
        EditorTestSupport.markedSecondStartAndReset(e(), caption, false, R.id.btn_text_track, () -> caption.getCaption().getKeyFrameAnimateList());
    }

    /** The editor opened afresh on the moving square (EditorTestSupport.movingSquare). */
    private void onSquare() throws Exception {
        editor.destroy();
        Activity host = EditorTestSupport.host();
        open(host, EditorTestSupport.movingSquare(host));
    }

    /** The preview's layers lie over the picture as the screen shows it. */
    @Test
    public void layersOverPicture() {
        Rect picture = new Rect(), layer = new Rect();
        e().findViewById(R.id.vvp_video).getGlobalVisibleRect(picture);
        for (int id : new int[] {R.id.linear_container, R.id.paint_view, R.id.dbl_view, R.id.doodleView}) {
            assertTrue(e().findViewById(id).getGlobalVisibleRect(layer));
            assertEquals(picture, layer);
        }
    }

    /**
     * 画中画: the picture added from the gallery, its frame round it, the menu left; a tap on it on the picture selects it
     * and shows its own menu, a drag moves it, its 替换 (tapped where the screen shows it) puts a second picture of the
     * media store in its place, the menu's 复制 adds a second.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pipTappedAndMovedOnPicture() throws Exception {
        String red = EditorTestSupport.ffmpeg(e(), "red.png", "-f", "lavfi", "-i", "color=red:size=64x48", "-frames:v", "1");
        MediaStoreWithPicture.more.put(red, 0L);
        addPip("64x48");
        EditorTestSupport.assertPipFrame(e(), e().getEditDataHandler().getCollageList().get(0).getMediaObject().getShowRectF()); // picked once added
        for (int cancel : new int[] {R.id.rb_cancel_2, R.id.rb_cancel_3, R.id.rb_cancel_4}) {
            if (e().findViewById(R.id.ll_menu).findViewById(cancel).isShown()) tapMenu(cancel);
        }
        assertFalse(e().findViewById(R.id.drag_pip).isShown());
        RectF pip = new RectF(e().getEditDataHandler().getCollageList().get(0).getMediaObject().getShowRectF());
        dragOnPicture(pip.centerX(), pip.centerY(), pip.centerX(), pip.centerY());
        assertTrue(e().findViewById(R.id.drag_pip).isShown());
        assertTrue(e().findViewById(R.id.ll_menu3_pip).isShown());
        dragOnPicture(pip.centerX(), pip.centerY(), pip.centerX() + 0.1f, pip.centerY() + 0.1f);
        RectF moved = e().getEditDataHandler().getCollageList().get(0).getMediaObject().getShowRectF();
        assertEquals(pip.centerX() + 0.1f, moved.centerX(), 0.03f);
        assertEquals(pip.centerY() + 0.1f, moved.centerY(), 0.03f);
        tapOnScreen(R.id.btn_pip_replace);
        pickInGallery(1); // the pictures: the pip's, then the red one
        assertEquals(1, e().getEditDataHandler().getCollageList().size());
        assertEquals(red, e().getEditDataHandler().getCollageList().get(0).getMediaObject().getMediaPath());
        tapMenu(R.id.btn_pip_copy);
        assertEquals(2, e().getEditDataHandler().getCollageList().size());
    }

    /**
     * 画中画: a 4 s clip of the media store, selected on the picture; its 替换 (tapped where the screen shows it) refuses a
     * 2 s clip with its prompt and puts a 4 s one in its place; 音量, 静音 silences it, and the volume entry (tapped where
     * shown) opens the bar, whose step raises its level again.
     */
    @Test
    public void pipClipReplacedAndMuted() throws Exception {
        String first = listedClip("pip.mp4", "green", 4);
        listedClip("short.mp4", "red", 2);
        String blue = listedClip("bluepip.mp4", "blue", 4);
        withGreenPicture("green.png", "64x48");
        e().findViewById(R.id.rb_pip).performClick();
        pickInGallery(1); // all media: the picture, then the clips
        leaveMenu();
        List<CollageInfo> pips = e().getEditDataHandler().getCollageList();
        RectF pip = new RectF(pips.get(0).getMediaObject().getShowRectF());
        dragOnPicture(pip.centerX(), pip.centerY(), pip.centerX(), pip.centerY());
        tapOnScreen(R.id.btn_pip_replace);
        pickInGallery(1); // the clips: the pip's, the 2 s one, the blue one
        assertEquals(e().getString(R.string.media_time_prompt, 4f), ShadowToast.getTextOfLatestToast());
        assertEquals(first, pips.get(0).getMediaObject().getMediaPath());
        pickInGallery(2);
        assertEquals(1, pips.size());
        assertEquals(blue, pips.get(0).getMediaObject().getMediaPath());
        tapMenu(R.id.btn_pip_volume);
        tapMenu(R.id.btn_volume_mute);
        assertEquals(0, pips.get(0).getMediaObject().getMixFactor());
        tapOnScreen(R.id.rl_volume);
        View bar = e().findViewById(R.id.ll_menu_fragment).findViewById(R.id.sb_factor);
        touch(bar, bar.getWidth() * 0.75f, 50, bar.getWidth() * 0.75f);
        assertTrue(pips.get(0).getMediaObject().getMixFactor() > 0);
    }

    /** 水印: the mark dragged on the picture, the panel's 完成: the watermark lies where it was dropped. */
    @Test
    public void watermarkMovedOnPicture() throws Exception {
        addWatermark(false);
        dragOnPicture(0.5f, 0.5f, 0.6f, 0.65f);
        e().findViewById(R.id.ll_menu_fragment).findViewById(R.id.btnSure).performClick();
        idle(500);
        RectF mark = e().getEditDataHandler().getWatermarkCollage().getMediaObject().getShowRectF();
        assertEquals(0.6f, mark.centerX(), 0.03f);
        assertEquals(0.65f, mark.centerY(), 0.03f);
    }

    /**
     * 水印 placed, dragged, 完成; 编辑水印 again: the mark shows where it lies, and 完成 keeps it there; opened once more,
     * 取消 leaves it there too.
     */
    @Test
    public void watermarkReopened() throws Exception {
        addWatermark(false);
        dragOnPicture(0.5f, 0.5f, 0.6f, 0.65f);
        View sure = e().findViewById(R.id.ll_menu_fragment).findViewById(R.id.btnSure);
        sure.performClick();
        idle(500);
        tapMenu(R.id.btn_watermark);
        View shown = e().getContainer().getChildAt(0);
        assertTrue(shown instanceof DragView);
        assertEquals(0.6f, ((DragView) shown).getShowRectF().centerX(), 0.03f);
        assertEquals(0.65f, ((DragView) shown).getShowRectF().centerY(), 0.03f);
        sure.performClick();
        idle(500);
        tapMenu(R.id.btn_watermark);
        tapMenu(R.id.rb_cancel_3);
        RectF mark = e().getEditDataHandler().getWatermarkCollage().getMediaObject().getShowRectF();
        assertEquals(0.6f, mark.centerX(), 0.03f);
        assertEquals(0.65f, mark.centerY(), 0.03f);
    }

    /** 变形 on the clip: each of its four corners, at the picture's corners, dragged by its drawn dot a fifth of the way in. */
    @Test
    public void morphCornersDragged() throws Exception {
        pickClip();
        tapMenu(R.id.btn_morph);
        float[][] corners = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        View picture = e().findViewById(R.id.vvp_video);
        float ix = 5f / picture.getWidth(), iy = 5f / picture.getHeight();
        for (float[] c : corners) { // each dot taken 5 px inside its corner
            float x = c[0] == 0 ? ix : 1 - ix, y = c[1] == 0 ? iy : 1 - iy, d = 0.2f - 0.4f * c[0], dy = 0.2f - 0.4f * c[1];
            dragOnPicture(x, y, x + d, y + dy);
        }
        MediaObject clip = e().getSceneList().get(0).getAllMedia().get(0);
        assertFalse(clip.isShowByRectF());
        PointF[] at = {clip.getLt(), clip.getRt(), clip.getRb(), clip.getLb()};
        for (int i = 0; i < 4; i++) {
            assertEquals("x" + i, 0.2f + 0.6f * corners[i][0], at[i].x, 0.03f);
            assertEquals("y" + i, 0.2f + 0.6f * corners[i][1], at[i].y, 0.03f);
        }
    }

    /**
     * 涂鸦: a stroke drawn across the picture on the screen is a doodle on the timeline, its picture saved. It, a pen's
     * stroke, then (the menu left) 马赛克: each is an item on its tab's track; a tap beside it there picks nothing, a tap
     * on it picks it and shows its own menu, whose 删除 takes it away.
     */
    @Test
    public void doodleOnPicture() throws Exception {
        e().findViewById(R.id.rb_doodle).performClick();
        idle(300);
        tapMenu(R.id.btn_graffiti);
        dragOnPicture(0.2f, 0.5f, 0.8f, 0.5f);
        assertEquals(1, e().getEditDataHandler().getGraffitiList().size());
        assertTrue(new File(e().getEditDataHandler().getGraffitiList().get(0).getLiteObject().getPath()).length() > 0);
        pickOnTrackAndDelete(e().getEditDataHandler().getGraffitiList());
        tapMenu(R.id.btn_doodle);
        dragOnPicture(0.2f, 0.3f, 0.8f, 0.3f);
        EditActivityOverlayTest.penPanelSure(e());
        RecorderTestSupport.await(() -> e().getContainer().getChildCount() == 0);
        pickOnTrackAndDelete(e().getEditDataHandler().getDoodleList());
        leaveMenu();
        e().findViewById(R.id.rb_watermark).performClick();
        idle(300);
        tapMenu(R.id.btn_mosaic);
        pickOnTrackAndDelete(e().getEditDataHandler().getMOInfoList());
    }

    /** The menu's ✕ (each level's shown one). */
    private void leaveMenu() {
        for (int cancel : new int[] {R.id.rb_cancel_4, R.id.rb_cancel_3, R.id.rb_cancel_2}) {
            if (e().findViewById(R.id.ll_menu).findViewById(cancel).isShown()) tapMenu(cancel);
        }
    }

    /** The one item added lies on the track from its start (the playhead's, the track's middle): tapped, then its 删除. */
    private void pickOnTrackAndDelete(List<?> items) {
        assertEquals(1, items.size());
        View track = e().findViewById(R.id.data_group), menu = e().findViewById(R.id.ll_menu).findViewById(R.id.ll_menu3_del_copy);
        float start = e().getResources().getDisplayMetrics().widthPixels / 2f;
        EditorTestSupport.tapTrack(track, start - 2 * track.getHeight()); // beside it
        assertFalse(menu.isShown());
        EditorTestSupport.tapTrack(track, start + 1);
        assertTrue(menu.isShown());
        tapMenu(R.id.btn_delete3);
        assertEquals(0, items.size());
    }

    /** 文字, 新建文本: the caption typed, dragged on the picture to its lower right, saved: it lies there. */
    @Test
    public void captionDragged() throws Exception {
        View panel = openPanel(R.id.rb_texts, R.id.btn_new_text);
        ((EditText) panel.findViewById(R.id.subtitle_et)).setText("Hello");
        idle(300);
        RectF shown = new RectF(e().getEditDataHandler().getWordInfoExtList().get(0).getShowRectF());
        dragOnPicture(shown.centerX(), shown.centerY(), 0.8f, 0.8f);
        panel.findViewById(R.id.subtitle_save).performClick();
        idle(300);
        RectF moved = e().getEditDataHandler().getWordInfoExtList().get(0).getShowRectF();
        assertEquals(0.8f, moved.centerX(), 0.03f);
        assertEquals(0.8f, moved.centerY(), 0.03f);
    }

    /**
     * 贴纸: a picture from the album added as a sticker, the panel's 完成, tapped on the picture (its own menu shows) and
     * dragged to its lower right; its menu's 动画 gives it the catalogue's in animation.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stickerDragged() throws Exception {
        addSticker();
        RectF sticker = e().getEditDataHandler().getStickerList().get(0).getRectOriginal();
        View picture = e().findViewById(R.id.vvp_video);
        float x = sticker.centerX() / picture.getWidth(), y = sticker.centerY() / picture.getHeight();
        dragOnPicture(x, y, x, y);
        assertTrue(e().findViewById(R.id.drag_sticker).isShown());
        assertTrue(e().findViewById(R.id.ll_menu3_sticker).isShown());
        dragOnPicture(x, y, 0.8f, 0.8f);
        float[] kept = e().getEditDataHandler().getStickerList().get(0).getCenterxy();
        assertEquals(0.8f, kept[0], 0.03f);
        assertEquals(0.8f, kept[1], 0.03f);
        // 取消 closes the menu; a tap on the sticker then opens its menu again
        for (int cancel : new int[] {R.id.rb_cancel_3, R.id.rb_cancel_2}) {
            if (e().findViewById(cancel).isShown()) tapMenu(cancel);
        }
        assertFalse(e().findViewById(R.id.ll_menu).isShown());
        dragOnPicture(0.8f, 0.8f, 0.8f, 0.8f);
        assertTrue(e().findViewById(R.id.ll_menu3_sticker).isShown());
        // the catalogue's in animation (after "none"), fetched on the tap, taken for 1 s
        tapMenu(R.id.btn_sticker_anim);
        EditActivityPanelsTest.pick(e().findViewById(R.id.ll_menu_fragment), AnimDataAdapter.class, 1);
        StickerInfo picked = e().getEditDataHandler().getStickerList().get(0);
        RecorderTestSupport.await(() -> picked.getInAnimInfo() != null && picked.getInAnimInfo().getAnimId() > 0);
        assertEquals(1f, picked.getInAnimInfo().getAnimDuration(), 0.01f);
    }

    /**
     * 文字, 字幕模板: the catalogue's first template, the menu left: it stands on the picture with a frame of its
     * words' size; a tap on it selects it (its menu, its frame); the frame's edit control opens the input, whose own
     * words become its text, the frame following; a drag moves it.
     */
    @Test
    public void captionTemplateEditedAndMoved() throws Exception {
        WordTemplateInfo template = pickTemplate().get(0);
        String words = template.getText();
        RectF at = new RectF(template.getShowRectF());
        assertTrue(words + " " + at, !words.isEmpty() && at.width() > 0 && at.height() > 0);
        dragOnPicture(at.centerX(), at.centerY(), at.centerX(), at.centerY());
        EditDragView frame = e().findViewById(R.id.drag_sticker);
        assertTrue(e().findViewById(R.id.ll_menu3_text_template).isShown() && frame.isShown());
        EditActivityDeluxeTest.assertFrame(frame, at);
        // frames at their own time: the keyboard watch (EditDragHandler.onKeyboardChanged) asks a layout on every layout,
        // and Robolectric's running choreographer moves its clock with each frame, so the looper would never be idle
        ShadowChoreographer.setPaused(true);
        RectF shown = frame.getShowRect(); // the edit control, on the frame's upper right corner
        dragOnPicture(shown.right / frame.getWidth(), shown.top / frame.getHeight(), shown.right / frame.getWidth(), shown.top / frame.getHeight());
        View input = e().getWindow().getDecorView().findFocus();
        assertTrue(input instanceof EditText && shadowOf(e().getSystemService(InputMethodManager.class)).isSoftInputVisible());
        assertEquals(words, ((EditText) input).getText().toString());
        ((EditText) input).setText("my own words");
        idle(300);
        assertEquals("my own words", template.getText());
        RectF typed = new RectF(template.getShowRectF());
        assertEquals(at.width() * 12 / words.length(), typed.width(), 0.001f);
        EditActivityDeluxeTest.assertFrame(frame, typed);
        dragOnPicture(typed.centerX(), typed.centerY(), typed.centerX() + 0.2f, typed.centerY() + 0.2f);
        assertEquals(typed.centerX() + 0.2f, template.getShowRectF().centerX(), 0.03f);
        assertEquals(typed.centerY() + 0.2f, template.getShowRectF().centerY(), 0.03f);
    }

    /**
     * The frame's corner controls, each where a finger aiming at it lands: a picked sticker turned by a drag from rotate
     * (lower right), taken away by delete (upper left); a picked caption template's edit (upper right) opens the input
     * with its words, rotate turns it, delete takes it away.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void frameControlsTapped() throws Exception {
        addSticker();
        List<StickerInfo> stickers = e().getEditDataHandler().getStickerList();
        StickerInfo sticker = stickers.get(0);
        View picture = e().findViewById(R.id.vvp_video);
        float x = sticker.getRectOriginal().centerX() / picture.getWidth(), y = sticker.getRectOriginal().centerY() / picture.getHeight();
        dragOnPicture(x, y, x, y);
        EditDragView frame = e().findViewById(R.id.drag_sticker);
        assertTrue(frame.isShown());
        EditorTestSupport.onControl(e(), frame, 0, true, true, -30);
        assertEquals(-30, sticker.getRotateAngle(), 3);
        EditorTestSupport.onControl(e(), frame, sticker.getRotateAngle(), false, false, 0);
        assertEquals(0, stickers.size());
        leaveMenu();
        List<WordTemplateInfo> templates = pickTemplate();
        WordTemplateInfo template = templates.get(0);
        RectF at = template.getShowRectF();
        dragOnPicture(at.centerX(), at.centerY(), at.centerX(), at.centerY());
        assertTrue(frame.isShown());
        ShadowChoreographer.setPaused(true); // frames at their own time, as captionTemplateEditedAndMoved says
        EditorTestSupport.onControl(e(), frame, 0, true, false, 0);
        View input = e().getWindow().getDecorView().findFocus();
        assertTrue(input instanceof EditText && shadowOf(e().getSystemService(InputMethodManager.class)).isSoftInputVisible());
        assertEquals(template.getText(), ((EditText) input).getText().toString());
        EditorTestSupport.onControl(e(), frame, 0, true, true, -30);
        assertTrue(String.valueOf(template.getAngle()), template.getAngle() < -20);
        EditorTestSupport.onControl(e(), frame, template.getAngle(), false, false, 0);
        assertEquals(0, templates.size());
    }

    /** 文字, 字幕模板: the catalogue's first template, the menu left; the editor's templates, once its config.json is applied. */
    private List<WordTemplateInfo> pickTemplate() throws Exception {
        View panel = openPanel(R.id.rb_texts, R.id.btn_subtitle_template);
        EditActivityPanelsTest.pick(panel, SubtitleTemplateAdapter.class, 0);
        List<WordTemplateInfo> templates = e().getEditDataHandler().getWordTemplateList();
        RecorderTestSupport.await(() -> templates.size() == 1 && templates.get(0).isFontSize());
        leaveMenu();
        assertFalse(panel.isShown());
        return templates;
    }

    /** 贴纸: a picture from the album added as a sticker at the playhead, the panel's 完成. */
    private void addSticker() throws Exception {
        View panel = openPanel(R.id.rb_sticker, R.id.btn_sticker);
        panel.findViewById(R.id.local_sticker).performClick();
        String png = EditorTestSupport.ffmpeg(e(), "green.png", "-f", "lavfi", "-i", "color=green:size=64x64", "-frames:v", "1");
        shadowOf(e()).receiveResult(shadowOf(e()).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("album_result", new ArrayList<>(Collections.singletonList(png))));
        idle(500);
        panel.findViewById(R.id.btnSure).performClick();
        idle(300);
    }

    /**
     * 定格 (the catalogue's freeze) on the clip at 3.2 s, after a sticker laid over 0-3 s: the held picture goes in at
     * 3.2 s for 3 s, and the sticker, which ended before it, keeps its end.
     */
    @Test
    public void freezeAfterSticker() throws Exception {
        addSticker();
        leaveMenu();
        StickerInfo sticker = e().getEditDataHandler().getStickerList().get(0);
        assertEquals(3000, sticker.getEnd(), 1);
        e().findViewById(R.id.btn_play).performClick();
        idle(3200);
        e().findViewById(R.id.btn_play).performClick();
        idle(100);
        pickClip();
        tapMenu(R.id.btn_freeze);
        EditActivityPanelsTest.pick(e().findViewById(R.id.ll_menu_fragment), FreezeAdapter.class, 2);
        RecorderTestSupport.await(() -> new File(PathUtils.getTempPath()).list((dir, name) -> name.startsWith("temp_ding_ge")).length > 0);
        Thread.sleep(300);
        idle(1500); // its preview played to the end, the playhead back at 3.2 s
        ViewGroup panels = e().findViewById(R.id.ll_menu_fragment);
        // the freeze panel, over the sticker's (hidden, the first in the frame)
        panels.getChildAt(panels.getChildCount() - 1).findViewById(R.id.btnSure).performClick();
        RecorderTestSupport.await(() -> e().getSceneList().size() > 2);
        assertEquals(7000, e().getDuration(), 100);
        assertEquals(3000, sticker.getEnd(), 1);
    }

    /** 关键帧 on the clip at 1 s, then the clip dragged on the picture: that keyframe holds the new place. */
    @Test
    public void clipMovedAtKeyframe() throws Exception {
        pickClipAtOneSecond();
        e().findViewById(R.id.btn_keyframe).performClick();
        idle(300);
        dragOnPicture(0.5f, 0.5f, 0.6f, 0.6f);
        ArrayList<AnimationObject> keys = new ArrayList<>(
                e().getSceneList().get(0).getAllMedia().get(0).getAnimGroupList().get(0).getAnimationObjectList());
        RectF at = keys.get(1).getRectPosition();
        assertEquals(1f, keys.get(1).getAtTime(), 0.2f);
        assertEquals(0.6f, at.centerX() / at.width(), 0.03f);
        assertEquals(0.6f, at.centerY() / at.height(), 0.03f);
    }

    /**
     * The tablet's watermark panel: 完成 reads its word; its bars, then (the menu's position) its position and nudge
     * buttons lie within the panel on the screen; the alpha and size bars, right bottom and a nudge left are taken by
     * the watermark.
     */
    @Test
    public void watermarkPanel() throws Exception {
        addWatermark(false);
        View panel = e().findViewById(R.id.ll_menu_fragment);
        assertEquals(e().getString(R.string.sure), ((TextView) panel.findViewById(R.id.btnSure)).getText().toString());
        assertOnPanel(panel, R.id.btnSure, R.id.sb_size, R.id.sb_angle, R.id.sb_alpha);
        for (int word : new int[]{R.string.watermark_size, R.string.watermark_angle, R.string.watermark_alpha}) {
            ArrayList<View> shown = new ArrayList<>();
            panel.findViewsWithText(shown, e().getString(word), View.FIND_VIEWS_WITH_TEXT);
            assertTrue(e().getString(word), shown.size() == 1 && shown.get(0).isShown());
        }
        float size = e().getEditDataHandler().getWatermarkCollage().getDisf();
        View bar = panel.findViewById(R.id.sb_alpha);
        touch(bar, bar.getWidth() / 2f, 50, bar.getWidth() / 2f);
        bar = panel.findViewById(R.id.sb_size);
        touch(bar, 1, 50, 1);
        assertEquals(0.5f, e().getEditDataHandler().getWatermarkCollage().getMediaObject().getAlpha(), 0.05f);
        assertTrue(e().getEditDataHandler().getWatermarkCollage().getDisf() < size);
        tapMenu(R.id.btn_watermark_position);
        assertOnPanel(panel, R.id.btn_left_top, R.id.btn_center_top, R.id.btn_right_top, R.id.btn_left_center,
                R.id.btn_center, R.id.btn_right_center, R.id.btn_left_bottom, R.id.btn_center_bottom, R.id.btn_right_bottom,
                R.id.btn_move_top, R.id.btn_move_left, R.id.btn_move_right, R.id.btn_move_bottom);
        panel.findViewById(R.id.btn_right_bottom).performClick();
        panel.findViewById(R.id.btn_move_left).performClick();
        panel.findViewById(R.id.btnSure).performClick();
        idle(500);
        RectF mark = e().getEditDataHandler().getWatermarkCollage().getMediaObject().getShowRectF();
        assertEquals(0.99f, mark.right, 0.005f);
        assertEquals(1f, mark.bottom, 0.005f);
    }

    @Test
    public void exportMp4() throws Exception {
        assertEquals("ftyp", head(export(R.id.tv_video)).substring(4));
    }

    @Test
    public void exportGif() throws Exception {
        assertTrue(head(export(R.id.tv_gif)).startsWith("GIF8"));
    }

    /**
     * A draft kept after 倒放 (no dialog on the tablet), the editor closed: the draft opened again holds the reversed
     * clip, and its 导出 gives it, with the clip's sound.
     */
    @Test
    public void draftAfterReverse() throws Exception {
        String clip = e().getSceneList().get(0).getAllMedia().get(0).getMediaPath();
        pickClip();
        tapMenu(R.id.btn_upside_down);
        RecorderTestSupport.await(() -> !e().getSceneList().get(0).getAllMedia().get(0).getMediaPath().equals(clip));
        String reversed = e().getSceneList().get(0).getAllMedia().get(0).getMediaPath();
        for (int i = 0; i < 5 && !e().isFinishing(); i++) {
            e().onBackPressed();
            idle(300);
        }
        RecorderTestSupport.await(e()::isFinishing);
        editor.destroy();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SdkEntry.onEditDraft(host, SdkEntry.getDraftList(host).get(0), false, 500);
        editor = Robolectric.buildActivity(PadEditActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup();
        RecorderTestSupport.await(() -> !e().getSceneList().isEmpty());
        idle(500);
        assertEquals(reversed, e().getSceneList().get(0).getAllMedia().get(0).getMediaPath());
        String out = export(R.id.tv_video);
        assertEquals(4f, seconds(out), 0.2f);
        assertTrue(meanVolume(out) > -40);
    }

    /** The device's media store listing one picture, then the further files: pictures (length 0), clips (length, ms). */
    public static class MediaStoreWithPicture extends ContentProvider {
        static String path;
        static final Map<String, Long> more = new LinkedHashMap<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            boolean pictures = uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            if (pictures) cursor.addRow(new Object[] {1, path, "1", "hdve"});
            for (Map.Entry<String, Long> file : more.entrySet()) {
                if (pictures == (file.getValue() == 0) && (pictures || uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI))) {
                    cursor.addRow(Arrays.copyOf(new Object[] {cursor.getCount() + 2, file.getKey(), "1", "hdve", file.getValue()},
                            columns.length));
                }
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** 画中画: on the gallery's first opening each item's thumbnail, as drawn, shows its picture, not the placeholder. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryThumbnailsOnFirstOpening() throws Exception {
        withGreenPicture("green.png", "64x48");
        e().findViewById(R.id.rb_pip).performClick();
        RecyclerView gallery = e().findViewById(R.id.ll_collage).findViewById(R.id.rvVideosSelector);
        RecorderTestSupport.await(() -> gallery.getChildCount() > 0);
        for (int i = 0; i < gallery.getChildCount(); i++) {
            View thumbnail = gallery.getChildAt(i).findViewById(R.id.ivPhotoListThumbnail);
            RecorderTestSupport.await(() -> {
                Bitmap shown = Bitmap.createBitmap(thumbnail.getWidth(), thumbnail.getHeight(), Bitmap.Config.ARGB_8888);
                thumbnail.draw(new Canvas(shown));
                int c = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
                return Color.red(c) < 50 && Color.green(c) > 100 && Color.blue(c) < 50;
            });
        }
    }
}
