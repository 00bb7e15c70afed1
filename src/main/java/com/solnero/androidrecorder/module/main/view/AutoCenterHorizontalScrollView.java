/*
 * A HorizontalScrollView subclass with no added behaviour, plus the HAdapter contract for
 * counting, creating and binding item holders by position.
 */
package com.solnero.androidrecorder.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal scroll view whose items come from an {@link HAdapter}.
 */
public class AutoCenterHorizontalScrollView extends HorizontalScrollView {

    /**
     * Only the layout-inflation constructor exists, so code cannot build this view from a Context
     * alone.
     */
    public AutoCenterHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface HAdapter {
        int getCount();

        RecyclerView.ViewHolder createViewHolder(int position);

        void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean isSelected);
    }
}
