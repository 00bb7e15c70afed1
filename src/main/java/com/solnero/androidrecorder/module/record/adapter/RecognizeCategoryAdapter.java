/*
 * Shows recognition-language categories as a single-choice list. update copies the given items in
 * and redraws. Each bound row gets its label from a resource name, and its grey or white
 * background comes from the item's own selected flag. Tapping a row moves that flag to the tapped
 * item, publishes a RecognizeCategorySetUseCase through the shared TransientDataProvider, and
 * redraws every row.
 */
package com.solnero.androidrecorder.module.record.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.data.usecase.RecognizeCategorySetUseCase;
import com.solnero.androidrecorder.databinding.ItemRecognizeLanguageCategoryBinding;
import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageCategory;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.util.IdDisplayUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RecognizeCategoryAdapter extends RecyclerView.Adapter<RecognizeCategoryAdapter.VH> {
    @NotNull
    private final List<RecognizeLanguageCategory> categories = new ArrayList<>();

    /**
     * Holds at most one entry, the category last picked here, so selectCategory can clear its flag
     * without scanning the whole list.
     */
    @NotNull
    private final List<RecognizeLanguageCategory> selectedCategories = new ArrayList<>();

    private final TransientDataProvider dataProvider = TransientDataProvider.getInstance();

    @Override
    public void onBindViewHolder(@NotNull VH vh, int position) {
        // Positions at or past the list size are left unbound rather than letting get throw.
        if (position >= categories.size()) {
            return;
        }

        RecognizeLanguageCategory item = categories.get(position);

        IdDisplayUtil.setTextFromResourceName(vh.itemBinding.textView, item.getTextId());

        // Rows are recycled, so both branches must set a colour; otherwise a row could keep a
        // previous item's highlight.
        if (item.isSelected()) {
            vh.itemView.setBackgroundColor(Color.parseColor("#F7F7F7"));
        } else {
            vh.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // The listener is replaced on every bind so a recycled view always acts on the item it now
        // shows.
        vh.itemView.setOnClickListener(v -> onCategoryClick(item, v));
    }

    /**
     * Applies the selection first, then reports the click to the Sensors analytics tracker.
     */
    @SensorsDataInstrumented
    private void onCategoryClick(RecognizeLanguageCategory item, View v) {
        selectCategory(item);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * For example, with A picked and B tapped: A's flag goes false, the list is emptied, and B
     * becomes true and the sole entry. Tapping the same item again repeats all of this and
     * publishes the use case again.
     */
    private void selectCategory(@NotNull RecognizeLanguageCategory item) {
        for (RecognizeLanguageCategory category : selectedCategories) {
            category.setSelected(false);
        }

        selectedCategories.clear();

        item.setSelected(true);
        selectedCategories.add(item);
        dataProvider.putUseCase(new RecognizeCategorySetUseCase(item));

        // A full refresh is needed because the old and new rows both change colour and their
        // positions are not tracked.
        notifyDataSetChanged();
    }

    /**
     * The caller's list is copied, so later changes to it do not alter what is shown.
     * selectedCategories is left as it was.
     */
    public void update(@NotNull List<RecognizeLanguageCategory> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @NotNull
    @Override
    public VH onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new VH(
                ItemRecognizeLanguageCategoryBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false));
    }

    static class VH extends RecyclerView.ViewHolder {
        private final ItemRecognizeLanguageCategoryBinding itemBinding;

        VH(@NotNull ItemRecognizeLanguageCategoryBinding binding) {
            super(binding.getRoot());
            itemBinding = binding;
        }
    }

}
