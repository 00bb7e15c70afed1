/*
 * Backs a history file list: owns the HistoryFileAdapter and a FilePlayModel, and wires callbacks
 * between them when the observed lifecycle reaches ON_CREATE. Adapter events come in through those
 * callbacks and can start, stop or seek playback, toggle selection or open a review screen. Player
 * events flow back as isPlaying and curPos changes followed by adapter refreshes. Results the view
 * must act on go out through three LiveData fields: empty-list visibility, a review-start request
 * and a permission request.
 */
package com.solnero.androidrecorder.module.main.fragment

import android.content.Context
import android.view.View
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.startReviewActivityBean
import com.solnero.androidrecorder.data.ui.PermissionReqBean
import com.solnero.androidrecorder.data.usecase.FileAdapterEventUseCase
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.music.FilePlayModel
import com.solnero.androidrecorder.function.permission.PermissionUtil
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.file.inter.FileAdapterCallback
import com.solnero.androidrecorder.module.main.adapter.HistoryFileAdapter
import com.solnero.androidrecorder.module.main.statistic.trackFileOperate
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.view.toast.ToastUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainFragmentViewModel @ViewModelInject constructor(
    @ApplicationContext _context: Context,
    private val transientDataProvider: TransientDataProvider,
    val adapter: HistoryFileAdapter
) :
    BaseViewModel() {

    private val context by lazy { _context }

    /**
     * Starts as GONE and is only changed by requestHistoryFileDb.
     */
    val visibilityLiveData: MutableLiveData<Int> = MutableLiveData(View.GONE)

    val reviewActivityLiveData: MutableLiveData<startReviewActivityBean> = MutableLiveData()

    /**
     * Set only when onFileItemShare finds the storage permissions missing.
     */
    val permissionReqLiveData: MutableLiveData<PermissionReqBean> = MutableLiveData()

    private fun createFileAdapterCallback(): FileAdapterCallback {
        return object : FileAdapterCallback {
            override fun onFileItemClick(fileItem: FileExtItem, position: Int) {
                // Wraps the item in a use case and hands it to the transient data provider;
                // nothing else happens here.
                val useCase = FileAdapterEventUseCase(fileItem, 3)
                transientDataProvider.putUseCase(useCase)
            }

            override fun onFileItemDelete(fileItem: FileExtItem, position: Int) {
            }

            override fun onFileItemEdit(fileItem: FileExtItem, position: Int) {
            }

            /**
             * Despite the name, this toggles playback: it stops the item if it is playing,
             * otherwise it stops whatever else is playing and then plays this item.
             */
            override fun onFileItemShare(fileItem: FileExtItem, position: Int) {

                trackFileOperate(context, false, R.string.statistic_play)
                trackTask(context, R.string.statistic_main_pause_player)
                //检查权限
                if (!PermissionUtil.areNecessaryPermissionsGranted(PermissionCheckModel.storagePermissions)) {
                    // Playback is skipped entirely until the permissions are granted; the view is
                    // expected to request them and the user to tap again.
                    permissionReqLiveData.value =
                        PermissionReqBean(PermissionCheckModel.storagePermissions)
                    return
                }
                if (fileItem.isPlaying) {
                    filePlayModel.stop()
                } else {
                    // Stopping first ensures only one item plays at a time before play is called.
                    if (filePlayModel.isPlaying()) {
                        filePlayModel.stop()
                    }
                    filePlayModel.play(fileItem, position)
                }
            }

            override fun onFileItemShowChanged(fileItem: FileExtItem, show: Boolean) {
                adapter.setSelectedItem(fileItem, show)
            }

            override fun onFileProgressChanged(fileItem: FileExtItem, progress: Int) {
                // Maps a percentage to a seek value, for example audioLength 90000 and progress 50
                // gives 90000 * 50 / 100 = 45000, then 45.0 after dividing by 1000.0.
                val temp = (fileItem.audioLength * progress / 100) / 1000.0
                filePlayModel.seek(temp.toFloat())
            }
        }
    }

    private fun createFileClickEventCallback(): HistoryFileAdapter.FileClickEventCallback {
        return object : HistoryFileAdapter.FileClickEventCallback {
            /**
             * Rejects missing, zero-byte or zero-length audio with a toast before any state change
             * or navigation.
             */
            override fun onItemClick(fileExtItem: FileExtItem, position: Int) {
                val path = fileExtItem.filePath
                val audioFile = File(path)
                if (!audioFile.exists()) {
                    ToastUtils.showTextResId(R.string.audio_not_exist)
                    return
                }
                if (audioFile.length() == 0L) {
                    ToastUtils.showTextResId(R.string.audio_not_exist)
                    return
                }
                if (fileExtItem.audioLength <= 0) {
                    ToastUtils.showTextResId(R.string.error_audio)
                    return
                }

                // Moves the item from state 11 to 12, and from 1 or 33 to 2, persisting each
                // change; a null or any other state is left as it is.
                val state = fileExtItem.state?.toInt()
                when (state) {
                    11 -> {
                        fileExtItem.setState("12")
                        fileExtItem.update()
                    }
                    1 -> {
                        fileExtItem.setState("2")
                        fileExtItem.update()
                    }
                    33 -> {
                        fileExtItem.setState("2")
                        fileExtItem.update()
                    }
                    else -> {
                    }
                }
                // Playback is marked off and the list refreshed before the review request is
                // published.
                fileExtItem.isPlaying = false
                adapter.notifyDataSetChanged()
                reviewActivityLiveData.value = startReviewActivityBean(path, fileExtItem)
            }

        }
    }

    var filePlayModel: FilePlayModel = FilePlayModel()
        private set

    private fun createFilePlayCallback(): FilePlayModel.FilePlayModelCallback {

        return object : FilePlayModel.FilePlayModelCallback {

            override fun onPlay(fileItem: FileExtItem, index: Int) {
                fileItem.isPlaying = true
                adapter.notifyDataSetChanged()
                LOG.i("GotoActivityUtil", "onFilePlayStart")
            }

            override fun onProgress(fileItem: FileExtItem, curTime: Long, index: Int) {
                // Throttles refreshes: with curPos 1000, a curTime of 1400 is ignored while 1600
                // updates curPos and redraws only that row.
                if (Math.abs(curTime - fileItem.curPos) > 500) {
                    fileItem.curPos = curTime
                    adapter.notifyItemChanged(index, fileItem)
                    LOG.i("GotoActivityUtil", "onFilePlayProcess")
                }
            }

            override fun onStop(fileItem: FileExtItem, index: Int) {
                fileItem.isPlaying = false
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The player and adapter have no callbacks until this runs, so their events do not reach this
     * model before ON_CREATE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initCallBack() {
        filePlayModel.setCallback(createFilePlayCallback())
        adapter.setCallback(createFileAdapterCallback())
        adapter.setClickEventCallback(createFileClickEventCallback())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        filePlayModel.stop()
        // Clears the flag on the current item as well, so the list shows no item as playing after
        // pause.
        filePlayModel.getCurrentItem()?.isPlaying = false
        adapter.notifyDataSetChanged()
    }

    fun requestHistoryFileDb() {
        // Runs on the main dispatcher because it updates the adapter and LiveData directly.
        viewModelScope.launch(Dispatchers.Main) {
            val list = FileExtItemDbUtil.listHistoryFiles(30)
            adapter.update(list)
            // An empty list makes the view VISIBLE and a non-empty one hides it, so it acts as the
            // empty-state indicator.
            visibilityLiveData.value = if (ListUtils.isEmpty(list)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
