/*
 * Lists audio files from the device's external MediaStore, keeping only six file extensions and,
 * when a search word is given, names that contain it. Results go into fileList, are re-sorted by
 * the saved sort style, and are handed to the adapter, with an empty-state view shown when nothing
 * matches. The same fileList backs three things: the adapter rows, the positions passed to item
 * clicks, and the items played through filePlayModel. Playback callbacks update single rows by
 * index. A click reports the chosen path to audioFileSelectInterface. audioFileSelectType must be
 * read from the arguments before setupRecyclerView runs, because the adapter takes it at
 * construction.
 */
package com.solnero.androidrecorder.module.file.fragment

import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.data.enums.EnFileSource
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.FragmentExtrnalAudioBinding
import com.solnero.androidrecorder.function.music.FilePlayModel
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.solnero.androidrecorder.module.file.activity.SelectLocalBgAudioActivity
import com.solnero.androidrecorder.module.file.adapter.ExternalAudioAdapter
import com.solnero.androidrecorder.module.file.inter.AudioFileSelectInterface
import com.solnero.androidrecorder.module.file.statistic.trackSearchEvent
import com.solnero.androidrecorder.module.file.statistic.onReportTrackTask
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator
import com.solnero.androidrecorder.module.main.util.compara.SafeCollections
import com.solnero.androidrecorder.util.ClickUtils
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.util.file.isNotExist
import com.solnero.androidrecorder.view.search.SearchView
import com.solnero.androidrecorder.view.toast.ToastUtils
import java.io.File

class ExternalAudioFragment : BaseFragment(), SearchView.ISearchViewCallback, ExternalAudioAdapter.OnItemClickListener,
    FilePlayModel.FilePlayModelCallback {
    /**
     * Assigned in onCreateView; any view access before then throws.
     */
    private lateinit var binding: FragmentExtrnalAudioBinding
    /**
     * Holds the query results in display order, so adapter positions index straight into it.
     */
    private val fileList = ArrayList<FileExtItem>()
    /**
     * Preview player that reports onPlay, onStop and onProgress back to this fragment.
     */
    private val filePlayModel = FilePlayModel(this)
    /**
     * Stays null until setupRecyclerView runs, so the adapter calls before then do nothing.
     */
    private var adapter: ExternalAudioAdapter? = null
    /**
     * Optional; if it is never set, item selections are silently dropped.
     */
    private var audioFileSelectInterface: AudioFileSelectInterface? = null
    /**
     * Keeps this default until initData replaces it with the value from the arguments.
     */
    private var audioFileSelectType = AudioFileSelectType.AUDIO_CONVERSION

    /**
     * Sets up a vertical list with a divider and creates the adapter for the current select type,
     * with this fragment as its click listener.
     */
    private fun setupRecyclerView(recyclerView: RecyclerView) {

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        recyclerView.layoutManager = layoutManager

        //添加下划线
        val dividerItemDecoration = DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        val drawable = ContextCompat.getDrawable(appContext, R.drawable.divider_file_manager)
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }

        recyclerView.addItemDecoration(dividerItemDecoration)

        val localAudioAdapter = ExternalAudioAdapter(audioFileSelectType)
        recyclerView.adapter = localAudioAdapter
        localAudioAdapter.setOnItemClick(this)
        adapter = localAudioAdapter

    }

    /**
     * Queries MediaStore, rebuilds fileList, sorts it and refreshes the list or the empty state; a
     * null or empty searchWord lists every supported file.
     */
    private fun loadAudioFiles(searchWord: String?) {
        // Playback is stopped first because the index it holds refers to the list being replaced.
        stopPlayback()

        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_MODIFIED
        )

        var selection: String?
        var selectionArgs: Array<String>?

        if (TextUtils.isEmpty(searchWord)) {
            // Each pattern binds to one "like ?" in order and matches a path ending with that
            // extension.
            selectionArgs = arrayOf("%.mp3", "%.wav", "%.m4a", "%.aac", "%.amr", "%.wma")
            selection = MediaStore.Audio.Media.DATA + " like ? or " +
                MediaStore.Audio.Media.DATA + " like ? or " +
                MediaStore.Audio.Media.DATA + " like ? or " +
                MediaStore.Audio.Media.DATA + " like ? or " +
                MediaStore.Audio.Media.DATA + " like ? or " +
                MediaStore.Audio.Media.DATA + " like ? "
        } else {
            // The first argument binds to the DISPLAY_NAME clause; for example "rec" becomes
            // "%rec%", so the query matches names containing rec whose path ends in one of the six
            // extensions.
            selectionArgs = arrayOf(
                "%" + searchWord + "%",
                "%.mp3", "%.wav", "%.m4a", "%.aac", "%.amr", "%.wma"
            )
            selection = "(" + MediaStore.Audio.Media.DISPLAY_NAME + " like ? ) and (" +
                MediaStore.Audio.Media.DATA + " like ? or " +
                MediaStore.Audio.Media.DATA + " like ? or " +
                MediaStore.Audio.Media.DATA + " like ? or " +
                MediaStore.Audio.Media.DATA + " like ? or " +
                MediaStore.Audio.Media.DATA + " like ? or " +
                MediaStore.Audio.Media.DATA + " like ? ) "
        }

        // Newest files come first at query time; sortFileList may reorder them afterwards.
        val myCursor = appContext.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs,
            MediaStore.Audio.Media.DATE_MODIFIED + " desc")
        // If the query returns null, fileList is not cleared and the previous results are shown
        // again.
        myCursor?.let {
            fileList.clear()
            while (it.moveToNext()) {

                val id = it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                val displayName = it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
                val filePath = it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                val duration = it.getLong(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                // SIZE is read as a string and converted below, and a null value becomes 0.
                val size = it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE))
                val dateModified = it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED))

                val audioFile = File(filePath)
                // Rows whose file is gone from disk or whose duration is not positive are skipped.
                if (audioFile.exists() && duration > 0) {
                    val fileExtItem = FileExtItem()
                    fileExtItem.audioLength = duration
                    fileExtItem.filePath = filePath
                    fileExtItem.fileSize = size?.toLong() ?: 0
                    fileList.add(fileExtItem)
                }
            }

            it.close()

        }

        try {
            // Passes false because the adapter is given the list right below, keyed with the
            // search word.
            sortFileList(false)
        } catch (e: Exception) {
            e.toString()
        }


        adapter?.setItemsWithKey(fileList, searchWord)

        // With no search word the empty state shows the "no history" message; with a search word
        // it shows the "no available file" message.
        if (ListUtils.isEmpty(fileList)) {
            binding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE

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

    /**
     * 音频列表排序
     */
    fun sortFileList(notification: Boolean) {
        // Returns before reading the sort preference when there is nothing to sort.
        if (fileList.size == 0) return
        val safeCollections = SafeCollections<FileExtItem>()

        // Reads the saved sort style, and any value not matched below falls back to newest first.
        val i = ProfileApp.getInstance().getAudioToolsFileSortStyle()

        when (i) {
            SortStyleSelectDialog.EnFileSortStyle.CREATE_TIME_DESC -> {
                //降序
                for (fileItem in fileList) {
                    // Items without a positive creation time take the file's last-modified time,
                    // so the comparator has a value to order by.
                    if (fileItem.createTime <= 0) {
                        fileItem.createTime = File(fileItem.filePath).lastModified()
                    }
                }
                safeCollections.sort(fileList, FileExtItemComparator.CreateTimeDescComparator())
            }
            SortStyleSelectDialog.EnFileSortStyle.CREATE_TIME_ASC -> {
                //升序
                for (fileItem in fileList) {
                    if (fileItem.createTime == 0L) {
                        fileItem.createTime = File(fileItem.filePath).lastModified()
                    }

                }

                safeCollections.sort(fileList, FileExtItemComparator.CreateTimeAscComparator())
            }
            SortStyleSelectDialog.EnFileSortStyle.FILE_NAME_ASC -> {
                //文件名升序
                safeCollections.sort(fileList, FileExtItemComparator.FileNameAscComparator())
            }
            SortStyleSelectDialog.EnFileSortStyle.FILE_NAME_DESC -> {
                //文件名降序
                safeCollections.sort(fileList, FileExtItemComparator.FileNameDescComparator())
            }
            SortStyleSelectDialog.EnFileSortStyle.FILE_SIZE_ASC -> {
                //文件大小升序
                for (fileItem in fileList) {
                    // Missing sizes are filled from the file length on disk before comparing.
                    if (fileItem.fileSize == 0L) {
                        fileItem.fileSize = File(fileItem.filePath).length()
                    }
                }
                safeCollections.sort(fileList, FileExtItemComparator.FileSizeAscComparator())
            }
            SortStyleSelectDialog.EnFileSortStyle.FILE_SIZE_DESC -> {
                //文件大小降序
                for (fileItem in fileList) {
                    if (fileItem.fileSize <= 0) {
                        fileItem.fileSize = File(fileItem.filePath).length()
                    }
                }
                safeCollections.sort(fileList, FileExtItemComparator.FileSizeDescComparator())
            }
            else -> {
                //按创建时间降序排列
                for (fileItem in fileList) {
                    if (fileItem.createTime <= 0) {
                        fileItem.createTime = File(fileItem.filePath).lastModified()
                    }
                }
                safeCollections.sort(fileList, FileExtItemComparator.CreateTimeDescComparator())
            }
        }

        // Only callers that change the order outside loadAudioFiles need to push the list to the
        // adapter here.
        if (notification) {
            //刷新列表
            adapter?.setItems(fileList)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container; the root becomes the fragment's view.
        binding = FragmentExtrnalAudioBinding.inflate(inflater)
        return binding.root
    }

    override fun onCleared() {

    }

    override fun initData() {
        super.initData()
        // A missing argument or a value of another type makes the cast below throw.
        val serializable = requireArguments().getSerializable("key.arg")
        audioFileSelectType = serializable as AudioFileSelectType
    }

    override fun initView() {
        super.initView()
        val audioRv = binding.recyclerView
        setupRecyclerView(audioRv)


        val search = binding.searchView
        search.setCallback(this)
    }

    /**
     * Builds a new fragment whose "key.arg" argument carries the select type read later by
     * initData.
     */
    fun newInstance(audioFileSelectType: AudioFileSelectType): ExternalAudioFragment {
        val bundle = Bundle()
        val fragment = ExternalAudioFragment()
        fragment.arguments = bundle
        // The bundle is filled after it is attached, which works because it is the same object
        // that initData reads.
        bundle.putSerializable("key.arg", audioFileSelectType)
        return fragment
    }

    fun setAudioFileSelectInterface(audioFileSelectInterface: AudioFileSelectInterface) {
        this@ExternalAudioFragment.audioFileSelectInterface = audioFileSelectInterface
    }

    override fun onSearchStart() {
        trackSearchEvent()
    }

    /**
     * 停止播放
     */
    fun stopPlayback() {
        // Does nothing when no preview is playing.
        if (filePlayModel.isPlaying()) filePlayModel.stop()
    }

    override fun onPlay(fileItem: FileExtItem, index: Int) {
        LOG.e(TAG, "onFilePlayStart " + fileItem.filePath)

        // Marks the row at index as playing so the adapter can show the playing state.
        adapter?.setPlaying(fileItem.filePath, index, true)
    }

    override fun onSearch(data: String) {
        loadAudioFiles(data)
    }

    override fun onProgress(fileItem: FileExtItem, curTime: Long, index: Int) {
        // Repaints the row only when the position has moved by more than 500, so with curPos 1000
        // a report of 1400 is ignored and a report of 1600 is shown.
        if (Math.abs(curTime - fileItem.curPos) > 500) {
            fileItem.curPos = curTime
            adapter?.notifyItemChanged(index, fileItem)
        }
    }

    override fun onSeek(item: FileExtItem, progress: Int) {
        // Turns a percentage into seconds, for example a length of 200000 ms at 25 gives
        // 200000*25/100 = 50000, then 50.0.
        val offetTime = item.audioLength * progress / 100 / 1000.0

        filePlayModel.seek(offetTime.toFloat())
    }

    override fun onItemClick(position: Int) {
        // Repeated fast taps are ignored.
        if (ClickUtils.isFastDoubleClick()) return

        onReportTrackTask()
        //选择音频文件
        val fileItem = fileList[position]
        // The position indexes fileList directly, which matches the adapter because the adapter
        // was filled from this list.
        val filePath = fileItem.filePath

        val audioFile = File(filePath)
        // The file may have been deleted since the query, so it is checked again before it is
        // reported.
        if (audioFile.isNotExist()) {

            ToastUtils.showTextResId(R.string.audio_not_exist)
            return
        }

        // Marks the selection as coming from the system media store.
        audioFileSelectInterface?.onAudioFileSelected(EnFileSource.SYSTEM_FILE, filePath, position)
    }

    override fun onStop(fileItem: FileExtItem, index: Int) {

        LOG.e(TAG, "onFilePlayStop " + fileItem.filePath)

        adapter?.setPlaying(fileItem.filePath, index, false)
    }


    override fun onPlayClick(item: FileExtItem, position: Int) {
        val audioFile = File(item.filePath)
        if (audioFile.isNotExist()) {
            ToastUtils.showTextResId(R.string.audio_not_exist)
            return
        }

        // Tapping the playing row stops it; tapping another row stops the current preview, pauses
        // the host's other list, then plays the tapped item.
        if (item.isPlaying) {
            filePlayModel.stop()
        } else {

            // The host activity is cast by select type, so this fragment must sit in a
            // SelectLocalBgAudioActivity for AUDIO_BACKGROUND and in an AudioFileSelectActivity
            // otherwise, or the cast throws.
            if (filePlayModel.isPlaying()) {
                filePlayModel.stop()
            }
            //停止播放本地文件播放
            if (audioFileSelectType != AudioFileSelectType.AUDIO_BACKGROUND) {
                (activity as AudioFileSelectActivity).pauseFileLibraryFragment()
            }else{
                (activity as SelectLocalBgAudioActivity).refreshFileLibrary()
            }

            // The item is taken from fileList at the tapped position, so the row index and the
            // playing item stay paired for the callbacks.
            filePlayModel.play(fileList[position], position)

        }
    }

    override fun onAutoSearch(data: String?) {

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first load lists every supported file with no search filter.
        loadAudioFiles("")
    }

    /**
     * Sets the search box text from outside and reloads the list with it as the filter.
     */
    fun setSearchText(data: String?) {
        binding.searchView.setText(data)
        loadAudioFiles(data)
    }

    fun getAudioFileSelectType() = audioFileSelectType

    /**
     * Reads the current condition straight from the search view, so it needs the binding to have
     * been created.
     */
    fun getSearchCondition() = binding.searchView.searchCondition

    companion object {
        private const val TAG = "ExternalAudioFragment"
    }
}
