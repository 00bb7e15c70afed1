/*
 * Shows a list of file paths as thumbnail rows, each with a delete icon, and reports row taps and
 * delete taps to a listener by adapter position. addAll replaces the whole list and redraws. Each
 * row's click listener is created once per holder and kept as the item view's tag, so
 * onBindViewHolder can point it at whichever position the recycled row now shows.
 */
package com.pelvovik.fragment.recorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.adapter.BaseRVAdapter;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.utils.glide.GlideUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SaveFileAdapter extends BaseRVAdapter<SaveFileAdapter.MediaCheckedHolder> {

    /**
     * Backing list of paths, cleared and refilled on each addAll.
     */
    private final ArrayList<String> items = new ArrayList<>();

    private OnSaveListener listener;
    private RequestManager glide;

    public SaveFileAdapter(RequestManager Glide) {
        this.glide = Glide;
    }

    /**
     * Loads the thumbnail through the shared GlideUtils helper with the adapter's RequestManager,
     * fixed size arguments and a default drawable.
     */
    private void setCover(ImageView coverView, String path) {
        GlideUtils.loadUrlFull(glide, coverView, path, true, 150, 150, 10, R.drawable.ve_default);
    }

    /**
     * Null or empty input leaves the list empty rather than keeping old items, and the full
     * data-set refresh redraws every row.
     */
    public void addAll(List<String> paths) {
        items.clear();
        if (paths != null && paths.size() > 0) {
            items.addAll(paths);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MediaCheckedHolder holder, int position) {
        ((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);
        final String path = items.get(position);
        setCover(holder.coverView, path);

        // Re-set on every bind so the lambda holds the position bound to this row.
        holder.deleteView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @NonNull
    @Override
    public MediaCheckedHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_recorder_save, viewGroup, false);

        // Created once per holder and reused on every bind.
        BaseItemClickListener baseItemClickListener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View v) {
                // Tapping the checked row does nothing; row 0 clears the check (NO_POSITION)
                // rather than becoming checked, yet onSelect still gets 0, e.g. tap 3 gives
                // checkedPosition 3 and onSelect(3), then tap 0 gives NO_POSITION and onSelect(0).
                if (checkedPosition != position) {
                    if (position != 0) {
                        checkedPosition = position;
                    } else {
                        checkedPosition = RecyclerView.NO_POSITION;
                    }
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSelect(position);
                    }
                }
            }
        };
        view.setOnClickListener(baseItemClickListener);
        // Stored as the tag so onBindViewHolder can find this listener again.
        view.setTag(baseItemClickListener);
        return new MediaCheckedHolder(view);
    }

    public void setSaveListener(OnSaveListener listener) {
        this.listener = listener;
    }

    static class MediaCheckedHolder extends RecyclerView.ViewHolder {
        ImageView coverView,deleteView;

        MediaCheckedHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            deleteView=itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface OnSaveListener {
        void onSelect(int position);

        void onDelete(int position);
    }

}
