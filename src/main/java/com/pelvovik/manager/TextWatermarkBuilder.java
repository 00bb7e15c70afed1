package com.pelvovik.manager;

import android.content.Context;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * A text watermark: the text drawn (size in sp, colour, shadow) into a picture at path, and where
 * it goes on the video (by gravity with an x / y adjustment, or by a rect in fractions).
 */
public class TextWatermarkBuilder {
    private final TextView textView;
    private final String path;
    private int gravity;
    private int xAdj;
    private int yAdj;
    private RectF showRect;

    public TextWatermarkBuilder(Context context, String path) {
        this.path = path;
        textView = new TextView(context);
    }

    public void setWatermarkContent(String content) {
        textView.setText(content);
    }

    public void setTextSize(int sp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextShadowColor(int color) {
        textView.setShadowLayer(2, 1, 1, color);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setXAdj(int xAdj) {
        this.xAdj = xAdj;
    }

    public void setYAdj(int yAdj) {
        this.yAdj = yAdj;
    }

    public void setShowRect(RectF showRect) {
        this.showRect = showRect;
    }

    /**
     * The text laid out at its own size.
     */
    public View getView() {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(spec, spec);
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        return textView;
    }

    public String getPath() {
        return path;
    }
}
