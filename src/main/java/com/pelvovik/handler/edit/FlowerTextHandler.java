/*
 * Fills a horizontal list with the built-in flower-text styles and hands a copy of the clicked
 * style to the OnFlowerListener. The caller marks the current subtitle's style with
 * setFlowerTextInfo. Through setColorChanged, the caller can also let the already selected item be
 * clicked again.
 */
package com.pelvovik.handler.edit;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.adapter.FlowerTextAdapter;
import com.pelvovik.listener.OnFlowerListener;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.model.FlowerTextInfo;
import com.pelvovik.model.template.TemplateUtils;

import java.util.ArrayList;

/**
 * 字幕花字: 花字样式列表 (TemplateUtils 的内置样式, 0 为无)，选中的样式交给监听
 */
public class FlowerTextHandler {
    private final FlowerTextAdapter adapter;
    /**
     * May stay null; clicks are then ignored until setFlowerListener is called.
     */
    private OnFlowerListener listener;

    public FlowerTextHandler(Context context, RecyclerView recyclerView) {
        ArrayList<FlowerTextInfo> list = new ArrayList<>();
        FlowerTextInfo info;
        // Styles are read from index 0 upward and reading stops at the first null, so only an
        // unbroken run of indices ends up in the list.
        for (int i = 0; (info = TemplateUtils.getFlower(i)) != null; i++) {
            list.add(info);
        }
        adapter = new FlowerTextAdapter(context, Glide.with(context));
        adapter.addAll(list, 0);
        adapter.setOnItemClickListener((OnItemClickListener<FlowerTextInfo>) (position, item) -> {
            // Each word gets its own copy, so later edits of one word's colours leave the style alone.
            if (listener != null && item != null) {
                listener.onFlowerTextChanged(item.copy());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 选中当前字幕的花字 (没有花字选"无")
     */
    public void setFlowerTextInfo(FlowerTextInfo info) {
        // Null selects position 0; otherwise the style's own index is used as its list position,
        // which relies on getIndex matching the getFlower index it was read with.
        adapter.setIndex(info == null ? 0 : info.getIndex());
    }

    /**
     * 字幕颜色另改了: 再点选中的花字可重新套用
     */
    public void setColorChanged(boolean changed) {
        adapter.setEnableRepeatClick(changed);
    }

    public void setFlowerListener(OnFlowerListener listener) {
        this.listener = listener;
    }
}
