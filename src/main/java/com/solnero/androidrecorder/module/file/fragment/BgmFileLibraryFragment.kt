/*
 * Shows local audio files from the file database as a searchable list, keeping only files of at
 * most 2 MB and ordering them by the sort style saved in ProfileApp. A row's play button previews
 * the file through FilePlayModel, whose callbacks mark the playing row and its progress in the
 * adapter. A row tap uploads the file through LocalBgmViewModel. When the upload result's third
 * element is "1", the file is saved as the local background music in the profile and the database,
 * and the activities are closed. fileList is shared by loading, sorting, the adapter and the click
 * handlers. Build the fragment with newInstance, and call setViewModel before initData runs.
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

import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileTextToVoiceConfig
import com.solnero.androidrecorder.data.items.BackgroundSetItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.FragmentFileLibraryBinding
import com.solnero.androidrecorder.function.db.utils.BackgroundListBeanDbUtil
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.BackgroundListBean
import com.solnero.androidrecorder.function.music.FilePlayModel
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.solnero.androidrecorder.module.file.activity.SelectLocalBgAudioActivity
import com.solnero.androidrecorder.module.file.adapter.FileLibraryAdapter
import com.solnero.androidrecorder.module.file.inter.AudioFileSelectInterface
import com.solnero.androidrecorder.module.file.util.ActivityCollector
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.EnFileSortStyle
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.CreateTimeAscComparator
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.CreateTimeDescComparator
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.FileNameAscComparator
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.FileNameDescComparator
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.FileSizeAscComparator
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.FileSizeDescComparator
import com.solnero.androidrecorder.module.main.util.compara.SafeCollections
import com.solnero.androidrecorder.module.record.presenter.LocalBgmViewModel
import com.solnero.androidrecorder.network.repository.BackGroundVoice
import com.solnero.androidrecorder.network.repository.PlayState
import com.solnero.androidrecorder.util.ClickUtils
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.util.file.isNotExist
import com.solnero.androidrecorder.view.search.SearchView
import com.solnero.androidrecorder.view.toast.ToastUtils

import java.io.File

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class BgmFileLibraryFragment : BaseFragment(), SearchView.ISearchViewCallback,
    FileLibraryAdapter.OnItemClickListener, FilePlayModel.FilePlayModelCallback {
    /**
     * Assigned in onCreateView; any access before that throws because the property is lateinit.
     */
    private lateinit var binding: FragmentFileLibraryBinding
    /**
     * Null until setupRecyclerView runs, so the ?. calls on it do nothing before the view is set
     * up.
     */
    private var adapter: FileLibraryAdapter? = null
    /**
     * Adapter positions index straight into this list, so it must stay in the order last handed to
     * the adapter.
     */
    private val fileList = ArrayList<FileExtItem>()
    private var selectInterface: AudioFileSelectInterface? = null
    /**
     * Without it, initData registers no result observer and onItemClick starts no upload.
     */
    private var viewModel: LocalBgmViewModel? = null

    /**
     * Passes this fragment as the callback, so onPlay, onStop and onProgress from the player
     * arrive here.
     */
    private val filePlayModel = FilePlayModel(this)

    /**
     * Replaced in initData from the "key.arg" argument. It is handed to the adapter and picks the
     * host activity cast in onPlayClick.
     */
    private var selectType: AudioFileSelectType = AudioFileSelectType.AUDIO_CONVERSION

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container, and the root is returned as the fragment view.
        binding = FragmentFileLibraryBinding.inflate(inflater)
        return binding.root
    }


    private fun setupRecyclerView(recyclerView: RecyclerView) {
        // RecyclerView.VERTICAL with reverse set to false gives a top-down list.
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val decor = DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(
            hostActivity!!,
            R.drawable.divider_file_manager
        )?.let { decor.setDrawable(it) }
        recyclerView.addItemDecoration(decor)
        // A zero change duration avoids the cross-fade that every notifyItemChanged from
        // onProgress would otherwise start.
        recyclerView.itemAnimator?.changeDuration = 0
        // The adapter keeps the selectType it gets here, so a later change to the field does not
        // reach it.
        adapter = FileLibraryAdapter(hostActivity!!, selectType)
        recyclerView.adapter = adapter
        adapter?.setOnItemClick(this)
    }

    /**
     * Loads the file list filtered by the search word
     * @param searchWord
     */
    private fun loadFileList(searchWord: String) {
        //Stop Playback When Refreshing List
        stopPlayback()
        // lifecycleScope cancels this load when the fragment's lifecycle is destroyed, so a late
        // result never touches a dead view.
        lifecycleScope.launch {
            // The database queries and the File.length calls run on the IO dispatcher so they stay
            // off the main thread.
            val loadedList = withContext(Dispatchers.IO) {
                val fileArr = FileExtItemDbUtil.listAllFiles(searchWord)
                val filterFilePath: List<FileExtItem>? = FileExtItemDbUtil.filterFilePath(fileArr,searchWord)
                // The result starts empty, so an empty or null filter result leaves the list empty
                // and the empty view is shown.
                val result = ArrayList<FileExtItem>()
                if(filterFilePath != null && filterFilePath.isNotEmpty()){
                    for (fileExtItem in filterFilePath) {
                        // only files up to 2 MB
                        if(File(fileExtItem.filePath).length() <= 2097152){
                            result.add(fileExtItem)
                        }
                    }
                }
                result
            }

            // View and list changes must run on the main thread.
            withContext(Dispatchers.Main) {
                fileList.clear()
                fileList.addAll(loadedList)
                // Passes false because updateWithKeyword on the next line already sends the sorted
                // list to the adapter.
                sortFileList(false)
                adapter?.updateWithKeyword(fileList, searchWord)
                // An empty search word shows the "no history" image and text; a non-empty word
                // shows the "no available file" variant.
                if( ListUtils.isEmpty(fileList) ) {
                    binding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                    if (TextUtils.isEmpty(searchWord)) {
                        binding.imgNoFile.setImageResource(R.drawable.ic_file_list_empty)
                        binding.tvRecyclerViewEmpty.setText(R.string.no_history_yet_start_experience)
                    } else {
                        binding.imgNoFile.setImageResource(R.drawable.ic_file_search_empty)
                        binding.tvRecyclerViewEmpty.setText(R.string.no_available_file)
                    }
                }else{
                    binding.layoutRecyclerViewEmpty.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        }
    }

    fun setSelectInterface(selectInterface: AudioFileSelectInterface) {
        this.selectInterface = selectInterface
    }

    fun setViewModel(viewModel: LocalBgmViewModel) {
        this.viewModel = viewModel
    }

    override fun initData() {
        super.initData()
        // requireArguments throws if no arguments were set, and the cast fails if "key.arg" holds
        // another type; newInstance sets both correctly.
        selectType = requireArguments().getSerializable("key.arg") as AudioFileSelectType

        // The result is indexed as a list: element 0 is used as path, URL and id, element 1 as
        // name, and element 2 as a flag. Only the value "1" does anything.
        viewModel?.uploadResult?.observe(this, {
            if(it[2] == "1") {
                // Builds a new BackgroundSetItem from the current profile item, changes the music
                // fields, then stores it back into the profile.
                BackgroundSetItem(ProfileTextToVoiceConfig.getInstance().backgroundSetItem).apply {
                    this.backgroundMusicExtPath = it[0]
                    this.backgroundMusicName = it[1]
                    this.enableBackgroundMusic = true
                    this.enableAddExtBackgroundMusic = true
                    this.isLocalBackgroundMusic = true
                }.run {
                    ProfileTextToVoiceConfig.getInstance().backgroundSetItem = this
                }

                // Saves the same file as a list entry whose background field is the Gson JSON of a
                // BackGroundVoice in the paused state.
                BackgroundListBean().apply {
                    this.setBackground(
                        Gson().toJson(
                            BackGroundVoice(
                                it[0], it[1],
                                "" ,it[0]
                            ).apply {
                                this.state = PlayState.STATE_PAUSE
                            }
                        )
                    );
                    this.setBackgroundUrl(it[0])
                    this.setSaveTime(System.currentTimeMillis())
                    this.setBackgroundId(it[0])
                    this.setLocalSaveTime(System.currentTimeMillis())
                }.run {
                    BackgroundListBeanDbUtil.insertOrReplace(this)
                }

                // Sets result code 11002 on the host, then finishes it and every activity held by
                // ActivityCollector.
                activity?.setResult(11002)
                activity?.finish()
                ActivityCollector.finishAll()
            }
        })
    }


    override fun initView() {
        super.initView()
        //file list
        setupRecyclerView(binding.recyclerView)
        // Of the three search callbacks, only onSearch acts; onSearchStart and onAutoSearch are
        // empty.
        binding.searchView.setCallback(this)
    }

    /**
     * Search Callback
     * @param data
     */
    override fun onSearch(data: String) {
        // Each search runs a fresh database query through loadFileList, which also stops any
        // preview first.
        loadFileList(data)
    }

    override fun onSearchStart() {
    }

    override fun onAutoSearch(data: String?) {
    }

    /**
     * List Click Callback
     * @param position
     */
    override fun onItemClick(position: Int) {
        // Taps that ClickUtils reports as fast double clicks are ignored, so one tap cannot start
        // two uploads.
        if(ClickUtils.isFastDoubleClick()) return

        if (filePlayModel.isPlaying) {
            filePlayModel.stop()
        }
        // The position is used directly as an index into fileList, which the adapter shows in the
        // same order.
        val path = fileList[position].filePath

        if (File(path).isNotExist()) {
            ToastUtils.showTextResId(R.string.audio_not_exist)
            return
        }


        val file = File(path);
        // The whole file is read into a byte array. The 2 MB filter in loadFileList caps the size
        // of files that reach this point.
        val requestFile = file.readBytes().toRequestBody("application/octet-stream".toMediaTypeOrNull(),0)
        val body: MultipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, requestFile)
            .build();
        val moduleName: String = file.getName()


        // audioLength is divided by 1000 using integer division, so 95400 becomes 95. The other
        // arguments are fixed literals.
        viewModel?.doRequestUpload("1"
            ,file,moduleName,(fileList[position].audioLength / 1000).toInt(),"2097152","bgm","0"
            ,body)
    }

    /**
     * Play button callback: stops the item if it is playing, else starts it
     */
    override fun onPlayClick(fileExtItem: FileExtItem, position: Int) {
        // The item's own isPlaying flag decides the toggle. Starting a new item first stops any
        // other playback.
        if (fileExtItem.isPlaying) {
            filePlayModel.stop()
        } else {
            if (filePlayModel.isPlaying) {
                filePlayModel.stop()
            }
            // Each branch casts the host activity to the type expected for that selectType. A
            // different host throws ClassCastException.
            if (selectType != AudioFileSelectType.AUDIO_BACKGROUND) {
                (activity as AudioFileSelectActivity).pauseExternalFragment()
            } else {
                (activity as SelectLocalBgAudioActivity).refreshExternalAudio()
            }
            // FilePlayModel reports back through onPlay and onStop, which flip the row's playing
            // state in the adapter.
            filePlayModel.play(fileExtItem, position)
        }
    }

    /**
     * Public, so the host activity can stop the preview as well as loadFileList.
     */
    fun stopPlayback() {
        if (filePlayModel.isPlaying) {
            filePlayModel.stop()
        }
    }

    override fun onCleared() {
    }

    override fun onPlay(fileItem: FileExtItem, adapterPosition: Int) {
        adapter?.setItemPlaying(adapterPosition, true)
    }

    override fun onStop(fileItem: FileExtItem, adapterPosition: Int) {
        adapter?.setItemPlaying(adapterPosition, false)
    }

    override fun onProgress(fileItem: FileExtItem, curTime: Long, adapterPosition: Int) {
        // Progress reaches the adapter only after moving more than 500 ms from the last stored
        // position. With 1000 stored, 1400 is skipped and 1600 is stored. The item is passed as
        // the payload for a partial rebind.
        if (abs(curTime - fileItem.getCurPos()) > 500) {
            fileItem.curPos = curTime
            adapter?.notifyItemChanged(adapterPosition, fileItem)
        }
    }

    override fun onSeekProgress(fileItem: FileExtItem, progress: Int) {
        // progress is a percentage and audioLength is in milliseconds. For example, 180000 × 25 /
        // 100 / 1000.0 gives a seek to 45.0 seconds.
        val currentPos = fileItem.audioLength * progress / 100 / 1000.0
        filePlayModel.seek(currentPos.toFloat())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first load uses an empty search word, so the full list is shown.
        loadFileList("")
    }

    override fun onPause() {
        super.onPause()
        // Playback is stopped whenever the fragment pauses, so no preview keeps playing in the
        // background.
        if (filePlayModel.isPlaying) {
            filePlayModel.stop()
        }
    }

    /**
     * Sorts fileList in place by the saved style and does nothing when the list is empty. Pass
     * true to also push the result to the adapter.
     */
    fun sortFileList(isUpdateAdapter: Boolean) {
        if (fileList.size != 0) {
            val compara = SafeCollections<FileExtItem>()

            val fileSortStyle = ProfileApp.getInstance().audioToolsFileSortStyle

            when (fileSortStyle) {
                EnFileSortStyle.CREATE_TIME_DESC -> {
                    //fill in missing create time
                    fileList.forEach {
                        // A missing create time is filled from the file's last-modified time
                        // before sorting. That time is 0 for a file that no longer exists.
                        if (it.createTime <= 0) {
                            val file: File = File(it.filePath)
                            it.createTime = file.lastModified()
                        }
                    }

                    compara.sort(fileList,  CreateTimeDescComparator())
                }
                EnFileSortStyle.CREATE_TIME_ASC -> {
                    //fill in missing create time
                    fileList.forEach {
                        if (it.createTime == 0L) {
                            val file: File = File(it.filePath)
                            it.createTime = file.lastModified()
                        }
                    }

                    compara.sort(fileList,  CreateTimeAscComparator())
                }
                EnFileSortStyle.FILE_NAME_ASC -> {
                    compara.sort(fileList,  FileNameAscComparator())
                }
                EnFileSortStyle.FILE_NAME_DESC -> {
                    compara.sort(fileList,  FileNameDescComparator())
                }

                EnFileSortStyle.FILE_SIZE_DESC -> {
                    //fill in missing file size
                    fileList.forEach {
                        // A missing size is filled from File.length before sorting, which gives 0
                        // for a file that no longer exists.
                        if (it.fileSize <= 0) {
                            val file: File = File(it.filePath)
                            it.fileSize = file.length()
                        }
                    }

                    compara.sort(fileList,  FileSizeDescComparator())
                }
                EnFileSortStyle.FILE_SIZE_ASC -> {
                    //fill in missing file size
                    fileList.forEach {
                        if (it.fileSize == 0L) {
                            val file: File = File(it.filePath)
                            it.fileSize = file.length()
                        }
                    }

                    compara.sort(fileList,  FileSizeAscComparator())
                }
                else -> {
                    fileList.forEach {
                        if (it.createTime <= 0) {
                            val file = File(it.filePath)
                            it.createTime = file.lastModified()
                        }
                    }

                    compara.sort(fileList,  CreateTimeDescComparator())
                }
            }

            if (isUpdateAdapter) {
                adapter?.update(fileList)
            }

        }
    }

    private fun callSearch(data: String) {
        lifecycleScope.launch {
            binding.searchView.setText(data)
            loadFileList(data)
        }
    }


    companion object {

        /**
         * Stores selectType under "key.arg", the key that initData reads back; putSerializable
         * requires the type to be Serializable.
         */
        fun newInstance(
            selectType: AudioFileSelectType
        ) = BgmFileLibraryFragment().apply {
            this.arguments = Bundle().apply {
                this.putSerializable("key.arg", selectType)
            }
        }
    }
}
