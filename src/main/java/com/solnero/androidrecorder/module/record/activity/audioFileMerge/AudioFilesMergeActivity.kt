/*
 * A screen for picking several audio files from two tabbed sources, a file library page and an
 * external audio page, and passing them on to merging, mixing or stereo synthesis, chosen by the
 * select type in the launching intent. One LinkedList of selected files is created here and the
 * same instance is handed to both view-model adapters and both fragments. The confirm button reads
 * the adapter's selected list and works out which sources the items came from for statistics. It
 * then either merges through AudiosMergeModel, which reports back through this class's callbacks,
 * or stores the list in transientDataProvider and opens the next screen. onCreate must inflate the
 * binding before initView, and initView builds the pager fragments before handing them the
 * selection.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.AudioMergeFileSelectUseCase
import com.solnero.androidrecorder.data.usecase.ListFileExtItemCase
import com.solnero.androidrecorder.databinding.ActivityAudioFilesMergeBinding
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.gotoAudioMixingActivity
import com.solnero.androidrecorder.module.gotoAudioReviewActivityByPath
import com.solnero.androidrecorder.module.gotoStereoSynthesisActivity
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.base.activity.showToast
import com.solnero.androidrecorder.module.base.adapter.FragmentAdapter
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.solnero.androidrecorder.module.file.fragment.ExternalAudioMergeFragment
import com.solnero.androidrecorder.module.file.fragment.FileLibraryMergeFragment
import com.solnero.androidrecorder.module.file.statistic.onReportTabEventClick
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog
import com.solnero.androidrecorder.module.main.util.AudiosMergeModel
import com.solnero.androidrecorder.provider.ResourceProvider
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
import com.solnero.androidrecorder.util.ext.isActivityAlive
import com.solnero.androidrecorder.util.ext.setVisible
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.ext.clickWithTrigger
import com.solnero.androidrecorder.util.file.getExtensionLowCase
import com.solnero.androidrecorder.view.toast.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.LinkedList
import javax.inject.Inject

/**
 * Besides the screen itself, the class serves as the merge model's callback and as the sort
 * dialog's callback. Hilt fills the injected fields, and they are first used in initView, which
 * onCreate calls after super.onCreate.
 */
@AndroidEntryPoint
class AudioFilesMergeActivity : Hilt_AudioFilesMergeActivity(), AudiosMergeModel.AudiosMergeModelCallback,
    SortStyleSelectDialog.FileSortStyleSelectCallback {

    private lateinit var binding: ActivityAudioFilesMergeBinding

    @Inject
    lateinit var eventBusProvider: ViewEventBusProvider

    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var mSortStyleSelectDialog: SortStyleSelectDialog

    /**
     * Defaults to merge mode until initView overwrites it from the "key.data" extra.
     */
    private var audioFileSelectType = AudioFileSelectType.AUDIO_MERGE

    private val mergeViewModel by viewModels<AudioFileMergeViewModel>()

    private var fileLibraryFragment: FileLibraryMergeFragment? = null

    private var externalAudioFragment: ExternalAudioMergeFragment? = null

    private val audiosMergeModel by viewModels<AudiosMergeModel>()

    /**
     * The selection shared by every list on the screen: initView and the use-case subscription
     * pass this same instance to both adapters and both fragments, and onDestroy resets playback
     * and volume fields on its items.
     */
    private val selectedFiles = LinkedList<FileExtItem>()

    // 混音界面参数
    private var isLongModeChecked = true
    /**
     * Together with isLongModeChecked, this only matters in mixing mode, where it is read from the
     * intent and forwarded to the mixing screen.
     */
    private var isRepeatChecked = false
    /**
     * Set from the intent in mixing mode and in onNewIntent, and cleared after the next screen is
     * opened. While it is non-empty and something is selected, a back press acts as the confirm
     * button.
     */
    private var fileName: String = ""

    override fun onCancel() {}

    /**
     * Joins the selected files' extensions with "+" for the merge statistic. For two files whose
     * extensions come back as mp3 and wav, the value is "mp3+wav". An empty list gives an empty
     * string.
     */
    private fun trackSelectedFiles(list: List<FileExtItem>) {
        var extStr = ""
        list.forEach {
            extStr += if (extStr.isEmpty()) {
                "${File(it.filePath).getExtensionLowCase()}"
            } else {
                "+${File(it.filePath).getExtensionLowCase()}"
            }
        }
        trackHdEventButtonClick(
            this@AudioFilesMergeActivity,
            getString(R.string.statistic_audio_merge),
            extStr,
            getString(R.string.statistic_start_merge)
        )
    }

    /**
     * Runs once a merge has produced its output. Preview playback is stopped first so it does not
     * keep playing behind the review screen. The list is then redrawn, other screens are told
     * about the new file, and the review screen opens for it.
     */
    override fun onAudioReviewReady(item: AudioReviewArgItem) {
        ToastUtils.showText(getString(R.string.toast_saved_to_file_lib))
        if (mergeViewModel.filePlayModel.isPlaying) {
            mergeViewModel.filePlayModel.stop()
        }
        mergeViewModel.adapter.notifyDataSetChanged()
        LocalBroadCastUtil.sendCreateNewItemBroadCast()
        gotoAudioReviewActivityByPath(
            this,
            item.filePath,
            page = item.page
        )
    }

    /**
     * Merge failures are only shown as a toast; the selection is left as it was.
     */
    override fun onMergeError(msg: String) {
        this@AudioFilesMergeActivity.showToast(msg)
    }

    /**
     * Turns event-bus requests tagged with AudioFileMergeViewModel into calls on this activity, so
     * the view model can start or finish activities without holding one. Both subscriptions are
     * bundled into one CompositeDisposable that is returned to the caller to dispose.
     */
    override fun registerViewEvents(): CompositeDisposable {
        val compositeDisposable = CompositeDisposable()

        val finishActivityDisposable = eventBusProvider
            .observeFinishActivity(AudioFileMergeViewModel::class.java)
            .subscribe {
                this.finishActivity(it)
            }
        compositeDisposable.add(finishActivityDisposable)

        val startActivityDisposable = eventBusProvider
            .observeStartActivity(AudioFileMergeViewModel::class.java)
            .subscribe {
                this.startActivity(it)
            }
        compositeDisposable.add(startActivityDisposable)

        return compositeDisposable
    }

    override fun initView() {
        // The cast is non-null, so launching without this extra throws here.
        audioFileSelectType = intent.getSerializableExtra("key.data") as AudioFileSelectType
        // Only merge, mixing and stereo synthesis change the title and button text; every other
        // type keeps the layout's defaults.
        when (audioFileSelectType) {
            AudioFileSelectType.AUDIO_MERGE -> {
                binding.layoutTitleBar.titleBarText.setText(getString(R.string.tool_fm_recorder_merge))
                binding.btnOk.text = (getString(R.string.start_merge))
            }
            AudioFileSelectType.AUDIO_MIXING -> {
                binding.layoutTitleBar.titleBarText.setText(getString(R.string.tool_fm_recorder_mixing))
                binding.btnOk.text = (getString(R.string.mixing_next_step))
                isLongModeChecked = intent.getBooleanExtra("isLongModeChecked", true)
                isRepeatChecked = intent.getBooleanExtra("isRepeatChecked", false)
                // The non-null assertion means a mixing launch without a "fileName" extra throws.
                fileName = intent.getStringExtra("fileName")!!
            }
            AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
                binding.layoutTitleBar.titleBarText.setText(getString(R.string.tool_fm_recorder_audio_stereo_synthesis))
                binding.btnOk.text = (getString(R.string.mixing_next_step))
            }
            AudioFileSelectType.AUDIO_CONVERSION,
            AudioFileSelectType.AUDIO_EDIT,
            AudioFileSelectType.AUDIO_BACKGROUND,
            AudioFileSelectType.AUDIO_SPLIT,
            AudioFileSelectType.AUDIO_EXTRACT_APM,
            AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE,
            AudioFileSelectType.AUDIO_PLAYBACK,
            AudioFileSelectType.AUDIO_STEREO_SURROUND,
            AudioFileSelectType.AUDIO_STEREO_SEPARATION,
            AudioFileSelectType.AUDIO_CHANGE_VOICE -> {

            }
        }
        binding.layoutTitleBar.tvBtnTitleBarRight.setTextSize(10f)
        binding.layoutTitleBar.tvBtnTitleBarRight.gravity = Gravity.CENTER
        binding.layoutTitleBar.btnTitleBarRight.gravity = Gravity.RIGHT
        binding.layoutTitleBar.tvBtnTitleBarRight.text = getString(R.string.sort)
        binding.layoutTitleBar.tvBtnTitleBarRight.setTextColor(Color.parseColor("#333333"))
        binding.layoutTitleBar.tvBtnTitleBarRight.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            R.drawable.ic_fm_sort,
            0,
            0
        )

        // This when covers every select type, so each mode has its own statistic title for the
        // sort click.
        val statisticTitle = when(audioFileSelectType){
            AudioFileSelectType.AUDIO_CONVERSION -> R.string.statistic_title_audio_convert
            AudioFileSelectType.AUDIO_EDIT -> R.string.statistic_title_audio_cut
            AudioFileSelectType.AUDIO_SPLIT -> R.string.statistic_title_audio_split
            AudioFileSelectType.AUDIO_BACKGROUND -> R.string.statistic_title_audio_background
            AudioFileSelectType.AUDIO_MERGE -> R.string.statistic_title_audio_merge
            AudioFileSelectType.AUDIO_MIXING -> R.string.statistic_title_audio_mixing
            AudioFileSelectType.AUDIO_EXTRACT_APM -> R.string.statistic_title_audio_extract_apm
            AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> R.string.statistic_title_audio_extract_human_voice
            AudioFileSelectType.AUDIO_CHANGE_VOICE -> R.string.statistic_title_audio_change_voice
            AudioFileSelectType.AUDIO_PLAYBACK -> R.string.statistic_title_audio_playback
            AudioFileSelectType.AUDIO_STEREO_SURROUND -> R.string.statistic_title_audio_stereo_surround
            AudioFileSelectType.AUDIO_STEREO_SEPARATION -> R.string.statistic_title_audio_stereo_separation
            AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> R.string.statistic_title_audio_stereo_synthesis
        }
        // The stored sort style is set on the dialog before it is shown, so the dialog opens on
        // the current choice. The alive check stops the dialog from showing on a finishing
        // activity.
        binding.layoutTitleBar.tvBtnTitleBarRight.clickWithTrigger {
            if (isActivityAlive()) {
                trackHdEventButtonClick(this, statisticTitle,R.string.statistic_sort)
                mSortStyleSelectDialog.setCallback(this)
                mSortStyleSelectDialog.setmSortStyle(profileApp.getAudioToolsFileSortStyle())
                mSortStyleSelectDialog.showDialogSafely()
            }
        }
        binding.tabLayout.addOnTabSelectedListener(listener)
        // The pager must be built here, because the fragment fields it fills are used at the end
        // of initView and by the confirm button. Before this they are null and the calls on them
        // would be skipped.
        initViewPager()

        binding.layoutTitleBar.btnTitleBarBack.setOnClickListener {
            mergeViewModel.backClickListener
            onBackPressed()
        }
        // A tap on the dimmed mask is handled by the view model's cancel listener.
        binding.viewMask.setOnClickListener(mergeViewModel.cancelClickListener)
        binding.recyclerSelected.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerSelected.adapter = mergeViewModel.dialogAdapter
        mergeViewModel.dialogAdapter.setSelectedList(selectedFiles)

        // Drag handling from the view model's touch callback is attached only in merge mode.
        // Mixing and stereo synthesis instead hide the selected list's title and divider.
        when (audioFileSelectType) {
            AudioFileSelectType.AUDIO_CONVERSION,
            AudioFileSelectType.AUDIO_EDIT,
            AudioFileSelectType.AUDIO_BACKGROUND,
            AudioFileSelectType.AUDIO_EXTRACT_APM,
            AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE,
            AudioFileSelectType.AUDIO_CHANGE_VOICE,
            AudioFileSelectType.AUDIO_PLAYBACK,
            AudioFileSelectType.AUDIO_STEREO_SEPARATION,
            AudioFileSelectType.AUDIO_STEREO_SURROUND,
            AudioFileSelectType.AUDIO_SPLIT -> {

            }
            AudioFileSelectType.AUDIO_MERGE -> {
                val itemTouchHelper = ItemTouchHelper(mergeViewModel.itemTouchCallback)
                itemTouchHelper.attachToRecyclerView(binding.recyclerSelected)
            }
            AudioFileSelectType.AUDIO_MIXING,
            AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
                binding.title.setVisible(false)
                binding.titleDivider.setVisible(false)
            }
        }

        binding.btnOk.setOnClickListener {
            // Runs the root transition back to its start state before the chosen action starts.
            showMaskDialog(false)
            val mergeList = mergeViewModel.adapter.getSelectedList()
            // Once a source is found to hold an item, it is no longer checked for later items.
            val hasItem: ArrayList<Boolean> = arrayListOf(false, false)//0为文件库，1为外部音频
            for (item in mergeList) {
                if (!hasItem[0]) {
                    val b = fileLibraryFragment?.fileList?.contains(item)
                    if (b != null) {
                        hasItem[0] = b
                    }
                }
                if (!hasItem[1]) {
                    val b = externalAudioFragment?.fileList?.contains(item)
                    if (b != null) {
                        hasItem[1] = b
                    }
                }
            }
            // Chooses the source label for statistics. Both sources, or neither, keep the combined
            // label. Only library items give statistic_file_library, and only external items give
            // statistic_external_audio.
            var statisticStr = R.string.statistic_file_library_external
            if (hasItem[0] && hasItem[1]){

            }else if (hasItem[0] && !hasItem[1]){
                statisticStr = R.string.statistic_file_library
            }else if (!hasItem[0] && hasItem[1]){
                statisticStr = R.string.statistic_external_audio
            }
            when (audioFileSelectType) {
                AudioFileSelectType.AUDIO_CONVERSION,
                AudioFileSelectType.AUDIO_EDIT,
                AudioFileSelectType.AUDIO_SPLIT,
                AudioFileSelectType.AUDIO_BACKGROUND,
                AudioFileSelectType.AUDIO_EXTRACT_APM,
                AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE,
                AudioFileSelectType.AUDIO_CHANGE_VOICE,
                AudioFileSelectType.AUDIO_PLAYBACK,
                AudioFileSelectType.AUDIO_STEREO_SURROUND,
                AudioFileSelectType.AUDIO_STEREO_SEPARATION -> {

                }
                // Merging happens on this screen; the result comes back through onAudioReviewReady
                // or onMergeError.
                AudioFileSelectType.AUDIO_MERGE -> {
                    trackTask(this, R.string.statistic_merge_start)
                    trackSelectedFiles(mergeList)
                    audiosMergeModel.mergeFileList(this, mergeList, statisticStr)
                }
                AudioFileSelectType.AUDIO_MIXING -> {
                    trackHdEventButtonClick(
                        this,
                        R.string.statistic_audio_mixing,
                        R.string.statistic_next_step
                    )
                    // The list is copied into a new ArrayList before it is stored, and the mixing
                    // screen is expected to take it from transientDataProvider.
                    transientDataProvider.putUseCase(ListFileExtItemCase(ArrayList(mergeList),statisticStr))
                    gotoAudioMixingActivity(this, fileName, isLongModeChecked, isRepeatChecked)
                    // Cleared so that a later back press no longer fires the confirm button.
                    fileName = ""
                }
                // Works the same way as mixing, but opens the stereo synthesis screen with only
                // the file name.
                AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
                    trackHdEventButtonClick(
                        this,
                        R.string.statistic_title_audio_stereo_synthesis,
                        R.string.statistic_next_step
                    )
                    transientDataProvider.putUseCase(ListFileExtItemCase(ArrayList(mergeList),statisticStr))
                    gotoStereoSynthesisActivity(this, fileName)
                    fileName = ""
                }
            }
        }

        // From here on, the view model's listener follows the root layout's transitions.
        binding.root.setTransitionListener(mergeViewModel.createTransitionListener())
        // Every list on the screen receives the same selection instance, and then the view model
        // recomputes the merge state from it.
        mergeViewModel.adapter.setSelectedList(selectedFiles)
        mergeViewModel.dialogAdapter.setSelectedList(selectedFiles)
        mergeViewModel.refreshMergeState()
        fileLibraryFragment?.selectedItems = selectedFiles
        externalAudioFragment?.setSelectedFiles(selectedFiles)
    }

    /**
     * Created when the activity is constructed, so it already exists when initView registers it.
     */
    private val listener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab positions match the pager order built in initViewPager: 0 is the file
                // library and 1 is external audio.
                binding.viewPager.currentItem = tab.position
                val isExternalFragment = tab.position == 1
                onReportTabEventClick(this@AudioFilesMergeActivity,tab.position,audioFileSelectType)
            }
        }

    /**
     * While no selection is active, the label that opens the selected list is both disabled and
     * grey.
     */
    private fun setShowDialogTextState(
        enable: Boolean,
    ) {
        binding.selectedTv.isEnabled = enable
        if (enable) {
            binding.selectedTv.setTextColor(
                resourceProvider.getColor(
                    R.color.colorAccent
                )
            )
        } else {
            binding.selectedTv.setTextColor(resourceProvider.getColor(R.color.color_disable))
        }
    }

    /**
     * The transition's end state is treated as the open selection dialog. A back press with the
     * mask visible sets dialogVisible to false, and the observer in liveDataObservable then calls
     * this with false.
     */
    private fun showMaskDialog(show: Boolean) {
        if (show) {
            binding.root.transitionToEnd()
        } else {
            binding.root.transitionToStart()
        }
    }

    /**
     * Fragment order matters: the library comes first and external audio second. This matches the
     * tab positions and the hasItem indexes in the confirm handler.
     */
    private fun initViewPager() {
        val fragmentList = ArrayList<Fragment>(2)
        externalAudioFragment = ExternalAudioMergeFragment().newInstance(
            audioFileSelectType
        )
        fileLibraryFragment = FileLibraryMergeFragment().newInstance(
            audioFileSelectType
        )
        fragmentList.add(fileLibraryFragment!!)
        fragmentList.add(externalAudioFragment!!)
        val fragmentAdapter = FragmentAdapter(supportFragmentManager, fragmentList)
        binding.viewPager.adapter = fragmentAdapter
    }

    /**
     * Binds the view model's LiveData to views with this activity as owner, so updates stop when
     * the activity is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun liveDataObservable() {
        mergeViewModel.arrowIcon.observe(this) {
            binding.arrowIv.setImageResource(it)
        }
        mergeViewModel.selectedText.observe(this) {
            binding.selectedTv.text = it
        }
        mergeViewModel.enableMerge.observe(this) {
            binding.btnOk.isEnabled = it
        }
        mergeViewModel.selectionActive.observe(this) {
            setShowDialogTextState(
                it,
            )
        }
        mergeViewModel.dialogVisible.observe(this) {
            showMaskDialog(it)
        }

        // Each AudioMergeFileSelectUseCase event re-hands the shared list to both adapters and,
        // for a delete, removes the item from both. It then recomputes the merge state and
        // refreshes both fragments so their checkmarks match.
        val disposable = transientDataProvider.useCaseObservableUnRemove(
            AudioMergeFileSelectUseCase::class.java
        )
            .subscribe { amfsuc ->
                mergeViewModel.adapter.setSelectedList(selectedFiles)
                mergeViewModel.dialogAdapter.setSelectedList(selectedFiles)
                if (amfsuc.delete) {
                    //delete
                    mergeViewModel.adapter.removeSelected(amfsuc.item)
                    mergeViewModel.dialogAdapter.removeItem(amfsuc.item)
                }

                mergeViewModel.refreshMergeState()

                fileLibraryFragment?.refreshAdapter()

                externalAudioFragment?.notifyAdapterChanged()

            }
        // The subscription is registered through addDisposable, so the base activity can dispose
        // of it.
        addDisposable(disposable)
    }

    /**
     * 排序结果回调
     */
    override fun onSortStyleSelected(sortStyle: SortStyleSelectDialog.EnFileSortStyle?) {
        // The style is saved before either fragment re-sorts, so both sort using the new choice.
        profileApp.setAudioToolsFileSortStyle(sortStyle)
        externalAudioFragment?.sortFileList(true)
        fileLibraryFragment?.sortFileList(true)
    }

    /**
     * Back first closes the open selection dialog. Otherwise, if a fileName was passed in and
     * files are selected, it fires the confirm button so the choice is carried forward. Only after
     * that does it leave the screen.
     */
    override fun onBackPressed() {
        if (binding.viewMask.visibility == View.VISIBLE) {
            mergeViewModel.dialogVisible.value = false
        } else {
            if (fileName.isNotEmpty() && mergeViewModel.adapter.getSelectedList().isNotEmpty()) {
                binding.btnOk.performClick()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before initView, which uses it throughout.
        binding = ActivityAudioFilesMergeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The view model's onCreate runs before initView wires its adapters and listeners into the
        // views.
        mergeViewModel.onCreate()

        initView()
    }

    override fun onDestroy() {
        // Any running merge is cancelled. Each selected item's trim range, volume, play progress
        // and mixing flag are reset to 0, 1, 100, 0 and false.
        audiosMergeModel.cancelMerge()
        selectedFiles.forEach {
            it.leftProgress = 0f
            it.rightProgress = 1f
            it.volume = 100
            it.playProgress = 0f
            it.isMixingPlaying = false
        }
        super.onDestroy()

    }

    /**
     * Brings back the mixing options when the activity is reused; a missing "fileName" extra
     * throws because of the non-null assertion.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            isLongModeChecked = intent.getBooleanExtra("isLongModeChecked", true)
            isRepeatChecked = intent.getBooleanExtra("isRepeatChecked", false)
            fileName = intent.getStringExtra("fileName")!!
        }
    }
}
