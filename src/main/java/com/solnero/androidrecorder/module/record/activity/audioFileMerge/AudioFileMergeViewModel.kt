/*
 * View model for a screen that lists audio files, lets the user pick several for merging and
 * previews them with one shared FilePlayModel. On ON_CREATE it wires player, list and dialog
 * callbacks, loads the file list and subscribes to UpdateFileMergeUseCase so the list reloads when
 * that use case is posted. Each selection change copies the main adapter's selected list into
 * dialogAdapter, then refreshMergeState recomputes enableMerge, selectedText, selectionActive and
 * arrowIcon. The expanded flag comes from the MotionLayout listener and only affects the arrow.
 * Drag reordering acts on the dialog's list, and playback is stopped on pause and on back.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge

import android.content.Context
import android.view.View

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.AudioMergeFileSelectUseCase
import com.solnero.androidrecorder.data.usecase.TransientMergeListUseCase
import com.solnero.androidrecorder.data.usecase.UpdateFileMergeUseCase
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.music.FilePlayModel
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.vibrate.VibrateUtil
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.file.adapter.FileMergeDialogAdapter
import com.solnero.androidrecorder.module.file.adapter.FilesMergeAdapter
import com.solnero.androidrecorder.module.main.viewholer.FileSelectedViewHolder
import com.solnero.androidrecorder.provider.ResourceProvider
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
import com.solnero.androidrecorder.provider.eventbus.events.FinishActivityEvent
import com.solnero.androidrecorder.provider.eventbus.events.StartActivityEvent
import com.solnero.androidrecorder.util.data.ListUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.Collections

import kotlin.math.abs

class AudioFileMergeViewModel @ViewModelInject
constructor(@ApplicationContext context: Context,
            private val resourceProvider: ResourceProvider,
            val adapter: FilesMergeAdapter,
            private val eventBusProvider: ViewEventBusProvider,
            private val transientDataProvider: TransientDataProvider) : BaseViewModel() {

    // Set by the transition listener and read only by updateSelectionUi to pick the arrow
    // direction.
    private var expanded: Boolean = false

    val arrowIcon = MutableLiveData<Int>()
    val fileList = MutableLiveData<List<FileExtItem>>()
    val dialogVisible = MutableLiveData(false)
    val selectedText = MutableLiveData<String>()
    val enableMerge = MutableLiveData(false)
    val selectionActive = MutableLiveData(false)

    val filePlayModel = FilePlayModel()
    val dialogAdapter = FileMergeDialogAdapter()

    private fun seekToProgress(fileExtItem: FileExtItem, progress: Int) {
        // Progress is treated as a percentage of audioLength, and the result is divided by 1000.0
        // before seeking. Example: progress 50 with audioLength 120000 gives 6000000 / 100 =
        // 60000, then 60.0.
        val s = (progress * fileExtItem.audioLength) / 100 / 1000.0
        filePlayModel.seek(s.toFloat())
    }

    // With no selection the arrow is grey and the label has no count. Otherwise the label gets the
    // count appended: three items give the label plus "(3)". The arrow is then blue, pointing down
    // when expanded and up when collapsed.
    private fun updateSelectionUi(count: Int) {
        if (count < 1) {
            arrowIcon.value = R.drawable.ic_arrow_up_gery
            selectionActive.value = false
            selectedText.value = resourceProvider.getString(R.string.merge_checkout_selected)
        } else {
            selectionActive.value = true
            selectedText.value = resourceProvider.getString(R.string.merge_checkout_selected).toString() + "(" + count + ")"
            if (expanded) {
                arrowIcon.value = R.drawable.ic_arrow_down_blue
            } else {
                arrowIcon.value = R.drawable.ic_arrow_up_blue
            }
        }
    }

    private fun loadFileList() {
        // The emitted items are copied into a new ArrayList. That list goes both to fileList and
        // to the adapter's search results.
        val disposable: Disposable = FileExtItemDbUtil.searchAllFilesByKeyword("")
            .flatMap { items ->
                val list = ArrayList<FileExtItem>()
                for (item in items) {
                    list.add(item)
                }
                Observable.just(list)
            }
            .subscribe { list ->
                fileList.value = list
                adapter.updateSearchResults("", list)
            }

        // Registered with the base view model so the subscription is tied to its disposal.
        addDisposable(disposable)
    }

    fun setExpanded(isExpand: Boolean) {
        expanded = isExpand
    }

    // Merging needs at least two files. One selected item leaves enableMerge false but still shows
    // "(1)" in the label.
    fun refreshMergeState() {
        val count: Int = ListUtils.getSize(adapter.getSelectedList())
        enableMerge.value = count >= 2
        updateSelectionUi(count)
    }

    fun createTransitionListener(): MotionLayout.TransitionListener {
        return object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {

            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {

            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // Counts as expanded only when the transition ended on the layout's end state. A
                // null layout gives false.
                setExpanded(motionLayout != null && currentId == motionLayout.endState)
                // Re-runs the selection UI so the arrow follows the new expanded state.
                refreshMergeState()
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {

            }

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerEvent() {
//        播放器监听
        filePlayModel.setCallback(object : FilePlayModel.FilePlayModelCallback {
            override fun onPlay(fileItem: FileExtItem, position: Int) {
                fileItem.isPlaying = true
                adapter.notifyDataSetChanged()
            }

            override fun onProgress(fileItem: FileExtItem, curTime: Long, position: Int) {
                // Throttles redraws: position and row only change once playback has moved more
                // than 500 from the stored curPos. From 1000, a curTime of 1400 is ignored but
                // 1600 is applied.
                if (abs(curTime - fileItem.curPos) > 500) {
                    fileItem.curPos = curTime
                    adapter.notifyItemChanged(position, fileItem)
                }
            }

            override fun onStop(fileItem: FileExtItem, position: Int) {
                fileItem.isPlaying = false
                adapter.notifyDataSetChanged()
            }

        })
//        播放点击事件监听
        adapter.setItemClickListener { fileItem, position ->
            if (fileItem.isPlaying) {
                filePlayModel.stop()
            } else {
                // Stops any other playing file first so only one item plays at a time.
                if (filePlayModel.isPlaying) {
                    filePlayModel.stop()
                }
                filePlayModel.play(fileItem, position)
            }
        }
//        播放拖动条监听
        adapter.setSeekBarListener { fileItem, progress ->
            seekToProgress(fileItem, progress)
        }
//        选中列表改变监听
        adapter.setSelectionChangeListener {
            // Keeps the dialog's list in step with the main selection before the merge state is
            // recomputed.
            dialogAdapter.setSelectedList(adapter.getSelectedList())
            refreshMergeState()
        }
//        弹窗选中项移除监听
        dialogAdapter.setListener {
            // Announces the removal as a deselection through the transient provider, then drops
            // the item from both adapters.
            transientDataProvider.putUseCase(AudioMergeFileSelectUseCase(it,false))
            dialogAdapter.removeItem(it)
            adapter.removeSelected(it)
            refreshMergeState()
            // Closes the dialog once its last item is removed.
            if(dialogAdapter.getSelectedItems().size < 1){
                dialogVisible.value = false
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // A posted UpdateFileMergeUseCase reloads the files and re-syncs the dialog and merge
        // state from the current selection.
        val disposable: Disposable = transientDataProvider.useCaseObservable(UpdateFileMergeUseCase::class.java)
            .subscribe { ufmuc ->
                loadFileList()
                dialogAdapter.setSelectedList(adapter.getSelectedList())
                refreshMergeState()
            }
        addDisposable(disposable)

        // The first load starts with the selection cleared.
        loadFileList()
        adapter.clearSelection()
    }

    val backClickListener = View.OnClickListener {
        onBackPressed()
    }

    override fun onBackPressed(): Boolean {
//        1、如果正在播放中，先停止播放
        if (filePlayModel.isPlaying){
            filePlayModel.stop()
        }
//        2、关闭activity
        eventBusProvider.postFinishActivity(FinishActivityEvent(this))
        // Always returns false after posting the finish request.
        return false
    }

    val cancelClickListener = View.OnClickListener {
        dialogVisible.value = false
    }

    private val searchClickListener = View.OnClickListener {
        trackHdEventButtonClick(context, R.string.statistic_audio_merge, R.string.statistic_audio_merge_a_name, R.string.statistic_search);
        //传递已选择的文件信息
        transientDataProvider.putUseCase(TransientMergeListUseCase(adapter.getSelectedList()))
        eventBusProvider.postStartActivity(StartActivityEvent(this@AudioFileMergeViewModel)
                .setStartActivityClass(AudioFileMergeSearchActivity::class.java))
    }

    val itemTouchCallback = object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Rows can only be dragged vertically; swiping is turned off with zero swipe flags.
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            val swipeFlags = 0
            return makeMovementFlags(dragFlags, swipeFlags)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            // The swap happens on the dialog's own list, so the merge order follows the dragged
            // order.
            Collections.swap(dialogAdapter.getSelectedItems(), fromPosition, toPosition)
            if (viewHolder is FileSelectedViewHolder) {
                // Displayed numbers are 1-based. Dragging row 0 onto row 1 labels the dragged row
                // 2 and the target row 1.
                viewHolder.updateNumber(toPosition + 1)
            }
            if (target is FileSelectedViewHolder) {
                target.updateNumber(fromPosition + 1)
            }
            trackHdEventButtonClick(context, R.string.statistic_audio_merge, R.string.statistic_resort)
            dialogAdapter.notifyItemMoved(fromPosition, toPosition)
            // After the move animation, both adapters are fully refreshed so the main list
            // reflects the new order too.
            dialogAdapter.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
            // Posts the item now at the head of the reordered list with false.
            transientDataProvider.putUseCase(AudioMergeFileSelectUseCase(dialogAdapter.getSelectedItems()[0], false))
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            // Clears the highlight set in onSelectedChanged once the drag ends.
            viewHolder.itemView.setBackgroundColor(0)
            super.clearView(recyclerView, viewHolder)
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // Any non-idle state, meaning a drag has started, highlights the row and vibrates.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder?.itemView?.background = resourceProvider.getDrawable(R.drawable.selected_item_bg)
                VibrateUtil.vibrate(context)
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(){
        filePlayModel.stop()
        // The current item is also marked as not playing directly, and the whole list is redrawn
        // so its row shows as stopped.
        filePlayModel.currentItem?.isPlaying = false
        adapter.notifyDataSetChanged()
    }

    companion object

}
