/*
 * Handles page selection the same way as HomeBanner, but the caller chooses the indicator's bottom
 * margin in dp rather than it being fixed.
 */
package com.solnero.androidrecorder.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.hd.banner.Banner;

import com.solnero.androidrecorder.util.DensityUtil;

public class PayBanner extends Banner {
    public PayBanner(Context context) {
        this(context ,null);
    }

    public PayBanner(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PayBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    @Override
    public void onPageSelected(int page){
        super.onPageSelected(page);
        viewPager.setCurrentItem(page, false);
    }

    public void setIndicatorPaddingBottom(int dp){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        if(layoutParams != null){
            // Converts dp to pixels and replaces all four margins, so the left, top and right
            // margins become zero.
            layoutParams.setMargins(0 ,0 ,0 , DensityUtil.dp2px(dp));
            indicator.setLayoutParams(layoutParams);
        }
    }
}
