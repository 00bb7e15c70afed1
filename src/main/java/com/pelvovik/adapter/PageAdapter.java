/*
 * Lists pages, each with a cover image and a name, in a RecyclerView and tracks one selection
 * through the inherited checkedPosition, which setPages resets to -1. Each bind loads the cover
 * through Glide at a fixed square size, toggles the border's selected state and the edit icon for
 * the checked row, and installs a click handler that reports to the inherited itemClickListener.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.model.PageInfo;
import com.pelvovik.ui.ExtListItemStyle;
import com.pelvovik.utils.glide.GlideUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

public class PageAdapter extends BaseRVAdapter<PageAdapter.MediaHolder> {

    private final int iconSize;
    private final ArrayList<PageInfo> pages = new ArrayList<>();
    private final RequestManager requestManager;

    public PageAdapter(Context context, RequestManager requestManager) {
        // The cover size in pixels: 48 dp converted once by CoreUtils.dip2px and used for both
        // width and height.
        this.iconSize = CoreUtils.dip2px(context, 48.0F);
        this.requestManager = requestManager;
    }

    /**
     * Entries are copied into the adapter's own list, so later changes to the passed list don't
     * change what is shown. Null or empty input leaves the adapter empty.
     */
    public void setPages(ArrayList<PageInfo> pages) {
        checkedPosition = -1;
        this.pages.clear();
        if (pages != null && pages.size() > 0) {
            this.pages.addAll(pages);
        }
        notifyDataSetChanged();
    }

    public PageInfo getSelectedPage() {
        // The range check covers both no selection (-1) and a stale index; for example,
        // checkedPosition 5 with only 3 pages returns null instead of throwing.
        if (checkedPosition >= 0 && checkedPosition < pages.size()) {
            return pages.get(checkedPosition);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, final int position) {
        final PageInfo pageInfo = pages.get(position);
        GlideUtils.loadUrlWithSize(requestManager, holder.coverView, pageInfo.getCover(),
                false, iconSize, iconSize, 10);
        holder.nameText.setText(pageInfo.getName());
        holder.borderView.setSelected(position == checkedPosition);
        // Both branches are needed so that recycled rows drop an edit icon they showed before.
        if (position == checkedPosition) {
            holder.editIcon.setVisibility(View.VISIBLE);
        } else {
            holder.editIcon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The click reports the bound position with the currently selected page, which is
                // null when nothing is selected; the tap itself leaves checkedPosition unchanged.
                OnItemClickListener listener = itemClickListener;
                if (listener != null) {
                    listener.onItemClick(position, getSelectedPage());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_scene, viewGroup, false);
        return new MediaHolder(view);
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        ExtListItemStyle borderView;
        ImageView coverView;
        ImageView editIcon;
        TextView nameText;

        MediaHolder(View itemView) {
            super(itemView);
            borderView = itemView.findViewById(R.id.item_border);
            coverView = itemView.findViewById(R.id.iv_cover);
            editIcon = itemView.findViewById(R.id.iv_edit);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }
}
