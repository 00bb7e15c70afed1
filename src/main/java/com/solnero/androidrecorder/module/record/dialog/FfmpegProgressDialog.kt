/*
 * Shows a progress dialog that cannot be cancelled, with a title, a description, a percentage bar
 * and a cancel button. The binding is inflated when the object is built, but each setter writes to
 * the views only while isShowing. Values set before show() are therefore not displayed, except
 * that progress is kept in its field. The setters return this so calls can be chained. The cancel
 * button only notifies the CancelListener and does not dismiss the dialog itself.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.StringRes
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.DialogProgressFfmpegBinding
import com.solnero.androidrecorder.util.LOG
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

class FfmpegProgressDialog @Inject constructor(
  @ActivityContext
  _context: Context
) : Dialog(_context, R.style.fragment_dialog) {

  private var cancelListener: CancelListener? = null
  /**
   * Inflated at construction rather than in onCreate, so the setters can reach the views at any
   * time without a lateinit check.
   */
  private val mBinding = DialogProgressFfmpegBinding.inflate(layoutInflater)

  private fun initClickListener() {
    mBinding.cancelButton.setOnClickListener { view ->
      cancelListener?.onCancelClick()
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
  }

  /**
   * 设置 ffmpeg 正在做什么
   */
  fun setDescription(desc: String): FfmpegProgressDialog {
    if (isShowing) {
      // An empty string hides the description view, and any other string shows it with that text.
      if (desc.isEmpty()) {
        mBinding.descriptionText.visibility = View.GONE
      } else {
        mBinding.descriptionText.visibility = View.VISIBLE
        mBinding.descriptionText.text = desc
      }
    }
    return this
  }

  /**
   * 设置 点击取消按钮的回调
   */
  fun setCancelListener(listener: CancelListener): FfmpegProgressDialog {
    cancelListener = listener
    return this
  }

  /**
   * Always updated by setProgress, even while hidden; callers can read it but can only change it
   * through setProgress.
   */
  var progress: Int = 0
    private set

  /**
   * 更新进度
   *
   * @param progress: 进度，类型 int
   */
  fun setProgress(progress: Int): FfmpegProgressDialog {
    this.progress = progress
    if (isShowing) {
      mBinding.progressBar.progress = progress
      // The label shows the raw value, so 45 becomes "45%"; nothing here limits the range.
      mBinding.progressNum.text = "$progress%"
    }
    return this
  }

  /**
   * 更新标题
   */
  fun setDialogTitle(title: String): FfmpegProgressDialog {
    if (isShowing) {
      mBinding.titleText.text = title
    }
    return this
  }

  /**
   * 更新标题
   */
  fun setDialogTitleRes(@StringRes title: Int): FfmpegProgressDialog {
    if (isShowing) {
      mBinding.titleText.setText(title)
    }
    return this
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Back presses and taps outside the dialog do not close it, so only code or the cancel
    // listener can end it.
    setCancelable(false)
    setCanceledOnTouchOutside(false)
    setContentView(mBinding.root)
    initClickListener()
    // The window never takes key input focus, so key events stay with the window behind it.
    window?.setFlags(
      WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
      WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    )
  }

  override fun show() {
    super.show()
    LOG.e("FfmpegProgressDialog", "show")
  }

}
