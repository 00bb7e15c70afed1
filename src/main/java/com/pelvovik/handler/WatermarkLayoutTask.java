/*
 * Places the watermark inside the canvas using the export configuration's gravity and x/y
 * adjustments, then applies the resulting box as margins and sets the view's visibility. When no
 * size has been recorded yet it reads the view's current size first.
 */
package com.pelvovik.handler;

import android.graphics.Rect;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.pelvovik.api.SdkEntry;
import com.pelvovik.manager.ExportConfiguration;

class WatermarkLayoutTask implements Runnable {
            /**可见度**/
            int visibility;
            WatermarkHandler handler;

            @Override
            public void run() {
                ExportConfiguration cfg = SdkEntry.getSdkService().getExportConfig();
                int w = handler.canvasLayout.getWidth(), h = handler.canvasLayout.getHeight();
                Rect outRect = new Rect();
                Rect inRect = new Rect(0, 0, w, h);
                int gravity = cfg.mWatermarkGravity;
                if (handler.watermarkWidth == 0 || handler.watermarkHeight == 0) { //尺寸尚未记录时重新获取
                    handler.watermarkWidth = handler.watermarkView.getWidth();
                    handler.watermarkHeight = handler.watermarkView.getHeight();
                }
                // Gravity.apply fits a box of the watermark's size into the canvas rect, e.g.
                // bottom-right gravity with a 100×40 mark in 1080×1920 gives left 980 and top 1880
                // before adjustments.
                Gravity.apply(gravity, handler.watermarkWidth, handler.watermarkHeight,inRect , cfg.xAdj, cfg.yAdj, outRect);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(outRect.width(), outRect.height());
                layoutParams.leftMargin = outRect.left;
                layoutParams.topMargin = outRect.top;
                handler.watermarkView.setVisibility(visibility);
                handler.watermarkView.setLayoutParams(layoutParams);
            }
        }
