/*
 * Lists recognition languages, showing the accent colour and a visible image on the row judged
 * selected. A tap clears the previous pick's flag, sets the tapped bean's flag, publishes a
 * RecognizeLanguageSetUseCase through TransientDataProvider, and redraws. During binding, though,
 * the highlight is decided by comparing each bean with what RecognizeLanguageDataUtil reports as
 * the selected language, not by the bean's flag.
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
import com.solnero.androidrecorder.data.usecase.RecognizeLanguageSetUseCase;
import com.solnero.androidrecorder.databinding.ItemRecognizeLanguageBinding;
import com.solnero.androidrecorder.module.record.util.config.RecognizeLanguageDataUtil;
import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageBean;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.util.IdDisplayUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RecognizeLanguageAdapter extends RecyclerView.Adapter<RecognizeLanguageAdapter.VH> {
    @NotNull
    private final List<RecognizeLanguageBean> items = new ArrayList<>();

    /**
     * Holds at most one bean, the one last tapped, so its flag can be cleared on the next tap.
     */
    @NotNull
    private final List<RecognizeLanguageBean> selectedBeans = new ArrayList<>();

    /**
     * Source of the selected language compared against each row in onBindViewHolder.
     */
    private final RecognizeLanguageDataUtil dataUtil = new RecognizeLanguageDataUtil();

    /**
     * Application-wide context taken from AppContext, used only to resolve the accent colour
     * resource.
     */
    @NotNull
    private final Context context = AppContext.instance.getContext();

    /**
     * Clears the flag of the previous pick, flags this bean, makes it the sole tracked entry, and
     * hands a RecognizeLanguageSetUseCase to the provider. It then redraws every row, since both
     * old and new rows may change.
     */
    private void selectBean(@NotNull RecognizeLanguageBean item) {
        for (RecognizeLanguageBean recognizeLanguageBean : selectedBeans) {
            recognizeLanguageBean.setSelected(false);
        }

        selectedBeans.clear();

        item.setSelected(true);
        selectedBeans.add(item);
        TransientDataProvider.getInstance().putUseCase(new RecognizeLanguageSetUseCase(item));

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NotNull VH vh, int position) {
        // Positions at or past the list size are skipped rather than letting get throw.
        if (position >= items.size()) {
            return;
        }

        RecognizeLanguageBean item = items.get(position);

        IdDisplayUtil.setTextFromResourceName(vh.itemBinding.textView, item.getTextId());

        // getSelectedLanguage's result is dereferenced, so it must not be null. The match uses
        // equals, so the row shows as chosen only when the util reports an equal bean, whatever
        // the bean's own flag says.
        if (dataUtil.getSelectedLanguage().equals(item)) {
            vh.itemBinding.textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            vh.itemBinding.imageView.setVisibility(View.VISIBLE);
        } else {
            // Both branches set the colour and visibility, so recycled rows do not keep a previous
            // highlight.
            vh.itemBinding.textView.setTextColor(Color.parseColor("#333333"));
            vh.itemBinding.imageView.setVisibility(View.GONE);
        }

        // The listener is re-set each bind so a recycled view acts on the bean it now shows.
        vh.itemView.setOnClickListener(v -> onItemClick(item, v));
    }

    /**
     * Selection runs before the click is reported to the Sensors analytics tracker.
     */
    @SensorsDataInstrumented
    private void onItemClick(RecognizeLanguageBean item, View v) {
        selectBean(item);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NotNull
    @Override
    public VH onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new VH(
                ItemRecognizeLanguageBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false));
    }

    static class VH extends RecyclerView.ViewHolder {
        private final ItemRecognizeLanguageBinding itemBinding;

        VH(@NotNull ItemRecognizeLanguageBinding binding) {
            super(binding.getRoot());
            itemBinding = binding;
        }
    }
}
