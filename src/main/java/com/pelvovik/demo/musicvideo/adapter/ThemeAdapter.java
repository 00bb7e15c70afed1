/*
 * Shows a list of themes, each with a background and a cover image loaded through GlideUtils with
 * a corner radius of 4. The theme at checkedPosition gets a main_orange stroke on its icon, and
 * the others get a transparent stroke. Tapping an icon moves checkedPosition to that row and
 * passes the row's ThemeInfo to the listener stored by setOnItemClickListener. The full refresh
 * that moves the highlight runs only when a listener is set.
 */
package com.pelvovik.demo.musicvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;
import com.pelvovik.R;
import com.pelvovik.adapter.BaseRVAdapter;
import com.pelvovik.demo.musicvideo.mode.ThemeInfo;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.utils.glide.GlideUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class ThemeAdapter extends BaseRVAdapter<ThemeAdapter.ViewHolder> {
    private String tag = "ThemeAdapter";

    private int selectedIndex = -1;
    private View rootView;
    private ArrayList<ThemeInfo> themes = new ArrayList<>();
    private RequestManager glideManager;
    private Context context;
    private OnItemClickListener themeClickListener;

    public ThemeAdapter(Context context,RequestManager glideManager) {
        this.glideManager = glideManager;
        this.context=context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ThemeInfo theme = themes.get(position);
        GlideUtils.loadRoundedUrl(glideManager,holder.bgImage,theme.getBackground(),4);
        GlideUtils.loadRoundedUrl(glideManager,holder.iconImage,theme.getCover(),4);
        // The stroke color is chosen per row. For example, with checkedPosition 2, row 2 is
        // outlined in orange and every other row gets a transparent outline.
        holder.iconImage.setStrokeColor(AppCompatResources.getColorStateList(context, checkedPosition==position ? R.color.main_orange: R.color.transparent));
        holder.iconImage.setOnClickListener(v -> {
            // The position captured at bind time is the one recorded and reported.
            checkedPosition = position;
            if(themeClickListener!=null){
                themeClickListener.onItemClick(position,themes.get(position));
                notifyDataSetChanged();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_layout, parent, false);
        return new ViewHolder(rootView);
    }

    public void setThemes(ArrayList<ThemeInfo> data) {
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list have no effect until setThemes runs again.
        themes.clear();
        themes.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return themes.size();
    }


    @Override
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        // The listener is stored in themeClickListener, the field read by the icon click handler
        // in onBindViewHolder.
        this.themeClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ShapeableImageView bgImage;
        ShapeableImageView iconImage;
        TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            // Initialize UI elements here
            bgImage = itemView.findViewById(R.id.iv_bg);
            iconImage = itemView.findViewById(R.id.iv_icon);
            nameText = itemView.findViewById(R.id.tv_name);

        }
    }
}
