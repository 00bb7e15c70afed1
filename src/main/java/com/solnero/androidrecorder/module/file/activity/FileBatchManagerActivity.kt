/*
 * Shows the entries of one folder as a selectable list. From there the user can delete the
 * selected entries after a storage permission check and a confirmation, and can play audio items
 * inline. The folder name comes from an intent extra in initData. initRequest then loads that
 * folder's subfolders and files through dbUtil, using the app's current sort style. The adapter
 * holds the items and their selection, and onSelectAllChanged copies that state to the select-all
 * icon, the title text and the delete button. Playback runs through playModel, whose callbacks set
 * each item's playing flag and position and refresh the list.
 */
package com.solnero.androidrecorder.module.file.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.ActivityFileBatchManagerBinding
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.music.FilePlayModel
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.file.adapter.FileBatchManagerAdapter
import com.solnero.androidrecorder.module.file.statistic.reportFileBatchManagerAnalysis
import com.solnero.androidrecorder.module.file.util.FileBatchManagerDbUtil
import com.solnero.androidrecorder.util.ClickUtils
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.isActivityAlive
import com.solnero.androidrecorder.util.file.FileUtils
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.toast.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.abs

class FileBatchManagerActivity : BaseActivity(), FileBatchManagerAdapter.FileBatchManagerAdapterCallback,
    FilePlayModel.FilePlayModelCallback {
    private val TAG = "FileBatchManagerActivity"
    private lateinit var binding: ActivityFileBatchManagerBinding
    private val adapter = FileBatchManagerAdapter(this)
    private val dbUtil = FileBatchManagerDbUtil()
    /**
     * Null when the intent has no "key.data" extra; it is passed unchanged to
     * listThisFolderSubFiles.
     */
    private var curFolderName: String? = null
    /**
     * Receives this activity, which implements FilePlayModelCallback, so onPlay, onStop and
     * onProgress below are driven by it.
     */
    private val playModel = FilePlayModel(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFileBatchManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initData must run before initRequest, because the request reads curFolderName. initView
        // must also run first so the adapter is attached and binding is ready for
        // onSelectAllChanged.
        initData()
        initView()
        initRequest()
    }


    override fun initData() {
        curFolderName = intent.getStringExtra("key.data")
        LOG.e(TAG, "mCurFolderName $curFolderName")
    }

    override fun initView() {
        binding.btnTitleBarCancel.setOnClickListener {
            onBackPressed()
            reportFileBatchManagerAnalysis(
                this,
                R.string.statistic_title_file_manager,
                R.string.statistic_cancel
            )
        }
        setupRecyclerView(this, binding.recyclerView)
        binding.titleBarSelectAll.setOnClickListener {
            val list = adapter.list
            // With no items, a tap toggles nothing and sends no report.
            if (list.isNullOrEmpty()) {
                return@setOnClickListener
            }
            if (adapter.isAllSelected()) {
                adapter.deselectAll()
                reportFileBatchManagerAnalysis(
                    this,
                    R.string.statistic_title_file_manager,
                    R.string.statistic_select_all_cancel
                )
            } else {
                adapter.selectAll()
                reportFileBatchManagerAnalysis(
                    this,
                    R.string.statistic_title_file_manager,
                    R.string.statistic_select_all
                )
            }
            // Refreshes the header from the adapter's state after the toggle, not from the branch
            // that was taken.
            onSelectAllChanged(adapter.isAllSelected())
        }
        binding.btnDelete.setOnClickListener {
            // A quick repeated tap is ignored so the dialog is not opened twice.
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            val list = adapter.getSelectedItems()
            if (list.isNullOrEmpty()) {
                ToastUtils.showNonBlankText(getString(R.string.toast_please_sel_del_file))
                return@setOnClickListener
            }
            // The dialog and the delete report both wait until the storage permission callback
            // runs.
            permissionCheckModel.requestStoragePermissions(this) {
                showDeleteDialog()
                reportFileBatchManagerAnalysis(
                    this,
                    R.string.statistic_title_file_manager,
                    R.string.statistic_delete
                )
            }
        }
    }

    private fun setupRecyclerView(context: Context, recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    override fun onSelectAllChanged(isSelectAll: Boolean) {
        if (isSelectAll) {
            binding.imgSelectAll.setImageResource(R.drawable.ico_file_selected)
        } else {
            binding.imgSelectAll.setImageResource(R.drawable.ico_file_unselected)
        }
        // For example, 3 selected items fill format_selected_count with 3, while 0 shows the
        // select_file prompt instead.
        val count = adapter.getSelectedCount()
        if (count == 0) {
            binding.titleBarText.text = getString(R.string.select_file)
        } else {
            binding.titleBarText.text = String.format(getString(R.string.format_selected_count), count)
        }
        adapter.hasSelectedFolder()
        val mList = adapter.getSelectedItems()
        // Delete is enabled only while at least one item is selected.
        binding.btnDelete.isEnabled = !mList.isNullOrEmpty()
    }

    override fun initRequest() {
        super.initRequest()
        // Tied to this activity's lifecycle. The adapter update is switched to the main thread
        // because it touches views.
        lifecycleScope.launch {
            val style = ProfileApp.getInstance().enFileSortStyle
            val result = dbUtil.listThisFolderSubFiles(style,curFolderName)
            withContext(Dispatchers.Main) {
                adapter.setItems(result.folderList, result.fileList)
                // Each load starts with nothing selected, and the header is reset to match a count
                // of zero.
                adapter.deselectAll()
                onSelectAllChanged(false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 is handled. Both an OK and a canceled result close this screen,
        // and any other result code leaves it open.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                onBackPressed()
            }
        }
    }

    /**
     * Reads the selection inside the coroutine. A database folder is removed through
     * deleteDbFolder with a File for its path. A plain file has its file on disk deleted and then
     * its database record.
     */
    private fun deleteSelectedFiles() {
        lifecycleScope.launch {
            val list = adapter.getSelectedItems()
            list.forEach { playInfo ->
                if (playInfo.isDbFolder) {
                    val el = File(playInfo.filePath)
                    FileExtItemDbUtil.deleteDbFolder(el)
                } else {
                    FileUtils.deleteFile(playInfo.filePath)
                    FileExtItemDbUtil.delete(playInfo)
                }
            }
            // After the deletions, the items are dropped from the list, a local delete broadcast
            // is sent and a success toast is shown.
            adapter.removeItems(list)
            LocalBroadCastUtil.sendDeleteItemBroadCast()
            ToastUtils.showFilteredText(getString(R.string.toast_delete_success))
        }
        onBackPressed()
    }


    private fun showDeleteDialog() {
        if (!isActivityAlive(this)) {
            return
        }
        // The confirm button starts the deletion, the cancel button does nothing here, and a touch
        // outside the dialog does not dismiss it.
        OkCancelDialog(this).setContent(
            getString(R.string.dialog_delete_selected_files_and_folders)
        ).setLeftBtnText(
            getString(
                R.string.cancel
            )
        ).setRightBtnText(getString(R.string.ok)).setCallback(object :
                OkCancelDialog.OkCancelDialogCallback {
                override fun onRightClick() {
                    deleteSelectedFiles()
                }

                override fun onLeftClick() {

                }
            }).apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    override fun onPlay(fileItem: FileExtItem, index: Int) {
        fileItem.isPlaying = true
        adapter.notifyDataSetChanged()
    }

    override fun onStop(fileItem: FileExtItem, index: Int) {
        fileItem.isPlaying = false
        adapter.notifyDataSetChanged()
    }

    override fun onProgress(fileItem: FileExtItem, curTime: Long, index: Int) {
        // Skips small moves to limit list redraws. For example, with curPos 1000, a curTime of
        // 1400 differs by 400 and is ignored, while 1600 differs by 600, so it is stored and only
        // that row is refreshed.
        if (abs(curTime - fileItem.curPos) > 500) {
            fileItem.curPos = curTime
            adapter.notifyItemChanged(index, fileItem)
        }
    }

    override fun onSeekChanged(fileItem: FileExtItem, progress: Int) {
        // Turns a percentage into a seek position: audioLength times progress, divided by 100,
        // then by 1000.0. For example, 120000 at 25 percent gives 30000, which becomes 30.0.
        val realTime = fileItem.audioLength * progress / 100 / 1000.0
        playModel.seek(realTime.toFloat())

    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the screen leaves the foreground.
        if (playModel.isPlaying()) {
            playModel.stop()
        }
    }

    override fun onPlayClick(item: FileExtItem, position: Int) {

        // Tapping the item that is playing stops it. Tapping any other item first stops whatever
        // is playing, so at most one item plays from this screen at a time.
        permissionCheckModel.requestStoragePermissions(this) {
            if (item.isPlaying) {
                playModel.stop()
            } else {
                if (playModel.isPlaying()) {
                    playModel.stop()
                }
                playModel.play(item, position)
            }

        }
    }
}
