/*
 * Non-cancelable dialog with a text line and a numeric progress value that can advance on its own.
 * The setters store values and also update the views if the binding exists. show, which runs
 * onCreate the first time, reapplies the text and the progress-text visibility. It also replaces
 * any existing timer with a new one, which is started only when autoProgress is on. dismiss and
 * setMax stop the timer.
 */
package com.solnero.androidrecorder.view.progressbar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.databinding.DialogProgressDBinding;
import com.solnero.androidrecorder.util.LOG;
import com.solnero.androidrecorder.view.ticker.RxCountDownTimer;

import javax.inject.Inject;

public class ProgressDialogD extends Dialog {
    private final String tag = "ProgressDialogD";

    @Nullable
    private DialogProgressDBinding binding = null;
    @StringRes
    private int contentRes = R.string.null_string;

    /**
     * Current progress, kept no higher than the max passed at each update. It can be negative,
     * since only the upper bound is applied.
     */
    private float progress = 0;

    private float max = 100;

    private boolean autoProgress = false;
    private boolean progressTextVisible = true;
    @Nullable
    private RxCountDownTimer timer = null;

    public float getProgress() {
        return progress;
    }


    public ProgressDialogD setAutoProgress(boolean autoProgress) {
        this.autoProgress = autoProgress;
        return this;
    }

    public ProgressDialogD setMessage(@StringRes int res) {
        contentRes = res;
        if (binding != null) {
            binding.contentText.setText(res);
        }
        return this;
    }

    /**
     * Stops the timer after dismissal so later ticks cannot change progress.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (timer != null) {
            timer.stop();
        }
    }

    /**
     * Re-clamps the current progress against the new max, so progress 80 with setMax(50) becomes
     * 50. Stopping the timer ends automatic stepping until the next show.
     */
    public ProgressDialogD setMax(float i) {
        max = i;
        /*更新进度显示*/
        updateProgress(progress, i);
        if (timer != null) {
            timer.stop();
        }
        return this;
    }


    public ProgressDialogD setProgress(float i) {

        return updateProgress(i, max);
    }

    /**
     * Clamps to m without storing m as the max, so a direct call with a different m affects only
     * this update. The number is shown via String.valueOf of a float, so 5 appears as "5.0".
     */
    public ProgressDialogD updateProgress(float i, float m) {
        LOG.e(tag, "setProgress  progress:" + i + " max:" + m);
        progress = Math.min(i, m);
        LOG.e(tag, "setProgress  mProgress:" + progress);

        if (binding != null) {
            binding.progressNum.setText(String.valueOf(progress));
        }
        return this;
    }


    public ProgressDialogD setProgressTextVisible(boolean visible) {
        progressTextVisible = visible;
        if (binding != null) {
            if (visible) {
                binding.progressNum.setVisibility(View.VISIBLE);

            } else {
                binding.progressNum.setVisibility(View.INVISIBLE);
            }

        }
        return this;
    }


    @Inject
    public ProgressDialogD(Context context) {
        super(context, R.style.FullScreenProgressDialog);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setCancelable(false);
        setCanceledOnTouchOutside(false);

        binding = DialogProgressDBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);
    }

    @Override
    public void show() {
        super.show();
        LOG.e(tag, "show");
        setProgressTextVisible(progressTextVisible);
        //随着内容文字显示
        if (binding != null) {
            binding.contentText.setText(contentRes);
        }
        if (timer != null) {
            timer.stop();
        }
        // A fresh timer is created on every show. Each onTick adds 1 to progress while
        // autoProgress is set, and the result is still clamped by max.
        timer = new RxCountDownTimer(1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (ProgressDialogD.this.autoProgress) {
                    ProgressDialogD.this.setProgress(ProgressDialogD.this.getProgress() + 1);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        // The timer is created even when autoProgress is off but started only when it is on.
        // Calling setAutoProgress(true) after show does not start it.
        if (autoProgress) {
            timer.start();
        }


    }

}
