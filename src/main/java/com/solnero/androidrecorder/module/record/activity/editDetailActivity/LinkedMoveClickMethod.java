/*
 * Makes links in a TextView fire only on short taps. Down and up touches are mapped to a character
 * offset. Landing on a ClickableSpan, a down stores the time and a quick up fires the span. Either
 * touch consumes the event. A touch that misses every span clears the selection and goes to
 * LinkMovementMethod, as do all other touch actions.
 */
package com.solnero.androidrecorder.module.record.activity.editDetailActivity;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkedMoveClickMethod extends LinkMovementMethod {
    private static LinkedMoveClickMethod sInstance;

    private long lastClickTime;


    /**
     * Creates the instance lazily and returns the same one afterwards, so every TextView using it
     * shares one lastClickTime.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new LinkedMoveClickMethod();

        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Padding is removed and scroll is added so x and y are in layout coordinates before
            // looking up the line and offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                // A link fires only when the finger is lifted within 500 ms of touching it
                if (action == MotionEvent.ACTION_UP) {
                    // For example, a down at 1000 ms and an up at 1400 ms gives 400, so the first
                    // span fires; an up at 1600 ms fires nothing.
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        link[0].onClick(widget);
                    }
                }else{
                    lastClickTime = System.currentTimeMillis();
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
