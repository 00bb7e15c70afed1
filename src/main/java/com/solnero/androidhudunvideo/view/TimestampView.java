/*
 * Shows a time split into hour, minute, second and millisecond fields, together with a description
 * and a coupon amount, inside an inflated layout. The constructor applies the icon, visibility and
 * coupon attributes; callers then push values through setTime, setCoupon and setDes.
 */
package com.solnero.androidhudunvideo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solnero.androidhudunvideo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

public class TimestampView extends LinearLayout {

    private LinearLayout container;
    private ImageView icon;
    private TextView descText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView millText;
    private TextView couponText;

    public TimestampView(Context context) {
        this(context, null);
    }

    public TimestampView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_vip_timer, this);

        container = findViewById(R.id.ll_vip_timer);
        icon = findViewById(R.id.iv_vip_timer_icon);
        descText = findViewById(R.id.tv_vip_timer_des);

        hourText = findViewById(R.id.tv_vip_timer_hour);
        minuteText = findViewById(R.id.tv_vip_timer_minute);
        secondText = findViewById(R.id.tv_vip_timer_second);
        millText = findViewById(R.id.tv_vip_timer_mill);

        couponText = findViewById(R.id.tv_vip_timer_coupon);

        // Attributes are read by raw position in the TimestampView styleable array (0 icon, 1
        // coupon amount, 2 visible), so these indices must match the order of that generated
        // array.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TimestampView);

        int iconResourceId = typedArray.getResourceId(0, R.drawable.ic_vip_coupon_icon);
        boolean visible = typedArray.getBoolean(2, true);
        int couponMoney = typedArray.getInt(1, 0);
        icon.setImageResource(iconResourceId);
        // Only the inner container is hidden; this view keeps its own visibility.
        if (visible) {
            container.setVisibility(VISIBLE);
        } else {
            container.setVisibility(GONE);
        }
        setCoupon(couponMoney);
        typedArray.recycle();
    }

    /**
     * Formatting in UTC treats millis as a duration rather than a wall-clock instant, so 3723004
     * becomes 01:02:03.004. HH wraps at 24 hours, so 90000000 (25 h) shows 01:00:00.000.
     */
    private String formatTime(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(millis));
    }

    public void setCoupon(int coupon) {
        couponText.setText(coupon + "元");
    }

    public void setDes(@NotNull String des) {
        descText.setText(des);
    }

    public void setTime(long currentCounterTime) {

        String timeStr = formatTime(currentCounterTime);

        // The formatted string always has exactly three separators, so the split yields four parts
        // in hour, minute, second, millisecond order.
        String[] timeArr = timeStr.split("[:.]"); // 使用正则表达式同时分割 ":" 和 "."

        hourText.setText(timeArr[0]);
        minuteText.setText(timeArr[1]);
        secondText.setText(timeArr[2]);
        millText.setText(timeArr[3]);
    }
}
