/*
 * Builds a dialog that shows a title above a vertical list whose rows come from an adapter the
 * caller supplies. The Builder collects the title, the adapter and two cancel flags. create then
 * assembles a vertical layout holding a padded title text and a RecyclerView with a linear layout
 * manager, and applies both flags to the new dialog.
 */
package com.pelvovik.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 带标题的选项列表: 选项由调用方的 adapter 显示并处理点选
 */
public class TitledListDialog extends Dialog {

    /**
     * Private, so dialogs are made only through Builder.create.
     */
    private TitledListDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private RecyclerView.Adapter<?> adapter;
        /**
         * Both cancel flags default to true, so a built dialog closes on back and on an outside
         * tap unless the caller turns them off.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setAdapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceled) {
            canceledOnTouchOutside = canceled;
            return this;
        }

        public TitledListDialog create() {
            TitledListDialog dialog = new TitledListDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // 16 dp in pixels, applied to all four sides of the title.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setPadding(padding, padding, padding, padding);
            root.addView(titleView);
            RecyclerView list = new RecyclerView(context);
            list.setLayoutManager(new LinearLayoutManager(context));
            list.setAdapter(adapter);
            root.addView(list);
            dialog.setContentView(root);
            // The cancel flags are applied after the content is set. Each create call builds a new
            // dialog and layout from the builder's current values.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
