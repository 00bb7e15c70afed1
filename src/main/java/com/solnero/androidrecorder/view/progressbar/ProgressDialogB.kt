/*
 * A progress dialog that keeps its content text, progress number and progress-area visibility in
 * fields and mirrors them into a view-bound layout. The setters always update the fields but touch
 * the views only while the dialog is showing. show() then copies the stored state into the views,
 * so values set while hidden appear on the next show. setData applies a whole ProgressBean through
 * these setters and then shows or dismisses the dialog by its progress value.
 */
package com.solnero.androidrecorder.view.progressbar

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.StringRes
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.ProgressBean
import com.solnero.androidrecorder.databinding.DialogProgressBBinding
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

/**
 * 一个 Dialog，里面的内容区域可以自动修改。
 * 且参照 ProgressDialog 写的，可以外接使用。
 */
class ProgressDialogB @Inject constructor(@ActivityContext context: Context) : ProgressDialog(context, R.style.ProgressDialogBStyle){

    private var tag = "ProgressDialogB"

    /**
     * onCreate replaces this with the binding that becomes the content view. Writes made before
     * then go to this first instance, which is never displayed.
     */
    private var binding = DialogProgressBBinding.inflate(layoutInflater)

    override fun show() {
        super.show()
        // super.show() runs onCreate on the first show, so the views filled here are the displayed
        // ones. Any exception while filling them is dropped, and the dialog stays shown.
        try {
            localSafeShow()
        } catch (e: Exception) {}
    }

    private fun localSafeShow() {
        LOG.e(tag, "show")
        // Hidden progress uses INVISIBLE, so the area keeps its space and the dialog size does not
        // change.
        if (progressVisible)
            binding.progressLayout.visibility = View.VISIBLE
        else
            binding.progressLayout.visibility = View.INVISIBLE

        // A contentId above 0 takes precedence over the text. Each setContent overload stores one
        // of the two values and clears the other.
        if (contentId > 0) {
            binding.contentText.setText(contentId)
        } else {
            binding.contentText.setText(content)
        }

        binding.progressNum.setText(progress.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LOG.e(tag, "onCreate")
        // Neither the back button nor an outside touch closes the dialog; only dismiss calls, such
        // as setData at progress 100, do.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding = DialogProgressBBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 宽高设为 WRAP_CONTENT
        val dialogWindow: Window = this.window!!
        val layoutParams: WindowManager.LayoutParams = dialogWindow.attributes
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = layoutParams
    }

    private var progressVisible = true
    private var contentId = -1
    private var content = ""

    @Deprecated("统一用 setData")
    fun setProgressVisible(progressVisible: Boolean) {
        this.progressVisible = progressVisible
        if (isShowing) {
            if (this.progressVisible)
                binding.progressLayout.visibility = View.VISIBLE
            else
                binding.progressLayout.visibility = View.INVISIBLE
        }
    }

    @Deprecated("统一用 setData")
    fun setContent(@StringRes content: Int): ProgressDialogB {
        this.content = ""
        this.contentId = content
        if (isShowing) {
            binding.contentText.setText(content)
        }
        return this
    }

    @Deprecated("统一用 setData")
    fun setContent(content: String): ProgressDialogB {
        this.content = content
        this.contentId = -1
        if (isShowing) {
            binding.contentText.setText(content)
        }
        return this
    }

    fun setData(data: ProgressBean) {
        setProgressVisible(data.showProgress)
        if (data.contentId > 0) {
            setContent(data.contentId)
        } else {
            setContent(data.content)
        }
        setProgress(data.progress)
        // Example: progress 100 dismisses the dialog, 40 shows it with 40 displayed, and -1 stores
        // the values without showing or dismissing it.
        if (data.progress >= 100) {
            LOG.e("", "safeDismiss  ")
            this.dismissDialogSafely()
        } else if (data.progress >= 0){
            LOG.e("", "safeShow  ")
            this.showDialogSafely()
        }
    }

    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        if (isShowing) {
            binding.progressNum.setText(progress.toString())
        }
    }




}
