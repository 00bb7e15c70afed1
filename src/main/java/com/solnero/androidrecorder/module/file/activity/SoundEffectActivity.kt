/*
 * Shows sound effect categories as tabs over a ViewPager, with one SoundEffectFragment per
 * category. onCreate inflates the layout and calls initViews, which registers observers on
 * SoundEffectViewModel before requesting the categories. The delivered list reaches
 * initTabsAndPager, which adds a recently-used entry in front and builds the fragments, adapter
 * and custom tab views from one list, so a tab, its page and its category share one index. The tab
 * and page listeners drive each other to keep both in step, and the selection callbacks restyle
 * tabs through indicator and text view lists filled in that same order.
 */
package com.solnero.androidrecorder.module.file.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ActivitySoundEffectBinding
import com.solnero.androidrecorder.databinding.TabImportBgAudioActivityBinding
import com.solnero.androidrecorder.module.base.adapter.FragmentAdapter
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.fragment.SoundEffectFragment
import com.solnero.androidrecorder.module.record.presenter.SoundEffectViewModel
import com.solnero.androidrecorder.network.repository.SoundEffectClassify
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SoundEffectActivity : Hilt_SoundEffectActivity(), TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    /**
     * Position of the last tab reported selected; onTabUnselected reads it before onTabSelected
     * overwrites it, since TabLayout reports the old tab as unselected before the new one as
     * selected.
     */
    private var selectedTabPosition: Int = 0

    private lateinit var binding: ActivitySoundEffectBinding

    private val soundEffectViewModel: SoundEffectViewModel by viewModels()

    private val externalKey = "external"

    private val fileManagerKey = "file_manager"

    private var pagerAdapter: FragmentAdapter<*>? = null

    private val fragments = ArrayList<BaseFragment>(2)

    private val audioFileSelectViewModel: AudioFileSelectViewModel by viewModels()

    private var sourceKeys: Array<String> = arrayOf("external", "file_manager")

    /**
     * Filled with one entry per tab in tab order, so a tab position indexes its indicator and its
     * text view directly.
     */
    private val selectIndicators: MutableList<View> = mutableListOf()

    private var tabs: ArrayList<TabLayout.Tab> = ArrayList()

    private val tabTextViews: MutableList<TextView> = mutableListOf()

    private fun initTabsAndPager(list: List<SoundEffectClassify>) {

        this.classifies.clear()
        // Extra leading category for recently used effects
        classifies.add(SoundEffectClassify("-1000", "最近使用"))
        classifies.addAll(list)
        // Categories map one-to-one to fragments; with an empty list from the view model, only the
        // recent fragment is created.
        val size = classifies.size
        for (i in 0 until size){
            fragments.add(SoundEffectFragment().newInstance(classifies[i]))
        }
        pagerAdapter = FragmentAdapter(supportFragmentManager, fragments)
        binding.viewPager.adapter = pagerAdapter

        fragments.forEachIndexed { index, fragment ->
            val tab = binding.tabLayout.newTab()
            val binding = TabImportBgAudioActivityBinding.inflate(layoutInflater)
            val tabTextView = binding.tabTextView
            tabTextView.text = classifies[index].classifyname
            // Index 1 is styled as selected in advance because the selection listener is attached
            // only after the loop, which matches the tab selected at the end of this method.
            if (index == 1) {
                binding.selectIndicator.visibility = View.VISIBLE
                tabTextView.textSize = 14f
                tabTextView.setTextColor(resources.getColor(R.color.colorAccent))
            } else {
                binding.selectIndicator.visibility = View.INVISIBLE
                tabTextView.textSize = 14f
                tabTextView.setTextColor(resources.getColor(R.color.black))
            }
            tabTextViews.add(tabTextView)
            tab.customView = binding.root
            this@SoundEffectActivity.binding.tabLayout.addTab(tab)
            tabs.add(tab)
            selectIndicators.add(binding.selectIndicator)
        }
        // Attached after all tabs exist, so adding tabs, where TabLayout selects the first one
        // added, does not run the restyling callbacks.
        binding.tabLayout.addOnTabSelectedListener(this)
        // Selecting index 1 runs onTabSelected, which moves the pager there, so the first category
        // after the recent entry opens first. With an empty list only the recent tab exists,
        // getTabAt(1) returns null and nothing further is selected.
        binding.tabLayout.getTabAt(1)?.select()
        binding.viewPager.addOnPageChangeListener(this)
    }

    private fun initViews() {
        val titleBarText = binding.titleBar.titleBarText
        titleBarText.text = "插入音效"
        binding.titleBar.btnTitleBarBack.setOnClickListener {
            finish()
        }
        soundEffectViewModel.run {
            observeViewModel(this)
            // The observer is registered before the request so the category result reaches
            // initTabsAndPager.
            observeLiveData(classifyLiveData) { initTabsAndPager(it) }
            requestSoundEffectClassify()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun addViewsObserve() {
        audioFileSelectViewModel.run {
            titleLiveData.observe(this@SoundEffectActivity, Observer {

            })
        }
    }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // binding must be assigned before initViews, which reads the title bar and later the
            // tab layout and pager.
            binding = ActivitySoundEffectBinding.inflate(layoutInflater)
            audioFileSelectViewModel.setViewCallbackEmitter(boundViewCallbackEmitter)
            setContentView(binding.root)
            initViews()
        }



        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            // Tabs are built from the same fragments list as the pages, so every page position has
            // a tab; selecting it runs onTabSelected unless it is already the selected tab.
            binding.tabLayout.getTabAt(position)!!.select()
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            selectedTabPosition = tab!!.position
            // Moves the pager for tab taps; ViewPager then reports the page through
            // onPageSelected, which selects this same tab again, and TabLayout treats that as a
            // reselect, which onTabReselected ignores.
            binding.viewPager.currentItem = selectedTabPosition
            // Size checks skip styling when a position has no matching view.
            if (selectIndicators.size > selectedTabPosition) {
                selectIndicators[selectedTabPosition].visibility = View.VISIBLE
            }
            if (tabTextViews.size > selectedTabPosition) {
                tabTextViews[selectedTabPosition].textSize = 14f
                tabTextViews[selectedTabPosition].setTextColor(resources.getColor(R.color.colorAccent))
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val position = tab!!.position
            // Hides the indicator of the tab losing selection.
            if (selectIndicators.size > position) {
                selectIndicators[position].visibility = View.INVISIBLE
            }
            if (tabTextViews.size > selectedTabPosition) {
                tabTextViews[selectedTabPosition].textSize = 14f
                tabTextViews[selectedTabPosition].setTextColor(resources.getColor(R.color.textColorBlack))
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        /**
         * Categories behind the tabs, in tab order: index 0 is the "-1000" recent entry, followed
         * by the list delivered by the view model.
         */
        private val classifies: MutableList<SoundEffectClassify> = ArrayList()

}
