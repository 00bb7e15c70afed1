/*
 * Keeps the list of time tags for one recording in the frame flag dialog. It loads the tags from a
 * JSON text file, lets the user add, delete, comment on and jump to them, and writes every change
 * back to that file. onCreate must run first: it takes the current position, the recording item
 * and the tag file path from a FrameFlagUseCase, then fills tagItems and the adapter from the
 * file. Each edit changes tagItems and the adapter together, saves a TagBean snapshot, and
 * publishes use cases through transientDataProvider so other screens can refresh or seek.
 * emptyState tracks whether tagItems has any entries.
 */
package com.solnero.androidrecorder.view.progressbar.frameFlagDialog

import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.FlagTimeSeekUseCase
import com.solnero.androidrecorder.data.usecase.FrameFlagUseCase
import com.solnero.androidrecorder.data.usecase.RefreshTagUseCase
import com.solnero.androidrecorder.data.usecase.ShowFlagEditUseCase
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.recorder.RecordParamConfig
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.record.bean.TagBean
import com.solnero.androidrecorder.provider.ResourceProvider
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
import com.solnero.androidrecorder.provider.eventbus.events.DialogEvent
import com.solnero.androidrecorder.util.IdDisplayUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.file.FileRWExtUtil
import com.solnero.androidrecorder.view.dialog.EditTextDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.toast.ToastUtils
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.LinkedList
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FrameFlagViewModel @ViewModelInject constructor(
    private val transientDataProvider: TransientDataProvider,
    private val eventBusProvider: ViewEventBusProvider,
    private val resourceProvider: ResourceProvider
) : BaseViewModel() {
    /**
     * Set only in onCreate from the incoming use case; addTag turns it into milliseconds as curPos
     * * 100, so 25 becomes 2500 ms.
     */
    var curPos = 0L  //当前码表时间  单位帧数
        private set
    /**
     * True when there are no tags, including when the tag file could not be read or parsed.
     */
    val emptyState: ObservableBoolean = ObservableBoolean()
    /**
     * Emits true whenever a seek to a tag is requested, from emitSeekEvent or seekToItem.
     */
    val flagSubject = PublishSubject.create<Boolean>()
    private val eventSubject = PublishSubject.create<Boolean>()

    /**
     * Kept in ascending time order because addTag inserts at the index findTagPosition returns;
     * the adapter is given this same list.
     */
    val tagItems = LinkedList<FrameFlagItemViewModel>()
    private var tagPath: String? = null
    /**
     * The item whose comment is being edited; set by editTagComment and read when editCallBack
     * confirms.
     */
    private var selectedItem: FrameFlagItemViewModel? = null
    private var audioInfoItem: FileExtItem? = null
    val adapter = FrameFlagAdapter()


    /**
     * Converts the list into what is written to the tag file; items whose position is -1 are left
     * out, and a null comment is saved as an empty string.
     */
    private fun buildTagBeans(): List<TagBean> {
        val listData = mutableListOf<TagBean>()
        for (item in tagItems) {
            if (item.position != -1)
                listData.add(TagBean(item.position, getItemText(item)))
        }
        return listData
    }

    private fun getItemText(item: FrameFlagItemViewModel): String {
        return item.info.get() ?: ""
    }


    private fun updateEmptyState(listData: LinkedList<FrameFlagItemViewModel>) {
        if (listData.isNotEmpty()) {
            emptyState.set(false)
        } else {
            emptyState.set(true)
        }
    }


    /**
     * Replaces tagItems with items built from the stored beans and hands them to the adapter. When
     * a bean has no time string, its time comes from its frame position: at 25 frames per second
     * each frame is 40 ms, so position 100 gives 4000 ms, shown as 00:00:04. Otherwise both the
     * text and the milliseconds are taken from the bean.
     */
    private fun loadTags(listData: List<TagBean>) {
        tagItems.clear()
        for (tagBean in listData) {
            val item = FrameFlagItemViewModel()
            item.position = tagBean.getPosition()
            item.info.set(tagBean.getInfo())
            //按帧位置计算时间
            item.timeLong =
                tagBean.getPosition().toLong() * (1000 / RecordParamConfig.getFramesPerSecond())
            val timeStr =
                formatTime(tagBean.getPosition().toLong() * (1000 / RecordParamConfig.getFramesPerSecond()))
            if (TextUtils.isEmpty(tagBean.getTime()))
                item.time.set(timeStr)
            else {
                item.time.set(tagBean.getTime())
                item.timeLong = tagBean.getTimeLong()
            }
            tagItems.add(item)
        }
        adapter.setData(tagItems)
        updateEmptyState(tagItems)
    }

    /**
     * Two tags count as the same spot when they are less than one second apart in either
     * direction; exactly 1000 ms apart is not near.
     */
    private fun isNearTime(item: FrameFlagItemViewModel, curTime: Long): Boolean {
        return abs(item.timeLong - curTime) < 1000
    }


    /**
     * Takes the bean snapshot and path on the calling thread before launching, so list changes
     * made while the write runs do not alter what is written.
     */
    private fun saveTagList() {
        val tagBeans = buildTagBeans()
        val path = tagPath
        GlobalScope.launch {
            FileRWExtUtil.saveToText(tagBeans, path)
        }
    }


    /**
     * Builds an HH:MM:SS string: the first field is whole hours within a day, the second whole
     * minutes within an hour, the third seconds, each padded to two digits. For 3,725,000 ms this
     * gives 01:02:05; the leftover part of a second is dropped.
     */
    private fun formatTime(mss: Long): String {
        val sb = StringBuffer("")
        val minutes = mss % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)
        if (minutes < 10) {
            sb.append("0").append(minutes).append(":")
        } else {
            sb.append(minutes.toString()).append(":")

        }
        val seconds = mss % (1000 * 60 * 60) / (1000 * 60)
        if (seconds < 10) {
            sb.append("0").append(seconds).append(":")
        } else {
            sb.append(seconds.toString()).append(":")

        }
        val second = mss % (1000 * 60) / 1000
        if (second < 10) {
            sb.append("0").append(second)
        } else {
            sb.append(second.toString())

        }
        return sb.toString()

    }

    /**
     * Each read returns a new callback; it only acts when editTagComment has set selectedItem
     * first.
     */
    val editCallBack: EditTextDialog.EditTextCallBack
        get() {
            return object : EditTextDialog.EditTextCallBack {
                override fun onTextConfirmed(content: String) {
                    selectedItem?.let {
                        val pos = tagItems.indexOf(it)
                        tagItems[pos] = it
                        // Changes the shared item in place, then refreshes its row and rewrites
                        // the whole tag file.
                        it.info.set(content)
                        adapter.updateItem(it)
                        saveTagList()
                    }
                }
            }
        }


    private var addTagJob: Job? = null

    /**
     * 按照时间，寻找时间所在位置
     */
    suspend fun findTagPosition(
        list: java.util.ArrayList<FrameFlagItemViewModel>,
        curTime: Long
    ): Int = withContext(Dispatchers.IO) {
        // Returns where a new tag at curTime belongs in the time-ordered list, or -1 when any tag
        // is less than a second away. An empty list gives 0; a single tag gives 0 when it lies at
        // least a second later and 1 when at least a second earlier.
        var index = -1
        if (list.size == 0) {
            index = 0
        }
        if (list.size == 1) {
            index = when {
                list[0].timeLong >= curTime + 1000 -> {
                    0
                }
                list[0].timeLong <= curTime - 1000 -> {
                    1
                }
                else -> {
                    -1
                }
            }
        }
        // For longer lists each step compares tag i with the one before it: a gap of at least one
        // second on both sides gives i, and a time past tag i gives i + 1 for the next step to
        // confirm. Example: times 0, 5000 and 10000 with curTime 7000 give 2 at i = 1, confirmed
        // at i = 2 because 6000 <= 7000 and 8000 <= 10000.
        for (i in list.indices) {
            if (isNearTime(list[i], curTime)) {
                //在已有item附近一秒内，视为已标记
                index = -1
                break
            }
            // Can only hold at i = 1, since later steps would have stopped earlier; it places the
            // tag before the first one.
            if (i > 0 && curTime + 1000 <= list[i - 1].timeLong) {
                index = i - 1
                break
            }
            if (i > 0 && list[i - 1].timeLong + 1000 <= curTime && curTime + 1000 <= list[i].timeLong) {
                index = i
                break
            }
            if (i > 0) {
                index = if (list[i].timeLong + 1000 <= curTime) i + 1 else -1
            }
        }
        index
    }


    fun addTag() {
        LOG.i("FrameFlagViewModel", "onAddTag:$curPos")

        // The limit counts only tags with a real position, the same way buildTagBeans does.
        if (buildTagBeans().size >= 99) {
            ToastUtils.showTextResource(R.string.add_tag_to_limit)
            return
        }

        // Runs on the main dispatcher so tagItems and the adapter are changed there; only the
        // search switches to IO.
        addTagJob = GlobalScope.launch(Dispatchers.Main) {
            //将LinkedList转化为ArrayList
            val list = java.util.ArrayList(tagItems)
            val curItemTime = (curPos * 1000) / 10
            val index: Int = findTagPosition(list, curItemTime)
            LOG.i("FrameFlagViewModel", "index：$index")

            if (index < 0) {
                //提示当前位置已标记
                ToastUtils.showTextResource(R.string.current_location_is_marked)
            } else {
                val itemViewModel = FrameFlagItemViewModel()
                //设置标签时间为当前时间
                itemViewModel.timeLong = curItemTime
                itemViewModel.position = curPos.toInt()
                itemViewModel.time.set(formatTime(curItemTime))
                tagItems.add(index, itemViewModel)
                adapter.setData(tagItems)


                // The tag file path is created the first time a tag is added to a recording that
                // had none. It is named after the audio file without its extension and stored on
                // the recording row, so it is found next time.
                if (TextUtils.isEmpty(tagPath)) {
                    audioInfoItem?.filePath?.let {
                        //根据录音文件名，命名标签文件
                        val recordName = File(it).nameWithoutExtension
                        tagPath =
                            FileConfigManager.getAudioTrackTagDir() + File.separator + IdDisplayUtil.getString(
                                R.string.keep_audio_track_tag
                            ) + recordName + ".txt"

                        //更新数据库中此录音对应的标签文件路径
                        audioInfoItem?.let { item ->
                            item.setTagPath(tagPath!!)
                            item.update()
                        }
                    }
                }

                // 保存文本文件
                FileRWExtUtil.saveToText(buildTagBeans(), tagPath)
                updateEmptyState(tagItems)

                // Publishes the updated list through transientDataProvider for whatever consumes
                // RefreshTagUseCase.
                transientDataProvider.putUseCase(RefreshTagUseCase(buildTagBeans()))

            }
        }

    }

    fun emitSeekEvent() {
        flagSubject.onNext(true)
    }

    /**
     * 定位到点击item所代表时间
     *
     * @param item
     */
    fun seekToItem(item: FrameFlagItemViewModel) {
        // Tags with a time of -1 are not seekable; others publish their time in seconds, so 2500
        // ms becomes 2.5f. The click is tracked either way.
        if (item.timeLong != -1L) {
            flagSubject.onNext(true)
            transientDataProvider.putUseCase(FlagTimeSeekUseCase((item.timeLong / 1000f)))
        }
        trackHdEventButtonClick(
            R.string.statistic_tag_manage,
            R.string.statistic_file_detail,
            R.string.statistic_tag_manager_hdname_locate_tag
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        adapter.attachViewModel(this)
        // The use case is removed once read, so a later onCreate without a new one leaves the
        // state unchanged.
        if(transientDataProvider.hasUseCase(FrameFlagUseCase::class.java)){
            transientDataProvider.removeUseCase(FrameFlagUseCase::class.java)?.let {
                curPos = it.curPos
                audioInfoItem = it.audioInfoItem
                tagPath = it.audioInfoItem.audioInfoItem.tagPath
                viewModelScope.launch(Dispatchers.Main) {
                    val filePath = tagPath
                    // Reads and parses the file off the main thread; any exception yields null and
                    // the dialog shows its empty state, and Gson also returns null for empty text.
                    val listData = withContext(Dispatchers.IO) {
                        try {
                            val json = FileRWExtUtil.readFileText(filePath)
                            Gson().fromJson<List<TagBean>>(
                                json,
                                object : TypeToken<List<TagBean>>() {}.type
                            )
                        } catch (e: Exception) {
                            null
                        }
                    }
                    listData?.let { loadTags(it) }
                    if (listData == null) emptyState.set(true)
                }
            }
        }
    }


    /**
     * Asks for confirmation first; only the right button removes the item from both the list and
     * the adapter, saves the file and publishes the new list. The statistics event is sent when
     * the dialog is posted, not on confirmation.
     */
    fun deleteTag(item: FrameFlagItemViewModel) {
        eventBusProvider.postDialog(
            DialogEvent(this)
                .setContent(resourceProvider.getString(R.string.dialog_frame_flag_delete_tag))
                .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                    override fun onRightClick() {
                        tagItems.remove(item)
                        adapter.removeItem(item)
                        saveTagList()
                        updateEmptyState(tagItems)
                        transientDataProvider.putUseCase(RefreshTagUseCase(buildTagBeans()))
                    }

                    override fun onLeftClick() {
                    }
                })
        )
        trackHdEventButtonClick(
            R.string.statistic_tag_manage,
            R.string.statistic_file_detail,
            R.string.statistic_delete
        )
    }


    /**
     * Remembers the item for editCallBack and requests the edit dialog with the current comment,
     * or an empty string when it has none.
     */
    fun editTagComment(itemViewModel: FrameFlagItemViewModel) {
        selectedItem = itemViewModel
        itemViewModel.info.get() ?: run {
            transientDataProvider.putUseCase(ShowFlagEditUseCase(""))
        }
        itemViewModel.info.get()?.let {
            transientDataProvider.putUseCase(ShowFlagEditUseCase(it))
        }
        trackHdEventButtonClick(
            R.string.statistic_tag_manage,
            R.string.statistic_file_detail,
            R.string.statistic_tag_manager_hdname_add_comment
        )
    }

    companion object

}
