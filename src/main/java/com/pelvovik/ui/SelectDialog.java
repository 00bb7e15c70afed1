/*
 * Builder collects the options, cancel flags and a listener. create then builds one TextView per
 * option in a vertical LinearLayout and sets it as the dialog's content. The constructor is
 * private, so dialogs come only from Builder.create.
 */
package com.pelvovik.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 选项菜单: 一列选项 (文字与左侧图标)，点选后把序号 (按加入顺序) 交给 listener
 */
public class SelectDialog extends Dialog {

    public interface OnSelectListener {
        void onSelect(int which);
    }

    public static class SelectOption {
        private final String text;
        private final Drawable icon;

        /**
         * @param icon 已设好 bounds，可为 null
         */
        public SelectOption(String text, Drawable icon) {
            this.text = text;
            this.icon = icon;
        }
    }

    private SelectDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * If left null, create shows an empty list.
         */
        private List<SelectOption> options;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private OnSelectListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOption(List<SelectOption> options) {
            this.options = options;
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

        public Builder setListener(OnSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public SelectDialog create() {
            SelectDialog dialog = new SelectDialog(context);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            // 16 dp in pixels, used for the row padding and the gap between icon and text; at
            // density 2 that is 32 px.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            // The null check in the loop condition makes a missing option list produce no rows
            // rather than fail.
            for (int i = 0; options != null && i < options.size(); i++) {
                // A final copy of the index for the click lambda, since i itself keeps changing.
                final int which = i;
                SelectOption option = options.get(i);
                TextView item = new TextView(context);
                item.setText(option.text);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setPadding(padding, padding, padding, padding);
                item.setCompoundDrawablePadding(padding);
                // setCompoundDrawables uses the drawable's existing bounds, which is why icons
                // must come with their bounds set.
                item.setCompoundDrawables(option.icon, null, null, null);
                item.setOnClickListener(v -> {
                    // The click only calls the listener; the dialog stays shown unless the
                    // listener dismisses it.
                    if (listener != null) {
                        listener.onSelect(which);
                    }
                });
                list.addView(item);
            }
            dialog.setContentView(list);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
