package com.pelvovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.template.TemplateInfo;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.configs.profiles.AppContext;
import com.solnero.androidrecorder.module.player.HdPlayerSdkInitHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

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
        TemplateInfo template = new TemplateInfo();
        template.setShortVideo(book);
        assertNull(template.writeInfo());
        assertTrue(TemplateManager.getInstance().setLocalPath(template.getPath()));
        TemplateManager.getInstance().setBook(true);

        BookVideoActivity.start(host, 5);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(5, started.requestCode);
        File video = export(host, started, dir, editor -> {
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
        edit.accept(editor);
        editor.findViewById(R.id.btnExport).performClick();
        File[][] videos = new File[1][];
        RecorderTestSupport.await(() -> (videos[0] = dir.listFiles((folder, name) -> name.startsWith("VIDEO"))).length > 0
                && !ShadowDialog.getLatestDialog().isShowing());
        return videos[0][0];
    }
}
