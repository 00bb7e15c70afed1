package com.dalrivio.publik.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrivio.publik.listener.OnItemClickListener;

/**
 * Base of the SDK's list adapters: the checked item and the item click listener.
 */
public abstract class BaseRVAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected String TAG = getClass().getSimpleName();
    /**
     * The checked item; -1 for none.
     */
    protected int lastCheck = -1;
    protected OnItemClickListener mOnItemClickListener;
    protected boolean enableRepeatClick = false;

    public int getChecked() {
        return lastCheck;
    }

    public void setChecked(int checked) {
        lastCheck = checked;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Whether tapping the checked item again is reported again.
     */
    public void setEnableRepeatClick(boolean enable) {
        enableRepeatClick = enable;
    }

    /**
     * A row's click listener, told the row's position on every bind.
     */
    public abstract static class BaseItemClickListener implements View.OnClickListener {
        protected int position;

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
