/*
 * Lets a logged-in user view and edit their profile's head image, nickname, gender and birthday.
 * Views are first filled from the cached ProfileUserInfo singleton, then overwritten with server
 * base info when logged in. Dialog callbacks and the gallery result feed the submit methods. Each
 * submit checks login, subscribes to an injected request and registers the disposable with
 * addDisposable. On success the views are updated; on failure a toast is shown. The gender and
 * birthday fields hold the latest selection, so the success handlers can display it after the
 * server accepts it.
 */
package com.solnero.androidrecorder.module.login.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.enums.EnBaseInfoTitle
import com.solnero.androidrecorder.data.enums.EnGender
import com.solnero.androidrecorder.databinding.ActivityEditUserInfoBinding
import com.solnero.androidrecorder.exception.ApiException
import com.solnero.androidrecorder.exception.ApiExceptionUtil
import com.solnero.androidrecorder.function.image.BitmapUtil
import com.solnero.androidrecorder.function.image.ConvertUriToFilePath
import com.solnero.androidrecorder.function.image.setImageDefaultUrl
import com.solnero.androidrecorder.function.msg.broadcast.LoginUtil
import com.solnero.androidrecorder.module.login.dialog.EditBirthDayDialog
import com.solnero.androidrecorder.module.login.dialog.EditGenderDialog
import com.solnero.androidrecorder.module.login.dialog.EditNickNameDialog
import com.solnero.androidrecorder.module.main.fragment.EnPermissionDialogType
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.network.beans.user.UserBaseInfoBean
import com.solnero.androidrecorder.network.request.base.ProgressRxObserver
import com.solnero.androidrecorder.network.request.user.EditHeadImageReq
import com.solnero.androidrecorder.network.request.user.EditUserBaseInfoReq
import com.solnero.androidrecorder.network.request.user.EditUserNickNameReq
import com.solnero.androidrecorder.network.request.user.UserBaseInfoReq
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.view.toast.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class EditUserInfoActivity : Hilt_EditUserInfoActivity(),
    EditNickNameDialog.EditNickNameDialogCallback,
    EditGenderDialog.EditGenderDialogCallback,
    EditBirthDayDialog.EditBirthDayDialogCallback {
    /**
     * Tag for the LOG calls in the birthday callback and the gallery result handling.
     */
    private val logTag = "EditUserInfoActivity"
    private lateinit var binding: ActivityEditUserInfoBinding
    private var editNickNameDialog: EditNickNameDialog? = null
    private var genderDialog: EditGenderDialog? = null
    private var birthDayDialog: EditBirthDayDialog? = null
    /**
     * Set only by onBirthdaySelected. It is passed to the birthday dialog as its starting value
     * and shown by onBaseInfoUpdated once the server accepts the change.
     */
    private var birthday = ""
    /**
     * Starts as NULL. It is set from server or cached data in bindBasicInfo and from the dialog in
     * onGenderSelected. It is also the dialog's initial selection.
     */
    private var gender = EnGender.NULL
    /**
     * Path of the compressed copy written to filesDir in onActivityResult. The same path is
     * uploaded and then shown in ivHead on success.
     */
    private var headImagePath = ""

    @Inject
    lateinit var userBaseInfoReq: UserBaseInfoReq

    @Inject
    lateinit var editUserNickNameReq: EditUserNickNameReq

    @Inject
    lateinit var editUserBaseInfoReq: EditUserBaseInfoReq

    @Inject
    lateinit var editHeadImageReq: EditHeadImageReq

    /**
     * initView runs before initRequest, so cached profile data appears at once and the server
     * response can replace it later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditUserInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initRequest()
        initClickListener()
    }

    /**
     * Overrides a base-class hook. The base-class work runs first, then the base-info fetch is
     * attempted.
     */
    override fun initRequest() {
        super.initRequest()
        judgeCanRequestUserInfo()
    }

    override fun initView() {
        binding.titleBar.titleBarText.setText(R.string.edit_user_info)
        // A null or empty head URL leaves whatever image the layout defines.
        val imgUrl = ProfileUserInfo.getInstance().headUrl
        if (imgUrl != null && imgUrl.isNotEmpty()) {
            binding.ivHead.setImageDefaultUrl(imgUrl)
        }
        // 设置基本信息
        binding.btnEditNickName.setItemText(ProfileUserInfo.getInstance().nickname)
        val baseInfo = ProfileUserInfo.getInstance().baseInfo
        if (baseInfo != null) {
            bindBasicInfo(baseInfo)
        }

        // Only accountType 1 can change the head image and nickname. Any other value hides those
        // controls. Gender and birthday editing stay visible for every account type.
        if (ProfileUserInfo.getInstance().accountType == 1) {
            binding.btnEditHeadImg.visibility = View.VISIBLE
            binding.tvChangeImg.visibility = View.VISIBLE
            binding.btnEditNickName.visibility = View.VISIBLE
        } else {
            binding.btnEditHeadImg.visibility = View.GONE
            binding.tvChangeImg.visibility = View.GONE
            binding.btnEditNickName.visibility = View.GONE
        }
    }

    private fun initClickListener() {
        binding.titleBar.btnTitleBarBack.setOnClickListener {
            onBackClick()
        }
        binding.btnEditHeadImg.setOnClickListener {
            onEditHeadImgClick()
        }
        binding.btnEditNickName.setOnClickListener {
            onEditNickNameClick()
        }
        binding.btnEditGender.setOnClickListener {
            onGenderClick()
        }
        binding.btnEditBirthday.setOnClickListener {
            onBirthDayClick()
        }
    }

    private fun onEditHeadImgClick() {
        pickHeadImage()
    }

    private fun onEditNickNameClick() {
        showNickNameDialog()
    }

    private fun onBackClick() {
        finishActivity()
    }

    private fun onGenderClick() {
        showGenderDialog()
    }

    /**
     * The enum's int value is sent as a string, e.g. value 1 becomes "1".
     */
    override fun onGenderSelected(gender: EnGender) {
        this.gender = gender
        // 提交更新
        submitBaseInfo(EnBaseInfoTitle.gender, "" + gender.value())
    }

    private fun onBirthDayClick() {
        showBirthDayDialog()
    }

    /**
     * The dialog's time string is sent to the server unchanged and later displayed as is.
     */
    override fun onBirthdaySelected(time: String) {
        this.birthday = time
        // 提交更新
        submitBaseInfo(EnBaseInfoTitle.birthday, time)
        LOG.e(logTag, "onEditBirthDayDialogSet $time")
    }

    /**
     * The dialog is created on first use and reused afterwards. Each show call passes the current
     * birthday and this activity as the callback.
     */
    private fun showBirthDayDialog() {
        if (birthDayDialog == null) {
            birthDayDialog = EditBirthDayDialog(this)
        }
        birthDayDialog?.show(birthday, this)
    }

    private fun showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = EditGenderDialog(this)
        }
        genderDialog?.show(gender, this)
    }

    /**
     * 弹窗选择头像
     */
    private fun pickHeadImage() {
        // The gallery intent is built inside the callback passed to checkPermissions, together
        // with the storage permission list. The dialog type is set first so the permission prompt
        // matches this screen.
        permissionCheckModel.setDialogType(EnPermissionDialogType.UserInfoEdit)
        permissionCheckModel.checkPermissions(this, {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.putExtra(
                Intent.EXTRA_MIME_TYPES,
                arrayOf("image/png", "image/jpeg")
            )
            intent.type = "image/*"
            startActivityForResult(intent, PHOTO_REQUEST_GALLERY)
        }, PermissionCheckModel.getStoragePermissions())
    }

    private fun showNickNameDialog() {
        if (editNickNameDialog == null) {
            editNickNameDialog = EditNickNameDialog(this)
        }
        // The dialog is prefilled with the cached nickname, not the text currently shown on the
        // button.
        editNickNameDialog?.show(ProfileUserInfo.getInstance().nickname, this)
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * When not logged in, no request is made and the screen keeps only the cached values from
     * initView.
     */
    private fun judgeCanRequestUserInfo() {
        if (ProfileUserInfo.getInstance().isLogin) {
            requestUserBaseInfo()
        }
    }

    private fun requestUserBaseInfo() {
        val observer: ProgressRxObserver<UserBaseInfoBean> =
            object : ProgressRxObserver<UserBaseInfoBean>() {
                // The disposable is kept on the observer, so it can dispose itself after a result,
                // and also in the activity's collection.
                override fun onSubscribe(d: Disposable) {
                    this.setDisposable(d)
                    this@EditUserInfoActivity.addDisposable(d)
                    showProgress(this@EditUserInfoActivity, R.string.request_user_info_ing)
                }

                // The server's basicinfo is stored in the cache even when it is null. Views are
                // rebound only for a non-null value, so cached display stays otherwise.
                override fun onNext(userBaseInfoBean: UserBaseInfoBean) {
                    dismissProgress()
                    ProfileUserInfo.getInstance().setBaseInfo(userBaseInfoBean.basicinfo)
                    val basicinfo = userBaseInfoBean.basicinfo
                    if (basicinfo != null) {
                        bindBasicInfo(basicinfo)
                    }
                    this.dispose()
                }

                override fun onError(e: Throwable) {
                    dismissProgress()
                    val exception = ApiExceptionUtil.toAppException(e)
                    // Errors with code -25001 are silent. Every other error shows its message if
                    // it is not blank.
                    if (exception.code != -25001) {
                        ToastUtils.showNonBlankText(exception.message)
                    }
                    this.dispose()
                }

                override fun onComplete() {}
            }
        // Subscribing starts the request. Progress is shown from onSubscribe.
        userBaseInfoReq.getUserBaseInfo().subscribe(observer)
    }

    override fun onNickNameSubmitted(nickName: String) {
        submitNickNameUpdate(nickName)
    }

    private fun submitNickNameUpdate(nickName: String) {
        // An empty message makes showNickNameError fall back to the generic failure string.
        if (!ProfileUserInfo.getInstance().isLogin) {
            // 未登录状态
            showNickNameError("")
            return
        }
        // On success the submitted nickname is displayed, not a value read back from the server.
        val disposable: Disposable =
            editUserNickNameReq.changeNickname(nickName).subscribe({
                onNickNameUpdated(nickName)
            }, {
                showNickNameError(ApiExceptionUtil.toAppException(it).message)
            })
        addDisposable(disposable)
    }

    /**
     * An empty error string shows the resource text. Anything else is shown as given.
     */
    fun showNickNameError(error: String) {
        if (TextUtils.isEmpty(error)) {
            ToastUtils.showTextResource(R.string.modify_nick_name_fail)
        } else {
            ToastUtils.showNonBlankText(error)
        }
    }

    /**
     * A login-status refresh broadcast is sent both before and after the toast and the view
     * update.
     */
    fun onNickNameUpdated(nickName: String) {
        LoginUtil.sendRefreshLoginStatusBroadcast("编辑用户昵称")
        ToastUtils.showTextResource(R.string.modify_nick_name_complete)
        binding.btnEditNickName.setItemText(nickName)
        LoginUtil.sendRefreshLoginStatusBroadcast("编辑昵称")
    }


    private fun submitHeadImageUpdate() {
        if (!ProfileUserInfo.getInstance().isLogin) {
            // 未登录状态
            showHeadImageError("")
            return
        }

        // Uploads the file path that onActivityResult set just before calling this method.
        val disposable: Disposable =
            editHeadImageReq.uploadHeadImage(headImagePath).subscribe({
                // 上传成功
                onHeadImageUpdated()
            }, {
                // 上传失败
                showHeadImageError(ApiExceptionUtil.toAppException(it).message)
            })
        addDisposable(disposable)
    }

    fun showHeadImageError(error: String) {
        if (TextUtils.isEmpty(error)) {
            ToastUtils.showTextResource(R.string.modify_head_url_fail)
        } else {
            ToastUtils.showNonBlankText(error)
        }
    }

    fun onHeadImageUpdated() {
        LoginUtil.sendRefreshLoginStatusBroadcast("编辑用户头像")
        ToastUtils.showTextResource(R.string.modify_head_url_complete)
        // Displays the local compressed file through the same loader used for the head URL.
        binding.ivHead.setImageDefaultUrl(headImagePath)
    }

    // 提交基本信息更新
    private fun submitBaseInfo(title: EnBaseInfoTitle, content: String) {
        // Same login guard as the other submits. The empty message selects the title-specific
        // failure toast.
        if (!ProfileUserInfo.getInstance().isLogin) {
            // 未登录状态
            showBaseInfoError(title, "")
            return
        }
        val disposable: Disposable =
            editUserBaseInfoReq.updateBaseInfo(title, content).subscribe({
                onBaseInfoUpdated(title)
            }, {
                // As in the other handlers, the error is passed through toAppException.
                showBaseInfoError(title, ApiExceptionUtil.toAppException(it).message)
            })
        addDisposable(disposable)
    }

    /**
     * The message is nullable here. When it is null or empty, only birthday and gender have a
     * fallback toast, and other titles show nothing.
     */
    fun showBaseInfoError(title: EnBaseInfoTitle, errorMsg: String?) {
        if (errorMsg.isNullOrEmpty()) {
            when (title) {
                EnBaseInfoTitle.birthday -> {
                    ToastUtils.showTextResource(R.string.modify_birthday_fail)
                }
                EnBaseInfoTitle.gender -> {
                    ToastUtils.showTextResource(R.string.modify_gender_fail)
                }
                else -> {}
            }
        } else {
            ToastUtils.showNonBlankText(errorMsg)
        }
    }

    /**
     * Reads the birthday and gender fields, which were set in the selection callbacks before the
     * submit. The display therefore follows the last selection made.
     */
    fun onBaseInfoUpdated(title: EnBaseInfoTitle) {
        when (title) {
            EnBaseInfoTitle.birthday -> {
                ToastUtils.showTextResource(R.string.modify_birthday_complete)
                binding.btnEditBirthday.setItemText(birthday)
            }
            EnBaseInfoTitle.gender -> {
                ToastUtils.showTextResource(R.string.modify_gender_complete)
                updateGenderText(gender.value())
            }
            else -> {}
        }
    }

    /**
     * The server gender int is mapped through EnGender.toEnum so the gender dialog opens on it.
     * The birthday string goes straight to the view without changing the birthday field.
     */
    private fun bindBasicInfo(baseInfoBean: UserBaseInfoBean.BasicinfoBean) {
        gender = EnGender.toEnum(baseInfoBean.gender)
        binding.btnEditBirthday.setItemText(baseInfoBean.birthday)
        updateGenderText(baseInfoBean.gender)
    }

    /**
     * Only the MAN and WOMAN values get a label. Any other value, such as the one for NULL, clears
     * the text.
     */
    private fun updateGenderText(genderValue: Int) {
        when {
            genderValue == EnGender.MAN.value() -> {
                binding.btnEditGender.setItemText(getString(R.string.man))
            }
            genderValue == EnGender.WOMAN.value() -> {
                binding.btnEditGender.setItemText(getString(R.string.woman))
            }
            else -> {
                binding.btnEditGender.setItemText("")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored silently. Only PHOTO_REQUEST_GALLERY is handled.
        if (resultCode == RESULT_OK) {
            var bitmap: Bitmap? = null
            when (requestCode) {
                PHOTO_REQUEST_GALLERY -> {
                    try {
                        if (data != null) {
                            val uri = data.data
                            // The content URI is resolved to a file path. That file is compressed
                            // into filesDir under a name made of the current milliseconds plus
                            // .jpg, so each pick writes a new file.
                            val photoPath =
                                ConvertUriToFilePath.getPath(this@EditUserInfoActivity, uri)
                            val filePath =
                                filesDir.toString() + File.separator + System.currentTimeMillis() + ".jpg"
                            headImagePath = BitmapUtil.compressImage(photoPath, filePath)
                            // Exceptions thrown while resolving, compressing or decoding are
                            // caught below. In that case the select-right-file toast appears and
                            // no upload starts.
                            bitmap = BitmapFactory.decodeFile(headImagePath)
                            bitmap.width
                            bitmap.height
                            submitHeadImageUpdate()
                        } else {
                            LOG.e(logTag, "onActivityResult data == null")
                            ToastUtils.showTextResource(R.string.please_select_right_file)
                        }
                    } catch (e: Exception) {
                        LOG.e(logTag, "onActivityResult " + e.message)
                        ToastUtils.showTextResource(R.string.please_select_right_file)
                    } finally {
                        // The bitmap is only decoded here and is recycled whether or not the
                        // upload began. The upload itself works from headImagePath, not from this
                        // bitmap.
                        bitmap?.recycle()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Request code passed to startActivityForResult and matched in onActivityResult.
         */
        private const val PHOTO_REQUEST_GALLERY = 1
    }

}
