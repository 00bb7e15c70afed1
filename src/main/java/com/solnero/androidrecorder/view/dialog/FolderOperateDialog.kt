/*
 * Shows a dialog that names a folder, either to add a new one or to rename an existing one, and
 * reports the result through a callback. The caller uses configure to set the mode, the reference
 * file and the callback, and configure also shows the dialog. setFileExtItem is optional. onCreate
 * builds the views, and show fills them from that state. Each text change re-validates the name
 * and enables or disables the confirm button. Confirming builds the target File in the reference
 * file's parent directory, creates it only in add mode, hands both files to the callback and
 * dismisses.
 */
package com.solnero.androidrecorder.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.DialogFolderOperateBinding
import com.solnero.androidrecorder.function.app.softinput.SoftKeyboardUtil
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.PatternUtils
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.FileUtils
import com.solnero.androidrecorder.view.edittext.MaxLengthEditText
import com.solnero.androidrecorder.view.textView.TextViewUtil
import com.solnero.androidrecorder.view.toast.ToastUtils
import dagger.hilt.android.qualifiers.ActivityContext
import java.io.File
import javax.inject.Inject

class FolderOperateDialog @Inject() constructor(@ActivityContext _context: Context) :
    Dialog(_context, R.style.dialogsp), TextWatcher {

    private val tag = "RenameFolderDialog"

    private val contextLazy = lazy {
        _context
    }

    /**
     * Returns the constructor context through contextLazy. It is used for strings and the soft
     * keyboard.
     */
    private val themeContext: Context
        get() {
            return contextLazy.value
        }

    enum class FolderOperateDialogOperate{
        RENAME_FOLDER,
        ADD_FOLDER
    }
    /**
     * Stays ADD_FOLDER unless configure passes another mode.
     */
    private var operate: FolderOperateDialogOperate = FolderOperateDialogOperate.ADD_FOLDER

    interface FolderOperateDialogCallback {
        /**
         * operate is declared nullable, but confirmRename always passes the current non-null mode.
         */
        fun onFolderOperated(operate:FolderOperateDialogOperate?, oldFile: File, newFile: File)
    }

    private var oldFile: File? = null
    private var fileExtItem: FileExtItem? = null
    private var callback: FolderOperateDialogCallback? = null

    /**
     * Set in onCreate. Every other method that touches the views relies on onCreate having run
     * first.
     */
    private lateinit var binding: DialogFolderOperateBinding

    private fun setClickListeners() {
        binding.btnLeft.setOnClickListener {
            dismissDialog()
        }
        binding.btnRight.setOnClickListener {
            confirmRename()
        }
        binding.btnClear.setOnClickListener {
            clearInputText()
        }
    }

    private fun addTextWatcher() {
        binding.editText.addTextChangedListener(this)
    }

    /**
     * The warning text is chosen only when PatternUtils flags the name. An empty or
     * over-100-character name gets its own message only if containsIllegalFileChars returns true
     * for it. Otherwise the warning is hidden and true is returned.
     */
    private fun validateFileName(fileName: String): Boolean {
        return if (PatternUtils.containsIllegalFileChars(fileName)) {
            binding.tvWarning.visibility = View.VISIBLE

            if (TextUtils.isEmpty(fileName)) {
                binding.tvWarning.setText(R.string.input_folder_name)
            } else if (fileName.length > 100) {
                binding.tvWarning.setText(R.string.folder_name_too_long)
            } else {
                binding.tvWarning.setText(R.string.folder_name_contains_special_char)
            }

            false
        } else {
            binding.tvWarning.visibility = View.GONE
            true
        }
    }

    // 清空EditText中的文本
    private fun clearInputText() {
        binding.editText.setText("")
    }

    // 关闭弹窗
    private fun dismissDialog() {
        dismiss()
    }

    /**
     * The empty check uses the trimmed text, but the new name keeps the untrimmed text. For
     * example, "  a " passes and is used with its spaces.
     */
    private fun confirmRename() {
        val text = TextViewUtil.safeGetTrimText(binding.editText)

        if (TextUtils.isEmpty(text)) {
            binding.tvWarning.setText(R.string.input_folder_name)
            binding.tvWarning.visibility = View.VISIBLE
        } else {
            val newFileName = TextViewUtil.safeGetText(binding.editText)
            // Requires configure to have set a file that has a parent directory. Otherwise these
            // non-null assertions throw.
            val oldFileValue = oldFile!!
            val parentFile = oldFile!!.parentFile!!
            // With parent /x/rec and name Notes, "/x/rec/Notes" is passed in, and whatever path
            // comes back becomes newFile.
            val newFilenameWithIndex = FileConfigManager.getUniqueFolderFilePath(parentFile.absolutePath + File.separator + newFileName)
            val newFile = File(newFilenameWithIndex)
            // Only add mode touches the disk here. In rename mode the callback alone receives the
            // old and new files.
            if(this.operate == FolderOperateDialogOperate.ADD_FOLDER){
                //创建文件夹
                FileUtils.createFolder(newFile)
                // Clears the highlight state on the optional item, then persists the result only
                // if the call returned a non-null item.
                fileExtItem?.let {
                    val setHighLightFileExtItem = it.setFileHighLightState(false)
                    setHighLightFileExtItem?.let {  tempItem ->
                        tempItem.update()
                    }
                }
            }
            SoftKeyboardUtil.hideSoftKeyboardInBackground(themeContext, binding.editText)
            this.callback?.onFolderOperated(operate,oldFileValue, newFile)
            dismiss()
        }
    }

    /**
     * Resets the warning and the input so the next show starts clean. setText("") also fires
     * onTextChanged, which hides the clear button.
     */
    override fun dismiss() {
        super.dismiss()
        binding.tvWarning.text = ""
        binding.tvWarning.visibility = View.GONE
        binding.editText.setText("")
    }

    /**
     * Stores the state that show reads, then shows the dialog. That is why the state is assigned
     * before showDialogSafely.
     */
    fun configure(
        callback: FolderOperateDialogCallback,
        file: File,
        operate: FolderOperateDialogOperate
    ):FolderOperateDialog {
        this.operate = operate
        this.oldFile = file
        this.callback = callback
        this.showDialogSafely()
        return this
    }

    fun setFileExtItem(fileExtItem: FileExtItem):FolderOperateDialog {
        this.fileExtItem = fileExtItem
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LOG.e(tag, "onCreate")

        binding = DialogFolderOperateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The dialog closes only through its buttons, a confirm or an explicit dismiss.
        setCanceledOnTouchOutside(false)

        addTextWatcher()
        setClickListeners()
    }

    /**
     * Runs on every edit, including the programmatic setText calls in show and dismiss.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        if (TextUtils.isEmpty(charSequence)) {
            binding.btnClear.visibility = View.GONE
        } else {
            binding.btnClear.visibility = View.VISIBLE
        }

        val isFileNameValid = validateFileName(charSequence.toString())
        binding.btnRight.isEnabled = isFileNameValid
    }

    override fun afterTextChanged(editable: Editable) {

    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    @Deprecated("请调用带参的 onShow()")
    override fun show() {
        super.show()
        LOG.e(tag, "show")

        // The field is prefilled with the reference file's name in both modes.
        oldFile?.let {
            binding.editText.setText(it.name)
        }

        if(operate == FolderOperateDialogOperate.RENAME_FOLDER){
            binding.tvTitle.setText(R.string.rename)
        }else{
            binding.tvTitle.setText(R.string.add_folder)
        }

        binding.editText.setMaxLengthEditTextListener(object : MaxLengthEditText.MaxLengthEditTextListener {
            override fun onMaxLengthReached(maxLength: Int) {
                ToastUtils.showNonBlankText(themeContext.getString(R.string.reach_maximum_char))
            }
        })

        // Forces the confirm button on after the prefill, whatever the validation run by setText
        // decided.
        binding.btnRight.isEnabled = true// rename default name to old file name is ok
        // 显示软键盘
        ThreadPoolWrapper.postToMainThreadDelayed({
            SoftKeyboardUtil.showSoftKeyboardInBackground(themeContext, binding.editText)
            binding.editText.setSelection(binding.editText.length())// move cursor to end
        }, 100)
    }
}
