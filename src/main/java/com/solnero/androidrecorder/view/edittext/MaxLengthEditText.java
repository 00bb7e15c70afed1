/*
 * EditText that caps its text length with an InputFilter and tells a listener whenever input is
 * cut short or refused at the cap. The cap is read from android:maxLength in the layout during
 * construction. The filter is installed only when setMaxLengthEditTextListener is called, and that
 * call replaces the view's whole filter array.
 */
package com.solnero.androidrecorder.view.edittext;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.solnero.androidrecorder.util.LOG;

import org.jetbrains.annotations.NotNull;

public class MaxLengthEditText extends AppCompatEditText {

    /**
     * Default cap, used when the layout gives no non-negative android:maxLength.
     */
    private int maxLength = Integer.MAX_VALUE - 1;

    public MaxLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readMaxLength(attrs);
    }

    private void readMaxLength(AttributeSet attrs) {
        int maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                "maxLength", -1);
        if (maxLength >= 0) {
            this.maxLength = maxLength;
        }
    }

    public void setMaxLengthEditTextListener(@NotNull MaxLengthEditTextListener maxLengthEditTextListener) {
        if (maxLength > -1) {
            // setFilters replaces every existing filter with this single one, including the one
            // TextView builds from android:maxLength.
            setFilters(new InputFilter[]{new LengthFilter(maxLength, maxLengthEditTextListener)});
        }
    }


    static class LengthFilter implements InputFilter {
        private final int maxLength;
        @NotNull
        private final MaxLengthEditTextListener maxLengthEditTextListener;

        public LengthFilter(int maxLength, @NotNull MaxLengthEditTextListener maxLengthEditTextListener) {
            this.maxLength = maxLength;
            this.maxLengthEditTextListener = maxLengthEditTextListener;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            // keep is how many chars may be inserted: the cap minus the length left after the
            // replaced range is removed. Example: with cap 10 and 8 chars present, inserting "xyz"
            // at the end gives keep 2, so "xy" is returned and the listener fires.
            int keep = maxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                maxLengthEditTextListener.onMaxLengthReached(maxLength);
                LOG.e("MaxLengthEditTextListener", "filter A " + keep);
                return "";
            } else if (keep >= end - start) {
                LOG.e("MaxLengthEditTextListener", "filter B  " + keep);

                // null accepts the source unchanged.
                return null;
            } else {
                LOG.e("MaxLengthEditTextListener", "filter C " + keep);
                maxLengthEditTextListener.onMaxLengthReached(maxLength);
                int tmp = start + keep;
                // Lengths count UTF-16 chars. If the cut would end just after a high surrogate,
                // that char is dropped as well so a pair is never split, and an empty result
                // refuses the insert.
                if (Character.isHighSurrogate(source.charAt(tmp - 1))) {
                    --tmp;
                    if (tmp == start) {
                        return "";
                    }
                }
                return source.subSequence(start, tmp);
            }
        }
    }

    public interface MaxLengthEditTextListener {
        /**
         * 达到最大字符限制回调
         *
         * @param maxCount
         */
        void onMaxLengthReached(int maxCount);
    }

    public MaxLengthEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readMaxLength(attrs);
    }
}
