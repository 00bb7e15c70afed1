/*
 * Bottom dialog offering actions on one recording. Hilt creates it with an activity context, and
 * its layout is bound through data binding to an injected FileOperateSelectModel. onCreate gives
 * the model a reference to this dialog so the model's actions can close it. show() first calls
 * super.show(), which runs onCreate on first display, and then pushes the file, VIP state and
 * folder presence into the model.
 */
package com.solnero.androidrecorder.module.main.dialog

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.DialogFileOperateSelectBinding
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.provider.TransientDataProvider
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

/**
 * 单个录音文件底部弹窗
 */
class FileOperateSelectDialog @Inject constructor(
    @ActivityContext _context: Context
) : BaseDialog(_context, R.style.bottom_dialog) {

    private lateinit var mChinaBinding: DialogFileOperateSelectBinding
    /**
     * The cast runs on first use and fails if the injected context is not a FragmentActivity.
     */
    private val fmActivity by lazy { _context as FragmentActivity }

    @Inject
    lateinit var viewModel: FileOperateSelectModel

    @Inject
    lateinit var transientDataProvider: TransientDataProvider

    @Inject
    lateinit var profileUserInfo: ProfileUserInfo    //个人信息

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()

        // This must happen before any tap reaches the model, because the model dismisses the
        // dialog through this reference.
        viewModel.setDialog(this)
        mChinaBinding = DialogFileOperateSelectBinding.inflate(layoutInflater)
        setContentView(mChinaBinding.root)
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        mChinaBinding.lifecycleOwner = fmActivity
        mChinaBinding.setModel(viewModel)
        setBottomDialog()
    }

    fun show(fileItem: FileExtItem) {
        super.show()
        viewModel.setFileItem(fileItem)
        // Written directly into the model's LiveData on every show, so the bound state reflects
        // the VIP status at display time.
        viewModel.getEnabledLiveData().value = profileUserInfo.isVip()
        // True only when at least one folder record exists.
        viewModel.setFolderExists(FileExtItemDbUtil.getFolderCount() > 0)
    }

}
