/*
 * Shows a list of ShotVoiceBean recordings as RecyclerView rows, each row drawn on its left or
 * right side. onBindViewHolder picks the side from the bean's record type, then hands that side's
 * views to updateItemViews. updateItemViews turns the bean's status into which views are visible
 * and which click handler the row gets. Each click handler passes the bean to the
 * VoiceTranslateRvCallback and then reports the click to SensorsData. The adapter reads rows
 * straight from the list it was given.
 */
package com.solnero.androidrecorder.module.record.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.data.items.ShotVoiceBean;
import com.solnero.androidrecorder.databinding.ItemVoiceTranslateBinding;
import com.solnero.androidrecorder.util.LOG;
import com.solnero.androidrecorder.util.data.ListUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 语音识别转译
 */
public class VoiceTranslateAdapter extends RecyclerView.Adapter<VoiceTranslateAdapter.ViewHolder> {

    /**
     * Receives every row click: onItemClick for status 0, 10 and 1 when not requesting;
     * onItemRetry for -1 and 1 when requesting; onItemCancel for -10.
     */
    @NotNull
    private VoiceTranslateRvCallback callback;

    public interface VoiceTranslateRvCallback {
        void onItemClick(@NotNull ShotVoiceBean voice, int position);
        void onItemCancel(@NotNull ShotVoiceBean voice);
        void onItemRetry(@NotNull ShotVoiceBean voice);
    }

    /**
     * The constructor stores the caller's list itself, so the caller's later changes show up on
     * the next bind.
     */
    @NotNull
    private List<ShotVoiceBean> voices;

    public VoiceTranslateAdapter(@NotNull List<ShotVoiceBean> voices, @NotNull VoiceTranslateRvCallback callback) {
        this.voices = voices;
        this.callback = callback;
    }

    /**
     * Holds one inflated row binding, which contains both the left and the right layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final ItemVoiceTranslateBinding binding;

        ViewHolder(@NotNull ItemVoiceTranslateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Every parameter after position belongs to one side of the row, so the same logic serves both
     * sides.
     */
    private void updateItemViews(@NotNull ShotVoiceBean voice, int position, View content, View statusParent,
                                 TextView tvIdentify, TextView tvTranslate, TextView reload, ProgressBar pbRecognize, LottieAnimationView lottieAnimationView) {
        // If the recognised text is null or empty, the view is left as it was, so a recycled row
        // keeps whatever text it showed before.
        if (!TextUtils.isEmpty(voice.getShiBieStr())) {
            tvIdentify.setText(voice.getShiBieStr());
        }

        // The status is stored as a string: "10" becomes 10 and picks the playing case.
        // Integer.parseInt throws NumberFormatException if the status is null or not a number.
        int status = Integer.parseInt(voice.getStatus());
        switch (status) {
            // Status -1 shows the translation and the reload view, and a click asks the callback
            // to retry.
            case -1:
                tvTranslate.setVisibility(View.VISIBLE);
                tvTranslate.setText(voice.getFanYiStr());

                statusParent.setVisibility(View.VISIBLE);

                pbRecognize.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);

                content.setOnClickListener(view -> onErrorClick(voice, view));

                break;
            // Status 0 clears the translation text and hides the progress bar, animation and
            // reload view. A click goes to onItemClick.
            case 0:
                tvTranslate.setVisibility(View.VISIBLE);
                tvTranslate.setText("");

                statusParent.setVisibility(View.VISIBLE);

                pbRecognize.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);

                content.setOnClickListener(view -> onIdleClick(voice, position, view));

                break;
            // Status 1 is split by isRequesting: a spinner with a retry click while requesting,
            // otherwise the animation view with an item click.
            case 1:
                if (voice.isRequesting()) {
                    tvTranslate.setVisibility(View.VISIBLE);
                    tvTranslate.setText(voice.getFanYiStr());

                    statusParent.setVisibility(View.VISIBLE);

                    pbRecognize.setVisibility(View.VISIBLE);
                    lottieAnimationView.setVisibility(View.GONE);
                    reload.setVisibility(View.GONE);

                    content.setOnClickListener(view -> onRequestingClick(voice, view));
                } else {
                    tvTranslate.setVisibility(View.VISIBLE);
                    tvTranslate.setText(voice.getFanYiStr());

                    statusParent.setVisibility(View.VISIBLE);

                    pbRecognize.setVisibility(View.GONE);
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    reload.setVisibility(View.GONE);

                    content.setOnClickListener(view -> onDoneClick(voice, position, view));
                }

                break;
            // Status 10 runs the animation only while the bean is playing.
            case 10:
                tvTranslate.setVisibility(View.VISIBLE);
                tvTranslate.setText(voice.getFanYiStr());

                statusParent.setVisibility(View.VISIBLE);

                pbRecognize.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.VISIBLE);

                if (voice.isPlaying()) {
                    lottieAnimationView.playAnimation();
                } else {
                    lottieAnimationView.pauseAnimation();
                    // Setting the progress back to 0 makes a paused row show the first frame, not
                    // the frame where it stopped.
                    lottieAnimationView.setProgress(0f);
                }

                content.setOnClickListener(view -> onPlayClick(voice, position, view));

                reload.setVisibility(View.GONE);
                break;
            // Status -10 hides the whole status area except reload, and a click asks the callback
            // to cancel.
            case -10:
                tvTranslate.setVisibility(View.VISIBLE);
                tvTranslate.setText(voice.getFanYiStr());

                statusParent.setVisibility(View.GONE);

                pbRecognize.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);

                content.setOnClickListener(view -> onFailedClick(voice, view));
                break;
            // For any other status only a log is written, so the views and click listener keep the
            // state from the holder's last bind.
            default:
                LOG.log("VoiceTranslateAdapter", "错误状态");
                break;
        }
    }


    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        // Skips the bind if the position is at or past the current item count.
        if (position >= getItemCount()) {
            return;
        }

        ShotVoiceBean voice = voices.get(position);
        // Type 1 draws the left layout and type 2 the right one. For any other type nothing is
        // changed, so the recycled row keeps its old look.
        int recordType = voice.getRecordTypeValue();
        if (1 == recordType) {
            holder.binding.layoutLeft.setVisibility(View.VISIBLE);
            holder.binding.layoutRight.setVisibility(View.GONE);

            updateItemViews(voice, position, holder.binding.layoutLeft, holder.binding.layoutLeftStatus,
                    holder.binding.tvLeftRecognize, holder.binding.tvLeftTranslate,
                    holder.binding.tvLeftReload, holder.binding.pbLeft,
                    holder.binding.lottieLeft);
        } else if (2 == recordType) {
            holder.binding.layoutLeft.setVisibility(View.GONE);
            holder.binding.layoutRight.setVisibility(View.VISIBLE);

            updateItemViews(voice, position, holder.binding.layoutRight, holder.binding.layoutRightStatus,
                    holder.binding.tvRightRecognize, holder.binding.tvRightTranslate,
                    holder.binding.tvRightReload, holder.binding.pbRight,
                    holder.binding.lottieRight);
        }

    }

    /**
     * Each click handler calls the callback first and then reports the click to SensorsData for
     * the clicked view.
     */
    @SensorsDataInstrumented
    private void onIdleClick(@NotNull ShotVoiceBean voice, int position, View view) {
        callback.onItemClick(voice, position);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onErrorClick(@NotNull ShotVoiceBean voice, View view) {
        callback.onItemRetry(voice);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRequestingClick(@NotNull ShotVoiceBean voice, View view) {
        // This handler sends the same retry callback as the error state.
        callback.onItemRetry(voice);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFailedClick(@NotNull ShotVoiceBean voice, View view) {
        callback.onItemCancel(voice);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onPlayClick(@NotNull ShotVoiceBean voice, int position, View view) {
        callback.onItemClick(voice, position);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDoneClick(@NotNull ShotVoiceBean voice, int position, View view) {
        callback.onItemClick(voice, position);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public int getItemCount() {
        // ListUtils.getSize gives the size of the stored list.
        return ListUtils.getSize(voices);
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the row view to the parent
        // itself.
        return new ViewHolder(
                ItemVoiceTranslateBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false
                )
        );
    }
}
