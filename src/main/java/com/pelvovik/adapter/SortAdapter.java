/*
 * Shows a selectable list of sort entries in a RecyclerView, drawing each row as a "none" image,
 * as plain text or as a remote icon, depending on the entry and the adapter's flags. Callers fill
 * the list with addAll, move the selection with setCurrent or setLastCheck, and read it back
 * through getCurrent or getCurrentItem. The index in checkedPosition is shared by binding, the row
 * click listener and these accessors. Each method that changes it from outside is followed by a
 * full refresh, so both old and new rows redraw.
 */
package com.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.ISortApi;
import com.pelvovik.utils.glide.GlideUtils;

import java.util.ArrayList;

/**
 * 分类列表
 */
public class SortAdapter extends BaseRVAdapter<SortAdapter.SortHolder> {

    /**
     * Entries in display order; a row's position is the index used by checkedPosition and by click
     * callbacks.
     */
    private final ArrayList<ISortApi> items = new ArrayList<>();

    private final RequestManager glide;

    public SortAdapter(RequestManager glide) {
        this.glide = glide;
    }

    /**
     * Returns only the entry's id, which is what the item click listener receives in place of the
     * entry itself.
     */
    private String getItem(int position) {
        return items.get(position).getId();
    }

    /**
     * Replaces the contents, and a null or empty list leaves the adapter empty. lastCheck is
     * stored without a range check, so a value past the end makes getCurrentItem return null and
     * getCurrent fall back to the first entry.
     */
    public void addAll(ArrayList<ISortApi> datas, int lastCheck) {
        items.clear();
        if (datas != null && datas.size() > 0) {
            items.addAll(datas);
        }
        this.checkedPosition = lastCheck;
        notifyDataSetChanged();
    }

    public ISortApi getItemAt(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }


    /**
     * Returns null when nothing is selected or the stored index lies outside the list, for example
     * after addAll with a shorter list.
     */
    public ISortApi getCurrentItem() {
        if (checkedPosition < 0 || checkedPosition >= items.size()) {
            return null;
        }
        return items.get(checkedPosition);
    }

    /**
     * Falls back to the first entry's id when the index is -1 or past the end; returns null only
     * when the list is empty.
     */
    public String getCurrent()
    {
        if(items.size()>0)
        {
            if(checkedPosition==-1 || (checkedPosition>=items.size()))
                return items.get(0).getId();
            return items.get(checkedPosition).getId();
        }
        return null;
    }

    /**
     * none按钮显示
     */
    private boolean noneEnabled = false;
    private boolean pointVisible = false;
    private boolean noneChecked = false;
    private boolean iconEnabled = true;
    private boolean smallText = false;
    /**
     * Text colors for the selected row and the other rows; 0 stands for unset and is replaced in
     * onCreateViewHolder.
     */
    private int checkedColor;
    private int uncheckedColor;

    public void setSmallText(boolean smallText) {
        this.smallText = smallText;
    }

    public void setIconEnabled(boolean enabled) {
        iconEnabled = enabled;
    }

    /**
     * Has effect only after setNone(true); while set, binding draws row 0 as a none row using its
     * checked image.
     */
    public void setNoneChecked(boolean check) {
        if (noneEnabled) {
            noneChecked = check;
            notifyDataSetChanged();
        }
    }

    /**
     * Selects the first entry whose id matches. An empty id changes nothing and skips the refresh;
     * an id with no match keeps the old selection but still refreshes.
     */
    public void setCurrent(String id) {
        if (!TextUtils.isEmpty(id)) {
            for (int i = 0; i < items.size(); i++) {
                ISortApi style = items.get(i);
                if (id.equals(style.getId())) {
                    checkedPosition = i;
                    break;
                }
            }
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(SortHolder itemHolder, final int position) {
        // The listener kept in the view's tag gets this row's position, so a recycled view reports
        // the row it now shows.
        BaseItemClickListener listener = (BaseItemClickListener) itemHolder.itemView.getTag();
        listener.setPosition(position);

        ISortApi api = items.get(position);
        if (smallText) {
            itemHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        // A none image is used when icons are on and the id is "0", or when noneChecked forces row
        // 0; plain text is used when the entry has no checked icon; otherwise a remote icon is
        // used. For the none image, the icon fields hold resource ids as text, and a parse failure
        // is only printed.
        if (iconEnabled && ("0".equals(api.getId()) || (noneChecked && position == 0))) {
            itemHolder.noneView.setVisibility(View.VISIBLE);
            itemHolder.iconContainer.setVisibility(View.GONE);
            itemHolder.nameView.setVisibility(View.GONE);
            try {

                int srcResId;
                // The checked image is used when this row is selected or noneChecked is set, so
                // with noneChecked true, row 0 looks checked whatever checkedPosition holds.
                if (checkedPosition != position && !noneChecked) {
                    srcResId = Integer.parseInt(api.getIconUnchecked());
                } else {
                    srcResId = Integer.parseInt(api.getIconChecked());
                }
                GlideUtils.loadResId(glide, itemHolder.noneView, srcResId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.isEmpty(api.getIconChecked())) {
            itemHolder.nameView.setVisibility(View.VISIBLE);
            itemHolder.iconContainer.setVisibility(View.GONE);
            itemHolder.noneView.setVisibility(View.GONE);
            itemHolder.nameView.setText(api.getName().trim());
            if (checkedPosition == position) {
                itemHolder.nameView.setTextColor(checkedColor);
            } else {
                itemHolder.nameView.setTextColor(uncheckedColor);
            }
        } else {
            itemHolder.nameView.setVisibility(View.GONE);
            itemHolder.iconContainer.setVisibility(View.VISIBLE);
            itemHolder.noneView.setVisibility(View.GONE);

            itemHolder.iconView.setVisibility(View.VISIBLE);
            // The selected row loads the checked icon URL and shows the point marker if setPoint
            // was called; other rows hide the marker and load the unchecked URL.
            if (checkedPosition == position) {
                if (pointVisible) {
                    itemHolder.pointView.setVisibility(View.VISIBLE);
                }
                GlideUtils.loadUrl(glide, itemHolder.iconView, api.getIconChecked());
            } else {
                itemHolder.pointView.setVisibility(View.GONE);
                GlideUtils.loadUrl(glide, itemHolder.iconView, api.getIconUnchecked());
            }
        }
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if(SdkEntry.getSdkService().getUIConfig().isPad()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pad_sort_layout, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_layout, parent, false);
        }

        // One listener is made per holder and reused, with its position refreshed on each bind. A
        // click on the selected row does nothing. With the none button enabled, clicking row 0
        // keeps the current selection but still passes row 0's id to the item listener.
        BaseItemClickListener listener = new BaseItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void onValidClick(View v) {
                if (checkedPosition == position) {
                    return;
                }
                if (noneEnabled) {
                    if (position != 0) {
                        checkedPosition = position;
                    }
                } else {
                    checkedPosition = position;
                }
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    int p = position;
                    itemClickListener.onItemClick(p, getItem(p));
                }
            }
        };
        view.setOnClickListener(listener);
        view.setTag(listener);
        // Only the RequestManager constructor leaves both colors at 0, so the defaults are filled
        // in here; the Context constructor sets them beforehand.
        if (uncheckedColor == 0)
            uncheckedColor = ContextCompat.getColor(parent.getContext(), R.color.transparent_white);
        if (checkedColor == 0) checkedColor = Color.parseColor("#ffd500");
        return new SortHolder(view);
    }

    public void setLastCheck(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Sets white for selected text and a pad color for other rows, so onCreateViewHolder keeps
     * these instead of its defaults.
     */
    public SortAdapter(Context context, RequestManager glide) {
        this.glide = glide;
        checkedColor = Color.WHITE;
        uncheckedColor = ContextCompat.getColor(context, R.color.pad_tips_small_text_color);
    }

    /**
     * @param show none按钮是否显示
     */
    public void setNone(boolean show) {
        noneEnabled = show;
    }

    static class SortHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final ImageView noneView;
        private final TextView nameView;
        private final FrameLayout iconContainer;

        private final ImageView pointView;

        SortHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.sdv_src);
            noneView = itemView.findViewById(R.id.sdv_none);
            nameView = itemView.findViewById(R.id.tv_name);
            iconContainer = itemView.findViewById(R.id.fl_icon);
            pointView = itemView.findViewById(R.id.point);
        }
    }

    /**
     * Turns on the marker for the selected icon row; there is no call to turn it off again.
     */
    public void setPoint() {
        pointVisible = true;
    }
}
