/*
 * A list-row view that inflates comm_item_view into itself and fills its title, right-hand text,
 * icons and "new" marker from XML attributes. Afterwards, setters change the right text and
 * marker. The child views are bound only by the two-argument constructor, which the setters and
 * getters rely on.
 */
package com.welbetec.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CommItemView extends ConstraintLayout {
    // 新标识视图
    private View newView;
    private TextView titleText;
    private TextView rightText;

    public CommItemView(Context context) {
        super(context);
    }

    /**
     * VISIBLE when true; GONE when false, which also removes the marker's space from the layout.
     */
    public void setShowNew(Boolean showNew) {
        if (showNew) {
            // 显示新视图
            newView.setVisibility(View.VISIBLE);
        } else {
            // 隐藏新视图
            newView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the TextView itself, so callers can change its text and style directly.
     */
    public TextView getTitle_text() {
        return titleText;
    }

    public void setItem_right(String s) {
        rightText.setText(s);
    }

    public String getItem_right() {
        return rightText.getText().toString();
    }

    /**
     * An absent title yields null text, an absent size keeps the layout's current size, and an
     * absent right_text keeps the layout's own text.
     */
    public CommItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View.inflate(context, R.layout.comm_item_view, this);
        ImageView img_nav = findViewById(R.id.item_image);
        ImageView item_image = findViewById(R.id.img_nav);
        titleText = findViewById(R.id.item_title);
        rightText = findViewById(R.id.item_right);
        newView = findViewById(R.id.view_new);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CommItemView);
        String title_text = typedArray.getString(R.styleable.CommItemView_title_text);
        // getDimension returns pixels, which is why the size is applied with COMPLEX_UNIT_PX
        // below.
        float title_text_size = typedArray.getDimension(R.styleable.CommItemView_title_text_size, titleText.getTextSize());
        String right_text = typedArray.getString(R.styleable.CommItemView_right_text);
        if (right_text != null) {
            rightText.setText(right_text);
        }
        Drawable img_right = typedArray.getDrawable(R.styleable.CommItemView_right_icon);
        Drawable item_img = typedArray.getDrawable(R.styleable.CommItemView_icon);
        typedArray.getBoolean(R.styleable.CommItemView_show_rule, false);
        Boolean showNew = typedArray.getBoolean(R.styleable.CommItemView_show_new, false);
        if (img_right != null) {
            item_image.setBackground(img_right);
        } else {
            // Falls back to the bundled icon_right2 mipmap when no right_icon is given.
            item_image.setBackgroundResource(R.mipmap.icon_right2);
        }
        if(showNew){
            newView.setVisibility(VISIBLE);
        }else {
            newView.setVisibility(GONE);
        }
        img_nav.setImageDrawable(item_img);
        titleText.setText(title_text);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,title_text_size);
        // Called after all reads, since the TypedArray must not be used once recycled.
        typedArray.recycle();
    }
}
