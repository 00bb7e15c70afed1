/*
 * Bottom dialog shown while audio is recognized, with a spinning loading icon, title and content
 * text, and cancel and remind-later buttons. show(statisticTitleId, callback) stores the page id
 * for tracking and the callback, then shows the dialog. Each button click logs a tracking event
 * with that page id and forwards to the callback, and a back press takes the remind-later path.
 */
package com.solnero.androidrecorder.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.annotation.StringRes
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.DialogAudioRecognizeBinding
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

/**
 * @Desc: 语音识别时显示的Dialog
 */
class AudioRecognizeDialog @Inject constructor(
    @ActivityContext context: Context
) : BaseDialog(
    context, R.style.bottom_dialog
) {
    private lateinit var binding: DialogAudioRecognizeBinding
    private var mCallback: OnRecognizeCallback? = null
    /**
     * Rotates about its own center; initAnimation makes it linear, 800 ms per turn and endless.
     */
    private var mRotateAnimation: RotateAnimation = RotateAnimation(
        0f, 359f,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
    )

    /**
     * Page id for tracking events, used as is unless show(statisticTitleId, callback) replaces it.
     */
    @StringRes
    private var mStatisticTitleId = R.string.statistic_file_detail

    private fun initAnimation() {
        mRotateAnimation.interpolator = LinearInterpolator()
        mRotateAnimation.duration = 800
        mRotateAnimation.repeatCount = Animation.INFINITE
    }

    private fun initClick() {
        binding.btnCancel.setOnClickListener {
            trackHdEventButtonClick(
                context,
                mStatisticTitleId,
                R.string.statistic_background_translate_dialog,
                R.string.statistic_cancel
            )
            // Without a callback the click is only tracked and the dialog stays open.
            if (mCallback != null) {
                mCallback!!.onCancel()
            }
        }
        binding.btnFinishRemind.setOnClickListener { onClickFinishRemindBtn() }
    }

    private fun onClickFinishRemindBtn() {
        trackHdEventButtonClick(
            context,
            mStatisticTitleId,
            R.string.statistic_background_translate_dialog,
            R.string.statistic_reminder_me_later
        )
        if (mCallback != null) mCallback!!.onRemindLater(mContext)
    }

    override fun onBackPressed() {
        // A back press both runs the default handling and logs and reports remind-later.
        super.onBackPressed()
        onClickFinishRemindBtn()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        // binding exists only once onCreate has run, which happens on the first show.
        binding = DialogAudioRecognizeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setBottomDialog()
        initAnimation()
        initClick()
    }

    fun setContent(des: String) {
        // Guarded because binding is lateinit; text set while hidden is dropped, not kept.
        if (this.isShowing) {
            binding.tvContent.text = des
        }
    }

    fun setTitle(title: String) {
        if (this.isShowing) {
            binding.tvFileName.text = title
        }
    }

    fun show(@StringRes statisticTitleId: Int, callBack: OnRecognizeCallback) {
        mStatisticTitleId = statisticTitleId
        mCallback = callBack
        show()
    }

    override fun show() {
        // super.show runs onCreate on the first show, so binding is ready for the animation.
        super.show()
        binding.ivLoading.startAnimation(mRotateAnimation)
    }

    /**
     * 回掉
     *
     * 点击取消；
     * 稍后提醒；
     *
     */
    interface OnRecognizeCallback {
        fun onCancel()
        fun onRemindLater(appCompatActivity: Context)
    }
}
