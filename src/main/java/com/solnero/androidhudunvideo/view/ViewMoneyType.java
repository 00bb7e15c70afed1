/*
 * Inflates a pricing card with a type image, a title, a number and an extra text, fills them from
 * XML attributes, and enlarges the title and number text while the card is selected. Selection is
 * driven through setSelected, and the getters hand out the title and number views so callers can
 * change them later.
 */
package com.solnero.androidhudunvideo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnero.androidhudunvideo.R;

public class ViewMoneyType extends ConstraintLayout {

    private TextView tv_number;
    private TextView tv_title;

    public ViewMoneyType(Context context) {
        this(context, null);
    }

    public ViewMoneyType(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.view_vip_money, this);

        ImageView iv_type = view.findViewById(R.id.iv_type);
        TextView tv_formerly = view.findViewById(R.id.tv_formerly);

        tv_title = view.findViewById(R.id.tv_title);
        tv_number = view.findViewById(R.id.tv_number);

        // Attributes are read by raw position in the ViewMoneyType styleable array (0 formerly
        // text, 1 drawable, 2 number, 3 title). These indices must match the generated array's
        // order, and an unset attribute arrives as null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewMoneyType);

        String title = typedArray.getString(3);
        String number = typedArray.getString(2);
        String formerly = typedArray.getString(0);

        Drawable typeDrawable = typedArray.getDrawable(1);
        iv_type.setImageDrawable(typeDrawable);

        tv_title.setText(title);
        tv_number.setText(number);
        tv_formerly.setText(formerly);

        typedArray.recycle();
    }


    // 重写setSelected()方法，根据选中状态更新字体大小
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Sizes are in sp: 14 and 16 when selected, 12 and 14 otherwise. Until setSelected is
        // first called, the layout's own sizes apply.
        if (selected) {
            // 选中状态下，将子控件的字体大小设置为较大值
            applySelectedStyle();
        } else {
            // 未选中状态下，将子控件的字体大小设置为较小值
            applyNormalStyle();
        }
    }

    // 设置选中状态的样式
    public void applySelectedStyle() {
        tv_title.setTextSize(14);
        tv_number.setTextSize(16);
    }

    // 设置常规状态的样式
    public void applyNormalStyle() {
        tv_title.setTextSize(12);
        tv_number.setTextSize(14);
    }

    public TextView getTv_number() {
        return tv_number;
    }

    public TextView getTv_title() {
        return tv_title;
    }
}
