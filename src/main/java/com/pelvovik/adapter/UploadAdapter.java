/*
 * Lists upload targets as rows with a name and a radio-style icon, where exactly one row is
 * selected by index. addData replaces the rows and always resets the selection to 0. A tap runs
 * onItemSelected, which moves the selection and notifies the listener only on a change.
 * getSelectedItem then reads the current choice.
 */
package com.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.model.ISortApi;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class UploadAdapter extends BaseRVAdapter<UploadAdapter.UploadHolder> {

    private final ArrayList<ISortApi> items;

    public UploadAdapter() {
        this.items = new ArrayList<>();
    }

    /**
     * Resets the selection to the first row even when the list ends up empty. getSelectedItem then
     * returns null until rows exist.
     */
    public void addData(ArrayList<ISortApi> datas) {
        checkedPosition = 0;
        items.clear();
        if (datas != null && datas.size() > 0) {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public ISortApi getSelectedItem() {
        if (checkedPosition >= 0 && checkedPosition < items.size()) {
            return items.get(checkedPosition);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull UploadHolder holder, final int position) {
        ISortApi item = items.get(position);
        holder.nameText.setText(item.getName());
        // The selected row shows the _sel drawable and all others the _nor one; the selection is
        // redrawn by rebinding.
        holder.icon.setImageResource(checkedPosition == position ? R.drawable.ic_voice_savelocal_sel : R.drawable.ic_voice_savelocal_nor);

        holder.itemView.setOnClickListener(view -> onItemSelected(position, item, view));
    }

    @SensorsDataInstrumented
    private void onItemSelected(int position, ISortApi item, View view) {
        if (checkedPosition != position) {
            checkedPosition = position;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, item);
            }
        }
        notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public UploadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload, parent, false);
        return new UploadHolder(inflate);
    }

    static class UploadHolder extends RecyclerView.ViewHolder {

        private final TextView nameText;
        private final ImageView icon;

        public UploadHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            icon = itemView.findViewById(R.id.icon);
        }
    }
}
