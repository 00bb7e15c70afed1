/*
 * Shows one category of transitions from its own list, each row captioned with the item's name and
 * with its image drawn checked when the row is lastCheck. updateData swaps in a new list and the
 * checked index together and redraws everything. A tap reaches the item-click listener only when
 * it lands on a row other than the checked one, or when enableRepeatClick is set. onClick does not
 * move lastCheck itself; the checked row changes through updateData.
 */
package com.dalrivio.publik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dalrivio.publik.R;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.TransitionInfo;
import com.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The transitions of one category, by name; the checked one is the current transition.
 */
public class TransitionAdapter extends BaseRVAdapter<TransitionAdapter.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private List<TransitionInfo> mList = new ArrayList<>();

    public TransitionAdapter(Context context, RequestManager requestManager) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows share one layout, so viewType is not used.
        View view = mLayoutInflater.inflate(R.layout.vepub_fresco_list_item, parent, false);
        ViewClickListener itemClickListener = new ViewClickListener();
        view.setOnClickListener(itemClickListener);
        // The tag lets binding reach this row's listener and set its position without making a new
        // listener.
        view.setTag(itemClickListener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((ViewClickListener) holder.itemView.getTag()).setPosition(position);
        holder.mText.setText(mList.get(position).getName());
        // The checked state is set on every bind because rows are recycled, and a reused row could
        // otherwise keep another item's check.
        holder.mImageView.setChecked(lastCheck == position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Shows list with checked (-1: none) checked.
     */
    public void updateData(List<TransitionInfo> list, int checked) {
        // A null list becomes an empty one, so getItemCount and getItem never meet null. A
        // non-null list is held as the caller's own object.
        mList = list == null ? new ArrayList<>() : list;
        lastCheck = checked;
        // The whole list is redrawn because both the items and the checked index may have changed.
        notifyDataSetChanged();
    }

    public TransitionInfo getItem(int position) {
        // Out-of-range positions give null rather than throwing. For example, with three items,
        // both -1 and 3 return null.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ExtRoundRectSimpleDraweeView mImageView;
        final TextView mText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mText = itemView.findViewById(R.id.tvItemCaption);
            mImageView = itemView.findViewById(R.id.ivItemImage2);
        }
    }

    class ViewClickListener extends BaseItemClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View v) {
            OnItemClickListener listener = mOnItemClickListener;
            // For example, with lastCheck 2, tapping row 2 does nothing unless enableRepeatClick
            // is true, while tapping row 3 calls onItemClick(3, item 3).
            if (listener != null && (lastCheck != position || enableRepeatClick)) {
                listener.onItemClick(position, getItem(position));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
