/*
 * Lets the user pick a background-music category from a tab strip backed by a ViewPager, or turn
 * background music off. initTitleBar wires the title-bar buttons, registers an observer on the
 * category list from BackGroundVoiceViewModel, and then starts the request. Each emission puts a
 * fixed "my music" entry first, then builds one SelectAudioFragment and one custom tab view per
 * entry. onTabSelected and onPageSelected keep tabs and pages in step, and tab styling is held in
 * indicatorViews and tabTextViews, which are indexed by tab position. Closing the music rewrites
 * the shared ProfileTextToVoiceConfig and returns result code 11002.
 */
package com.solnero.androidrecorder.module.file.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileTextToVoiceConfig
import com.solnero.androidrecorder.data.items.BackgroundSetItem
import com.solnero.androidrecorder.databinding.ActivitySelectBgAudioBinding
import com.solnero.androidrecorder.databinding.TabImportBgAudioActivityBinding
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.adapter.FragmentAdapter
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.fragment.SelectAudioFragment
import com.solnero.androidrecorder.module.file.util.ActivityCollector
import com.solnero.androidrecorder.module.record.presenter.BackGroundVoiceViewModel
import com.solnero.androidrecorder.module.record.statistic.sourcePageToHdNameId
import com.solnero.androidrecorder.network.repository.BackGroundVoice
import com.solnero.androidrecorder.network.repository.BackGroundVoiceData
import com.solnero.androidrecorder.network.repository.PlayVoiceViewModel
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SelectAudioBgActivity : Hilt_SelectAudioBgActivity(), TabLayout.OnTabSelectedListener,
    ViewPager.OnPageChangeListener {

    private lateinit var binding: ActivitySelectBgAudioBinding
    private var currentTabIndex = 0
    private var fragmentAdapter: FragmentAdapter<*>? = null
    private val backgroundVoiceViewModel by viewModels<BackGroundVoiceViewModel>()
    private val playVoiceViewModel by viewModels<PlayVoiceViewModel>()
    /**
     * Read once, on first use. A missing extra or a null intent gives 0, and the value is passed
     * to sourcePageToHdNameId for the statistics event.
     */
    private val sourcePage: Int by lazy { intent?.getIntExtra("sourcePage", 0) ?: 0 }
    private val externalSource = "external"
    private val fileManagerSource = "file_manager"
    private var tabKeys = arrayOf("external", "file_manager")
    /**
     * Holds one fragment per entry of voiceDataList, in the same order, so fragment, page and tab
     * indexes line up.
     */
    private val fragments: MutableList<BaseFragment> = ArrayList(2)
    /**
     * Parallel to tabs and tabTextViews: entry i is the selection indicator of tab i.
     */
    private val indicatorViews: MutableList<View> = ArrayList()
    private val tabs: ArrayList<TabLayout.Tab> = ArrayList()
    private val tabTextViews: MutableList<TextView> = ArrayList()
    private val voiceDataList = mutableListOf<BackGroundVoiceData>()
    private val audioFileSelectViewModel by viewModels<AudioFileSelectViewModel>()

    private fun initTitleBar() {
        binding.titleBar.titleBarText.text = getString(R.string.dialog_choose_bg_music)
        binding.titleBar.btnTitleBarRight2.visibility = View.GONE
        binding.titleBar.ivTitleBarRight2.setImageResource(R.drawable.ic_local_audio)
        binding.titleBar.ivTitleBarRight1.setImageResource(R.drawable.ic_close_bg_audio)
        binding.titleBar.tvTitleBarRight2.text = getString(R.string.select_btn_local_music)
        binding.titleBar.tvTitleBarRight1.text = getString(R.string.select_btn_audio_close)
        binding.titleBar.btnTitleBack.setOnClickListener {
            finish()
        }
        binding.titleBar.btnTitleBarRight2.setOnClickListener {
            // The local-music picker opens only from the callback passed to
            // requestStoragePermissions, and only after the tracking event is sent.
            permissionCheckModel.requestStoragePermissions(this) {
                trackHdEventButtonClick(
                    this,
                    R.string.statistic_to_audio_detail,
                    sourcePageToHdNameId(sourcePage),
                    R.string.statistic_to_local_bgm
                )
                val intent = Intent(this, SelectLocalBgAudioActivity::class.java)
                startActivity(intent)
            }
        }
        binding.titleBar.layoutTitleBarRight1.setOnClickListener {
            val lastTextToVoiceConfig = ProfileTextToVoiceConfig.getInstance()
            // A new BackgroundSetItem is built from the stored one, and its music fields are
            // cleared and disabled. It is then assigned back as the profile's item, so the saved
            // setting changes in a single assignment.
            val backgroundSetItem = BackgroundSetItem(lastTextToVoiceConfig.backgroundSetItem)
            backgroundSetItem.backgroundMusicExtPath = ""
            backgroundSetItem.backgroundMusicName = ""
            backgroundSetItem.enableBackgroundMusic = false
            backgroundSetItem.enableAddExtBackgroundMusic = false
            backgroundSetItem.isNewBackgroundMusic = true
            backgroundSetItem.isLocalBackgroundMusic = false
            ProfileTextToVoiceConfig.getInstance().backgroundSetItem = backgroundSetItem
            // result code for "background music closed"
            setResult(11002)
            ToastUtils.showFilteredText(getString(R.string.select_bg_audio_close))
            finish()
        }
        backgroundVoiceViewModel.apply {
            observeViewModel(backgroundVoiceViewModel)
            observeViewModel(playVoiceViewModel)
            backgroundVoiceLiveData.apply {
                // Runs on each emission of backgroundVoiceLiveData. voiceDataList is cleared
                // first, so it always starts with the fixed entry followed by the received list.
                // For example, on the first emission 3 received categories give 4 entries, 4
                // fragments and 4 tabs.
                observeLiveData(this) { list ->
                    voiceDataList.clear()
                    //第一项为我的音乐固定
                    val myMusicData =
                        BackGroundVoiceData(getString(R.string.select_bg_audio_1), ArrayList<BackGroundVoice>())
                    // The fixed entry has no voices of its own. Its id "-1000" is passed to its
                    // SelectAudioFragment like any category id.
                    myMusicData.id = "-1000"
                    voiceDataList.add(myMusicData)
                    voiceDataList.addAll(list)
                    for (i in voiceDataList.indices) {
                        val newInstance = SelectAudioFragment().newInstance(voiceDataList[i].id)
                        fragments.add(newInstance)
                    }
                    fragmentAdapter = FragmentAdapter(supportFragmentManager, fragments)
                    binding.viewPager.adapter = fragmentAdapter
                    //动态构建本地专辑和其它专辑的tab
                    for (i in fragments.indices) {
                        val tabItemView = binding.tabLayout.newTab()
                        val tabImportBinding =
                            TabImportBgAudioActivityBinding.inflate(layoutInflater)
                        val tabTextView = tabImportBinding.tabTextView
                        tabTextView.text = voiceDataList[i].name
                        // Tab 1, the first entry after the fixed one, is styled as selected here,
                        // matching the select() call made after the loop.
                        if (i == 1) {
                            tabImportBinding.selectIndicator.visibility = View.VISIBLE
                            tabTextView.textSize = 15f
                            tabTextView.setTextColor(resources.getColor(R.color.colorAccent))
                            tabTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        } else {
                            tabImportBinding.selectIndicator.visibility = View.INVISIBLE
                            tabTextView.textSize = 14f
                            tabTextView.setTextColor(resources.getColor(R.color.black))
                            tabTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        }
                        tabTextViews.add(tabTextView)
                        tabItemView.customView = tabImportBinding.root
                        binding.tabLayout.addTab(tabItemView)
                        tabs.add(tabItemView)
                        indicatorViews.add(tabImportBinding.selectIndicator)
                    }
                    // The listener is attached only after all tabs exist. TabLayout selects the
                    // first tab added without notifying this listener, so tab 0 keeps the
                    // unselected style set in the loop.
                    binding.tabLayout.addOnTabSelectedListener(this@SelectAudioBgActivity)
                    // If the request returns an empty list, only the fixed entry exists,
                    // getTabAt(1) returns null and no selection is made here.
                    binding.tabLayout.getTabAt(1)?.select()
                    binding.viewPager.addOnPageChangeListener(this@SelectAudioBgActivity)
                }
            }
        }
        // Called after the observer is registered, so the observer is already in place when the
        // list arrives.
        backgroundVoiceViewModel.doRequest()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun addViewsObserve() {
        // The observer body is empty, so titles emitted by audioFileSelectViewModel change nothing
        // on screen.
        audioFileSelectViewModel.titleLiveData.observe(this, {
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectBgAudioBinding.inflate(layoutInflater)
        // The binding is inflated first because initTitleBar reads it. The emitter is set before
        // initTitleBar starts the request.
        audioFileSelectViewModel.setViewCallbackEmitter(boundViewCallbackEmitter)
        setContentView(binding.root)
        initTitleBar()
        ActivityCollector.addActivity(this)
    }

    /**
     * Scroll progress is ignored; only the settled page in onPageSelected is used.
     */
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    /**
     * A swipe selects the matching tab, which runs onTabSelected. That sets the same page again,
     * and selecting a tab that is already selected goes to onTabReselected, which does nothing.
     */
    override fun onPageSelected(position: Int) {
        binding.tabLayout.getTabAt(position)!!.select()
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    @SensorsDataInstrumented
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Stored for onTabUnselected, which restyles the text of the previous tab through this
        // index.
        currentTabIndex = tab!!.position
        binding.viewPager.currentItem = currentTabIndex
        // The size checks skip styling when a position has no view in the parallel lists.
        if (indicatorViews.size > currentTabIndex) {
            indicatorViews[currentTabIndex].visibility = View.VISIBLE
        }
        if (tabTextViews.size > currentTabIndex) {
            tabTextViews[currentTabIndex].textSize = 15f
            tabTextViews[currentTabIndex].setTextColor(resources.getColor(R.color.colorAccent))
        }
        tabTextViews[currentTabIndex].typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this,tab)
    }

    /**
     * Hides the indicator of the tab losing selection and sets its text back to 14sp, black and
     * normal weight.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (indicatorViews.size > tab!!.position) {
            indicatorViews[tab.position].visibility = View.INVISIBLE
        }
        // Uses currentTabIndex rather than tab.position. TabLayout dispatches onTabUnselected for
        // the old tab before onTabSelected for the new one, so the field still holds the old
        // position. For example, when moving from tab 1 to tab 2, currentTabIndex is 1 here, so
        // tab 1 returns to 14sp black, and onTabSelected then sets the field to 2.
        if (tabTextViews.size > currentTabIndex) {
            tabTextViews[currentTabIndex].textSize = 14f
            tabTextViews[currentTabIndex].setTextColor(resources.getColor(R.color.black))
        }
        tabTextViews[tab.position].typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    /**
     * Selecting the current tab again leaves the styling and page as they are.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}
