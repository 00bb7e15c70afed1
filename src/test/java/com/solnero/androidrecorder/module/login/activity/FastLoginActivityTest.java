package com.solnero.androidrecorder.module.login.activity;

import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.module.main.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** R18: from the me tab, one-key login (the stand-in never signs in) falls to the SMS code login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class FastLoginActivityTest {

    @Test
    public void meTabLoginOpensSmsLogin() throws Exception {
        MainActivity main = RecorderTestSupport.startMain();
        tap(main.findViewById(R.id.nav_4));
        tap(withText(main.getWindow().getDecorView(), main.getString(R.string.user_fm_login_or_register)));
        Intent login = nextStarted(main);
        assertEquals(FastLoginActivity.class.getName(), login.getComponent().getClassName());

        FastLoginActivity activity = Robolectric.buildActivity(FastLoginActivity.class, login).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone_num)).setText("13800138000");
        tap(activity.findViewById(R.id.btn_get_sms_code));
        ((EditText) activity.findViewById(R.id.edit_sms_ver_code)).setText("2468");
        ((CheckBox) activity.findViewById(R.id.cb_protocol)).setChecked(true);
        tap(activity.findViewById(R.id.btn_login));
        assertFalse(ProfileUserInfo.getInstance().isVip());
    }

    /** A tap, after the app's double-tap guard has passed. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view whose text is the given one. */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
