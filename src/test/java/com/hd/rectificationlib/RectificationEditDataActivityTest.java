/*
 * Runs RectificationEditDataActivity against a StubServer started on a local port. signIn posts a
 * login form to obtain a user token. The config built on the host launches the screen, and the
 * test renames the profile and flips the gender through the screen's dialogs. A second screen is
 * then opened to check that it loads both values back. Because the screen finishes its work
 * asynchronously, await polls a condition while draining the main looper. tap waits out the click
 * throttle before each click.
 */
package com.hd.rectificationlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.hd.rectificationlib.config.RectificationConfig;
import com.solnero.stubserver.StubServer;
import com.welbetec.customview.CommItemView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RectificationEditDataActivityTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 rounds of 10 ms, about five seconds plus looper time.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test here if the condition never became true, instead of letting later steps
        // run on stale state.
        assertEquals(true, done.getAsBoolean());
    }

    /** Signs the account in at the server stand-in and returns its usertoken. */
    private static String signIn(String base, String account) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/api/v4/login").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("account=" + account).getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Reads userinfo.usertoken from the JSON reply. A missing key throws a JSONException and
        // fails the test.
        return new JSONObject(body).getJSONObject("userinfo").getString("usertoken");
    }

    private static Activity open(Activity host) {
        // Under Robolectric, start only records the intent on the host; getNextStartedActivity
        // picks it up and the screen is built from it.
        RectificationConfig.from(host).setLoginType(RectificationConfig.LoginType.PHONE_NUMBER).start();
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(RectificationEditDataActivity.class, started).setup().get();
    }

    private static void tap(Activity a, int id) throws InterruptedException {
        Thread.sleep(510); // ProjectUtil.canClick lets one click through per 500 ms
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void renamingAndPickingAGenderChangeTheServerProfile() throws Exception {
        String base = StubServer.start();
        Activity host = Robolectric.setupActivity(Activity.class);
        // The token comes from signing in first, so setAppInfo receives a usertoken issued for
        // this account.
        RectificationConfig.from(host).setAppInfo("app", "secret", signIn(base, "13800000000"), "13800000000")
                .setBaseUrl("https://user.api.soft-d.example");
        Activity screen = open(host);
        CommItemView name = screen.findViewById(R.id.civ_name);
        CommItemView gender = screen.findViewById(R.id.civ_gender);
        // Tapping before both rows are loaded would act on an empty profile.
        await(() -> !name.getItem_right().isEmpty() && !gender.getItem_right().isEmpty());

        tap(screen, R.id.civ_name);
        // The rename dialog is the latest one shown.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_rename)).setText("Lin");
        rename.findViewById(R.id.tv_confirm).performClick();
        // The row changes only once the rename request has finished.
        await(() -> name.getItem_right().equals("Lin"));

        tap(screen, R.id.civ_gender);
        // Picks whichever of the two labels is not shown now, so the change is visible whatever
        // gender the profile started with.
        String picked = gender.getItem_right().equals("男") ? "女" : "男";
        ShadowDialog.getLatestDialog().findViewById(picked.equals("男") ? R.id.tv_man : R.id.tv_woman).performClick();
        await(() -> gender.getItem_right().equals(picked));

        // a fresh screen reads the profile back from the server
        Activity again = open(host);
        CommItemView name2 = again.findViewById(R.id.civ_name);
        CommItemView gender2 = again.findViewById(R.id.civ_gender);
        // Both values must come back from the server on the new screen.
        await(() -> name2.getItem_right().equals("Lin") && gender2.getItem_right().equals(picked));
    }
}
