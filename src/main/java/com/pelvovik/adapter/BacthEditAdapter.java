/*
 * Lists subtitle words with their start times in two modes. In normal mode, the row whose
 * start-to-end range covers currentTime is drawn larger and white and shows a delete button.
 * Tapping a word's text there moves currentTime to its start and reports onEdit. In edit mode,
 * entered through selectAll and left through clearSelection, checkboxes replace the delete button.
 * Taps toggle word ids in selectedIds and report through onSelectionChanged whether any id is
 * selected.
 */
package com.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.utils.DateTimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

@SuppressLint("NotifyDataSetChanged")
public class BacthEditAdapter extends BaseRVAdapter<BacthEditAdapter.BacthEditHolder> {

    private Context context;
    private ArrayList<WordInfoExt> wordList = new ArrayList<>();//字
    /**
     * Holds word ids, not positions; getSelectedIds returns this same list, not a copy.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();//选择的id
    private OnBacthEditListener listener;
    /**
     * While true, binding shows every checkbox as checked, whatever selectedIds holds.
     */
    private boolean selectAll = false;//全选
    private boolean editMode = false;//编辑模式
    /**
     * Compared against each word's start and end in binding; a text tap in normal mode sets it to
     * that word's start.
     */
    private int currentTime = 0;//当前时间
    private int highlightIndex = -1;//选择的数据

    public BacthEditAdapter(Context context) {
        this.context = context;
    }

    public void addAll(ArrayList<WordInfoExt> itemList) {
        this.wordList.clear();
        this.wordList.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * The caller gets the live list, so later taps change what it sees.
     */
    public ArrayList<Integer> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public int getItemCount() {
        return wordList.size();
    }

    /**
     * 清空数据
     */
    public void clearSelection() {
        // Leaving selection also leaves edit mode, which brings the delete buttons back.
        selectedIds.clear();
        selectAll = false;
        editMode = false;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BacthEditHolder holder, final int position) {
        // Only the first row shows the top divider; the last row swaps the middle divider for the
        // bottom one.
        if (position == 0) {
            holder.topLine.setVisibility(View.VISIBLE);
        } else {
            holder.topLine.setVisibility(View.GONE);
        }
        if (position == wordList.size() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.midLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
            holder.midLine.setVisibility(View.VISIBLE);
        }
        // Edit mode shows the checkbox in place of the delete button; the time check below can
        // hide the delete button again.
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.deleteText.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.deleteText.setVisibility(View.VISIBLE);
        }
        // When selectAll is false, each row's checkbox reflects whether its id is in selectedIds.
        if (selectAll) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(selectedIds.contains(wordList.get(position).getId()));
        }

        WordInfoExt info = wordList.get(position);
        holder.contentText.setText(info.getText());
        holder.timeText.setText(DateTimeUtils.formatTime(info.getStart()));
        // The range is inclusive at both ends: a word spanning 1000 to 2000 is active at
        // currentTime 2000, so two words sharing that boundary both highlight.
        if (info.getStart() <= currentTime && info.getEnd() >= currentTime) {
            holder.contentText.setTextColor(context.getResources().getColor(R.color.white));
            holder.contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // In normal mode, the delete button shows only on active rows.
            if (!editMode) {
                holder.deleteText.setVisibility(View.VISIBLE);
            }
        } else {
            holder.contentText.setTextColor(context.getResources().getColor(R.color.pad_btn_text_color));
            holder.contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            holder.deleteText.setVisibility(View.GONE);
        }
        // Listeners are reattached on every bind, so each lambda captures the position bound now.
        holder.checkBox.setOnClickListener((view) -> {
            checkedPosition = position;
            // The click has already toggled the checkbox, so isChecked is the new state.
            boolean isChecked = holder.checkBox.isChecked();
            if (isChecked) {
                selectedIds.add(wordList.get(checkedPosition).getId());
            } else {
                // The cast makes remove match by value, removing the id and not the element at
                // that index.
                if (selectedIds.size() > 0) {
                    // Unchecking removes this row's id from selectedIds.
                    selectedIds.remove((Integer) wordList.get(checkedPosition).getId());
                }
            }
            if (listener != null) {
                listener.onSelectionChanged(selectedIds.size() > 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        holder.contentText.setOnClickListener((view) -> {
            // With a listener set and checkboxes hidden, so normal mode, the tap is an edit.
            // Otherwise it toggles selection, and only when checkboxes are visible; in normal mode
            // without a listener the tap does nothing.
            if (!(listener != null && holder.checkBox.getVisibility() != View.VISIBLE)) {
                if (holder.checkBox.getVisibility() == View.VISIBLE) {
                    checkedPosition = position;
                    boolean isChecked = holder.checkBox.isChecked();
                    if (isChecked) {
                        // If selectedIds is empty, the checkbox is left checked and nothing is
                        // removed.
                        if (selectedIds.size() > 0) {
                            selectedIds.remove((Integer) wordList.get(checkedPosition).getId());
                            holder.checkBox.setChecked(false);
                        }
                    } else {
                        holder.checkBox.setChecked(true);
                        selectedIds.add(wordList.get(checkedPosition).getId());
                    }
                    if (listener != null) {
                        listener.onSelectionChanged(selectedIds.size() > 0);
                    }
                }
            } else {
                // Moving currentTime to the word's start makes this row the active one after the
                // refresh.
                highlightIndex = position;
                currentTime = wordList.get(position).getStart();
                listener.onEdit(position);
                notifyDataSetChanged();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        holder.deleteText.setOnClickListener((view) -> {
            if (listener != null) {
                // The adapter's own list is not changed here; the refresh only rebinds the current
                // words.
                listener.onDelete(position);
                notifyDataSetChanged();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @NonNull
    @Override
    public BacthEditHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Tablet UI config selects the pad row layout.
        if (SdkEntry.getSdkService().getUIConfig().isPad()) view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pad_item_bacth_edit, parent, false);
        else view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bacth_edit, parent, false);
        return new BacthEditHolder(view);
    }

    /**
     * Changing the time moves the highlight and the delete button to whichever rows now cover it.
     */
    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
        notifyDataSetChanged();
    }

    public void setHighlightIndex(int highlightIndex) {
        this.highlightIndex = highlightIndex;
        notifyDataSetChanged();
    }

    /**
     * Passing false clears the selection but still enters edit mode, so the checkboxes show all
     * unchecked.
     */
    public void selectAll(boolean isSelectAll) {

        this.selectAll = isSelectAll;
        selectedIds.clear();
        if (isSelectAll) {//全选
            for (int i = 0; i < wordList.size(); i++) {
                selectedIds.add(wordList.get(i).getId());
            }
        }
        editMode = true;
        notifyDataSetChanged();
    }

    class BacthEditHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        View topLine;
        View bottomLine;
        View midLine;
        TextView timeText;
        TextView contentText;
        TextView deleteText;
        CheckBox checkBox;


        public BacthEditHolder(View view) {
            super(view);
            container = view.findViewById(R.id.ll_bacth_edit);
            timeText = view.findViewById(R.id.tvTime);
            contentText = view.findViewById(R.id.tvText);
            deleteText = view.findViewById(R.id.tvDelete);
            topLine = view.findViewById(R.id.vTop);
            midLine = view.findViewById(R.id.vLine);
            bottomLine = view.findViewById(R.id.vBottom);
            checkBox = view.findViewById(R.id.cbSelect);
        }
    }

    /**
     * Matches by id and replaces only the first match; when nothing matches, the list is unchanged
     * but still refreshed.
     */
    public void updateWord(WordInfoExt wordInfo) {
        for (int i = 0; i < wordList.size(); i++) {
            if (wordList.get(i).getId() == wordInfo.getId()) {
                highlightIndex = i;
                wordList.set(i, wordInfo);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setOnBacthEditListener(OnBacthEditListener listener) {
        this.listener = listener;
    }

    public interface OnBacthEditListener {
        void onDelete(int position);//删除项

        void onEdit(int position);//高亮字幕

        /**
         * Receives true while at least one id is selected.
         */
        void onSelectionChanged(boolean mode);//字幕选择回调
    }

}
