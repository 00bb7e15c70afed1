/*
 * Backs a search screen for choosing recordings to merge. A submitted keyword queries the file
 * database, keeps only items whose file name contains the keyword, and passes them to the adapter.
 * On create, a selection list left in the transient data provider is taken out and applied to the
 * adapter. Player callbacks and the adapter's click and seek listeners are also wired then, so
 * tapping a row toggles its playback. Going back stores a new UpdateFileMergeUseCase and posts a
 * finish event, while pausing stops playback and redraws the list.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge

import android.view.View
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.TransientMergeListUseCase
import com.solnero.androidrecorder.data.usecase.UpdateFileMergeUseCase
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.music.FilePlayModel
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.file.adapter.FilesMergeAdapter
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
import com.solnero.androidrecorder.provider.eventbus.events.FinishActivityEvent
import com.solnero.androidrecorder.view.search.SearchView
import io.reactivex.Observable
import java.io.File
import java.util.ArrayList
import kotlin.math.absoluteValue

class AudioFileMergeSearchViewModel @ViewModelInject constructor(
    private val eventBusProvider: ViewEventBusProvider,
    val adapter: FilesMergeAdapter,
    private val transientDataProvider: TransientDataProvider
) : BaseViewModel() {

    /**
     * Filled in onCreate from the transient data provider; it stays null when none was stored, and
     * then no selection is applied to the adapter.
     */
    private var mergeListUseCase: TransientMergeListUseCase? = null

    val countData = MutableLiveData<Int>()

    val statusData = MutableLiveData<Int>()

    val emptyMessage = MutableLiveData<Int>(R.string.no_history_yet_start_experience)

    private val player = FilePlayModel()

    /**
     * for search event
     */
    val searchCallback = object : SearchView.ISearchViewCallback {

        override fun onCleared() {
        }

        override fun onSearchStart() {
        }

        override fun onAutoSearch(data: String?) {
        }

        override fun onSearch(data: String) {
            // Empty queries are ignored, so the previous results and message stay on screen.
            if (data.isNotEmpty()) {
                loadFileList(data)
            }
        }
    }

    val backClickListener = View.OnClickListener {
        onBackPressed()
    }

    private fun loadFileList(keyword: String) {
        val disposable = FileExtItemDbUtil.searchAllFilesByKeyword(keyword)
            .flatMap {
                val list = ArrayList<FileExtItem>()
                // The database result is narrowed again: an item is kept only if its file name
                // (last path segment) contains the keyword, case-sensitively. An item that matched
                // only through its directory name is dropped.
                it.forEach { fileItem ->
                    val fileName = File(fileItem.filePath).name
                    fileName.let { name ->
                        if (name.contains(keyword)) {
                            list.add(fileItem)
                        }
                    }
                }
                Observable.just(list)
            }
            .subscribe({
                // A non-empty result sets the message to 0 and then pushes the results. An empty
                // result changes only the message, so the adapter keeps whatever it showed before.
                if (it.isNotEmpty()) {
                    emptyMessage.value = 0
                    adapter.updateSearchResults(keyword, it)
                } else {
                    emptyMessage.value = R.string.search_view_not_find
                }
            })
        addDisposable(disposable)
    }

    // Seeks to the given percentage of the item's length, in seconds
    private fun seekTo(fileExtItem: FileExtItem, progress: Int) {
        // With audioLength 90000 and progress 50, this computes 90000 * 50 / 100 = 45000, then
        // 45000 / 1000.0 = 45.0, which is passed to seek.
        val position: Double = fileExtItem.audioLength * progress / 100 / 1000.0
        player.seek(position.toFloat())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerEvent() {
        player.setCallback(object : FilePlayModel.FilePlayModelCallback {
            override fun onPlay(fileItem: FileExtItem, index: Int) {
                fileItem.isPlaying = true
                adapter.notifyDataSetChanged()
            }

            override fun onProgress(fileItem: FileExtItem, curTime: Long, index: Int) {
                // Ticks within 500 of the stored position are dropped, so a row is redrawn only
                // after the position has moved more than that. notifyItemChanged with the item as
                // payload refreshes just that row.
                val diff = (curTime - fileItem.curPos).absoluteValue
                if (diff > 500) {
                    fileItem.curPos = (curTime)
                    adapter.notifyItemChanged(index, fileItem)
                }
            }

            override fun onStop(fileItem: FileExtItem, index: Int) {
                fileItem.isPlaying = false
                adapter.notifyDataSetChanged()
            }

        })
        adapter.setSeekBarListener { fileExtItem: FileExtItem, progress: Int ->
            this.seekTo(fileExtItem, progress)
        }
        // Tapping the playing row stops it. Tapping any other row first stops current playback, so
        // only one item plays at a time.
        adapter.setItemClickListener { fileExtItem: FileExtItem, index: Int ->
            if (fileExtItem.isPlaying) {
                // 当前播放的stop
                player.stop()
            } else {
                // 当前播放的stop
                if (player.isPlaying()) {
                    player.stop()
                }
                player.play(fileExtItem, index)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // The use case is stored before the finish event is posted, so it is already in the
        // provider when the activity is asked to finish.
        transientDataProvider.putUseCase(UpdateFileMergeUseCase())
        eventBusProvider.postFinishActivity(FinishActivityEvent(this).self())
        return false
    }

    /* ---------------------------------------
     * Events
     * ---------------------------------------*/

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        if (transientDataProvider.hasUseCase(TransientMergeListUseCase::class.java)) {
            // Removing, rather than reading, consumes the hand-off so it is applied only once.
            mergeListUseCase = transientDataProvider.removeUseCase(TransientMergeListUseCase::class.java)
        }
        mergeListUseCase?.selectList?.let { selectList ->
            adapter.setSelectedList(selectList)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        player.stop()
        // The flag on the player's current item is cleared here as well as in onStop, and the
        // whole list is then redrawn.
        player.currentItem?.isPlaying = false
        adapter.notifyDataSetChanged()
    }

    companion object
}
