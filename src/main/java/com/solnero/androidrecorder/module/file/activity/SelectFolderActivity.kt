/*
 * Lets the user pick a destination folder for a batch of file items handed over through a global
 * cache, and moves the items there as soon as a non-root folder is tapped. onCreate runs initData,
 * initView and initRequest in that order. initRequest opens the root, and every folder that is
 * opened goes through onFolderSelected. That method loads the folder's subfolders and files in a
 * coroutine and switches the title bar and create-folder button between root and folder modes.
 * Going back from any folder returns straight to the root. The move model reports back through
 * onMoveResult, which sets the activity result and finishes; new folders come from the injected
 * dialog via onFolderOperated.
 */
package com.solnero.androidrecorder.module.file.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.GlobalCacheManager
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.ActivitySelectFolderBinding
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.module.file.adapter.SelectFolderAdapter
import com.solnero.androidrecorder.module.file.statistic.reportFileBatchManagerAnalysis
import com.solnero.androidrecorder.module.file.util.SelectFolderDbUtil
import com.solnero.androidrecorder.module.main.util.file.FileBatchMoveModel
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.view.dialog.FolderOperateDialog
import com.solnero.androidrecorder.view.dialog.FolderOperateDialog.FolderOperateDialogOperate
import com.solnero.androidrecorder.view.recycleview.divider.NoLastDividerItemDecoration
import com.solnero.androidrecorder.view.toast.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 选择文件移动目标文件夹的界面。
 */
@AndroidEntryPoint
class SelectFolderActivity : Hilt_SelectFolderActivity(),
    SelectFolderAdapter.MoveToSelectAdapterCallback,
    FileBatchMoveModel.FileBatchMoveCallback,
    FolderOperateDialog.FolderOperateDialogCallback {
    /**
     * Inflated in onCreate, so no view access may happen before that point.
     */
    private lateinit var selectFolderBinding: ActivitySelectFolderBinding

    // 文件(夹)列表
    private var folderAdapter: SelectFolderAdapter? = null

    // 最初打开的文件夹名
    private var initialFolderName: String? = null

    // 当前所在文件夹名
    private var currentFolderName: String? = null

    // 是否是从根目录打开
    private var isInitialRoot = false
    private var isCurrentRoot = false // 是否在根目录中

    private val logTag = "SelectFolderActivity"

    /**
     * The order matters: initData fills pendingItems and initialFolderName before initRequest
     * opens the root, and initView must create the adapter before onFolderSelected fills it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectFolderBinding = ActivitySelectFolderBinding.inflate(layoutInflater)
        setContentView(selectFolderBinding.getRoot())
        initData()
        initView()
        initRequest()
    }

    /**
     * At the root the default back handling closes the screen; inside a folder it returns to the
     * root instead of closing.
     */
    override fun onBackPressed() {
        if (FileExtItemDbUtil.isRootFolder(currentFolderName)) {
            super.onBackPressed()
        } else {
            navigateUpFolder()
        }
    }

    override fun initRequest() {
        super.initRequest()
        loadRootFolder()
    }

    /**
     * The "key.arg" entry is removed from the cache, so it is taken only once; if it is absent,
     * pendingItems stays empty and tapping a folder only opens it without moving anything.
     */
    override fun initData() {
        initialFolderName = intent.getStringExtra("key.data")
        // 获取传递的参数
        val obj = GlobalCacheManager.getInstance().remove("key.arg")
        if (obj != null) {
            // Unchecked cast; the elements are copied into pendingItems, which this activity owns
            // from here on.
            val items = obj as ArrayList<FileExtItem>
            pendingItems.addAll(items)
        }
        LOG.e(logTag, "mCurFolderName $initialFolderName")
    }

    override fun initView() {
        selectFolderBinding.titleBar.titleBarText.text =
            getString(R.string.move_to)
        selectFolderBinding.titleBar.tvBtnTitleBarRight.text =
            getString(R.string.cancel)
        selectFolderBinding.titleBar.btnTitleBarRight
            .setOnClickListener { v: View? ->
                if (FileExtItemDbUtil.isRootFolder(currentFolderName)) {
                    // 文件根目录操作“取消”的埋点
                    reportFileBatchManagerAnalysis(
                        this@SelectFolderActivity,
                        R.string.statistic_title_folder,
                        R.string.statistic_cancel
                    )
                } else {
                    // 文件将移动到的文件夹里操作“取消”的埋点
                    reportFileBatchManagerAnalysis(
                        this@SelectFolderActivity,
                        R.string.statistic_title_move,
                        R.string.statistic_cancel
                    )
                }
                // Calls the superclass back handling directly, skipping this class's override, so
                // Cancel closes the screen from any folder level instead of returning to the root.
                super@SelectFolderActivity.onBackPressed()
            }

        // 文件夹列表
        setupRecyclerView(this, selectFolderBinding.recyclerView)
        selectFolderBinding.btnCreateFolder.setOnClickListener { v: View? ->
            // 创建新文件夹
            showCreateFolderDialog()
        }

        // 是否从根目录打开
        isInitialRoot = FileExtItemDbUtil.isRootFolder(initialFolderName)
        isCurrentRoot = FileExtItemDbUtil.isRootFolder(currentFolderName)
        selectFolderBinding.titleBar.btnTitleBarBack.setOnClickListener(
            View.OnClickListener { v: View? -> onBackPressed() })
    }

    /**
     * The adapter receives this activity as its callback, so taps on a folder row arrive in
     * onFolderSelected.
     */
    private fun setupRecyclerView(context: Context, recyclerView: RecyclerView) {
        folderAdapter = SelectFolderAdapter(context, this)
        recyclerView.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL,
            false
        )
        val dividerDecoration =
            NoLastDividerItemDecoration(context, LinearLayoutManager.VERTICAL)
        // The custom divider drawable is applied only when the resource resolves to a non-null
        // drawable.
        ContextCompat.getDrawable(context, R.drawable.divider_move_to_folder_dialog)
            ?.let { dividerDecoration.setDrawable(it) }
        recyclerView.addItemDecoration(dividerDecoration)
        recyclerView.adapter = folderAdapter
    }

    /**
     * Opens a synthetic root item; used for the first load, for navigating up and after a folder
     * is created.
     */
    private fun loadRootFolder() {
        val fileItem = FileExtItem.createRootFolder()
        onFolderSelected(fileItem)
    }

    override fun onFolderSelected(item: FileExtItem) {
        // The folder name is derived from the item's file path; the title shown here is replaced
        // by the "move to" text when the root branch below runs.
        currentFolderName = FileExtItemDbUtil.getDbFolderName(File(item.filePath))
        selectFolderBinding.titleBar.titleBarText.text =
            currentFolderName
        currentFolderItem = item
        // The listing runs in lifecycleScope, so it is cancelled if the activity is destroyed; the
        // synchronous title and visibility switch below happens before the list arrives.
        lifecycleScope.launch {
            val folderResult =
                folderDbUtil.listThisFolderSubFiles(
                    ProfileApp.getInstance().enFileSortStyle,
                    currentFolderName
                )
            // Folders are placed before files, e.g. 2 folders and 3 files give 5 rows with both
            // folders on top.
            val subItems: MutableList<FileExtItem> = ArrayList()
            subItems.addAll(folderResult.folderList)
            subItems.addAll(folderResult.fileList)
            // The empty placeholder is toggled only when the adapter exists, so the list and the
            // placeholder stay consistent.
            if (folderAdapter != null) {
                folderAdapter!!.setItems(subItems)
                if (ListUtils.isEmpty(subItems)) {
                    selectFolderBinding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
                } else {
                    selectFolderBinding.layoutRecyclerViewEmpty.visibility = View.GONE
                }
            }
        }
        // Root mode hides the back arrow and shows the create-folder button and its divider;
        // folder mode does the reverse.
        if (FileExtItemDbUtil.isRootFolder(currentFolderName)) {
            selectFolderBinding.titleBar.titleBarText.text =
                getString(R.string.move_to)
            selectFolderBinding.titleBar.btnTitleBarBack.visibility = View.INVISIBLE
            selectFolderBinding.btnCreateFolder.visibility = View.VISIBLE
            selectFolderBinding.dividerBottomView.visibility = View.VISIBLE
        } else {
            selectFolderBinding.titleBar.btnTitleBarBack.visibility = View.VISIBLE
            selectFolderBinding.btnCreateFolder.visibility = View.GONE
            selectFolderBinding.dividerBottomView.visibility = View.GONE
            selectFolderBinding.titleBar.titleBarText.text =
                currentFolderName
            // The folder tapped is the target: the items handed over are moved into it.
            if (pendingItems.isNotEmpty()) {
                // Uses initialFolderName as the source folder name and the tapped folder's path as
                // the destination; the outcome arrives in onMoveResult.
                batchMoveModel.moveFiles(pendingItems, initialFolderName, File(item.filePath))
            }
        }
    }

    /**
     * Progress updates are ignored; this screen only reacts to the final result.
     */
    override fun onMoveProgress(progress: Float) {}
    /**
     * Both outcomes send the move broadcast and finish the activity; only the toast and the result
     * code differ.
     */
    override fun onMoveResult(
        preFolderName: String?,
        newFolderName: String?,
        result: Boolean
    ) {
        LOG.e(logTag, "onFileBatchMoveResult " + result)
        if (result) {
            // 显示移动结果
            ToastUtils.showMoveResult(true)
            LocalBroadCastUtil.sendMoveToOtherFolderBroadCast()
            setResult(RESULT_OK)
        } else {
            // On failure, initialFolderName is reset to the source folder name reported by the
            // move model.
            initialFolderName = preFolderName

            LocalBroadCastUtil.sendMoveToOtherFolderBroadCast()

            // 显示移动结果
            ToastUtils.showMoveResult(false)
            setResult(RESULT_CANCELED)
        }
        // The activity finishes after a single move attempt, whether it succeeded or failed.
        finish()
    }

    /**
     * Filled by Hilt injection and configured each time the create-folder button is pressed.
     */
    @Inject
    lateinit var mAddFolderDialog: FolderOperateDialog

    private fun showCreateFolderDialog() {
        // 创建文件夹埋点
        reportFileBatchManagerAnalysis(
            this@SelectFolderActivity,
            R.string.statistic_title_move,
            R.string.statistic_create_folder
        )
        // The new folder's location comes from FileConfigManager; passing this activity as the
        // callback routes the outcome to onFolderOperated.
        val addFolderPath: File = FileConfigManager.getAddFolderFile(this)
        mAddFolderDialog.configure(
            this, addFolderPath,
            FolderOperateDialogOperate.ADD_FOLDER
        )
    }

    /**
     * Decides the outcome from newFile alone. An already existing directory counts as success and
     * is registered in the database as well. Each success reloads the root, which is the only
     * level where the create button is shown, so the new folder appears in the list.
     */
    override fun onFolderOperated(
        operate: FolderOperateDialogOperate?,
        oldFile: File,
        newFile: File
    ) {
        if (newFile.exists()) {
            FileExtItemDbUtil.addDbFolder(newFile)
            ToastUtils.showFilteredText(getString(R.string.toast_save_success))
            loadRootFolder()
        } else {
            // mkdirs also creates missing parent directories; if it returns false, no database
            // entry is added.
            val isSuccess = newFile.mkdirs()
            if (isSuccess) {
                FileExtItemDbUtil.addDbFolder(newFile)
                ToastUtils.showFilteredText(getString(R.string.toast_save_success))
                loadRootFolder()
            } else {
                ToastUtils.showFilteredText(getString(R.string.toast_create_folder_failed))
            }
        }
    }

    /**
     * The guard makes this a no-op at the root; the name is cleared and then set again when the
     * root is reloaded.
     */
    private fun navigateUpFolder() {
        if (!FileExtItemDbUtil.isRootFolder(currentFolderName)) {
            currentFolderName = null
            loadRootFolder()
        }
    }

    /**
     * Produces the sorted folder and file lists for the folder currently shown.
     */
    private var folderDbUtil: SelectFolderDbUtil = SelectFolderDbUtil()

    // 移动操作类
    private val batchMoveModel =
        FileBatchMoveModel(this)

    /**
     * Filled once in initData and never cleared, because a move always ends the activity.
     */
    private val pendingItems: ArrayList<FileExtItem> = ArrayList()

    // 当前打开文件夹的对应的 item
    private var currentFolderItem: FileExtItem = FileExtItem.createRootFolder()
}
