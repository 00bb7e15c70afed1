/*
 * Shows speaker categories as tabs over a ViewPager and plays a short preview of a chosen
 * speaker's audio. The view model fetches the categories. The activity puts a fixed category
 * first, builds one SpeakerSetNewFragment and one custom tab view per category, and keeps tab and
 * page selection in step. Play requests arrive as bus events with code 1003. The activity drives a
 * single HdExoPlayer, remembers the playing bean in currentBean, and posts code 1002 after
 * changing a bean's play fields. A runnable polled by a handler cuts each preview off, and tab
 * changes, completion, errors and destroy also end playback.
 */
package com.solnero.androidrecorder.module.file.activity

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ActivitySpeaketSetNewBinding
import com.solnero.androidrecorder.databinding.TabImportBgAudioActivityBinding
import com.solnero.androidrecorder.function.msg.eventbus.SolneRoEvent
import com.solnero.androidrecorder.function.music.exoplayer.HdExoPlayer
import com.solnero.androidrecorder.function.music.exoplayer.callback.HdMediaPlayerAListener
import com.solnero.androidrecorder.module.base.adapter.FragmentAdapter
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.fragment.SpeakerSetNewFragment
import com.solnero.androidrecorder.module.record.activity.HdBaseViewModel
import com.solnero.androidrecorder.network.repository.PlayState
import com.solnero.androidrecorder.network.repository.SpeakerClassify
import com.solnero.androidrecorder.network.repository.SpeakerNewBean
import com.solnero.androidrecorder.network.repository.net.HttpRepository

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList

/**
 * Acts as its own tab, page and player listener, so the tab bar, the pager and the player
 * callbacks all work on the shared fields below.
 */
@AndroidEntryPoint
class SpeakerSetNewActivity : Hilt_SpeakerSetNewActivity(), TabLayout.OnTabSelectedListener,
    ViewPager.OnPageChangeListener, HdMediaPlayerAListener {
    private lateinit var binding: ActivitySpeaketSetNewBinding
    private var fragmentAdapter: FragmentAdapter<*>? = null
    private val speakerViewModel: SpeakerNewViewModel by viewModels()
    private val player = HdExoPlayer(this)
    /**
     * fragments, tabs, tabTextViews and indicators are parallel lists filled in the same loop, so
     * index i in each of them belongs to tab i.
     */
    private val fragments: MutableList<BaseFragment> by lazy { ArrayList<BaseFragment>(2) }
    private val audioFileSelectViewModel: AudioFileSelectViewModel by viewModels()
    private val speakerClassifies: MutableList<SpeakerClassify> by lazy { ArrayList<SpeakerClassify>() }

    private val indicators: MutableList<View> by lazy {
        ArrayList()
    }
    /**
     * Passed to every fragment; nothing in this class reassigns it.
     */
    private var keyword: String = ""

    /**
     * Builds the pager and the tab bar from the fetched categories. A fixed category with id
     * "-1000" is put first, so a list of 3 categories gives 4 fragments and 4 tabs. Tab 0 is drawn
     * highlighted and the rest are drawn plain. Listeners are attached only after every tab
     * exists, and then tab 0 is selected explicitly.
     */
    private fun setupTabsAndPager(speakerList: List<SpeakerClassify>) {
        speakerClassifies.clear()
        speakerClassifies.add(SpeakerClassify("-1000", "最近使用", 10))
        speakerClassifies.addAll(speakerList)
        for (index in speakerClassifies.indices) {
            fragments.add(SpeakerSetNewFragment().newInstance(speakerClassifies.get(index), keyword))
        }
        // The adapter gets the same fragments list, so pager position i matches category i and tab
        // i.
        fragmentAdapter = FragmentAdapter(supportFragmentManager, fragments);
        binding.viewPager.adapter = fragmentAdapter
        for (index in fragments.indices) {
            val tab = binding.tabLayout.newTab();
            val tabInflate: TabImportBgAudioActivityBinding =
                TabImportBgAudioActivityBinding.inflate(layoutInflater)
            val tabTextView = tabInflate.tabTextView
            tabTextView.text = speakerClassifies.get(index).classifyname
            // Only the first tab starts with a visible indicator and the accent colour, which
            // matches the tab selected at the end of this method. INVISIBLE keeps the indicator's
            // space, so a tab keeps its size when its state changes.
            if (index == 0) {
                val selectIndicator = tabInflate.selectIndicator
                selectIndicator.visibility = View.VISIBLE
                tabTextView.textSize = 14f
                tabTextView.setTextColor(resources.getColor(R.color.colorAccent))
            } else {
                val selectIndicator = tabInflate.selectIndicator
                selectIndicator.visibility = View.INVISIBLE
                tabTextView.textSize = 14f
                tabTextView.setTextColor(resources.getColor(R.color.textColorBlack))
            }
            tabTextViews.add(tabTextView)
            tab.customView = tabInflate.root
            //添加 tab
            binding.tabLayout.addTab(tab);
            tabs.add(tab)
            indicators.add(tabInflate.selectIndicator)
        }
        binding.tabLayout.addOnTabSelectedListener(this)
        // 初始化时选中第一个tab
        binding.tabLayout.getTabAt(0)!!.select()
        binding.viewPager.addOnPageChangeListener(this)
    }

    /**
     * Sets the title bar and connects the category LiveData to setupTabsAndPager. onCreate runs
     * this before initRequest, so the observer is in place when the list arrives.
     */
    private fun initViews() {
        binding.titleBar.titleBarText.text = "选择配音主播"
        binding.titleBar.btnTitleBarBack.setOnClickListener { finish() }
        observeViewModel(speakerViewModel)
        observeLiveData<List<SpeakerClassify>>(speakerViewModel.classifyLiveData) {
            setupTabsAndPager(it)
        }
    }

    /**
     * Returns true only for code 1003, the only code that onSolneRoEvent acts on. The cast
     * requires the payload of such an event to be a SpeakerNewBean.
     */
    private fun isPlayEvent(event: SolneRoEvent<*>): Boolean {
        var isPlay = false
        if (event.eventCode == 1003) {
            isPlay = true
            val fmBean = event.data as SpeakerNewBean
        }
        return isPlay
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun addViewsObserve() {
        audioFileSelectViewModel.titleLiveData.observe(this, Observer<String> {
        })

    }


    /**
     * Handles a play toggle sent from a fragment. If the bean's isPlaying is true, any current
     * preview is stopped and then its listen URL is played; if the URL is empty, only
     * currentBean's flag is cleared. When a different bean was playing, its flag is cleared first,
     * so only one item is marked as playing. If the bean's isPlaying is false, the player is
     * simply stopped. Code 1002 is posted afterwards so that listeners can read the updated flags.
     */
    override fun onSolneRoEvent(event: SolneRoEvent<*>) {
        super.onSolneRoEvent(event)
        if (!isPlayEvent(event)) {
            return
        }
        val bean = event.data as SpeakerNewBean
        if (event.eventCode == 1003) {
            if (bean.isPlaying) {
                player.stop(true)
                if (TextUtils.isEmpty(bean.listen)) {
                    // This early return skips starting the player and the progress poll; the stop
                    // call above has already halted any earlier preview.
                    currentBean?.isPlaying = false
                    postEvent(SolneRoEvent<Any>(1002))
                    return
                }
                if (currentBean != null && bean.id != currentBean!!.id) {
                    // 如果当前播放更换了条目，则停止播放
                    currentBean!!.isPlaying = false
                    postEvent(SolneRoEvent<Any>(1002));
                }
                player.url = bean.listen
                player.start()
                // Remembered so that later player callbacks, the runnable and tab changes can
                // clear this bean's flags.
                currentBean = bean
                // Starts the cut-off poll 100 ms after playback begins.
                handler.postDelayed(progressRunnable, 100);
            } else {
                if (currentBean != null && bean.id != currentBean!!.id) {
                    currentBean!!.isPlaying = false
                }
                player.stop(true)
            }
            postEvent(SolneRoEvent<Any>(1002))
        }
    }

    override fun initRequest() {
        super.initRequest()
        speakerViewModel.requestSpeakerList()
    }

    /**
     * The bean whose preview was started last. It stays set after playback ends; callbacks only
     * change its flags.
     */
    private var currentBean: SpeakerNewBean? = null


    /**
     * The binding must exist before setContentView and initViews, and initViews attaches the
     * category observer before initRequest starts the fetch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpeaketSetNewBinding.inflate(layoutInflater)
        audioFileSelectViewModel.setViewCallbackEmitter(boundViewCallbackEmitter)
        setContentView(binding.root)
        initViews()
        registerEventBus()
        initRequest()
    }

    /**
     * The poll is removed first so the runnable cannot reach the player after release. The player
     * is then stopped and released, and the activity leaves the bus.
     */
    override fun onDestroy() {
        handler.removeCallbacks(progressRunnable)
        if (player.isPlaying) {
            player.stop(true);
        }
        player.release()
        unregisterEventBus()
        super.onDestroy()
    }

    /**
     * Ends the poll, marks the finished bean as not playing and posts 1002 so that observers see
     * the change.
     */
    override fun onHdMediaPlayerACompletion() {
        handler.removeCallbacks(progressRunnable)
        if (currentBean != null) {
            currentBean!!.isPlaying = false
            currentBean!!.state = PlayState.STATE_PLAYING
            postEvent(SolneRoEvent<Any>(1002))
        }
    }

    override fun onHdMediaPlayerAError(error: String) {
        handler.removeCallbacks(progressRunnable)
        if (currentBean != null) {
            currentBean!!.isPlaying = false
            postEvent(SolneRoEvent<Any>(1002));
        }
    }

    /**
     * Queues the poll at once. removeCallbacks in the stop paths drops every queued copy of the
     * runnable, including the one posted with a 100 ms delay.
     */
    override fun onHdMediaPlayerAStart() {
        handler.postDelayed(progressRunnable, 0);
    }

    override fun onHdMediaPlayerAPause() {
    }

    /**
     * Sets STATE_LOADING on the current bean while buffering and STATE_PLAYING otherwise, then
     * posts 1002.
     */
    override fun onHdMediaPlayerLoadChanged(isLoading: Boolean) {
        if (currentBean != null) {
            if (isLoading) {
                currentBean!!.state = PlayState.STATE_LOADING
            } else {
                currentBean!!.state = PlayState.STATE_PLAYING
            }
            postEvent(SolneRoEvent<Any>(1002))
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Keeps the tab bar in step when the user swipes. onTabSelected then sets the pager to the
     * same position.
     */
    override fun onPageSelected(position: Int) {
        binding.tabLayout.getTabAt(position)!!.select()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }


    /**
     * The last position stored by onTabSelected; onTabUnselected reads it to restyle the outgoing
     * tab.
     */
    private var selectedTabPosition = 0

    override fun onPause() {
        super.onPause()
        if (player.isPlaying) {
            player.stop(true)
        }
    }

    /**
     * Moves the pager to the chosen tab, highlights that tab and stops any running preview,
     * clearing the bean's flag and posting 1002. The size checks skip the restyling while the
     * lists are shorter than the tab position.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        selectedTabPosition = tab!!.position
        binding.viewPager.currentItem = selectedTabPosition
        if (indicators.size > selectedTabPosition)
            indicators[selectedTabPosition].visibility = View.VISIBLE
        if (tabTextViews.size > selectedTabPosition) {
            tabTextViews[selectedTabPosition].textSize = 14f
            tabTextViews[selectedTabPosition].setTextColor(resources.getColor(R.color.colorAccent))
        }
        if (player.isPlaying) {
            if (currentBean != null) {
                currentBean!!.isPlaying = false
            }
            player.stop(true)
            postEvent(SolneRoEvent<Any>(1002))
        }

    }

    /**
     * Hides the outgoing tab's indicator by its own position, then restyles the tab at
     * selectedTabPosition. TabLayout reports the unselect before the select, so that field still
     * holds the previous tab here.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (indicators.size > tab!!.position)
            indicators[tab.position].visibility = View.INVISIBLE
        if (tabTextViews.size > selectedTabPosition) {
            tabTextViews[selectedTabPosition].textSize = 14f
            tabTextViews[selectedTabPosition].setTextColor(resources.getColor(R.color.textColorBlack))
        }
        if (indicators.size > selectedTabPosition) {
            indicators[selectedTabPosition].visibility = View.INVISIBLE
        }
    }

    private val tabs: ArrayList<TabLayout.Tab> by lazy { ArrayList<TabLayout.Tab>() };
    private val tabTextViews: MutableList<TextView> by lazy { ArrayList() }

    private val progressRunnable: Runnable = NewRunnable()
    /**
     * A Handler created without arguments binds to the looper of the thread that builds the
     * activity, so the runnable runs on that thread.
     */
    private val handler = Handler();

    // Stops the preview once it has played for more than 20 seconds, otherwise checks again later
    private inner class NewRunnable : Runnable {
        /**
         * Repeats every 300 ms until the position passes 20000. For example, a check that reads
         * 19900 reschedules itself, and the next check, about 300 ms later, reads close to 20200
         * and stops the preview.
         */
        override fun run() {
            if (player.currentPosition2 > 20000) {
                player.stop(true)
                currentBean!!.isPlaying = false;
                postEvent(SolneRoEvent<Any>(1002))
                handler.removeCallbacks(progressRunnable)
            } else {
                handler.postDelayed(progressRunnable, 300)
            }
        }
    }

    /**
     * Fetches speaker data through HttpRepository and publishes it to LiveData created lazily.
     * requestSpeakerList fills classifyLiveData for the tab bar, and requestVoiceList fills
     * voiceListLiveData for one category.
     */
    class SpeakerNewViewModel @ViewModelInject constructor(private val httpRepository: HttpRepository) :
        HdBaseViewModel() {

        val classifyLiveData: MutableLiveData<List<SpeakerClassify>> by lazy {
            MutableLiveData<List<SpeakerClassify>>()
        }

        val voiceListLiveData: MutableLiveData<List<SpeakerNewBean>> by lazy {
            MutableLiveData<List<SpeakerNewBean>>()
        }

        fun requestSpeakerList() {
            launch {
                call(loading = true) {
                    // Reuses the voice-list request; only the classify part of its result is kept.
                    httpRepository.requestVoiceList("")
                }.map {
                    classifyLiveData.value = it.classify
                }
            }
        }

        fun requestVoiceList(classifyid: String) {
            launch {
                call(loading = true) {
                    httpRepository.requestVoiceList(classifyid)
                }.map {
                    voiceListLiveData.value = it.data
                }
            }
        }

    }


}
