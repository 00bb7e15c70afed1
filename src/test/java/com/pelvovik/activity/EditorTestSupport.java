package com.pelvovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alvaza.models.AnimationObject;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.callback.IExportCallBack;
import com.pelvovik.fragment.edit.TrackFragment;
import com.pelvovik.fragment.track.bean.ITracker;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.ui.TrackToast;
import com.pelvovik.ui.TrackView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.utils.EditValueUtils;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.configs.profiles.AppContext;
import com.solnero.androidrecorder.module.player.HdPlayerSdkInitHelper;

import java.io.File;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The editor tests' way in: a host activity as the apps have, the engine started as the app starts it,
 * SdkEntry set up with an export callback that lets every export (and template export) go on and with the catalogue URLs,
 * and a clip made by ffmpeg.
 */
public final class EditorTestSupport {
    private EditorTestSupport() {
    }

    /**
     * Robolectric's native graphics sets itself up on its first use in the JVM, unguarded against another thread doing so
     * at once (the editor's draft thread drawing its cover, or the lite editor's frame thread, aborted the JVM: "Class not
     * found: java/nio/FloatBuffer"), so the first use is made here, on the test's thread, before a screen opens.
     */
    public static void firstGraphicsUse() {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(IntBuffer.allocate(1));
    }

    /** A host with storage and microphone granted, the engine and SdkEntry initialised in its "hdve" folder. */
    public static Activity host() {
        firstGraphicsUse();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        String dir = host.getExternalFilesDir("hdve").getPath();
        AppContext.INSTANCE.setApplication(host.getApplication());
        HdPlayerSdkInitHelper.INSTANCE.initSdk(); // the engine, as the app starts it (no entry passes a key)
        SdkEntry.initialize(host, dir, "key", "", null, new IExportCallBack() {
            @Override
            public void onExport(Context context) {
                SdkEntry.onContinueExport(context, false);
            }

            @Override
            public void onExportTemplate(Context context) {
                SdkEntry.onContinueExportTemplate(context);
            }
        });
        // the material catalogues on the server stand-in, handed as the screen recorder hands them
        String catalogue = System.getProperty("solnero.server") + "/filemanage/file/";
        SdkEntry.getSdkService().initConfiguration(null, new UIConfiguration.Builder()
                .setResourceTypeUrl(catalogue + "typeData").setSoundUrl(catalogue + "typeData", catalogue + "soundData")
                .setSpecialEffectsUrl(catalogue + "appData").setEffectUrl(catalogue + "appData").setBackground(catalogue + "appData")
                .setFilterUrl(catalogue + "appData").setTransitionUrl(catalogue + "appData")
                .setStickerUrl(catalogue + "appData").setCloudMusicUrl(catalogue + "appData")
                .setTitlingUrl(catalogue + "appData").setFontUrl(catalogue + "appData")
                .setBackupUrl(catalogue + "backup").get(), null);
        return host;
    }

    /** Makes the named file in the host's folder with ffmpeg from the given arguments and gives its path. */
    public static String ffmpeg(Activity host, String name, String... args) throws Exception {
        String path = new File(host.getExternalFilesDir("hdve"), name).getPath();
        ArrayList<String> command = new ArrayList<>(java.util.Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        Collections.addAll(command, args);
        command.add(path);
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        return path;
    }

    /** A 4 s test-pattern clip with a tone. */
    public static String clip(Activity host) throws Exception {
        return ffmpeg(host, "clip.mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10", "-f", "lavfi", "-i",
                "sine=frequency=440", "-t", "4", "-pix_fmt", "yuv420p", "-c:a", "aac");
    }

    /** A 3 s 320x240 clip: a red square, 60 px, on a grey ground, from the picture's middle moving right 40 px a second. */
    public static String movingSquare(Activity host) throws Exception {
        return ffmpeg(host, "square.mp4", "-f", "lavfi", "-i", "color=gray:size=320x240:rate=10:duration=3", "-f", "lavfi", "-i",
                "color=red:size=60x60:rate=10", "-filter_complex", "[0:v][1:v]overlay=x='130+40*t':y=90:shortest=1,format=yuv420p");
    }

    /**
     * 跟踪's panel, opened on the item picked: its box (TrackView) shows on the picture's middle, where the square starts;
     * its right and top handles are dragged in to the square's size and a margin, then 开始: the progress shows while the
     * frames are tracked, and is gone once the item follows (its switch on). The box is given back.
     */
    static TrackView trackSquare(FragmentActivity activity, View picture, ITracker item) throws InterruptedException {
        TrackView box = find(activity.getWindow().getDecorView(), TrackView.class);
        Rect on = bounds(box), shown = bounds(picture);
        assertTrue(box.isShown());
        assertEquals(shown.exactCenterX(), on.left + box.getCoreRect().centerX(), 2f);
        assertEquals(shown.exactCenterY(), on.top + box.getCoreRect().centerY(), 2f);
        float side = shown.width() * 72 / 320f;
        RectF right = ReflectionHelpers.getField(box, "rightHandleRect");
        float[] from = {on.left + right.centerX(), on.top + right.centerY()};
        drag(activity, from, new float[]{from[0] - (box.getCoreRect().width() - side) / 2, from[1]});
        RectF top = ReflectionHelpers.getField(box, "leftHandleRect");
        from = new float[]{on.left + top.centerX(), on.top + top.centerY()};
        drag(activity, from, new float[]{from[0], from[1] + (box.getCoreRect().height() - side) / 2});
        assertEquals(side, box.getCoreRect().width(), 2f);
        assertEquals(side, box.getCoreRect().height(), 2f);
        trackPanel(activity).findViewById(R.id.tvStart).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        RecorderTestSupport.await(item::isEnableTracking);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return box;
    }

    /**
     * The key frames span the item's range, their centres following the square: at each one's time (s from the item's
     * start, at the clip's) x has risen from where the item started (start, its rect on the picture before tracking, 0..1)
     * by 1/8 a second; the square keeping its size, each keeps the item's own width and height (to 5 %), not the box's.
     */
    static void assertFollowsSquare(ITracker item, List<AnimationObject> frames, RectF start) {
        assertTrue(frames.size() + " key frames", frames.size() > 10);
        for (AnimationObject frame : frames) {
            RectF at = frame.getRectPosition();
            assertEquals(frame.getAtTime() + " s", start.centerX() + frame.getAtTime() / 8, at.centerX(), 0.03f);
            assertEquals(frame.getAtTime() + " s, width", start.width(), at.width(), start.width() / 20);
            assertEquals(frame.getAtTime() + " s, height", start.height(), at.height(), start.height() / 20);
        }
        assertEquals(0, item.getTimeLineFrom());
        assertEquals(item.getTimeLineTo() / 1000f, frames.get(frames.size() - 1).getAtTime(), 0.15f);
    }

    /** The sticker's rect on the picture (0..1), as its key frames give it. */
    static RectF onPicture(StickerInfo sticker) {
        RectF r = sticker.getRectOriginal();
        return new RectF(r.left / sticker.getParentWidth(), r.top / sticker.getParentHeight(), r.right / sticker.getParentWidth(),
                r.bottom / sticker.getParentHeight());
    }

    /** Whether the track (data_group), drawn, shows its tracking mark (ic_track_n) on the item picked. */
    static boolean showsTrackingMark(View track) {
        Bitmap mark = ReflectionHelpers.getField(track, "trackerBitmap");
        boolean[] drawn = {false};
        track.draw(new Canvas(Bitmap.createBitmap(track.getWidth(), track.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
                drawn[0] |= bitmap == mark;
                super.drawBitmap(bitmap, src, dst, paint);
            }
        });
        return drawn[0];
    }

    /**
     * The tracked item, picked again on the track (on its mark in the line where onLine) if the run let it go: its row
     * shows the tracking mark; its track button (the id trackButton's), shown, its row scrolled to it, and the panel's
     * 开始 and 重置 each tapped where the screen shows it: 开始 asks first (the track dialog), which is left by its cancel;
     * 重置 asks too, and its 确定 clears the item's key frames (the list given), its switch and, the item still picked, the
     * mark.
     */
    static void markedSecondStartAndReset(FragmentActivity activity, ITracker item, boolean onLine, int trackButton,
                                          Supplier<List<AnimationObject>> frames) {
        DataGroupView row = activity.findViewById(R.id.data_group);
        if (row.getCurrentData() == null) {
            tapTimelineItem(activity, 0, onLine);
        }
        assertEquals(item, row.getCurrentData().getData());
        assertTrue(showsTrackingMark(row));
        scrolledTo(activity, trackButton);
        tapShown(activity, trackButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        trackPanel(activity);
        tapShown(activity, R.id.tvStart);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof TrackToast && asked.isShowing());
        asked.findViewById(R.id.iv_cancel).performClick();
        assertFalse(asked.isShowing());
        assertTrue(item.isEnableTracking());
        tapShown(activity, R.id.btnApplyAll);
        AlertDialog reset = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(reset.isShowing());
        reset.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(item.isEnableTracking());
        assertEquals(0, frames.get().size());
        assertEquals(item, row.getCurrentData().getData());
        assertFalse(showsTrackingMark(row));
    }

    /** 跟踪's panel (TrackFragment's view). */
    static View trackPanel(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrackFragment && f.isVisible()) {
                return f.requireView();
            }
        }
        throw new AssertionError("no track panel");
    }

    /** A finger's tap, on the screen drawn, on the part of the shown view with the id that lies on the screen. */
    static void tapShown(Activity activity, int id) {
        View screen = activity.getWindow().getDecorView(), view = shown(screen, id);
        String name = screen.getResources().getResourceEntryName(id);
        Rect on = new Rect();
        assertTrue(name + " on the screen", view != null && view.getGlobalVisibleRect(on));
        float x = on.exactCenterX() / screen.getWidth(), y = on.exactCenterY() / screen.getHeight();
        dragOnPicture(activity, screen, x, y, x, y);
    }

    /** The shown view with the id, its scrolling row or panel moved to it as a finger does. */
    static void scrolledTo(Activity activity, int id) {
        View view = shown(activity.getWindow().getDecorView(), id);
        assertTrue(activity.getResources().getResourceEntryName(id) + " shown", view != null);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
    }

    /** The first view with the id in the tree that is shown. */
    static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The shown box with the id tapped where the drawn screen shows it, the words typed in place of what it held, as a
     * keyboard hands them on: drawn again, the box lies on the screen and shows each of their lines whole, within the box
     * less its padding.
     */
    static void typedWhole(Activity activity, int id, String words) {
        tapShown(activity, id);
        EditText box = (EditText) shown(activity.getWindow().getDecorView(), id);
        InputConnection keyboard = box.onCreateInputConnection(new EditorInfo());
        keyboard.setSelection(0, box.length());
        keyboard.commitText(words, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(bounds(box) + " on the screen", box.isShown() && bounds(screen).contains(bounds(box)));
        assertEquals(words, box.getText().toString());
        assertEquals(words.split("\n").length, box.getLineCount());
        for (int i = 0; i < box.getLineCount(); i++) {
            int top = box.getTotalPaddingTop() + box.getLayout().getLineTop(i) - box.getScrollY();
            int bottom = box.getTotalPaddingTop() + box.getLayout().getLineBottom(i) - box.getScrollY();
            assertTrue("line " + i + " at " + top + ".." + bottom + " in a box of " + box.getHeight(),
                    top >= box.getPaddingTop() && bottom <= box.getHeight() - box.getPaddingBottom());
        }
    }

    /** The first view of the class in the tree. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Opens the phone editor as SdkEntry.editMedia starts it from the host, and waits, as a person does, until its
     * preview shows the clip (the editor reads its media on the draft thread, behind any save still running).
     */
    public static ActivityController<EditActivity> openEditor(Activity host, String video) throws Exception {
        SdkEntry.editMedia(host, new ArrayList<>(Collections.singletonList(video)), true, 102);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(102, started.requestCode);
        ActivityController<EditActivity> editor = Robolectric.buildActivity(EditActivity.class, started.intent).setup();
        RecorderTestSupport.await(editor.get()::isPrepared);
        return editor;
    }

    /**
     * Back, as a person presses it, until the editor saves its draft (its loading dialog then takes back itself), and
     * waits for it to close.
     */
    public static void leaveSavingDraft(EditActivity editor) throws InterruptedException {
        for (int i = 0; i < 5 && !editor.isFinishing() && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog
                && ShadowDialog.getLatestDialog().isShowing()); i++) {
            editor.onBackPressed();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        RecorderTestSupport.await(editor::isFinishing);
    }

    /** The window's point at the fractions (fx, fy) of the view's width and height. */
    public static float[] at(View view, float fx, float fy) {
        Rect r = bounds(view);
        return new float[]{r.left + r.width() * fx, r.top + r.height() * fy};
    }

    /** Where the view lies in the window. */
    static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The picture is shown in the window, and each layer lies on the window exactly over it. */
    public static void assertOver(View picture, View... layers) {
        Rect shown = bounds(picture), window = bounds(picture.getRootView());
        assertTrue(shown + " in " + window, !shown.isEmpty() && window.contains(shown) && picture.isShown());
        for (View layer : layers) {
            assertEquals(layer.getResources().getResourceEntryName(layer.getId()), shown, bounds(layer));
        }
    }

    /** A finger put on the window at from, moved to to in ten steps and lifted there, as the screen hands it on. */
    public static void drag(Activity activity, float[] from, float[] to) {
        View window = activity.getWindow().getDecorView();
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = Math.min(i, 10) / 10f;
            MotionEvent event = MotionEvent.obtain(start, start + i * 16L, action, from[0] + (to[0] - from[0]) * f,
                    from[1] + (to[1] - from[1]) * f, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * A finger's tap on the timeline's item at the index where the screen, drawn first, shows it: on its track (data_group),
     * given to that view, or, where mark, on the screen where its mark in the simple layout's line (dataline) lies. Neither
     * view hands out where it laid its items.
     */
    public static void tapTimelineItem(Activity activity, int index, boolean mark) {
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        View view = activity.findViewById(mark ? R.id.dataline : R.id.data_group);
        RectF at = mark ? ReflectionHelpers.<List<RectF>>getField(view, "hitRects").get(index)
                : ReflectionHelpers.<List<TimeDataInfo>>getField(view, "timeDataList").get(index).getShowRectF();
        if (mark) {
            Rect line = bounds(view);
            float[] tap = {line.left + at.centerX(), line.top + at.centerY()};
            drag(activity, tap, tap);
            return;
        }
        EditActivityClipTest.touch(view, at.centerX(), at.centerY(), 50, at.centerX(), at.centerY());
    }

    /**
     * A finger on the picture at the fractions (x, y) of it, moved to (toX, toY) and lifted there (a tap where both are
     * one); the screen is drawn first, as it is before a person touches it.
     */
    public static void dragOnPicture(Activity activity, View picture, float x, float y, float toX, float toY) {
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        drag(activity, at(picture, x, y), at(picture, toX, toY));
    }

    /**
     * A finger on the picked item's frame control at its corner (right or left, bottom or top), put down where a finger
     * aiming at it lands, 8 dp off the corner point outward in each axis (the frame turned by the item's angle), and lifted
     * there (a tap) or moved round the item's centre by turn degrees and to scale times its distance from the centre.
     * Under native graphics only is the controls' art decoded at the screen's density, as on a device.
     */
    static void onControl(Activity activity, EditDragView frame, float angle, boolean right, boolean bottom, float turn, float scale) {
        RectF r = frame.getShowRect();
        float off = 8 * frame.getResources().getDisplayMetrics().density, x = right ? r.right + off : r.left - off, y = bottom ? r.bottom + off : r.top - off;
        float[] p = {x, y, x, y};
        Matrix turned = new Matrix();
        turned.setRotate(angle, r.centerX(), r.centerY());
        turned.mapPoints(p, 0, p, 0, 1);
        turned.postRotate(turn, r.centerX(), r.centerY());
        turned.postScale(scale, scale, r.centerX(), r.centerY());
        turned.mapPoints(p, 2, p, 2, 1);
        float w = frame.getWidth(), h = frame.getHeight();
        dragOnPicture(activity, frame, p[0] / w, p[1] / h, p[2] / w, p[3] / h);
    }

    static void onControl(Activity activity, EditDragView frame, float angle, boolean right, boolean bottom, float turn) {
        onControl(activity, frame, angle, right, bottom, turn, 1);
    }

    /**
     * The picked pip's frame (drag_pip) shown and, on the screen drawn (native graphics), round the pip, whose show rect is
     * in fractions of the picture: the frame's colour where the middles of the pip's left and top sides lie.
     */
    static void assertPipFrame(Activity activity, RectF pip) {
        EditDragMediaView frame = activity.findViewById(R.id.drag_pip);
        View screen = activity.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        Rect at = bounds(frame);
        int colour = ReflectionHelpers.<Paint>getField(frame, "framePaint").getColor();
        assertTrue(frame.isShown());
        assertEquals(colour, drawn.getPixel(at.left + (int) (pip.left * at.width()), at.top + (int) (pip.centerY() * at.height())));
        assertEquals(colour, drawn.getPixel(at.left + (int) (pip.centerX() * at.width()), at.top + (int) (pip.top * at.height())));
    }

    /**
     * The ruler (timeline), drawn, reads at the playhead (the timeline's middle on the screen), between two of its
     * labelled ticks, the time shown beside the play button (tv_progress, "00:03.2/00:04.0").
     */
    static void assertRulerReadsTheTimeShown(Activity activity) {
        View ruler = activity.findViewById(R.id.timeline);
        List<float[]> labels = new ArrayList<>(); // {seconds, x}
        ruler.draw(new Canvas(Bitmap.createBitmap(ruler.getWidth(), ruler.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(new float[]{Integer.parseInt(text.substring(0, 2)) * 60 + Integer.parseInt(text.substring(3)), x});
            }
        });
        float[] a = labels.get(0), b = labels.get(1);
        float playhead = bounds(activity.findViewById(R.id.hsv_timeline)).centerX() - bounds(ruler).left;
        String shown = ((TextView) activity.findViewById(R.id.tv_progress)).getText().toString();
        assertEquals(shown, Integer.parseInt(shown.substring(0, 2)) * 60 + Float.parseFloat(shown.substring(3, 7)),
                a[0] + (playhead - a[1]) * (b[0] - a[0]) / (b[1] - a[1]), 0.15f); // the time shown cut to tenths
    }

    /** The items the track (data_group) lays out and draws; it hands out no list of them. */
    static List<TimeDataInfo> trackItems(View track) {
        return ReflectionHelpers.getField(track, "timeDataList");
    }

    /**
     * The volume bar (sb_factor) opened on an item at level 100, drawn as the screen shows it: its thumb stands mid-bar;
     * a finger takes the thumb there and moves it a tenth of the bar to the left.
     */
    static void volumeStepLeft(View bar) {
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        float thumb = ReflectionHelpers.<Rect>getField(bar, "thumbRect").exactCenterX();
        assertEquals(bar.getWidth() / 2f, thumb, 2f);
        EditActivityClipTest.touch(bar, thumb, 50, thumb - bar.getWidth() / 10f);
    }

    /** A tap on the track (drawn first, as the screen shows it) at x, in the middle of its first row (of a lower view, its middle). */
    static void tapTrack(View track, float x) {
        View screen = track.getRootView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        float y = Math.min(track.getHeight(), EditValueUtils.itemHeight) / 2f;
        EditActivityClipTest.touch(track, x, y, 50, x, y);
    }
}
