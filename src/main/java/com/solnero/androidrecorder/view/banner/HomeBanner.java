/*
 * Extends Banner so callers can lift the page indicator 24dp off the bottom. After the base
 * page-selection handling, it also sets the inherited viewPager to the selected page with smooth
 * scrolling off.
 */
package com.solnero.androidrecorder.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.hd.banner.Banner;

import com.solnero.androidrecorder.util.DensityUtil;

public class HomeBanner extends Banner {
    public HomeBanner(Context context) {
        this(context ,null);
    }

    public HomeBanner(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    public void updateIndicatorMargin(){
        // Assumes the indicator's parent is a RelativeLayout. The params are set again so the
        // changed margin triggers a new layout, and nothing happens while the indicator has no
        // params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        if(layoutParams != null){
            layoutParams.setMargins(0 ,0 ,0 , DensityUtil.dp2px(24));
            indicator.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onPageSelected(int page){
        super.onPageSelected(page);
        viewPager.setCurrentItem(page, false);
    }
}
