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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * E7: a book of two picture pages, read from its template folder (TemplateManager.setLocalPath), opened by
 * BookVideoActivity.start; the storage permission it asks for is granted; export writes the video into the SDK folder.
 */
@RunWith(RobolectricTestRunner.class)
public class BookVideoActivityTest {

    @Test
    public void exportsThePagesAsAVideo() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = host.getExternalFilesDir("sdk");
        SdkEntry.initialize(host, dir.getPath(), "key", "secret", null, null);
        SdkEntry.getSdkService().initConfiguration(new ExportConfiguration.Builder().saveToAlbum(false).get(), null, null);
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
        Activity editor = Robolectric.buildActivity(BookVideoActivity.class, started.intent).setup().get();
        String[] asked = shadowOf(editor).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        shadowOf(host.getApplication()).grantPermissions(asked);
        editor.onRequestPermissionsResult(shadowOf(editor).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        RecorderTestSupport.await(() -> editor.findViewById(R.id.mask).getVisibility() != android.view.View.VISIBLE);
        editor.findViewById(R.id.btnExport).performClick();
        File[][] videos = new File[1][];
        RecorderTestSupport.await(() -> (videos[0] = dir.listFiles((folder, name) -> name.startsWith("VIDEO"))).length > 0
                && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(videos[0][0].getName().endsWith(".mp4") && videos[0][0].length() > 0);
    }
}
