package com.solnero.androidhudunvideo.ui;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.solnero.androidhudunvideo.MyApplication;
import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.VideoTestSupport;
import com.solnero.androidhudunvideo.databinding.ActivityLoginBinding;
import com.solnero.androidhudunvideo.model.UserLiveData;
import com.solnero.androidhudunvideo.model.entity.UserInfo;
import com.solnero.androidhudunvideo.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** V10: log in from the me tab; one-key login has no carrier here, so the login page (SMS code, WeChat, QQ) takes over. */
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
        LoginActivity login = loginPage(from);
        ActivityLoginBinding page = DataBindingUtil.getBinding(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
        page.etNumber.setText("13800138000");
        tap(page.tvPleaseSms);
        page.etPleaseSms.setText("2468");
        page.cbAuth.setChecked(true);
        tap(page.btnLogin);
        await(login::isFinishing);
        assertTrue(UserLiveData.Companion.getInstance().getValue().isLogin());
    }

    /** The login page the given screen asks for (one-key login falls over to it). */
    private static LoginActivity loginPage(Activity from) throws Exception {
        Intent oneKey = nextStarted(from);
        assertEquals(OneKeyLoginActivity.class.getName(), oneKey.getComponent().getClassName());
        Activity fallback = Robolectric.buildActivity(OneKeyLoginActivity.class, oneKey).setup().get();
        return Robolectric.buildActivity(LoginActivity.class, nextStarted(fallback)).setup().get();
    }

    /** The me tab's login page with the agreement ticked. */
    private static LoginActivity agreedLoginPage() throws Exception {
        MainActivity main = meTab();
        tap(main.findViewById(R.id.tv_name_or_login));
        LoginActivity login = loginPage(main);
        ((CheckBox) login.findViewById(R.id.cb_auth)).setChecked(true);
        return login;
    }

    /** The number field's clear icon shows only while the field is focused: a tap at its end clears the number only then. */
    @Test
    public void tapAtTheNumberFieldsEndClearsItOnlyWhileTheClearIconShows() throws Exception {
        LoginActivity login = agreedLoginPage();
        ActivityLoginBinding page = DataBindingUtil.getBinding(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(page.etNumber.requestFocus());
        page.etNumber.setText("13800138000");
        assertTrue(page.etPleaseSms.requestFocus()); // the person moves on to the code field: the icon hides
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.etNumber.isFocused());
        tapAtEnd(page.etNumber);
        assertEquals("13800138000", page.etNumber.getText().toString());

        assertTrue(page.etNumber.requestFocus()); // back in the number field the icon shows, and the same tap clears
        shadowOf(Looper.getMainLooper()).idle();
        tapAtEnd(page.etNumber);
        assertEquals("", page.etNumber.getText().toString());
    }

    /** A finger down and up 10 px from the end edge of the view (where its small clear icon sits), at mid-height. */
    private static void tapAtEnd(View view) {
        float x = view.getWidth() - 10, y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** WeChat sign-in: WeChat's answer (its code) comes to WXEntryActivity, and the app signs in with it at its server. */
    @Test
    public void weChatLoginSignsInAtTheServer() throws Exception {
        LoginActivity login = agreedLoginPage();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("00")}; // not the real app: the WeChat SDK does not send to it
        shadowOf(login.getPackageManager()).installPackage(weChat);
        tap(login.findViewById(R.id.iv_wechat_login));

        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.code = "wxcode7";
        Bundle extras = new Bundle();
        answer.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        extras.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0, "com.tencent.mm"));
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).setup().get().isFinishing());
        await(login::isFinishing);
        assertEquals("wxcode7", UserLiveData.Companion.getInstance().getValue().getUsername());
    }

    /** QQ sign-in: QQ's answer (open id and token) comes back to the login page, which fetches the QQ profile and signs in at its server. */
    @Test
    public void qqLoginSignsInAtTheServer() throws Exception {
        LoginActivity login = agreedLoginPage();
        tap(login.findViewById(R.id.iv_qq_login));
        ShadowActivity.IntentForResult qq = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", qq.intent.getPackage());
        shadowOf(login).receiveResult(qq.intent, Activity.RESULT_OK, new Intent().putExtra("openid", "QQ0PEN1D")
                .putExtra("access_token", "qqtoken").putExtra("expires_in", "7776000"));
        await(login::isFinishing);
        UserInfo user = UserLiveData.Companion.getInstance().getValue();
        assertEquals("QQ0PEN1D", user.getUsername());
        assertEquals("QQ0PEN1D", user.getNickname());
    }

    /** A tap after the app's double-tap guard (half a second of the wall clock) has passed. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
