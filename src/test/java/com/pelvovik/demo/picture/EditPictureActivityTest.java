package com.pelvovik.demo.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.solnero.androidrecorder.RecorderTestSupport;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** E9 picture editor as the pad cover screen starts it: a picture saved and handed back as "picture_path". */
@RunWith(RobolectricTestRunner.class)
public class EditPictureActivityTest {

    @Test
    public void savesThePictureForTheCover() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = host.getExternalFilesDir("sdk");
        SdkEntry.initialize(host, dir.getPath(), "key", "secret", null, null);
        File picture = new File(dir, "page.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditPictureActivity.start(host, picture.getPath(), 1f, "cover", 0, true, 7);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        Activity editor = Robolectric.buildActivity(EditPictureActivity.class, started.intent).setup().get();
        editor.findViewById(R.id.btnExport).performClick();
        RecorderTestSupport.await(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Uri saved = Uri.parse(shadowOf(editor).getResultIntent().getStringExtra("picture_path"));
        assertNotNull(BitmapFactory.decodeStream(host.getContentResolver().openInputStream(saved)));
    }
}
