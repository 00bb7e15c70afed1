/*
 * Shows a row of sort categories, each drawn in one of three styles. The entry whose id is "0"
 * uses a local image, an entry with no checked icon is a plain text label, and any other entry is
 * a Glide-loaded icon that switches between checked and unchecked images. The selected entry is
 * the inherited lastCheck index, moved by taps, by name (setSelect), by id (setCurrent), by
 * stepping (loadDown, loadUp) or directly (selectSort). Taps and selectSort refresh only the old
 * and new rows with a payload that routes to updateItemHolder; the other paths rebind everything.
 * Most selection changes report the entry's id to the item-click listener, but setCurrent and
 * selectSort do not.
 */
package com.dalrivio.publik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dalrivio.publik.R;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseRVAdapter<SortAdapter.SortHolder> {

    private ArrayList<ISortApi> mISortApis;
    private final RequestManager mRequestManager;
    /**
     * Text colour for unselected labels; nColorP is the colour of the selected one.
     */
    private int mColorNormal;
    private int nColorP;
    private boolean mIsPoint = false;

    /**
     * Defaults to white for unselected labels and the theme colour for the selected one.
     */
    public SortAdapter(Context context, RequestManager requestManager) {
        mISortApis = new ArrayList<>();
        this.mRequestManager = requestManager;
        mColorNormal = ContextCompat.getColor(context, R.color.white);
        nColorP = ContextCompat.getColor(context, R.color.theme_color);
    }

    /**
     * Same as the two-argument constructor, but with a caller-chosen colour for unselected labels.
     */
    public SortAdapter(Context context, RequestManager requestManager, int colorNomal) {
        this(context, requestManager);
        mColorNormal = colorNomal;
    }

    /**
     * Selects the first entry whose name equals the given one and reports its index and id to the
     * listener. If none matches, the selection stays as it was, but every row is still rebound.
     */
    public void setSelect(String name) {
        for (int i = 0; i < mISortApis.size(); i++) {
            if (name.equals(mISortApis.get(i).getName())) {
                lastCheck = i;
                OnItemClickListener listener = mOnItemClickListener;
                if (listener != null) {
                    listener.onItemClick(i, getItem(i));
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setCurrent(String id) {
        // A null or empty id changes nothing and skips the refresh; an id not in the list keeps
        // the current selection.
        if (!TextUtils.isEmpty(id)) {
            for (int i = 0; i < mISortApis.size(); i++) {
                if (id.equals(mISortApis.get(i).getId())) {
                    lastCheck = i;
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents, and null or empty input leaves the adapter empty. The selected index
     * is taken as given, and getCurrent copes with one past the end.
     */
    public void addAll(List<ISortApi> list, int lastCheck) {
        mISortApis.clear();
        if (list != null && list.size() > 0) {
            mISortApis.addAll(list);
        }
        this.lastCheck = lastCheck;
        notifyDataSetChanged();
    }

    @Nullable
    public ISortApi get(int position) {
        // Returns null instead of throwing for any out-of-range position, negative ones included.
        return position >= 0 && position < mISortApis.size() ? mISortApis.get(position) : null;
    }

    @Nullable
    public String getCurrent() {
        // Falls back to the first entry when nothing is selected or the index is past the end:
        // with three entries and lastCheck 5, the first entry's id is returned. An empty list
        // gives null.
        if (mISortApis.size() > 0) {
            if (lastCheck == -1 || lastCheck >= mISortApis.size()) {
                return mISortApis.get(0).getId();
            }
            return mISortApis.get(lastCheck).getId();
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return mISortApis.size();
    }

    /**
     * Hands out the adapter's own list, so edits made through it change the data without any
     * notify call.
     */
    public ArrayList<ISortApi> getmISortApis() {
        return mISortApis;
    }

    public void loadDown() {
        // Steps one entry forward unless the last is already selected: with four entries,
        // lastCheck 2 becomes 3, and at 3 nothing happens. From -1 it selects the first entry.
        if (lastCheck < mISortApis.size() - 1) {
            lastCheck = lastCheck + 1;
            OnItemClickListener listener = mOnItemClickListener;
            if (listener != null) {
                listener.onItemClick(lastCheck, getItem(lastCheck));
            }
            notifyDataSetChanged();
        }
    }

    public void loadUp() {
        if (lastCheck > 0) {
            int loc = lastCheck - 1;
            // getItem yields an id, so this refuses to step back onto the entry whose id is "0":
            // with ids "0", "a", "b" and lastCheck 1, the selection stays put.
            if (!"0".equals(getItem(loc))) {
                lastCheck = lastCheck - 1;
                OnItemClickListener listener = mOnItemClickListener;
                if (listener != null) {
                    listener.onItemClick(lastCheck, getItem(lastCheck));
                }
                notifyDataSetChanged();
            }
        }
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vepub_item_sort_layout, parent, false);
        // One click listener per row view, kept in the tag so each bind can update its position.
        ViewClickListener itemClickListener = new ViewClickListener();
        view.setOnClickListener(itemClickListener);
        view.setTag(itemClickListener);
        return new SortHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind, handed to the superclass. A payload, as sent by
        // the click handler and selectSort, only restyles the row through updateItemHolder and
        // leaves the click listener's position unchanged.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            updateItemHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, final int position) {
        ((ViewClickListener) holder.itemView.getTag()).setPosition(position);
        updateItemHolder(holder, position);
    }

    /**
     * Returns the entry's id, which is what the listener receives as the item.
     */
    private String getItem(int position) {
        return mISortApis.get(position).getId();
    }

    class ViewClickListener extends BaseItemClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View v) {
            // Only the newly and previously selected rows are refreshed, with a non-empty payload
            // so they take the restyle-only path; the old row is skipped when nothing was selected
            // before.
            if (lastCheck != position) {
                int lastCheck1 = lastCheck;
                lastCheck = position;
                notifyItemChanged(lastCheck, "" + position);
                if (lastCheck1 >= 0) {
                    notifyItemChanged(lastCheck1, "" + position);
                }

                OnItemClickListener listener = mOnItemClickListener;
                if (listener != null) {
                    listener.onItemClick(position, getItem(position));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    private void updateItemHolder(@NonNull SortHolder holder, int pos) {
        ISortApi iSortApi = mISortApis.get(pos);
        // The entry with id "0" shows only the mNone image. Its checked or unchecked icon string
        // is parsed as an int for setCover, and a string that fails to parse is caught and logged,
        // leaving the image untouched.
        if ("0".equals(iSortApi.getId())) {
            holder.mNone.setVisibility(View.VISIBLE);
            holder.mTvName.setVisibility(View.VISIBLE);
            holder.mFlIcon.setVisibility(View.GONE);
            holder.mTvName.setVisibility(View.GONE);
            try {
                String id = lastCheck == pos ? iSortApi.getIconChecked() : iSortApi.getIconUnchecked();
                GlideUtils.setCover(mRequestManager, holder.mNone, Integer.parseInt(id));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a checked icon, the entry is a trimmed text label coloured by whether it is
            // selected.
            if (TextUtils.isEmpty(iSortApi.getIconChecked())) {
                holder.mTvName.setVisibility(View.VISIBLE);
                holder.mFlIcon.setVisibility(View.GONE);
                holder.mNone.setVisibility(View.GONE);
                holder.mTvName.setText(iSortApi.getName().trim());
                holder.mTvName.setTextColor(lastCheck == pos ? nColorP : mColorNormal);
            } else {
                holder.mTvName.setVisibility(View.GONE);
                holder.mFlIcon.setVisibility(View.VISIBLE);
                holder.mNone.setVisibility(View.GONE);
                holder.mSrc.setVisibility(View.VISIBLE);
                // The point marker is shown only for the selected entry and only after setPoint;
                // unselected entries always hide it.
                if (lastCheck == pos) {
                    if (mIsPoint) {
                        holder.mIvPoint.setVisibility(View.VISIBLE);
                    }
                    GlideUtils.setCover(mRequestManager, holder.mSrc, iSortApi.getIconChecked());
                } else {
                    holder.mIvPoint.setVisibility(View.GONE);
                    GlideUtils.setCover(mRequestManager, holder.mSrc, iSortApi.getIconUnchecked());
                }
            }
        }
    }


    /**
     * Turns on the point marker for the selected entry; nothing here turns it off again.
     */
    public void setPoint() {
        mIsPoint = true;
    }

    /**
     * Moves the selection like a tap, but without calling the item-click listener; passing the
     * current position does nothing.
     */
    public void selectSort(int newPosition) {
        if (lastCheck != newPosition) {
            int lpos = lastCheck;
            lastCheck = newPosition;
            notifyItemChanged(lastCheck, "" + newPosition);
            if (lpos >= 0) {
                notifyItemChanged(lpos, "" + newPosition);
            }
        }

    }

    class SortHolder extends RecyclerView.ViewHolder {
        private FrameLayout mFlIcon;
        private ImageView mIvPoint;
        private ImageView mSrc;
        private ImageView mNone;
        private TextView mTvName;

        SortHolder(@NonNull View itemView) {
            super(itemView);
            mSrc = itemView.findViewById(R.id.sdv_src);
            mNone = itemView.findViewById(R.id.sdv_none);
            mTvName = itemView.findViewById(R.id.tv_name);
            mFlIcon = itemView.findViewById(R.id.fl_icon);
            mIvPoint = itemView.findViewById(R.id.point);
        }
    }
}
