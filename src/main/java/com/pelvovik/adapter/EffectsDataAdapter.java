package com.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.RequestManager;
import com.pelvovik.model.EffectFilterInfo;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.lib.utils.FileUtils;

/**
 * 特效列表 (one category page of special effects): the rows, downloads and apply of the freeze
 * list, plus lookup by resource id and downloads started from outside.
 */
public class EffectsDataAdapter extends FreezeAdapter {
    private final Context context;

    public EffectsDataAdapter(Context context, RequestManager glideManager) {
        super(context, glideManager);
        this.context = context;
    }

    /**
     * 获取特效在列表中对应的索引；不在列表中返回 -1
     */
    public int getPosition(String resId) {
        if (TextUtils.isEmpty(resId)) {
            return -1;
        }
        for (int i = 0; i < getItemCount(); i++) {
            if (resId.equals(getItem(i).getResourceId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Downloads the item at index unless it has no file or is already unpacked; a finished
     * download is applied as a tap would apply it.
     */
    public void startDown(int index) {
        EffectFilterInfo info = getItem(index);
        if (info != null && !TextUtils.isEmpty(info.getFile()) && !FileUtils.isExist(info.getLocalPath())) {
            startDownload(context, index, info);
        }
    }

    /**
     * 停止所有下载
     */
    public void closeDown() {
        DownLoadUtils.forceCancelAll();
    }
}
