package com.pelvovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.model.LocationInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.ui.edit.EditAllDragView;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.configs.profiles.AppContext;
import com.solnero.androidrecorder.module.player.HdPlayerSdkInitHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * E7: a book of two picture pages, read from its template folder (TemplateManager.setLocalPath), opened by
 * BookVideoActivity.start; the storage permission it asks for is granted; export writes the video into the SDK folder.
 * Then a book picked from the online bookshelf, downloaded and opened the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class BookVideoActivityTest {

    @Test
    public void exportsThePagesAsAVideo() throws Exception {
        Activity host = host();
        File video = export(host, book(host), host.getExternalFilesDir("sdk"), editor -> {
            editor.findViewById(R.id.btnNextPage).performClick();
            for (int i = 0; i < 4; i++) { // each page added on the last page, after its turn into it is shown
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                editor.findViewById(R.id.btnAddPage).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(6, ((BookVideoActivity) editor).getSceneNum());
        });
        assertTrue(video.getName().endsWith(".mp4") && video.length() > 0);
    }

    /**
     * On a small screen, a caption typed through 添加 (its words typed, saved) has its frame (dragAllView) on its words;
     * a drag from the frame's middle moves it by the finger's way; its frame's controls act: edit opens its words in the
     * panel, which lies where 添加's did, align aligns it, rotate turns it, delete takes it away.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captionFramedMovedAndControlled() throws Exception {
        BookVideoActivity editor = opened();
        Rect panel = added(editor, "Hello book");
        EditAllDragView frame = editor.findViewById(R.id.dragAllView);
        WordInfoExt word = editor.getEditDataHandler().getWordInfoExtList().get(0);
        movedFromItsMiddle(editor, frame, word);

        control(editor, frame, true, false, 0); // edit
        assertEquals("Hello book", ((EditText) editor.findViewById(R.id.subtitle_et)).getText().toString());
        assertEquals(panel, saved(editor));
        framed(frame, word);
        control(editor, frame, false, true, 0); // align
        assertEquals(1, word.getCaptionItem().getAlignmentHor());
        control(editor, frame, true, true, 30); // rotate
        assertEquals(30, word.getAngle(), 2f);
        control(editor, frame, false, false, 0); // delete
        assertTrue(editor.getEditDataHandler().getWordInfoExtList().isEmpty());
    }

    /**
     * On a small screen, a book whose first page carries a caption, opened: the caption's frame is on its words once
     * the picture has its size, and a drag from the frame's middle moves it by the finger's way.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captionOfTheBookFramedWhenOpened() throws Exception {
        WordInfoExt caption = new WordInfoExt();
        caption.initDefault("Hello book");
        caption.setTimeline(0, 1000);
        caption.refreshShow(new RectF(0.3f, 0.6f, 0.7f, 0.7f));
        BookVideoActivity editor = opened(caption);
        EditAllDragView frame = editor.findViewById(R.id.dragAllView);
        WordInfoExt word = editor.getEditDataHandler().getWordInfoExtList().get(0);
        movedFromItsMiddle(editor, frame, word);
    }

    /**
     * On a small screen, after a caption's words are saved, a second 添加's panel lies on the screen where the first did,
     * and its words are a second caption beside the first.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void secondCaptionAddedAfterTheFirstIsSaved() throws Exception {
        BookVideoActivity editor = opened();
        assertEquals(added(editor, "Hello book"), added(editor, "Second\nwords\nhere"));
        List<String> words = new ArrayList<>();
        for (WordInfoExt word : editor.getEditDataHandler().getWordInfoExtList()) {
            words.add(word.getText());
        }
        assertEquals(Arrays.asList("Hello book", "Second\nwords\nhere"), words);
    }

    /** The book of the given captions opened, as on a device whose native graphics are set up before a screen opens. */
    private static BookVideoActivity opened(WordInfoExt... captions) throws Exception {
        EditorTestSupport.firstGraphicsUse();
        Activity host = host();
        return (BookVideoActivity) open(host, book(host, captions));
    }

    /** 添加 tapped where the drawn screen shows it, the words typed into its panel's box and saved; where the panel lay. */
    private static Rect added(Activity editor, String words) {
        EditorTestSupport.dragOnPicture(editor, editor.findViewById(R.id.btn_add), .5f, .5f, .5f, .5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditorTestSupport.typedWhole(editor, R.id.subtitle_et, words);
        return saved(editor);
    }

    /** The open panel's box and 保存 lie on the screen, 保存 tapped where the drawn screen shows it; where the panel lay. */
    private static Rect saved(Activity editor) {
        Rect screen = EditorTestSupport.bounds(editor.getWindow().getDecorView());
        Rect panel = EditorTestSupport.bounds(editor.findViewById(R.id.ll_menu_fragment));
        for (int id : new int[]{R.id.subtitle_et, R.id.subtitle_save}) {
            Rect shown = EditorTestSupport.bounds(editor.findViewById(id));
            assertTrue(shown + " on " + screen, editor.findViewById(id).isShown() && screen.contains(shown));
        }
        EditorTestSupport.dragOnPicture(editor, editor.findViewById(R.id.subtitle_save), .5f, .5f, .5f, .5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return panel;
    }

    /** The caption, its frame dragged from its middle by (20, 30) dp, has moved by the finger's way. */
    private static void movedFromItsMiddle(Activity editor, EditAllDragView frame, WordInfoExt word) {
        RectF box = framed(frame, word), words = new RectF(word.getShowRectF());
        float d = frame.getResources().getDisplayMetrics().density;
        EditorTestSupport.drag(editor, window(frame, box.centerX(), box.centerY()), window(frame, box.centerX() + 20 * d, box.centerY() + 30 * d));
        assertEquals(words.centerX() * frame.getWidth() + 20 * d, word.getShowRectF().centerX() * frame.getWidth(), 1f);
        assertEquals(words.centerY() * frame.getHeight() + 30 * d, word.getShowRectF().centerY() * frame.getHeight(), 1f);
    }

    /** The caption's frame, drawn, in the view's pixels; it is centred on the caption's words and holds them. */
    private static RectF framed(EditAllDragView frame, WordInfoExt word) {
        View screen = frame.getRootView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        RectF box = new RectF(ReflectionHelpers.<List<LocationInfo>>getField(frame, "items").get(0).getFrameRectF());
        RectF words = new RectF(word.getShowRectF());
        words.set(words.left * frame.getWidth(), words.top * frame.getHeight(), words.right * frame.getWidth(), words.bottom * frame.getHeight());
        assertEquals(words.centerX(), box.centerX(), 1f);
        assertEquals(words.centerY(), box.centerY(), 1f);
        assertTrue(box + " holds " + words, box.width() >= words.width() - 1 && box.height() >= words.height() - 1);
        return box;
    }

    /**
     * A finger on the frame's control at its corner (right or left, bottom or top), put down 8 dp off the corner outward,
     * as a finger aiming at it lands (the frame turned by the caption's angle), and lifted there, or moved round the
     * frame's centre by turn degrees.
     */
    private static void control(Activity editor, EditAllDragView frame, boolean right, boolean bottom, float turn) {
        LocationInfo item = ReflectionHelpers.<List<LocationInfo>>getField(frame, "items").get(0);
        RectF r = item.getFrameRectF();
        float off = 8 * frame.getResources().getDisplayMetrics().density;
        float[] p = {(right ? r.right + off : r.left - off), (bottom ? r.bottom + off : r.top - off), 0, 0};
        Matrix m = new Matrix();
        m.setRotate(item.getShowAngle(), r.centerX(), r.centerY());
        m.mapPoints(p, 0, p, 0, 1);
        m.setRotate(turn, r.centerX(), r.centerY());
        m.mapPoints(p, 2, p, 0, 1);
        EditorTestSupport.drag(editor, window(frame, p[0], p[1]), window(frame, p[2], p[3]));
    }

    /** The window's point at the view's pixel (x, y). */
    private static float[] window(View view, float x, float y) {
        return EditorTestSupport.at(view, x / view.getWidth(), y / view.getHeight());
    }

    /** A book of a red and a blue picture page and the given captions, kept as its template folder, started as the host starts it. */
    private static ShadowActivity.IntentForResult book(Activity host, WordInfoExt... captions) throws Exception {
        File dir = host.getExternalFilesDir("sdk");
        ArrayList<Scene> pages = new ArrayList<>();
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            File page = new File(dir, "page" + pages.size() + ".png");
            try (FileOutputStream stream = new FileOutputStream(page)) {
                Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(color);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(new MediaObject(host, page.getPath()));
            pages.add(scene);
        }
        ShortVideoInfoImp book = new ShortVideoInfoImp(System.currentTimeMillis(), 6f);
        book.setSceneList(pages);
        book.setWordInfoList(new ArrayList<>(Arrays.asList(captions)));
        TemplateInfo template = new TemplateInfo();
        template.setShortVideo(book);
        assertNull(template.writeInfo());
        assertTrue(TemplateManager.getInstance().setLocalPath(template.getPath()));
        TemplateManager.getInstance().setBook(true);

        BookVideoActivity.start(host, 5);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(5, started.requestCode);
        return started;
    }

    /**
     * A book picked from the bookshelf's online list (the server stand-in's red and blue pages): "use" on its detail
     * page downloads it and opens it in BookVideoActivity, whose export begins with the book's red page.
     */
    @Test
    public void exportsABookFromTheOnlineList() throws Exception {
        Activity host = host();
        List<ActivityController<?>> opened = new ArrayList<>();
        TemplateDetailActivity detail = TemplateTest.pickOnline(TemplateTest.category(host, "templateapi_books", "绘本"), true, opened);
        detail.findViewById(R.id.btn_template_use).performClick();
        ShadowActivity.IntentForResult[] started = {null};
        RecorderTestSupport.await(() -> (started[0] = shadowOf(detail).getNextStartedActivityForResult()) != null);
        assertEquals(BookVideoActivity.class.getName(), started[0].intent.getComponent().getClassName());
        File video = export(detail, started[0], host.getExternalFilesDir("sdk"), editor -> { });
        byte[] rgb = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-i", video.getPath(), "-frames:v", "1",
                "-vf", "crop=8:8,scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start().getInputStream().readAllBytes();
        assertTrue((rgb[0] & 0xFF) > 150 && (rgb[2] & 0xFF) < 100);
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).destroy();
        }
    }

    /** A host with SdkEntry set up in its "sdk" folder, exports kept there. */
    private static Activity host() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.INSTANCE.setApplication(host.getApplication());
        HdPlayerSdkInitHelper.INSTANCE.initSdk(); // the engine, as the app starts it (no entry passes a key)
        SdkEntry.initialize(host, host.getExternalFilesDir("sdk").getPath(), "key", "secret", null, null);
        SdkEntry.getSdkService().initConfiguration(new ExportConfiguration.Builder().saveToAlbum(false).get(), null, null);
        return host;
    }

    /** BookVideoActivity as started: the storage permission it asks for granted, then export; the video in dir. */
    private static File export(Activity from, ShadowActivity.IntentForResult started, File dir, java.util.function.Consumer<Activity> edit) throws Exception {
        Activity editor = open(from, started);
        edit.accept(editor);
        editor.findViewById(R.id.btnExport).performClick();
        File[][] videos = new File[1][];
        RecorderTestSupport.await(() -> (videos[0] = dir.listFiles((folder, name) -> name.startsWith("VIDEO"))).length > 0
                && !ShadowDialog.getLatestDialog().isShowing());
        return videos[0][0];
    }

    /** BookVideoActivity as started, the storage permission it asks for granted, its pages shown. */
    private static Activity open(Activity from, ShadowActivity.IntentForResult started) throws Exception {
        Activity editor = Robolectric.buildActivity(BookVideoActivity.class, started.intent).setup().get();
        String[] asked = shadowOf(editor).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        shadowOf(from.getApplication()).grantPermissions(asked);
        editor.onRequestPermissionsResult(shadowOf(editor).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        RecorderTestSupport.await(() -> editor.findViewById(R.id.mask).getVisibility() != android.view.View.VISIBLE);
        RecyclerView pages = editor.findViewById(R.id.rvScene); // the draft restored, the player built again
        RecorderTestSupport.await(() -> pages.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }
}
