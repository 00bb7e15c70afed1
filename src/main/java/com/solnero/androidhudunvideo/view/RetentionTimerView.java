/*
 * Shows a duration in milliseconds as three text fields for minutes, seconds and milliseconds,
 * inflated from a layout. setTimestamp formats the value and splits it on ':' and '.'.
 */
package com.solnero.androidhudunvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solnero.androidhudunvideo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 滞留时间显示
 */
public class RetentionTimerView extends LinearLayout {

    private final TextView minuteView;
    private final TextView secondView;
    private final TextView millisView;

    public RetentionTimerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_retention_timer, this);
        minuteView = findViewById(R.id.tv_retention_minute);
        secondView = findViewById(R.id.tv_retention_second);
        millisView = findViewById(R.id.tv_retention_mill);
    }

    private String formatTime(long timestamp) {
        // Hours are not shown, so minutes wrap every hour. SSS prints full milliseconds: 75123 ms
        // gives "01:15.123", split into 01, 15 and 123.
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss.SSS", Locale.getDefault());
        // UTC keeps the local zone offset out of the result, so the value is read as a plain
        // duration.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(timestamp));
    }

    public void setTimestamp(long timeStamp) {
        // The fixed pattern always yields exactly three parts, minutes first.
        String[] strings = formatTime(timeStamp).split("[:.]");
        minuteView.setText(strings[0]);
        secondView.setText(strings[1]);
        millisView.setText(strings[2]);
    }
}
