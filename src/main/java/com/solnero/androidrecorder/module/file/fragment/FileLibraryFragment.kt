/*
 * Shows the app's stored audio files in a searchable, sortable list, lets the user preview one and
 * passes a picked file to the host. onActivityCreated calls loadFileList with an empty keyword,
 * and the search callbacks call it again with the typed keyword. loadFileList stops any preview,
 * reads and filters the database on the IO dispatcher, sorts by the saved sort style, then fills
 * the adapter and the empty-state views. fileList is the shared state: loading refills it, sorting
 * reorders it in place, and clicks index into it. filePlayModel reports back through onPlay,
 * onStop and onProgress, which update the rows.
 */
package com.solnero.androidrecorder.module.file.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.data.enums.EnFileSource
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.FragmentFileLibraryBinding
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.music.FilePlayModel
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.file.activity.SelectLocalBgAudioActivity
import com.solnero.androidrecorder.module.file.adapter.FileLibraryAdapter
import com.solnero.androidrecorder.module.file.inter.AudioFileSelectInterface
import com.solnero.androidrecorder.module.file.statistic.trackSearchEvent
import com.solnero.androidrecorder.module.file.statistic.onReportTrackTask
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator
import com.solnero.androidrecorder.module.main.util.compara.SafeCollections
import com.solnero.androidrecorder.util.ClickUtils
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.util.file.isNotExist
import com.solnero.androidrecorder.view.search.SearchView
import com.solnero.androidrecorder.view.toast.ToastUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 文件库
 */
class FileLibraryFragment : BaseFragment(), SearchView.ISearchViewCallback,
    FileLibraryAdapter.OnItemClickListener,
    FilePlayModel.FilePlayModelCallback {
    /**
     * Assigned in onCreateView, so initView, loadFileList and the other methods that touch views
     * must run after it.
     */
    private lateinit var binding: FragmentFileLibraryBinding
    /**
     * Stays null until setupRecyclerView runs, and every use goes through ?., so updates made
     * before then are dropped.
     */
    private var adapter: FileLibraryAdapter? = null
    /**
     * Adapter positions index this list, so it must stay in step with what the adapter last
     * received; onItemClick reads fileList[position] directly.
     */
    private val fileList = ArrayList<FileExtItem>()
    /**
     * The fragment passes itself as the callback, so playback events come back to onPlay, onStop
     * and onProgress.
     */
    private val filePlayModel = FilePlayModel(this)
    private var audioFileSelectInterface: AudioFileSelectInterface? = null
    /**
     * Replaced in initData from the "key.arg" argument; setupRecyclerView hands it to the adapter,
     * so the adapter only gets the real value if initData ran first.
     */
    private var audioFileSelectType: AudioFileSelectActivity.AudioFileSelectType =
        AudioFileSelectActivity.AudioFileSelectType.AUDIO_CONVERSION

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        val dividerItemDecoration = DividerItemDecoration(
            hostActivity,
            DividerItemDecoration.VERTICAL
        )
        // hostActivity!! throws if the fragment is not attached when this runs.
        ContextCompat.getDrawable(hostActivity!!, R.drawable.divider_file_manager)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        recyclerView.addItemDecoration(dividerItemDecoration)
        val itemAnimator = recyclerView.itemAnimator
        // With zero change duration, the frequent notifyItemChanged calls from onProgress redraw
        // the row at once instead of cross-fading.
        itemAnimator?.changeDuration = 0
        adapter = FileLibraryAdapter(hostActivity!!, audioFileSelectType)
        recyclerView.adapter = adapter
        adapter?.setOnItemClick(this)
    }

    /**
     * Playback is stopped first because the list is about to be replaced, and the playing index
     * would then point at another row.
     */
    private fun loadFileList(searchWord: String?) {
        stopPlayback() //停止播放
        lifecycleScope.launch {
            val fileList2 = withContext(Dispatchers.IO) {
                FileExtItemDbUtil.filterFilePath(
                    FileExtItemDbUtil.listAllFiles(searchWord), searchWord
                )
            }
            // A null or empty result leaves fileList empty, which later selects the empty state.
            fileList.clear()
            fileList2?.takeIf { it.isNotEmpty() }?.let {
                fileList.addAll(it)
            }
            // Any sort failure is swallowed and the list keeps database order; notify is false
            // because the adapter is updated just below.
            try {
                sortFileList(false)
            } catch (e: Exception) {
                e.toString()
            }

            withContext(Dispatchers.Main) {
                adapter?.updateWithKeyword(fileList, searchWord)
                if (ListUtils.isEmpty(fileList)) {
                    binding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                    // A blank keyword means there are no files at all, while a non-blank one means
                    // nothing matched; for example, searching "abc" with no hits shows the
                    // search-empty image.
                    if (TextUtils.isEmpty(searchWord)) {
                        binding.imgNoFile.setImageResource(R.drawable.ic_file_list_empty)
                        binding.tvRecyclerViewEmpty.setText(R.string.no_history_yet_start_experience)
                    } else {
                        binding.imgNoFile.setImageResource(R.drawable.ic_file_search_empty)
                        binding.tvRecyclerViewEmpty.setText(R.string.no_available_file)
                    }
                } else {
                    binding.layoutRecyclerViewEmpty.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Puts the keyword into the search field so it shows the same condition that was loaded.
     */
    fun performSearch(data: String?) {
        lifecycleScope.launch {
            binding.searchView.setText(data)
            loadFileList(data)
        }
    }

    fun getAudioFileSelectType(): AudioFileSelectActivity.AudioFileSelectType {
        return audioFileSelectType
    }

    /**
     * Reads the condition straight from the search view, so it may differ from the keyword of the
     * last load if the field was edited since.
     */
    fun getSearchCondition(): String {
        return binding.searchView.searchCondition
    }

    /**
     * Left empty, so typing alone does not reload; only onSearch does.
     */
    override fun onAutoSearch(data: String?) {
    }

    override fun onSearchStart() = trackSearchEvent()

    override fun onSearch(data: String) {
        loadFileList(data)
    }

    override fun onCleared() {
    }

    /**
     * Reads the saved style on every call. Missing sizes or times are filled from disk just before
     * comparing; for example, an item with fileSize 0 whose file is 2048 bytes gets 2048. The size
     * and time branches fill a value only when it is zero (ascending) or not positive (descending
     * and the default).
     */
    fun sortFileList(notify: Boolean) {
        // An empty list returns before any sorting, so the adapter is not notified even when
        // notify is true.
        if (fileList.size == 0) {
            return
        }
        val sortFileStyle: SortStyleSelectDialog.EnFileSortStyle? =
            ProfileApp.getInstance().getAudioToolsFileSortStyle()
        val sortUtils = SafeCollections<FileExtItem>()
        when (sortFileStyle) {
            SortStyleSelectDialog.EnFileSortStyle.FILE_SIZE_ASC -> {
                for (item in fileList) {
                    if (item.fileSize == 0L) {
                        item.fileSize = File(item.filePath).length()
                    }
                }
                sortUtils.sort(fileList, FileExtItemComparator.FileSizeAscComparator())
            }
            SortStyleSelectDialog.EnFileSortStyle.FILE_SIZE_DESC -> {
                for (item in fileList) {
                    if (item.fileSize <= 0L) {
                        item.fileSize = File(item.filePath).length()
                    }
                }
                sortUtils.sort(fileList, FileExtItemComparator.FileSizeDescComparator())
            }
            SortStyleSelectDialog.EnFileSortStyle.CREATE_TIME_ASC -> {
                for (item in fileList) {
                    if (item.createTime == 0L) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }
                sortUtils.sort(fileList, FileExtItemComparator.CreateTimeAscComparator())
            }
            SortStyleSelectDialog.EnFileSortStyle.CREATE_TIME_DESC -> {
                for (item in fileList) {
                    if (item.createTime <= 0L) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }
                sortUtils.sort(fileList, FileExtItemComparator.CreateTimeDescComparator())
            }
            SortStyleSelectDialog.EnFileSortStyle.FILE_NAME_ASC -> {
                sortUtils.sort(fileList, FileExtItemComparator.FileNameAscComparator())
            }
            SortStyleSelectDialog.EnFileSortStyle.FILE_NAME_DESC -> {
                sortUtils.sort(fileList, FileExtItemComparator.FileNameDescComparator())
            }
            else -> {
                //将按修改时间排序
                for (item in fileList) {
                    if (item.createTime <= 0L) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }
                sortUtils.sort(fileList, FileExtItemComparator.CreateTimeDescComparator())
            }
        }
        // Callers outside loadFileList pass true so the new order reaches the adapter.
        if (notify) {
            adapter?.update(fileList)
        }
    }

    /**
     * Declared on the instance, not in the companion, so callers need an existing fragment to
     * build a new one; the type is stored under "key.arg" for initData.
     */
    fun newInstance(audioFileSelectType: AudioFileSelectActivity.AudioFileSelectType): FileLibraryFragment {
        val fragment = FileLibraryFragment()
        val arguments = Bundle()
        arguments.putSerializable("key.arg", audioFileSelectType)
        fragment.arguments = arguments
        return fragment
    }

    override fun onItemClick(position: Int) {
        // Fast repeated taps are ignored before anything is reported or selected.
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        //统计
        onReportTrackTask()

        val audioPath = fileList[position].filePath
        // A file deleted since the list was loaded gets a toast instead of being passed on.
        if (File(audioPath).isNotExist()) {
            ToastUtils.showTextResId(R.string.audio_not_exist)
            return
        }

        // The source is always APP_FILE here; with no interface set, the click ends after the
        // checks.
        audioFileSelectInterface?.onAudioFileSelected(EnFileSource.APP_FILE, audioPath, position)
    }

    /**
     * Tapping the playing row stops it. Tapping another row stops any current preview first, so at
     * most one item plays.
     */
    override fun onPlayClick(fileExtItem: FileExtItem, position: Int) {
        if (fileExtItem.isPlaying) {
            filePlayModel.stop()
        } else {
            if (filePlayModel.isPlaying) {
                filePlayModel.stop()
            }
            // the hosting activity stops its own playback before a library item starts
            if (audioFileSelectType != AudioFileSelectActivity.AudioFileSelectType.AUDIO_BACKGROUND) {
                (activity as AudioFileSelectActivity).pauseExternalFragment()
            } else {
                (activity as SelectLocalBgAudioActivity).refreshExternalAudio()
            }
            filePlayModel.play(fileExtItem, position)
        }
    }

    /**
     * These callbacks only flip the row's playing flag; fileList itself is not changed here.
     */
    override fun onPlay(fileItem: FileExtItem, index: Int) {
        adapter?.setItemPlaying(index, true)
    }

    override fun onStop(fileItem: FileExtItem, index: Int) {
        adapter?.setItemPlaying(index, false)
    }

    override fun initData() {
        super.initData()
        // requireArguments throws if no arguments were set, and the cast fails if "key.arg" holds
        // anything else.
        audioFileSelectType =
            requireArguments().getSerializable("key.arg") as AudioFileSelectActivity.AudioFileSelectType
    }

    override fun initView() {
        super.initView()
        setupRecyclerView(binding.recyclerView!!)
        binding.searchView.setCallback(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFileLibraryBinding.inflate(inflater)
        return binding.root
    }

    /**
     * The first load uses an empty keyword, so the full list or the "no history" state is shown.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadFileList("")
    }

    fun setAudioFileSelectInterface(audioFileSelectInterface: AudioFileSelectInterface){
        this.audioFileSelectInterface = audioFileSelectInterface
    }

    /**
     * Can be called when nothing is playing; it only stops an active preview.
     */
    fun stopPlayback(){
        if (filePlayModel.isPlaying) {
            filePlayModel.stop()
        }
    }

    override fun onProgress(fileItem: FileExtItem, curTime: Long, index: Int) {
        // Throttles redraws: with curPos 1000, a curTime of 1400 is skipped, while 1600 is stored
        // and the row is refreshed with the item as payload.
        if (Math.abs(curTime - fileItem.curPos) > 500) {
            fileItem.curPos = curTime
            adapter?.notifyItemChanged(index, fileItem)
        }
    }

    override fun onSeekProgress(fileItem: FileExtItem, seekProgress: Int) {
        // seekProgress is a percentage of audioLength; for example, audioLength 180000 at 50 gives
        // 90000 / 1000.0 = 90.0 passed to seek.
        val audioLength = fileItem.audioLength * seekProgress / 100 / 1000.0
        filePlayModel.seek(audioLength.toFloat())
    }

    companion object
}
