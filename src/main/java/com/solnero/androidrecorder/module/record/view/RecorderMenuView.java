/*
 * A menu entry with an icon, a text and an optional label image, whose tint tracks its state:
 * #333333 when active, #007EF6 while touched, #dddddd when inactive. The item is inactive after
 * setEnabled(false) or a Boolean false tag. setEnabled and setTag each repaint both children, so
 * whichever of them ran last decides the colors. Touch highlighting is skipped while either
 * inactive condition holds.
 */
package com.solnero.androidrecorder.module.record.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnero.androidrecorder.R;

public class RecorderMenuView extends LinearLayout {

    /**
     * -1 marks an unset resource; only positive ids read from the styled attributes are applied.
     */
    private int imageRes = -1;
    private int textRes = -1;

    private ImageView imageView;
    private TextView textView;

    private ImageView labelView;

    public RecorderMenuView(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public RecorderMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public RecorderMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // Constructing without attributes keeps both ids at -1, leaving the layout's own icon,
        // text and colors untouched.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecorderMenuViewStyle);
            imageRes = a.getResourceId(R.styleable.RecorderMenuViewStyle_image, -1);
            textRes = a.getResourceId(R.styleable.RecorderMenuViewStyle_text, -1);
            // The TypedArray must be recycled once the reads are done and not used again.
            a.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the returned view the menu itself, so the lookups below
        // search its inflated children.
        View view = inflater.inflate(R.layout.view_recorder_menu, this, true);

        imageView = view.findViewById(R.id.imageView);
        textView = view.findViewById(R.id.textView);
        labelView = view.findViewById(R.id.iv_label);

        if (imageRes > 0) {
            imageView.setImageResource(imageRes);
            imageView.setColorFilter(Color.parseColor("#333333"));
        }

        if (textRes > 0) {
            textView.setText(textRes);
            textView.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view or a false Boolean tag goes straight to the default handling, so the
        // dimmed colors are kept.
        if (!isEnabled() || (getTag() instanceof Boolean && !(Boolean) getTag())) {
            return super.onTouchEvent(event);
        }

        // Only down, up and cancel change colors; any other action value leaves the current tint.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                imageView.setPressed(true);
                imageView.setColorFilter(Color.parseColor("#007EF6"));

                textView.setPressed(true);
                textView.setTextColor(Color.parseColor("#007EF6"));
                break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel is handled like up, so a gesture taken over by a parent does not leave the
            // item highlighted.
            case MotionEvent.ACTION_UP:
                imageView.setPressed(false);
                imageView.setColorFilter(Color.parseColor("#333333"));

                textView.setPressed(false);
                textView.setTextColor(Color.parseColor("#333333"));
                break;
        }


        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            if (imageView != null) {
                imageView.setPressed(false);
                imageView.setColorFilter(Color.parseColor("#333333"));
            }
            if (textView != null) {
                textView.setPressed(false);
                textView.setTextColor(Color.parseColor("#333333"));
            }

        } else {
            if (imageView != null) {
                imageView.setPressed(false);
                imageView.setColorFilter(Color.parseColor("#dddddd"));
            }
            if (textView != null) {
                textView.setPressed(false);
                textView.setTextColor(Color.parseColor("#dddddd"));
            }
        }
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);

        // Any non-Boolean tag, null included, counts as active; only Boolean false dims the item.
        if (!(tag instanceof Boolean) || (Boolean) tag) {
            if (imageView != null) {
                imageView.setPressed(false);
                imageView.setColorFilter(Color.parseColor("#333333"));
            }
            if (textView != null) {
                textView.setPressed(false);
                textView.setTextColor(Color.parseColor("#333333"));
            }

        } else {
            if (imageView != null) {
                imageView.setPressed(false);
                imageView.setColorFilter(Color.parseColor("#dddddd"));
            }
            if (textView != null) {
                textView.setPressed(false);
                textView.setTextColor(Color.parseColor("#dddddd"));
            }
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE. Nothing happens if the layout has
     * no iv_label child.
     */
    public void setVipLabelVisibility(int visibility) {
        if (labelView != null) {
            labelView.setVisibility(visibility);
        }
    }
}
