/*
 * Banner adapter whose pages each show one drawable, given as an Integer resource id, in the
 * bannerImage view of item_slide_mode_c.
 */
package com.solnero.androidrecorder.module.buy.adapter;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.databinding.ItemSlideModeCBinding;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class PayCBannerAdapter extends BaseBannerAdapter<Integer> {


    @Override
    protected void bindData(BaseViewHolder<Integer> holder, Integer data, int position, int pageSize) {
        // Binds to the already inflated item view, so the layout from getLayoutId must contain
        // bannerImage.
        ItemSlideModeCBinding binding = ItemSlideModeCBinding.bind(holder.itemView);
        binding.bannerImage.setImageResource(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_slide_mode_c;
    }

}
