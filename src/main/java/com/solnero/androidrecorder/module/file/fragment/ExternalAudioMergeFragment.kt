/*
 * Lists the device's audio files from the MediaStore so the user can pick some for merging, mixing
 * or stereo synthesis, keeping only files with a known audio extension that exist on disk and have
 * a positive duration. loadAudioFiles queries the content resolver, fills fileList, sorts it
 * through sortFileList and hands the result to the shared adapter held by AudioFileMergeViewModel.
 * The search view's callbacks rerun the same query with a display-name filter. selectType, read
 * from the arguments in initData, decides the adapter's selection limit and whether each item's
 * sort view is hidden, so it must be set before initView and before the first load.
 */
package com.solnero.androidrecorder.module.file.fragment

import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.FragmentExtrnalAudioBinding
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.solnero.androidrecorder.module.file.statistic.trackSearchEvent
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.EnFileSortStyle
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.CreateTimeAscComparator
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.CreateTimeDescComparator
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.FileNameAscComparator
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.FileNameDescComparator
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.FileSizeAscComparator
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.FileSizeDescComparator
import com.solnero.androidrecorder.module.main.util.compara.SafeCollections
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeViewModel
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.view.search.SearchView
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.LinkedList
import javax.inject.Inject

@AndroidEntryPoint
class ExternalAudioMergeFragment : Hilt_ExternalAudioMergeFragment(), SearchView.ISearchViewCallback {

    /**
     * Injected by Hilt because of the AndroidEntryPoint annotation on the class.
     */
    @Inject
    lateinit var transientDataProvider: TransientDataProvider
    private lateinit var binding: FragmentExtrnalAudioBinding
    private val viewModel: AudioFileMergeViewModel by viewModels()
    /**
     * The list that is sorted and handed to the adapter; other classes can read it, but only this
     * fragment replaces its contents.
     */
    var fileList = ArrayList<FileExtItem>()
        private set
    /**
     * Stays AUDIO_MERGE unless initData finds a value under "key.arg" in the arguments.
     */
    var selectType: AudioFileSelectActivity.AudioFileSelectType =
        AudioFileSelectType.AUDIO_MERGE
        private set
    /**
     * The same list object is given to the adapter in setupRecyclerView, so items the caller
     * preselected show as checked.
     */
    private var selectedFiles = LinkedList<FileExtItem>()

    /**
     * Needs a host activity, because the divider's drawable is resolved through hostActivity!!,
     * which throws when the fragment is detached.
     */
    private fun setupRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.setLayoutManager(layoutManager)
        val dividerItemDecoration = DividerItemDecoration(
            hostActivity, layoutManager.getOrientation()
        )
        val drawable = ContextCompat.getDrawable(
            hostActivity!!, R.drawable.divider_file_manager
        )
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.setAdapter(viewModel.adapter)
        // Mixing allows at most 3 files and stereo synthesis at most 2; for merge no limit is set
        // here, so the adapter's own default applies.
        when (selectType) {
            AudioFileSelectType.AUDIO_MIXING -> {
                viewModel.adapter.setMaxSelectCount(3)
            }
            AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
                viewModel.adapter.setMaxSelectCount(2)
            }
            else -> {
            }
        }
        // Only the list held at this moment reaches the adapter, so setSelectedFiles must be
        // called before initView for its list to be shown.
        viewModel.adapter.setSelectedList(selectedFiles)
    }



    /**
     * An empty searchWord lists every audio file with a matching extension; otherwise the display
     * name must also contain the word, and the result replaces the adapter's contents.
     */
    private fun loadAudioFiles(searchWord: String) {
        val audioFileArr = arrayOf(MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_MODIFIED)

        val likes: Array<String>
        val selection: String
        if (TextUtils.isEmpty(searchWord)) {
            // There is one pattern for each "like ?" in the selection below; the counts must stay
            // equal, or the query fails on a bind-argument mismatch.
            likes = arrayOf("%.mp3", "%.wav", "%.m4a", "%.aac", "%.amr", "%.wma")

            selection = MediaStore.Audio.Media.DATA + " like ? "+
                    "or " + MediaStore.Audio.Media.DATA + " like ? " + "or " + MediaStore.Audio.Media.DATA + " like ? " +
                    "or " + MediaStore.Audio.Media.DATA + " like ? " + "or " + MediaStore.Audio.Media.DATA + " like ? " +
                    "or " + MediaStore.Audio.Media.DATA + " like ? "; //扩展名匹配
        } else {
            // The name pattern comes first because the first placeholder in the selection is the
            // DISPLAY_NAME test. For example, "rec" becomes "%rec%", which matches "rec_01.mp3"
            // but not "song.mp3", giving 7 arguments in all.
            likes = arrayOf("%" + searchWord + "%", "%.mp3", "%.wav", "%.m4a", "%.aac", "%.amr", "%.wma")

            // The parentheses make the name test combine with the whole OR group of extensions,
            // not only with the first extension.
            selection = "(" + MediaStore.Audio.Media.DISPLAY_NAME + " like ? ) " +
                    "and (" + MediaStore.Audio.Media.DATA + " like ? " + "or " + MediaStore.Audio.Media.DATA + " like ? " +
                    "or " + MediaStore.Audio.Media.DATA + " like ? " + "or " + MediaStore.Audio.Media.DATA + " like ? " +
                    "or " + MediaStore.Audio.Media.DATA + " like ? " + "or " + MediaStore.Audio.Media.DATA + " like ? ) "


        }

        // The date sort here only sets the order in which rows are read; sortFileList then sets
        // the final display order.
        val cursor = hostActivity!!.contentResolver
            .query( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioFileArr,
                selection, likes,
                MediaStore.Audio.Media.DATE_MODIFIED + " desc" //最新的排在前面
            )

        // When the query returns null, fileList is not cleared, so the previous results are sorted
        // and shown again.
        if (cursor != null) {
            fileList.clear()
            while (cursor.moveToNext()) {
                val idColumnIndex =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                val displayNameColumnIndex =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
                val dataColumnIndex =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                val durationColumnIndex =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
                val sizeColumnIndex =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
                val dateModifiedColumnIndex =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)
                val id = cursor.getString(idColumnIndex)
                val displayName = cursor.getString(displayNameColumnIndex)
                val filePath = cursor.getString(dataColumnIndex)
                val duration = cursor.getLong(durationColumnIndex)
                val fileSizeS = cursor.getString(sizeColumnIndex)
                val dateModified = cursor.getString(dateModifiedColumnIndex)
                val file =
                    File(filePath)
                // Rows whose path no longer exists, or whose duration is zero or unknown, are
                // dropped, so stale MediaStore entries never reach the list.
                if (file.exists()&&duration>0) {
                    val fileExtItem = FileExtItem()
                    fileExtItem.audioLength = duration
                    fileExtItem.filePath = filePath
                    // A null size becomes 0, which the size-based sorts later replace with the
                    // real length from disk.
                    fileExtItem.fileSize = (if (fileSizeS != null) java.lang.Long.valueOf(fileSizeS) else 0L)
                    when (selectType) {
                        // Mixing and stereo synthesis hide each item's sort view, merge shows it,
                        // and other select types leave the item's default.
                        AudioFileSelectType.AUDIO_MIXING, AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> fileExtItem.hideSortView = true
                        AudioFileSelectType.AUDIO_MERGE -> fileExtItem.hideSortView = false
                        else -> {}
                    }
                    fileList.add(fileExtItem)
                }
            }
            cursor.close()
        }
        // false is passed because updateSearchResults on the next line pushes the sorted list to
        // the adapter anyway.
        sortFileList(false)
        viewModel.adapter.updateSearchResults(searchWord, fileList)
        if (ListUtils.isEmpty(fileList)) {
            binding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            // An empty result with no search word means the device has no usable audio, so a
            // different image and message are shown than for a search with no hits.
            if (TextUtils.isEmpty(searchWord)) {
                binding.imgNoFile.setImageResource(R.drawable.ic_file_list_empty)
                binding.tvRecyclerViewEmpty
                    .setText(R.string.no_history_yet_start_experience)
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
     * Only reports the search for tracking; the query itself runs in onSearch.
     */
    override fun onSearchStart() {
        trackSearchEvent()
    }

    /**
     * Each submitted search reruns the full MediaStore query rather than filtering fileList in
     * memory.
     */
    override fun onSearch(data: String) {
        loadAudioFiles(data)
    }

    /**
     * Left empty, so typing alone never triggers a query; only a submitted search does.
     */
    override fun onAutoSearch(data: String?) {
    }


    /**
     * 排序
     *
     * @param notify 是否要立刻刷新
     */
    fun sortFileList(notify: Boolean) {
        // With an empty list there is nothing to sort, and the adapter is not notified even when
        // notify is true.
        if (fileList.size == 0) {
            return
        }

        val sort = SafeCollections<FileExtItem>()
        val moduleConfig = ProfileApp.getInstance()
        // The style comes from the app-wide profile, so a change made on another screen takes
        // effect the next time this runs.
        val sortStyle = moduleConfig.audioToolsFileSortStyle
        when (sortStyle) {
            EnFileSortStyle.FILE_SIZE_ASC -> {
                //文件从小到大
                for (fileExtItem in fileList) {
                    // Sizes are filled in lazily from disk. For example, an item stored with size
                    // 0 whose file holds 2048 bytes is sorted as 2048.
                    if (fileExtItem.fileSize == 0L) {
                        fileExtItem.fileSize = File(fileExtItem.filePath).length()
                    }
                }
                sort.sort(fileList, FileSizeAscComparator())
            }
            EnFileSortStyle.FILE_SIZE_DESC -> {
                //文件从大到小
                for (fileExtItem in fileList) {
                    // Uses <= 0 rather than == 0, so negative sizes are also replaced by the
                    // length on disk before the descending sort.
                    if (fileExtItem.fileSize <= 0) {
                        fileExtItem.fileSize = File(fileExtItem.filePath).length()
                    }
                }
                sort.sort(fileList, FileSizeDescComparator())
            }
            EnFileSortStyle.CREATE_TIME_ASC -> {
                //创建时间从小到大
                for (fileExtItem in fileList) {
                    // loadAudioFiles never sets createTime, so a freshly loaded list gets its
                    // creation times here from the file's last-modified time.
                    if (fileExtItem.createTime == 0L) {
                        fileExtItem.createTime = File(fileExtItem.filePath).lastModified()
                    }
                }
                sort.sort(fileList, CreateTimeAscComparator())
            }
            // A style that has not been set yet (null) is treated as newest first.
            EnFileSortStyle.CREATE_TIME_DESC, null -> {
                //创建时间从大到小
                for (fileExtItem in fileList) {
                    if (fileExtItem.createTime <= 0) {
                        fileExtItem.createTime = File(fileExtItem.filePath).lastModified()
                    }
                }
                sort.sort(fileList, CreateTimeDescComparator())
            }
            EnFileSortStyle.FILE_NAME_ASC -> {
                // The name sorts use the items as they stand, with no lookup on disk.
                sort.sort(fileList, FileNameAscComparator())
            }
            EnFileSortStyle.FILE_NAME_DESC -> {
                sort.sort(fileList, FileNameDescComparator())
            }
            else -> {
                //其他排序方式按创建时间从大到小
                for (fileExtItem in fileList) {
                    if (fileExtItem.createTime <= 0) {
                        fileExtItem.createTime = File(fileExtItem.filePath).lastModified()
                    }
                }
                sort.sort(fileList, CreateTimeDescComparator())
            }
        }
        // Callers that re-sort after changing the style pass true, so the adapter receives the
        // reordered list.
        if (notify) {
            viewModel.adapter.setItems(fileList)
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The first load runs without a search word, so every matching audio file is listed.
        loadAudioFiles("")
    }

    /**
     * 设置已选中的文件
     */
    fun setSelectedFiles(fileExtItemList: LinkedList<FileExtItem>) {
        // Keeps the caller's list object itself, so later changes the caller makes to it are
        // visible here.
        selectedFiles = fileExtItemList
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentExtrnalAudioBinding.inflate(inflater)

        return binding.root
    }

    override fun initData() {
        super.initData()
        // The key must match the one newInstance writes; a missing or differently typed value
        // makes the cast below throw.
        val arg = requireArguments().getSerializable("key.arg")
        selectType = arg as AudioFileSelectType
    }

    override fun initView() {
        super.initView()

        val rv = binding.recyclerView
        // Relies on selectType having already been read from the arguments, because the selection
        // limit is chosen inside setupRecyclerView.
        setupRecyclerView(rv)

        binding.searchView.setCallback(this)
        // Links the view model to this fragment's emitter so that events from the view model reach
        // the fragment.
        viewModel.setViewCallbackEmitter(viewCallbackEmitter)
    }

    /**
     * Left empty, so nothing held by this fragment is released here.
     */
    override fun onCleared() {
    }

    /**
     * Creates a separate fragment rather than configuring this one; the Bundle is filled after it
     * is attached, which works because the fragment holds that same Bundle object.
     */
    fun newInstance(audioFileSelectType: AudioFileSelectType): ExternalAudioMergeFragment {
        val bd = Bundle()
        val fragment = ExternalAudioMergeFragment()
        fragment.arguments = bd
        // Written under "key.arg", the key that initData reads.
        bd.putSerializable("key.arg", audioFileSelectType)
        return fragment
    }

    fun notifyAdapterChanged() {
        // Redraws every row without changing fileList, for example after the selection has changed
        // outside the adapter.
        viewModel.adapter.notifyDataSetChanged()
    }

    companion object



}
