/*
 * Settings screen for segmented recording. A switch writes GetLocalParam.screenSegment and shows
 * or hides the size row. An edit field holds the segment size, which is clamped to 10–4096 and
 * written to GetLocalParam.screenSegmentMB on every edit. Leaving through the back view saves the
 * text once more. finish then resets the size to the minimum if the field holds fewer than two
 * characters.
 */
package com.solnero.androidhudunvideo.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.databinding.ActivitySegmentBinding

class SegmentSaveActivity : BaseActivity<BaseViewModel, ActivitySegmentBinding>(),
    View.OnClickListener {

    override fun getLayoutId() = R.layout.activity_segment
    override fun getPageName() = "分段保存"
    override fun createViewModel() = null
    private val minFileSize = 10
    /**
     * 4 * 1024 = 4096 is the upper clamp; minFileSize 10 is the lower clamp.
     */
    private val maxFileSize = 4 * 1024

    override fun initData(savedInstanceState: Bundle?) {}
    override fun initView(savedInstanceState: Bundle?) {
        if (GetLocalParam.screenSegment) {
            mBinding.swVideoSegment.isChecked = true
            mBinding.settingBar.visibility = View.VISIBLE
        } else {
            mBinding.swVideoSegment.isChecked = false
            mBinding.settingBar.visibility = View.GONE
        }

        // The field is filled before the watcher is attached, so this initial text does not
        // trigger saveFileSize.
        mBinding.etFilesize.text = Editable.Factory.getInstance().newEditable("" + GetLocalParam.screenSegmentMB)
        val mOnClickListener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The flag is saved on each switch click, not deferred to finish.
                GetLocalParam.screenSegment = mBinding.swVideoSegment.isChecked
                if (mBinding.swVideoSegment.isChecked) {
                    mBinding.settingBar.visibility = View.VISIBLE
                } else {
                    mBinding.settingBar.visibility = View.GONE
                }
            }
        }

        mBinding.swVideoSegment.setOnClickListener(mOnClickListener)

        mBinding.etFilesize.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit is clamped and saved immediately through saveFileSize.
            override fun afterTextChanged(edit: Editable?) {
                val value = edit.toString()
                saveFileSize(value)
            }

        })

        mBinding.backLayout.setOnClickListener {
            val edit = mBinding.etFilesize
            // The back view saves the current text before finishing.
            saveFileSize(edit.text.toString())
            finish()
        }
    }

    override fun observeLoadingState() {
        super.observeLoadingState()
    }

    override fun finish() {
        val filesizeEdit = mBinding.etFilesize
        // An empty field or a single digit, such as "5", is never saved while typing, so the
        // minimum of 10 is stored on exit instead.
        if (filesizeEdit.text.length < 2) {
            GetLocalParam.screenSegmentMB = minFileSize
        }
        super.finish()
    }

    fun saveFileSize(result: String) {
        // Texts under two characters are skipped, so typing a first digit leaves the stored value
        // unchanged.
        if (result.length >= 2) {
            if (result.toInt() < minFileSize) {
                // Replacing the text fires afterTextChanged again with the in-range value, which
                // then just gets stored. For example, "5000" becomes "4096" and 4096 is stored;
                // "05" parses to 5, becomes "10" and 10 is stored.
                mBinding.etFilesize.text =
                    Editable.Factory.getInstance().newEditable("" + minFileSize)
            } else if (result.toInt() > maxFileSize) {
                mBinding.etFilesize.text =
                    Editable.Factory.getInstance().newEditable("" + maxFileSize)
            }
            // Reading back from the field stores the clamped value, not the raw input.
            GetLocalParam.screenSegmentMB = mBinding.etFilesize.text.toString().toInt()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only the privacy-policy id is handled; clicks with any other id do nothing.
            R.id.civ_privacy_policy -> gotoPrivacyPolicy(this)
        }
    }
}
