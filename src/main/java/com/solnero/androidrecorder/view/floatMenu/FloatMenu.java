/*
 * Keeps a list of entry titles, filled either from MenuItem objects or from a menu resource, and
 * shows them as a vertical list of text views in a focusable PopupWindow. Set the entries and the
 * listener before calling show, because show reads both at that moment. Tapping an entry calls the
 * listener with its index and then dismisses the popup; the popup's dismiss listener calls onHide.
 * onShow fires right after the popup appears.
 */
package com.solnero.androidrecorder.view.floatMenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.MenuRes;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of entries popped up over the view it belongs to (a list row's long press). A tap tells
 * the listener the entry's position and closes the menu; the listener also hears it open and close.
 */
public class FloatMenu {

    /**
     * onItemClick gets the index in the order the entries were set. onShow and onHide mark the
     * start and end of the popup's life.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void onShow();

        void onHide();
    }

    private final Context context;
    private final View anchor;
    /**
     * Only titles are kept and MenuItem types are dropped, so callers must map the reported
     * position back to their own list.
     */
    private final List<String> texts = new ArrayList<>();
    private OnItemClickListener listener;
    private PopupWindow popupWindow;

    public FloatMenu(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    /**
     * Replaces any earlier entries; the order of items sets the positions reported later.
     */
    public void setMenuItems(List<MenuItem> items) {
        texts.clear();
        for (MenuItem item : items) {
            texts.add(item.getItem());
        }
    }

    /** Takes the entries' titles from a menu resource, in its order. */
    public void inflate(@MenuRes int menuRes) {
        // A PopupMenu is built only to get an empty Menu to inflate into; it is never shown.
        Menu menu = new PopupMenu(context, anchor).getMenu();
        new android.view.MenuInflater(context).inflate(menuRes, menu);
        texts.clear();
        for (int i = 0; i < menu.size(); i++) {
            // String.valueOf makes an item without a title show as "null".
            texts.add(String.valueOf(menu.getItem(i).getTitle()));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // 12 dp in pixels, e.g. 36 px at density 3. Entries get twice that on the left and right.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < texts.size(); i++) {
            final int position = i;
            TextView entry = new TextView(context);
            entry.setText(texts.get(i));
            entry.setPadding(padding * 2, padding, padding * 2, padding);
            entry.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
                // Dismissing after the callback also triggers onHide through the dismiss listener
                // set below.
                popupWindow.dismiss();
            });
            list.addView(entry);
        }
        // The last argument makes the popup focusable; with the background set below, the back key
        // and touches outside close it.
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(() -> {
            if (listener != null) {
                listener.onHide();
            }
        });
        // Gravity.CENTER with zero offsets places the list in the middle of the anchor's window,
        // not next to the anchor.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        if (listener != null) {
            // onShow fires after showAtLocation, so the popup is already on screen.
            listener.onShow();
        }
    }
}
