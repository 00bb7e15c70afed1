/*
 * Lets the user pick the floating-window icon: the built-in default logo, or one of their own
 * images added from the gallery. Picked file paths live in floatIcons, which is saved through
 * GetLocalParam.floatEntity each time an image is added or deleted. While the screen is not in
 * edit mode, index 0 of that list holds a placeholder tile that opens the picker. Edit mode
 * removes that tile so the adapter can mark images for deletion, and leaving edit mode puts it
 * back. Confirming saves selectedIndex as floatIndex, refreshes FloatingControlService if it is
 * running, and closes the screen.
 */
package com.solnero.androidhudunvideo.ui

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.util.PermissionUtils
import com.hd.rectificationlib.util.ConvertUriToFilePath
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.databinding.ActivitySettingCustomFloatBinding
import com.solnero.androidhudunvideo.model.entity.AuthorityEntity
import com.solnero.androidhudunvideo.model.entity.FloatEntity
import com.solnero.androidhudunvideo.service.FloatingControlService
import com.solnero.androidhudunvideo.ui.adapter.FloatPictureAdapter
import com.solnero.androidhudunvideo.ui.adapter.OnItemClickListener
import com.solnero.androidhudunvideo.util.ProjectPermission
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.androidhudunvideo.util.ShowDialog
import com.solnero.androidrecorder.module.base.activity.showToast
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CustFloatActivity : BaseActivity<BaseViewModel, ActivitySettingCustomFloatBinding>(), View.OnClickListener {

    /**
     * The single request code for the image picker. The onActivityResult parameter has the same
     * name, so that method reads this field as this.requestCode.
     */
    private val requestCode = 1

    /**
     * Settings are read once when the screen opens. Every change is written back with
     * GetLocalParam.floatEntity.
     */
    private var floatParam: FloatEntity = GetLocalParam.floatEntity

    /**
     * The list shown by the adapter. Outside edit mode, index 0 is the placeholder. The stored
     * list keeps that leading placeholder because both onActivityResult and daleteSelected save it
     * with the placeholder in place. initView adds one only when the stored list is empty.
     */
    private var floatIcons : ArrayList<String>? = null

    /**
     * 0 means the default logo is chosen. Any other value is a position in floatIcons, counted
     * with the placeholder at 0. For example, with [placeholder, a, b], image b is 2.
     */
    var selectedIndex : Int = 0

    /**
     * The adapter keeps a selections list that runs parallel to floatIcons. Every insert or
     * removal on floatIcons is matched on selections at the same index.
     */
    var pictureAdapter: FloatPictureAdapter? = null

    /**
     * In edit mode, the placeholder is taken out of floatIcons, so adapter positions move down by
     * one.
     */
    var editing = false      //是否是编辑状态

    /**
     * Marker entry kept at index 0 of floatIcons so that grid position 0 acts as the add-image
     * tile.
     */
    private var placeholder: String = ""
    override fun getLayoutId(): Int? = R.layout.activity_setting_custom_float
    /**
     * The screen has no view model. All state is held in the fields above.
     */
    override fun createViewModel(): BaseViewModel? = null

    override fun getPageName(): String {
        return "自定义悬浮"
    }

    /**
     * Builds the grid from the saved settings. It reuses the stored floatIco list when there is
     * one, so items are added to that same list.
     */
    override fun initView(savedInstanceState: Bundle?) {
        floatIcons = floatParam.floatIco
        selectedIndex = floatParam.floatIndex
        if (null == floatIcons) {
            floatIcons = ArrayList()
        }
        if (floatIcons!!.size == 0) {
            floatIcons!!.add(0, placeholder)
        }
        val permissions = arrayOf(
                WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE
        )
        // The tick on the default logo shows only when the saved index points to the default.
        if (floatParam.floatIndex == 0) {
            mBinding.cbChoose.visibility = View.VISIBLE
        } else {
            mBinding.cbChoose.visibility = View.GONE
        }
        mBinding.onback.setOnClickListener(this)
        mBinding.btnUse.setOnClickListener(this)
        mBinding.btnDelete.setOnClickListener(this)
        mBinding.select.setOnClickListener(this)
        // One unselected flag per entry, placeholder included, so selections starts the same
        // length as floatIcons.
        val selections = ArrayList<Boolean>()
        for (item in floatIcons!!) {
            selections.add(false)
        }
        // The adapter starts out of edit mode, highlighting the saved selectedIndex.
        pictureAdapter = floatIcons?.let { FloatPictureAdapter(this, selectedIndex, false, it, selections) }
        pictureAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The permission check runs on each click, so a grant made in the meantime takes
                // effect without rebuilding the screen.
                val havePermission = PermissionUtils.hasPermissions(
                        this@CustFloatActivity,
                        permissions)
                if (!editing) {
                    // Outside edit mode, position 0 is the placeholder tile. Tapping it opens a
                    // document picker limited to PNG and JPEG images.
                    if (position == 0) {
                        if (havePermission) {
                            val intent =
                                    Intent(Intent.ACTION_GET_CONTENT)
                            intent.putExtra(
                                    Intent.EXTRA_MIME_TYPES,
                                    arrayOf(
                                            "image/png",
                                            "image/jpeg"
                                    ))
                            intent.type = "image/*"
                            startActivityForResult(intent, requestCode)
                        } else {
                            // Without storage access, an explanation dialog is shown first. Its
                            // callback asks for the permissions and passes the same picker launch
                            // as the callback to ProjectPermission.
                            val permissionEntities = ArrayList<AuthorityEntity>()
                            permissionEntities.add(
                                    AuthorityEntity(
                                            AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,
                                            havePermission,
                                            resources.getString(R.string.auth_album)
                                    )
                            )
                            ShowDialog.showAuthority(
                                    this@CustFloatActivity,
                                    authorList = permissionEntities)
                            {
                                ProjectPermission.requestPermissions(
                                        this@CustFloatActivity,
                                        {
                                            val inte =
                                                    Intent(Intent.ACTION_GET_CONTENT)
                                            inte.putExtra(
                                                    Intent.EXTRA_MIME_TYPES,
                                                    arrayOf(
                                                            "image/png",
                                                            "image/jpeg"
                                                    ))
                                            inte.type = "image/*"
                                            startActivityForResult(inte, requestCode)
                                        }).requestPermissions(
                                        this@CustFloatActivity,
                                        arrayOf(WRITE_EXTERNAL_STORAGE,
                                                READ_EXTERNAL_STORAGE))
                            }
                        }
                    } else {
                        // Choosing a custom image hides the default tick. The new index is saved
                        // only when the use button is pressed.
                        selectedIndex = position
                        //隐藏默认项的对勾
                        mBinding.cbChoose.visibility = View.GONE
                        pictureAdapter?.notifyDataSetChanged()
                    }
                } else {
                    // In edit mode this method only refreshes the delete button from the adapter's
                    // selected keys. It is enabled and coloured when at least one image is marked,
                    // and greyed out otherwise.
                    val ids = pictureAdapter?.selectedKeys
                    if (ids!!.isNotEmpty()) {
                        mBinding.btnDelete.setBackgroundResource(R.drawable.app_delete_button)
                        mBinding.btnDelete.isEnabled = true
                    } else {
                        mBinding.btnDelete.setBackgroundResource(R.drawable.app_button_gray)
                        mBinding.btnDelete.isEnabled = false
                    }
                }
            }

            override fun onItemDelete(position: Int) {

            }

        })
        // Four images per row.
        mBinding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        mBinding.recyclerView.adapter = pictureAdapter

        // Tapping the default logo moves the choice back to index 0 and tells the adapter, so its
        // highlight on any custom image is cleared.
        mBinding.logoDefault.setOnClickListener {
            selectedIndex=0
            mBinding.cbChoose.visibility=View.VISIBLE
            pictureAdapter?.updateIndex(selectedIndex)
            pictureAdapter?.notifyDataSetChanged()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }


    }


    //删除选中的图片
    fun daleteSelected () {
        // Stops the deletion with a prompt when nothing is marked.
        if (pictureAdapter?.selectedKeys?.length == 0) {
            showToast("请选择您要删除的图片")
            return
        }
        // The adapter drops the marked images and returns what is left. That list has no
        // placeholder, because deletion happens in edit mode.
        floatIcons = pictureAdapter?.deleteSelected()
        editing = false
        // Putting the placeholder and its flag back at 0 restores the non-edit layout of both
        // parallel lists.
        floatIcons?.add(0, placeholder)
        pictureAdapter?.selections?.add(0, false)
        pictureAdapter?.updateIndex(0)
        // Positions have shifted after deletion, so the choice falls back to the default logo. For
        // example, [placeholder, a, b] with b chosen at 2 becomes [placeholder, b] after deleting
        // a, where 2 is out of range.
        selectedIndex = 0
        mBinding.cbChoose.visibility = View.VISIBLE
        pictureAdapter?.updateData(false, floatIcons!!)
        pictureAdapter?.notifyDataSetChanged()
        // Deleting also ends edit mode: editing is cleared above, and the same views the select
        // toggle would show are restored here.
        mBinding.tvCust.visibility = View.VISIBLE
        mBinding.llDefault.visibility = View.VISIBLE
        mBinding.btnUse.visibility = View.VISIBLE
        mBinding.btnDelete.visibility = View.GONE
        // The reset index and the shortened list are saved together, so the stored index never
        // refers to a deleted image.
        floatParam.floatIndex = 0
        floatParam.floatIco = floatIcons
        GetLocalParam.floatEntity = floatParam
        // The running service is found by its class name and told to reload the icon.
        if (ProjectUtil.isServiceRunning(this,"com.solnero.androidhudunvideo.service.FloatingControlService")){
            FloatingControlService.refresh()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (requestCode.toString() + " ") + resultCode.toString()
        // Runs only for a successful result of the picker request. Any exception on the way, such
        // as missing intent data, ends in the "choose a valid file" toast and adds nothing.
        if (resultCode == Activity.RESULT_OK) if (requestCode == this.requestCode) try {
            val uri = data!!.data //获取图片的路径：
            var str: String
            // From KitKat on, the content URI is turned into a file path by ConvertUriToFilePath.
            // Older versions use the URI's path directly.
            str = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ConvertUriToFilePath.getPath(this, uri)
            } else {
                uri!!.path!!
            }
            // The new image goes to the end of the list with an unselected flag. The list is saved
            // at once, before the user confirms a choice.
            floatIcons?.add(str)
            pictureAdapter?.selections?.add(false)
            floatParam.floatIco = floatIcons
            GetLocalParam.floatEntity = floatParam
            pictureAdapter!!.pictures = floatIcons!!
            pictureAdapter!!.notifyDataSetChanged()
        } catch (exception: Exception) {
            exception.printStackTrace()
            Toast.makeText(this, "请选择正确文件", Toast.LENGTH_SHORT).show()
        } finally {
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val permissions = arrayOf(
                WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE
        )
        // Checked once per click and shared by the use and delete branches.
        val havePermission = PermissionUtils.hasPermissions(
                this,
                permissions)
        when(v?.id) {
            R.id.onback -> {//返回
                finish()
            }
            R.id.btn_use ->{//确定使用
                // Keeping the default logo needs no storage access, so it is saved straight away.
                // A custom image needs the permission first, and the save is passed as the
                // callback to ProjectPermission after the dialog.
                if (havePermission || selectedIndex == 0) {
                    saveSelectionAndExit()
                } else {
                    val permissionEntities = ArrayList<AuthorityEntity>()
                    permissionEntities.add(
                            AuthorityEntity(
                                    AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,
                                    havePermission,
                                    resources.getString(R.string.auth_album)
                            )
                    )
                    ShowDialog.showAuthority(
                            this@CustFloatActivity,
                            authorList = permissionEntities)
                    {
                        ProjectPermission.requestPermissions(
                                this@CustFloatActivity,
                                {
                                    saveSelectionAndExit()
                                }).requestPermissions(
                                this@CustFloatActivity,
                                arrayOf(WRITE_EXTERNAL_STORAGE,
                                        READ_EXTERNAL_STORAGE))
                    }
                }
            }
            R.id.btn_delete ->{ //删除
                // Deleting also needs storage access. The same dialog flow is used, with
                // daleteSelected as the callback.
                if (havePermission) {
                    daleteSelected()
                } else {
                    val permissionEntities = ArrayList<AuthorityEntity>()
                    permissionEntities.add(
                            AuthorityEntity(
                                    AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,
                                    havePermission,
                                    resources.getString(R.string.auth_album)
                            )
                    )
                    ShowDialog.showAuthority(
                            this@CustFloatActivity,
                            authorList = permissionEntities)
                    {
                        ProjectPermission.requestPermissions(
                                this@CustFloatActivity,
                                {
                                    daleteSelected()
                                }).requestPermissions(
                                this@CustFloatActivity,
                                arrayOf(WRITE_EXTERNAL_STORAGE,
                                        READ_EXTERNAL_STORAGE))
                    }
                }

            }
            R.id.select ->{ //切换编辑状态
                // Leaving edit mode restores the placeholder and its flag at index 0, and shows
                // the choosing views again.
                if (editing) {
                    floatIcons?.add(0, placeholder)
                    pictureAdapter?.selections?.add(0, false)
                    pictureAdapter?.updateData(false, floatIcons!!)
                    pictureAdapter?.notifyDataSetChanged()
                    mBinding.tvCust.visibility = View.VISIBLE
                    mBinding.llDefault.visibility = View.VISIBLE
                    mBinding.btnUse.visibility = View.VISIBLE
                    mBinding.btnDelete.visibility = View.GONE
                } else {
                    // A size of 1 means only the placeholder is present, so there is nothing to
                    // edit. The click is tracked here because the early return skips the tracking
                    // call at the end, and editing stays unchanged.
                    if (floatIcons?.size == 1) {
                        showToast("请先添加自定义悬浮图片")
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    // Removing the placeholder and its flag together keeps the two lists aligned,
                    // and the adapter is switched into edit mode with the shortened list.
                    floatIcons?.removeAt(0)
                    pictureAdapter?.selections?.removeAt(0)
                    pictureAdapter?.updateData(true, floatIcons!!)
                    // Sets the delete button's initial state from any keys the adapter already
                    // holds as selected.
                    val ids = pictureAdapter?.selectedKeys
                    if (ids!!.isNotEmpty()) {
                        mBinding.btnDelete.setBackgroundResource(R.drawable.app_delete_button)
                        mBinding.btnDelete.isEnabled = true
                    } else {
                        mBinding.btnDelete.setBackgroundResource(R.drawable.app_button_gray)
                        mBinding.btnDelete.isEnabled = false
                    }
                    pictureAdapter?.notifyDataSetChanged()
                    mBinding.tvCust.visibility = View.GONE
                    mBinding.llDefault.visibility = View.GONE
                    mBinding.btnUse.visibility = View.GONE
                    mBinding.btnDelete.visibility = View.VISIBLE
                }
                // Flipped only after the chosen branch has finished, so the branch is picked from
                // the old state.
                editing = !editing
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result on to PermissionUtils as well as the base class.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Only the index is written here, because the icon list was already saved when it changed. The
     * service is refreshed if running, then the screen closes.
     */
    fun saveSelectionAndExit() {
        floatParam.floatIndex = selectedIndex
        GetLocalParam.floatEntity = floatParam
        if (ProjectUtil.isServiceRunning(this,"com.solnero.androidhudunvideo.service.FloatingControlService")){
            FloatingControlService.refresh()
        }
        finish()
    }



}
