/*
 * Serves a GridView by handing data, row creation and binding to a FontAdapter, so grid rows look
 * and behave as in the RecyclerView font list. A whole-set change in the wrapped adapter is
 * forwarded as notifyDataSetChanged. Range notifications are not forwarded; refreshGrid rebinds
 * the visible views on demand.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.model.TtfInfo;
import com.pelvovik.ui.CircleProgressBarView;
import com.pelvovik.ui.DownBgView;

import java.util.ArrayList;

/**
 * 字体网格 (GridView): 行的样式、选中与下载同 FontAdapter，点击由网格的 OnItemClickListener 处理
 */
public class TTFAdapter extends BaseAdapter {

    private final FontAdapter fonts;

    /**
     * @param hasFontCode the list holds only the fonts of one code
     */
    public TTFAdapter(Context context, boolean hasFontCode, RequestManager requestManager) {
        fonts = new FontAdapter(context, requestManager);
        // Only onChanged is overridden; item-range updates from FontAdapter leave the grid
        // unchanged until refreshGrid or a full change.
        fonts.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setData(ArrayList<TtfInfo> list) {
        // Keeps the current checked position across the new data.
        fonts.addAll(list, fonts.getChecked());
    }

    /**
     * Rebinds the rows the grid shows.
     */
    public void refreshGrid(GridView gridView) {
        gridView.invalidateViews();
    }

    public void startDownload(int position, ImageView stateView, DownBgView bgView, CircleProgressBarView progressBarView) {
        fonts.startDownload(position, stateView, bgView, progressBarView);
    }

    public void setChecked(int position) {
        fonts.setCheck(position);
    }

    /**
     * Cancels the downloads still running.
     */
    public void recycle() {
        fonts.onDestroy();
    }

    @Override
    public int getCount() {
        return fonts.getItemCount();
    }

    @Override
    public TtfInfo getItem(int position) {
        return fonts.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FontAdapter.ImageHolder holder;
        if (convertView == null) {
            // The grid has a single kind of row, so view type 0 is passed.
            holder = fonts.onCreateViewHolder(parent, 0);
            // The grid's item click takes the tap, not the row's own listener.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
            // Stored under its own key so the holder can be found again when the grid hands this
            // view back as convertView.
            holder.itemView.setTag(R.id.pvb1_font_holder, holder);
        } else {
            holder = (FontAdapter.ImageHolder) convertView.getTag(R.id.pvb1_font_holder);
        }
        // Binding goes through FontAdapter, so the row shows whatever that adapter binds for this
        // position.
        fonts.onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
