package com.solnero.androidhudunvideo.ui;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.solnero.androidhudunvideo.MyApplication;
import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.VideoTestSupport;
import com.solnero.androidhudunvideo.databinding.ActivityLoginBinding;
import com.solnero.androidhudunvideo.model.UserLiveData;
import com.solnero.androidhudunvideo.model.entity.UserInfo;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** V10: log in from the me tab; one-key login has no carrier here, so the SMS code screen takes over. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LoginTest {

    @After
    public void logout() {
        UserLiveData.Companion.getInstance().setValue(new UserInfo());
    }

    @Test
    public void smsLoginFromTheMeTabShowsTheAccount() throws Exception {
        MainActivity main = signIn();
        UserInfo user = UserLiveData.Companion.getInstance().getValue();
        assertEquals("13800138000", user.getUsername());
        assertFalse(user.isUserVip());
        TextView id = main.findViewById(R.id.tv_user_id);
        await(() -> id.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.user_id, user.getUid()), id.getText().toString());
    }

    /** The started app on its me tab (the free user's VIP offer it opens first is passed over). */
    public static MainActivity meTab() throws Exception {
        MainActivity main = VideoTestSupport.startMain();
        assertEquals(OpenVIPActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tap(main.findViewById(R.id.ll_my));
        return main;
    }

    /** Signs in from the me tab of a started app (the test signs out after). */
    public static MainActivity signIn() throws Exception {
        MainActivity main = meTab();
        tap(main.findViewById(R.id.tv_name_or_login));
        smsLogin(main);
        return main;
    }

    /** The login the given screen asks for: one-key login fails over to SMS code login, which closes once signed in. */
    public static void smsLogin(Activity from) throws Exception {
        Intent oneKey = nextStarted(from);
        assertEquals(OneKeyLoginActivity.class.getName(), oneKey.getComponent().getClassName());
        Activity fallback = Robolectric.buildActivity(OneKeyLoginActivity.class, oneKey).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(fallback)).setup().get();
        ActivityLoginBinding page = DataBindingUtil.getBinding(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
        page.etNumber.setText("13800138000");
        tap(page.tvPleaseSms);
        page.etPleaseSms.setText("2468");
        page.cbAuth.setChecked(true);
        tap(page.btnLogin);
        await(login::isFinishing);
        assertTrue(UserLiveData.Companion.getInstance().getValue().isLogin());
    }

    /** A tap after the app's double-tap guard (half a second of the wall clock) has passed. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
