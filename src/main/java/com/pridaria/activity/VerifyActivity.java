package com.pridaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;

import com.pridaria.audio.core.RecSdkService;

/**
 * Asks for the MediaProjection consent that app-audio recording needs, and hands the answer to
 * RecSdkService: the consent data as "ar_auth_bundle", or, when refused, "ar_auth_result"
 * RESULT_OK, on which the service ends the recording without a projection.
 */
public class VerifyActivity extends Activity {
    private static final int REQUEST_PROJECTION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_PROJECTION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PROJECTION) {
            Intent intent = new Intent(this, RecSdkService.class);
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                intent.putExtra("ar_auth_bundle", data.getExtras());
            } else {
                intent.putExtra("ar_auth_result", RESULT_OK);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
            finish();
        }
    }
}
