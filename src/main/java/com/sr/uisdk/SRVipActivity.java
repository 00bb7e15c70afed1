/*
 * Shows the membership text as the whole screen, and a tap on it closes the screen.
 */
package com.sr.uisdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 录屏 SDK 的会员说明页，点击关闭
 */
public class SRVipActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(R.string.sr_vip_tip);
        textView.setOnClickListener(v -> finish());
        setContentView(textView);
    }
}
