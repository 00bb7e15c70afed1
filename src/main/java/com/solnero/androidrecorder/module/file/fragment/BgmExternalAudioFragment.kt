/*
 * Lists audio files from the device media store whose paths end in .mp3, .aac, .flac, .m4r or .wav
 * and that are at most 2 MB, lets the user preview them, and uploads a tapped file as background
 * music. onActivityCreated and onSearch both go through loadAudioFiles, which refills fileList,
 * re-sorts it by the saved profile style and hands it to the adapter. A tap on a row sends a
 * multipart upload through LocalBgmViewModel. When its uploadResult reports status "0", the
 * observer stores the file as the background music in the profile config and the database, then
 * finishes the activities. FilePlayModel callbacks update only the adapter row that is playing.
 */
package com.solnero.androidrecorder.module.file.fragment

import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileTextToVoiceConfig
import com.solnero.androidrecorder.data.items.BackgroundSetItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.FragmentExtrnalAudioBinding
import com.solnero.androidrecorder.function.db.utils.BackgroundListBeanDbUtil
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.BackgroundListBean
import com.solnero.androidrecorder.function.music.FilePlayModel
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.solnero.androidrecorder.module.file.activity.SelectLocalBgAudioActivity
import com.solnero.androidrecorder.module.file.adapter.ExternalAudioAdapter
import com.solnero.androidrecorder.module.file.inter.AudioFileSelectInterface
import com.solnero.androidrecorder.module.file.util.ActivityCollector
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.EnFileSortStyle
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator
import com.solnero.androidrecorder.module.main.util.compara.SafeCollections
import com.solnero.androidrecorder.module.record.presenter.LocalBgmViewModel
import com.solnero.androidrecorder.network.repository.BackGroundVoice
import com.solnero.androidrecorder.network.repository.PlayState
import com.solnero.androidrecorder.util.ClickUtils
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.util.file.isNotExist
import com.solnero.androidrecorder.view.search.SearchView
import com.solnero.androidrecorder.view.toast.ToastUtils
import java.io.File
import kotlin.math.abs
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class BgmExternalAudioFragment : BaseFragment(), SearchView.ISearchViewCallback, ExternalAudioAdapter.OnItemClickListener, FilePlayModel.FilePlayModelCallback {

    /**
     * Stays null until setupRecyclerView runs from initView, so every later use goes through a
     * safe call.
     */
    private var adapter: ExternalAudioAdapter? = null

    private var selectInterface: AudioFileSelectInterface? = null

    /**
     * Supplied from outside through setViewModel. If it is still null when initData runs, no
     * upload observer is registered, and row taps send nothing.
     */
    private var viewModel: LocalBgmViewModel? = null

    private lateinit var binding: FragmentExtrnalAudioBinding

    /**
     * Single backing list: loadAudioFiles fills it, sortFileList reorders it in place, and
     * onItemClick and onPlayClick index into it by adapter position. The adapter must therefore
     * always hold this list in this same order.
     */
    private val fileList = ArrayList<FileExtItem>()

    /**
     * The fragment is its own playback callback. Each play path stops the current file first, so
     * at most one file plays at a time.
     */
    private val filePlayModel = FilePlayModel(this)

    /**
     * Replaced in initData by the "key.arg" argument. It picks the adapter mode and decides which
     * host activity onPlayClick casts to.
     */
    private var selectType = AudioFileSelectType.AUDIO_CONVERSION

    fun setSelectInterface(inter: AudioFileSelectInterface) {
        selectInterface = inter
    }

    fun setViewModel(vm: LocalBgmViewModel) {
        this.viewModel = vm
    }

    override fun onSeek(item: FileExtItem, progress: Int) {
        // Converts a percentage of the length in milliseconds into seconds. For example,
        // audioLength 180000 at progress 50 gives 9000000 / 100 = 90000, then / 1000.0 = 90.0
        // seconds. The Long division drops any fraction of a millisecond.
        val d: Double = item.audioLength * progress / 100 / 1000.0
        filePlayModel.seek(d.toFloat())
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL,
                false)
        val dividerItemDecoration = DividerItemDecoration(hostActivity,
                DividerItemDecoration.VERTICAL)
        // Uses the custom divider drawable only when it resolves; otherwise the decoration keeps
        // its default divider.
        ContextCompat.getDrawable(hostActivity!!,
                R.drawable.divider_file_manager)?.let { dividerItemDecoration.setDrawable(it) }
        recyclerView.addItemDecoration(dividerItemDecoration)

        // Built with whatever selectType holds at this moment. It only carries the argument value
        // if initData has already run.
        val externalAudioAdapter = ExternalAudioAdapter(selectType)
        recyclerView.adapter = externalAudioAdapter
        externalAudioAdapter.setOnItemClick(this)
        adapter = externalAudioAdapter
    }

    override fun initData() {
        super.initData()
        // requireArguments throws when no Bundle was set. newInstance is the path in this class
        // that puts "key.arg" into one.
        selectType = requireArguments().getSerializable("key.arg") as AudioFileSelectType
        // Tied to this fragment's lifecycle. The result array is read as path or URL at 0, display
        // name at 1 and status at 2. Any status other than "0" is ignored.
        viewModel?.uploadResult?.observe(this, object : Observer<Array<String>> {
            override fun onChanged(result: Array<String>) {
                if (result[2] != "0") {
                    return
                } else {
                    // Copies the current profile item so its other fields survive. Only the music
                    // path, name and the three enable flags change.
                    val backgroundSetItem_tmp = BackgroundSetItem(ProfileTextToVoiceConfig.getInstance().backgroundSetItem)
                    backgroundSetItem_tmp.backgroundMusicExtPath = result[0]
                    backgroundSetItem_tmp.backgroundMusicName = result[1]
                    backgroundSetItem_tmp.enableBackgroundMusic = true
                    backgroundSetItem_tmp.enableAddExtBackgroundMusic = true
                    backgroundSetItem_tmp.isLocalBackgroundMusic = true
                    // Assigns the whole item back instead of mutating the stored one, so the
                    // profile setter sees the change.
                    ProfileTextToVoiceConfig.getInstance().backgroundSetItem =
                            backgroundSetItem_tmp
                    val backgroundListBean = BackgroundListBean()
                    // The database row stores the voice entry as JSON in the paused state.
                    // result[0] serves as its URL, its id and the path inside the JSON.
                    backgroundListBean.background =
                            Gson().toJson(BackGroundVoice(result[0], result[1], "", result[0]).apply {
                                state = PlayState.STATE_PAUSE
                            })
                    backgroundListBean.backgroundUrl = result[0]
                    backgroundListBean.saveTime = System.currentTimeMillis()
                    backgroundListBean.backgroundId = result[0]
                    backgroundListBean.localSaveTime = System.currentTimeMillis()
                    BackgroundListBeanDbUtil.insertOrReplace(backgroundListBean)
                    // Hands result code 11002 to the caller, closes this activity, then closes
                    // every activity registered with ActivityCollector.
                    activity?.setResult(11002)
                    activity?.finish()
                    ActivityCollector.finishAll()
                }
            }
        })
    }

    override fun initView() {
        super.initView()

        val recyclerView = binding.recyclerView
        setupRecyclerView(recyclerView)

        binding.searchView.setCallback(this)
    }

    override fun onSearchStart() {

    }

    /**
     * Sorts fileList in place by the profile's audio tools sort style. loadAudioFiles passes false
     * because it pushes the list to the adapter itself, together with the search word.
     */
    fun sortFileList(notify: Boolean) {
        if (fileList.size == 0) {
            return
        }

        val safeCollections = SafeCollections<FileExtItem>()
        val enFileSortStyle =
                ProfileApp.getInstance().audioToolsFileSortStyle

        when (enFileSortStyle) {
            EnFileSortStyle.FILE_NAME_ASC ->
                safeCollections.sort(fileList,
                        FileExtItemComparator.FileNameAscComparator())

            EnFileSortStyle.FILE_NAME_DESC ->
                safeCollections.sort(fileList,
                        FileExtItemComparator.FileNameDescComparator())

            EnFileSortStyle.FILE_SIZE_ASC -> {

                // Fills in missing sizes from disk before sorting, since the size comparators read
                // fileSize. Items built by loadAudioFiles already carry a size.
                for (item in fileList) {
                    if (item.fileSize == 0L) {
                        item.fileSize = File(item.filePath).length()
                    }
                }

                safeCollections.sort(fileList,
                        FileExtItemComparator.FileSizeAscComparator())
            }
            EnFileSortStyle.FILE_SIZE_DESC -> {

                for (item in fileList) {
                    if (item.fileSize <= 0) {
                        item.fileSize = File(item.filePath).length()
                    }
                }

                safeCollections.sort(fileList,
                        FileExtItemComparator.FileSizeDescComparator())

            }
            EnFileSortStyle.CREATE_TIME_ASC -> {

                // loadAudioFiles never sets createTime, so the first time sort reads lastModified
                // for each file and caches it on the item.
                for (item in fileList) {
                    if (item.createTime == 0L) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }

                safeCollections.sort(fileList,
                        FileExtItemComparator.CreateTimeAscComparator())

            }
            EnFileSortStyle.CREATE_TIME_DESC -> {

                for (item in fileList) {
                    if (item.createTime <= 0) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }

                safeCollections.sort(fileList,
                        FileExtItemComparator.CreateTimeDescComparator())
            }
            else -> {

                for (item in fileList) {
                    if (item.createTime <= 0) {
                        item.createTime = File(item.filePath).lastModified()
                    }
                }

                safeCollections.sort(fileList,
                        FileExtItemComparator.CreateTimeDescComparator())

            }
        }

        if (notify) {
            adapter?.setItems(fileList)
        }
    }

    /**
     * 从媒体库中查询不超过 2MB 的音频文件
     */
    private fun loadAudioFiles(searchWord: String) {
        // Playback callbacks carry list positions, so playback is stopped before the list is
        // replaced.
        stopFilePlay()

        val projection = arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATE_MODIFIED
        )

        var selection: String
        val selectionArgs: Array<String>
        // Without a search word, rows are filtered only by path extension. A pattern such as
        // "%.mp3" matches any path ending in .mp3.
        if (TextUtils.isEmpty(searchWord)) {
            selection =
                    (
                            MediaStore.Audio.Media.DATA + " like ? or "
                                    + MediaStore.Audio.Media.DATA + " like ? or "
                                    + MediaStore.Audio.Media.DATA + " like ? or "
                                    + MediaStore.Audio.Media.DATA + " like ? or "
                                    + MediaStore.Audio.Media.DATA + " like ? ")
            selectionArgs = arrayOf(
                    "%.mp3",
                    "%.aac",
                    "%.flac",
                    "%.m4r",
                    "%.wav"
            )
        } else {
            // With a search word, the display name must contain the term and the path must match
            // one extension. The brackets keep the ORs from binding to the AND. For example,
            // "rain" becomes "%rain%". Any % or _ typed by the user acts as a LIKE wildcard.
            selection =
                    ("(" + MediaStore.Audio.Media.DISPLAY_NAME + " like ? ) and " +
                            "("
                            + MediaStore.Audio.Media.DATA + " like ? or "
                            + MediaStore.Audio.Media.DATA + " like ? or "
                            + MediaStore.Audio.Media.DATA + " like ? or "
                            + MediaStore.Audio.Media.DATA + " like ? or "
                            + MediaStore.Audio.Media.DATA + " like ? ) ")
            selectionArgs = arrayOf(
                    "%$searchWord%",
                    "%.mp3",
                    "%.aac",
                    "%.flac",
                    "%.m4r",
                    "%.wav"
            )
        }

        // Sort order
        val sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " desc"

        // Query audio files
        hostActivity!!.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs,
                sortOrder
        )?.let { cursor ->
            fileList.clear()
            // If the query returns null, this block is skipped and fileList keeps its previous
            // contents.
            while (cursor.moveToNext()) {
                val path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                val duration =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                val file = File(path)

                // Skips files missing on disk and rows with zero or negative duration.
                if (file.exists() && duration > 0L) {
                    FileExtItem().apply {
                        audioLength = duration
                        filePath = path
                        fileSize = file.length()

                        // 2 * 1024 * 1024 = 2097152 bytes, the same figure passed as a string to
                        // the upload call.
                        if (file.length() <= 2 * 1024 * 1024) {
                            fileList.add(this)
                        }
                    }
                }
            }
            cursor.close()
        }


        sortFileList(false)

        adapter?.setItemsWithKey(fileList, searchWord)

        // The empty state gets two variants: a first-use message when there is no search word, and
        // a no-match message when a search found nothing.
        if (ListUtils.isEmpty(fileList)) {
            binding.layoutRecyclerViewEmpty.visibility =
                    View.VISIBLE
            binding.recyclerView.visibility =
                    View.GONE

            if (TextUtils.isEmpty(searchWord)) {
                binding.imgNoFile.setImageResource(R.drawable.ic_file_list_empty)
                binding.tvRecyclerViewEmpty.setText(R.string.no_history_yet_start_experience)
            } else {
                binding.imgNoFile.setImageResource(R.drawable.ic_file_search_empty)
                binding.tvRecyclerViewEmpty.setText(R.string.no_available_file)
            }
        } else {
            binding.layoutRecyclerViewEmpty.visibility =
                    View.GONE
            binding.recyclerView.visibility =
                    View.VISIBLE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first load uses an empty search word, so every matching file in the media store is
        // listed.
        loadAudioFiles("")
    }

    override fun onSearch(data: String) {
        loadAudioFiles(data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentExtrnalAudioBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Typed-as-you-go searches do nothing; only a submitted search reloads the list.
     */
    override fun onAutoSearch(data: String?) {
    }

    /**
     * 暂停时停止音乐播放
     */
    override fun onPause() {
        // Leaving the screen ends any preview, so nothing keeps playing in the background.
        super.onPause()
        if (filePlayModel.isPlaying) {
            filePlayModel.stop()
        }
    }

    fun stopFilePlay() {
        if (filePlayModel.isPlaying) {
            filePlayModel.stop()
        }
    }

    //============================================播放音频的相关接口回调================================================
    override fun onPlay(fileItem: FileExtItem, index: Int) {
        LOG.e("BgmExternalAudioFragment", "onFilePlayStart ${fileItem.filePath}")
        // Marks the row at this index as playing. index is the position passed to
        // filePlayModel.play.
        adapter?.setPlaying(fileItem.filePath, index, true)
    }

    override fun onProgress(fileItem: FileExtItem, curTime: Long, index: Int) {
        // Redraws the row only after the position moves more than 500 ms from the stored one. For
        // example, with curPos 1000, a curTime of 1400 is skipped and 1600 updates the row.
        if (abs(curTime - fileItem.curPos) > 500) {
            fileItem.curPos = curTime
            adapter?.notifyItemChanged(index, fileItem)
        }
    }

    override fun onStop(fileItem: FileExtItem, index: Int) {
        LOG.e("BgmExternalAudioFragment","onFilePlayStop ${fileItem.filePath}")
        adapter?.setPlaying(fileItem.filePath, index, false)
    }

    /**
     * A row tap uploads the file rather than playing it.
     */
    override fun onItemClick(position: Int) {
        // Ignores a second tap that ClickUtils judges too quick.
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        if (filePlayModel.isPlaying) {
            filePlayModel.stop()
        }
        var fileSelectInterface = fileList[position]
        val filePath = fileSelectInterface.filePath
        if (!File(filePath).isNotExist()) {
            val file = File(filePath)
            // Reads the whole file into memory. The 2 MB filter in loadAudioFiles bounds its size.
            val fileRequestBody = RequestBody.create("application/octet-stream".toMediaType(), file.readBytes())
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.name, fileRequestBody)
                    .build()
            // The duration is passed as whole seconds, so 95400 ms becomes 95.
            viewModel?.doRequestUpload("0", file, file.name, (fileList[position].audioLength / 1000).toInt(), "2097152", "bgm", "0", body)
        } else {
            // Covers a file removed from disk after the list was loaded.
            ToastUtils.showTextResId(R.string.audio_not_exist)
        }

    }

    /**
     * Called on an existing instance and returns a new fragment. The Bundle is filled after it is
     * attached, which still works because the fragment keeps the same Bundle object.
     */
    fun newInstance(audioFileSelectType: AudioFileSelectType): BgmExternalAudioFragment {
        val args = Bundle()
        val fragment = BgmExternalAudioFragment().apply {
            arguments = args
        }
        args.putSerializable("key.arg", audioFileSelectType)
        return fragment
    }

    companion object {}

    override fun onCleared() {
    }

    /**
     * Toggles the preview for one row: a stopped row starts playing and a playing row stops.
     */
    override fun onPlayClick(item: FileExtItem, position: Int) {
        if (File(item.filePath).isNotExist()) {
            ToastUtils.showTextResId(R.string.audio_not_exist)
        } else {
            if (!item.isPlaying) {
                if (filePlayModel.isPlaying) {
                    filePlayModel.stop()
                }
                // The host activity must match selectType, or the cast fails. A background
                // selection refreshes SelectLocalBgAudioActivity; any other type pauses the
                // library side of AudioFileSelectActivity.
                if (selectType == AudioFileSelectType.AUDIO_BACKGROUND) {
                    (activity as SelectLocalBgAudioActivity).refreshFileLibrary()
                } else {
                    (activity as AudioFileSelectActivity).pauseFileLibraryFragment()
                }
                filePlayModel.play(fileList[position], position)
            } else {
                // Stopping reports back through onStop, which clears the row's playing mark.
                filePlayModel.stop()
            }
        }
    }
}
