package com.pelvovik.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.pelvovik.database.StickerData;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.utils.PathUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 贴纸列表: the style list of the subtitle bubbles, with stickers unpacked into the sticker
 * folder and recorded as stickers.
 */
public class StickerDataAdapter extends SubtitleAdapter {

    public StickerDataAdapter(Context context, boolean useRemoteIcons, RequestManager requestManager) {
        super(context, useRemoteIcons, requestManager);
    }

    /**
     * 添加数据 (记录选中位置)
     */
    public void addStyles(ArrayList<StyleInfo> list, int checkedIndex) {
        addAll(list, checkedIndex);
    }

    @Override
    protected String getUnzipDir() {
        return PathUtils.getStickerPath();
    }

    @Override
    protected void saveDownloaded(StyleInfo item) {
        StickerData.getInstance().replaceAll(Collections.singletonList(item));
    }
}
