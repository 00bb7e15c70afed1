package com.dalrivio.publik;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;

/**
 * A screen that exports: it previews the export watermark over its player, asks the host through
 * BaseSdkEntry before exporting, and exports in onExportVideo once the host lets it.
 */
public abstract class BaseExportActivity extends BaseActivity {
    /**
     * The host's answer: whether the watermark goes into the export.
     */
    protected boolean withWatermark = true;
    /**
     * The host's answer: the output's shorter side; 0 keeps the configured size.
     */
    protected int mExportMinWH = 0;
    private ViewGroup mWatermarkContainer;
    private View mWatermarkView;

    public abstract ExportConfiguration getExportConfig();

    /**
     * Runs the export, after the host answered.
     */
    public abstract void onExportVideo();

    public int getExportMinWH() {
        return mExportMinWH;
    }

    protected void prepareExport() {
        prepareExport(0);
    }

    /**
     * @param isCapture what is exported: 0 a video, 1 a picture, 2 a GIF, 3 audio
     */
    protected void prepareExport(int isCapture) {
        BaseSdkEntry.onExport(this, isCapture, (watermark, minWH) -> {
            withWatermark = watermark;
            mExportMinWH = minWH;
            onExportVideo();
        });
    }

    /**
     * Shows the configured watermark, picture or text, over the preview container.
     */
    protected void showWatermark(View container) {
        ExportConfiguration config = getExportConfig();
        if (!(container instanceof ViewGroup) || config == null) {
            return;
        }
        View view = null;
        if (config.enableTextWatermark) {
            TextView textView = new TextView(this);
            textView.setText(config.textWatermarkContent);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textWatermarkSize);
            textView.setTextColor(config.textWatermarkColor);
            textView.setShadowLayer(1, 1, 1, config.textWatermarkShadowColor);
            view = textView;
        } else if (config.watermarkPath != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(config.watermarkPath);
            if (bitmap != null) {
                ImageView imageView = new ImageView(this);
                imageView.setImageBitmap(bitmap);
                view = imageView;
            }
        }
        if (view != null) {
            mWatermarkContainer = (ViewGroup) container;
            mWatermarkView = view;
            mWatermarkContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            fixWatermarkRect();
        }
    }

    protected void fixWatermarkRect() {
        fixWatermarkRect(0);
    }

    /**
     * Places the watermark by the configured gravity and offsets, once the container is laid out.
     *
     * @param margin extra distance from the container's edges, in pixels
     */
    protected void fixWatermarkRect(int margin) {
        if (mWatermarkView == null) {
            return;
        }
        mWatermarkContainer.post(() -> {
            ExportConfiguration config = getExportConfig();
            Rect container = new Rect(0, 0, mWatermarkContainer.getWidth(), mWatermarkContainer.getHeight());
            Rect out = new Rect();
            Gravity.apply(config.watermarkGravity == 0 ? Gravity.BOTTOM | Gravity.RIGHT : config.watermarkGravity,
                    mWatermarkView.getWidth(), mWatermarkView.getHeight(), container,
                    config.xAdj + margin, config.yAdj + margin, out);
            mWatermarkView.setX(out.left);
            mWatermarkView.setY(out.top);
        });
    }
}
