/*
 * Shows a confirmation dialog with a title, a content text, left and right buttons and an optional
 * close icon. Most setters store their value in a field and write it to the view only while the
 * dialog is showing. The overriding show() applies all stored values once super.show() has created
 * the views. Both buttons call the callback first and then dismiss. Most setters return the dialog
 * so calls can be chained.
 */
package com.solnero.androidrecorder.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.DialogOkCancelBinding
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.view.ThinBoldSpan
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

class OkCancelDialog @Inject constructor(
    @ActivityContext context: Context
) : BaseDialog(context, R.style.dialog_style) {
    /**
     * An empty title hides the title view in show(). Empty content or button text leaves the
     * layout's own text in place.
     */
    private var mTitleString: String = ""
    private var mContent: String = ""
    private var mLeftBtnText: String = ""
    private var mRightBtnText: String = ""
    /**
     * Holds a View visibility constant, GONE by default. It is applied to the close icon.
     */
    private var closeBtnVisible = View.GONE

    /**
     * Holds a color resource id, which is turned into an actual color only when it is applied to
     * the right button.
     */
    @ColorRes
    private var mRightBtnTextColor: Int = R.color.dialog_btn_text_color_b

    private lateinit var mBinding: DialogOkCancelBinding
    private var mCallback: OkCancelDialogCallback? = null

    private fun initView() {
        mBinding.apply {
            // The left button is forced visible on every onCreate, whatever the layout says.
            btnLeft.visibility = View.VISIBLE
            btnLeft.setOnClickListener { view ->
                mCallback?.onLeftClick()
                this@OkCancelDialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            btnRight.setOnClickListener { view ->
                mCallback?.onRightClick()
                this@OkCancelDialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            // The close listener is attached only when the icon is visible. show() calls
            // setCloseBtnVisible again, which attaches it once the dialog is showing.
            if (closeBtnVisible == View.VISIBLE) {
                closeIcon.setOnClickListener { view ->
                    this@OkCancelDialog.dismiss()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }

            closeIcon.visibility = closeBtnVisible
        }
    }

    /**
     * Returns the stored value, not the view's current visibility.
     */
    fun getCloseBtnVisible(): Int {
        return closeBtnVisible
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogOkCancelBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        initView()
        // Touches outside the dialog no longer cancel it. The back key is not affected by this
        // call.
        setCanceledOnTouchOutside(false)
    }

    fun setCallback(callback: OkCancelDialogCallback?): OkCancelDialog {
        mCallback = callback
        return this
    }

    fun setCloseBtnVisible(closeBtnVisible: Int): OkCancelDialog {
        this.closeBtnVisible = closeBtnVisible
        // Before the dialog is showing, mBinding may not be initialised yet, so the value is only
        // stored and show() applies it later.
        if (isShowing) {
            if (closeBtnVisible == View.VISIBLE) {
                mBinding.closeIcon.setOnClickListener { view ->
                    this@OkCancelDialog.dismiss()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
            mBinding.closeIcon.visibility = closeBtnVisible
        }
        return this
    }

    fun setContent(string: String): OkCancelDialog {
        mContent = string
        if (isShowing) {
            mBinding.contentText.text = string
        }
        return this
    }

    fun setLeftBtnText(string: String): OkCancelDialog {
        this.mLeftBtnText = string
        if (isShowing) {
            // An empty string is stored but does not replace a label already shown. For example,
            // setLeftBtnText("") while showing keeps the previous text.
            if (string.isNotEmpty()) {
                mBinding.btnLeft.text = string
            }
        }
        return this
    }

    /**
     * Unlike the other setters, this one returns Unit, so it cannot be chained.
     */
    fun setRightBtnColor(@ColorRes colorId: Int) {
        this.mRightBtnTextColor = colorId
        if (isShowing) {
            mBinding.btnRight.setTextColor(ContextCompat.getColor(this@OkCancelDialog.context, mRightBtnTextColor))
        }
    }

    fun setRightBtnText(string: String): OkCancelDialog {
        this.mRightBtnText = string
        if (isShowing) {
            if (string.isNotEmpty()) {
                mBinding.btnRight.text = string
            }
        }
        return this
    }

    fun setTitle(string: String): OkCancelDialog {
        mTitleString = string
        if (isShowing) {
            mBinding.titleText.text = string
        }
        return this
    }

    override fun show() {
        // On the first call, super.show() runs onCreate, so mBinding is ready for the lines below.
        super.show()

        LOG.e("OkCancelDialog", "show")

        // isShowing is true at this point, so this call also updates the close icon view and its
        // listener.
        setCloseBtnVisible(closeBtnVisible)

        // For example, a title of "" hides the view. "Delete?" is passed through
        // ThinBoldSpan.toThinBold and then shown.
        if (mTitleString.isEmpty()) {
            mBinding.titleText.visibility = View.GONE
        } else {
            mBinding.titleText.text = ThinBoldSpan.toThinBold(mTitleString)
            mBinding.titleText.visibility = View.VISIBLE
        }

        // Empty content is not written, so the layout's default text stays.
        if (mContent.isNotEmpty()) {
            mBinding.contentText.text = mContent
        }

        if (mLeftBtnText.isNotEmpty()) {
            mBinding.btnLeft.text = mLeftBtnText
        }

        if (mRightBtnText.isNotEmpty()) {
            mBinding.btnRight.text = mRightBtnText
        }

        mBinding.btnRight.setTextColor(ContextCompat.getColor(this@OkCancelDialog.context, mRightBtnTextColor))
    }

    /**
     * Replaces any earlier callback and then runs the overriding show().
     */
    fun show(callback: OkCancelDialogCallback) {
        this.mCallback = callback
        this.show()
    }

    /**
     * Each method is invoked before the dialog dismisses itself.
     */
    interface OkCancelDialogCallback {
        fun onLeftClick()

        fun onRightClick()
    }
}
