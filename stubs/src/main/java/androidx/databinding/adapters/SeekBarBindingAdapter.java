/*
 * Stand-in for the data binding adapters' SeekBarBindingAdapter (databinding-adapters, not served).
 */
package androidx.databinding.adapters;

import android.widget.SeekBar;

public class SeekBarBindingAdapter {

    /** Sets the progress unless it already stands there, so a two-way change does not loop. */
    public static void setProgress(SeekBar view, int progress) {
        if (progress != view.getProgress()) {
            view.setProgress(progress);
        }
    }
}
