/*
 * Holds per-highlight settings as public fields: a draw listener, a click listener, an optional
 * RelativeGuide, and refreshRect. When refreshRect is true, view-based highlights recompute their
 * rectangle on every getRectF call. The Builder only creates an empty instance.
 */
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.listener.OnHighlightDrewListener;

/**
 * 高亮的Option的参数
 */
public class HighlightOptions {
    public OnHighlightDrewListener onHighlightDrewListener;
    public View.OnClickListener onClickListener;
    public RelativeGuide relativeGuide;
    public boolean refreshRect = false;

    public HighlightOptions() {
    }

    public static class Builder {
        private HighlightOptions options;

        public Builder() {
            options = new HighlightOptions();
        }
    }
}
