/*
 * Banner page loader that inflates item_pay_banner for each page. It then fills the page's image,
 * title and content views from the resource ids of a PayBannerItem.
 */
package com.solnero.androidrecorder.view.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.hd.banner.loader.ImageLoaderInterface;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.PayBannerItem;

public class PayBannerLoader implements ImageLoaderInterface<ConstraintLayout>{

    @Override
    public ConstraintLayout createImageView(Context context) {
        // Inflated with no parent, so the root's layout_ attributes are not applied.
        return (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.item_pay_banner, null);
    }

    @Override
    public void displayImage(Context context, Object path, ConstraintLayout imageView) {
        // A null entry leaves the page exactly as it was inflated.
        if (path == null) {
            return;
        }
        // A value of any other type throws ClassCastException, and each of the three ids must
        // exist in the inflated layout for its view to be found.
        PayBannerItem item = (PayBannerItem) path;
        ((ImageView)imageView.findViewById(R.id.iv_banner)).setImageResource(item.getBannerResId());
        ((TextView)imageView.findViewById(R.id.tv_banner_title)).setText(item.getBannerTitleId());
        ((TextView)imageView.findViewById(R.id.tv_banner_content)).setText(item.getBannerContentId());
    }
}
