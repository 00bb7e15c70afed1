/*
 * Draws the index letters in equal horizontal bands from top to bottom and maps a touch's y
 * coordinate to the band under it. While the finger is down, entering a new band marks it chosen
 * and draws that letter bold. It also reports the letter to the listener and shows it in the
 * optional text view. Lifting or cancelling clears the choice and hides that text view.
 */
package com.solnero.androidrecorder.view.listview.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter index beside the language list: the letters stand from top to bottom; touching or
 * sliding over one shows it in the given text view and tells the listener.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    /**
     * Index of the letter under the finger, or -1 when there is none; it both bolds the letter and
     * limits reports to band changes.
     */
    private int choose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexText(List<String> indexText) {
        letters.clear();
        // The letters are copied, so later changes to the caller's list do not show until it is
        // set again.
        letters.addAll(indexText);
        invalidate();
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // For example, height 520 with 26 letters gives bands of 20 px.
        float singleHeight = (float) getHeight() / letters.size();
        // The text size is 80% of the band height or of the width, whichever is smaller, so
        // letters fit both ways.
        paint.setTextSize(Math.min(singleHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < letters.size(); i++) {
            paint.setFakeBoldText(i == choose);
            // Each baseline sits a quarter band above its band's bottom, e.g. band 0 of 20 px
            // draws at y 15.
            canvas.drawText(letters.get(i), getWidth() / 2f, singleHeight * (i + 1) - singleHeight / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            // With no letters, the touch is not consumed.
            return false;
        }
        // The index is y over height times the count, e.g. y 105 on height 520 with 26 letters
        // gives 5. Indexes out of range are skipped by the check below.
        int index = (int) (event.getY() / getHeight() * letters.size());
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < letters.size()) {
            // Only a change of band is reported, so sliding within one letter calls the listener
            // once.
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(letters.get(index));
            }
            if (textDialog != null) {
                textDialog.setText(letters.get(index));
                textDialog.setVisibility(View.VISIBLE);
            }
        }
        // Redraws after every event so the bold letter follows the choice.
        invalidate();
        // Consuming the event keeps MOVE and UP events coming to this view.
        return true;
    }
}
