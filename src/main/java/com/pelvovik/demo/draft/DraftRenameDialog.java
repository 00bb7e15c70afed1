/*
 * Builds a centered rename dialog with a name field, a confirm button and a close button, and
 * reports to an OnClickRenameListener. The Builder inflates and binds the layout in its
 * constructor, so setName can fill the field before create. create then wraps that same view in a
 * new DraftRenameDialog sized to the screen. Neither button dismisses the dialog itself; the
 * listener decides, which lets a caller keep it open when a rename fails.
 */
package com.pelvovik.demo.draft;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.pelvovik.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.InputUtls;

public class DraftRenameDialog extends Dialog{




    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private OnClickRenameListener listener;
        private final Context context;
        private EditText nameEdit;
        private final View contentView;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            this.context = context;
            this.contentView= LayoutInflater.from(context).inflate(R.layout.dialog_draft_rename,null);
            bindViews();
        }
        private void bindViews(){
            nameEdit=contentView.findViewById(R.id.etName);
            Button button = contentView.findViewById(R.id.btnSure);
            button.setOnClickListener(this::onSureClick);
            contentView.findViewById(R.id.btnClose).setOnClickListener(this::onCloseClick);
        }
        @SensorsDataInstrumented
        private void onSureClick(View view) {
            String msg=nameEdit.getText().toString();
            // Empty text is ignored and the dialog stays open. Otherwise the keyboard is hidden
            // before the listener gets the name, and the click is tracked on both paths.
            if(TextUtils.isEmpty(msg)){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            InputUtls.hideKeyboard(nameEdit);
            if(listener !=null){
                listener.changeName(msg);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        }
        @SensorsDataInstrumented
        private void onCloseClick(View view) {
            if(listener !=null){
                listener.cancel();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }


        /**
         * Create the custom dialog
         */
        public DraftRenameDialog create() {
            final DraftRenameDialog dialog = new DraftRenameDialog(context,R.style.dialog_style);
            // 80% of the screen width, so 1080 px gives 864; the height wraps the content.
            int width = (int) (CoreUtils.getMetrics().widthPixels * 0.8);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            if(window!=null){
                // The window background is transparent so only the layout's own background shows.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(width,ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER_VERTICAL);
                window.setWindowAnimations(R.style.vemultitrack_rename_anim);

            }
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            return dialog;
        }

        public Builder setListener(OnClickRenameListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setName(String name) {
            nameEdit.setText(name);
            return this;
        }
    }



    /**
     * Private, so instances come only from Builder.create.
     */
    private DraftRenameDialog(Context context, int themeResId) {
        super(context,themeResId);
    }

    public interface  OnClickRenameListener{
        void changeName(String rename);
        void cancel();

    }

}
