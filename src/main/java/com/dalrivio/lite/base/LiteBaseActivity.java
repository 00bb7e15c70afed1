/*
 * Base activity that fills in a shared title bar with a back button, a title and an export button,
 * and offers a quit-confirmation dialog. Each click also goes to the analytics auto-tracker.
 */
package com.dalrivio.lite.base;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dalrivio.lite.R;
import com.dalrivio.publik.BaseExportActivity;
import com.dalrivio.publik.utils.SysAlertDialog;

public abstract class LiteBaseActivity extends BaseExportActivity {
    /**
     * Needs a layout with views btnLeft, tvTitle and btnRight; a missing id fails here.
     */
    protected final void initDemoTitleBar(@StringRes int titleRes) {
        $(R.id.btnLeft).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ((TextView) $(R.id.tvTitle)).setText(titleRes);
        TextView textView = $(R.id.btnRight);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(v -> {
            onNextClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Removes any icons so the button shows only the export text on its own background.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        textView.setText(R.string.veliteuisdk_export);
        textView.setTextColor(ContextCompat.getColor(this, R.color.theme_text_color));
        // Context.getDrawable(int) exists only from API 21, so older devices set the resource id.
        // The cast assumes the drawable is a gradient shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setBackground((GradientDrawable) getDrawable(R.drawable.vepub_btn_export_bg));
        } else {
            textView.setBackgroundResource(R.drawable.vepub_btn_export_bg);
        }
    }

    /**
     * Called when the export button is tapped; does nothing unless a subclass overrides it.
     */
    protected void onNextClick() {

    }

    /**
     * Cancel only records the tap and dismisses. Sure ends the activity with RESULT_CANCELED, so
     * the caller gets no result. The dialog is returned so callers can keep or dismiss it.
     */
    protected final Dialog showCancelEditDialog() {
        return SysAlertDialog.showAlertDialog(this,
                "",
                getString(R.string.veliteuisdk_quit_edit),
                getString(R.string.veliteuisdk_cancel),
                (dialog, which) -> SensorsDataAutoTrackHelper.trackDialog(dialog, which),
                getString(R.string.veliteuisdk_sure),
                (dialog, which) -> {
                    setResult(RESULT_CANCELED);
                    finish();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
    }
}
