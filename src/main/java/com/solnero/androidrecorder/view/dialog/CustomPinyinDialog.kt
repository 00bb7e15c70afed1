/*
 * Lets the user type a custom pinyin with a tone digit and submits it into a shared SelectPinyin.
 * Each keystroke runs through onTextChanged, which validates the text and toggles the clear
 * button, the warning and the confirm button. Confirming runs submitPinyin: it records click
 * statistics, appends the entry to selectPinyin, stores the replace-all choice and passes the
 * entry's numberPy to block before dismissing. dismiss also clears the warning and the input, so
 * the instance can be shown again.
 */
package com.solnero.androidrecorder.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.DialogCustomPinyinBinding
import com.solnero.androidrecorder.function.app.softinput.SoftKeyboardUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper
import com.solnero.androidrecorder.module.record.activity.Pinyin
import com.solnero.androidrecorder.module.record.activity.SelectPinyin
import com.solnero.androidrecorder.module.record.statistic.sourcePageToHdNameId
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.textView.TextViewUtil
import java.util.regex.Pattern

/**
 * sourcePage is used only to pick the statistics id, and selectPinyin is changed in place on
 * submit, so the caller sees the new entry.
 */
class CustomPinyinDialog(
    _context: Context,
    private val sourcePage: Int,
    private val selectPinyin: SelectPinyin,
    private val block: (String) -> Unit
) : Dialog(_context, R.style.dialogsp), TextWatcher {

    private val TAG = "CustomPinyinDialog"
    private val mContext: Context by lazy { _context }
    private lateinit var mBinding: DialogCustomPinyinBinding

    override fun afterTextChanged(editable: Editable) {
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    /**
     * The confirm button is enabled only while the whole text passes isValidPinyin, so
     * submitPinyin is normally reached with valid input.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        if (TextUtils.isEmpty(charSequence)) {
            mBinding.btnClear.visibility = View.INVISIBLE
        } else {
            mBinding.btnClear.visibility = View.VISIBLE
        }
        val pinyin = charSequence.toString()
        val valid: Boolean = isValidPinyin(pinyin)
        if (!valid) {
            mBinding.tvWarning.setText(R.string.pp_dialog_tips_err)
            mBinding.tvWarning.visibility = View.VISIBLE
        } else {
            mBinding.tvWarning.visibility = View.INVISIBLE
        }
        mBinding.btnRight.isEnabled = valid
    }


    /**
     * Accepts one to five lowercase letters followed by one tone digit from 1 to 5. For example,
     * "ma3" passes, while "ma", "Ma3" and "ma6" fail. The regex already needs at least two
     * characters, so the length check returns early with the same result.
     */
    private fun isValidPinyin(pinyin: String): Boolean {
        if (pinyin.length < 2) {
            return false
        }
        val p = Pattern.compile("^([a-z]{1,5}[1-5])$")
        return p.matcher(pinyin).matches()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LOG.e(TAG, "onCreate")
        mBinding = DialogCustomPinyinBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setCanceledOnTouchOutside(false)

        mBinding.editText.addTextChangedListener(this)
        // Tapping anywhere on the row flips the checkbox, not only the box itself.
        mBinding.llReplaceAll.setOnClickListener {
            mBinding.cbReplaceAll.isChecked = !mBinding.cbReplaceAll.isChecked
        }
        mBinding.btnLeft.setOnClickListener {
            closeDialog()
        }
        mBinding.btnRight.setOnClickListener {
            submitPinyin()
        }

        mBinding.btnClear.setOnClickListener {
            clearEditText()
        }

        // Posted 200 ms later on the main thread, so it runs after onCreate has returned rather
        // than during layout setup.
        ThreadPoolWrapper.postToMainThreadDelayed({
            SoftKeyboardUtil.showSoftKeyboardInBackground(mContext, mBinding.editText)
        }, 200)

    }

    private fun clearEditText() {
        mBinding.editText.setText("")
    }

    private fun closeDialog() {
        dismiss()
    }

    /**
     * Both click events are recorded before the input is checked, so they are logged even when the
     * empty-input branch returns early.
     */
    private fun submitPinyin() {
        val tabId = sourcePageToHdNameId(sourcePage)
        val firstTabId = R.string.statistic_to_audio_detail
        val secondTabId = R.string.statistic_custom_polyphonic
        trackHdEventButtonClick(firstTabId, tabId, secondTabId)

        if (mBinding.cbReplaceAll.isChecked) {
            trackHdEventButtonClick(firstTabId, tabId, R.string.statistic_all_replace)

        }
        // Only emptiness is checked here; the pinyin format was enforced through the confirm
        // button's enabled state.
        val pinyin = TextViewUtil.safeGetTrimText(mBinding.editText)
        if (TextUtils.isEmpty(pinyin)) {
            mBinding.tvWarning.setText(R.string.pp_dialog_tips_err)
            mBinding.tvWarning.visibility = View.VISIBLE
            return
        }
        // The trimmed text is passed as both constructor arguments.
        val pinyinObj = Pinyin(pinyin, pinyin)
        selectPinyin.pinyinList.add(pinyinObj)
        selectPinyin.replaceAll = mBinding.cbReplaceAll.isChecked
        // The callback receives the numberPy of the element at the index indexOf reports for the
        // new entry.
        val index: Int = selectPinyin.pinyinList.indexOf(pinyinObj)
        block.invoke(selectPinyin.pinyinList[index].numberPy)
        dismiss()
    }

    /**
     * Resetting after super.dismiss leaves an empty, warning-free dialog for the next showDialog
     * call on this instance.
     */
    override fun dismiss() {
        super.dismiss()
        mBinding.tvWarning.text = ""
        mBinding.tvWarning.visibility = View.INVISIBLE
        mBinding.editText.setText("")
    }
    /**
     * Returns this so callers can construct and show the dialog in one expression.
     */
    fun showDialog():CustomPinyinDialog{
        this.showDialogSafely()
        return  this
    }
}
