/*
 * Shows preset styles as rounded image tiles with one checked tile, tracked by the inherited
 * checkedPosition. Each created view gets a single BaseItemClickListener, kept in the view's tag.
 * onBindViewHolder updates that listener's position, so a recycled view reports the row it
 * currently shows. A click checks the tile, reports its preset and redraws, but only when an item
 * listener is set.
 */
package com.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.model.PresetStyle;
import com.pelvovik.ui.ExtRoundRectSimpleDraweeView;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;

import java.util.ArrayList;

public class PresetAdapter extends BaseRVAdapter<PresetAdapter.PresetHolder> {
    private final ArrayList<PresetStyle> presets = new ArrayList<>();
    private RequestManager requestManager;

    public PresetAdapter(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * select is stored without a range check. An out-of-range value simply leaves no tile checked,
     * because no bound position equals it.
     */
    public void addAll(ArrayList<PresetStyle> presets, int select) {
        this.presets.clear();
        if (presets != null && presets.size() > 0) {
            this.presets.addAll(presets);
        }
        checkedPosition = select;
        notifyDataSetChanged();
    }

    /**
     * Returns null for any index outside the list, including -1.
     */
    public PresetStyle getPreset(int position) {
        return position >= 0 && position < presets.size() ? presets.get(position) : null;
    }

    @Override
    public void onBindViewHolder(PresetHolder holder, int position) {
        //位置记录
        BaseItemClickListener listener = (BaseItemClickListener) holder.itemView.getTag();
        // The cast relies on every view coming from onCreateViewHolder, which stores the listener
        // as the view's tag.
        listener.setPosition(position);

        PresetStyle preset = getPreset(position);
        if (preset != null) {
            GlideUtils.loadRoundedResId(requestManager, holder.presetView, preset.getIcon(), 1);
        }
        holder.presetView.setChecked(checkedPosition == position);
    }

    @NonNull
    @Override
    public PresetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_preset, parent, false);

        //初始化 点击监听器
        BaseItemClickListener itemListener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View v) {
                OnItemClickListener clickListener = itemClickListener;
                if (clickListener != null) {
                    // Without an item listener the click changes nothing, not even the check mark.
                    // position here is the value onBindViewHolder last passed to setPosition.
                    checkedPosition = position;
                    clickListener.onItemClick(position, getPreset(position));
                    notifyDataSetChanged();
                }
            }
        };

        view.setOnClickListener(itemListener);
        view.setTag(itemListener);

        return new PresetHolder(view);
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }

    /**
     * 设置最后选择的位置
     *
     * @param id 样式 id
     */
    public void setLastCheck(int id) {
        // The first preset whose id matches wins. With no match checkedPosition stays -1 and no
        // redraw is requested here. For example, ids 4, 7, 7 with id 7 check position 1.
        checkedPosition = -1;
        for (int i = 0; i < presets.size(); i++) {
            final PresetStyle presetStyle = presets.get(i);
            if (presetStyle.getId() == id) {
                checkedPosition = i;
                notifyDataSetChanged();
                break;
            }
        }
    }

    static class PresetHolder extends RecyclerView.ViewHolder {
        ExtRoundRectSimpleDraweeView presetView;

        PresetHolder(View itemView) {
            super(itemView);
            presetView = (ExtRoundRectSimpleDraweeView) Utils.findView(itemView, R.id.sdv_src);
        }
    }
}
