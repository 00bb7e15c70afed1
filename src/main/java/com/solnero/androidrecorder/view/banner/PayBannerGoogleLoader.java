/*
 * Banner page loader that inflates item_pay_banner_google for each page. It shows a PayBannerItem
 * only as that page's background resource and leaves the title and content unused.
 */
package com.solnero.androidrecorder.view.banner;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.hd.banner.loader.ImageLoaderInterface;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.PayBannerItem;

public class PayBannerGoogleLoader implements ImageLoaderInterface<ConstraintLayout> {

    @Override
    public ConstraintLayout createImageView(Context context) {
        // Inflated with no parent, so the root's layout_ attributes are not applied.
        return (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.item_pay_banner_google, null);
    }

    @Override
    public void displayImage(Context context, Object path, ConstraintLayout imageView) {
        if (path == null) {
            return;
        }
        // Any non-null value other than a PayBannerItem throws ClassCastException here.
        PayBannerItem item = (PayBannerItem) path;
        imageView.setBackgroundResource(item.getBannerResId());
    }
}
