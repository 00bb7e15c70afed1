/*
 * Opens the SDK's recording screen by placing a RecordFragment over the whole content area.
 */
package com.sr.uisdk;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.sr.uisdk.api.SdkEntry;
import com.sr.uisdk.fragment.RecordFragment;

/**
 * 录屏 SDK 的主界面，承载 {@link RecordFragment}；通知栏与悬浮面板的“首页”按钮打开它
 */
public class ScreenRecordActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so the SDK is set up before the fragment is added. Later calls do nothing.
        SdkEntry.initialize(this);
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, RecordFragment.newInstance())
                    .commit();
        }
    }
}
