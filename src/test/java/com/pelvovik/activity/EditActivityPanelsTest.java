package com.pelvovik.activity;

import static com.pelvovik.activity.EditActivityClipTest.export;
import static com.pelvovik.activity.EditActivityClipTest.idle;
import static com.pelvovik.activity.EditActivityClipTest.output;
import static com.pelvovik.activity.EditActivityClipTest.pickClip;
import static com.pelvovik.activity.EditActivityClipTest.playFor;
import static com.pelvovik.activity.EditActivityClipTest.seconds;
import static com.pelvovik.activity.EditActivityClipTest.tapMenu;
import static com.pelvovik.activity.EditActivityClipTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.TransitionType;
import com.alvaza.models.VisualFilterConfig;
import com.google.android.material.imageview.ShapeableImageView;
import com.pelvovik.R;
import com.pelvovik.adapter.AnimDataAdapter;
import com.pelvovik.adapter.CategoryAdapter;
import com.pelvovik.adapter.EffectsDataAdapter;
import com.pelvovik.adapter.FilterLookupAdapter;
import com.pelvovik.adapter.FreezeAdapter;
import com.pelvovik.adapter.ImageAdapter;
import com.pelvovik.adapter.SoundAdapter;
import com.pelvovik.adapter.SubtitleAdapter;
import com.pelvovik.adapter.SubtitleTemplateAdapter;
import com.pelvovik.adapter.TransitionAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.particle.ParticleFragment;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.manager.EffectManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.doodle.DoodleInfo;
import com.pelvovik.mvp.model.AnimationModel;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.edit.ListSeekBarView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.ui.edit.ThumbNailLineItem;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.PathUtils;
import com.solnero.androidrecorder.RecorderTestSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * E1: the phone editor's panels on the 2 s red + 2 s blue clip, opened from its menus and used with taps, then the
 * export or the engine's scene checked for the change.
 */
@RunWith(RobolectricTestRunner.class)
public class EditActivityPanelsTest {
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

    /** One touch event on the timeline strip at screen x (the strip scrolled under the screen as it stands). */
    private void onTimeline(long down, int action, float x) {
        View line = e().findViewById(R.id.thumbnail);
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, line.getHeight() / 2f, 0);
        event.offsetLocation(e().findViewById(R.id.hsv_timeline).getScrollX() - line.getLeft(), 0);
        line.dispatchTouchEvent(event);
        idle(100);
    }

    /** Played to 3 s, the picked clip's end handle (drawn on screen) dragged in by 75 px: 0.5 s off its end. */
    @Test
    public void trimTheClipEnd() throws Exception {
        playFor(e(), 3000);
        pickClip(e(), 0);
        ViewGroup line = e().findViewById(R.id.thumbnail);
        line.draw(new Canvas(Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888)));
        float end = line.getChildAt(0).getRight() + 2 - e().findViewById(R.id.hsv_timeline).getScrollX();
        long down = SystemClock.uptimeMillis();
        onTimeline(down, MotionEvent.ACTION_DOWN, end);
        onTimeline(down, MotionEvent.ACTION_MOVE, end - 75);
        onTimeline(down, MotionEvent.ACTION_UP, end - 75);
        idle(500);
        assertEquals(3.5f, seconds(export(e())), 0.2f);
    }

    /** Played to 3 s, the picked clip's end handle held 0.1 s at the screen's left tenth: auto-scroll takes 25 px (1/6 s) off every 30 ms. */
    @Test
    public void trimTheClipEndAutoScrolled() throws Exception {
        playFor(e(), 3000);
        pickClip(e(), 0);
        ViewGroup line = e().findViewById(R.id.thumbnail);
        line.draw(new Canvas(Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888)));
        float end = line.getChildAt(0).getRight() + 2 - e().findViewById(R.id.hsv_timeline).getScrollX();
        float edge = e().getResources().getDisplayMetrics().widthPixels / 10f;
        long down = SystemClock.uptimeMillis();
        onTimeline(down, MotionEvent.ACTION_DOWN, end);
        onTimeline(down, MotionEvent.ACTION_MOVE, edge);
        onTimeline(down, MotionEvent.ACTION_UP, edge);
        idle(500);
        assertEquals(3.5f, seconds(export(e())), 0.25f);
    }

    /** Background, canvas colour at 1:1: the fifth swatch (red, in the colour row hsv_color) fills the bands above and below the 4:3 clip's blue half. */
    @Test
    public void backgroundColour() throws Exception {
        e().findViewById(R.id.rb_proportion).performClick();
        idle(300);
        tapMenu(e(), R.id.btn_1_1);
        e().findViewById(R.id.rb_background).performClick();
        idle(300);
        tapMenu(e(), R.id.btn_canvas_color);
        View swatches = e().findViewById(R.id.ll_menu_fragment).findViewById(R.id.hsv_color).findViewById(R.id.color);
        float swatch = swatches.getWidth() / 24f;
        touch(swatches, swatch * 4.5f, 50, swatch * 4.5f);
        byte[] corner = output("ffmpeg", "-loglevel", "error", "-ss", "3", "-i", export(e()), "-frames:v", "1",
                "-vf", "crop=4:4:0:0,scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-y", "/dev/stdout");
        assertTrue((corner[0] & 0xFF) > 200 && (corner[2] & 0xFF) < 120);
    }

    /** Filters, switched to toning: brightness (picked when it opens) pulled to 3/4 on its bar brightens the new filter. */
    @Test
    public void filterToningBrightness() {
        e().findViewById(R.id.rb_filter).performClick();
        idle(300);
        View panel = e().findViewById(R.id.ll_menu_fragment);
        panel.findViewById(R.id.btn_filter_toning).performClick();
        idle(300);
        View bar = panel.findViewById(R.id.sbar_range);
        touch(bar, bar.getWidth() * 0.75f, 50, bar.getWidth() * 0.75f);
        float brightness = e().getEditDataHandler().getFilterList().get(0).getMediaParamImp().getBrightness();
        assertTrue(String.valueOf(brightness), brightness > 0.2f);
    }

    /** The item at the index in the list under the view that the adapter type fills, tapped once it shows it (from the server stand-in). */
    public static RecyclerView pick(View under, Class<?> adapter, int index) throws Exception {
        RecyclerView[] found = {null};
        RecorderTestSupport.await(() -> (found[0] = list(under, adapter)) != null && found[0].getAdapter().getItemCount() > index);
        RecyclerView list = found[0];
        list.scrollToPosition(index);
        clickable(row(list, index)).performClick();
        idle(300);
        return list;
    }

    /** The view of the row that takes its taps (the row, or its first part that does). */
    private static View clickable(View v) {
        if (v.hasOnClickListeners() || !(v instanceof ViewGroup)) return v;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c.hasOnClickListeners()) return c;
        }
        return v;
    }

    /** The row of the list at the index, the list laid out anew (1080 x 400) to show it. */
    public static View row(RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** The shown RecyclerView under the view whose adapter is of the type, or null. */
    static RecyclerView list(View v, Class<?> adapter) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof RecyclerView && adapter.isInstance(((RecyclerView) v).getAdapter())) return (RecyclerView) v;
        RecyclerView found = null;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount() && found == null; i++) found = list(((ViewGroup) v).getChildAt(i), adapter);
        return found;
    }

    /** Filters from the catalogue: its first filter (a lookup picture, fetched on the tap) lies over the clip, whose media carries it. */
    @Test
    public void catalogueFilter() throws Exception {
        e().findViewById(R.id.rb_filter).performClick();
        idle(300);
        pick(e().findViewById(R.id.ll_menu_fragment), FilterLookupAdapter.class, 0);
        RecorderTestSupport.await(() -> !e().getEditDataHandler().getFilterList().isEmpty());
        VisualFilterConfig config = e().getEditDataHandler().getFilterList().get(0).getLookupConfig();
        assertTrue(config.getFilterFilePath(), new File(config.getFilterFilePath()).length() > 0);
        assertTrue(e().getSceneList().get(0).getAllMedia().get(0).getFilterList().contains(config));
        tapMenu(e(), R.id.btn_new_filter); // 新滤镜: the second filter adds a layer of its own
        pick(panel(), FilterLookupAdapter.class, 1);
        RecorderTestSupport.await(() -> e().getEditDataHandler().getFilterList().get(0).getLookupConfig() != config
                || e().getEditDataHandler().getFilterList().size() > 1);
        assertEquals(2, e().getEditDataHandler().getFilterList().size());
    }

    /** The clip's own filter button (clip menu), on each half of the clip split at 2 s (the second half first): each half's media carries its own filter, and no layer is made. */
    @Test
    public void clipFilter() throws Exception {
        playFor(e(), 2000);
        pickClip(e(), 0);
        tapMenu(e(), R.id.btn_split);
        for (int i = 1; i >= 0; i--) {
            e().onBackPressed(); // out of the open menu or panel
            idle(500);
            pickClip(e(), i);
            tapMenu(e(), R.id.btn_filter);
            pick(panel(), FilterLookupAdapter.class, i);
            int clip = i;
            RecorderTestSupport.await(() -> e().getSceneList().get(clip).getAllMedia().get(0).getFilterList().size() == 1
                    || !e().getEditDataHandler().getFilterList().isEmpty());
            e().findViewById(R.id.btn_play).performClick(); // the pick plays the preview: paused where it is
        }
        assertTrue(e().getEditDataHandler().getFilterList().isEmpty());
        String first = e().getSceneList().get(0).getAllMedia().get(0).getFilterList().get(0).getFilterFilePath();
        assertTrue(first, !first.equals(e().getSceneList().get(1).getAllMedia().get(0).getFilterList().get(0).getFilterFilePath()));
    }

    private View panel() {
        return e().findViewById(R.id.ll_menu_fragment);
    }

    /** The tab, then the button of its menu. */
    private void openPanel(int tab, int button) {
        e().findViewById(tab).performClick();
        idle(300);
        tapMenu(e(), button);
    }

    /** Freeze (clip menu): the catalogue's freeze effect (its 定格 category), fetched on the tap, then confirmed: the frame at the playhead is held as a picture scene. */
    @Test
    public void catalogueFreeze() throws Exception {
        playFor(e(), 1000);
        pickClip(e(), 0);
        tapMenu(e(), R.id.btn_freeze);
        pick(panel(), FreezeAdapter.class, 2);
        // fetched, then the frame at the playhead taken (the held picture) and shown
        RecorderTestSupport.await(() -> new File(PathUtils.getTempPath()).list((dir, name) -> name.startsWith("temp_ding_ge")).length > 0);
        Thread.sleep(300);
        idle(300);
        panel().findViewById(R.id.btnSure).performClick();
        RecorderTestSupport.await(() -> e().getSceneList().size() > 1);
        boolean picture = false;
        for (Scene scene : e().getSceneList()) picture |= scene.getAllMedia().get(0).getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
        assertTrue(picture);
    }

    /** Effects: the first effect of the first category (the list after "none"), fetched on the tap and confirmed, lies on the timeline once. */
    @Test
    public void catalogueEffect() throws Exception {
        addEffect(e());
        assertEquals(1, e().getEditDataHandler().getEffectList().size());
        assertTrue(e().getEditDataHandler().getEffectList().get(0).getFilterId() != 0);
    }

    /** The effect tab, 特效, the catalogue's first effect fetched on the tap, and its panel confirmed. */
    static void addEffect(EditActivity e) throws Exception {
        e.findViewById(R.id.rb_effect).performClick();
        idle(300);
        tapMenu(e, R.id.btn_effects);
        View panel = e.findViewById(R.id.ll_menu_fragment);
        String file = ((EffectsDataAdapter) pick(panel, EffectsDataAdapter.class, 0).getAdapter()).getItem(0).getFile();
        RecorderTestSupport.await(() -> EffectManager.getInstance().getRegistered(file) != 0);
        idle(300);
        panel.findViewById(R.id.btnSure).performClick();
        idle(300);
    }

    /**
     * An effect, a filter and a particle, each added at 2.5 s of the clip and its panel left, then its mark on the
     * timeline tapped where the screen shows it: each shows its own menu, whose 删除 takes it out of the editor's data
     * (the filter off the clip the export takes).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void effectFilterParticleSelectedAgain() throws Exception {
        EditDataHandler data = e().getEditDataHandler();
        playFor(e(), 2500);
        addEffect(e());
        e().onBackPressed(); // out of the effect's menu (the adding picked it)
        idle(300);
        assertFalse(e().findViewById(R.id.ll_menu3_effect).isShown());
        EditorTestSupport.tapTimelineItem(e(), 0, true);
        assertTrue(e().findViewById(R.id.ll_menu3_effect).isShown());
        tapMenu(e(), R.id.btn_effect_delete);
        assertTrue(data.getEffectList().isEmpty());

        e().findViewById(R.id.rb_filter).performClick();
        idle(300);
        pick(panel(), FilterLookupAdapter.class, 0);
        RecorderTestSupport.await(() -> !data.getFilterList().isEmpty());
        VisualFilterConfig config = data.getFilterList().get(0).getLookupConfig();
        e().onBackPressed(); // out of the filter panel
        RecorderTestSupport.await(() -> !panel().isShown());
        EditorTestSupport.tapTimelineItem(e(), 0, true);
        assertTrue(e().findViewById(R.id.ll_menu3_filter).isShown());
        tapMenu(e(), R.id.btn_filter3_delete);
        assertTrue(data.getFilterList().isEmpty());
        assertFalse(e().getSceneList().get(0).getAllMedia().get(0).getFilterList().contains(config));

        EditActivityOverlayTest.tap(e(), R.id.rb_effect);
        tapMenu(e(), R.id.btn_particle);
        pick(panel(), CategoryAdapter.class, 0);
        assertEquals(1, particlesAfterHolding(e(), data));
        panel().findViewById(R.id.btnSure).performClick();
        idle(300);
        EditorTestSupport.tapTimelineItem(e(), 0, true);
        assertTrue(e().findViewById(R.id.ll_menu3_particle).isShown());
        tapMenu(e(), R.id.btn_particle_delete3);
        assertEquals(0, particles(data));
    }

    /**
     * A small phone (320 x 470 dp): an effect added at 2 s, its panel left and its mark tapped: its track shows its
     * start handle on the timeline, above the level menu; the handle taken there and dragged 75 px left starts the
     * effect 0.5 s earlier.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void effectTrackHandleDragged() throws Exception {
        playFor(e(), 2000);
        addEffect(e());
        e().onBackPressed();
        idle(300);
        EditorTestSupport.tapTimelineItem(e(), 0, true);
        View track = e().findViewById(R.id.data_group), screen = e().getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        RectF handle = ReflectionHelpers.getField(track, "leftHandleRect"); // where the track drew it
        Rect at = EditorTestSupport.bounds(track), timeline = EditorTestSupport.bounds(e().findViewById(R.id.hsv_timeline));
        float[] from = {at.left + handle.centerX(), at.top + handle.centerY()};
        assertTrue(from[1] + " on " + timeline, timeline.contains((int) from[0], (int) from[1])
                && from[1] < EditorTestSupport.bounds(e().findViewById(R.id.ll_menu)).top);
        float start = e().getEditDataHandler().getEffectList().get(0).getStartTime();
        EditorTestSupport.drag(e(), from, new float[]{from[0] - 75, from[1]});
        assertEquals(start - 0.5f, e().getEditDataHandler().getEffectList().get(0).getStartTime(), 0.05f);
    }

    /** Transitions: the clip split at 2 s, the first clip's transition picked from the catalogue (a zipped shader). */
    @Test
    public void catalogueTransition() throws Exception {
        playFor(e(), 2000);
        pickClip(e(), 0);
        tapMenu(e(), R.id.btn_split);
        pickClip(e(), 0);
        tapMenu(e(), R.id.btn_transition);
        pick(panel(), TransitionAdapter.class, 1);
        RecorderTestSupport.await(() -> e().getSceneList().get(0).getTransition() != null
                && e().getSceneList().get(0).getTransition().getType() == TransitionType.TRANSITION_CUSTOM_FILTER_ID);
        assertTrue(e().getSceneList().get(0).getTransition().getFilterId() > 0);
        pick(panel(), TransitionAdapter.class, 0);
        RecorderTestSupport.await(() -> e().getSceneList().get(0).getTransition().getType() == TransitionType.TRANSITION_OVERLAP);
    }

    /** Sound effects (music menu): the first sound of the first category fetched, then added at the playhead. */
    @Test
    public void catalogueSoundEffect() throws Exception {
        e().findViewById(R.id.rb_audio).performClick();
        idle(300);
        tapMenu(e(), R.id.btn_sound_effects);
        assertEquals("00:01", addFirstSound(panel()));
        assertEquals("叮", e().getEditDataHandler().getSoundList().get(0).getName());
    }

    /** The first sound of the sound-effect panel's first category fetched (its download button), then added at the playhead; gives the length its row shows. */
    static String addFirstSound(View panel) throws Exception {
        RecorderTestSupport.await(() -> list(panel, SoundAdapter.class) != null && list(panel, SoundAdapter.class).getAdapter().getItemCount() > 1);
        RecyclerView sounds = pick(panel, SoundAdapter.class, 0); // below it, the list's foot
        row(sounds, 0).findViewById(R.id.down_state).performClick();
        RecorderTestSupport.await(() -> row(sounds, 0).findViewById(R.id.item_add).getVisibility() == View.VISIBLE);
        String length = ((TextView) row(sounds, 0).findViewById(R.id.duration)).getText().toString();
        row(sounds, 0).findViewById(R.id.item_add).performClick();
        idle(300);
        return length;
    }

    /** Stickers: the first sticker of the catalogue's first category, fetched on the tap, lies over the clip. */
    @Test
    public void catalogueSticker() throws Exception {
        openPanel(R.id.rb_sticker, R.id.btn_sticker);
        pick(panel(), SubtitleAdapter.class, 0);
        RecorderTestSupport.await(() -> !e().getEditDataHandler().getStickerList().isEmpty());
        // its animation: the catalogue's in animation (after the list's "none"), fetched on the tap, taken for 1 s
        EditActivityOverlayTest.tap(e(), R.id.btnSure);
        EditActivityOverlayTest.tap(e(), R.id.btn_sticker_anim);
        pick(panel(), AnimDataAdapter.class, 1);
        StickerInfo sticker = e().getEditDataHandler().getStickerList().get(0);
        RecorderTestSupport.await(() -> sticker.getInAnimInfo() != null && sticker.getInAnimInfo().getAnimId() > 0); // registered
        assertEquals(1f, sticker.getInAnimInfo().getAnimDuration(), 0.01f);
    }

    /** A clip's animation (clip menu, 动画, 入场): the catalogue's first in animation, fetched on the tap, taken for 1 s. */
    @Test
    public void catalogueClipAnimation() throws Exception {
        pickClip(e(), 0);
        tapMenu(e(), R.id.btn_anim);
        tapMenu(e(), R.id.btn_anim_in);
        pick(panel(), AnimDataAdapter.class, 1); // after "none"
        MediaObject media = e().getSceneList().get(0).getAllMedia().get(0);
        RecorderTestSupport.await(() -> media.getTag() instanceof VideoOb && ((VideoOb) media.getTag()).getInAnimInfo() != null
                && ((VideoOb) media.getTag()).getInAnimInfo().getAnimId() > 0); // registered
        AnimInfo in = ((VideoOb) media.getTag()).getInAnimInfo();
        assertEquals(1f, in.getAnimDuration(), 0.01f);
        tapMenu(e(), R.id.btn_anim_out); // the kind switched in the open panel
        pick(panel(), AnimDataAdapter.class, 1);
        RecorderTestSupport.await(() -> ((VideoOb) media.getTag()).getOutAnimInfo() != null);
        assertEquals(1f, ((VideoOb) media.getTag()).getOutAnimInfo().getAnimDuration(), 0.01f);
    }

    /**
     * The editor opened on a 0.5 s clip and a 2 s one: the same in animation on the short clip, on the long one, then on
     * the short one again: each keeps its own length (the short clip's whole length, 1 s).
     */
    @Test
    public void sameClipAnimationOnTwoClipsKeepsEachLength() throws Exception {
        editor.destroy();
        Activity host = EditorTestSupport.host();
        String shortClip = EditorTestSupport.ffmpeg(host, "short.mp4", "-f", "lavfi", "-i", "color=red:size=320x240:rate=10:duration=0.5", "-pix_fmt", "yuv420p");
        String longClip = EditorTestSupport.ffmpeg(host, "long.mp4", "-f", "lavfi", "-i", "color=blue:size=320x240:rate=10:duration=2", "-pix_fmt", "yuv420p");
        SdkEntry.editMedia(host, new ArrayList<>(Arrays.asList(shortClip, longClip)), true, 102);
        editor = Robolectric.buildActivity(EditActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup();
        RecorderTestSupport.await(e()::isPrepared);
        idle(500);
        for (int i : new int[]{0, 1, 0}) {
            pickClip(e(), i);
            tapMenu(e(), R.id.btn_anim);
            tapMenu(e(), R.id.btn_anim_in);
            pick(panel(), AnimDataAdapter.class, 1);
            MediaObject media = e().getSceneList().get(i).getAllMedia().get(0);
            RecorderTestSupport.await(() -> media.getTag() instanceof VideoOb && ((VideoOb) media.getTag()).getInAnimInfo() != null
                    && ((VideoOb) media.getTag()).getInAnimInfo().getAnimId() > 0);
            idle(1500); // the preview of the animation runs out
            e().onBackPressed(); // out of the panel
            idle(500);
        }
        MediaObject first = e().getSceneList().get(0).getAllMedia().get(0);
        assertEquals(first.getDuration(), ((VideoOb) first.getTag()).getInAnimInfo().getAnimDuration(), 0.01f);
        assertEquals(1f, ((VideoOb) e().getSceneList().get(1).getAllMedia().get(0).getTag()).getInAnimInfo().getAnimDuration(), 0.01f);
    }

    /**
     * The animation panel's list, asked for as the panel opens (the model made, then the in kind asked for while its
     * categories still load), comes once: a second list would reload the panel under a pick made on the first.
     */
    @Test
    public void animationListComesOnceAsThePanelOpens() throws Exception {
        UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
        AnimationModel model = new AnimationModel(e());
        int[] lists = {0};
        model.loadAnimList(config.mResTypeUrl, config.getEffectUrl(), new AnimationModel.CallBackData() {
            @Override
            public void onAnimList(ArrayList<AnimInfo> list, int animType) {
                lists[0]++;
            }

            @Override
            public void onFailed(String message) {
            }
        });
        model.applyAnimType(1);
        RecorderTestSupport.await(() -> lists[0] > 0);
        for (int i = 0; i < 50; i++) { // a second of the server's answers
            Thread.sleep(20);
            idle(20);
        }
        assertEquals(1, lists[0]);
    }

    /** Doodle's pens (涂鸦 menu): the catalogue's first pen, fetched on the tap, is the doodle's, with its brush settings. */
    @Test
    public void catalogueDoodlePen() throws Exception {
        EditActivityOverlayTest.tap(e(), R.id.rb_doodle);
        tapMenu(e(), R.id.btn_doodle);
        pick(panel(), CategoryAdapter.class, 0);
        DoodleInfo doodle = e().getEditDataHandler().getDoodleList().get(0);
        RecorderTestSupport.await(() -> "方刷".equals(doodle.getConfig().getName()));
        assertFalse(doodle.getConfig().isDisabledHardness());
    }

    /** Particles (effect menu): the catalogue's particle, fetched, then a finger held on the picture while it plays adds one. */
    @Test
    public void catalogueParticle() throws Exception {
        EditActivityOverlayTest.tap(e(), R.id.rb_effect);
        tapMenu(e(), R.id.btn_particle);
        pick(panel(), CategoryAdapter.class, 0);
        assertEquals(1, particlesAfterHolding(e(), e().getEditDataHandler()));
    }

    /**
     * A finger held 0.6 s on the middle of the picture (the fetched particle emitting while it plays), then the particles
     * the editor's data holds. The finger waits for the panel's particle: the picked one fetched, unzipped and read.
     */
    static int particlesAfterHolding(FragmentActivity e, EditDataHandler data) throws Exception {
        Fragment panel = e.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ParticleFragment).findFirst().get();
        RecorderTestSupport.await(() -> ReflectionHelpers.getField(panel, "currentInfo") != null); // no member hands it out
        View window = e.getWindow().getDecorView();
        float[] on = EditorTestSupport.at(e.findViewById(R.id.vvp_video), 0.5f, 0.5f);
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, on[0], on[1], 0));
        idle(600);
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, on[0], on[1], 0));
        idle(300);
        return particles(data);
    }

    /** How many particles the editor's data holds. */
    static int particles(EditDataHandler data) throws Exception {
        java.lang.reflect.Field particles = EditDataHandler.class.getDeclaredField("particleList"); // no member hands it out
        particles.setAccessible(true);
        return ((java.util.List<?>) particles.get(data)).size();
    }

    /**
     * Background: its three canvas tabs read their whole words (text measured as drawn); canvas style: the catalogue's
     * picture (after "none" and the album), fetched on the tap, is the scene's background, its row marked picked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void catalogueCanvasStyle() throws Exception {
        EditActivityOverlayTest.tap(e(), R.id.rb_background);
        for (int tab : new int[]{R.id.btn_canvas_color, R.id.btn_canvas_style, R.id.btn_canvas_blurry}) {
            TextView name = e().findViewById(tab).findViewById(R.id.name);
            assertEquals(name.getText().toString(), 0, name.getLayout().getEllipsisCount(0));
        }
        tapMenu(e(), R.id.btn_canvas_style);
        RecyclerView list = pick(panel(), ImageAdapter.class, 2);
        RecorderTestSupport.await(() -> e().getSceneList().get(0).getBackground() != null);
        assertTrue(new File(e().getSceneList().get(0).getBackground().getMediaPath()).length() > 0);
        ShapeableImageView picked = row(list, 2).findViewById(R.id.sdv_src);
        assertTrue(picked.getStrokeWidth() > 0);
        assertEquals(e().getColor(R.color.main_orange), picked.getStrokeColor().getDefaultColor());
        assertEquals(Color.TRANSPARENT, ((ShapeableImageView) row(list, 0).findViewById(R.id.sdv_src)).getStrokeColor().getDefaultColor());
    }

    /** Text templates (text menu): the catalogue's template, fetched on the tap, is a caption on the timeline with its config. */
    @Test
    public void catalogueTextTemplate() throws Exception {
        openPanel(R.id.rb_text, R.id.btn_subtitle_template);
        pick(panel(), SubtitleTemplateAdapter.class, 0);
        RecorderTestSupport.await(() -> e().getEditDataHandler().getWordTemplateList().size() == 1
                && e().getEditDataHandler().getWordTemplateList().get(0).isFontSize()); // its config.json applied
        assertEquals("1", e().getEditDataHandler().getWordTemplateList().get(0).getResourceId());
    }

    /**
     * A caption template (字幕模板, the catalogue's first): straight after the pick, its words in the panel tapped open
     * the input, whose own words its frame follows; its panel left: a tap on the picture beside it lets it go (its
     * menu and frame leave), a tap on it selects it again.
     */
    @Test
    public void captionTemplateLetGoAndPickedAgain() throws Exception {
        WordTemplateInfo template = EditActivityDeluxeTest.pickTemplate(e()).get(0);
        RectF at = new RectF(template.getShowRectF());
        EditActivityOverlayTest.tap(e(), R.id.et_subtitle);
        ((EditText) e().findViewById(R.id.ll_input).findViewById(R.id.et_subtitle)).setText("my own words");
        idle(300);
        assertTrue(template.getShowRectF().width() != at.width());
        EditActivityDeluxeTest.assertFrame(e().findViewById(R.id.drag_sticker), template.getShowRectF());
        EditActivityOverlayTest.tap(e(), R.id.cancel);
        View picture = e().findViewById(R.id.vvp_video), menu = e().findViewById(R.id.ll_menu3_text_template);
        EditorTestSupport.dragOnPicture(e(), picture, 0.02f, 0.02f, 0.02f, 0.02f);
        assertFalse(menu.isShown() || e().findViewById(R.id.drag_sticker).isShown());
        EditorTestSupport.dragOnPicture(e(), picture, at.centerX(), at.centerY(), at.centerX(), at.centerY());
        assertTrue(menu.isShown() && e().findViewById(R.id.drag_sticker).isShown());
    }

    /** A catalogue list that comes back empty (the stand-in holds no book styles) shows the loading view's own failure word. */
    @Test
    public void emptyListShowsTheFailureWord() throws Exception {
        CustomLoadingView loading = new CustomLoadingView(e());
        String catalogue = System.getProperty("solnero.server") + "/filemanage/file/";
        boolean[] failed = {false};
        new SortModel(e(), catalogue + "typeData", catalogue + "appData", "books_style", new SortModel.SortCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> list) {
            }

            @Override
            public void onFailed(String msg) {
                loading.loadError(msg);
                failed[0] = true;
            }
        }).getApiSort();
        RecorderTestSupport.await(() -> failed[0]);
        TextView word = (TextView) ((ViewGroup) loading.getChildAt(0)).getChildAt(1);
        assertEquals(e().getString(R.string.pelvovik_loading_failed) + "\n" + e().getString(R.string.pelvovik_loading_retry),
                word.getText().toString());
    }

    /**
     * Timeline widths: a clip's item is its duration at 150 px a 1 s cell (4 s: 600 px); set anew it is
     * rounded up (1.51 s: 226.5 -> 227); zoomed out to 2 s a cell, half as wide (113.25 -> 114).
     */
    @Test
    public void timelineItemWidthsFollowDurations() {
        ThumbNailLineGroup line = e().findViewById(R.id.thumbnail);
        ThumbNailLineItem item = (ThumbNailLineItem) line.getChildAt(0);
        assertEquals(600, item.getLayoutParams().width);
        Scene scene = e().getSceneList().get(0);
        scene.getAllMedia().get(0).setTimeRange(0, 1.51f);
        item.changeScene(scene);
        assertEquals(227, item.getLayoutParams().width);
        EditValueUtils.setItemDuration(2f);
        line.zoomChange();
        assertEquals(114, item.getLayoutParams().width);
    }

    /** count fingers on the view's middle row, the two half apart either side of its centre. */
    private static MotionEvent fingers(View v, long down, int action, int count, float half) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = v.getWidth() / 2f + (i == 0 ? -half : half);
            coords[i].y = v.getHeight() / 2f;
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** Noise (clip menu): the bar released nearer its last label than the one before picks the last level. */
    @Test
    public void noiseLastLevel() {
        pickClip(e(), 0);
        tapMenu(e(), R.id.btn_noise);
        View bar = e().findViewById(R.id.ll_menu_fragment).findViewById(R.id.lsb_noise);
        float x = bar.getWidth() - 45 - 0.4f * (bar.getWidth() - 90) / 4; // its five labels lie 45 px in from each end
        touch(bar, x, 50, x);
        assertEquals(4, e().getCurrentScene().getAllMedia().get(0).getMusicNsLevel());
    }

    /** Noise (clip menu): the bar left without labels, released, changes nothing. */
    @Test
    public void noiseBarWithoutLabels() {
        pickClip(e(), 0);
        tapMenu(e(), R.id.btn_noise);
        ListSeekBarView bar = e().findViewById(R.id.ll_menu_fragment).findViewById(R.id.lsb_noise);
        int level = e().getCurrentScene().getAllMedia().get(0).getMusicNsLevel();
        bar.setData(new ArrayList<>(), 0);
        touch(bar, 100, 50, 100);
        assertEquals(level, e().getCurrentScene().getAllMedia().get(0).getMusicNsLevel());
    }

    /** Crop (clip menu, edit, crop): two fingers spread on the crop page zoom in on the middle, the clip keeps it. */
    @Test
    public void cropTheMiddle() {
        pickClip(e(), 0);
        tapMenu(e(), R.id.btn_edit);
        tapMenu(e(), R.id.btn_edit_crop);
        ShadowActivity.IntentForResult started = shadowOf(e()).getNextStartedActivityForResult();
        ActivityController<CropRotateMirrorActivity> crop = Robolectric.buildActivity(CropRotateMirrorActivity.class,
                started.intent).setup();
        idle(100);
        View page = crop.get().findViewById(R.id.pcv);
        long down = SystemClock.uptimeMillis();
        int second = MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        page.dispatchTouchEvent(fingers(page, down, MotionEvent.ACTION_DOWN, 1, 90));
        page.dispatchTouchEvent(fingers(page, down, MotionEvent.ACTION_POINTER_DOWN | 1 << second, 2, 90));
        for (int half = 100; half <= 150; half += 10) {
            page.dispatchTouchEvent(fingers(page, down, MotionEvent.ACTION_MOVE, 2, half));
        }
        page.dispatchTouchEvent(fingers(page, down, MotionEvent.ACTION_POINTER_UP | 1 << second, 2, 150));
        page.dispatchTouchEvent(fingers(page, down, MotionEvent.ACTION_UP, 1, 150));
        crop.get().findViewById(R.id.btn_crop_sure).performClick();
        shadowOf(e()).receiveResult(started.intent, shadowOf(crop.get()).getResultCode(), shadowOf(crop.get()).getResultIntent());
        crop.destroy();
        idle(300);
        RectF clip = e().getSceneList().get(0).getAllMedia().get(0).getClipRectF();
        assertEquals(clip.toString(), 160, clip.centerX(), 3);
        assertTrue(clip.toString(), clip.width() < 240);
    }
}
