package com.pelvovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alvaza.models.AnimationObject;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.dalrivio.api.BaseSdkEntry;
import com.pelvovik.R;
import com.pelvovik.adapter.AnimDataAdapter;
import com.pelvovik.adapter.FontNewAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.adapter.SubtitleAdapter;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.DoodleNewFragment;
import com.pelvovik.fragment.edit.TrackFragment;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.manager.MaskManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.ui.DragView;
import com.pelvovik.ui.dialog.IdentifyDialog;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.utils.PathUtils;
import com.solnero.androidhudunvideo.ui.fragment.EditPageTest;
import com.solnero.androidrecorder.RecorderTestSupport;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * E1: the phone editor's overlay panels as a person uses them (the menu bar, then the panel's own buttons) on the
 * clip SdkEntry.editMedia opens from a host; each edit is found in the editor's data, and a draft keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class EditActivityOverlayTest {
    private ActivityController<EditActivity> editor;

    @Before
    public void setUp() throws Exception {
        editor = EditActivityClipTest.openOnClip();
    }

    @After
    public void tearDown() {
        editor.destroy();
    }

    private EditActivity e() {
        return editor.get();
    }

    private EditDataHandler data() {
        return e().getEditDataHandler();
    }

    private void tap(int id) {
        tap(e(), id);
    }

    /** Taps the view with the given id where it shows (menu bar, menu or the open panel). */
    static void tap(EditActivity e, int id) {
        shown(e, id).performClick();
        EditActivityClipTest.idle(300);
    }

    /** The view with the given id where it shows (menu bar, menu or the open panel). */
    private static View shown(EditActivity e, int id) {
        View v = e.findViewById(id);
        for (Fragment f : e.getSupportFragmentManager().getFragments()) {
            View in = f.getView() == null ? null : f.getView().findViewById(id);
            v = in != null && (v == null || !v.isShown()) ? in : v;
        }
        return v;
    }

    private void pick(String file) {
        pick(e(), file);
    }

    /** The album's answer to the editor's last request: the given file. */
    static void pick(EditActivity e, String file) {
        ShadowActivity.IntentForResult album = shadowOf(e).getNextStartedActivityForResult();
        shadowOf(e).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("album_result", new ArrayList<>(Collections.singletonList(file))));
        EditActivityClipTest.idle(500);
    }

    private String clip() {
        return new File(e().getExternalFilesDir("hdve"), "clip.mp4").getPath();
    }

    /** A 64x64 green picture made by ffmpeg. */
    private String picture() throws Exception {
        String png = new File(e().getExternalFilesDir("hdve"), "green.png").getPath();
        assertEquals("", EditActivityClipTest.run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "color=green:size=64x64", "-frames:v", "1", png));
        return png;
    }

    private static final int[] LAYERS = {R.id.linear_container, R.id.paint_view, R.id.drag_media, R.id.drag_pip,
            R.id.drag_sticker, R.id.doodleView, R.id.dbl_view};

    /** A finger on the picture at (x, y), fractions of it, moved to (toX, toY). */
    private void drag(float x, float y, float toX, float toY) {
        EditorTestSupport.dragOnPicture(e(), e().findViewById(R.id.vvp_video), x, y, toX, toY);
    }

    /** The layer with the given id shows, and it and every other layer shown lie over the picture. */
    private void assertOverPicture(int shown) {
        assertTrue(e().findViewById(shown).isShown());
        List<View> layers = new ArrayList<>();
        for (int id : LAYERS) {
            if (e().findViewById(id).isShown()) {
                layers.add(e().findViewById(id));
            }
        }
        EditorTestSupport.assertOver(e().findViewById(R.id.vvp_video), layers.toArray(new View[0]));
    }

    private void addCaption(String text) {
        addCaption(e(), text);
    }

    /** Text, a new caption, typed and saved. */
    static void addCaption(EditActivity e, String text) {
        tap(e, R.id.rb_text);
        tap(e, R.id.btn_new_text);
        ((EditText) e.findViewById(R.id.subtitle_et)).setText(text);
        tap(e, R.id.subtitle_save);
    }

    /**
     * Text and its 添加, each tapped where the drawn screen shows it: a line typed, then three, each shown whole in the
     * panel's box; 保存 tapped there, the caption holds the three lines.
     */
    static void captionTypedWhole(EditActivity e) {
        EditorTestSupport.tapShown(e, R.id.rb_text);
        EditorTestSupport.tapShown(e, R.id.btn_new_text);
        EditorTestSupport.typedWhole(e, R.id.subtitle_et, "Dune kite");
        EditorTestSupport.typedWhole(e, R.id.subtitle_et, "Dune kite\nover the\nsand");
        EditorTestSupport.tapShown(e, R.id.subtitle_save);
        assertEquals("Dune kite\nover the\nsand", e.getEditDataHandler().getWordInfoExtList().get(0).getText());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captionTypedWhole() {
        captionTypedWhole(e());
    }

    /**
     * 识别字幕 on the clip's tone (its dialog's 确定), the caption it made picked on its mark; 批量编辑 in its menu and
     * the caption's row, each tapped where the drawn screen shows them: a line typed, then three, each shown whole in that
     * panel's box, and the caption takes them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void batchEditTypedWhole() throws Exception {
        BaseSdkEntry.initialize(e(), e().getExternalFilesDir("hdve").getPath(), "key", "", null); // as the app's editor start does
        EditorTestSupport.tapShown(e(), R.id.rb_text);
        EditorTestSupport.tapShown(e(), R.id.btn_identify_subtitles);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(asked), asked instanceof IdentifyDialog && asked.isShowing());
        asked.findViewById(R.id.btnSure).performClick();
        RecorderTestSupport.await(() -> !data().getWordInfoExtList().isEmpty());
        EditActivityClipTest.idle(500);
        EditorTestSupport.tapTimelineItem(e(), 0, true);
        EditorTestSupport.scrolledTo(e(), R.id.btn_text_batch_edit);
        EditorTestSupport.tapShown(e(), R.id.btn_text_batch_edit);
        EditorTestSupport.scrolledTo(e(), R.id.tvText);
        EditorTestSupport.tapShown(e(), R.id.tvText);
        EditorTestSupport.typedWhole(e(), R.id.subtitle_et, "Dune kite");
        EditorTestSupport.typedWhole(e(), R.id.subtitle_et, "Dune kite\nover the\nsand");
        assertEquals("Dune kite\nover the\nsand", data().getWordInfoExtList().get(0).getText());
    }

    /**
     * Text, a new caption typed, then from the catalogue: 气泡's first style (fetched as the tab opens, shown picked only
     * once tapped), 字体's font, 动画's 入场 then (its 出场 tab) 出场 animation, each fetched on the tap; saved, the caption
     * has its text, the style's folder as its bubble, the font (in the editor's font folder, drawing text) as its font
     * file, and both animations registered with the engine, 1 s each.
     */
    @Test
    public void subtitle() throws Exception {
        tap(R.id.rb_text);
        tap(R.id.btn_new_text);
        ((EditText) e().findViewById(R.id.subtitle_et)).setText("Hello");
        WordInfoExt word = data().getWordInfoExtList().get(0);
        View window = e().getWindow().getDecorView();
        tap(R.id.menu_bubble);
        RecyclerView[] styles = {null};
        RecorderTestSupport.await(() -> (styles[0] = EditActivityPanelsTest.list(window, SubtitleAdapter.class)) != null
                && styles[0].getAdapter().getItemCount() == 2 && ((SubtitleAdapter) styles[0].getAdapter()).getItem(0).isdownloaded);
        EditActivityClipTest.idle(300);
        assertNull(word.getResourceId()); // the first style, fetched as the tab opens, is not applied unpicked
        assertEquals(-1, ((SubtitleAdapter) styles[0].getAdapter()).getChecked());
        EditActivityPanelsTest.pick(window, SubtitleAdapter.class, 0);
        RecorderTestSupport.await(() -> "1".equals(word.getResourceId()));
        assertEquals(0, ((SubtitleAdapter) styles[0].getAdapter()).getChecked());
        tap(R.id.menu_font);
        EditActivityPanelsTest.pick(window, FontNewAdapter.class, 1);
        RecorderTestSupport.await(() -> word.getFontInfo() != null);
        tap(R.id.menu_anim);
        ViewGroup pager = (ViewGroup) shown(e(), R.id.viewpager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0); // in, out, repeat
        RecorderTestSupport.await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 3);
        EditActivityPanelsTest.pick(EditActivityPanelsTest.row(pages, 0), AnimDataAdapter.class, 1);
        RecorderTestSupport.await(() -> word.getAnimIn() != null);
        EditActivityPanelsTest.pick(((View) pager.getParent()).findViewById(R.id.rv_sort), SortAdapter.class, 1); // 出场
        RecorderTestSupport.await(() -> ((ViewPager2) pager).getCurrentItem() == 1 && pages.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        EditActivityPanelsTest.pick(pages.findViewHolderForAdapterPosition(1).itemView, AnimDataAdapter.class, 1);
        RecorderTestSupport.await(() -> word.getAnimOut() != null);
        tap(R.id.subtitle_save);
        assertEquals("Hello", data().getWordInfoExtList().get(0).getCaption().getText());
        assertEquals("1", word.getResourceId());
        assertTrue(word.getBubblePath(), new File(word.getBubblePath(), "bubble.png").isFile());
        assertDraws(word.getFontInfo().getLocalPath(), data().getWordInfoExtList().get(0).getCaptionItem().getFontFile());
        for (AnimInfo anim : new AnimInfo[]{word.getAnimIn(), word.getAnimOut()}) {
            assertTrue(anim.getAnimId() > 0 && !anim.isKok());
            assertEquals(1f, anim.getAnimDuration(), 0f);
        }
        assertEquals("1", word.getAnimIn().getCategory());
        assertEquals("2", word.getAnimOut().getCategory());
    }

    /** The caption's font file is the picked font's, and it draws "Hello" (its glyphs have outlines). */
    static void assertDraws(String picked, String fontFile) throws Exception {
        assertEquals(picked, fontFile);
        assertFalse(Font.createFont(Font.TRUETYPE_FONT, new File(fontFile)).deriveFont(20f)
                .createGlyphVector(new FontRenderContext(null, false, false), "Hello").getOutline().getBounds().isEmpty());
    }

    /**
     * 跟踪 on a caption on the pro layout (xxhdpi), on the moving square: the caption's track button opens the panel with
     * its box, which the handles size to the square over the picture's layers; 开始 gives the caption's engine object key
     * frames following the square; picked again on its mark in the line, its row on the track shows the tracking mark; a
     * second 开始 asks; 重置 asks, and clears them, the switch and the mark.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captionTracked() throws Exception {
        openOn(EditorTestSupport.movingSquare(e()));
        addCaption("Hello");
        WordInfoExt caption = data().getWordInfoExtList().get(0);
        RectF at = new RectF(caption.getShowRectF());
        tap(R.id.btn_text_track);
        EditorTestSupport.trackSquare(e(), e().findViewById(R.id.vvp_video), caption);
        EditorTestSupport.assertFollowsSquare(caption, caption.getCaption().getKeyFrameAnimateList(), at);
        EditorTestSupport.markedSecondStartAndReset(e(), caption, true, R.id.btn_text_track, () -> caption.getCaption().getKeyFrameAnimateList());
    }

    /**
     * As captionTracked, a sticker from the album laid over the square's start: its frame objects (the engine's) hold the key
     * frames; then the mark, a second 开始, 重置.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stickerTracked() throws Exception {
        openOn(EditorTestSupport.movingSquare(e()));
        StickerInfo sticker = addSticker();
        RectF at = EditorTestSupport.onPicture(sticker);
        tap(R.id.btn_sticker_track);
        EditorTestSupport.trackSquare(e(), e().findViewById(R.id.vvp_video), sticker);
        EditorTestSupport.assertFollowsSquare(sticker, sticker.getList().get(0).getAnimationList(), at);
        EditorTestSupport.markedSecondStartAndReset(e(), sticker, true, R.id.btn_sticker_track, () -> sticker.getList().get(0).getAnimationList());
    }

    /**
     * As captionTracked, a mosaic (水印, 马赛克) picked on its track, its menu's 跟踪: its region object holds the key frames;
     * let go by the run as a caption is, picked again on its mark in the line, its row shows the tracking mark; a second
     * 开始 asks; 重置 asks, and clears them, the switch and the mark.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mosaicTracked() throws Exception {
        openOn(EditorTestSupport.movingSquare(e()));
        tap(R.id.rb_watermark);
        tap(R.id.btn_mosaic);
        MOInfo mosaic = data().getMOInfoList().get(0);
        RectF at = new RectF(mosaic.getShowRectF());
        EditorTestSupport.tapTimelineItem(e(), 0, false);
        tap(R.id.btn_track);
        EditorTestSupport.trackSquare(e(), e().findViewById(R.id.vvp_video), mosaic);
        EditorTestSupport.assertFollowsSquare(mosaic, mosaic.getObject().getAnimationList(), at);
        EditorTestSupport.markedSecondStartAndReset(e(), mosaic, true, R.id.btn_track, () -> mosaic.getObject().getAnimationList());
    }

    /**
     * 跟踪 on a sticker over a plain grey clip, nothing moving: 开始 runs to its end with no error, the panel closes, and
     * the sticker keeps its place over its range (each key frame where it lay).
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stillClipTracked() throws Exception {
        openOn(EditorTestSupport.ffmpeg(e(), "grey.mp4", "-f", "lavfi", "-i", "color=gray:size=320x240:rate=10:duration=3", "-pix_fmt", "yuv420p"));
        StickerInfo sticker = addSticker();
        float x = sticker.getRectOriginal().centerX() / sticker.getParentWidth();
        tap(R.id.btn_sticker_track);
        EditorTestSupport.trackSquare(e(), e().findViewById(R.id.vvp_video), sticker);
        for (Fragment f : e().getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof TrackFragment && f.isVisible());
        }
        List<AnimationObject> frames = sticker.getList().get(0).getAnimationList();
        assertTrue(frames.size() + " key frames", frames.size() > 10);
        for (AnimationObject frame : frames) {
            assertEquals(x, frame.getRectPosition().centerX(), 0.03f);
        }
    }

    /** The editor opened afresh on the given clip. */
    private void openOn(String clip) throws Exception {
        editor.destroy();
        editor = EditorTestSupport.openEditor(EditorTestSupport.host(), clip);
    }

    /** 贴纸, 本地: the green picture from the album, the panel's 完成; the sticker. */
    private StickerInfo addSticker() throws Exception {
        tap(R.id.rb_sticker);
        tap(R.id.local_sticker);
        pick(picture());
        tap(R.id.btnSure);
        return data().getStickerList().get(0);
    }

    /** Text, a new caption's style page (its tab alone checked after the bubble tab): the fifth swatch of its colour row (red) colours the text. */
    @Test
    public void subtitleColour() {
        tap(R.id.rb_text);
        tap(R.id.btn_new_text);
        ((EditText) e().findViewById(R.id.subtitle_et)).setText("Hello");
        tap(R.id.menu_bubble);
        tap(R.id.menu_style);
        assertFalse(((RadioButton) e().findViewById(R.id.menu_bubble)).isChecked());
        View swatches = e().findViewById(R.id.hsv_color).findViewById(R.id.color);
        assertTrue(swatches.getGlobalVisibleRect(new Rect())); // within the panel, not below its scroll
        float swatch = swatches.getWidth() / 24f;
        EditActivityClipTest.touch(swatches, swatch * 4.5f, 50, swatch * 4.5f);
        tap(R.id.subtitle_save);
        assertEquals(0xFFFF1837, data().getWordInfoExtList().get(0).getCaptionItem().getTextColor());
    }

    /**
     * Text, two captions; the second, picked once saved, turned 30° on its frame; its menu's 统一设置, 应用倾斜 (the
     * dialog's third): the first caption takes its angle, and it keeps its own.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captionTiltAppliedToTheOthers() {
        addCaption("One");
        addCaption("Two");
        WordInfoExt one = data().getWordInfoExtList().get(0), two = data().getWordInfoExtList().get(1);
        assertEquals("Two", two.getText());
        EditorTestSupport.onControl(e(), e().findViewById(R.id.drag_sticker), 0, true, true, -30);
        assertEquals(-30, two.getAngle(), 3);
        tap(R.id.btn_text_unified_setting);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_3).performClick();
        assertEquals(two.getAngle(), one.getAngle(), 0);
        assertEquals(-30, two.getAngle(), 3);
    }

    /**
     * Doodle: a stroke drawn across the middle of the picture, confirmed, is a picture on the timeline of the picture's
     * size with the stroke there (native graphics, so it is drawn).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void doodle() {
        tap(R.id.rb_doodle);
        tap(R.id.btn_graffiti);
        drag(0.1f, 0.5f, 0.9f, 0.5f);
        assertOverPicture(R.id.doodleView);
        View video = e().findViewById(R.id.vvp_video);
        int w = video.getWidth(), h = video.getHeight();
        tap(R.id.btnSure);
        Bitmap stroke = BitmapFactory.decodeFile(data().getGraffitiList().get(0).getLiteObject().getPath());
        assertEquals(w, stroke.getWidth());
        assertEquals(h, stroke.getHeight());
        assertTrue(Color.alpha(stroke.getPixel(w / 2, h / 2)) > 0);
        assertEquals(0, Color.alpha(stroke.getPixel(w / 2, h / 4)));
    }

    /**
     * 涂鸦's stroke, a pen's stroke, then 马赛克 (水印's, the tab left and opened again): each, once added, is a mark on its tab's timeline;
     * a tap on the mark picks it and shows its own menu, whose 删除 takes it away.
     */
    @Test
    public void doodleAndMosaicPickedOnTheirTracks() throws Exception {
        tap(R.id.rb_doodle);
        tap(R.id.btn_graffiti);
        drag(0.1f, 0.5f, 0.9f, 0.5f);
        tap(R.id.btnSure);
        pickMarkAndDelete(data().getGraffitiList());
        tap(R.id.btn_doodle);
        drag(0.1f, 0.3f, 0.9f, 0.3f);
        penPanelSure(e());
        RecorderTestSupport.await(() -> e().getContainer().getChildCount() == 0);
        pickMarkAndDelete(data().getDoodleList());
        tap(R.id.rb_cancel_3);
        tap(R.id.rb_watermark);
        tap(R.id.btn_mosaic);
        tap(R.id.rb_cancel_3);
        e().onBackPressed(); // out of 水印, to the menu bar, and into it again
        tap(R.id.rb_watermark);
        pickMarkAndDelete(data().getMOInfoList());
    }

    /** 涂鸦's pen panel left by its 确定 at once: its first pen, fetched after, adds no doodle. */
    @Test
    public void penPanelLeftBeforeItsPenArrives() throws Exception {
        tap(R.id.rb_doodle);
        tap(R.id.btn_doodle);
        penPanelSure(e());
        File downloads = new File(PathUtils.getDownloadDir());
        RecorderTestSupport.await(() -> downloads.list((dir, name) -> !name.endsWith(".part")).length > 0);
        EditActivityClipTest.idle(300);
        assertEquals(0, data().getDoodleList().size());
    }

    /** 涂鸦's pen panel on a device with a pressure sensor: its drawing view listens to the sensor until the panel's 确定. */
    @Test
    public void penPanelListensToPressure() throws Exception {
        Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        ShadowSensorManager sensors = shadowOf((SensorManager) e().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(pressure);
        tap(R.id.rb_doodle);
        tap(R.id.btn_doodle);
        SensorEventListener pen = (SensorEventListener) e().getContainer().getChildAt(0);
        assertTrue(sensors.hasListener(pen, pressure));
        penPanelSure(e());
        RecorderTestSupport.await(() -> e().getContainer().getChildCount() == 0);
        assertFalse(sensors.hasListener(pen));
    }

    /** The pen panel's own 确定. */
    static void penPanelSure(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DoodleNewFragment && f.isVisible()) f.requireView().findViewById(R.id.btnSure).performClick();
        }
    }

    /** The one item added is a mark at the timeline's start (the playhead's, its middle): tapped, then its 删除. */
    private void pickMarkAndDelete(List<?> items) {
        assertEquals(1, items.size());
        EditorTestSupport.tapTrack(e().findViewById(R.id.dataline), e().getResources().getDisplayMetrics().widthPixels / 2f);
        assertTrue(e().findViewById(R.id.ll_menu3_del_copy).isShown());
        tap(R.id.btn_delete3);
        assertEquals(0, items.size());
    }

    /**
     * Stickers, after a caption (typed and saved at once, so picked): a picture from the album as a sticker, its panel
     * resting where the caption's did before the save, under the picture; then tapped on the picture where it shows (its
     * rect is in the preview's pixels, which stay the size they were while the panel was open) and dragged to the lower right.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sticker() throws Exception {
        tap(R.id.rb_text);
        tap(R.id.btn_new_text);
        int rests = EditorTestSupport.bounds(e().findViewById(R.id.ll_menu_fragment)).bottom;
        ((EditText) e().findViewById(R.id.subtitle_et)).setText("Hello");
        tap(R.id.subtitle_save);
        tap(R.id.rb_sticker);
        tap(R.id.local_sticker);
        pick(picture());
        Rect panel = EditorTestSupport.bounds(e().findViewById(R.id.ll_menu_fragment));
        assertEquals(rests, panel.bottom);
        assertTrue(panel + "", panel.top >= EditorTestSupport.bounds(e().findViewById(R.id.vvp_video)).bottom);
        tap(R.id.btnSure);
        assertEquals(1, data().getStickerList().size());
        StickerInfo sticker = data().getStickerList().get(0);
        float x = sticker.getRectOriginal().centerX() / sticker.getParentWidth(), y = sticker.getRectOriginal().centerY() / sticker.getParentHeight();
        drag(x, y, x, y);
        drag(x, y, 0.8f, 0.8f);
        assertOverPicture(R.id.drag_sticker);
        assertEquals(0.8f, sticker.getCenterxy()[0], 0.02f);
        assertEquals(0.8f, sticker.getCenterxy()[1], 0.02f);
        assertEquals(0.8f, sticker.getList().get(0).getShowRectF().centerY(), 0.02f); // as the player draws it
    }

    /** Picture in picture: the clip picked again in the album lies over the first, its frame round it; tapped on the picture and moved, the frame with it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pip() {
        tap(R.id.rb_pip);
        pick(clip());
        MediaObject pip = data().getCollageList().get(0).getMediaObject();
        assertEquals(clip(), pip.getMediaPath());
        EditorTestSupport.assertPipFrame(e(), pip.getShowRectF()); // picked once added
        drag(0.5f, 0.5f, 0.5f, 0.5f);
        drag(0.5f, 0.5f, 0.7f, 0.7f);
        assertOverPicture(R.id.drag_pip);
        EditorTestSupport.assertPipFrame(e(), pip.getShowRectF());
        assertEquals(0.7f, pip.getShowRectF().centerX(), 0.02f);
        assertEquals(0.7f, pip.getShowRectF().centerY(), 0.02f);
    }

    /**
     * 音频分离 on a picture in picture (a clip with its own tone), picked on the picture: a sound item holding its file,
     * its level 0; back, the pip tab, the pip picked again: a second tap restores the level.
     */
    @Test
    public void pipAudioSeparate() throws Exception {
        String file = EditorTestSupport.ffmpeg(e(), "pip.mp4", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-f", "lavfi",
                "-i", "sine=frequency=880", "-t", "4", "-pix_fmt", "yuv420p", "-c:a", "aac");
        tap(R.id.rb_pip);
        pick(file);
        MediaObject pip = data().getCollageList().get(0).getMediaObject();
        for (int tap = 1; tap <= 2; tap++) {
            drag(0.5f, 0.5f, 0.5f, 0.5f);
            tap(R.id.btn_pip_audio_separate);
            assertEquals(tap == 1 ? 0 : 100, pip.getMixFactor());
            e().onBackPressed(); // out of the audio menu the separation opened
            tap(R.id.rb_pip);
        }
        assertEquals(file, data().getSoundList().get(0).getPath());
    }

    /**
     * 静音 on a picture in picture picked on the picture, after the clip's volume bar set it to 150: the pip is muted, a
     * second tap gives it its level back; the clip keeps 150, the volume row shows the pip's level each time.
     */
    @Test
    public void pipMutedAndBack() throws Exception {
        String file = EditorTestSupport.ffmpeg(e(), "pip.mp4", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-f", "lavfi",
                "-i", "sine=frequency=3000", "-t", "4", "-pix_fmt", "yuv420p", "-c:a", "aac");
        EditActivityClipTest.pickClip(e(), 0);
        EditActivityClipTest.tapMenu(e(), R.id.btn_volume);
        EditorTestSupport.dragOnPicture(e(), e().findViewById(R.id.ll_menu).findViewById(R.id.rl_volume), 0.5f, 0.5f, 0.5f, 0.5f);
        View bar = e().findViewById(R.id.sb_factor);
        float at = bar.getPaddingLeft() + 0.75f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        EditActivityClipTest.touch(bar, at, 50, at);
        tap(R.id.btnSure);
        e().onBackPressed();
        e().onBackPressed();
        tap(R.id.rb_pip);
        pick(file);
        MediaObject clip = e().getSceneList().get(0).getAllMedia().get(0), pip = data().getCollageList().get(0).getMediaObject();
        drag(0.5f, 0.5f, 0.5f, 0.5f);
        tap(R.id.btn_pip_volume);
        for (int level : new int[]{0, 100}) {
            tap(R.id.btn_volume_mute);
            assertEquals(level, pip.getMixFactor());
            assertEquals(150, clip.getMixFactor());
            assertEquals(String.valueOf(level), ((TextView) shown(e(), R.id.tv_volume)).getText().toString());
        }
        assertTrue(EditActivityDeluxeTest.toneLevel(EditActivityClipTest.export(e()), 1) > -40);
    }

    /**
     * Watermark: a picture picked from the album, turned and mirrored in the crop screen, confirmed, its mark dragged on the picture to the lower right; the angle bar slid
     * from the quarter turn (25) to 27 turns the mark 7° on the same way; the panel closed: it keeps the turn, and the
     * mirror on its own axis that is left-right on screen. 添加水印 straight after, a picture turned on the crop screen:
     * it takes the mark's place, the bar's angle kept with the crop's quarter.
     */
    @Test
    public void watermark() throws Exception {
        tap(R.id.rb_watermark);
        tap(R.id.btn_watermark);
        String png = picture();
        pick(png);
        cropScreen(true);
        View bar = e().findViewById(R.id.sb_angle);
        float step = (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 100f;
        EditActivityClipTest.touch(bar, bar.getPaddingLeft() + 25 * step, 50, bar.getPaddingLeft() + 27 * step);
        assertEquals(-97, ((DragView) e().getContainer().getChildAt(0)).getRotateAngle());
        RectF at = data().getWatermarkCollage().getMediaObject().getShowRectF();
        drag(at.centerX(), at.centerY(), 0.8f, 0.8f);
        assertOverPicture(R.id.linear_container);
        tap(R.id.rb_cancel_3);
        MediaObject mark = data().getWatermarkCollage().getMediaObject();
        assertEquals(0.8f, mark.getShowRectF().centerX(), 0.02f);
        assertEquals(0.8f, mark.getShowRectF().centerY(), 0.02f);
        assertEquals(png, mark.getMediaPath());
        assertEquals(97, mark.getShowAngle());
        assertEquals(FlipType.FLIP_TYPE_VERTICAL, mark.getFlipType());
        tap(R.id.btn_add_watermark);
        pick(png);
        cropScreen(true);
        RecorderTestSupport.await(() -> ((DragView) e().getContainer().getChildAt(0)).getRotateAngle() == -187);
        assertEquals(187, data().getWatermarkCollage().getMediaObject().getShowAngle());
    }

    /**
     * 水印: a picture picked and confirmed on the crop screen, dragged, the panel closed; the menu bar's 编辑水印 opens it
     * again, and the watermark's own menu (replace, position, delete) shows with it.
     */
    private void placeAndReopenWatermark() throws Exception {
        tap(R.id.rb_watermark);
        tap(R.id.btn_watermark);
        pick(picture());
        cropScreen(false);
        drag(0.5f, 0.5f, 0.3f, 0.4f);
        tap(R.id.rb_cancel_3);
        tap(R.id.btn_watermark);
        for (int id : new int[]{R.id.btn_watermark_replace, R.id.btn_watermark_position, R.id.btn_watermark_delete}) {
            assertTrue(e().findViewById(id).isShown());
        }
    }

    /**
     * The watermark opened again: its mark shows on the picture where it lies, and the panel's bars with their words;
     * the mark dragged and the alpha bar slid to half, the panel closed: the watermark keeps both.
     */
    @Test
    public void watermarkReopened() throws Exception {
        placeAndReopenWatermark();
        View mark = e().getContainer().getChildAt(0);
        assertTrue(mark instanceof DragView);
        assertEquals(0.3f, ((DragView) mark).getShowRectF().centerX(), 0.02f);
        assertEquals(0.4f, ((DragView) mark).getShowRectF().centerY(), 0.02f);
        View panel = e().findViewById(R.id.ll_menu_fragment);
        for (int word : new int[]{R.string.watermark_size, R.string.watermark_angle, R.string.watermark_alpha}) {
            ArrayList<View> shown = new ArrayList<>();
            panel.findViewsWithText(shown, e().getString(word), View.FIND_VIEWS_WITH_TEXT);
            assertTrue(e().getString(word), shown.size() == 1 && shown.get(0).isShown());
        }
        assertFalse(panel.findViewById(R.id.btnSure).isShown()); // the phone's panel closes by the menu's icon
        drag(0.3f, 0.4f, 0.7f, 0.6f);
        View bar = panel.findViewById(R.id.sb_alpha);
        EditActivityClipTest.touch(bar, bar.getWidth() / 2f, 50, bar.getWidth() / 2f);
        tap(R.id.rb_cancel_3);
        MediaObject placed = data().getWatermarkCollage().getMediaObject();
        assertEquals(0.7f, placed.getShowRectF().centerX(), 0.02f);
        assertEquals(0.6f, placed.getShowRectF().centerY(), 0.02f);
        assertEquals(0.5f, placed.getAlpha(), 0.05f);
    }

    /** The watermark's menu, shown with its panel: 位置, then right bottom and a nudge left move the mark there. */
    @Test
    public void watermarkPosition() throws Exception {
        placeAndReopenWatermark();
        tap(R.id.btn_watermark_position);
        tap(R.id.btn_right_bottom);
        tap(R.id.btn_move_left);
        tap(R.id.rb_cancel_3);
        RectF mark = data().getWatermarkCollage().getMediaObject().getShowRectF();
        assertEquals(0.99f, mark.right, 0.005f);
        assertEquals(1f, mark.bottom, 0.005f);
    }

    /** The watermark's menu: 替换, a red picture picked and confirmed on the crop screen: the mark is it, where it lay. */
    @Test
    public void watermarkReplaced() throws Exception {
        placeAndReopenWatermark();
        tap(R.id.btn_watermark_replace);
        String red = EditorTestSupport.ffmpeg(e(), "red.png", "-f", "lavfi", "-i", "color=red:size=48x64", "-frames:v", "1");
        pick(red);
        cropScreen(false);
        RecorderTestSupport.await(() -> red.equals(data().getWatermarkCollage().getMediaObject().getMediaPath()));
        EditActivityClipTest.idle(300);
        tap(R.id.rb_cancel_3);
        MediaObject mark = data().getWatermarkCollage().getMediaObject();
        assertEquals(red, mark.getMediaPath());
        assertEquals(0.3f, mark.getShowRectF().centerX(), 0.02f);
        assertEquals(0.4f, mark.getShowRectF().centerY(), 0.02f);
    }

    /** The watermark's menu: 删除, the panel closed: the editor holds no watermark. */
    @Test
    public void watermarkDeleted() throws Exception {
        placeAndReopenWatermark();
        tap(R.id.btn_watermark_delete);
        tap(R.id.rb_cancel_3);
        assertNull(data().getWatermarkCollage());
    }

    /** The crop screen the editor opened for the picture picked: turned and mirrored if asked, 完成; the mark lies on the preview. */
    private void cropScreen(boolean turned) throws Exception {
        ShadowActivity.IntentForResult crop = shadowOf(e()).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(CropRotateMirrorActivity.class, crop.intent).setup().get();
        EditActivityClipTest.idle(300);
        if (turned) {
            cropper.findViewById(R.id.btn_crop_rotate).performClick();
            cropper.findViewById(R.id.btn_crop_mirror).performClick();
        }
        cropper.findViewById(R.id.btn_crop_sure).performClick();
        shadowOf(e()).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        RecorderTestSupport.await(() -> e().getContainer().getChildAt(0) instanceof DragView);
    }

    /**
     * Music: the clip's sound, as the device's media store lists it, picked in the local music page at 3.2 s of the clip.
     * Its panel left (back to the menu bar), the audio tab again: the song's mark shows on the timeline at the playhead,
     * and a tap there on the screen opens the audio's own menu; its 音量 bar shows the song's level 100 mid-bar, a step left
     * lowers it, and the bar slid to a quarter sets 50.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void music() throws Exception {
        EditActivityClipTest.playFor(e(), 3200);
        addSong(e(), clip());
        assertEquals(clip(), data().getSoundList().get(0).getPath());
        assertEquals(3200, data().getSoundList().get(0).getStart(), 100);
        e().onBackPressed();
        e().onBackPressed();
        EditActivityClipTest.idle(300);
        assertFalse(e().findViewById(R.id.ll_menu).isShown());
        tap(R.id.rb_audio);
        View screen = e().getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        Rect line = EditorTestSupport.bounds(e().findViewById(R.id.dataline));
        float[] mark = {EditorTestSupport.bounds(e().findViewById(R.id.hsv_timeline)).centerX(), line.top + line.height() * 5 / 8f};
        EditorTestSupport.drag(e(), mark, mark); // the song starts at the playhead
        assertTrue(e().findViewById(R.id.ll_menu3_audio).isShown());
        tap(R.id.btn_audio_volume);
        View bar = shown(e(), R.id.sb_factor);
        EditorTestSupport.volumeStepLeft(bar);
        int level = data().getSoundList().get(0).getMixFactor();
        assertTrue(level + "", level > 50 && level < 100);
        float step = (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 100f;
        EditActivityClipTest.touch(bar, bar.getPaddingLeft() + 50 * step, 50, bar.getPaddingLeft() + 25 * step);
        assertEquals(50f, data().getSoundList().get(0).getMixFactor(), 3f);
    }

    /** A tap on the track (data_group) where it draws the item of the given id, which it shows. */
    static void tapOnTrack(Activity e, int id) {
        DataGroupView track = e.findViewById(R.id.data_group);
        assertNotNull("the track shows the item", track.getCurrentData(id));
        RectF at = track.getCurrentData(id).getShowRectF();
        EditActivityClipTest.touch(track, at.centerX(), at.centerY(), 50, at.centerX(), at.centerY());
    }

    /** A song, the given file as the device's media store lists it, picked on the audio tab's local music page, 确定. */
    static void addSong(EditActivity e, String song) throws Exception {
        EditPageTest.MediaStoreWithClip.path = song;
        Robolectric.setupContentProvider(EditPageTest.MediaStoreWithClip.class, MediaStore.AUTHORITY);
        tap(e, R.id.rb_audio);
        tap(e, R.id.btn_music_many);
        RecyclerView sorts = e.findViewById(R.id.rv_sort_sound); // the cloud's first category shows: back to 本地
        RecorderTestSupport.await(() -> sorts.getAdapter() != null && sorts.getAdapter().getItemCount() > 1);
        sorts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        sorts.layout(0, 0, 480, 100);
        sorts.findViewHolderForAdapterPosition(0).itemView.performClick();
        EditActivityClipTest.idle(300);
        ListView list = e.findViewById(R.id.lv_local_music);
        list.performItemClick(list, 0, 0);
        EditActivityClipTest.idle(300);
        tap(e, R.id.btnSure);
    }

    /**
     * Keyframe: the clip's keyframe button sets one at the playhead (with the clip's first and last frames); the clip
     * then dragged on the picture towards its lower right, that keyframe takes the place.
     */
    @Test
    public void keyframe() {
        tap(R.id.rb_edit);
        tap(R.id.btn_keyframe);
        MediaObject clip = e().getSceneList().get(0).getAllMedia().get(0);
        assertEquals(3, clip.getAnimGroupList().get(0).getAnimationObjectList().size());
        drag(0.5f, 0.5f, 0.7f, 0.7f);
        assertOverPicture(R.id.drag_media);
        AnimationObject atPlayhead = clip.getAnimGroupList().get(0).getAnimationObjectList().get(1);
        assertEquals(0.7f, atPlayhead.getRectPosition().centerX(), 0.02f);
        assertEquals(0.7f, atPlayhead.getRectPosition().centerY(), 0.02f);
    }

    /** 变形: the clip menu's morph, then each of the clip's four corners, taken on its drawn dot, dragged inwards on the picture. */
    @Test
    public void morph() {
        EditActivityClipTest.pickClip(e(), 0);
        EditActivityClipTest.tapMenu(e(), R.id.btn_morph);
        View picture = e().findViewById(R.id.vvp_video);
        float ix = 5f / picture.getWidth(), iy = 5f / picture.getHeight(); // on each corner's dot, 5 px inside the picture
        drag(ix, iy, 0.1f + ix, 0.1f + iy);
        drag(1 - ix, iy, 0.9f - ix, 0.1f + iy);
        drag(1 - ix, 1 - iy, 0.9f - ix, 0.9f - iy);
        drag(ix, 1 - iy, 0.1f + ix, 0.9f - iy);
        assertOverPicture(R.id.drag_media);
        MediaObject clip = e().getSceneList().get(0).getAllMedia().get(0);
        PointF[] corners = {clip.getLt(), clip.getRt(), clip.getRb(), clip.getLb()};
        float[][] expected = {{0.1f, 0.1f}, {0.9f, 0.1f}, {0.9f, 0.9f}, {0.1f, 0.9f}};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i][0], corners[i].x, 0.02f);
            assertEquals(expected[i][1], corners[i].y, 0.02f);
        }
    }

    /** Mask: the clip's mask menu, its second shape tapped and confirmed; the engine is given the shape. */
    @Test
    public void mask() {
        tap(R.id.rb_edit);
        tap(R.id.btn_mask);
        RecyclerView shapes = e().findViewById(R.id.mask_type);
        shapes.scrollToPosition(1);
        shapes.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        shapes.layout(0, 0, 480, 200);
        shapes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image).performClick();
        EditActivityClipTest.idle(300);
        tap(R.id.btnSure);
        assertEquals(MaskManager.getInstance().getName(1), e().getSceneList().get(0).getAllMedia().get(0).getMaskObject().getName());
        assertTrue(MaskManager.getInstance().getRegistered(MaskManager.getInstance().getName(1)) > 0); // its bundled shape, registered
    }

    /** Drafts: leaving the editor keeps the work as a draft, which reopens with its caption and picture in picture. */
    @Test
    public void draftKeepsEdits() throws Exception {
        addCaption("Hello");
        tap(R.id.rb_pip);
        pick(clip());
        EditorTestSupport.leaveSavingDraft(e());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecorderTestSupport.await(() -> SdkEntry.getDraftList(host).size() == 1); // DraftManager saves on its own thread
        List<IShortVideoInfo> drafts = SdkEntry.getDraftList(host);
        assertEquals(1, drafts.size());
        SdkEntry.onEditDraft(host, drafts.get(0), false, 500);
        editor.destroy();
        editor = Robolectric.buildActivity(EditActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup();
        RecorderTestSupport.await(() -> data().getCollageList().size() == 1);
        assertEquals("Hello", data().getWordInfoExtList().get(0).getCaption().getText());
    }
}
