/*
 * Shows the video editing SDK's saved drafts in a list and lets the user open, delete or export
 * each one. initData loads SdkEntry.getDraftList into draftList, which the adapter shares, and
 * each delete reloads it. The tapped draft is kept in currentDraft and used by the menu, edit,
 * export and after-save prompts. Edits come back through onActivityResult and exports through
 * exportListener; on Android Q and later both results are copied on a worker thread by
 * copyVideoToDraftDir, which reports to handler on the main thread. After a save the user may
 * delete the draft, and other screens are told through LiveEventBus to refresh.
 */
package com.solnero.androidhudunvideo.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.util.FileUtil
import com.welbetec.framekt.util.PermissionUtils
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.databinding.ActivityDraftsBinding
import com.solnero.androidhudunvideo.db.AppDatabase
import com.solnero.androidhudunvideo.ktx.showToast
import com.solnero.androidhudunvideo.model.entity.AuthorityEntity
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.model.entity.Video
import com.solnero.androidhudunvideo.sdk.rd.ActivityResultHandlerManager
import com.solnero.androidhudunvideo.sdk.rd.RdProSdkStart
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.ui.adapter.DraftsAdapter
import com.solnero.androidhudunvideo.ui.adapter.OnItemClickListener
import com.solnero.androidhudunvideo.ui.view.ResourceMenuDialog
import com.solnero.androidhudunvideo.util.MediaUtil
import com.solnero.androidhudunvideo.util.ProjectPermission
import com.solnero.androidhudunvideo.util.ShowDialog
import com.solnero.androidhudunvideo.view.binding.bindNotQuickClick
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelvovik.api.IShortVideoInfo
import com.pelvovik.api.SdkEntry
import com.alvaza.BaseVirtual
import com.alvaza.exception.InvalidArgumentException
import com.alvaza.listener.ExportListener
import java.io.File

/**
 * Has no view model of its own, since createViewModel returns null; all state lives in the fields
 * below.
 */
class DraftsActivity : BaseActivity<BaseViewModel, ActivityDraftsBinding>() {

    /**
     * The draft the user last tapped. The menu callbacks, exportDraft and the after-save prompts
     * read it with !!, so it must be set before any of them runs; the prompts set it back to null
     * once the user answers.
     */
    private var currentDraft: IShortVideoInfo? = null

    override fun getLayoutId(): Int? = R.layout.activity_drafts

    override fun createViewModel(): BaseViewModel? = null

    override fun getPageName(): String = "草稿箱"

    /**
     * Views are set up here; initData is called separately to fill the list.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initInfo()
    }

    /**
     * The adapter is handed this same list object, so initData changes it in place and then calls
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    private val draftList = java.util.ArrayList<IShortVideoInfo>()
    private val draftsAdapter: DraftsAdapter by lazy {
        DraftsAdapter(this, draftList)
    }

    /**
     * Passed to SdkEntry.onEditDraft and compared in onActivityResult, so both places must use
     * this one value.
     */
    private val editRequestCode = 500
    /**
     * Created once and reused; each menu opening installs a new click listener, which replaces the
     * one from the last draft.
     */
    private val resourceMenuDialog: ResourceMenuDialog by  lazy {
        ResourceMenuDialog(this, true)
    }

    /**
     * Tells handler what a successful copy was for: true means it came from an export and the copy
     * is recorded in the app database, false means it came from an edit result and is added to the
     * media store.
     */
    private var isSavedToMedia = false


    /**
     * The Handler is built on the thread that constructs the activity, so copyVideoToDraftDir's
     * worker thread uses it to get back to the UI. Message 0 means the target file already
     * existed, 1 means the copy worked with obj holding the source path, and 3 means the copy
     * failed.
     */
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Closes the loading dialog that copyVideoToDraftDir opened, whatever the outcome.
            getLoadingDialog().dismiss()
            when (msg.what) {
                0 ->//已经保存到相册
                    this@DraftsActivity.showToast(getString(R.string.saved_to_gallery))
                1 -> {
                    // obj is the source path, so the copy's path is rebuilt from its file name
                    // with the same directory choice that copyVideoToDraftDir made.
                    if (isSavedToMedia) {
                        //success
                        val file = File(msg.obj as String)

                        var filePath = ""

                        filePath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                            AppConfig.getVideoDir().toString() + File.separator + file.name
                        } else {
                            MyApplication.context.filesDir.toString() + File.separator + "solnero" + File.separator + "rec" + File.separator + "video" + File.separator + file.name
                        }
                        val newFile = File(filePath)

                        val absolutePath = newFile.absolutePath
                        // For "/x/clip.mp4" the last dot is followed by "mp4", which is saved as
                        // the type; a path with no dot gives index 0 and the whole path.
                        val index = newFile.absolutePath.lastIndexOf(".") + 1
                        var fileExtension = absolutePath.substring(index)


                        // Width, height and duration come back as strings and are turned into Ints
                        // for the Video row below.
                        val retriever = MediaMetadataRetriever()
                        retriever.setDataSource(newFile.absolutePath)
                        val width = retriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                        )
                        val height = retriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                        )
                        val videoDuration = retriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION
                        )




                        retriever.release()
                        AppDatabase.getDatabase(MyApplication.context).videoDao().insertVideo(
                            Video(name = newFile.name, path = newFile.absolutePath, size = newFile.length(), lastModified = newFile.lastModified(), width = width.toInt(), height = height.toInt(), duration = videoDuration.toInt(), type = fileExtension)
                        )



                        // After the copy is recorded, the user is asked about the draft: one
                        // callback only forgets currentDraft, the other deletes it without a
                        // toast. Both post REMOVE_ALL on the event bus.
                        ShowDialog.showPrompt(this@DraftsActivity, getString(R.string.draft_dialog_title_release), getString(R.string.cancel), getString(R.string.confirm), {
                            currentDraft = null
                            LiveEventBus.get<Any>("REMOVE_ALL").post(
                                LiveDataBusEntity.MOVE_ALL
                            )
                        }, {
                            deleteDraft(currentDraft !!,  false)
                            currentDraft = null
                            LiveEventBus.get<Any>("REMOVE_ALL").post(
                                LiveDataBusEntity.MOVE_ALL
                            )
                        })
                    } else {
                        // With MyApplication.enabled set, only VIP users get the edited video
                        // added to the media store; with it unset, every user does. REMOVE_ALL is
                        // posted in both cases.
                        if (MyApplication.enabled) {
                            if (GetLocalParam.userInfo.isUserVip) {
                                MediaUtil.insertVideoFromPath(
                                    this@DraftsActivity,
                                    getSavePath(msg.obj as String)
                                )
                            }
                        }else {
                            MediaUtil.insertVideoFromPath(
                                this@DraftsActivity,
                                getSavePath(msg.obj as String)
                            )
                        }
                        LiveEventBus.get<Any>("REMOVE_ALL").post(LiveDataBusEntity.MOVE_ALL)
                    }
                }
                3 ->
                    this@DraftsActivity.showToast(getString(R.string.export_failed))
            }
        }
    }

    /**
     * Exposes the handler so code outside the activity can post the same result messages.
     */
    fun getHandler(): Handler {
        return handler

    }

    /**
     * Keeps the file name and swaps the directory. "/a/b/clip.mp4" becomes "<export
     * dir>/clip.mp4", or "<filesDir>/solnero/rec/video/clip.mp4" when external storage is not
     * mounted.
     */
    fun getSavePath(oldPath: String): String {
        val file = File(oldPath)
        var mVideoPath = ""

        mVideoPath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            AppConfig.getVideoDir().toString()
        } else {
            MyApplication.context.filesDir.toString() + File.separator + "solnero" + File.separator + "rec" + File.separator + "video"
        }
        return mVideoPath + File.separator + file.name

    }


    /**
     * Fills draftList again from the SDK and switches between the list and the empty-state text
     * and image. A null or empty result leaves the list empty and shows the empty state.
     * deleteDraft and a cancelled activity result call this with null to refresh.
     */
    override fun initData(savedInstanceState: Bundle?) {
        draftList.clear()
        val allDrafts = SdkEntry.getDraftList(this)
        if (allDrafts != null && allDrafts.size > 0) {
            draftList.addAll(allDrafts)

            binding.recyclerDrafts.visibility = View.VISIBLE
            binding.tvDraftsNull.visibility = View.GONE
            binding.ivDraftsNull.visibility = View.GONE
        }
        if (draftList.size == 0) {

            binding.recyclerDrafts.visibility = View.GONE
            binding.tvDraftsNull.visibility = View.VISIBLE
            binding.ivDraftsNull.visibility = View.VISIBLE
        }

        // Needed because draftList was changed in place, which the adapter cannot see on its own.
        draftsAdapter.notifyDataSetChanged()
    }

    private fun initInfo() {

        // Starts the SDK helper when the screen opens; the empty-state click calls start again to
        // reach selectMedia.
        RdProSdkStart.start(this)


        // The empty-state text also starts a new project. Once storage permission is held it opens
        // media selection; if not, an explanation dialog requests the permission, and the user
        // must tap again after granting it.
        binding.tvDraftsNull.bindNotQuickClick {
            SCConfig.trackClickWithProject("开始制作","草稿箱", null,"草稿箱","开始制作","草稿箱开始制作")

            val permission = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            if (PermissionUtils.hasPermissions(this, permission)) {
                RdProSdkStart.start(this).selectMedia()
            } else {
                val permissions: ArrayList<AuthorityEntity> = java.util.ArrayList()
                permissions.add(
                    AuthorityEntity(
                        AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,
                        false,
                        resources.getString(R.string.save_get_file)
                    )
                )
                ShowDialog.showAuthority(
                    this@DraftsActivity,
                    false,
                    false,
                    permissions,
                    {
                        ProjectPermission.requestPermissions(
                            this@DraftsActivity,
                            {}
                        )
                            .requestPermissions(this@DraftsActivity, permission)
                    })
            }
        }
        // A vertical, non-reversed list of drafts.
        binding.recyclerDrafts.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerDrafts.adapter = draftsAdapter

        draftsAdapter.setOnItemClickListener(object : OnItemClickListener{
            // Opens the action menu for the tapped draft rather than deleting it at once. The menu
            // is only shown once storage permission is held; otherwise permission is requested and
            // the tap does nothing more.
            override fun onItemDelete(position: Int) {
                SCConfig.trackClickWithProject("视频操作","草稿箱", null,"草稿箱","视频操作")

                val permission = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                if (!PermissionUtils.hasPermissions(this@DraftsActivity, permission)) {
                    val permissions: ArrayList<AuthorityEntity> = java.util.ArrayList()
                    permissions.add(
                        AuthorityEntity(
                            AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,
                            false,
                            resources.getString(R.string.save_get_file)
                        )
                    )
                    ShowDialog.showAuthority(
                        this@DraftsActivity,
                        false,
                        false,
                        permissions,
                        {
                            ProjectPermission.requestPermissions(
                                this@DraftsActivity
                            )
                                .requestPermissions(this@DraftsActivity, permission)
                        })
                }else {
                    // Saved before the menu opens so that onDelete, onEdit and onExport act on
                    // this draft.
                    currentDraft = draftList[position]

                    resourceMenuDialog.setOnClickResourceMenuDialog(object : ResourceMenuDialog.OnClickResourceMenuDialog{
                        override fun onClose() {
                            SCConfig.trackClick("关闭视频操作","草稿箱", null,"草稿箱","关闭视频操作")
                        }

                        override fun onDelete() {
                            // Only the confirm callback is set, and it deletes without a toast;
                            // deleteDraft then reloads the list.
                            ShowDialog.showPrompt(this@DraftsActivity, getString(R.string.draft_dialog_title), getString(R.string.cancel), getString(R.string.confirm),null , {
                                deleteDraft(currentDraft !!, false)

                            })
                        }

                        override fun onEdit() {
                            try {
                                SCConfig.trackClickWithProject("编辑","草稿箱", null,"草稿箱","编辑","草稿箱编辑")

                                // Opens the draft in the SDK editor for a result with
                                // editRequestCode. If the SDK throws InvalidArgumentException, the
                                // draft is treated as missing and removed.
                                SdkEntry.onEditDraft(this@DraftsActivity, currentDraft, true, editRequestCode)
                            } catch (e: InvalidArgumentException) {
                                e.printStackTrace()
                                handleMissingDraft(currentDraft !!)
                            }
                        }

                        override fun onExport() {
                            try {
                                SCConfig.trackClickWithProject("导出","草稿箱", null,"草稿箱","导出")

                                // Non-VIP users get a confirm dialog that leads to OpenVIPActivity
                                // with the feature and source passed as extras. VIP users export
                                // at once with no watermark.
                                if (!GetLocalParam.userInfo.isUserVip) {

                                    ShowDialog.showExportConfirm(this@DraftsActivity){
                                        val intent = Intent(this@DraftsActivity, OpenVIPActivity::class.java)
                                        intent.putExtra("hd_name", "视频导出")
                                        intent.putExtra("hd_subitem", "草稿箱-视频操作")
                                        startActivity(intent)
                                    }
                                } else {
                                    exportDraft(false)
                                }
                            } catch (e: InvalidArgumentException) {
                                e.printStackTrace()
                                handleMissingDraft(currentDraft !!)
                            }
                        }

                        override fun onRename() {

                        }

                        override fun onShare() {

                        }
                    })
                    resourceMenuDialog.show()
                    // The name is set after show, on the dialog that was just shown.
                    resourceMenuDialog.setName(currentDraft !!.name)
                }
            }

            // A plain tap goes straight to the editor, under the same storage permission rule as
            // the menu.
            override fun onItemClick(position: Int) {

                val permission = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                if (!PermissionUtils.hasPermissions(this@DraftsActivity, permission)) {
                    val permissions: ArrayList<AuthorityEntity> = java.util.ArrayList()
                    permissions.add(
                        AuthorityEntity(
                            AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,
                            false,
                            resources.getString(R.string.save_get_file)
                        )
                    )
                    ShowDialog.showAuthority(
                        this@DraftsActivity,
                        false,
                        false,
                        permissions,
                        {
                            ProjectPermission.requestPermissions(
                                this@DraftsActivity
                            )
                                .requestPermissions(this@DraftsActivity, permission)
                        })
                }else {
                    currentDraft = draftList[position]
                    try {
                        SCConfig.trackClickWithProject("视频","草稿箱", null,"草稿箱","视频","草稿箱编辑")

                        SdkEntry.onEditDraft(this@DraftsActivity, currentDraft, true, editRequestCode)
                    } catch (e: InvalidArgumentException) {
                        e.printStackTrace()
                        handleMissingDraft(currentDraft !!)
                    }
                }

            }
        })

    }

    /**
     * Deletes through the SDK and then always reloads the list, whether or not the delete worked.
     * isShow only controls the success or failure toast; every caller in this class passes false.
     */
    private fun deleteDraft(info: IShortVideoInfo, isShow: Boolean) {
        val result = SdkEntry.deleteDraft(this, info)
        if (isShow) {
            val resultString =
                if (result) getString(R.string.delete_the_succeed) else getString(R.string.delete_failed)
            showToast(resultString)
        }
        initData(null)

    }

    /**
     * Used when the SDK rejects a draft: tells the user the draft is gone and removes its entry
     * with no second toast.
     */
    private fun handleMissingDraft(info: IShortVideoInfo) {
        val hintMsg = getString(R.string.somethingNotExits)
        Toast.makeText(this, hintMsg, Toast.LENGTH_SHORT).show()
        deleteDraft(info, false)
    }

    /**
     * Receives progress from the SDK export started in exportDraft. It builds its own progress
     * dialog and keeps the target path that exportDraft stores in exportPath.
     */
    private val exportListener = object : ExportListener {
        lateinit var dialog : Dialog
        private var progressBar: ProgressBar? = null
        lateinit var cancelTextView : TextView
        var exportPath = ""

        // Clears any earlier cancel request before the new export starts.
        override fun onExportStart() {
            isExportCancelled = false
            dialog = Dialog(this@DraftsActivity, R.style.dialog_style)
            val layoutInflater = LayoutInflater.from(this@DraftsActivity)
            val view: View = layoutInflater.inflate(R.layout.dialog_progress_view, null)
            progressBar = view.findViewById(R.id.export_progress)
            cancelTextView = view.findViewById<View>(R.id.tv_cancel) as TextView

            // Cancel asks the SDK to stop and sets the flag that onExporting checks.
            cancelTextView.setOnClickListener{
                com.dalrivio.lite.api.SdkEntry.cancelExport()
                isExportCancelled = true
                dialog.dismiss()
            }

            // The dialog cannot be dismissed with the back key, so the cancel text is the only way
            // the user can stop the export.
            dialog.setCancelable(false)
            dialog.setContentView(view)
            dialog.show()
            val windowManager = windowManager
            val display = windowManager.defaultDisplay
            val lp = dialog.window!!.attributes
            // The dialog is 80% of the display width, so a 1080 px screen gives 864 px.
            lp.width = (display.width * 0.8).toInt() //设置宽度
            dialog.window!!.attributes = lp
        }


        // Returning false tells the SDK to stop. The cancel flag is read only when the progress
        // bar exists, and it is cleared once used so that it stops just this export.
        override fun onExporting(progress: Int, maxProgress: Int): Boolean {
            if (progressBar != null) {
                progressBar!!.max = maxProgress
                progressBar!!.progress = progress
                if (isExportCancelled){
                    isExportCancelled = false
                    return false
                }
            }

            return true
        }

        override fun onExportEnd(resultCode: Int, quality: Int, info: String?) {
            dialog.dismiss()
            // Any code at or above RESULT_SUCCESS counts as success. The exported file is always
            // added to the media store first.
            if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                // 导出的视频保存到相册
                MediaUtil.insertVideoFromPath(this@DraftsActivity, this.exportPath)
                // On Q and later the file is copied on a worker thread and handler does the
                // database insert and the prompt. Older versions do both here on the main thread,
                // using the exported file's own path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    isSavedToMedia = true
                    copyVideoToDraftDir(this.exportPath)
                } else {

                    //success
                    val file = File(this.exportPath)
                    val absolutePath = file.absolutePath
                    val index = file.absolutePath.lastIndexOf(".") + 1
                    var fileExtension = absolutePath.substring(index)


                    val retriever = MediaMetadataRetriever()
                    retriever.setDataSource(file.absolutePath)
                    val width = retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                    )
                    val height = retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                    )
                    val videoDuration = retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_DURATION
                    )




                    retriever.release()
                    AppDatabase.getDatabase(MyApplication.context).videoDao().insertVideo(
                        Video(name = file.name, path = file.absolutePath, size = file.length(), lastModified = file.lastModified(), width = width.toInt(), height = height.toInt(), duration = videoDuration.toInt(), type = fileExtension)
                    )


                    ShowDialog.showPrompt(this@DraftsActivity, getString(R.string.draft_dialog_title_release), getString(R.string.cancel), getString(R.string.confirm), {
                        currentDraft = null
                        LiveEventBus.get<Any>("REMOVE_ALL").post(
                            LiveDataBusEntity.MOVE_ALL
                        )
                    }, {
                        deleteDraft(currentDraft !!, false)
                        currentDraft = null
                        LiveEventBus.get<Any>("REMOVE_ALL").post(
                            LiveDataBusEntity.MOVE_ALL
                        )
                    })
                }

            } else if (resultCode != BaseVirtual.WHAT_EXPORT_CANCEL) {

                this@DraftsActivity.showToast(getString(R.string.exportFailed) + resultCode)
            }
        }


    }

    /**
     * Shared by the cancel click and onExporting. Declared on the activity so that both the
     * listener object and its click lambda can reach it.
     */
    private var isExportCancelled = false

    /**
     * The path returned by the SDK is stored on the listener for onExportEnd to read. Any
     * exception here is treated as a missing draft: it is deleted, forgotten, and the user is told
     * the file does not exist.
     */
    private fun exportDraft(withWatermark: Boolean) {
        try {
            val dstPath =
                SdkEntry.onExportDraft(this, currentDraft, exportListener, withWatermark)
            exportListener.exportPath = dstPath
        } catch (e: Exception) {

            deleteDraft(currentDraft!!,  false)
            currentDraft = null
            showToast(getString(R.string.file_there_is_no_toast))
        }
    }

    /**
     * Handles results only when the result is RESULT_OK and data is not null. A cancel reloads the
     * draft list; any other outcome does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == editRequestCode) {
                val result = data.getStringExtra("edit_result")
                // An empty or missing edit_result is ignored.
                if (!TextUtils.isEmpty(result)) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // The copy of an edit result goes to the media-store branch of handler,
                        // not the database branch.
                        isSavedToMedia = false
                        copyVideoToDraftDir(result.toString())
                    }else {
                        if (MyApplication.enabled) {
                            if (GetLocalParam.userInfo.isUserVip) {
                                MediaUtil.insertVideoFromPath(
                                    this,
                                    result.toString()
                                )
                            }
                        }else {
                            MediaUtil.insertVideoFromPath(
                                this,
                                result.toString()
                            )
                        }
                    }
                    // If a draft was being edited, the recorder list is told to refresh and the
                    // user may delete the draft. If not, the result string is shown as a toast.
                    if (currentDraft != null) {
                        LiveEventBus.get<Any>("RecorderCode").post(
                            LiveDataBusEntity.REFRESH_LIST_VIDEO
                        )
                        ShowDialog.showPrompt(this@DraftsActivity, getString(R.string.draft_dialog_title_release), getString(R.string.cancel), getString(R.string.confirm), {
                            currentDraft = null

                        }, {
                            deleteDraft(currentDraft !!, false)
                            currentDraft = null
                        })

                    } else {
                        Toast.makeText(this, result, Toast.LENGTH_LONG).show()
                    }
                }

            } else {
                // All other request codes go to a new manager, which must have registerHandlers
                // called before it can dispatch the result.
                val activityResultHandlerManager = ActivityResultHandlerManager()
                activityResultHandlerManager.registerHandlers()
                activityResultHandlerManager.onActivityResult(
                    this@DraftsActivity,
                    requestCode,
                    resultCode,
                    data
                )
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {

            initData(null)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result on to PermissionUtils; the spread copies permissions into the
        // Array<String> that it takes.
        PermissionUtils.onRequestPermissionsResult(
            this,
            requestCode,
            arrayOf(*permissions),
            grantResults
        )
    }

    /**
     * Shows the loading dialog, then copies on a new thread into the export directory, or into
     * filesDir/solnero/rec/video when external storage is not mounted. The result is reported to
     * handler as message 0, 1 or 3.
     */
    fun copyVideoToDraftDir(oldPath : String) {
        // Shown on the caller's thread before the worker starts; handler dismisses it whatever
        // message arrives.
        getLoadingDialog().show()
        Thread( Runnable{
            var filePath = ""
            val file = File(oldPath)
            filePath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                AppConfig.getVideoDir().toString()
            }else {
                MyApplication.context.filesDir.toString() + File.separator + "solnero" + File.separator + "rec" + File.separator + "video"
            }

            val newFile = File(filePath+ File.separator + file.name)
            // An existing file with the same name is never overwritten; message 0 is sent and
            // nothing is copied.
            if (newFile.exists()){
                handler.sendEmptyMessage(0)
                return@Runnable
            }

            val newDir = File(filePath)
            // Creates the target directory and any missing parents before the copy.
            if (!newDir.exists()) {
                newDir.mkdirs()
            }
            if (FileUtil.copyFile(oldPath, filePath + File.separator + file.name)){

                val message = Message()
                // The source path is sent, not the target path, and handler rebuilds the target
                // path from the file name.
                message.obj = oldPath
                message.what = 1
                handler.sendMessage(message)


            }else {
                handler.sendEmptyMessage(3)
            }
        }).start()
    }
}
