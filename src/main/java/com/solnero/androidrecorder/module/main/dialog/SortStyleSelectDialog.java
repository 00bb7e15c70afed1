/*
 * A full-width dialog, set at the bottom, that lets the user pick one of eight orderings for the
 * file list and reports the choice through a callback. Before calling show, the caller passes in
 * the current ordering with setmSortStyle and a listener with setCallback. show then marks only
 * the matching row's icon. Each option button reports its own fixed constant, dismisses the dialog
 * and records the click for analytics, while the cancel button reports onCancel instead. The
 * enum's int values let an ordering be stored as a number and read back with getEnum.
 */
package com.solnero.androidrecorder.module.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.databinding.DialogSortStyleSelectBinding;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import dagger.hilt.android.qualifiers.ActivityContext;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SortStyleSelectDialog extends BaseDialog {

    /**
     * 初始化默认排序方式：时间 + 降序
     */
    private EnFileSortStyle mSortStyle = EnFileSortStyle.CREATE_TIME_DESC;

    /**
     * Stays null until onCreate inflates the layout; show and initClickListener both dereference
     * it.
     */
    private DialogSortStyleSelectBinding mBinding;
    /**
     * Optional: every handler checks it for null, so with no listener the buttons still dismiss
     * the dialog.
     */
    @Nullable
    private FileSortStyleSelectCallback mCallback;

    /**
     * 排序方式
     */
    public enum EnFileSortStyle {
        /**
         * The values 1 to 8 run in pairs, ascending then descending for each key; for example
         * FILE_SIZE_ASC is 5 and FILE_SIZE_DESC is 6. getEnum matches on these numbers, not on
         * ordinal(), which starts at 0.
         */
        CREATE_TIME_ASC(1),
        CREATE_TIME_DESC(2),
        AUDIO_LENGTH_ASC(3),
        AUDIO_LENGTH_DESC(4),
        FILE_SIZE_ASC(5),
        FILE_SIZE_DESC(6),
        FILE_NAME_ASC(7),
        FILE_NAME_DESC(8);

        private final int value;

        EnFileSortStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Checks each stored number in turn and returns the constant whose value equals it. Any
         * number outside 1 to 8, such as 0 or 9, falls back to CREATE_TIME_DESC, the same default
         * the dialog starts with.
         */
        public static EnFileSortStyle getEnum(int value) {
            if (value == CREATE_TIME_ASC.value) {
                return CREATE_TIME_ASC;
            } else if (value == AUDIO_LENGTH_ASC.value) {
                return AUDIO_LENGTH_ASC;
            } else if (value == AUDIO_LENGTH_DESC.value) {
                return AUDIO_LENGTH_DESC;
            } else if (value == CREATE_TIME_DESC.value) {
                return CREATE_TIME_DESC;
            } else if (value == FILE_SIZE_ASC.value) {
                return FILE_SIZE_ASC;
            } else if (value == FILE_SIZE_DESC.value) {
                return FILE_SIZE_DESC;
            } else if (value == FILE_NAME_ASC.value) {
                return FILE_NAME_ASC;
            } else if (value == FILE_NAME_DESC.value) {
                return FILE_NAME_DESC;
            } else {
                return CREATE_TIME_DESC;
            }
        }
    }

    /**
     * Each click on an option or on cancel calls at most one of these methods, only when a
     * listener is set, and always before the dialog is dismissed.
     */
    public interface FileSortStyleSelectCallback {
        /**
         * 排序方式选择回调
         */
        void onSortStyleSelected(EnFileSortStyle sortStyle);

        /**
         * 取消按钮点击回调
         */
        void onCancel();
    }

    /**
     * Takes the activity's context rather than the application's, because a dialog window has to
     * attach to an activity. The style is passed on to the base constructor.
     */
    @Inject
    public SortStyleSelectDialog(@ActivityContext @NotNull Context context) {
        super(context, R.style.dialogsp);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFullWidthScreen();

        setDefaultDialogAnim();

        // Inflating here is what makes mBinding non-null; the click listeners are wired only after
        // this step, so they never see a missing binding.
        mBinding = DialogSortStyleSelectBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        setBottomDialog();

        initClickListener();
    }

    /**
     * Binds the eight option buttons and the cancel button to their handlers through method
     * references. All nine handlers take the clicked View, which they pass on to the analytics
     * helper.
     */
    private void initClickListener() {
        mBinding.createTimeAscButton.setOnClickListener(this::onClickCreateTimeAscBtn);
        mBinding.createTimeDescButton.setOnClickListener(this::onClickCreateTimeDescBtn);
        mBinding.audioLengthAscButton.setOnClickListener(this::onClickAudioLengthAscBtn);
        mBinding.audioLengthDescButton.setOnClickListener(this::onClickAudioLengthDescBtn);
        mBinding.fileSizeAscButton.setOnClickListener(this::onClickFileSizeAscBtn);
        mBinding.fileSizeDescButton.setOnClickListener(this::onClickFileSizeDescBtn);
        mBinding.fileNameAscButton.setOnClickListener(this::onClickFileNameAscBtn);
        mBinding.fileNameDescButton.setOnClickListener(this::onClickFileNameDescBtn);
        mBinding.cancelButton.setOnClickListener(this::onClickCancelBtn);
    }

    /**
     * 可见性处理
     */
    @Override
    public void show() {
        // Must come first: on the first show, Dialog.show runs onCreate, which inflates the
        // mBinding used below.
        super.show();

        // Clears all eight check icons so that a mark left from an earlier show does not stay
        // beside a different row. INVISIBLE, unlike GONE, keeps each icon's space, so the rows do
        // not shift.
        mBinding.createTimeAscIcon.setVisibility(View.INVISIBLE);
        mBinding.createTimeDescIcon.setVisibility(View.INVISIBLE);
        mBinding.audioLengthAscIcon.setVisibility(View.INVISIBLE);
        mBinding.audioLengthDescIcon.setVisibility(View.INVISIBLE);
        mBinding.fileSizeAscIcon.setVisibility(View.INVISIBLE);
        mBinding.fileSizeDescIcon.setVisibility(View.INVISIBLE);
        mBinding.fileNameAscIcon.setVisibility(View.INVISIBLE);
        mBinding.fileNameDescIcon.setVisibility(View.INVISIBLE);

        // Reveals the one icon that matches mSortStyle. The default label shares the
        // CREATE_TIME_DESC branch, so any constant not listed gets the same mark as the starting
        // default.
        switch (mSortStyle) {
            default:
            case CREATE_TIME_DESC:
                mBinding.createTimeDescIcon.setVisibility(View.VISIBLE);
                break;
            case CREATE_TIME_ASC:
                mBinding.createTimeAscIcon.setVisibility(View.VISIBLE);
                break;
            case AUDIO_LENGTH_ASC:
                mBinding.audioLengthAscIcon.setVisibility(View.VISIBLE);
                break;
            case AUDIO_LENGTH_DESC:
                mBinding.audioLengthDescIcon.setVisibility(View.VISIBLE);
                break;
            case FILE_SIZE_ASC:
                mBinding.fileSizeAscIcon.setVisibility(View.VISIBLE);
                break;
            case FILE_SIZE_DESC:
                mBinding.fileSizeDescIcon.setVisibility(View.VISIBLE);
                break;
            case FILE_NAME_ASC:
                mBinding.fileNameAscIcon.setVisibility(View.VISIBLE);
                break;
            case FILE_NAME_DESC:
                mBinding.fileNameDescIcon.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Reports the choice before dismissing, then records the click with the analytics helper; the
     * other seven option handlers follow the same three steps with their own constant. A click
     * does not update mSortStyle, so the caller must pass the new style back through setmSortStyle
     * before the dialog next marks it.
     */
    @SensorsDataInstrumented
    void onClickCreateTimeAscBtn(View view) {
        if (mCallback != null) {
            mCallback.onSortStyleSelected(EnFileSortStyle.CREATE_TIME_ASC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickCreateTimeDescBtn(View view) {
        if (mCallback != null) {
            mCallback.onSortStyleSelected(EnFileSortStyle.CREATE_TIME_DESC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickAudioLengthAscBtn(View view) {
        if (mCallback != null) {
            mCallback.onSortStyleSelected(EnFileSortStyle.AUDIO_LENGTH_ASC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickAudioLengthDescBtn(View view) {
        if (mCallback != null) {
            mCallback.onSortStyleSelected(EnFileSortStyle.AUDIO_LENGTH_DESC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickFileSizeAscBtn(View view) {
        if (mCallback != null) {
            mCallback.onSortStyleSelected(EnFileSortStyle.FILE_SIZE_ASC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickFileSizeDescBtn(View view) {
        if (mCallback != null) {
            mCallback.onSortStyleSelected(EnFileSortStyle.FILE_SIZE_DESC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickFileNameAscBtn(View view) {
        if (mCallback != null) {
            mCallback.onSortStyleSelected(EnFileSortStyle.FILE_NAME_ASC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickFileNameDescBtn(View view) {
        if (mCallback != null) {
            mCallback.onSortStyleSelected(EnFileSortStyle.FILE_NAME_DESC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 取消按钮点击
     *
     * @param view View
     */
    @SensorsDataInstrumented
    void onClickCancelBtn(View view) {
        // Cancel goes to onCancel instead of onSortStyleSelected and leaves mSortStyle as it was.
        if (mCallback != null) {
            mCallback.onCancel();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Replaces any earlier listener. Passing null silences both callbacks, but the buttons still
     * dismiss the dialog.
     */
    public void setCallback(@Nullable FileSortStyleSelectCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Only stores the value; the icons change when show is next called, so call this before show.
     */
    public void setmSortStyle(EnFileSortStyle mSortStyle) {
        this.mSortStyle = mSortStyle;
    }
}
