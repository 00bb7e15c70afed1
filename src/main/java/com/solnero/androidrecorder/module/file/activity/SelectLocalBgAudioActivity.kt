/*
 * Hosts two background-music pickers, a file-library page and an external-audio page, in a
 * ViewPager driven by a TabLayout with custom tab views. setupViews builds both fragments, gives
 * each the shared LocalBgmViewModel and uses AudioFileSelectViewModel as their selection
 * interface. Fragments, tab titles, indicators and tab text views are all indexed by the same
 * position, so tab i always maps to page i. Tab callbacks move the pager and restyle the tab,
 * while the sort dialog stores the chosen style in profileApp and asks both fragments to re-sort.
 */
package com.solnero.androidrecorder.module.file.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ActivitySelectLocalBgAudioBinding
import com.solnero.androidrecorder.databinding.TabImportBgAudioActivityBinding
import com.solnero.androidrecorder.module.base.adapter.FragmentAdapter
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.solnero.androidrecorder.module.file.fragment.BgmExternalAudioFragment
import com.solnero.androidrecorder.module.file.fragment.BgmFileLibraryFragment
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog
import com.solnero.androidrecorder.module.record.presenter.LocalBgmViewModel
import com.solnero.androidrecorder.util.ext.clickWithTrigger
import com.solnero.androidrecorder.util.ext.isActivityAlive
import com.solnero.androidrecorder.util.ext.showDialogSafely
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * describe: 本地背景音乐选择界面，分文件库与外部音频两个标签页
 */
@AndroidEntryPoint
class SelectLocalBgAudioActivity : Hilt_SelectLocalBgAudioActivity(), TabLayout.OnTabSelectedListener, SortStyleSelectDialog.FileSortStyleSelectCallback {
    private lateinit var binding: ActivitySelectLocalBgAudioBinding

    @Inject
    lateinit var sortStyleSelectDialog: SortStyleSelectDialog
    private val audioFileSelectViewModel: AudioFileSelectViewModel by viewModels()
    private val localBgmViewModel: LocalBgmViewModel by viewModels()
    private var externalAudioFragment: BgmExternalAudioFragment? = null
    private var fileLibraryFragment: BgmFileLibraryFragment? = null
    private var fragmentAdapter: FragmentAdapter<BaseFragment>? = null
    private var selectedTabPosition = 0

    /**
     * Indexed by fragment position, so index 0 titles the file-library page and index 1 the
     * external-audio page.
     */
    private var tabTitleResIds = intArrayOf(R.string.file_manager_audio, R.string.external_audio)

    private val externalTag: String = "external"
    private val fileManagerTag: String = "file_manager"
    private var tabKeys = arrayOf(externalTag, fileManagerTag)
    /**
     * The order in which setupViews adds fragments here sets each page's pager index and the
     * position of its tab.
     */
    private val fragments: MutableList<BaseFragment> = ArrayList(2)

    /**
     * These three lists are filled in the same setupViews loop, one entry per fragment, so the tab
     * callbacks can index them by tab position.
     */
    private val selectIndicators: MutableList<View> = ArrayList()
    private var tabList: ArrayList<TabLayout.Tab> = ArrayList()
    private val tabTextViews: MutableList<TextView> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectLocalBgAudioBinding.inflate(layoutInflater)
        // The view model gets its emitter before the content view is set and the views are built.
        audioFileSelectViewModel.setViewCallbackEmitter(boundViewCallbackEmitter)
        setContentView(binding.root)
        setupViews()
    }

    /**
     * Only stops playback in the external-audio fragment and does nothing if setupViews has not
     * yet created it.
     */
    fun refreshExternalAudio() {
        externalAudioFragment?.stopFilePlay()
    }

    fun refreshFileLibrary() {
        fileLibraryFragment?.stopPlayback()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun addViewsObserve() {
        audioFileSelectViewModel.titleLiveData.observe(this) { }
    }

    private fun setupViews() {
        binding.titleBar.titleBarText.text = "本地音乐"
        binding.titleBar.btnTitleBack.setOnClickListener {
            finish()
        }
        binding.titleBar.linLayout.visibility = View.VISIBLE
        binding.titleBar.rlMultipleImport.visibility = View.GONE
        // Each time the dialog is shown, it is re-pointed at this activity and seeded with the
        // stored sort style so that it opens on the current choice.
        binding.titleBar.btnTitleBarRight2.clickWithTrigger {
            if (isActivityAlive(this)) {
                sortStyleSelectDialog.setCallback(this)
                sortStyleSelectDialog.setmSortStyle(profileApp.audioToolsFileSortStyle)
                sortStyleSelectDialog.showDialogSafely()
            }
        }
        externalAudioFragment = BgmExternalAudioFragment().newInstance(AudioFileSelectType.AUDIO_BACKGROUND)
        externalAudioFragment!!.setViewModel(localBgmViewModel)
        fileLibraryFragment = BgmFileLibraryFragment.newInstance(AudioFileSelectType.AUDIO_BACKGROUND)
        fileLibraryFragment!!.setViewModel(localBgmViewModel)
        // The file library goes first to match tabTitleResIds, making it page 0 and the initially
        // selected tab.
        fragments.add(fileLibraryFragment!!)      //按显示顺序增加fragment
        fragments.add(externalAudioFragment!!)
        fragmentAdapter = FragmentAdapter(supportFragmentManager, fragments)
        binding.viewPager.adapter = fragmentAdapter
        fileLibraryFragment?.setSelectInterface(audioFileSelectViewModel)
        externalAudioFragment?.setSelectInterface(audioFileSelectViewModel)
        // Builds one custom tab per fragment, styling index 0 as selected (15sp, bold, accent
        // colour, visible indicator) and the rest as unselected (14sp, normal, black). Unselected
        // indicators are INVISIBLE, not GONE, so they keep their layout space.
        for (i in fragments.indices) {
            val tab = binding.tabLayout.newTab()
            val tabViewBD = TabImportBgAudioActivityBinding.inflate(layoutInflater)
            val textView = tabViewBD.tabTextView                    //tab标签名
            textView.text = getString(tabTitleResIds[i])
            if (i == 0) {
                tabViewBD.selectIndicator.visibility = View.VISIBLE      //tab下横条
                textView.textSize = 15f
                textView.setTextColor(this.resources.getColor(R.color.colorAccent))
                textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                tabViewBD.selectIndicator.visibility = View.INVISIBLE
                textView.textSize = 14f
                textView.setTextColor(this.resources.getColor(R.color.black))
                textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            tabTextViews.add(textView)
            tab.customView = tabViewBD.root
            binding.tabLayout.addTab(tab)
            tabList.add(tab)
            selectIndicators.add(tabViewBD.selectIndicator)
        }
        // The listener is registered only after all tabs are added, which is why the loop above
        // applies the first tab's selected style itself.
        binding.tabLayout.addOnTabSelectedListener(this)
        binding.tabLayout.getTabAt(0)!!.select()
        observeViewModel(localBgmViewModel)
    }

    /**
     * The new style is saved first because each fragment's sortFileList call runs after it, and
     * both pages are re-sorted so they stay consistent.
     */
    override fun onSortStyleSelected(sortStyle: SortStyleSelectDialog.EnFileSortStyle?) {
        profileApp.audioToolsFileSortStyle = sortStyle
        externalAudioFragment?.sortFileList(true)
        fileLibraryFragment?.sortFileList(true)
    }

    /**
     * The tab position doubles as the pager index, so selecting position 1 shows the
     * external-audio page and highlights tabTextViews[1]. Only the indicator list is size-checked
     * before indexing.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        selectedTabPosition = tab!!.position
        binding.viewPager.currentItem = selectedTabPosition
        if (selectIndicators.size > selectedTabPosition) {
            selectIndicators[selectedTabPosition].visibility = View.VISIBLE
        }
        tabTextViews[selectedTabPosition].textSize = 15f
        tabTextViews[selectedTabPosition].setTextColor(this.resources.getColor(R.color.colorAccent))
        tabTextViews[selectedTabPosition].typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    /**
     * Reverts the tab at this position to the unselected style used in setupViews.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val position = tab!!.position
        if (selectIndicators.size > position) {
            selectIndicators[position].visibility = View.INVISIBLE
        }
        tabTextViews[position].textSize = 14f
        tabTextViews[position].setTextColor(this.resources.getColor(R.color.black))
        tabTextViews[position].typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onCancel() {
        //取消 无事件
    }
}
