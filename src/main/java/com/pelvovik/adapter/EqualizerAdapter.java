/*
 * Shows one row per equalizer band with its frequency, gain and seek bar, and writes dragged
 * values straight into the EqualizerItem objects of the array it holds. Gains map to seek bar
 * progress by adding MAX_GAIN, so the bar runs from 0 to 24. The change listener hears drag start,
 * each user change and drag end. getEq returns the same array, now holding the edited gains.
 */
package com.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.model.equalizer.EqualizerItem;

/**
 * 均衡器: 每个频段一条竖着的增益滑条 (-12 ~ 12 dB)
 */
public class EqualizerAdapter extends RecyclerView.Adapter<EqualizerAdapter.EqHolder> {
    private static final int MAX_GAIN = 12;
    private EqualizerItem[] eq = new EqualizerItem[0];
    private ChangeListener changeListener;

    /**
     * 换一组频段 (拖动改的就是这些项)
     */
    public void setEq(EqualizerItem[] eq) {
        // A null array becomes an empty one so getItemCount and binding stay valid.
        this.eq = eq == null ? new EqualizerItem[0] : eq;
        notifyDataSetChanged();
    }

    public EqualizerItem[] getEq() {
        return eq;
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @NonNull
    @Override
    public EqHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EqHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pv_pvc1_item_equalizer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EqHolder holder, int position) {
        EqualizerItem item = eq[position];
        int frequency = item.getFrequency();
        // Frequencies of 1000 and up are shown in thousands: 2000 gives "2K", while 250 stays
        // "250".
        holder.frequency.setText(frequency >= 1000 ? (frequency / 1000) + "K" : String.valueOf(frequency));
        holder.gain.setText(String.valueOf((int) item.getGain()));
        holder.seekBar.setMax(MAX_GAIN * 2);
        // Gain 3 sets progress 15, and gain -12 sets progress 0.
        holder.seekBar.setProgress((int) item.getGain() + MAX_GAIN);
        // A new listener on each bind replaces the old one, so a recycled row writes to its
        // current item.
        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags change the item; setProgress during binding reports fromUser false
                // and leaves the gain alone.
                if (fromUser) {
                    // Progress 9 gives a gain of -3.
                    item.setGain(progress - MAX_GAIN);
                    holder.gain.setText(String.valueOf(progress - MAX_GAIN));
                    if (changeListener != null) {
                        changeListener.onChange();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (changeListener != null) {
                    changeListener.onStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (changeListener != null) {
                    changeListener.onStop();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return eq.length;
    }

    public interface ChangeListener {
        void onStart();

        void onChange();

        void onStop();
    }

    static class EqHolder extends RecyclerView.ViewHolder {
        final TextView gain;
        final SeekBar seekBar;
        final TextView frequency;

        EqHolder(View view) {
            super(view);
            gain = view.findViewById(R.id.pvc1_tv_eq_gain);
            seekBar = view.findViewById(R.id.pvc1_sb_eq_gain);
            frequency = view.findViewById(R.id.pvc1_tv_eq_frequency);
        }
    }
}
