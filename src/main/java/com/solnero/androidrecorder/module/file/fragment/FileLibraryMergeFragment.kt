/*
 * Lists stored recording files so the user can pick inputs for merge, stereo synthesis or mixing,
 * with keyword search and a saved sort order. The select type comes from the fragment arguments in
 * initData, and setupRecyclerView reads it to set the adapter's selection limit. Each load,
 * whether the first one or a later search, queries and filters on the IO dispatcher, then replaces
 * fileList and sorts it in place. The sorted list goes to the view model's adapter, and the
 * empty-state layout is toggled. fileList and selectedItems are the state shared with that
 * adapter.
 */
package com.solnero.androidrecorder.module.file.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.FragmentFileLibraryBinding
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.solnero.androidrecorder.module.file.statistic.trackSearchEvent
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.EnFileSortStyle
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator
import com.solnero.androidrecorder.module.main.util.compara.SafeCollections
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeViewModel
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.view.search.SearchView

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.util.LinkedList

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class FileLibraryMergeFragment : Hilt_FileLibraryMergeFragment(), SearchView.ISearchViewCallback{

    companion object

    /**
     * Assigned in onCreateView; as a lateinit property, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FragmentFileLibraryBinding
    @Inject
    lateinit var transientDataProvider: TransientDataProvider

    /**
     * Holds the latest search result in display order; each load clears and refills it, and
     * sortFileList reorders it in place.
     */
    public val fileList: ArrayList<FileExtItem> = ArrayList<FileExtItem>()
    /**
     * Cancelled at the start of every load, so a new search stops the one still running instead of
     * racing it.
     */
    private var loadJob: Job? = null
    /**
     * Scoped to this fragment; the list adapter lives in this view model, so every list update
     * goes through audioMergeViewModel.adapter.
     */
    private val audioMergeViewModel: AudioFileMergeViewModel by viewModels()


    /**
     * Stays AUDIO_MERGE until initData reads the value stored under "key.arg".
     */
    var selectType: AudioFileSelectType = AudioFileSelectType.AUDIO_MERGE
        private set
    // 已选的文件
    var selectedItems = LinkedList<FileExtItem>()


    /**
     * Reads selectType, so the selection limit is only right once initData has run.
     */
    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(
                        hostActivity!!,
                        R.drawable.divider_file_manager
                    )
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(dividerItemDecoration)
        val itemAnimator = recyclerView.itemAnimator

        // A change duration of zero makes item updates, such as selection changes, redraw without
        // the change animation.
        if(itemAnimator != null) {
            itemAnimator.changeDuration = 0;
        }
        recyclerView.adapter = audioMergeViewModel.adapter


        // AUDIO_MERGE and any other type leave the adapter's selection limit as it was.
        when(selectType){
            // For example, stereo synthesis allows two selected files and mixing allows three.
            AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
                audioMergeViewModel.adapter.setMaxSelectCount(2)
            }
            AudioFileSelectType.AUDIO_MIXING -> {
                audioMergeViewModel.adapter.setMaxSelectCount(3)
            }
            else -> {
            }
        }

        // The adapter receives this fragment's selectedItems list.
        audioMergeViewModel.adapter.setSelectedList(selectedItems);
    }

    private fun loadFileList(searchWord: String){

        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            // The database query and path filtering run off the main thread; the block's value is
            // the prepared list.
            val result = withContext(Dispatchers.IO){

                val list = FileExtItemDbUtil.listAllFiles(searchWord)
                // The same keyword is applied again to the file paths; a null or empty result
                // leaves an empty list.
                var fileListData = FileExtItemDbUtil.filterFilePath(list, searchWord);

                val result = ArrayList<FileExtItem>()
                if(fileListData != null && fileListData.isNotEmpty()) {
                    result.addAll(fileListData)
                }

                // Sort controls are hidden for stereo synthesis and mixing and shown for merge;
                // other types leave the flag unchanged.
                when(selectType){
                    AudioFileSelectType.AUDIO_STEREO_SYNTHESIS, AudioFileSelectType.AUDIO_MIXING -> {
                        for(item in result){
                            item.hideSortView = true
                        }
                    }
                    AudioFileSelectType.AUDIO_MERGE-> {
                        for(item in result){
                            item.hideSortView = false;
                        }
                    }
                    else -> {}
                }
                result
            }

            // This resumes on lifecycleScope's main dispatcher, so fileList is only changed on the
            // main thread.
            fileList.clear()
            fileList.addAll(result)

            // No adapter notify here, because updateSearchResults below already passes the sorted
            // list.
            sortFileList(false);

            withContext(Dispatchers.Main){
                audioMergeViewModel.adapter.updateSearchResults(searchWord, fileList);

                // With an empty keyword, the empty state says there is no history yet; with a
                // keyword, it says no file matched.
                if (ListUtils.isEmpty(fileList)) {
                    mBinding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
                    mBinding.recyclerView.visibility = View.GONE
                    if (TextUtils.isEmpty(searchWord)) {
                        mBinding.imgNoFile.setImageResource(R.drawable.ic_file_list_empty)
                        mBinding.tvRecyclerViewEmpty.setText(R.string.no_history_yet_start_experience)
                    } else {
                        mBinding.imgNoFile.setImageResource(R.drawable.ic_file_search_empty)
                        mBinding.tvRecyclerViewEmpty.setText(R.string.no_available_file)
                    }
                } else {
                    mBinding.layoutRecyclerViewEmpty.visibility = View.GONE
                    mBinding.recyclerView.visibility = View.VISIBLE
                }


            }
        }

    }

    // 在搜索框中填入关键字并加载搜索结果
    fun callSearch(data: String) {
        // The search box text is set before the load, so the shown keyword matches the results.
        lifecycleScope.launch {
            mBinding.searchView.setText(data)
            loadFileList(data)
        }
    }

    // 开始搜索
    override fun onSearchStart() {
        trackSearchEvent();
    }

    /**
     * Reads the sort style from ProfileApp. Before sorting by time or size, it fills in missing
     * values from the file system. For example, under CREATE_TIME_DESC an item with createTime 0
     * gets File.lastModified(), which is also 0 when the file does not exist. The ascending cases
     * refill only values equal to 0, and the descending and default cases refill values of 0 or
     * less.
     */
    fun sortFileList(notify: Boolean){
        if(fileList.size == 0){
            // 无数据，不用排序
            return;
        }

        val safeCollections = SafeCollections<FileExtItem>()
        // Any style not matched below falls to the else branch, which sorts by creation time,
        // newest first.
        var fileSortStyle = ProfileApp.getInstance().audioToolsFileSortStyle
        when (fileSortStyle) {
            EnFileSortStyle.FILE_NAME_ASC -> {
                safeCollections.sort(fileList, FileExtItemComparator.FileNameAscComparator()
                )
            }
            EnFileSortStyle.FILE_NAME_DESC -> {
                safeCollections.sort(fileList, FileExtItemComparator.FileNameDescComparator()
                )
            }
            EnFileSortStyle.CREATE_TIME_ASC -> {
                // 有可能该字段为空，这里处理下
                for(item in fileList){
                    if(item.createTime == 0L){
                        item.createTime = File(item.filePath).lastModified();
                    }
                }


                safeCollections.sort(fileList, FileExtItemComparator.CreateTimeAscComparator()
                )
            }
            EnFileSortStyle.CREATE_TIME_DESC -> {
                // 有可能该字段为空，这里处理下
                for(item in fileList){
                    if(item.createTime <= 0){
                        item.createTime = File(item.filePath).lastModified();
                    }
                }

                safeCollections.sort(fileList, FileExtItemComparator.CreateTimeDescComparator()
                )
            }
            EnFileSortStyle.FILE_SIZE_ASC -> {
                // 有可能该字段为空，这里处理下
                for (item in fileList) {
                    if (item.fileSize == 0L) {
                        item.fileSize = File(item.filePath).length()
                    }
                }
                safeCollections.sort(fileList, FileExtItemComparator.FileSizeAscComparator()
                )
            }
            EnFileSortStyle.FILE_SIZE_DESC -> {
                // 有可能该字段为空，这里处理下
                for (item in fileList) {
                    if (item.fileSize <= 0) {
                        item.fileSize = File(item.filePath).length()
                    }
                }

                safeCollections.sort(fileList, FileExtItemComparator.FileSizeDescComparator()
                )
            }
            else -> {
                // 有可能该字段为空，这里处理下
                for(item in fileList){
                    if(item.createTime <= 0){
                        item.createTime = File(item.filePath).lastModified();
                    }
                }

                // default:
                safeCollections.sort(fileList, FileExtItemComparator.CreateTimeDescComparator()
                )
            }
        }

        // Callers that change the sort outside a load pass true, so the adapter receives the
        // reordered list.
        if(notify){
            audioMergeViewModel.adapter.setItems(fileList);
        }

    }

    // 开始搜索
    override fun onSearch(data: String) {
        // 加载数据
        loadFileList(data);
    }

    /**
     * Declared on an instance, not in the companion. It builds a fresh fragment whose Bundle
     * carries the type under "key.arg", the key that initData reads back.
     */
    fun newInstance(
        audioFileSelectType: AudioFileSelectType
    ): FileLibraryMergeFragment {
        val args = Bundle()
        val fragment = FileLibraryMergeFragment()
        fragment.arguments = args
        // The Bundle is already attached, and adding the value afterwards still reaches the
        // fragment because it is the same Bundle object.
        args.putSerializable("key.arg", audioFileSelectType)
        return fragment
    }

    /**
     * Redraws every row without changing the list, for example after the selection changes
     * elsewhere.
     */
    fun refreshAdapter(){
        audioMergeViewModel.adapter.notifyDataSetChanged();
    }


    override fun initData() {
        super.initData()
        // requireArguments throws if the fragment has no arguments, and the cast fails if the key
        // is missing, so the fragment must come from newInstance.
        selectType = requireArguments().getSerializable("key.arg") as AudioFileSelectType
    }

    override fun initView() {
        super.initView()
        setupRecyclerView(mBinding.recyclerView)

        mBinding.searchView.setCallback(this);

        // The view model gets the view callback emitter here, so it can send events back through
        // it.
        audioMergeViewModel.setViewCallbackEmitter(viewCallbackEmitter);

    }

    /**
     * The first load uses an empty keyword, and this triggers the empty state's no-history message
     * when nothing is stored.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 加载所有录音文件
        loadFileList("");
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the binding is kept for the loaders and view setup above.
        mBinding = FragmentFileLibraryBinding.inflate(inflater)


        return mBinding.root
    }

    override fun onCleared() {
    }

    /**
     * Auto-search does nothing; only onSearch and callSearch reload the list.
     */
    override fun onAutoSearch(data: String?) {

    }

}
