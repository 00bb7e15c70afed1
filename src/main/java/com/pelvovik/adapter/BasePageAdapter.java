/*
 * Provides a paged list base that always adds one footer row after the items. The footer shows
 * load-more, loading or end-of-list text. The item count is the item count plus one, and the last
 * position reports view type 1 so subclasses can create the footer holder; all others report 0.
 * Subclasses bind the items and call bindFootState for the footer.
 */
package com.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePageAdapter<T> extends BaseRVAdapter<BasePageAdapter.ItemHolder> {

    /**
     * Footer state starts as LOADING, the load-more prompt.
     */
    FootLoading loadingState = FootLoading.LOADING;
    List<T> items = new ArrayList<>();

    FootHolder createFootHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot, parent, false);
        return new FootHolder(view);
    }

    /**
     * Appending to a non-empty list uses a range insert plus a footer update: with 20 items and 10
     * new ones, rows 20 to 29 are inserted and the footer at 30 is refreshed. The first page
     * instead does a full refresh.
     */
    public void addItems(List<T> data, FootLoading loading) {
        int start = items.size();
        items.addAll(data);
        if (start > 0) {
            notifyItemRangeInserted(start, data.size());
            updateLoadingState(loading);
        } else {
            loadingState = loading;
            notifyDataSetChanged();
        }
    }

    public void replaceItems(List<T> items, FootLoading loading) {
        loadingState = loading;
        // Keeps the caller's list itself, so later addItems calls append into that list.
        this.items = items;
        notifyDataSetChanged();
    }

    public void updateLoadingState(FootLoading loading) {
        this.loadingState = loading;
        // The footer always sits at position items.size().
        notifyItemChanged(items.size(), 3);
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position, the footer, gets type 1.
        if (position + 1 >= getItemCount())
            return 1;
        return 0;
    }

    /**
     * LOADING_ING shows a spinner and the loading text, LOADING a spinner and the load-more text,
     * LOADING_NO no spinner and the end-of-list text.
     */
    void bindFootState(FootHolder holder, FootLoading loading) {
        if (loading == FootLoading.LOADING) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.promptText.setText(R.string.up_load_more);
        } else if (loading == FootLoading.LOADING_ING) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.promptText.setText(R.string.loading);
        } else if (loading == FootLoading.LOADING_NO) {
            holder.progressBar.setVisibility(View.GONE);
            holder.promptText.setText(R.string.already_bottom);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class FootHolder extends ItemHolder {
        ProgressBar progressBar;
        TextView promptText;

        FootHolder(View view) {
            super(view);
            promptText = (TextView) Utils.findView(view, R.id.tv_prompt);
            progressBar = (ProgressBar) Utils.findView(view, R.id.progress);
        }
    }

    public enum FootLoading {
        LOADING,
        LOADING_ING,
        LOADING_NO
    }
}
