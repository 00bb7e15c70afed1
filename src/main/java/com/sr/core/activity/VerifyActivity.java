/*
 * Asks the user for screen-capture permission as soon as it opens, forwards the answer to
 * RecSdkService, then closes.
 */
package com.sr.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import com.sr.core.RecSdkService;

/**
 * 申请录屏授权（MediaProjection），结果交回 RecSdkService：
 * 同意时带 "sr_auth_bundle"（授权数据），拒绝时带 "sr_auth_result" = -1。
 */
public class VerifyActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity, e.g. after rotation, is still waiting for the same answer, so it
        // must not ask again.
        if (savedInstanceState == null) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent(this, RecSdkService.class);
        // Anything other than a granted result with extras, including the user backing out, is
        // sent as a refusal.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            intent.putExtra("sr_auth_bundle", data.getExtras());
        } else {
            intent.putExtra("sr_auth_result", -1);
        }
        startService(intent);
        // The activity has no screen of its own, so it closes once the answer is passed on.
        finish();
    }
}
