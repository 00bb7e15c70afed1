/*
 * Edits a string passed in the "key.data" extra and returns the edited text as the activity
 * result. onCreate binds the layout to StringEditViewModel, seeds its text and attaches a
 * length-limiting watcher. The title text and system back return code -1 (Activity.RESULT_OK),
 * while the counter text returns code 0 (Activity.RESULT_CANCELED), each with the edit box's
 * current text.
 */
package com.solnero.androidrecorder.module.record.activity.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ActivityStringEditBinding
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.base.activity.showToast
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.getTrimTextLength
import com.solnero.androidrecorder.util.ext.nullToEmpty
import com.solnero.androidrecorder.view.edittext.SpecialTextWatcher

/**
 * 字符编辑页面
 */
class StringEditActivity : BaseActivity() {
    companion object {
        fun createIntent(
            activity: Activity,
            editString: String,
        ): Intent {
            LOG.i("GotoActivityUtil", "createStringEditActivityIntent :$editString")
            val intent = Intent(activity, StringEditActivity::class.java)
            intent.putExtra("key.data", editString)
            return intent
        }
    }

    /**
     * Title clicks also arrive here, so both of these paths set code -1 before finishing.
     */
    override fun onBackPressed() {
        setResultString(-1, binding.editText.text.toString())
        super.onBackPressed()
    }

    private lateinit var binding: ActivityStringEditBinding
    private val viewModel: StringEditViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_string_edit)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        // getStringExtra gives null when the extra is absent, and that value goes through
        // nullToEmpty before setText.
        viewModel.setText(intent.getStringExtra("key.data").nullToEmpty())
        binding.titleBarText.isEnabled = false
        binding.titleBarText.text = getString(R.string.modify_original_text)
        binding.titleText.setOnClickListener {
            onBackPressed()
        }
        binding.counterText.setOnClickListener {
            setResultString(0, binding.editText.text.toString())

            // Calls the superclass directly and skips this class's override, so the code 0 just
            // set is not replaced by -1.
            super.onBackPressed()
        }


        // This 300 is separate from viewModel.maxLength, which also starts at 300, so change both
        // together. The lambda logs a statistics event and stores the trimmed length in
        // textLength.
        val spTextWatcher = SpecialTextWatcher(binding.editText, 300) {
            trackHdEventButtonClick(this, R.string.statistic_recorder_prompt, R.string.statistic_edit)
            viewModel.textLength.value = binding.editText.getTrimTextLength()
        }.apply {
            // the limit reported is the watcher's own
            callback = {
                showToast(String.format(getString(R.string.input_is_to_limit_format), maxLength))
            }
        }
        binding.editText.addTextChangedListener(spTextWatcher)
    }
}
