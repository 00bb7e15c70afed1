/*
 * Gives RecyclerView adapters a shared single-selection index, an item click listener and a
 * repeat-click flag. setChecked stores the index and refreshes; subclasses override it to add
 * their own behaviour.
 */
package com.pelvovik.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.listener.OnItemClickListener;

public abstract class BaseRVAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected String className = BaseRVAdapter.class.getName();
    protected boolean repeatClickEnabled;// 是否支持重复点击, 默认不支持
    /**
     * -1 means nothing is selected.
     */
    protected int checkedPosition = -1;

    protected OnItemClickListener itemClickListener;// item的点击事件监听

    /**
     * Returns the view already cast to the caller's expected type; the cast is unchecked.
     */
    protected <T extends View> T $(View root, int viewId) {
        return root.findViewById(viewId);
    }

    public BaseRVAdapter() {
        repeatClickEnabled = false;
    }

    /**
     * 获取选中的项在在的索引
     */
    public int getChecked() {
        return checkedPosition;
    }

    /**
     * 设置选中的项，并刷新
     */
    public void setChecked(int checkedPosition) {
        // Redraws every row, since both the old and the new checked row have to change.
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();// 刷新ui
    }

    /**
     * 设置是否支持重复点击
     */
    public void setEnableRepeatClick(boolean enable) {
        this.repeatClickEnabled = enable;
    }

    /**
     * 设置item点击事件监听
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
