/*
 * Two tests of the me tab. The first signs in, opens the profile editor from the avatar and waits
 * for the account's number to appear, then opens the third-party SDK list and checks the URL and
 * title given to WebActivity. The second shows the rating dialog directly, gives two stars and
 * follows the feedback link.
 */
package com.solnero.androidhudunvideo.ui.fragment;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.hd.rectificationlib.RectificationEditDataActivity;
import com.solnero.androidhudunvideo.MyApplication;
import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.VideoTestSupport;
import com.solnero.androidhudunvideo.model.UserLiveData;
import com.solnero.androidhudunvideo.model.entity.UserInfo;
import com.solnero.androidhudunvideo.ui.LoginTest;
import com.solnero.androidhudunvideo.ui.MainActivity;
import com.solnero.androidhudunvideo.ui.WebActivity;
import com.solnero.androidhudunvideo.ui.view.ScoreDialog;
import com.welbetec.customview.CommItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** V12: the me tab opens the signed-in user's profile editor and the third-party SDK list page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MyPageTest {

    /**
     * The signed-in user lives in a shared UserLiveData instance, so it is reset to an empty
     * UserInfo after each test; otherwise later tests would start signed in.
     */
    @After
    public void logout() {
        UserLiveData.Companion.getInstance().setValue(new UserInfo());
    }

    @Test
    public void profileEditorAndSdkListFromTheMeTab() throws Exception {
        // The sign-in must come first: the profile editor reads the account's data with its token.
        MainActivity main = LoginTest.signIn();
        LoginTest.tap(main.findViewById(R.id.iv_head));
        Intent edit = nextStarted(main);
        assertEquals(RectificationEditDataActivity.class.getName(), edit.getComponent().getClassName());
        Activity profile = Robolectric.buildActivity(RectificationEditDataActivity.class, edit).setup().get();
        CommItemView name = profile.findViewById(com.hd.rectificationlib.R.id.civ_name);
        // The profile is filled in after a read that finishes later, so an immediate assertion
        // could see the field still empty.
        await(() -> "13800138000".equals(name.getItem_right())); // the account's profile, read with its token

        LoginTest.tap(main.findViewById(R.id.civ_sdk));
        Intent web = nextStarted(main);
        Activity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        // Robolectric's WebView shadow keeps the last URL passed to loadUrl, so no page is
        // fetched.
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The URL doubles as the failure message; only its end is fixed, so the host may differ.
        assertTrue(url, url.endsWith("/m/privacy/thirdList?p=com.solnero.androidhudunvideo"));
        assertEquals(main.getString(R.string.civ_sdk), web.getStringExtra("web_title"));
    }

    /** The rating dialog: three stars or fewer offer feedback instead of the store, and feedback opens its page. */
    @Test
    public void lowRatingLeadsToFeedback() throws Exception {
        MainActivity main = VideoTestSupport.startMain();
        nextStarted(main); // a free user's VIP offer at start
        // Built by hand on the main screen, so the test needs no app flow that would show it.
        ScoreDialog score = new ScoreDialog(main);
        score.show();
        // The second star is a rating of two, at or below three, so the store button is hidden.
        score.findViewById(R.id.iv_star2).performClick();
        assertEquals(View.GONE, score.getGoScoreView().getVisibility());
        score.getFeedbackView().performClick();
        Intent web = nextStarted(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(main.getString(R.string.problem_feedback), web.getStringExtra("web_title"));
        // Choosing feedback also closes the dialog.
        assertFalse(score.isShowing());
    }
}
