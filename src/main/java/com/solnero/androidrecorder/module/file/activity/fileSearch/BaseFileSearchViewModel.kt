/*
 * Plays, seeks and lists audio search results for search screens built on this view model.
 * Subclasses pass results to showSearchResult, which sorts them by the saved sort style and loads
 * them into the adapter. They also pass a list to handleAfter5SearchResult, which stores it for
 * the adapter's load-more callback and sets the adapter load state. initBaseListener, run on
 * ON_CREATE, connects adapter clicks and seek progress to the shared FilePlayModel, whose
 * callbacks write isPlaying and curPos back onto items and refresh the adapter. onPause stops
 * playback.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.SearchFileItem
import com.solnero.androidrecorder.data.ui.PermissionReqBean
import com.solnero.androidrecorder.function.music.FilePlayModel
import com.solnero.androidrecorder.function.permission.PermissionUtil
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.file.adapter.FileSearchAdapter
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.EnFileSortStyle
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.main.util.SearchFileExtItemComparator
import com.solnero.androidrecorder.module.main.util.compara.SafeCollections
import com.solnero.androidrecorder.util.file.isNotExist
import com.solnero.androidrecorder.view.toast.ToastUtils
import java.io.File
import kotlin.math.abs

open class BaseFileSearchViewModel: BaseViewModel() {
    /**
     * Starts with a resource id. showSearchResult sets it to 0 when there are results and to the
     * not-found string when there are none.
     */
    val emptyMessage = MutableLiveData<Int>(R.string.no_history_yet_start_experience)
    open val adapter = FileSearchAdapter();
    /**
     * Set only by handleAfter5SearchResult and read only by the load-more listener.
     */
    private var searchFileItems:MutableList<SearchFileItem> = mutableListOf();
    private val filePlayModel = FilePlayModel()
    /**
     * Posted when playback is attempted without storage permissions, so that an observer can
     * request them.
     */
    val permissionRequest = MutableLiveData<PermissionReqBean>()
    private fun seekAudio(fileItem: FileExtItem, progress: Int) {
        // Maps a 0–100 progress to a seek value. For example, audioLength 120000 at progress 50
        // gives 120000 * 50 / 100 = 60000, and dividing by 1000.0 gives 60.0, which is passed to
        // seek as a Float.
        val seek = fileItem.audioLength * progress / 100 / 1000.0
        filePlayModel.seek(seek.toFloat())
    }

    /**
     * Tapping the item that is playing stops it. Tapping any other item stops whatever this model
     * is playing, then plays the tapped item.
     */
    private fun togglePlayback(fileItem: FileExtItem, position: Int) {
        // If storage permission or the file is missing, the tap ends without touching playback.
        if (!PermissionUtil.areNecessaryPermissionsGranted(PermissionCheckModel.getStoragePermissions())) {
            permissionRequest.value = PermissionReqBean(PermissionCheckModel.getStoragePermissions())
            return
        }
        val audio = File(fileItem.filePath)
        if (audio.isNotExist()) {
            ToastUtils.showTextResId(R.string.audio_not_exist)
            return
        }

        if (fileItem.isPlaying) {
            filePlayModel.stop()
        } else {
            if (filePlayModel.isPlaying)
                filePlayModel.stop()
            filePlayModel.play(fileItem, position)
        }
    }
    /**
     * These callbacks keep each item's isPlaying and curPos in step with the player. Play and stop
     * redraw the whole list, while progress redraws only one row.
     */
    private fun createPlayCallback(): FilePlayModel.FilePlayModelCallback {
        return object : FilePlayModel.FilePlayModelCallback {
            override fun onPlay(fileItem: FileExtItem, index: Int) {
                fileItem.isPlaying = true;
                adapter.notifyDataSetChanged()
            }

            override fun onStop(fileItem: FileExtItem, index: Int) {
                fileItem.isPlaying = false
                adapter.notifyDataSetChanged()
            }

            override fun onProgress(fileItem: FileExtItem, curTime: Long, index: Int) {
                // Throttles redraws. With curPos 1000, a curTime of 1400 is ignored, while 1600
                // stores 1600 and redraws row index with the item as payload.
                if (abs(curTime - fileItem.curPos) > 500) { //变化500ms刷新一次
                    fileItem.curPos = curTime;
                    adapter.notifyItemChanged(index, fileItem);
                }
            }
        }
    }


    /**
     * Must run before any interaction, because until then the player has no callback and the
     * adapter has no listeners.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initBaseListener(){
        filePlayModel.setCallback(createPlayCallback());
        adapter.setItemClickListener { fileExtItem, position ->
            togglePlayback(fileExtItem, position);
        }
        // Load-more appends the whole list last stored by handleAfter5SearchResult.
        adapter.setLoadMoreListener {
            // Appends the whole stored list on every load-more. If handleAfter5SearchResult has
            // not run yet, the list is empty.
            adapter.appendItems(searchFileItems);
        }
        adapter.setProgressListener { fileExtItem, progress ->
            seekAudio(fileExtItem, progress)
        }
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(){
        filePlayModel.stop();
        // The flag is also cleared directly on the current item, and then the whole list is
        // redrawn, so no row stays marked as playing.
        val currentItem = filePlayModel.currentItem;
        if (currentItem != null) {
            currentItem.isPlaying = false;
        }
        adapter.notifyDataSetChanged()
    }


    /**
     * Stores the list for load-more and picks a load state. A non-empty list gives 4. An empty
     * list gives 2 when the adapter already holds more than one item, and 0 otherwise.
     */
    protected fun handleAfter5SearchResult(searchFileItemList: MutableList<SearchFileItem>) {
        searchFileItems = searchFileItemList;
        if(searchFileItemList.size > 0) {
            adapter.setLoadState(4)
        } else {
            if(adapter.itemCount>1) {
                adapter.setLoadState(2)
            } else {
                adapter.setLoadState(0)
            }
        }
    }

    protected fun showSearchResult(searchName: String, searchFileItemList: MutableList<SearchFileItem>) {
        if (searchFileItemList.isNotEmpty()) {
            // The list is sorted in place before it reaches the adapter.
            emptyMessage.value = (0);
            sortFiles(searchFileItemList)
            adapter.updateSearchResults(searchName, searchFileItemList);
            // Keeps state 4 if handleAfter5SearchResult already set it, rather than overwriting it with 1.
            if (adapter.getLoadState() != 4) {
                adapter.setLoadState(1);
            }
        } else {
            // An empty result clears the adapter with an empty search name.
            adapter.updateSearchResults("", mutableListOf());
            emptyMessage.value = (R.string.search_view_not_find);
            adapter.setLoadState(0);
        }
    }

    /**
     * Sorts mList in place with the comparator for the style saved in ProfileApp. A null style, or
     * any style not listed, falls through to the create-time descending order at the end.
     */
    fun sortFiles(mList: MutableList<SearchFileItem>) {
        val collections = SafeCollections<SearchFileItem>();
        val style = ProfileApp.getInstance().enFileSortStyle
        if (style != null) {
            when (style) {
                EnFileSortStyle.FILE_SIZE_ASC -> {
                    for (searchFileItem in mList) {
                        // Size sorts first fill in missing sizes from File.length(). The ascending
                        // sort fills only sizes of exactly 0, and the descending sort fills sizes
                        // of 0 or less. File.length() returns 0 for a missing file, so such items
                        // stay at 0 and are read again on every sort.
                        if (searchFileItem.fileExtItem.fileSize == 0L) {
                            searchFileItem.fileExtItem.fileSize = File(searchFileItem.fileExtItem.filePath).length();
                        }
                    }
                    collections.sort(mList, SearchFileExtItemComparator.FileSizeAscComparator())
                    return
                }
                EnFileSortStyle.FILE_SIZE_DESC -> {
                    for (searchFileItem in mList) {
                        if (searchFileItem.fileExtItem.fileSize<=0) {
                            searchFileItem.fileExtItem.fileSize = File(searchFileItem.fileExtItem.filePath).length();
                        }
                    }
                    collections.sort(mList, SearchFileExtItemComparator.FileSizeDescComparator())
                    return
                }
                EnFileSortStyle.CREATE_TIME_ASC -> {
                    for (searchFileItem in mList) {
                        // Time sorts fill a missing createTime from lastModified(), which is also
                        // 0 for a missing file.
                        if (searchFileItem.fileExtItem.createTime == 0L) {
                            searchFileItem.fileExtItem.createTime = File(searchFileItem.fileExtItem.filePath).lastModified();
                        }
                    }
                    collections.sort(mList, SearchFileExtItemComparator.CreateTimeAscComparator())
                    return
                }
                EnFileSortStyle.CREATE_TIME_DESC -> {
                    for (searchFileItem in mList) {
                        if (searchFileItem.fileExtItem.createTime<=0L) {
                            searchFileItem.fileExtItem.createTime = File(searchFileItem.fileExtItem.filePath).lastModified();
                        }
                    }
                    collections.sort(mList, SearchFileExtItemComparator.CreateTimeDescComparator())
                    return
                }
                // Name sorts need nothing read from disk.
                EnFileSortStyle.FILE_NAME_ASC -> {
                    collections.sort(mList, SearchFileExtItemComparator.FileNameAscComparator())
                    return
                }
                EnFileSortStyle.FILE_NAME_DESC -> {
                    collections.sort(mList, SearchFileExtItemComparator.FileNameDescComparator())
                    return
                }
                else -> {}
            }
        }
        // Default path, with the same fill step as CREATE_TIME_DESC.
        for (searchFileItem in mList) {
            if (searchFileItem.fileExtItem.createTime<=0L) {
                searchFileItem.fileExtItem.createTime = File(searchFileItem.fileExtItem.filePath).lastModified();
            }
        }
        collections.sort(mList, SearchFileExtItemComparator.CreateTimeDescComparator())
    }

    /**
     * Sets load state 3 and prints the stack trace. Items already in the adapter are not cleared.
     */
    protected fun onError(throwable: Throwable){
        adapter.setLoadState(3);
        throwable.printStackTrace()
    }
    protected fun showEmpty(){
        adapter.setLoadState(0)
    }

    companion object
}
