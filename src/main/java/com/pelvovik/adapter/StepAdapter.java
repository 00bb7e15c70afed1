/*
 * Shows the edit history as one list: the undo names first, then the redo names reversed so the
 * next redo sits right after the current step. doneCount splits the two parts; rows before it
 * count as done and are drawn in white, and the last done row is checked. A tap reports the row's
 * position and name to the item listener.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 撤销历史: 已做的步骤 (旧到新) 之后是可恢复的步骤 (下一步在前)；当前步骤选中
 */
public class StepAdapter extends BaseRVAdapter<StepAdapter.StepHolder> {

    private final Context context;
    private final ArrayList<String> steps = new ArrayList<>();
    private int doneCount;

    public StepAdapter(Context context) {
        this.context = context;
    }

    /**
     * @param undoNames oldest first
     * @param redoNames the next step to redo last
     */
    public void setSteps(List<String> undoNames, List<String> redoNames) {
        steps.clear();
        steps.addAll(undoNames);
        ArrayList<String> redo = new ArrayList<>(redoNames);
        // Reversed so the list runs forward in time; e.g. undo [A, B] and redo [D, C] give A, B,
        // C, D, with doneCount 2 and B checked.
        Collections.reverse(redo);
        steps.addAll(redo);
        doneCount = undoNames.size();
        // With no undo names this passes -1, so no row is checked.
        setChecked(doneCount - 1);
    }

    @NonNull
    @Override
    public StepHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StepHolder(LayoutInflater.from(context).inflate(R.layout.pvb1_item_step, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StepHolder holder, int position) {
        holder.stepText.setText(steps.get(position));
        // Undone steps are dimmed.
        holder.stepText.setTextColor(context.getResources().getColor(position < doneCount
                ? R.color.white : R.color.pad_btn_text_color));
        holder.stepText.setSelected(position == checkedPosition);
        // Set on every bind, so the lambda captures the position the row holds now.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null && (repeatClickEnabled || position != checkedPosition)) {
                itemClickListener.onItemClick(position, steps.get(position));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    static class StepHolder extends RecyclerView.ViewHolder {
        TextView stepText;

        StepHolder(View itemView) {
            super(itemView);
            stepText = itemView.findViewById(R.id.tv_step);
        }
    }
}
