/*
 * Shows scene languages as a single-choice list whose row layout depends on the app channel. On an
 * overseas channel every row uses the Google-style binding; otherwise every row uses the default
 * binding. Both bind the same way: label, accent colour and a visible image come from the bean's
 * selected flag. Taps and setHistoryItem both go through selectItem, which keeps at most one bean
 * selected and notifies the required callback only when the chosen bean differs from the current
 * selection. The fromClicked and fromHistory flags tell the callback where the choice came from.
 * update replaces the list contents and redraws.
 */
package com.solnero.androidrecorder.module.record.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.configs.profiles.AppContext;
import com.solnero.androidrecorder.databinding.ItemGoogleSceneLanguageBinding;
import com.solnero.androidrecorder.databinding.ItemSceneLanguageBinding;
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil;
import com.solnero.androidrecorder.network.beans.local.AliLanguageBean;
import com.solnero.androidrecorder.util.IdDisplayUtil;
import com.solnero.androidrecorder.util.LOG;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SceneLanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @NotNull
    private final List<AliLanguageBean> items = new ArrayList<>();

    /**
     * Holds at most one bean, the current pick. selectItem reads it before clearing to decide
     * whether the callback fires.
     */
    @NotNull
    private final List<AliLanguageBean> selectedItems = new ArrayList<>();

    @NotNull
    private final Context context = AppContext.instance.getContext();

    /**
     * Supplied through the constructor and notified only from selectItem.
     */
    @NotNull
    private final SceneLanguageAdapterCallback callback;

    public SceneLanguageAdapter(@NotNull SceneLanguageAdapterCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 1: Google-style item, 0: default item
    @EnViewType
    @Override
    public int getItemViewType(int position) {
        // The answer depends only on the channel, never on position, so all rows in the list share
        // one layout.
        if (ChannelDesignUtil.isOverseasChannel()) {
            return 1;
        }

        return 0;
    }

    /**
     * Matches by textId rather than by object, so a bean from outside the list selects the list's
     * entry with the same text. Only the first match is used, and position 0 is passed whatever
     * the real index is. With no match, or before update has filled the list, nothing is selected
     * but the list still redraws.
     */
    public void setHistoryItem(@NotNull AliLanguageBean aliLanguageBean) {
        LOG.e("SceneLanguageAdapter", "setHistoryItem");

        for (AliLanguageBean item : items) {
            if (aliLanguageBean.getTextId().equals(item.getTextId())) {
                selectItem(item, 0, false, true);
                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        if (position >= items.size()) {
            return;
        }

        // The cast relies on the type here matching the type onCreateViewHolder was given; both
        // come from the same channel check.
        if (getItemViewType(position) == 0) {
            bindDefaultViewHolder((DefaultVh) holder, position);
        } else {
            bindGoogleViewHolder((GoogleVh) holder, position);
        }
    }

    private void bindGoogleViewHolder(@NotNull GoogleVh vh, int position) {
        AliLanguageBean item = items.get(position);

        LOG.e("SceneLanguageAdapter", "onBindViewHolder google " + item);

        IdDisplayUtil.setTextFromResourceName(vh.itemBinding.textView, item.getTextId());

        // The bind-time position is captured and later passed to the callback as the tapped row's
        // index.
        vh.itemView.setOnClickListener(v -> onGoogleItemClick(item, position, v));

        LOG.e("SceneLanguageAdapter", "" + item);

        // Both branches set the colour and visibility, so a recycled row drops an earlier
        // highlight.
        if (item.isSelected()) {
            vh.itemBinding.textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            vh.itemBinding.imageView.setVisibility(View.VISIBLE);
        } else {
            vh.itemBinding.textView.setTextColor(Color.parseColor("#333333"));
            vh.itemBinding.imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Selects as a click (fromClicked true, fromHistory false), then reports the tap to the
     * Sensors analytics tracker.
     */
    @SensorsDataInstrumented
    private void onGoogleItemClick(AliLanguageBean item, int position, View v) {
        selectItem(item, position, true, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same steps as the Google-style binding, applied to the default layout's views.
     */
    private void bindDefaultViewHolder(@NotNull DefaultVh vh, int position) {
        AliLanguageBean item = items.get(position);

        LOG.e("SceneLanguageAdapter", "onBindViewHolder default " + item);

        IdDisplayUtil.setTextFromResourceName(vh.itemBinding.textView, item.getTextId());

        vh.itemView.setOnClickListener(v -> onDefaultItemClick(item, position, v));

        if (item.isSelected()) {
            vh.itemBinding.textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            vh.itemBinding.imageView.setVisibility(View.VISIBLE);
        } else {
            vh.itemBinding.textView.setTextColor(Color.parseColor("#333333"));
            vh.itemBinding.imageView.setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    private void onDefaultItemClick(AliLanguageBean item, int position, View v) {
        selectItem(item, position, true, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Example: with A current, tapping A gives index 0, so flags are reset, A is flagged again and
     * no callback fires. Tapping B gives index -1, so B becomes the sole entry and the callback
     * receives B. indexOf uses equals.
     */
    private void selectItem(@NotNull AliLanguageBean item, int position, boolean fromClicked, boolean fromHistory) {
        // Must be read before the clear below, which would otherwise always make it -1.
        int index = selectedItems.indexOf(item);

        for (AliLanguageBean languageBean : selectedItems) {
            languageBean.setSelected(false);
        }

        selectedItems.clear();

        item.setSelected(true);
        LOG.e("SceneLanguageAdapter", "onClickItemView");

        // The flags are already updated when the redraw is requested, so rebinding reflects the
        // new choice.
        notifyDataSetChanged();

        selectedItems.add(item);

        if (index < 0) {
            if (callback != null) {
                callback.onSceneLanguageAdapterAdd(item, position, fromClicked, fromHistory);
            }
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // viewType 1 comes from getItemViewType on an overseas channel; any other value gets the
        // default layout.
        if (viewType == 1) {
            return new GoogleVh(ItemGoogleSceneLanguageBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        } else {
            return new DefaultVh(ItemSceneLanguageBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    /**
     * Copies the given items in. selectedItems is not reset, so the previous pick still counts
     * when deciding whether a later selection is new.
     */
    public void update(@NotNull List<AliLanguageBean> items) {
        LOG.e("SceneLanguageAdapter", "update");
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Marker annotation with no members, applied to getItemViewType.
     */
    private @interface EnViewType {
    }

    /**
     * Receives a newly chosen bean, the position passed to selectItem, and whether the choice came
     * from a tap or from setHistoryItem.
     */
    public interface SceneLanguageAdapterCallback {
        void onSceneLanguageAdapterAdd(@NotNull AliLanguageBean aliLanguageBean,
                                       int position,
                                       boolean fromClicked,
                                       boolean fromHistory);

    }

    private static class DefaultVh extends RecyclerView.ViewHolder {
        private final ItemSceneLanguageBinding itemBinding;

        DefaultVh(@NotNull ItemSceneLanguageBinding binding) {
            super(binding.getRoot());
            itemBinding = binding;
        }
    }

    private static class GoogleVh extends RecyclerView.ViewHolder {
        private final ItemGoogleSceneLanguageBinding itemBinding;

        GoogleVh(@NotNull ItemGoogleSceneLanguageBinding binding) {
            super(binding.getRoot());
            itemBinding = binding;
        }
    }
}
