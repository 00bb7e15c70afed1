package com.solnero.androidrecorder.module.main.fragment;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.databinding.ActivityVipReminderPayBinding;
import com.solnero.androidrecorder.databinding.FragmentUsercenterBinding;
import com.solnero.androidrecorder.module.buy.activity.VipReminderPayActivity;
import com.solnero.androidrecorder.module.buy.dialog.KeepPayDialogB;
import com.solnero.androidrecorder.module.login.activity.EditUserInfoActivity;
import com.solnero.androidrecorder.module.login.activity.FastLoginActivity;
import com.solnero.androidrecorder.module.login.util.PhoneNumSecurityUtil;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.other.activity.AboutActivity;
import com.solnero.androidrecorder.module.other.activity.AccountSecurityActivity;
import com.solnero.androidrecorder.module.other.activity.SetActivity;
import com.solnero.androidrecorder.module.webview.activity.WebViewActivity;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.androidrecorder.network.config.HttpServerProperties;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The me tab: R17 buy VIP, R18 log in and edit the profile, R19 settings, about and web pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class AccountTest {

    @After
    public void logout() {
        ProfileUserInfo.getInstance().logout();
    }

    /** R17: open VIP from the me tab; paying asks for login first, then makes the order, which Alipay leaves unpaid. */
    @Test
    public void buyVipMakesOrderAndUserStaysFree() throws Exception {
        MainActivity main = meTab();
        FragmentUsercenterBinding me = DataBindingUtil.getBinding(userFragment(main).getView());
        tap(me.layoutVipIcons.btnOpenVip);
        Intent open = nextStarted(main);
        assertEquals("openvip", open.getData().getScheme());
        assertEquals(VipReminderPayActivity.class.getName(), main.getPackageManager().resolveActivity(open, 0).activityInfo.name);

        Activity pay = Robolectric.buildActivity(VipReminderPayActivity.class, open).setup().get();
        ActivityVipReminderPayBinding page = DataBindingUtil.getBinding(((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0));
        tap(page.layoutAliPay);
        tap(page.tvPay);
        smsLogin(main);
        await(() -> ShadowToast.getLatestToast() != null && withText(ShadowToast.getLatestToast().getView(), pay.getString(R.string.payment_cancel)) != null);
        assertFalse(ProfileUserInfo.getInstance().isVip());

        // Leaving the cashier first shows the retention dialog; cancelling it closes the cashier.
        pay.onBackPressed();
        Dialog keep = ShadowDialog.getLatestDialog();
        assertTrue(keep instanceof KeepPayDialogB && keep.isShowing());
        assertFalse(pay.isFinishing());
        tap(keep.findViewById(R.id.btn_cancel));
        assertTrue(pay.isFinishing());
    }

    /** R18: SMS code login from the me tab closes the login screen; the me tab shows the account, whose nickname is edited; account security shows it. */
    @Test
    public void smsLoginThenEditNickname() throws Exception {
        MainActivity main = signIn();
        assertFalse(ProfileUserInfo.getInstance().isVip());

        tap(withText(main, PhoneNumSecurityUtil.maskPhoneNumber("13800138000")));
        Intent edit = nextStarted(main);
        assertEquals(EditUserInfoActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(EditUserInfoActivity.class, edit).setup().get();
        tap(editor.findViewById(R.id.btn_edit_nick_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_rename)).setText("Rec_Tester");
        tap(dialog.findViewById(R.id.btn_right));
        await(() -> withText(editor, "Rec_Tester") != null);

        // Settings now offer account security, which shows the signed-in number.
        tap(row(main, main.getString(R.string.personal_set)));
        Activity set = Robolectric.buildActivity(SetActivity.class, nextStarted(main)).setup().get();
        tap(set.findViewById(R.id.account_security));
        Activity security = Robolectric.buildActivity(AccountSecurityActivity.class, nextStarted(set)).setup().get();
        assertNotNull(withText(security, "13800138000"));
    }

    /** A QQ user with a bound number but no user name or nickname is named on the me tab by the number, masked. */
    @Test
    public void boundNumberNamesAUserWithoutNames() throws Exception {
        UserinfoBean user = new UserinfoBean();
        user.setUid(8);
        user.setAccounttype(3);
        user.setBindmobile("13800138000");
        ProfileUserInfo.getInstance().setUserInfo(user);
        assertNotNull(withText(meTab(), PhoneNumSecurityUtil.maskPhoneNumber("13800138000")));
    }

    /** R19: the me tab's rows open settings (output format, set to WAV and back), about (user agreement page) and the help centre page. */
    @Test
    public void settingsAboutAndHelpPages() throws Exception {
        MainActivity main = meTab();
        tap(row(main, main.getString(R.string.personal_set)));
        Activity set = Robolectric.buildActivity(SetActivity.class, nextStarted(main)).setup().get();
        TextView format = set.findViewById(R.id.tv_select_format);
        for (String chosen : new String[] {"WAV", "MP3"}) {
            tap(set.findViewById(R.id.audio_output_format));
            tap(ShadowDialog.getLatestDialog().findViewById(chosen.equals("WAV") ? R.id.btn_wav : R.id.btn_mp3));
            assertEquals(chosen, format.getText().toString());
        }

        tap(row(main, main.getString(R.string.user_fm_about_us)));
        Activity about = Robolectric.buildActivity(AboutActivity.class, nextStarted(main)).setup().get();
        assertNotNull(withText(about, "V" + HttpServerProperties.appVersion));
        tap(about.findViewById(R.id.btn_server_protocol));
        assertEquals(HttpServerProperties.userAgreementUrl(about), loadedUrl(nextStarted(about)));

        tap(row(main, main.getString(R.string.user_fm_help_center)));
        assertEquals(HttpServerProperties.helpUrl(), loadedUrl(nextStarted(main)));
    }

    private static MainActivity meTab() throws Exception {
        MainActivity main = RecorderTestSupport.startMain();
        tap(main.findViewById(R.id.nav_4));
        return main;
    }

    /** Signs in from the me tab of a started app (the test signs out after). */
    public static MainActivity signIn() throws Exception {
        ProfileUserInfo.getInstance().logout(); // a sign-in an earlier test kept in the shared settings store
        MainActivity main = meTab();
        tap(withText(main, main.getString(R.string.user_fm_login_or_register)));
        smsLogin(main);
        return main;
    }

    /** The me tab's row with the given title, its list scrolled down to it as a person scrolls. */
    public static View row(MainActivity main, String title) {
        RecyclerView list = DataBindingUtil.<FragmentUsercenterBinding>getBinding(userFragment(main).getView()).recyclerView;
        for (int i = 0; withText(list, title) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return withText(list, title);
    }

    private static Fragment userFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof UserFragment) return f;
        throw new AssertionError("no me tab");
    }

    /** The login screen the given activity starts: SMS code login through the server stand-in; it closes once signed in. */
    private static void smsLogin(Activity from) throws Exception {
        Intent login = nextStarted(from);
        assertEquals(FastLoginActivity.class.getName(), login.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(FastLoginActivity.class, login).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone_num)).setText("13800138000");
        tap(activity.findViewById(R.id.btn_get_sms_code));
        ((EditText) activity.findViewById(R.id.edit_sms_ver_code)).setText("2468");
        ((CheckBox) activity.findViewById(R.id.cb_protocol)).setChecked(true);
        tap(activity.findViewById(R.id.btn_login));
        await(activity::isFinishing);
        assertTrue(ProfileUserInfo.getInstance().isLogin());
    }

    /** The page a web view screen opens with. */
    private static String loadedUrl(Intent web) {
        Activity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** A tap on the view, or on the row holding it, after the app's double-tap guard has passed. */
    public static void tap(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View withText(Activity a, String text) {
        return withText(a.getWindow().getDecorView(), text);
    }

    /** The shown view whose text is the given one. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
