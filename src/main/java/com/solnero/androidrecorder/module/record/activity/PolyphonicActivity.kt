/*
 * Lets the user choose readings for polyphonic characters in a text passed in by intent, then
 * returns the edited text, its extras and a cursor as the activity result. onCreate passes the
 * intent's text and extra set to PolyphonicViewModel.initText. It shows the view model's spannable
 * text in tvText. Each selectPinyin emission opens a ChoosePPPinyinDialog, and the choice goes
 * back through setPinyin. Confirming sends a result and finishes. Going back with a changed text
 * asks before discarding it.
 */
package com.solnero.androidrecorder.module.record.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtra
import com.solnero.androidrecorder.databinding.ActivityPolyphonicBinding
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.record.dialog.ChoosePPPinyinDialog
import com.solnero.androidrecorder.util.ext.setOnDebouncedClickListener
import com.solnero.androidrecorder.view.dialog.OkCancelDialog

class PolyphonicActivity : BaseActivity(), OkCancelDialog.OkCancelDialogCallback {

    private lateinit var binding: ActivityPolyphonicBinding
    /**
     * Built on first use; its callback is this activity, so the right button finishes without
     * setting a result and the left button does nothing here.
     */
    private val quitDialog by lazy {
        OkCancelDialog(this)
            .setContent("退出后将不保留当前操作，\n确认要退出吗？")
            .setCallback(this)
    }

    /**
     * Missing extras fall back to an empty string, or to 0 for the two ints below.
     */
    private val text by lazy { intent?.getStringExtra("text") ?: "" }
    private val sourcePage by lazy { intent?.getIntExtra("sourcePage", 0) ?: 0 }
    private val editTextCursor by lazy { intent?.getIntExtra("editTextCursor", 0) ?: 0 }
    /**
     * A missing extra casts to null and becomes an empty set.
     */
    private val extraList by lazy {
        @Suppress("UNCHECKED_CAST")
        (intent?.getSerializableExtra("extraList") as HashSet<FileExtra>?) ?: HashSet()
    }
    private val viewModel: PolyphonicViewModel by viewModels()

    private fun initListener() {
        binding.btnSure.setOnDebouncedClickListener {
            val intent = Intent().apply {
                // Zero-width spaces are only used for display and are stripped from the result
                putExtra("text", binding.tvText.text.toString().replace("\u200B", ""))
                putExtra("extraList", viewModel.resultExtraList())
                putExtra("cursor", viewModel.resultCursor())
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onLeftClick() {}

    override fun onRightClick() {
        finish()
    }

    override fun onBackPressed() {
        val text = binding.tvText.text.toString().replace("\u200B", "")
        // Compares with the original intent text after stripping display-only zero-width spaces,
        // so only real edits open the dialog.
        if (this.text != text) {
            quitDialog.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_polyphonic)
        binding.titleLayout.apply {
            titleBarText.text = "设置多音字"
            btnTitleBarBack.setOnDebouncedClickListener { onBackPressed() }
        }

        initListener()

        // Without LinkMovementMethod, clickable spans in the shown text would not react to taps.
        binding.tvText.movementMethod = LinkMovementMethod.getInstance()
        observeViewModel(viewModel)

        viewModel.spannableText().observe(this) { binding.tvText.text = it }
        viewModel.selectPinyin().observe(this) {
            ChoosePPPinyinDialog(sourcePage, it, { pinyin ->
                viewModel.setPinyin(binding.tvText.text.toString(), editTextCursor, it, pinyin)
            }).show(this)
        }
        viewModel.initText(text, extraList)
    }
}
