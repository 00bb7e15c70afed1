/*
 * Shows the matting screen's background choices through the base ImageAdapter, except that a style
 * with neither a local path nor an asset file is drawn from the frame path given to setPath.
 * setPath redraws every item so the frame appears once it is known; until then the frame path is
 * null.
 */
package com.dalrivio.lite.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.RequestManager;
import com.dalrivio.publik.adapter.ImageAdapter;
import com.dalrivio.publik.model.IStyle;
import com.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;

/**
 * The matting screen's backgrounds; a choice with no picture of its own shows the video's
 * current frame (setPath).
 */
public class MattingBgAdapter extends ImageAdapter {
    private String mFramePath;

    public MattingBgAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    public void setPath(String framePath) {
        mFramePath = framePath;
        notifyDataSetChanged();
    }

    @Override
    protected void bindPicture(ExtRoundRectSimpleDraweeView view, IStyle style) {
        // Both must be empty; either one present sends the style to the base binding.
        if (TextUtils.isEmpty(style.getLocalPath()) && TextUtils.isEmpty(style.getAssetFile())) {
            mRequestManager.load(mFramePath).into(view);
        } else {
            super.bindPicture(view, style);
        }
    }
}
