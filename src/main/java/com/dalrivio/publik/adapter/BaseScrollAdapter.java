package com.dalrivio.publik.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrivio.publik.model.ITimeLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of timeline items (subtitles) that follows the playhead: the item under it is checked.
 */
public abstract class BaseScrollAdapter<E extends ITimeLine, VH extends RecyclerView.ViewHolder> extends BaseRVAdapter<VH> {
    protected final List<E> mList = new ArrayList<>();

    public void addAll(List<E> list, int checked) {
        mList.clear();
        mList.addAll(list);
        lastCheck = checked;
        notifyDataSetChanged();
    }

    /**
     * The items in the order they start.
     */
    public void addSortAll(List<E> list, int checked) {
        List<E> sorted = new ArrayList<>(list);
        Collections.sort(sorted, (a, b) -> Integer.compare(a.getStart(), b.getStart()));
        addAll(sorted, checked);
    }

    /**
     * Checks item (by its id); nothing when it is not in the list.
     */
    public void setChecked(E item) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == item.getId()) {
                setChecked(i);
                return;
            }
        }
    }

    public E getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    /**
     * The playhead moved to progress (ms): the item under it is checked.
     *
     * @return its position, -1 when none is
     */
    public int setProgress(int progress) {
        int position = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getStart() <= progress && progress <= mList.get(i).getEnd()) {
                position = i;
                break;
            }
        }
        if (position != lastCheck) {
            setChecked(position);
        }
        return position;
    }

    /**
     * How many items are under the playhead at progress (ms).
     */
    public int getViewItem(int progress) {
        int count = 0;
        for (E item : mList) {
            if (item.getStart() <= progress && progress <= item.getEnd()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
