package com.pridaria.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio-source menu: the lite SDK's menu view (the lite recorder is an older copy of this
 * screen and shares its layout), under the names this screen calls.
 */
public class CustomMenuView extends com.dalrivio.publik.ui.CustomMenuView {

    public CustomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> items, int selected) {
        addMenu(new ArrayList<>(items), selected);
    }
}
