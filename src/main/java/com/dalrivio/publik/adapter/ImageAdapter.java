/*
 * Lists background styles, each with a caption and a rounded thumbnail that can be checked. A
 * style with a drawable id shows that resource. Any other style goes through bindPicture, which
 * loads its local path, or its asset file when no local path is set, through Glide. A tap on a row
 * that is not checked, or any tap when repeat clicks are enabled, moves the check, redraws every
 * row and reports the style to the item listener.
 */
package com.dalrivio.publik.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.dalrivio.publik.model.IStyle;
import com.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Background choices: a built-in drawable with its name, or a picture (its local file, else its
 * file url); the checked one is the background in use.
 */
public class ImageAdapter extends BaseRVAdapter<ImageAdapter.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    protected final RequestManager mRequestManager;
    private final List<IStyle> mList = new ArrayList<>();

    public ImageAdapter(Context context, RequestManager requestManager) {
        mLayoutInflater = LayoutInflater.from(context);
        mRequestManager = requestManager;
    }

    /**
     * checked is stored without a bounds check, so a value such as -1, or one past the end, leaves
     * every row unchecked.
     */
    public void addAll(List<IStyle> list, int checked) {
        mList.clear();
        mList.addAll(list);
        lastCheck = checked;
        notifyDataSetChanged();
    }

    public void setCheck(int checked) {
        setChecked(checked);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.vepub_fresco_list_item, parent, false);
        ViewClickListener listener = new ViewClickListener();
        view.setOnClickListener(listener);
        view.setTag(listener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((ViewClickListener) holder.itemView.getTag()).setPosition(position);
        IStyle style = mList.get(position);
        holder.mText.setText(style.getName());
        if (style.getDrawableId() != 0) {
            // Any Glide load still pending for this recycled view is cleared first, so it cannot
            // finish later and replace the drawable with another row's picture.
            mRequestManager.clear(holder.mImageView);
            holder.mImageView.setImageResource(style.getDrawableId());
        } else {
            bindPicture(holder.mImageView, style);
        }
        // The check mark is set on every bind, so a recycled view never keeps the mark of a
        // previous row.
        holder.mImageView.setChecked(lastCheck == position);
    }

    protected void bindPicture(ExtRoundRectSimpleDraweeView view, IStyle style) {
        // A non-empty local path always wins; for example, local path "" and asset file "a.jpg"
        // loads "a.jpg".
        String path = !TextUtils.isEmpty(style.getLocalPath()) ? style.getLocalPath() : style.getAssetFile();
        mRequestManager.load(path).into(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ExtRoundRectSimpleDraweeView mImageView;
        final TextView mText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.ivItemImage2);
            mText = itemView.findViewById(R.id.tvItemCaption);
            itemView.findViewById(R.id.ivDown).setVisibility(View.GONE);
        }
    }

    class ViewClickListener extends BaseItemClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View v) {
            // lastCheck is updated before the listener runs, so a listener that calls getChecked()
            // already sees the new position.
            if (lastCheck != position || enableRepeatClick) {
                lastCheck = position;
                notifyDataSetChanged();
                OnItemClickListener listener = mOnItemClickListener;
                if (listener != null) {
                    listener.onItemClick(position, mList.get(position));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
