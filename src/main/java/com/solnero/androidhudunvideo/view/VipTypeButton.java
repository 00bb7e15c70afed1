/*
 * A checkable plan card showing a title, a first price with a unit label, a struck-through second
 * price, a third price and an optional new tag; it behaves like one choice in a radio group. The
 * attribute constructor fills these from XML. Clicks call toggle, which checks an unchecked card,
 * notifies the listener and unchecks sibling cards in the same LinearLayout parent. The checked
 * state lives in the inner container's selected flag, not in this view's own.
 */
package com.solnero.androidhudunvideo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solnero.androidhudunvideo.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;

public class VipTypeButton extends LinearLayout implements Checkable {

    private LinearLayout container;
    private TextView titleText;
    private TextView priceFirstLeftText;
    private TextView priceFirstText;
    private TextView typeLabelText;
    private TextView priceSecondText;
    private TextView priceThirdText;
    private ImageView newTagIcon;
    /**
     * setChecked notifies this listener before the state changes, so isChecked() inside onToggle
     * still returns the old state.
     */
    private OnVipToggleListener toggleListener;


    public VipTypeButton(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Only this constructor reads attributes; the other two only inflate the layout, leaving text,
     * prices and the tag as the layout defines them.
     */
    public VipTypeButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VipTypeButton);

        int vipType = typedArray.getInt(R.styleable.VipTypeButton_vipType, 0);
        // vipType is an enum ordinal (0 FOREVER, 1 YEAR, 2 MONTH); any other value throws here.
        VipType type = VipType.values()[vipType];

        boolean isChecked = typedArray.getBoolean(R.styleable.VipTypeButton_checked, false);
        boolean isNew = typedArray.getBoolean(R.styleable.VipTypeButton_vipNew, false);

        String title = typedArray.getString(R.styleable.VipTypeButton_vipTitle);
        String priceLeft = typedArray.getString(R.styleable.VipTypeButton_priceLeft);

        float priceFirst = typedArray.getFloat(R.styleable.VipTypeButton_priceFirst,0);
        float priceSecond = typedArray.getFloat(R.styleable.VipTypeButton_priceSecond,0);
        float priceThird = typedArray.getFloat(R.styleable.VipTypeButton_priceThird,0);


        typedArray.recycle();

        titleText.setText(title);
        priceFirstLeftText.setText(priceLeft);

        // Sets the flag directly and skips the listener and the sibling reset, so two cards
        // declared checked in XML both start checked.
        setCheckedState(isChecked);

        // Unset prices default to 0 and show as "0".
        setPrices(type,formatPrice(priceFirst),formatPrice(priceSecond),formatPrice(priceThird));

        if (isNew) {
            newTagIcon.setVisibility(VISIBLE);
        } else {
            newTagIcon.setVisibility(GONE);
        }
    }

    public VipTypeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_vip_type, this, true);

        container = findViewById(R.id.ll_vip_type);
        titleText = findViewById(R.id.tv_title);
        priceFirstLeftText = findViewById(R.id.tv_price_first_left);

        priceFirstText = findViewById(R.id.tv_price_first);
        typeLabelText = findViewById(R.id.tv_type_2_3);

        priceSecondText = findViewById(R.id.tv_price_second);
        priceThirdText = findViewById(R.id.tv_price_third);
        newTagIcon = findViewById(R.id.iv_new_tag);

        // 设置点击事件监听器
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 切换选中状态
                toggle();
                // Reports the click to the Sensors Data auto-track helper after toggle has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shows the first price as given and builds the other two with type-specific unit labels and
     * suffixes; the second price gets a leading currency sign and a strikethrough. FOREVER gives
     * the first price, its left text and the unit label a colour of their own, while YEAR and
     * MONTH share another. A null type matches no branch and changes nothing.
     */
    public void setPrices(VipType vipType, String priceFirst, String priceSecond, String priceThird) {

        if (VipType.FOREVER == vipType) {
            priceFirstText.setText(String.valueOf(priceFirst));
            typeLabelText.setText("/天");
            setStrikethroughText(priceSecondText, "￥" + priceSecond);
            priceThirdText.setText(priceThird + "元/终身");

            priceFirstLeftText.setTextColor(Color.parseColor("#FC3C00"));
            priceFirstText.setTextColor(Color.parseColor("#FC3C00"));
            typeLabelText.setTextColor(Color.parseColor("#FC3C00"));
        } else if (VipType.YEAR == vipType) {
            priceFirstText.setText(String.valueOf(priceFirst));
            typeLabelText.setText("/月");
            setStrikethroughText(priceSecondText, "￥" + priceSecond);
            priceThirdText.setText(priceThird + "元/年");

            priceFirstLeftText.setTextColor(Color.parseColor("#242931"));
            priceFirstText.setTextColor(Color.parseColor("#242931"));
            typeLabelText.setTextColor(Color.parseColor("#242931"));
        } else if (VipType.MONTH == vipType) {
            priceFirstText.setText(String.valueOf(priceFirst));
            typeLabelText.setText("/月");
            setStrikethroughText(priceSecondText, "￥" + priceSecond);
            priceThirdText.setText(priceThird + "元/天");

            priceFirstLeftText.setTextColor(Color.parseColor("#242931"));
            priceFirstText.setTextColor(Color.parseColor("#242931"));
            typeLabelText.setTextColor(Color.parseColor("#242931"));
        }
    }

    @Override
    public boolean isChecked() {
        return container.isSelected();
    }

    /**
     * Fires the listener, sets this card's state and then, if the parent is a LinearLayout, clears
     * the container flag of every other VipTypeButton in it directly, without calling their
     * listeners. Siblings are cleared even for setChecked(false), which leaves none checked; cards
     * under other parents are untouched.
     */
    @Override
    public void setChecked(boolean checked) {
        // 调用监听器的回调方法
        if (toggleListener != null) {
            toggleListener.onToggle();
        }
        // 切换选中状态
        setCheckedState(checked);

        // 获取父容器
        if (getParent() instanceof LinearLayout) {
            LinearLayout parentLayout = (LinearLayout) getParent();

            // 遍历父容器中的所有子视图
            for (int i = 0; i < parentLayout.getChildCount(); i++) {
                View child = parentLayout.getChildAt(i);

                // 确保子视图是VipTypeButton类型，并将其他VipTypeButton的选中状态设置为false
                if (child instanceof VipTypeButton && child != this) {
                    VipTypeButton button = (VipTypeButton) child;
                    button.container.setSelected(false);
                }
            }
        }
    }

    /**
     * Changes only this card's flag, with no listener call and no effect on siblings.
     */
    public void setCheckedState(boolean checked) {
        container.setSelected(checked);
    }

    /**
     * Ignores calls on an already checked card, so a click can check a card but never uncheck it.
     * The branch runs only when the card is unchecked, so it always passes true to setChecked.
     */
    @Override
    public void toggle() {
        // 如果当前没被选中，则可以切换状态
        if (!container.isSelected()) {
            setChecked(!isChecked());
        }
    }

    // 设置SpannableString的样式
    private void setStrikethroughText(TextView textView, String text) {
        // The span covers the whole string, currency sign included.
        SpannableString spannableString = new SpannableString(text);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableString.setSpan(strikethroughSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public void setOnToggleListener(OnVipToggleListener listener) {
        this.toggleListener = listener;
    }

    // 定义回调接口
    public interface OnVipToggleListener {
        void onToggle();
    }

    enum VipType {
        FOREVER,
        YEAR,
        MONTH
    }

    /**
     * Keeps at most two decimals with no trailing zeros, rounding half-even and using the default
     * locale's symbols. For example, 30f gives "30" and 12.5f gives "12.5", and in some locales
     * the separator is a comma.
     */
    private static String formatPrice(float price) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(price).replaceAll("\\.0$", ""); // 去除末尾的 .0
    }
}
