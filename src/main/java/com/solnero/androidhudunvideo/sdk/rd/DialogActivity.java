/*
 * Shows a small activity whose two buttons each start SdkEntry's video trim flow with a different
 * mode argument, 0 or 1, and then close the activity. Clicks and new intents are also passed to
 * the Sensors Data tracking helpers.
 */
package com.solnero.androidhudunvideo.sdk.rd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solnero.androidhudunvideo.R;
import com.pelvovik.api.SdkEntry;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
    }


    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Ids other than the two buttons fall through and only reach the tracking call.
        switch (v.getId()) {
            case R.id.btnTrimVideo:
                //裁剪视频
                SdkEntry.videoTrim(this, 0);
                // finish() only schedules closing, so execution continues to the tracking call
                // below.
                finish();
                break;
            case R.id.btnTrimVideoTime:
                //视频截时
                SdkEntry.videoTrim(this, 1);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards each new intent to the push tracking helper after the default handling.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
