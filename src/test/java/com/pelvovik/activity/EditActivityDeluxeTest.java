package com.pelvovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.AnimationObject;
import com.alvaza.models.EffectInfo;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.track.bean.ITracker;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.adapter.SubtitleTemplateAdapter;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.utils.EditValueUtils;
import com.solnero.androidhudunvideo.ui.fragment.EditPageTest;
import com.solnero.androidrecorder.RecorderTestSupport;

import java.io.File;
import java.util.List;
import java.util.function.Supplier;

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
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone editor a host opens in its deluxe (配音) mode, on activity_edit: the preview's layers lie over the
 * picture, and a caption or a picture in picture is picked and moved by a finger on the picture.
 */
@RunWith(RobolectricTestRunner.class)
public class EditActivityDeluxeTest {
    private ActivityController<EditActivity> editor;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = EditorTestSupport.host();
        String catalogue = System.getProperty("solnero.server") + "/filemanage/file/"; // the caption templates' and songs' (server stand-in)
        SdkEntry.getSdkService().initConfiguration(null, new UIConfiguration.Builder().setDeluxe(true)
                .setResourceTypeUrl(catalogue + "typeData").setEffectUrl(catalogue + "appData")
                .setSoundUrl(catalogue + "typeData", catalogue + "soundData").get(), null);
        editor = EditorTestSupport.openEditor(host, EditorTestSupport.clip(host));
        EditActivityClipTest.idle(500);
    }

    @After
    public void tearDown() {
        editor.destroy();
    }

    private EditActivity e() {
        return editor.get();
    }

    /** Where the view lies in the window. */
    private Rect inWindow(int id) {
        return EditorTestSupport.bounds(e().findViewById(id));
    }

    /** A finger on the window: down at (x, y), moved to (toX, toY), up there. */
    private void drag(float x, float y, float toX, float toY) {
        EditorTestSupport.drag(e(), new float[]{x, y}, new float[]{toX, toY});
    }

    /** The preview (the clip's 4:3 picture) on the screen with the menu tabs, its layers each the picture's size over it. */
    @Test
    public void layersOverThePicture() {
        View window = e().getWindow().getDecorView();
        Rect screen = new Rect(0, 0, window.getWidth(), window.getHeight());
        Rect picture = inWindow(R.id.vvp_video);
        assertTrue(picture + " on " + screen, screen.contains(picture) && screen.contains(inWindow(R.id.hsv_menu)));
        assertEquals(4 / 3f, picture.width() / (float) picture.height(), 0.02f);
        EditorTestSupport.assertOver(e().findViewById(R.id.vvp_video), e().findViewById(R.id.pfl_video),
                e().findViewById(R.id.linear_container), e().findViewById(R.id.paint_view), e().findViewById(R.id.dbl_view),
                e().findViewById(R.id.drag_sticker));
    }

    /**
     * A small phone (320 x 470 dp): the text tab's track lies on the screen, above the level menu; a tap there beside the
     * caption added lets it go, a tap on it selects it again.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void trackItemTappedOnSmallPhone() {
        EditActivityOverlayTest.addCaption(e(), "Hello");
        DataGroupView track = e().findViewById(R.id.data_group);
        int caption = e().getEditDataHandler().getWordInfoExtList().get(0).getId();
        RectF item = track.getCurrentData(caption).getShowRectF();
        Rect at = inWindow(R.id.data_group);
        float y = at.top + Math.min(item.centerY(), at.height() / 2f); // the item's row as far as the track shows it
        assertTrue(y + " above " + inWindow(R.id.ll_menu), inWindow(R.id.hsv_timeline).contains(at.left + (int) item.left, (int) y)
                && y < inWindow(R.id.ll_menu).top);
        drag(at.left + item.left - 20, y, at.left + item.left - 20, y);
        assertEquals(-1, track.getIndex());
        drag(at.left + item.left + 20, y, at.left + item.left + 20, y);
        assertEquals(caption, track.getCurrentData().getId());
    }

    /** As EditActivityOverlayTest.captionTypedWhole, on the deluxe layout of a small phone. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captionTypedWhole() {
        EditActivityOverlayTest.captionTypedWhole(e());
    }

    /** A caption, where the picture shows it (played a moment after its panel closed), dragged to the picture's lower right. */
    @Test
    public void captionDragged() {
        EditActivityOverlayTest.addCaption(e(), "Hello");
        EditActivityClipTest.playFor(e(), 300);
        Rect picture = inWindow(R.id.vvp_video);
        RectF shown = e().getEditDataHandler().getWordInfoExtList().get(0).getShowRectF();
        drag(picture.left + shown.centerX() * picture.width(), picture.top + shown.centerY() * picture.height(),
                picture.left + 0.8f * picture.width(), picture.top + 0.8f * picture.height());
        RectF moved = e().getEditDataHandler().getWordInfoExtList().get(0).getShowRectF();
        assertEquals(0.8f, moved.centerX(), 0.03f);
        assertEquals(0.8f, moved.centerY(), 0.03f);
    }

    /**
     * Two pictures in picture (the clip again, each over the middle of the picture; the first picked in the album, dimmed
     * there once tapped, which returns it at once, its frame round it): the second, on top, dragged to the lower right; then the first, tapped where it now shows alone,
     * picked and dragged there too.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pipPickedAndMoved() {
        String clip = new File(e().getExternalFilesDir("hdve"), "clip.mp4").getPath();
        EditActivityOverlayTest.tap(e(), R.id.rb_pip);
        EditPageTest.MediaStoreWithClip.path = clip;
        Robolectric.setupContentProvider(EditPageTest.MediaStoreWithClip.class, MediaStore.AUTHORITY);
        ShadowActivity.IntentForResult album = shadowOf(e()).getNextStartedActivityForResult();
        Activity albumScreen = Robolectric.buildActivity(SelectMediaActivity.class, album.intent).setup().get();
        EditActivityClipTest.idle(300);
        ViewGroup root = (ViewGroup) ((ViewGroup) albumScreen.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView grid = (RecyclerView) root.getChildAt(1);
        assertEquals(1f, grid.getChildAt(0).getAlpha(), 0f);
        grid.getChildAt(0).performClick();
        EditActivityClipTest.idle(1000); // the list's animations run
        assertEquals(0.5f, grid.getChildAt(0).getAlpha(), 0f); // shown picked
        assertTrue(albumScreen.isFinishing()); // one item, the album's answer at once
        shadowOf(e()).receiveResult(album.intent, shadowOf(albumScreen).getResultCode(), shadowOf(albumScreen).getResultIntent());
        EditActivityClipTest.idle(500);
        EditorTestSupport.assertPipFrame(e(), e().getEditDataHandler().getCollageList().get(0).getMediaObject().getShowRectF()); // picked once added
        EditActivityOverlayTest.tap(e(), R.id.btn_new_pip);
        EditActivityOverlayTest.pick(e(), clip);
        List<CollageInfo> pips = e().getEditDataHandler().getCollageList();
        RectF start = new RectF(pips.get(1).getMediaObject().getShowRectF()); // both over the middle
        Rect picture = inWindow(R.id.vvp_video);
        float x = picture.left + start.centerX() * picture.width(), y = picture.top + start.centerY() * picture.height();
        float dx = 0.3f * picture.width(), dy = 0.3f * picture.height();
        drag(x, y, x + dx, y + dy);
        RectF second = new RectF(pips.get(1).getMediaObject().getShowRectF());
        assertEquals(start.centerX() + 0.3f, second.centerX(), 0.03f);
        assertEquals(start.centerY() + 0.3f, second.centerY(), 0.03f);
        x = picture.left + (start.left + 0.05f) * picture.width(); // the first's upper left, no longer under the second
        y = picture.top + (start.top + 0.05f) * picture.height();
        drag(x, y, x, y);
        drag(x, y, x + dx, y + dy);
        RectF first = pips.get(0).getMediaObject().getShowRectF();
        assertEquals(start.centerX() + 0.3f, first.centerX(), 0.03f);
        assertEquals(start.centerY() + 0.3f, first.centerY(), 0.03f);
        assertEquals(second, pips.get(1).getMediaObject().getShowRectF());
    }

    /** 贴纸, 本地: a 64x64 green picture from the album, the panel's 完成; the editor's stickers. */
    private List<StickerInfo> addSticker() throws Exception {
        EditActivityOverlayTest.tap(e(), R.id.rb_sticker);
        EditActivityOverlayTest.tap(e(), R.id.local_sticker);
        EditActivityOverlayTest.pick(e(), EditorTestSupport.ffmpeg(e(), "green.png", "-f", "lavfi", "-i", "color=green:size=64x64", "-frames:v", "1"));
        EditActivityOverlayTest.tap(e(), R.id.btnSure);
        return e().getEditDataHandler().getStickerList();
    }

    /**
     * 跟踪 on a sticker (xxhdpi, as a phone: the box and its handles lie on the picture), in the editor opened afresh on the moving square: the
     * sticker, laid over the square's start, its menu's track button opens the panel; the box laid on the square, 开始
     * tracks it over the sticker's range: its frame objects (the engine's) hold key frames following the square, its row
     * on the track shows the tracking mark. A second 开始 asks first; 重置 asks, and clears them and the mark.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stickerTracked() throws Exception {
        openOnSquare();
        StickerInfo sticker = addSticker().get(0);
        tracked(sticker, R.id.btn_sticker_track, EditorTestSupport.onPicture(sticker),
                () -> sticker.getList().get(0).getAnimationList());
    }

    /**
     * 跟踪 on a caption (its menu's btn_text_track), as on a sticker: the caption, added over the square's start, tracked;
     * its caption object (the engine's) holds the key frames, its row the mark; a second 开始 asks, 重置 clears them.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captionTracked() throws Exception {
        openOnSquare();
        EditActivityOverlayTest.addCaption(e(), "Hello");
        WordInfoExt caption = e().getEditDataHandler().getWordInfoExtList().get(0);
        tracked(caption, R.id.btn_text_track, new RectF(caption.getShowRectF()), () -> caption.getCaption().getKeyFrameAnimateList());
    }

    /** 跟踪 on a mosaic (水印's 马赛克, its menu's btn_track), as on a caption: its region object holds the key frames. */
    @Test
    @Config(qualifiers = "xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mosaicTracked() throws Exception {
        openOnSquare();
        EditActivityOverlayTest.tap(e(), R.id.rb_watermark);
        EditActivityOverlayTest.tap(e(), R.id.btn_mosaic);
        MOInfo mosaic = e().getEditDataHandler().getMOInfoList().get(0);
        tracked(mosaic, R.id.btn_track, new RectF(mosaic.getShowRectF()), () -> mosaic.getObject().getAnimationList());
    }

    /** The editor opened afresh on the moving square. */
    private void openOnSquare() throws Exception {
        editor.destroy();
        editor = EditorTestSupport.openEditor(host, EditorTestSupport.movingSquare(host));
    }

    /**
     * The picked item (at its rect on the picture, 0..1) tracked by its track button: its key frames (the list
     * given) follow the square; then its mark, a second 开始 and 重置 (EditorTestSupport.markedSecondStartAndReset).
     */
    private void tracked(ITracker item, int button, RectF at, Supplier<List<AnimationObject>> frames) throws InterruptedException {
        EditActivityOverlayTest.tap(e(), button);
        EditorTestSupport.trackSquare(e(), e().findViewById(R.id.vvp_video), item);
        EditorTestSupport.assertFollowsSquare(item, frames.get(), at);
        EditorTestSupport.markedSecondStartAndReset(e(), item, false, button, frames);
    }

    /** A sticker, tapped on the picture: its menu's 复制 adds a second at the playhead; one tapped again, 删除 takes it away, 拆分 cuts it. */
    @Test
    public void stickerCopiedDeletedAndSplit() throws Exception {
        List<StickerInfo> stickers = addSticker();
        RectF at = stickers.get(0).getRectOriginal();
        Rect picture = inWindow(R.id.vvp_video);
        float x = picture.left + at.centerX() / stickers.get(0).getParentWidth() * picture.width();
        float y = picture.top + at.centerY() / stickers.get(0).getParentHeight() * picture.height();
        drag(x, y, x, y);
        EditActivityOverlayTest.tap(e(), R.id.btn_sticker_copy);
        assertEquals(2, stickers.size());
        drag(x, y, x, y);
        EditActivityOverlayTest.tap(e(), R.id.btn_sticker_delete);
        assertEquals(1, stickers.size());
        long end = stickers.get(0).getEnd();
        EditActivityClipTest.playFor(e(), 500); // 拆分 at the playhead: two stickers meeting there
        drag(x, y, x, y);
        EditActivityOverlayTest.tap(e(), R.id.btn_sticker_split);
        assertEquals(2, stickers.size());
        assertTrue(stickers.get(0).getEnd() > 100 && stickers.get(0).getEnd() == stickers.get(1).getStart());
        EditActivityClipTest.touch(e().findViewById(R.id.btn_undo), 1, 50, 1); // undo: the one whole sticker again
        assertEquals(1, stickers.size());
        assertEquals(end, stickers.get(0).getEnd());
        // the menu of the part the undo threw away is gone; the kept sticker, tapped again, is cut by 拆分
        assertFalse(e().findViewById(R.id.ll_menu3_sticker).isShown());
        drag(x, y, x, y);
        EditActivityOverlayTest.tap(e(), R.id.btn_sticker_split);
        assertEquals(2, stickers.size());
    }

    /**
     * 涂鸦's stroke, a pen's stroke, then 马赛克 (水印's, the tab left and opened again): each, once added, is an item on its tab's
     * track; a tap beside it there picks nothing, a tap on it picks it and shows its own menu, whose 删除 takes it away.
     */
    @Test
    public void doodleAndMosaicPickedOnTheirTracks() throws Exception {
        EditActivityOverlayTest.tap(e(), R.id.rb_doodle);
        EditActivityOverlayTest.tap(e(), R.id.btn_graffiti);
        Rect picture = inWindow(R.id.vvp_video);
        drag(picture.left + 0.1f * picture.width(), picture.centerY(), picture.left + 0.9f * picture.width(), picture.centerY());
        EditActivityOverlayTest.tap(e(), R.id.btnSure);
        pickOnTrackAndDelete(e().getEditDataHandler().getGraffitiList());
        EditActivityOverlayTest.tap(e(), R.id.btn_doodle);
        drag(picture.left + 0.1f * picture.width(), picture.centerY(), picture.left + 0.9f * picture.width(), picture.centerY());
        EditActivityOverlayTest.penPanelSure(e());
        RecorderTestSupport.await(() -> e().getContainer().getChildCount() == 0);
        pickOnTrackAndDelete(e().getEditDataHandler().getDoodleList());
        EditActivityOverlayTest.tap(e(), R.id.rb_cancel_3);
        EditActivityOverlayTest.tap(e(), R.id.rb_watermark);
        EditActivityOverlayTest.tap(e(), R.id.btn_mosaic);
        EditActivityOverlayTest.tap(e(), R.id.rb_cancel_3);
        e().onBackPressed(); // out of 水印, to the menu bar, and into it again
        EditActivityOverlayTest.tap(e(), R.id.rb_watermark);
        pickOnTrackAndDelete(e().getEditDataHandler().getMOInfoList());
    }

    /**
     * 马赛克 (水印's), then a pen's stroke and 涂鸦's stroke, each added at the start; played to 2 s, each tapped on its tab's
     * track: its 复制 lays a copy at the playhead, its length cut at the clip's end, in the editor's data and on the track.
     */
    @Test
    public void drawnItemsCopied() throws Exception {
        EditDataHandler data = e().getEditDataHandler();
        EditActivityOverlayTest.tap(e(), R.id.rb_watermark);
        EditActivityOverlayTest.tap(e(), R.id.btn_mosaic);
        EditActivityOverlayTest.tap(e(), R.id.rb_cancel_3);
        e().onBackPressed();
        EditActivityOverlayTest.tap(e(), R.id.rb_doodle);
        EditActivityOverlayTest.tap(e(), R.id.btn_doodle);
        Rect picture = inWindow(R.id.vvp_video);
        drag(picture.left + 0.1f * picture.width(), picture.centerY(), picture.left + 0.9f * picture.width(), picture.centerY());
        EditActivityOverlayTest.penPanelSure(e());
        RecorderTestSupport.await(() -> e().getContainer().getChildCount() == 0);
        EditActivityOverlayTest.tap(e(), R.id.btn_graffiti);
        drag(picture.left + 0.1f * picture.width(), picture.centerY(), picture.left + 0.9f * picture.width(), picture.centerY());
        EditActivityOverlayTest.tap(e(), R.id.btnSure);
        EditActivityClipTest.playFor(e(), 2000);
        copyOnTrack(data.getDoodleList(), data.getDoodleList().get(0).getId());
        copyOnTrack(data.getGraffitiList(), data.getGraffitiList().get(0).getId());
        EditActivityOverlayTest.tap(e(), R.id.rb_cancel_3);
        e().onBackPressed();
        EditActivityOverlayTest.tap(e(), R.id.rb_watermark);
        copyOnTrack(data.getMOInfoList(), data.getMOInfoList().get(0).getId());
    }

    /**
     * The item of the id, tapped where the track shows it at the playhead, then 复制: its list holds two, the track one
     * more, from the playhead to the clip's end.
     */
    private void copyOnTrack(List<?> items, int id) {
        DataGroupView track = e().findViewById(R.id.data_group);
        tapRowAtPlayhead(track.getCurrentData(id).getLevel());
        assertEquals(id, track.getCurrentData().getId());
        List<Integer> before = EditorTestSupport.trackItems(track).stream().map(TimeDataInfo::getId).toList();
        EditActivityOverlayTest.tap(e(), R.id.btn_copy3);
        assertEquals(2, items.size());
        List<TimeDataInfo> added = EditorTestSupport.trackItems(track).stream().filter(i -> !before.contains(i.getId())).toList();
        assertEquals(1, added.size());
        assertEquals(e().getCurrentPosition(), added.get(0).getTimelineStart(), 20);
        assertEquals(4000, added.get(0).getTimelineEnd(), 100);
    }

    /** The one item added lies on the track from its start (the playhead's, the track's middle): tapped, then its 删除. */
    private void pickOnTrackAndDelete(List<?> items) {
        assertEquals(1, items.size());
        View track = e().findViewById(R.id.data_group), menu = e().findViewById(R.id.ll_menu3_del_copy);
        float start = e().getResources().getDisplayMetrics().widthPixels / 2f;
        EditorTestSupport.tapTrack(track, start - 2 * track.getHeight()); // beside it
        assertFalse(menu.isShown());
        EditorTestSupport.tapTrack(track, start + 1);
        assertTrue(menu.isShown());
        deletePicked(R.id.btn_delete3, 0);
        assertEquals(0, items.size());
    }

    /**
     * 删除 (the given button of its menu) of the item picked on the track: the track keeps only the left ones, and taps
     * where it lay pick nothing (two: a first tap on a picked item only lets it go).
     */
    private void deletePicked(int button, int left) {
        DataGroupView track = e().findViewById(R.id.data_group);
        RectF at = new RectF(track.getCurrentData().getShowRectF());
        EditActivityOverlayTest.tap(e(), button);
        assertEquals(left, EditorTestSupport.trackItems(track).size());
        EditActivityClipTest.touch(track, at.centerX(), at.centerY(), 50, at.centerX(), at.centerY());
        EditActivityClipTest.touch(track, at.centerX(), at.centerY(), 50, at.centerX(), at.centerY());
        assertEquals(-1, track.getIndex());
    }

    /** A caption template from the text menu, tapped on the picture, 拆分 at the playhead, then undone: the one whole template again. */
    @Test
    public void captionTemplateSplitUndone() throws Exception {
        List<WordTemplateInfo> templates = pickTemplate(e());
        int whole = templates.get(0).getEnd();
        EditActivityClipTest.playFor(e(), 500);
        RectF at = templates.get(0).getShowRectF();
        Rect picture = inWindow(R.id.vvp_video);
        drag(picture.left + at.centerX() * picture.width(), picture.top + at.centerY() * picture.height(),
                picture.left + at.centerX() * picture.width(), picture.top + at.centerY() * picture.height());
        EditActivityOverlayTest.tap(e(), R.id.btn_text_template_split);
        assertEquals(2, templates.size());
        EditActivityClipTest.touch(e().findViewById(R.id.btn_undo), 1, 50, 1);
        assertEquals(1, templates.size());
        assertEquals(whole, templates.get(0).getEnd());
        // redo: the two parts again, no menu left of the one the undo threw away
        EditActivityClipTest.touch(e().findViewById(R.id.btn_reduction), 1, 50, 1);
        assertEquals(2, templates.size());
        assertFalse(e().findViewById(R.id.ll_menu3_text_template).isShown());
    }

    /**
     * A caption template (字幕模板, the catalogue's first), its panel left: it stands on the picture with a frame of its
     * words' size; let go by a tap beside it, a tap on it selects it (its menu, its frame); the frame's edit control opens
     * the input, whose own words become its text, the frame following; a drag moves it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captionTemplateEditedAndMoved() throws Exception {
        WordTemplateInfo template = pickTemplate(e()).get(0);
        EditActivityOverlayTest.tap(e(), R.id.cancel);
        EditDragView frame = e().findViewById(R.id.drag_sticker);
        View picture = e().findViewById(R.id.vvp_video), menu = e().findViewById(R.id.ll_menu3_text_template);
        String words = template.getText();
        RectF at = new RectF(template.getShowRectF());
        assertTrue(words + " " + at, !words.isEmpty() && at.width() > 0 && at.height() > 0);
        EditorTestSupport.dragOnPicture(e(), picture, 0.02f, 0.02f, 0.02f, 0.02f); // beside it: let go
        assertFalse(menu.isShown() || frame.isShown());
        EditorTestSupport.dragOnPicture(e(), picture, at.centerX(), at.centerY(), at.centerX(), at.centerY());
        assertTrue(menu.isShown() && frame.isShown());
        assertFrame(frame, at);
        EditText input = ((View) e().findViewById(R.id.ll_input)).findViewById(R.id.et_subtitle);
        assertFalse(input.isFocused());
        RectF shown = frame.getShowRect(); // the edit control, on the frame's upper right corner
        EditorTestSupport.dragOnPicture(e(), picture, shown.right / frame.getWidth(), shown.top / frame.getHeight(),
                shown.right / frame.getWidth(), shown.top / frame.getHeight());
        assertTrue(input.isFocused() && shadowOf(e().getSystemService(InputMethodManager.class)).isSoftInputVisible());
        assertEquals(words, input.getText().toString());
        input.setText("my own words");
        EditActivityClipTest.idle(300);
        assertEquals("my own words", template.getText());
        RectF typed = new RectF(template.getShowRectF());
        assertEquals(at.width() * 12 / words.length(), typed.width(), 0.001f);
        assertFrame(frame, typed);
        EditorTestSupport.dragOnPicture(e(), picture, typed.centerX(), typed.centerY(), typed.centerX() + 0.2f, typed.centerY() + 0.2f);
        assertEquals(typed.centerX() + 0.2f, template.getShowRectF().centerX(), 0.03f);
        assertEquals(typed.centerY() + 0.2f, template.getShowRectF().centerY(), 0.03f);
    }

    /**
     * The frame's corner controls, each where a finger aiming at it lands: a picked sticker turned by a drag from rotate
     * (lower right), its size kept, and by a short one (under 10 px), still picked with its menu, taken away by delete
     * (upper left); a picked caption template's edit (upper right) opens the input with its words, rotate turns it and,
     * drawn in to half the finger's distance from its middle, halves it, delete takes it away.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void frameControlsTapped() throws Exception {
        List<StickerInfo> stickers = addSticker();
        StickerInfo sticker = stickers.get(0);
        EditDragView frame = e().findViewById(R.id.drag_sticker);
        assertTrue(frame.isShown()); // picked once added
        RectF size = frame.getShowRect();
        EditorTestSupport.onControl(e(), frame, 0, true, true, -30);
        assertEquals(-30, sticker.getRotateAngle(), 3);
        assertEquals(size.width(), frame.getShowRect().width(), 2); // a turn alone keeps the size
        assertEquals(size.height(), frame.getShowRect().height(), 2);
        EditorTestSupport.onControl(e(), frame, sticker.getRotateAngle(), true, true, -5); // the finger moves under 10 px
        assertEquals(-35, sticker.getRotateAngle(), 2);
        assertTrue(frame.isShown() && e().findViewById(R.id.ll_menu3_sticker).isShown()); // still picked
        EditorTestSupport.onControl(e(), frame, sticker.getRotateAngle(), false, false, 0);
        assertEquals(0, stickers.size());
        e().onBackPressed();
        List<WordTemplateInfo> templates = pickTemplate(e());
        WordTemplateInfo template = templates.get(0);
        EditActivityOverlayTest.tap(e(), R.id.cancel);
        assertTrue(frame.isShown());
        EditorTestSupport.onControl(e(), frame, 0, true, false, 0);
        EditText input = ((View) e().findViewById(R.id.ll_input)).findViewById(R.id.et_subtitle);
        assertTrue(input.isFocused() && shadowOf(e().getSystemService(InputMethodManager.class)).isSoftInputVisible());
        assertEquals(template.getText(), input.getText().toString());
        size = frame.getShowRect();
        EditorTestSupport.onControl(e(), frame, 0, true, true, -30, 0.5f);
        assertTrue(String.valueOf(template.getAngle()), template.getAngle() < -20);
        assertEquals(size.width() / 2, frame.getShowRect().width(), 2); // scaled from where the finger went down
        assertEquals(size.height() / 2, frame.getShowRect().height(), 2);
        EditorTestSupport.onControl(e(), frame, template.getAngle(), false, false, 0);
        assertEquals(0, templates.size());
    }

    /** 文字, 字幕模板: the catalogue's first template picked; the editor's templates, once its config.json is applied. */
    static List<WordTemplateInfo> pickTemplate(EditActivity e) throws Exception {
        EditActivityOverlayTest.tap(e, R.id.rb_text);
        EditActivityOverlayTest.tap(e, R.id.btn_subtitle_template);
        EditActivityPanelsTest.pick(e.getWindow().getDecorView(), SubtitleTemplateAdapter.class, 0);
        List<WordTemplateInfo> templates = e.getEditDataHandler().getWordTemplateList();
        RecorderTestSupport.await(() -> templates.size() == 1 && templates.get(0).isFontSize());
        return templates;
    }

    /** The frame drawn on the picture where the rect (fractions of the picture) lies. */
    static void assertFrame(EditDragView frame, RectF rect) {
        RectF shown = frame.getShowRect();
        assertEquals(rect.left * frame.getWidth(), shown.left, 1f);
        assertEquals(rect.top * frame.getHeight(), shown.top, 1f);
        assertEquals(rect.right * frame.getWidth(), shown.right, 1f);
        assertEquals(rect.bottom * frame.getHeight(), shown.bottom, 1f);
    }

    /**
     * A sticker (moved to the lower right), 马赛克 (水印's, to the upper left), a picture in picture (over the middle), each
     * tab left: from the menu bar (the picture larger there) a tap beside them picks nothing, a tap on each opens its tab
     * with its menu and its frame where it lies. 涂鸦's stroke then (any tap picks it: it has no place), a caption (at the top) last.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void itemsPickedFromTheMenuBar() throws Exception {
        EditDataHandler data = e().getEditDataHandler();
        EditDragView frame = e().findViewById(R.id.drag_sticker);
        View picture = e().findViewById(R.id.vvp_video);
        addSticker();
        EditorTestSupport.dragOnPicture(e(), picture, 0.5f, 0.5f, 0.75f, 0.7f);
        tapFromMenuBar(R.id.rb_watermark, -1, -1, 11);
        EditActivityOverlayTest.tap(e(), R.id.btn_mosaic);
        EditorTestSupport.dragOnPicture(e(), picture, 0.5f, 0.5f, 0.15f, 0.2f);
        tapFromMenuBar(R.id.rb_pip, -1, -1, 5);
        EditActivityOverlayTest.pick(e(), new File(e().getExternalFilesDir("hdve"), "clip.mp4").getPath());
        tapFromMenuBar(0, 0.05f, 0.95f, 0); // beside them
        assertTrue(e().findViewById(R.id.hsv_menu).isShown() && !frame.isShown());
        StickerInfo sticker = data.getStickerList().get(0);
        RectF at = new RectF(sticker.getRectOriginal());
        at.set(at.left / sticker.getParentWidth(), at.top / sticker.getParentHeight(), at.right / sticker.getParentWidth(), at.bottom / sticker.getParentHeight());
        tapFromMenuBar(0, at.centerX(), at.centerY(), 3);
        assertTrue(e().findViewById(R.id.ll_menu3_sticker).isShown());
        assertFrame(frame, at);
        at = data.getMOInfoList().get(0).getShowRectF();
        tapFromMenuBar(0, at.centerX(), at.centerY(), 9);
        assertTrue(e().findViewById(R.id.ll_menu3_del_copy).isShown());
        assertFrame(frame, at);
        tapFromMenuBar(0, 0.3f, 0.3f, 5);
        EditDragMediaView pipFrame = e().findViewById(R.id.drag_pip);
        assertTrue(e().findViewById(R.id.ll_menu3_pip).isShown() && pipFrame.isShown());
        assertEquals(pipFrame.getWidth() / 2f, pipFrame.getCenter().x, 1f); // round the pip's middle
        assertEquals(pipFrame.getHeight() / 2f, pipFrame.getCenter().y, 1f);
        tapFromMenuBar(R.id.rb_doodle, -1, -1, 12);
        EditActivityOverlayTest.tap(e(), R.id.btn_graffiti);
        EditorTestSupport.dragOnPicture(e(), picture, 0.1f, 0.5f, 0.9f, 0.5f);
        EditActivityOverlayTest.tap(e(), R.id.btnSure);
        tapFromMenuBar(0, 0.05f, 0.95f, 12);
        assertTrue(e().findViewById(R.id.ll_menu3_del_copy).isShown());
        tapFromMenuBar(0, -1, -1, 0);
        EditActivityOverlayTest.addCaption(e(), "Hello");
        EditorTestSupport.dragOnPicture(e(), picture, 0.5f, 0.5f, 0.5f, 0.1f);
        at = data.getWordInfoExtList().get(0).getShowRectF();
        tapFromMenuBar(0, at.centerX(), at.centerY(), 3);
        assertTrue(e().findViewById(R.id.ll_menu3_text).isShown());
        assertFrame(frame, at);
    }

    /** Back out of the tab open to the menu bar, then a tap on the tab of the id, or on the picture at (x, y), fractions of it (if x >= 0): the mode after. */
    private void tapFromMenuBar(int tab, float x, float y, int mode) {
        for (int i = 0; i < 3 && e().getEditDataHandler().getEditMode() != 0; i++) {
            e().onBackPressed();
            EditActivityClipTest.idle(300);
        }
        if (tab != 0) {
            EditActivityOverlayTest.tap(e(), tab);
        } else if (x >= 0) {
            EditorTestSupport.dragOnPicture(e(), e().findViewById(R.id.vvp_video), x, y, x, y);
        }
        assertEquals(mode, e().getEditDataHandler().getEditMode());
    }

    /**
     * A song of one's own (本地), its panel left: on the audio tab its item on the track, tapped at the playhead (played
     * 1 s in), opens the audio's own menu; 拆分 cuts the song there: two parts meeting at the playhead, the second
     * playing the file on from where the first stops. The first part's 删除 takes it off the track.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void musicSplit() throws Exception {
        EditActivityOverlayTest.addSong(e(), new File(e().getExternalFilesDir("hdve"), "clip.mp4").getPath());
        List<SoundInfo> sounds = e().getEditDataHandler().getSoundList();
        int end = sounds.get(0).getEnd();
        e().onBackPressed();
        e().onBackPressed();
        EditActivityOverlayTest.tap(e(), R.id.rb_audio);
        EditActivityClipTest.playFor(e(), 1000);
        EditActivityOverlayTest.tapOnTrack(e(), sounds.get(0).getId());
        assertTrue(e().findViewById(R.id.ll_menu3_audio).isShown());
        EditActivityOverlayTest.tap(e(), R.id.btn_audio_split);
        assertEquals(2, sounds.size());
        assertTrue(sounds.get(0).getEnd() > 500 && sounds.get(0).getEnd() == sounds.get(1).getStart());
        assertEquals(end, sounds.get(1).getEnd());
        assertEquals(sounds.get(0).getTrimEnd(), sounds.get(1).getTrimStart());
        deletePicked(R.id.btn_audio_delete, 1); // the first part, picked still
        assertEquals(1, sounds.size());
    }

    /**
     * A song of one's own, a 3 kHz tone for its first second then silence, added at the start; the audio tab opened again,
     * played to 2 s, the song tapped on the track: its 复制 lays a copy at the playhead, its 4 s cut at the clip's end,
     * listed on the track; the export plays the tone again from 2 s.
     */
    @Test
    public void songCopied() throws Exception {
        EditActivityOverlayTest.addSong(e(), EditorTestSupport.ffmpeg(e(), "beep.m4a", "-f", "lavfi", "-i",
                "sine=frequency=3000:duration=1", "-af", "apad=whole_dur=4"));
        List<SoundInfo> sounds = e().getEditDataHandler().getSoundList();
        e().onBackPressed();
        e().onBackPressed();
        EditActivityOverlayTest.tap(e(), R.id.rb_audio);
        EditActivityClipTest.playFor(e(), 2000);
        int at = e().getCurrentPosition();
        EditActivityOverlayTest.tapOnTrack(e(), sounds.get(0).getId());
        EditActivityOverlayTest.tap(e(), R.id.btn_audio_copy);
        assertEquals(2, sounds.size());
        assertEquals(at, sounds.get(1).getStart());
        assertEquals(4000, sounds.get(1).getEnd(), 100);
        assertEquals(sounds.get(1).getEnd() - at, sounds.get(1).getTrimEnd() - sounds.get(1).getTrimStart());
        assertTrue(EditorTestSupport.trackItems(e().findViewById(R.id.data_group)).stream().anyMatch(i -> i.getId() == sounds.get(1).getId()));
        String out = EditActivityClipTest.export(e());
        assertTrue(toneLevel(out, 2.2f) > toneLevel(out, 3.2f) + 30);
    }

    /** The mean level (dB) of the file's 3 kHz tone over 0.6 s from the given time. */
    static float toneLevel(String file, float from) throws Exception {
        String log = EditActivityClipTest.run("ffmpeg", "-ss", String.valueOf(from), "-t", "0.6", "-i", file, "-af",
                "bandpass=f=3000:width_type=q:w=200,volumedetect", "-f", "null", "-");
        return Float.parseFloat(log.replaceFirst("(?s).*mean_volume: (\\S+) dB.*", "$1"));
    }

    /**
     * A tap on the screen where the track shows its row (as the track is scrolled) at the playhead, the timeline's middle,
     * which lies on the timeline above the level menu: the item there on that row is picked.
     */
    private void tapRowAtPlayhead(int row) {
        DataGroupView track = e().findViewById(R.id.data_group);
        Rect timeline = inWindow(R.id.hsv_timeline);
        float x = timeline.centerX() + 2, y = inWindow(R.id.data_group).top + (row + 0.5f) * EditValueUtils.itemHeight
                - ReflectionHelpers.<Integer>getField(track, "scrollOffsetY");
        assertTrue(y + " on " + timeline + " above " + inWindow(R.id.ll_menu),
                timeline.contains((int) x, (int) y) && y < inWindow(R.id.ll_menu).top);
        drag(x, y, x, y);
        assertEquals(row, track.getCurrentData().getLevel());
    }

    /**
     * An effect added and its panel left (picked by the adding), tapped on its track to let it go and tapped again: its
     * own menu. Its 拆分 cuts it at the playhead, 复制 adds a copy there (on the track's second row, where a tap on the
     * screen picks it), 删除 takes it away, off the track too.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void effectSplitCopiedDeleted() throws Exception {
        EditDataHandler data = e().getEditDataHandler();
        EditActivityPanelsTest.addEffect(e());
        EditorTestSupport.tapTimelineItem(e(), 0, false);
        EditorTestSupport.tapTimelineItem(e(), 0, false);
        assertTrue(e().findViewById(R.id.ll_menu3_effect).isShown());
        float end = data.getEffectList().get(0).getEndTime();
        EditActivityClipTest.playFor(e(), 500);
        EditActivityOverlayTest.tap(e(), R.id.btn_effect_split);
        List<EffectInfo> effects = data.getEffectList();
        assertEquals(2, effects.size());
        assertTrue(effects.get(0).getEndTime() > 0.1f && effects.get(0).getEndTime() == effects.get(1).getStartTime());
        assertEquals(end, effects.get(1).getEndTime(), 0f);
        EditActivityOverlayTest.tap(e(), R.id.btn_effect_copy);
        assertEquals(3, data.getEffectList().size());
        tapRowAtPlayhead(1); // the copy, over the second part, on the track's second row
        assertTrue(e().findViewById(R.id.ll_menu3_effect).isShown());
        deletePicked(R.id.btn_effect_delete, 2);
        assertEquals(2, data.getEffectList().size());
    }
}
