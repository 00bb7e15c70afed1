/*
 * Hosts a two-page audio file picker for the operation named by AudioFileSelectType. The file
 * library page sits at index 0 and the external audio page at index 1, and a TabLayout drives a
 * ViewPager between them. Selecting a tab switches the page, re-runs that page's search, stops
 * playback in pages that are not resumed and reports a statistic. The title bar's sort button
 * opens the injected dialog, with this activity as its callback. A chosen style is saved in
 * profileApp and both pages re-sort. onCreate must call initData before initView, because the
 * fragments are built with the type that initData reads.
 */
package com.solnero.androidrecorder.module.file.activity

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ActivityAudioFileSelectBinding
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.adapter.FragmentAdapter
import com.solnero.androidrecorder.module.file.fragment.ExternalAudioFragment
import com.solnero.androidrecorder.module.file.fragment.FileLibraryFragment
import com.solnero.androidrecorder.module.file.statistic.onReportTabEventClick
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog
import com.solnero.androidrecorder.util.ext.clickWithTrigger
import com.solnero.androidrecorder.util.ext.isActivityAlive
import com.solnero.androidrecorder.util.ext.showDialogSafely
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AudioFileSelectActivity : Hilt_AudioFileSelectActivity(),
    SortStyleSelectDialog.FileSortStyleSelectCallback {

    private lateinit var binding: ActivityAudioFileSelectBinding

    private var fileLibraryFragment: FileLibraryFragment? = null

    private var externalAudioFragment: ExternalAudioFragment? = null

    private val viewModel: AudioFileSelectViewModel by viewModels()

    @Inject
    lateinit var sortStyleSelectDialog: SortStyleSelectDialog

    /**
     * Placeholder until initData replaces it with the type from the starting intent.
     */
    private var audioFileSelectType: AudioFileSelectType =
        AudioFileSelectType.AUDIO_CONVERSION

    private val tabSelectedListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                // Tab positions match the adapter's list order, so tab 0 shows the file library
                // and tab 1 shows the external audio page.
                binding.viewPager.setCurrentItem(tab.position)

                // Re-apply the selected page's current search condition
                if (tab.position == 1) {
                    // Remembered as the current page's name, which the sort button later sends
                    // with its click statistic.
                    viewModel.hdNameResId = R.string.statistic_external_audio

                    // The external page re-applies its stored condition through setSearchText,
                    // while the library page runs performSearch directly.
                    externalAudioFragment?.setSearchText(externalAudioFragment?.getSearchCondition())
                } else {
                    viewModel.hdNameResId = R.string.statistic_file_library
                    fileLibraryFragment?.performSearch(fileLibraryFragment?.getSearchCondition())
                }

                // Stop playback in pages that are no longer in front
                if (externalAudioFragment != null && !externalAudioFragment!!.isResumed) {
                    externalAudioFragment?.stopPlayback()
                }

                if (fileLibraryFragment != null && !fileLibraryFragment!!.isResumed) {
                    fileLibraryFragment?.stopPlayback()
                }

                onReportTabEventClick(
                    this@AudioFileSelectActivity,
                    tab.position,
                    audioFileSelectType
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        }

    private fun initViewPager() {
        val fragmentList = ArrayList<Fragment>(2)

        // Both fragments receive the selection type, so it must already be set by initData.
        externalAudioFragment = ExternalAudioFragment().newInstance(audioFileSelectType)
        fileLibraryFragment = FileLibraryFragment().newInstance(audioFileSelectType)

        // The insertion order fixes the page indexes that the tab listener relies on: library
        // first, external second. The !! cannot fail because both fields were just assigned.
        fragmentList.add(fileLibraryFragment!!)
        fragmentList.add(externalAudioFragment!!)
        val fragmentAdapter = FragmentAdapter(supportFragmentManager, fragmentList)
        binding.viewPager.setAdapter(fragmentAdapter)

        // Both pages report selections to the shared view model.
        fileLibraryFragment?.setAudioFileSelectInterface(viewModel)
        externalAudioFragment?.setAudioFileSelectInterface(viewModel)
    }

    /**
     * Lets other code stop only the external page's playback.
     */
    fun pauseExternalFragment() {
        externalAudioFragment?.stopPlayback()
    }

    fun pauseFileLibraryFragment() {
        fileLibraryFragment?.stopPlayback()
    }

    /**
     * Runs on ON_CREATE only when this object is registered as a lifecycle observer. It binds the
     * title to the view model and builds the sort button.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun addViewsObserve() {
        viewModel.titleLiveData.observe(this, object : Observer<String> {
            override fun onChanged(title: String) {
                binding.titleBar.titleBarText.text = title
            }
        })

        binding.titleBar.tvBtnTitleBarRight.setTextSize(10f)

        binding.titleBar.tvBtnTitleBarRight.gravity = Gravity.CENTER

        binding.titleBar.btnTitleBarRight.gravity = Gravity.RIGHT

        binding.titleBar.tvBtnTitleBarRight.text = getString(R.string.sort)
        binding.titleBar.tvBtnTitleBarRight.setTextColor(Color.parseColor("#333333"))
        binding.titleBar.tvBtnTitleBarRight.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            R.drawable.ic_fm_sort,
            0,
            0
        )

        // The when is exhaustive over the enum, so adding a constant requires a branch here. For
        // example, AUDIO_EDIT maps to the audio cut statistic title.
        val statisticTitleAudioConvert = when (audioFileSelectType) {
            AudioFileSelectType.AUDIO_CONVERSION -> R.string.statistic_title_audio_convert
            AudioFileSelectType.AUDIO_EDIT -> R.string.statistic_title_audio_cut
            AudioFileSelectType.AUDIO_SPLIT -> R.string.statistic_title_audio_split
            AudioFileSelectType.AUDIO_MIXING -> R.string.statistic_title_audio_mixing
            AudioFileSelectType.AUDIO_MERGE -> R.string.statistic_title_audio_merge
            AudioFileSelectType.AUDIO_EXTRACT_APM -> R.string.statistic_title_audio_extract_apm
            AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> R.string.statistic_title_audio_extract_human_voice
            AudioFileSelectType.AUDIO_CHANGE_VOICE -> R.string.statistic_title_audio_change_voice
            AudioFileSelectType.AUDIO_PLAYBACK -> R.string.statistic_title_audio_playback
            AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> R.string.statistic_title_audio_stereo_synthesis
            AudioFileSelectType.AUDIO_STEREO_SURROUND -> R.string.statistic_title_audio_stereo_surround
            AudioFileSelectType.AUDIO_STEREO_SEPARATION -> R.string.statistic_title_audio_stereo_separation
            AudioFileSelectType.AUDIO_BACKGROUND -> R.string.statistic_title_audio_background
        }

        binding.titleBar.tvBtnTitleBarRight.clickWithTrigger() {
            // The click is ignored once the activity is no longer alive, so the dialog is never
            // shown over a dying activity.
            if(this.isActivityAlive()) {
                // The statistic combines the operation title, the current page from hdNameResId
                // and the sort label.
                trackHdEventButtonClick(
                    this, statisticTitleAudioConvert,
                    viewModel.hdNameResId,
                    R.string.statistic_sort
                )
                // The callback and the current stored style are reset on every open, so the dialog
                // always starts from the saved choice.
                sortStyleSelectDialog.setCallback(this)
                sortStyleSelectDialog.setmSortStyle(profileApp.audioToolsFileSortStyle)
                sortStyleSelectDialog.showDialogSafely()
            }
        }

    }

    override fun initData() {
        // The starting intent must carry an AudioFileSelectType under "key.data". A missing extra
        // makes this non-null cast throw.
        audioFileSelectType = intent.getSerializableExtra("key.data") as AudioFileSelectType
    }

    override fun initView() {

        binding.titleBar.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }

        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)

        initViewPager()
    }

    override fun onSortStyleSelected(sortStyle: SortStyleSelectDialog.EnFileSortStyle?) {
        // The style is saved before re-sorting so that both pages sort with the new value.
        profileApp.audioToolsFileSortStyle = sortStyle
        externalAudioFragment?.sortFileList(true)
        fileLibraryFragment?.sortFileList(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioFileSelectBinding.inflate(layoutInflater)
        lifecycle.addObserver(viewModel)
        setContentView(binding.root)
        initData()
        initView()
        initRequest()
    }

    /**
     * Leaving the screen stops playback in both pages, whichever one is visible.
     */
    override fun onPause() {
        super.onPause()
        externalAudioFragment?.stopPlayback()
        fileLibraryFragment?.stopPlayback()
    }

    /**
     * Cancelling the sort dialog leaves the stored style and both lists unchanged.
     */
    override fun onCancel() {

    }

    /**
     * Selects the operation the picked file is meant for. It is passed to both pages and to the
     * tab statistic, and addViewsObserve maps it to a statistic title by name, not by position.
     */
    enum class AudioFileSelectType {

        AUDIO_CONVERSION,

        AUDIO_MERGE,

        AUDIO_EDIT,
        AUDIO_SPLIT,

        AUDIO_MIXING,

        AUDIO_EXTRACT_APM,

        AUDIO_EXTRACT_HUMAN_VOICE,

        AUDIO_CHANGE_VOICE,

        AUDIO_PLAYBACK,

        AUDIO_STEREO_SURROUND,
        AUDIO_STEREO_SEPARATION,
        AUDIO_STEREO_SYNTHESIS,
        AUDIO_BACKGROUND,
    }
}
