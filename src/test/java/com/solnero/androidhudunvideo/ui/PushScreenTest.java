package com.solnero.androidhudunvideo.ui;

import static com.solnero.androidhudunvideo.ui.LoginTest.tap;
import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.solnero.androidhudunvideo.MyApplication;
import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.configs.AppConfig;
import com.solnero.androidhudunvideo.model.UserLiveData;
import com.solnero.androidhudunvideo.model.entity.UserInfo;
import com.solnero.androidhudunvideo.sdk.rd.RdSdkConfigs;
import com.solnero.androidhudunvideo.service.MediaProjectionService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * V9 phone-to-screen cast, as far as it goes: nothing in the app starts the cast screen, so it is opened directly. A
 * signed-in user scans the screen's QR code; the code is bound at the server and screen capture asked for; once given,
 * a free user is told of the two-minute limit. (PushService, which would push, is missing.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PushScreenTest {

    @After
    public void logout() {
        UserLiveData.Companion.getInstance().setValue(new UserInfo());
    }

    @Test
    public void scannedCodeIsBoundThenCaptureIsAskedAndAFreeUserWarned() throws Exception {
        LoginTest.signIn();
        Files.write(Paths.get(RdSdkConfigs.INSTANCE.getWatermarkPath()), new byte[] {1}); // copied by an earlier run
        PushScreenActivity push = Robolectric.buildActivity(PushScreenActivity.class).setup().get();
        tap(push.findViewById(R.id.tv_video_push));
        Intent scan = nextStarted(push);
        shadowOf(push).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "https://cast.example/xunjieshipin?token=qr42&time=1"));

        Intent consent = nextStarted(push);
        assertEquals(MediaProjectionPermissionActivity.class.getName(), consent.getComponent().getClassName());
        assertEquals(202, consent.getIntExtra("requestCode", -1));
        Activity permission = Robolectric.buildActivity(MediaProjectionPermissionActivity.class, consent).setup().get();
        shadowOf(permission).receiveResult(nextStarted(permission), Activity.RESULT_OK, new Intent());
        Intent capture = shadowOf(permission.getApplication()).getNextStartedService();
        Robolectric.buildService(MediaProjectionService.class, capture).create().startCommand(0, 1);

        String limit = push.getString(R.string.push_screen_gratis2);
        await(() -> ShadowDialog.getLatestDialog() != null && limit.contentEquals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_title)).getText()));
        Dialog warned = ShadowDialog.getLatestDialog();
        assertTrue(warned.isShowing());
    }

    /** The storage is full, so copying the watermark fails: the wait still ends and the scanned code is bound. */
    @Test
    public void aFailedWatermarkCopyStillBindsTheScannedCode() throws Exception {
        LoginTest.signIn();
        Files.deleteIfExists(Paths.get(RdSdkConfigs.INSTANCE.getWatermarkPath())); // not copied yet
        Path copy = Paths.get(AppConfig.INSTANCE.getWatermarkDir(), "solnero_new_watermark.png");
        Files.deleteIfExists(copy);
        Files.createSymbolicLink(copy, Paths.get("/dev/full")); // every write there fails: no space left
        try {
            PushScreenActivity push = Robolectric.buildActivity(PushScreenActivity.class).setup().get();
            tap(push.findViewById(R.id.tv_video_push));
            shadowOf(push).receiveResult(nextStarted(push), Activity.RESULT_OK,
                    new Intent().putExtra("SCAN_RESULT", "https://cast.example/xunjieshipin?token=qr42&time=1"));

            assertEquals(MediaProjectionPermissionActivity.class.getName(), nextStarted(push).getComponent().getClassName());
        } finally {
            Files.delete(copy);
        }
    }
}
