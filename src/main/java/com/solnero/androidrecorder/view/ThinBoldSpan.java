package com.solnero.androidrecorder.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * 细加粗: text drawn with a thin stroke, between regular and bold.
 */
public class ThinBoldSpan extends CharacterStyle {

    private static final float STROKE_WIDTH = 0.8f;

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
    }

    /**
     * The whole text in thin bold; null gives empty text.
     */
    public static SpannableString toThinBold(String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        spannable.setSpan(new ThinBoldSpan(), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
