/*
 * Shows speaker voices in four tabs, each backed by its own SpeakerSetVpFragment, and plays a
 * voice preview through one shared HdExoPlayer. On create it builds the tabs and pager, registers
 * the event bus and sends AuchorVoiceReq. onSuccess then fills the four voice lists from the reply
 * groups by position and hands each list to its fragment. Fragments post event 1003 carrying a
 * ListBean whose isPlaying flag asks for that voice to start or stop. The activity drives the
 * player, tracks currentBean, and posts event 1002 after each change in play state.
 */
package com.solnero.androidrecorder.module.file.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ActivitySpeakerSetBinding
import com.solnero.androidrecorder.function.msg.eventbus.SolneRoEvent
import com.solnero.androidrecorder.function.music.exoplayer.HdExoPlayer
import com.solnero.androidrecorder.function.music.exoplayer.callback.HdMediaPlayerAListener
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.base.adapter.FragmentAdapter
import com.solnero.androidrecorder.module.file.fragment.SpeakerSetVpFragment
import com.solnero.androidrecorder.network.beans.speaker.AuchorVoiceBean
import com.solnero.androidrecorder.network.beans.speaker.AuchorVoiceBean.DataBean.ListBean
import com.solnero.androidrecorder.network.request.texttovoice.AuchorVoiceReq
import com.solnero.androidrecorder.util.LOG

/**
 * 发音人设置
 */
class SpeakerSetActivity : BaseActivity(), HdMediaPlayerAListener, AuchorVoiceReq.AuchorVoiceReqCallback{

    private lateinit var binding: ActivitySpeakerSetBinding
    private val tag = "SpeakerSetActivity"
    /**
     * One player serves every tab, so starting a new voice has to stop or pause the previous one
     * first.
     */
    private val player: HdExoPlayer = HdExoPlayer(this)
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val mealVoices: MutableList<ListBean> = ArrayList()
    private val mealFragment: SpeakerSetVpFragment = SpeakerSetVpFragment()
    private val femaleVoices: MutableList<ListBean> = ArrayList()
    private val femaleFragment: SpeakerSetVpFragment = SpeakerSetVpFragment()
    private val boyVoices: MutableList<ListBean> = ArrayList()
    private val boyFragment: SpeakerSetVpFragment = SpeakerSetVpFragment()
    private val girlVoices: MutableList<ListBean> = ArrayList()
    private val girlFragment: SpeakerSetVpFragment = SpeakerSetVpFragment()
    /**
     * The voice last started on the player; its isPlaying flag is cleared when playback is paused,
     * stopped, completed or fails.
     */
    private var currentBean: ListBean? = null

    override fun onSolneRoEvent(event: SolneRoEvent<*>) {
        super.onSolneRoEvent(event)
        // Only event 1003 is handled here; any other code goes only to the base handler.
        if(isVoiceEvent(event) == false){return}
        val bean = event.data as ListBean
        if(event.eventCode == 1003){
            // If something is already playing, the old voice is marked not playing first. The same
            // codes pause, which keeps the url so the voice can resume, while a different voice
            // stops with true.
            if(player.isPlaying){
                if(currentBean != null){
                    currentBean!!.isPlaying = false
                    if(bean.codes == currentBean!!.codes){
                        player.pause()
                    }else{
                        player.stop(true)
                    }
                }
                // This 1002 tells listeners that the old voice stopped before the new request is
                // applied.
                val eventStop = SolneRoEvent<Any>(1002)
                postEvent(eventStop)
            }
            // bean.isPlaying is the requested state set by the sender. The url is replaced only on
            // a first play or for a different voice. Example: A was paused, then A is requested
            // with isPlaying true, so the url stays and start() resumes A; a request for B sets
            // B's mp3 first.
            if(bean.isPlaying){
                if(player.url == null){
                    player.url = bean.mp3
                }else if(bean.codes != currentBean!!.codes){
                    player.url = bean.mp3
                }
                player.start()
                this.currentBean = bean
            }else{
                // A stop request stops the player only when it names a voice other than
                // currentBean.
                if(bean.codes != currentBean!!.codes){
                    player.stop(true)
                }
            }
            // A second 1002 is posted after start or stop so views can read the final state.
            val eventStart = SolneRoEvent<Any>(1002)
            postEvent(eventStart)
        }
    }

    /**
     * Returns true only for code 1003; the cast throws if that event's data is not a ListBean,
     * before onSolneRoEvent casts it again.
     */
    private fun isVoiceEvent(event: SolneRoEvent<*>): Boolean{
        if(event.eventCode == 1003){
            event.data as ListBean
            return true
        }
        return false
    }

    /**
     * Playback is stopped and the player released before the event bus is dropped and the base
     * class tears down.
     */
    override fun onDestroy() {
        if(player.isPlaying){
            player.stop(true)
        }
        player.release()
        unregisterEventBus()
        super.onDestroy()
    }

    private var request: AuchorVoiceReq? = null

    override fun initRequest() {
        super.initRequest()
        // The request is created once and reused, and this activity receives its onSuccess or
        // onFailure.
        if(request == null){request = AuchorVoiceReq(this)}
        if(request != null){request!!.requestAnchorVoice()}
    }

    /**
     * Reply groups map to tabs by position: group 0 goes to meal, 1 to female, 2 to boy and 3 to
     * girl. Each tab label becomes classify plus the list size, so a group with 12 voices shows
     * e.g. X(12).
     */
    override fun onSuccess(bean: AuchorVoiceBean) {
        if(bean.data == null){return}
        // The lists are cleared so that a repeated request does not duplicate voices.
        mealVoices.clear()
        femaleVoices.clear()
        boyVoices.clear()
        girlVoices.clear()
        var index = 0
        for(type in bean.data){
            // A null group, or more groups than tabs, ends the method early, and then no fragment
            // is given its list.
            if(bean.data[index] == null){return}
            if(index >= binding.tabLayout.tabCount){return}
            val classify = bean.data[index].classify
            val size = bean.data[index].list.size
            val tab = binding.tabLayout.getTabAt(index)
            if(tab != null){
                tab.text = "${classify}(${size})"
            }
            when(index){
                0 -> {
                    val list = bean.data[index].list
                    mealVoices.addAll(list)
                }
                1 -> {
                    val list = bean.data[index].list
                    femaleVoices.addAll(list)
                }
                2 -> {
                    val list = bean.data[index].list
                    boyVoices.addAll(list)
                }
                3 -> {
                    val list = bean.data[index].list
                    girlVoices.addAll(list)
                }
                else -> {}
            }
            index++
        }
        // Each fragment gets its list only after all groups have been read.
        mealFragment.showSpeakerList(this,mealVoices)
        femaleFragment.showSpeakerList(this,femaleVoices)
        boyFragment.showSpeakerList(this,boyVoices)
        girlFragment.showSpeakerList(this,girlVoices)
    }

    override fun onFailure(error: String) {

    }

    override fun initData() {

    }

    /**
     * Tabs and fragments are added in the same order, so tab position i matches pager page i and
     * the index used in onSuccess.
     */
    override fun initView() {
        binding.titleBar.titleBarText.setText(R.string.title_speaker_set_activity)
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.spk_set_meal_voice)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.spk_set_female_voice)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.spk_set_boy_voice)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.spk_set_girl_voice)))
        fragments.add(mealFragment)
        fragments.add(femaleFragment)
        fragments.add(boyFragment)
        fragments.add(girlFragment)
        setupViewPager(binding.viewPager)
        binding.titleBar.btnTitleBarBack.setOnClickListener ( object: View.OnClickListener {
            override fun onClick(v: View?) {
                goBack()
            }
        } )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Called by the title bar back button, so it takes the same path as the system back key.
     */
    fun goBack(){
        onBackPressed()
    }

    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = FragmentAdapter(supportFragmentManager, fragments)
        // All four pages are kept alive, so every fragment stays created for showSpeakerList and
        // updateSpeakerList.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = adapter
        val tab = binding.tabLayout
        //是tablayout和viewpager同步
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tab))
        //选中切换Listener
        binding!!.tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Selecting a tab moves the pager; together with the page listener above, the two
                // stay in step.
                binding.viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Leaving a tab while audio plays pauses it, clears currentBean's flag, posts 1002
                // and pushes the left tab's list back to its fragment.
                if(player.isPlaying){
                    player.pause()
                    if(currentBean != null){
                        currentBean!!.isPlaying = false
                    }
                    val eventStop = SolneRoEvent<Any>(1002)
                    postEvent(eventStop)
                    when(tab.position){
                        0 -> { mealFragment.updateSpeakerList(mealVoices) }
                        1 -> { femaleFragment.updateSpeakerList(femaleVoices) }
                        2 -> { boyFragment.updateSpeakerList(boyVoices) }
                        3 -> { girlFragment.updateSpeakerList(girlVoices) }
                        else -> {}
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * The binding must be inflated before initView uses it, and the tabs must exist before
     * initRequest so onSuccess can label them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpeakerSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        registerEventBus()
        initRequest()
    }

    /**
     * Errors and completion both clear the current voice's flag and post 1002; nothing is posted
     * when no voice was started.
     */
    override fun onHdMediaPlayerAError(error: String) {
        LOG.e(tag,"onHdMediaPlayerAError")
        if(currentBean != null){
            currentBean!!.isPlaying = false
            val eventStop = SolneRoEvent<Any>(1002)
            postEvent(eventStop)
        }
    }

    override fun onHdMediaPlayerACompletion() {
        LOG.e(tag,"onHdMediaPlayerACompletion")
        if(currentBean != null){
            currentBean!!.isPlaying = false
            val eventStop = SolneRoEvent<Any>(1002)
            postEvent(eventStop)
        }
    }

    override fun onHdMediaPlayerAStart() {
        LOG.e(tag,"onHdMediaPlayerAStart")
    }

    override fun onHdMediaPlayerAPause() {
        LOG.e(tag,"onHdMediaPlayerAPause")
    }

    override fun onHdMediaPlayerLoadChanged(isLoading: Boolean) {
        LOG.e(tag,"onHdMediaPlayerLoadChanged")
    }
}
