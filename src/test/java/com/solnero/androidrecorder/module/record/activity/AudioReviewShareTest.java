package com.solnero.androidrecorder.module.record.activity;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.databinding.DialogShareSelectDefaultBinding;
import com.solnero.androidrecorder.databinding.DialogShareToDefaultBinding;
import com.solnero.androidrecorder.function.db.utils.ext.FileExtItemKtKt;
import com.solnero.androidrecorder.module.main.fragment.AccountTest;
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.Function;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** R12: the review page's share menu; a free user may export the transcript of a recording up to a minute long. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class AudioReviewShareTest {

    /** Picks an item in the share menu of a 3 s transcribed recording; returns the review page. */
    private static AudioReviewActivity share(Function<DialogShareSelectDefaultBinding, View> item) throws Exception {
        return share("1\n00:00:00,000 --> 00:00:01,500\nhello there\n\n2\n00:00:01,500 --> 00:00:03,000\nsecond line\n\n", item);
    }

    /** The same for a recording with the given transcript (null: none yet), once its page has loaded it. */
    private static AudioReviewActivity share(String srt, Function<DialogShareSelectDefaultBinding, View> item) throws Exception {
        AudioReviewActivity review = AudioReviewTest.openReview(srt);
        TextView text = review.findViewById(R.id.edit_recognize_result);
        await(() -> srt == null ? Boolean.TRUE.equals(review.findViewById(R.id.menu_export).getTag()) : text.getText().toString().contains("hello there"));
        review.findViewById(R.id.menu_export).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        item.apply(DataBindingUtil.getBinding(((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0))).performClick();
        return review;
    }

    /** The file the share sheet the page starts is given. */
    private static byte[] shared(AudioReviewActivity review) throws Exception {
        Intent chooser = nextStarted(review);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = review.getContentResolver().openInputStream(file)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void freeUserExportsTheTranscriptAsTxtAndPdf() throws Exception {
        byte[] txt = shared(share(menu -> menu.btnShareRecognizeText));
        assertTrue(new String(txt, StandardCharsets.UTF_8).contains("second line"));
        byte[] pdf = shared(share(menu -> menu.btnSharePdf));
        assertTrue(new String(pdf, 0, 5, StandardCharsets.US_ASCII).equals("%PDF-"));
    }

    /** A recording not yet turned to text is no file "being converted": its share menu opens, offering the audio. */
    @Test
    public void recordingWithoutSubtitlesOpensTheShareMenu() throws Exception {
        share(null, menu -> {
            assertEquals(View.VISIBLE, menu.btnShareAudio.getVisibility());
            return menu.btnCancel;
        });
    }

    /** Subtitles and links are for VIPs: a free user is sent to the cashier. */
    @Test
    public void freeUserAskedToBuyForSrt() throws Exception {
        AudioReviewActivity review = share(menu -> menu.btnShareSrt);
        Intent buy = nextStarted(review);
        assertEquals("openvip", buy.getData().getScheme());
    }

    /** A VIP's subtitles: the transcript goes out as an SRT file with its cue times. */
    @Test
    public void vipExportsTheTranscriptAsSrt() throws Exception {
        RecorderTestSupport.vip();
        // as on a phone, the public folders (the share cache under Music) lie below the external storage root
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("").toPath());
        String srt = new String(shared(share(menu -> menu.btnShareSrt)), StandardCharsets.UTF_8);
        assertTrue(srt, srt.contains("00:00:01,500 --> 00:00:03,000") && srt.contains("second line"));
    }

    /** A signed-in user's public link: the recording goes up to the server and the system share gets its page's link. */
    @Test
    public void signedInUserSharesAPublicLink() throws Exception {
        AccountTest.signIn();
        AudioReviewActivity review = share(menu -> menu.btnShareLink);
        Dialog to = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        DialogShareToDefaultBinding apps = DataBindingUtil.getBinding(((ViewGroup) to.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(review.getString(R.string.share_audio_link), apps.tvShareTitle.getText().toString());
        // on its own ground, the title above the tiles, the cancel carrying its word
        assertNotNull(apps.getRoot().getBackground());
        assertTrue(apps.tvShareTitle.getBottom() <= apps.btnShareQq.getTop());
        ArrayList<View> cancel = new ArrayList<>();
        apps.getRoot().findViewsWithText(cancel, review.getString(R.string.cancel), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, cancel.size());
        assertEquals(apps.ivShareIcon.getBottom(), cancel.get(0).getBottom());
        // the row the checked-in binding gives the system share, carrying that word
        assertEquals(review.getString(R.string.statistic_share_to_more), ((TextView) apps.btnShareQq.getChildAt(0)).getText().toString());
        apps.btnShareQq.performClick();
        Intent chooser = nextStarted(review);
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("http"));
    }

    @After
    public void logout() {
        ProfileUserInfo.getInstance().logout();
    }

    /** The recording with the app's image frames makes an MP4, kept for the next share. */
    @Test
    public void audioAndImagesMakeAVideo() throws Exception {
        AudioReviewActivity review = share(menu -> menu.btnShareVideo);
        Intent open = nextStarted(review);
        assertEquals(VideoShareActivity.class.getName(), open.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionCheckModel.recordPermissions);
        VideoShareActivity video = Robolectric.buildActivity(VideoShareActivity.class, open).setup().get();
        String[] path = {null};
        await(() -> (path[0] = FileExtItemKtKt.getShareVideoFilePath(FileExtItemKtKt.queryNewest(review.mFileExtItem))) != null);
        assertTrue(new File(path[0]).length() > 0);
    }

    /** Opened again for a recording whose video was made, the share page reuses it; leaving the page keeps the file. */
    @Test
    public void reopenedVideoShareKeepsTheMadeVideo() throws Exception {
        AudioReviewActivity review = share(menu -> menu.btnShareVideo);
        Intent open = nextStarted(review);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionCheckModel.recordPermissions);
        Robolectric.buildActivity(VideoShareActivity.class, open).setup();
        String[] path = {null};
        await(() -> (path[0] = FileExtItemKtKt.getShareVideoFilePath(FileExtItemKtKt.queryNewest(review.mFileExtItem))) != null);
        ActivityController<VideoShareActivity> again = Robolectric.buildActivity(VideoShareActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();
        again.pause().stop().destroy();
        assertTrue(new File(path[0]).exists());
    }
}
