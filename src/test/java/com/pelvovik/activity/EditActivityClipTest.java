package com.pelvovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.demo.draft.DraftActivity;
import com.pelvovik.model.CurveInfo;
import com.pelvovik.model.SoundInfo;
import com.solnero.androidrecorder.RecorderTestSupport;

import java.io.InputStream;
import java.time.Duration;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * E1: clip edits in the phone editor as a person makes them (a clip picked on the timeline, the playhead placed by
 * playing to it, the clip menu's buttons, a long press and drag on the timeline), then the export handed back. The
 * clip is 2 s of red then 2 s of blue, so the export's length and colours tell the scenes' durations and order.
 */
@RunWith(RobolectricTestRunner.class)
public class EditActivityClipTest {
    private String video;
    private ActivityController<EditActivity> editor;

    @Before
    public void setUp() throws Exception {
        editor = openOnClip();
        video = e().getSceneList().get(0).getAllMedia().get(0).getMediaPath();
    }

    /** The editor as SdkEntry.editMedia opens it from a host (engine initialised, exports let go on) on the red/blue clip. */
    static ActivityController<EditActivity> openOnClip() throws Exception {
        return openOnClip("sine=frequency=440:duration=4");
    }

    /** The editor on the red/blue clip with the given 4 s sound (an ffmpeg source). */
    static ActivityController<EditActivity> openOnClip(String sound) throws Exception {
        Activity host = EditorTestSupport.host();
        String video = EditorTestSupport.ffmpeg(host, "clip.mp4", "-f", "lavfi", "-i", "color=red:size=320x240:rate=10:duration=2",
                "-f", "lavfi", "-i", "color=blue:size=320x240:rate=10:duration=2", "-f", "lavfi", "-i", sound,
                "-filter_complex", "[0:v][1:v]concat,format=yuv420p[v]", "-map", "[v]", "-map", "2:a", "-c:a", "aac");
        ActivityController<EditActivity> editor = EditorTestSupport.openEditor(host, video);
        idle(500);
        return editor;
    }

    @After
    public void tearDown() {
        editor.destroy();
    }

    static byte[] output(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (InputStream in = p.getInputStream()) {
            byte[] out = in.readAllBytes();
            p.waitFor();
            return out;
        }
    }

    static String run(String... command) throws Exception {
        return new String(output(command)).trim();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private EditActivity e() {
        return editor.get();
    }

    /** Plays the preview from where it is for the given time, then pauses it. */
    private void playFor(long ms) {
        playFor(e(), ms);
    }

    static void playFor(EditActivity e, long ms) {
        e.findViewById(R.id.btn_play).performClick();
        idle(ms);
        e.findViewById(R.id.btn_play).performClick();
        idle(100);
    }

    private View clip(int index) {
        return ((ViewGroup) e().findViewById(R.id.thumbnail)).getChildAt(index);
    }

    /** A touch on the view: down at x, held for holdMs, moved to toX, up there. */
    static void touch(View view, float x, long holdMs, float toX) {
        touch(view, x, view.getHeight() / 2f, holdMs, toX, view.getHeight() / 2f);
    }

    /** A touch on the view: down at (x, y), held for holdMs, moved to (toX, toY), up there. */
    static void touch(View view, float x, float y, long holdMs, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(holdMs);
        if (toX != x || toY != y) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, toX, toY, 0));
            idle(50);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
        idle(500);
    }

    /** Taps the clip at the given index on the timeline, which opens the clip menu for it. */
    private void pickClip(int index) {
        pickClip(e(), index);
    }

    static void pickClip(EditActivity e, int index) {
        View c = ((ViewGroup) e.findViewById(R.id.thumbnail)).getChildAt(index);
        touch(e.findViewById(R.id.thumbnail), c.getLeft() + c.getWidth() / 2f, 50, c.getLeft() + c.getWidth() / 2f);
    }

    private void tapMenu(int id) {
        tapMenu(e(), id);
    }

    static void tapMenu(EditActivity e, int id) {
        e.findViewById(R.id.ll_menu).findViewById(id).performClick();
        idle(300);
    }

    /** Exports (the host lets it go on) and gives the file handed back as "edit_result". */
    private String export() throws Exception {
        return export(e());
    }

    static String export(EditActivity e) throws Exception {
        e.findViewById(R.id.btnExport).performClick();
        RecorderTestSupport.await(e::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        return shadowOf(e).getResultIntent().getStringExtra("edit_result");
    }

    static float seconds(String file) throws Exception {
        return Float.parseFloat(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file));
    }

    /** "red" or "blue": which of the two the export shows at the given time. */
    static String colourAt(String file, float at) throws Exception {
        byte[] rgb = output("ffmpeg", "-loglevel", "error", "-ss", String.valueOf(at), "-i", file, "-frames:v", "1",
                "-vf", "crop=8:8,scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-y", "/dev/stdout");
        return (rgb[0] & 0xFF) > (rgb[2] & 0xFF) ? "red" : "blue";
    }

    /** Whether the export's first frame is red around (x, y), fractions of its size. */
    static boolean redAt(String file, float x, float y) throws Exception {
        byte[] rgb = output("ffmpeg", "-loglevel", "error", "-i", file, "-frames:v", "1", "-vf", "crop=4:4:iw*" + x + ":ih*" + y
                + ",scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-y", "/dev/stdout");
        return (rgb[0] & 0xFF) > 150 && (rgb[1] & 0xFF) < 100;
    }

    /** The export's first frame around (x, y), fractions of its size: "r", "g" and "b" for its strong parts. */
    static String rgbAt(String file, float x, float y) throws Exception {
        byte[] rgb = output("ffmpeg", "-loglevel", "error", "-i", file, "-frames:v", "1", "-vf", "crop=4:4:iw*" + x + ":ih*" + y
                + ",scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-y", "/dev/stdout");
        return ((rgb[0] & 0xFF) > 150 ? "r" : "") + ((rgb[1] & 0xFF) > 150 ? "g" : "") + ((rgb[2] & 0xFF) > 150 ? "b" : "");
    }

    /** The ruler over the thumbnails, played to 3.2 s: at the playhead it reads the time shown. */
    @Test
    public void rulerAtThePlayhead() {
        playFor(3200);
        EditorTestSupport.assertRulerReadsTheTimeShown(e());
    }

    /** Split at the playhead (3 s), then the 1 s tail dragged in front: blue for 1 s, then the 3 s head. */
    @Test
    public void splitAtPlayheadThenSortScenes() throws Exception {
        playFor(3000);
        pickClip(0);
        tapMenu(R.id.btn_split);
        pickClip(1);
        View tail = clip(1);
        float x = tail.getLeft() + tail.getWidth() / 2f;
        touch(e().findViewById(R.id.thumbnail), x, 1000, x - tail.getWidth());
        String out = export();
        assertEquals(4f, seconds(out), 0.2f);
        assertEquals("blue", colourAt(out, 0.5f));
        assertEquals("red", colourAt(out, 1.5f));
    }

    /**
     * 音量 on the clip: its volume entry, tapped where the screen shows it, opens the bar, whose step lowers the clip's
     * level; the bar's 确定: the volume row shows that level; 静音: it shows 0.
     */
    @Test
    public void volumeBarLowersTheClip() throws Exception {
        pickClip(0);
        tapMenu(R.id.btn_volume);
        EditorTestSupport.dragOnPicture(e(), e().findViewById(R.id.ll_menu).findViewById(R.id.rl_volume), 0.5f, 0.5f, 0.5f, 0.5f);
        View bar = e().findViewById(R.id.sb_factor);
        assertTrue(bar.isShown());
        touch(bar, bar.getWidth() / 4f, 50, bar.getWidth() / 4f);
        int level = e().getSceneList().get(0).getAllMedia().get(0).getMixFactor();
        assertTrue(level < 100);
        e().findViewById(R.id.ll_menu_fragment).findViewById(R.id.btnSure).performClick();
        idle(300);
        TextView row = e().findViewById(R.id.ll_menu).findViewById(R.id.tv_volume);
        assertEquals(String.valueOf(level), row.getText().toString());
        tapMenu(R.id.btn_volume_mute);
        assertEquals("0", row.getText().toString());
    }

    /** 静音 on the clip, then its 音量 bar opened the first time, dragged and left by back: the clip is silent again. */
    @Test
    public void mutedClipStaysMutedAfterVolumeBarCancelled() throws Exception {
        pickClip(0);
        tapMenu(R.id.btn_volume);
        tapMenu(R.id.btn_volume_mute);
        assertEquals(0, e().getSceneList().get(0).getAllMedia().get(0).getMixFactor());
        EditorTestSupport.dragOnPicture(e(), e().findViewById(R.id.ll_menu).findViewById(R.id.rl_volume), 0.5f, 0.5f, 0.5f, 0.5f);
        View bar = e().findViewById(R.id.sb_factor);
        assertTrue(bar.isShown());
        touch(bar, bar.getWidth() / 4f, 50, bar.getWidth() / 4f);
        assertTrue(e().getSceneList().get(0).getAllMedia().get(0).getMixFactor() > 0);
        e().onBackPressed();
        idle(300);
        assertEquals(0, e().getSceneList().get(0).getAllMedia().get(0).getMixFactor());
    }

    /**
     * 音频分离 on the clip (a 440 Hz tone): a sound item holding the clip's file, the clip's level 0; tapped again (the
     * clip picked anew) the level comes back; separated once more, the export still sounds.
     */
    @Test
    public void audioSeparate() throws Exception {
        MediaObject clip = e().getSceneList().get(0).getAllMedia().get(0);
        for (int tap = 1; tap <= 3; tap++) {
            pickClip(0);
            tapMenu(R.id.btn_audio_separate);
            assertEquals(tap == 2 ? 100 : 0, clip.getMixFactor());
        }
        assertEquals(video, e().getEditDataHandler().getSoundList().get(0).getPath());
        assertTrue(PadEditActivityTest.meanVolume(export()) > -40);
    }

    /** Copy twice, then undo once: two copies of the 4 s clip. */
    @Test
    public void copyThenUndo() throws Exception {
        pickClip(0);
        tapMenu(R.id.btn_copy);
        tapMenu(R.id.btn_copy);
        touch(e().findViewById(R.id.btn_undo), 1, 50, 1);
        assertEquals(8f, seconds(export()), 0.2f);
    }

    /** Split at the playhead (3 s), then the tail deleted from the clip menu: the 3 s head is left. */
    @Test
    public void splitThenDeleteTail() throws Exception {
        playFor(3000);
        pickClip(0);
        tapMenu(R.id.btn_split);
        pickClip(1);
        tapMenu(R.id.btn_delete);
        assertEquals(3f, seconds(export()), 0.2f);
    }

    /** Picks the clip and sets 2x on its speed panel's ruler; gives the ruler. */
    private View speedTwice() {
        pickClip(0);
        tapMenu(R.id.btn_speed);
        tapMenu(R.id.btn_speed_conventional);
        View ruler = e().findViewById(R.id.rs_speed);
        float x = (float) (ruler.getWidth() * Math.log10(20) / 2); // 2x on the ruler's 0.1x..10x log scale
        touch(ruler, x, 50, x);
        return ruler;
    }

    /** Speed 2x on the ruler, confirmed, then undone: the clip keeps its 4 s. */
    @Test
    public void speedThenUndo() throws Exception {
        View ruler = speedTwice();
        ((View) ruler.getParent()).findViewById(R.id.btnSure).performClick();
        assertEquals(2f, e().getSceneList().get(0).getDuration(), 0.2f);
        touch(e().findViewById(R.id.btn_undo), 1, 50, 1);
        assertEquals(4f, seconds(export()), 0.2f);
    }

    /** Speed 2x on the ruler: the clip plays in half the time. */
    @Test
    public void speedHalvesTheClip() throws Exception {
        speedTwice();
        assertEquals(2f, seconds(export()), 0.2f);
    }

    /** Picks the clip and the first bundled curve (speed 1, 3, then 2: twice as fast on average) on its curve speed panel. */
    private void firstCurve() {
        pickClip(0);
        tapMenu(R.id.btn_speed);
        tapMenu(R.id.btn_speed_curve);
        RecyclerView curves = e().findViewById(R.id.rv_curve);
        curves.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        curves.layout(0, 0, 480, 200);
        assertEquals(3, curves.getAdapter().getItemCount()); // the original speed and the two bundled curves
        curves.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(300);
    }

    /** Curve speed: the first bundled curve halves the clip. */
    @Test
    public void curveSpeedHalvesTheClip() throws Exception {
        firstCurve();
        assertEquals(2f, seconds(export()), 0.2f);
    }

    /**
     * The clip's sound separated after the first bundled curve, so the sound has the curve; back, the audio tab, the sound
     * picked on its mark: its speed ruler set to 2x, then back: the sound has its speed, its pitch setting and its curve again.
     */
    @Test
    public void soundSpeedLeftByBackKeepsItsCurve() throws Exception {
        firstCurve();
        e().onBackPressed();
        pickClip(0);
        tapMenu(R.id.btn_audio_separate);
        SoundInfo sound = e().getEditDataHandler().getSoundList().get(0);
        float speed = sound.getSpeed();
        boolean holdPitch = sound.isHoldPitch();
        CurveInfo curve = sound.getCurveInfo();
        assertTrue(curve != null);
        e().onBackPressed();
        idle(300);
        e().findViewById(R.id.rb_audio).performClick();
        idle(300);
        EditorTestSupport.tapTimelineItem(e(), 0, true);
        assertTrue(e().findViewById(R.id.ll_menu3_audio).isShown());
        tapMenu(R.id.btn_audio_speed);
        View ruler = e().findViewById(R.id.rs_speed);
        float x = (float) (ruler.getWidth() * Math.log10(20) / 2); // 2x on the ruler's 0.1x..10x log scale
        touch(ruler, x, 50, x);
        assertEquals(2f, sound.getSpeed(), 0.1f);
        e().onBackPressed();
        idle(300);
        assertEquals(speed, sound.getSpeed(), 0f);
        assertEquals(holdPitch, sound.isHoldPitch());
        assertTrue(curve == sound.getCurveInfo());
    }

    /** 倒放 on the clip, the dialog's row tapped (0 倒放画面, 1 倒放画面和声音); waits for the reversed clip. */
    private void reverse(int row) throws Exception {
        pickClip(0);
        tapMenu(R.id.btn_upside_down);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
        RecorderTestSupport.await(() -> !e().getSceneList().get(0).getAllMedia().get(0).getMediaPath().equals(video));
    }

    /** Reverse ("upside down", picture only): blue first, then red. */
    @Test
    public void reverseTheClip() throws Exception {
        reverse(0);
        String out = export();
        assertEquals("blue", colourAt(out, 0.5f));
        assertEquals("red", colourAt(out, 3.5f));
    }

    /** Sign changes of the file's sound (mono) in the second from the given time: twice its pitch. */
    static int crossings(String file, float at) throws Exception {
        byte[] pcm = output("ffmpeg", "-loglevel", "error", "-ss", String.valueOf(at), "-t", "1", "-i", file, "-vn", "-ac", "1",
                "-f", "s16le", "-");
        int n = 0;
        for (int i = 3; i < pcm.length; i += 2) {
            n += (pcm[i] < 0) != (pcm[i - 2] < 0) ? 1 : 0;
        }
        return n;
    }

    /**
     * The clip's sound rising from 200 Hz to 1000 Hz: 倒放画面和声音 exports it falling, 倒放画面 still rising, the
     * picture reversed by both.
     */
    @Test
    public void reverseWithAndWithoutSound() throws Exception {
        for (int row = 1; row >= 0; row--) {
            editor.destroy();
            editor = openOnClip("aevalsrc=sin(2*PI*(200*t+100*t*t)):d=4");
            reverse(row);
            String out = export();
            assertEquals("blue", colourAt(out, 0.5f));
            assertEquals("row " + row, row == 1, crossings(out, 0) > crossings(out, 3));
        }
    }

    /**
     * A draft kept after 倒放, the editor closed: the drafts list's 导出 of it, and the 导出 of the editor a tap on it
     * opens, give the reversed clip.
     */
    @Test
    public void draftAfterReverse() throws Exception {
        reverse(0);
        EditorTestSupport.leaveSavingDraft(e());
        editor.destroy();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DraftActivity.start(host, -1, 9);
        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = drafts.findViewById(R.id.recyclerView);
        RecorderTestSupport.await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult[] edit = {null};
        RecorderTestSupport.await(() -> (edit[0] = shadowOf(drafts).getNextStartedActivityForResult()) != null);
        list.getChildAt(0).findViewById(R.id.ivMore).performClick();
        ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)
                .performClick(); // 导出
        RecorderTestSupport.await(drafts::isFinishing);
        assertEquals("blue", colourAt(shadowOf(drafts).getResultIntent().getStringExtra("edit_result"), 0.5f));
        editor = Robolectric.buildActivity(EditActivity.class, edit[0].intent).setup();
        RecorderTestSupport.await(e()::isPrepared);
        assertEquals("blue", colourAt(export(), 0.5f));
    }

    /** The editor opened afresh on a 2 s black clip whose top left quarter (80x60) is red. */
    private void markedClip() throws Exception {
        markedClip("drawbox=w=80:h=60:c=red:t=fill");
    }

    /** The editor opened afresh on a 2 s black 320x240 clip with the given boxes drawn on it. */
    private void markedClip(String boxes) throws Exception {
        editor.destroy();
        Activity host = EditorTestSupport.host();
        editor = EditorTestSupport.openEditor(host, EditorTestSupport.ffmpeg(host, "marked.mp4", "-f", "lavfi", "-i",
                "color=black:size=320x240:rate=10:duration=2", "-vf", boxes, "-pix_fmt", "yuv420p"));
        idle(500);
    }

    /**
     * Rotate, then mirror left-right: the clip handed on turned 90 degrees and, sideways, flipped on its own vertical
     * axis; on a black clip with its top left red, the red corner is the bottom right (the quarter turn,
     * counter-clockwise, takes it to the bottom left, the mirror to the right). The upright picture's lower part
     * framed on the crop screen (the project's 4:3) is the export, filled, red at its bottom right only.
     */
    @Test
    public void rotateThenMirror() throws Exception {
        markedClip();
        pickClip(0);
        tapMenu(R.id.btn_edit);
        tapMenu(R.id.btn_edit_rotate);
        tapMenu(R.id.btn_edit_mirror_h);
        MediaObject clip = e().getSceneList().get(0).getAllMedia().get(0);
        assertEquals(90, clip.getShowAngle());
        assertEquals(FlipType.FLIP_TYPE_VERTICAL, clip.getFlipType());
        crop(frame -> {
            long t = SystemClock.uptimeMillis();
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, frame.getHeight() - 10, 0));
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10, 0));
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        });
        String out = export();
        assertTrue(redAt(out, 0.9f, 0.9f));
        assertFalse(redAt(out, 0.6f, 0.9f));
        assertFalse(redAt(out, 0.9f, 0.4f));
    }

    /**
     * Rotate, then mirror, with the crop screen's own buttons, its frame (the project's 4:3) confirmed where it is laid
     * out: the clip red, lime / blue, yellow in its quarters, turned counter-clockwise and flipped left-right, shows
     * yellow, lime / blue, red; the frame takes the middle of it, so the export shows these four, filling it.
     */
    @Test
    public void rotateThenMirrorOnTheCropScreen() throws Exception {
        markedClip("drawbox=c=blue:t=fill,drawbox=w=160:h=120:c=red:t=fill,drawbox=x=160:w=160:h=120:c=lime:t=fill,"
                + "drawbox=x=160:y=120:w=160:h=120:c=yellow:t=fill");
        pickClip(0);
        tapMenu(R.id.btn_edit);
        crop(frame -> {
            frame.getRootView().findViewById(R.id.btn_crop_rotate).performClick();
            frame.getRootView().findViewById(R.id.btn_crop_mirror).performClick();
        });
        String out = export();
        assertEquals("rg", rgbAt(out, 0.1f, 0.1f));
        assertEquals("g", rgbAt(out, 0.9f, 0.1f));
        assertEquals("b", rgbAt(out, 0.1f, 0.9f));
        assertEquals("r", rgbAt(out, 0.9f, 0.9f));
    }

    /** The crop screen (clip menu, edit, crop) given the gesture on its frame, confirmed, its result handed back. */
    private void crop(Consumer<View> gesture) {
        tapMenu(R.id.btn_edit_crop);
        ShadowActivity.IntentForResult crop = shadowOf(e()).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(CropRotateMirrorActivity.class, crop.intent).setup().get();
        idle(300);
        gesture.accept(screen.findViewById(R.id.pcv));
        screen.findViewById(R.id.btn_crop_sure).performClick();
        shadowOf(e()).receiveResult(crop.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle(300);
    }

    /**
     * The crop screen, its media spread to twice its size under the frame: the export holds the middle of the clip
     * only, so the marked clip's red top left is gone.
     */
    @Test
    public void cropToTheMiddle() throws Exception {
        markedClip();
        pickClip(0);
        tapMenu(R.id.btn_edit);
        crop(frame -> {
            float cx = frame.getWidth() / 2f, cy = frame.getHeight() / 2f;
            pinch(frame, cx, cy, 0.4f * cx, 0.4f * cy, cx, cy);
        });
        String out = export();
        for (float y = 0.05f; y < 1; y += 0.1f) {
            for (float x = 0.05f; x < 1; x += 0.1f) {
                assertFalse(x + "," + y, redAt(out, x, y));
            }
        }
    }

    /** Two fingers about (cx, cy), moved apart from (dx, dy) to (toDx, toDy) either side in ten steps. */
    public static void pinch(View view, float cx, float cy, float dx, float dy, float toDx, float toDy) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        for (int step = -1; step <= 11; step++) {
            float f = Math.max(0, Math.min(10, step)) / 10f, x = dx + (toDx - dx) * f, y = dy + (toDy - dy) * f;
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
            a.x = cx - x;
            a.y = cy - y;
            b.x = cx + x;
            b.y = cy + y;
            int action = step == -1 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : step == 11 ? MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            if (step == -1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.x, a.y, 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * (step + 2), action, 2, ids,
                    new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
            if (step == 11) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * (step + 3), MotionEvent.ACTION_UP, a.x, a.y, 0));
            }
        }
    }

    /** 9:16 from the proportion menu: the export is upright. */
    @Test
    public void proportionNineSixteen() throws Exception {
        e().findViewById(R.id.rb_proportion).performClick();
        idle(300);
        tapMenu(R.id.btn_9_16);
        idle(500);
        String[] wh = run("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries", "stream=width,height",
                "-of", "csv=p=0", export()).split(",");
        assertEquals(9 / 16f, Float.parseFloat(wh[0]) / Float.parseFloat(wh[1]), 0.02f);
    }
}
