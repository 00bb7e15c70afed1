package com.solnero.androidrecorder.module.record.activity;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.databinding.DialogShareSelectDefaultBinding;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** R12: the review page's share menu; a free user may export the transcript of a recording up to a minute long. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class AudioReviewShareTest {

    @Test
    public void freeUserExportsTheTranscriptAsTxt() throws Exception {
        AudioReviewActivity review = AudioReviewTest.openReview(
                "1\n00:00:00,000 --> 00:00:01,500\nhello there\n\n2\n00:00:01,500 --> 00:00:03,000\nsecond line\n\n");
        TextView text = review.findViewById(R.id.edit_recognize_result);
        await(() -> text.getText().toString().contains("hello there"));
        review.findViewById(R.id.menu_export).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        DialogShareSelectDefaultBinding items = DataBindingUtil.getBinding(((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0));
        items.btnShareRecognizeText.performClick();

        // The share sheet gets a text file of the transcript.
        Intent chooser = nextStarted(review);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = review.getContentResolver().openInputStream(file)) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("second line"));
        }
    }
}
