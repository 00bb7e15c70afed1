/*
 * Keeps the watermark view, its canvas and its measured size for the layout, size and click tasks
 * in this package, and asks the user before removing the watermark. Confirming removes the view
 * from its parent, clears the export configuration's watermark path and drops the view reference.
 */
package com.pelvovik.handler;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 添加到画布的水印相关
 */
public class WatermarkHandler {
    /**
     * 画布
     **/
    RelativeLayout canvasLayout;
    /**
     * 水印的尺寸
     **/
    int watermarkWidth, watermarkHeight;
    /**
     * 水印的layout
     **/
    View watermarkView;
    /**
     * 水印所在的父布局
     **/
    private RelativeLayout container;
    /**
     * Context and container are read from the watermark view each time confirmRemove runs, not set
     * at construction.
     */
    private Context context;


    /**
     * 确认删除出提示
     */
    final void confirmRemove() {
        // Requires a watermark view that is attached to a RelativeLayout parent.
        context = watermarkView.getContext();
        container = (RelativeLayout) watermarkView.getParent();
        SysAlertDialog.showAlertDialog(context, R.string.alert_remove_watermark, R.string.del, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                container.removeView(watermarkView);
                ExportConfiguration configuration = SdkEntry.getSdkService().getExportConfig();
                // Clearing the path in the shared export configuration is what drops the watermark
                // from export, not just from the screen.
                configuration.watermarkPath = null;
                watermarkView = null;
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }, R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }
}
