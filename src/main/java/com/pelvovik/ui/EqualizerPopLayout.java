/*
 * Shows the name of one preset from items and opens a ListPopupWindow of all the names on click.
 * The selection is kept both as an index and as a resource id, so a list that arrives later can
 * restore the preset by id. Picking from the popup updates the label before the listener hears of
 * it.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.model.equalizer.EqualizerResponse;

import java.util.ArrayList;

/**
 * 均衡器预设: 显示选中的预设名，点开弹出预设列表，选一项交给监听
 */
public class EqualizerPopLayout extends LinearLayout {
    private final TextView nameView;
    private final ArrayList<EqualizerResponse> items = new ArrayList<>();
    /**
     * setSelected keeps this index in range, falling back to 0. In setItemsData a non-null
     * selectedId takes precedence over it.
     */
    private int selected = 0;
    private String selectedId;
    private OnClickItemListener listener;

    public EqualizerPopLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        nameView = new TextView(context);
        addView(nameView);
        setOnClickListener(v -> showList());
    }

    private void showList() {
        // There is nothing to show before any presets arrive.
        if (items.isEmpty()) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (EqualizerResponse item : items) {
            names.add(item.getName());
        }
        ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        // Popup positions match items because names was built from it in the same order.
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            setSelected(position);
            if (listener != null) {
                listener.onClickItem(items.get(position), position);
            }
        });
        popup.show();
    }

    /**
     * 换一组预设，保持按 id 记下的选中项
     */
    public void setItemsData(ArrayList<EqualizerResponse> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        if (selectedId != null) {
            setSelectedId(selectedId);
        } else {
            setSelected(selected);
        }
    }

    public void setSelected(int position) {
        // Out-of-range positions fall back to 0, and so does any position while items is empty.
        selected = position >= 0 && position < items.size() ? position : 0;
        selectedId = items.isEmpty() ? null : items.get(selected).getResourceId();
        nameView.setText(items.isEmpty() ? "" : items.get(selected).getName());
    }

    /**
     * 选中资源 id 相同的预设；找不到时先显示第 0 项 (自定义)，预设列表到了再找
     */
    public void setSelectedId(String resourceId) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(resourceId, items.get(i).getResourceId())) {
                setSelected(i);
                return;
            }
        }
        // Reached when the id is not found, for example because items is still empty. Item 0 is
        // shown, then the wanted id is put back because setSelected(0) replaced it, so the next
        // setItemsData can look it up again.
        setSelected(0);
        selectedId = resourceId;
    }

    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public interface OnClickItemListener {
        void onClickItem(EqualizerResponse response, int position);
    }
}
