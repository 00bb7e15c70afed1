/*
 * Hosts a file library screen with three modes (video, picture and a file list), chosen with three
 * type buttons. In video or picture mode, refreshTabs reads the category list from
 * GetLocalParam.videoType. It reuses or creates one list fragment per category and hands them to a
 * PagerAdapter on videovp or picvp, and onTabSelect records which child list is current. Selection
 * state lives in viewModel.countLiveData: 0 is normal, 1 is select mode and 2 is everything
 * selected. Its observer pushes that state to the visible child lists and to MainActivity's delete
 * bar. File mode shows the single FileFragment in frame_resource, which a local broadcast receiver
 * keeps reloaded.
 */
package com.solnero.androidhudunvideo.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.welbetec.framekt.util.FormatUtil
import com.welbetec.framekt.util.PermissionUtils
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseFragment
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.databinding.FragmentResourceLibraryBinding
import com.solnero.androidhudunvideo.model.entity.AuthorityEntity
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.model.entity.VideoTypeEntity
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.ui.MainActivity
import com.solnero.androidhudunvideo.ui.VideoTypeActivity
import com.solnero.androidhudunvideo.util.ProjectPermission
import com.solnero.androidhudunvideo.util.ShowDialog
import com.solnero.androidhudunvideo.view.binding.bindNotQuickClick
import com.solnero.androidhudunvideo.viewmodel.fragment.ResourceLibraryViewModel
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.module.main.fragment.FileFragment
import com.solnero.androidrecorder.util.LOG
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.dalrivio.lite.demo.ExtractSoundActivity
import java.util.ArrayList
import java.util.HashMap

/**
 * 文件库
 */
class ResourceLibraryFragment :
    BaseFragment<ResourceLibraryViewModel, FragmentResourceLibraryBinding>() , OnTabSelectListener{

    /**
     * Video list of the current tab, set by refreshTabs and onTabSelect; select state, the delete
     * bar and batch delete all act on this instance.
     */
    private var videoFragment: VideoListFragment? = null
    /**
     * Picture list of the current tab, kept the same way as videoFragment and used only while
     * isVideo is false.
     */
    private var pictureFragment: PictureListFragment? = null
    /**
     * Category names of the mode that refreshTabs last built, used as tab titles in the same order
     * as the page list.
     */
    private var sortNames: ArrayList<String>? = null
    /**
     * Copy of the stored settings taken in initView; it only decides whether the location prompt
     * starts hidden.
     */
    private var videoTypeEntity: VideoTypeEntity? = null
    /**
     * Adapter stored when a pager gets its first adapter in refreshTabs; the notifyDataSetChanged
     * calls at the end of refreshTabs go to this instance.
     */
    private var pagerAdapter: PagerAdapter? = null

    // Track current mode: false for video/picture, true for voice/text
    private var isFileMode: Boolean = false

    /**
     * Cache of video lists by category name, so a category keeps the same fragment instance across
     * rebuilds; created empty in setupChildFragments.
     */
    private var videoFragmentMap: HashMap<String, VideoListFragment>? = null//每个分类对应的fragment

    /**
     * Same cache for picture lists, keyed by category name.
     */
    private var pictureFragmentMap: HashMap<String, PictureListFragment>? = null//每个分类对应的fragment

    /**
     * Emptied by clearCache when the view is destroyed.
     */
    private var tabCache: HashMap<*, *>? = null

    /**
     * The one file-list child, created with this fragment and added under a fixed tag into
     * frame_resource.
     */
    private val fileFragment: FileFragment = FileFragment.newInstance()
    /**
     * Pages for videovp in category order; refreshTabs clears and refills this same list, so its
     * indices match sortNames and tab positions.
     */
    private var videoFragments: ArrayList<Fragment> = ArrayList()
    /**
     * Pages for picvp, kept the same way as videoFragments.
     */
    private var pictureFragments: ArrayList<Fragment> = ArrayList()

    // 默认显示视频页
    private var isVideo: Boolean = true

    companion object {
        fun newInstance(): ResourceLibraryFragment = ResourceLibraryFragment()
    }

    override fun getTitle(): String {
        return "文件库"
    }

    /**
     * Reads the stored settings, builds the child pages, then wires the pager listeners, click
     * handlers, prompt text and the two red dots.
     */
    override fun initView(savedInstanceState: Bundle?) {
        videoTypeEntity = GetLocalParam.videoType
        
        // 设置子Fragment
        setupChildFragments(savedInstanceState)
        // Each pager forwards swipes to onTabSelect only while its own mode is active, so the
        // hidden pager cannot replace the current child of the other mode.
        mBinding.videovp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (isVideo) {
                    onTabSelect(position)
                }
            }
        })
        mBinding.picvp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (!isVideo) {
                    onTabSelect(position)
                }
            }
        })
        
        // A missing setting or remindText false hides the location prompt at start;
        // updateTabColors can show it again when the mode changes.
        if (videoTypeEntity == null || !videoTypeEntity!!.remindText) {
            mBinding.prompt.visibility = View.GONE
        }
        
        // 添加编辑分类按钮点击事件
        mBinding.ivDirectory.bindNotQuickClick {
            // The third argument names the current section by mode, so the same handler reports
            // either section.
            SCConfig.trackClick(
                "添加编辑分类","文件库" , if (isVideo){"本地相册"}else {"我的截图"},  null,
                "添加编辑分类"
            )
            // VideoTypeActivity edits the category list of the mode given by the isvideo extra; on
            // return, onResume calls refreshTabs, which rebuilds only if the stored refresh flag
            // is set.
            var intent = Intent(requireActivity(), VideoTypeActivity::class.java)
            intent.putExtra("isvideo", isVideo)
            startActivity(intent)
        }
        // 添加取消按钮点击事件
        mBinding.leftText.bindNotQuickClick {
            // Setting 0 lets the observer reset the child lists and the delete bar; updateTitleBar
            // then restores the normal header.
            viewModel.countLiveData.value = 0
            updateTitleBar()
        }
        
        
        // 添加知道了按钮点击事件
        mBinding.promptCencel.bindNotQuickClick {
            // The first callback only records a tracking event; the second also turns the prompt
            // off for the current mode and saves the setting.
            ShowDialog.showPrompt(
                requireActivity(),
                "确认不再显示导出位置提醒",
                getString(R.string.cancel),
                "我已记住",
                {
                    SCConfig.trackClick(
                        "隐藏位置弹窗","文件库" , if (isVideo){"本地相册"}else {"我的截图"},  null,
                        "不再提醒"
                    )
                },
                {
                    SCConfig.trackClick(
                        "隐藏位置弹窗","文件库" , if (isVideo){"本地相册"}else {"我的截图"},  null,
                        "我已记住"
                    )

                    // Video mode keeps the flag inside the videoType entity, while picture mode
                    // uses the separate picText flag; the entity is written back in both cases.
                    val entity = GetLocalParam.videoType
                    if (isVideo) {
                        entity.remindText = false
                    } else {
                        GetLocalParam.picText = false
                    }

                    GetLocalParam.videoType = entity
                    mBinding.prompt.visibility = View.GONE
                })
        }
        
        // 添加视频类型点击事件
        mBinding.llTypeVideo.bindNotQuickClick {
            switchToVideo()
        }
        
        // 添加图片类型点击事件
        mBinding.llTypeScreenshot.bindNotQuickClick {
            switchToPicture()
        }
        
        // 添加录音文本类型点击事件
        mBinding.llTypeVoice.bindNotQuickClick {
            switchToVoice()
        }
        
        // Android 10 (Q) and later get a different location text; updateTabColors makes the same
        // choice when video mode is shown again.
        if (Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.Q
        ) {
            mBinding.promptText.text = resources.getString(R.string.videolocation_ten)
        } else {
            mBinding.promptText.text = resources.getString(R.string.video_location)
        }
            

        //显示小红点
        if(GetLocalParam.unclickVideos.size>0){
                // The dot shows while at least one unclicked video entry is stored; initData
                // recomputes it on REFRESH_LIST_DOT.
                mBinding.icoVideoDot.visibility= View.VISIBLE
        }  else{
                mBinding.icoVideoDot.visibility= View.GONE
        }

        if( GetLocalParam.unclickPictrues.size>0){
               // Same rule for pictures, using unclickPictrues.
               mBinding.icoPictureDot.visibility= View.VISIBLE
        }  else{
               mBinding.icoPictureDot.visibility= View.GONE
        }
    }

    /**
     * The category maps must exist before switchToVideo, because it reaches refreshTabs, which
     * reads them with !!. Calling it first would throw. The file-list child is then attached and
     * the broadcast receiver registered.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun setupChildFragments(savedInstanceState: Bundle?) {

        videoFragmentMap = HashMap()
        pictureFragmentMap = HashMap()
        switchToVideo()

        val transaction = childFragmentManager.beginTransaction()
        // Removes any fragment already registered under the tag, such as one the FragmentManager
        // restored, so only the current fileFragment instance is shown in frame_resource.
        childFragmentManager.findFragmentByTag("recordingScreenFragment")?.let { transaction.remove(it) }
        transaction.add(R.id.frame_resource, fileFragment, "recordingScreenFragment")
        // The fragment is added and shown, but switchToVideo has already hidden frame_resource, so
        // it stays out of sight until file mode.
        transaction.show(fileFragment).commit()
        registerLocalReceiver()
    }

    /**
     * Observation starts only after initView, when the bindings and child pages exist.
     */
    override fun afterInitView() {
        super.afterInitView()
        observeViewModel()
    }

    /**
     * Select mode locks swiping on both pagers, so the current child cannot change while items are
     * being chosen.
     */
    private fun observeViewModel() {
        viewModel.countLiveData.observe(this, object : Observer<Int?> {
            override fun onChanged(integer: Int?) {
                // A null value matches no branch and leaves the UI unchanged.
                if (integer != null && integer == 0) {
                    mBinding.rightChoose.text = activity?.resources?.getString(R.string.choose)
                    mBinding.videovp.setNoScroll(false)
                    mBinding.picvp.setNoScroll(false)
                    mBinding.tvTypeChoose.visibility = View.GONE
                    mBinding.llTypeNochoose.visibility = View.VISIBLE
                    if (videoFragment != null) {
                        // Only a visible list gets the new item type; hidden category pages keep
                        // their previous one.
                        if (videoFragment!!.isVisible) {
                            videoFragment?.setAllItemType(0)
                        }
                        (activity as MainActivity).showDeleteBar(false, videoFragment!!.hasSelectedForDelete())
                    }
                    if (pictureFragment != null) {
                        if (pictureFragment!!.isVisible) {
                            pictureFragment?.setAllItemType(0)
                        }
                        // In picture mode this call runs after the video one, so the picture
                        // list's state is the last reported.
                        if (!isVideo) (activity as MainActivity).showDeleteBar(false, pictureFragment!!.hasGifSelected())
                    }
                } else if (integer != null && integer == 1) {
                    // State 1 switches the header to the select layout, and the label at this
                    // point offers selecting all.
                    mBinding.rightChoose.text = activity?.resources?.getString(R.string.choose_all)
                    mBinding.leftText.visibility = View.VISIBLE
                    mBinding.tvTitle.visibility = View.GONE
                    mBinding.rightChoose.setTextColor(resources.getColor(R.color.app_theme_color))
                    mBinding.tvTypeChoose.visibility = View.VISIBLE
                    mBinding.llTypeNochoose.visibility = View.GONE
                    mBinding.videovp.setNoScroll(true)
                    mBinding.picvp.setNoScroll(true)
                    if (videoFragment != null) {
                        if (videoFragment!!.isVisible) {
                            videoFragment?.setAllItemType(1)
                        }
                        (activity as MainActivity).showDeleteBar(true, videoFragment!!.hasSelectedForDelete())
                    }
                    if (pictureFragment != null) {
                        if (pictureFragment!!.isVisible) {
                            pictureFragment?.setAllItemType(1)
                        }
                        if (!isVideo) (activity as MainActivity).showDeleteBar(true,pictureFragment!!.hasGifSelected())
                    }
                } else if (integer != null && integer == 2) {
                    // State 2 is reached when everything is selected, and the label at this point
                    // offers clearing the selection.
                    mBinding.rightChoose.text = activity?.resources?.getString(R.string.choose_none)
                    mBinding.leftText.visibility = View.VISIBLE
                    mBinding.tvTitle.visibility = View.GONE
                    mBinding.rightChoose.setTextColor(resources.getColor(R.color.app_theme_color))
                    mBinding.tvTypeChoose.visibility = View.VISIBLE
                    mBinding.llTypeNochoose.visibility = View.GONE
                    mBinding.videovp.setNoScroll(true)
                    mBinding.picvp.setNoScroll(true)
                    if (videoFragment != null) {
                        if (videoFragment!!.isVisible) {
                            videoFragment?.setAllItemType(2)
                        }
                        (activity as MainActivity).showDeleteBar(true, videoFragment!!.hasSelectedForDelete())
                    }
                    if (pictureFragment != null) {
                        if (pictureFragment!!.isVisible) {
                            pictureFragment?.setAllItemType(2)
                        }
                        if (!isVideo) (activity as MainActivity).showDeleteBar(true, pictureFragment!!.hasGifSelected())
                    }
                }
            }
        })
    }

    /**
     * Rebuilds tabs and pages for the current mode, but only when the stored refresh flag is set
     * or needRefresh is true; otherwise it does nothing. Example: a video list ["未分类", "A"] yields
     * two VideoListFragments taken from or added to videoFragmentMap, two pages and two tab titles
     * in that order. The tab stored in videoChoose is then selected.
     */
    private fun refreshTabs(needRefresh: Boolean) {
        val entity = GetLocalParam.videoType

        if (entity.refresh || needRefresh) {  // 如果需要刷新，或者是首次加载
            if (isVideo) {
                sortNames = entity.videoSortList
            } else {
                sortNames = entity.pictrueSortList
            }

            // With no stored list, the mode starts with the single category "未分类", which is put
            // into the entity and saved at the end; this also guarantees that index 0 exists
            // below.
            if (sortNames == null) {
                sortNames = ArrayList()
                sortNames!!.add("未分类")
                if (isVideo) {
                    entity.videoSortList = sortNames
                } else {
                    entity.pictrueSortList = sortNames
                }
            }

            // Only the current mode's page list is cleared; the other mode's pages stay as last
            // built.
            if (isVideo) {
                videoFragments.clear()
            } else {
                pictureFragments.clear()
            }

            for (sort in sortNames!!) {
                if (isVideo) {
                    // An existing fragment for the category is reused so it keeps its state;
                    // refresh() runs on reused and new fragments alike.
                    var fragment = if (videoFragmentMap!!.containsKey(sort)) {
                        videoFragmentMap!![sort]
                    } else {
                        val fragment = VideoListFragment()
                        fragment.videoType = sort
                        videoFragmentMap!!.put(sort, fragment)
                        fragment
                    }
                    fragment!!.refresh()
                    videoFragments.add(fragment)
                } else {
                    var fragment = if (pictureFragmentMap!!.containsKey(sort)) {
                        pictureFragmentMap!![sort]
                    } else {
                        val fragment = PictureListFragment()
                        fragment.setCategory(sort)
                        pictureFragmentMap!!.put(sort, fragment)
                        fragment
                    }
                    fragment!!.refresh()
                    pictureFragments.add(fragment)
                }
            }

            if (isVideo) {
                // Defaults the current child to the first page; setCurrentTab and onTabSelect
                // below move it to the stored tab.
                videoFragment = videoFragments[0] as VideoListFragment
                updateTitleBar(1)  // 视频选择模式
            } else {
                pictureFragment = pictureFragments[0] as PictureListFragment
                updateTitleBar(2)  // 图片选择模式
            }

            if (isVideo) {
                // The first build for this pager creates the adapter and stores it in
                // pagerAdapter; later builds pass the new titles and pages into the existing
                // adapter.
                if (mBinding.videovp.adapter == null) {
                    pagerAdapter = PagerAdapter(childFragmentManager, sortNames!!, videoFragments)
                    mBinding.videovp.adapter = pagerAdapter
                } else {
                    (mBinding.videovp.adapter as PagerAdapter).updateData(sortNames!!, videoFragments)
                }
                mBinding.toolTabs.setViewPager(mBinding.videovp)
                mBinding.toolTabs.setOnTabSelectListener(this)
                // Selects the stored tab index; switchToVideo sets it to the position of "未分类"
                // beforehand.
                mBinding.toolTabs.setCurrentTab(entity.videoChoose)
                // Makes videoFragment match the page the pager actually shows after the tab
                // change.
                onTabSelect(mBinding.videovp.currentItem)
                mBinding.toolTabs.notifyDataSetChanged()
            } else {
                if (mBinding.picvp.adapter == null) {
                    pagerAdapter = PagerAdapter(childFragmentManager, sortNames!!, pictureFragments)
                    mBinding.picvp.adapter = pagerAdapter
                } else {
                    (mBinding.picvp.adapter as PagerAdapter).updateData(sortNames!!, pictureFragments)
                }
                mBinding.toolTabs.setViewPager(mBinding.picvp)
                mBinding.toolTabs.setOnTabSelectListener(this)
                mBinding.toolTabs.setCurrentTab(entity.pictrueChoose)
                onTabSelect(mBinding.picvp.currentItem)
                pagerAdapter!!.notifyDataSetChanged()
            }

            if (isVideo) {
                // Each value of unclickVideos is used as a tab position, which gets a dot with a
                // small margin offset.
                for (integer in GetLocalParam.unclickVideos.values) {
                    mBinding.toolTabs.showDot(integer)
                    mBinding.toolTabs.setMsgMargin(integer,4f,2f)
                }
            } else {
                for (integer in GetLocalParam.unclickPictrues.values) {
                    mBinding.toolTabs.showDot(integer)
                    mBinding.toolTabs.setMsgMargin(integer,4f,2f)
                }
            }
            // Clearing the flag and saving it makes later onResume calls with needRefresh false
            // skip the rebuild.
            entity.refresh = false
            GetLocalParam.videoType = entity
            pagerAdapter!!.notifyDataSetChanged()
            // 添加选择按钮点击事件
            mBinding.rightChoose.bindNotQuickClick {
                if (!hasStoragePermission()) {
                    showPermissionDialog()
                } else {
                    val currentState = viewModel.countLiveData.value
                    when (currentState) {
                        0 -> {
                            // The tracked section follows which list is visible, not isVideo.
                            if (videoFragment!!.isVisible){
                                SCConfig.trackClick(
                                    null,"文件库" , "本地相册",  null,
                                    "选择"
                                )
                            }else{
                                SCConfig.trackClick(
                                    null,"文件库" , "我的截图",  null,
                                    "选择"
                                )
                            }

                            viewModel.countLiveData.value = 1
                        }
                        1 -> viewModel.countLiveData.value = 2
                        2 -> viewModel.countLiveData.value = 1
                    }
                }
            }
        }
    }

    private fun showVideoLine() {
        mBinding.lineVideo.visibility = View.VISIBLE
    }
    override fun createViewModel(): ResourceLibraryViewModel {
        return ViewModelProvider(this).get(ResourceLibraryViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_resource_library
    }
    /**
     * Shows total and available space for the external storage root, starts outside select mode,
     * and listens on the "RecorderCode" bus for dot and storage refreshes.
     */
    override fun initData() {
        super.initData()
        showVideoLine()
        val path = Environment.getExternalStorageDirectory().path
        val statfs = StatFs(path)

        // StatFs gives both values in bytes; FormatUtil turns them into readable sizes for the
        // storage_param text.
        val totalB = statfs.totalBytes
        val freeAAvailable = statfs.availableBytes

        mBinding.tvStorage.text  = getString(R.string.storage_param,
            FormatUtil.formatFileSize(totalB),
            FormatUtil.formatFileSize(freeAAvailable))
        // 默认为非选取状态
        viewModel.countLiveData.value = 0
        // Bound to this fragment's lifecycle, so events are delivered only while it is active.
        LiveEventBus.get<Any>("RecorderCode").observe(this, object : Observer<Any> {
            override fun onChanged(o: Any?) {
                // Events are matched by identity against the LiveDataBusEntity constants.
                if (o === LiveDataBusEntity.REFRESH_LIST_DOT) {

                    //显示小红点
                    if(GetLocalParam.unclickVideos.size>0){
                        mBinding.icoVideoDot.visibility= View.VISIBLE
                    }  else{
                        mBinding.icoVideoDot.visibility= View.GONE
                    }

                    if( GetLocalParam.unclickPictrues.size>0){
                        mBinding.icoPictureDot.visibility= View.VISIBLE
                    }  else{
                        mBinding.icoPictureDot.visibility= View.GONE
                    }

                    // Every tab badge is cleared before being redrawn from the current map, so
                    // entries removed from the map lose their dot.
                    val n = mBinding.toolTabs.tabCount
                    for (j in 0..n) {
                        mBinding.toolTabs.hideMsg(j)
                    }

                    if (isVideo) {
                        for (integer in GetLocalParam.unclickVideos.values) {
                           integer.toString()
                            mBinding.toolTabs.showDot(integer)
                            mBinding.toolTabs.setMsgMargin(integer,4f,2f)
                        }
                    } else {
                        for (integer in GetLocalParam.unclickPictrues.values) {
                            mBinding.toolTabs.showDot(integer)
                            mBinding.toolTabs.setMsgMargin(integer,4f,2f)
                        }
                    }
                }

                // After a deletion the storage figures are read again the same way as at start.
                if (o === LiveDataBusEntity.REFRESH_LIST_DELETE) {

                    val path = Environment.getExternalStorageDirectory().path
                    val statfs = StatFs(path)

                    val totalB = statfs.totalBytes
                    val freeAAvailable = statfs.availableBytes

                    mBinding.tvStorage.text  = getString(R.string.storage_param, FormatUtil.formatFileSize(totalB), FormatUtil.formatFileSize(freeAAvailable))
                }
            }
        })

    }



    /**
     * True only when both storage permissions are granted; the select button checks this on every
     * tap.
     */
    private fun hasStoragePermission(): Boolean {
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        return PermissionUtils.hasPermissions(requireActivity(), permissions)
    }

    /**
     * Lists the storage need in the app's permission dialog; its open action asks for both
     * permissions, and the next tap on the select button checks them again.
     */
    private fun showPermissionDialog() {
        val list: ArrayList<AuthorityEntity> = ArrayList()
        list.add(AuthorityEntity(AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,false,resources.getString(R.string.save_get_file)))
        ShowDialog.showAuthority(requireActivity(),false,false,list,
            open = {

                ProjectPermission.requestPermissions(requireActivity())
                    .requestPermissions(
                        this.activity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                    )

            })

    }

    /**
     * Highlights the label and underline for 0 (video), 1 (picture) or 2 (file mode) and decides
     * the location prompt. Video follows remindText, picture follows picText, and file mode always
     * shows it. Any other value changes nothing.
     */
    private fun updateTabColors(position: Int) {
        val lightBlue = Color.parseColor("#1675FE")
        val gray = Color.parseColor("#A0A9B7")

        when (position) {
            0 -> {  // 视频选项被点击
                mBinding.tvVideo.setTextColor(lightBlue)
                mBinding.tvScreenshot.setTextColor(gray)
                mBinding.tvVoice.setTextColor(gray)
                mBinding.lineVideo.visibility = View.VISIBLE
                mBinding.lineScreenshot.visibility = View.GONE
                mBinding.lineVoice.visibility = View.GONE

                val type = GetLocalParam.videoType
                if (type.remindText) {
                    mBinding.prompt.visibility = View.VISIBLE
                    // Same Android 10 (Q) text choice as in initView.
                    mBinding.promptText.text = resources.getString(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) R.string.videolocation_ten else R.string.video_location)
                } else {
                    mBinding.prompt.visibility = View.GONE
                }
            }

            1 -> {  // 图片选项被点击
                mBinding.tvVideo.setTextColor(gray)
                mBinding.tvScreenshot.setTextColor(lightBlue)
                mBinding.tvVoice.setTextColor(gray)
                mBinding.lineVideo.visibility = View.GONE
                mBinding.lineScreenshot.visibility = View.VISIBLE
                mBinding.lineVoice.visibility = View.GONE

                // Picture mode uses its own picText flag, which the prompt's confirm callback
                // clears.
                if (GetLocalParam.picText) {
                    mBinding.prompt.visibility = View.VISIBLE
                    mBinding.promptText.text = getString(R.string.picture_location)
                } else {
                    mBinding.prompt.visibility = View.GONE
                }
            }

            2 -> {  // 录音文本选项被点击
                mBinding.tvVideo.setTextColor(gray)
                mBinding.tvScreenshot.setTextColor(gray)
                mBinding.tvVoice.setTextColor(lightBlue)
                mBinding.lineVideo.visibility = View.GONE
                mBinding.lineScreenshot.visibility = View.GONE
                mBinding.lineVoice.visibility = View.VISIBLE
                // The file-mode prompt cannot be turned off by a stored flag; it is always shown
                // here.
                mBinding.prompt.visibility = View.VISIBLE
                mBinding.promptText.text = resources.getString(R.string.audiolocation_ten)
            }
        }
    }

    /**
     * Unregisters the receiver that setupChildFragments registered, on the same
     * application-context manager.
     */
    override fun onDestroy() {
        unregisterLocalReceiver()
        super.onDestroy()
    }

    private fun unregisterLocalReceiver() {
        LocalBroadcastManager.getInstance(requireActivity().applicationContext).unregisterReceiver(receiver)
    }

    /**
     * Hiding the fragment drops select mode, so it is back in its normal state when shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            viewModel.countLiveData.value = 0
        }
    }

    /**
     * Rebuilds tabs only if the stored refresh flag is set; in file mode it also reloads the file
     * count and list.
     */
    override fun onResume() {
        refreshTabs(false)
        if (isFileMode) {
            fileFragment.updateFileCount()
            fileFragment.refreshFileList()
        }
        super.onResume()
    }


    /**
     * Confirms a batch delete for the current mode. The first callback leaves select mode and
     * resets the header. The second records the event and deletes the selection of the current
     * category list.
     */
    fun showDeleteDialog() {
        if (isVideo) {
            activity?.let {
                val content = resources.getString(R.string.is_delete_video)
                ShowDialog.showDeleteConfirm(it,
                    content,
                    {
                        viewModel.countLiveData.value = 0
                        updateTitleBar(1)
                        mBinding.rightChoose.setTextColor(resources.getColor(R.color.white))
                    },
                    {
                        SCConfig.trackClick(
                            null,"文件库" , "本地相册",  null,
                            "批量删除"
                        )
                        videoFragment?.deleteSelectedVideos()
                    }
                )
            }
        } else {
            activity?.let {
                val content = resources.getString(R.string.is_delete_picture)
                ShowDialog.showDeleteConfirm(it,
                    content,
                    {
                        viewModel.countLiveData.value = 0
                        updateTitleBar(2)
                        mBinding.rightChoose.setTextColor(resources.getColor(R.color.white))
                    },
                    {
                        SCConfig.trackClick(
                            null,"文件库" , "我的截图",  null,
                            "批量删除"
                        )
                        pictureFragment?.deleteSelected()
                    }
                )
            }
        }

    }

    /**
     * Children report their selection here. All selected sets 2; nothing selected sets 1. A
     * partial selection leaves the current value as it is.
     */
    fun updateSelectState(isAllSelect: Boolean, hasSelect: Boolean) {
        if (isAllSelect) {
            viewModel.countLiveData.value = 2
        } else {
            if (!hasSelect) {
                viewModel.countLiveData.value = 1
            }

        }
    }


    /**
     * isVideo must be false before refreshTabs so that picture tabs are built. refresh is forced
     * true so the rebuild always runs. pictrueChoose becomes the position of "未分类", or 0 if it is
     * absent or the list is null. Example: ["A", "未分类"] gives 1. refreshTabs calls updateTitleBar
     * again once the flags are set.
     */
    fun switchToPicture() {
        updateTitleBar(2)
        isVideo = false
        isFileMode = false

        mBinding.videovp.visibility = View.GONE
        mBinding.frameResource.visibility = View.GONE
        mBinding.picvp.visibility = View.VISIBLE

        // 重置图片类型的选中索引为"未分类"
        val type = GetLocalParam.videoType
        type.refresh = true
        type.pictrueChoose = 0
        
        // 查找"未分类"的索引
        if (type.pictrueSortList != null) {
            for (i in 0 until type.pictrueSortList!!.size) {
                if (type.pictrueSortList!![i] == "未分类") {
                    type.pictrueChoose = i
                    break
                }
            }
        }
        
        GetLocalParam.videoType = type

        refreshTabs(false)
        mBinding.tvTypeChoose.text = "图片"
        updateTabColors(1)
    }

    /**
     * Mirror of switchToPicture for videos; setupChildFragments also calls it during initView to
     * build the first video tabs.
     */
    fun switchToVideo() {
        updateTitleBar(1)
        isVideo = true
        isFileMode = false
        mBinding.videovp.visibility = View.VISIBLE
        mBinding.picvp.visibility = View.GONE
        mBinding.frameResource.visibility = View.GONE

        // 重置视频类型的选中索引为"未分类"
        val type = GetLocalParam.videoType
        type.refresh = true
        type.videoChoose = 0
        
        // 查找"未分类"的索引
        if (type.videoSortList != null) {
            for (i in 0 until type.videoSortList!!.size) {
                if (type.videoSortList!![i] == "未分类") {
                    type.videoChoose = i
                    break
                }
            }
        }
        GetLocalParam.videoType = type

        refreshTabs(false)
        mBinding.tvTypeChoose.text = "视频"
        updateTabColors(0)
    }

    /**
     * isVideo keeps its value, so the refreshTabs call here rebuilds the last media mode's tabs
     * only if the flag is set, and showFilterPopup uses it later. The file list is reloaded on
     * every entry.
     */
    fun switchToVoice() {
        isFileMode = true
        fileFragment.updateFileCount()
        fileFragment.refreshFileList()
        mBinding.videovp.visibility = View.GONE
        mBinding.picvp.visibility = View.GONE
        mBinding.rightChoose.visibility = View.GONE
        mBinding.frameResource.visibility = View.VISIBLE
        refreshTabs(false)
        updateTabColors(2)
    }

    /**
     * The position indexes the current mode's page list. Tab clicks, pager swipes and refreshTabs
     * all call this to keep the current child in step.
     */
    override fun onTabSelect(position: Int) {
        // 根据当前模式设置对应的选择模式
        if (isVideo) {
            videoFragment = videoFragments[position] as VideoListFragment
            updateTitleBar(1)  // 视频选择模式
        } else {
            pictureFragment = pictureFragments[position] as PictureListFragment
            updateTitleBar(2)  // 图片选择模式
        }
    }

    /**
     * Re-enters the current mode, which forces a rebuild, or reloads the file list in file mode;
     * media modes also go back to the "未分类" tab.
     */
    fun showFilterPopup() {

        if (!isFileMode) {
            if (isVideo) {
                switchToVideo()
            } else {
                switchToPicture()
            }
        } else {
            switchToVoice()
        }

    }

    /**
     * Reselecting a tab does nothing.
     */
    override fun onTabReselect(position: Int) {}

    /**
     * Restores the normal header, then decides the select button: 1 checks
     * videoFragment.hasVideos, 2 checks pictureFragment.hasPictures, and 0 checks whichever list
     * is visible. The block after that then sets the visibility by mode alone: always visible with
     * the normal label outside file mode, hidden in file mode.
     */
    fun updateTitleBar(playPosition : Int = 0) {
        mBinding.leftText.visibility = View.GONE
        mBinding.tvTitle.visibility = View.VISIBLE
        mBinding.rightChoose.setTextColor(Color.parseColor("#1675FE"))
        mBinding.tvTypeChoose.visibility = View.GONE
        mBinding.llTypeNochoose.visibility = View.VISIBLE
        when (playPosition) {
            0 ->
            {
                if (videoFragment != null && videoFragment!!.isVisible) {
                    if (!videoFragment!!.hasVideos()) {
                        mBinding.rightChoose.visibility = View.GONE
                    } else {
                        mBinding.rightChoose.visibility = View.VISIBLE
                    }
                }
                if (pictureFragment != null && pictureFragment!!.isVisible) {
                    if (!pictureFragment!!.hasPictures()) {
                        mBinding.rightChoose.visibility = View.GONE
                    } else {
                        mBinding.rightChoose.visibility = View.VISIBLE
                    }
                }
            }
            1 -> {

                if (videoFragment != null) {
                    if (!videoFragment!!.hasVideos()) {
                        mBinding.rightChoose.visibility = View.GONE
                    } else {
                        mBinding.rightChoose.visibility = View.VISIBLE

                    }

                }
            }

            2 -> {

                if (pictureFragment != null) {
                    if (!pictureFragment!!.hasPictures()) {
                        mBinding.rightChoose.visibility= View.GONE
                    }  else{
                        mBinding.rightChoose.visibility= View.VISIBLE
                    }

                }
            }

        }


        if (!isFileMode){
            mBinding.rightChoose.text= getResources().getString(R.string.choose)
            mBinding.rightChoose.visibility= View.VISIBLE
        }  else{
            mBinding.rightChoose.visibility= View.GONE
        }

    }

    /**
     * Empties tabCache if it exists.
     */
    override fun clearCache() {
        tabCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache() // 清理缓存
    }
    /**
     * Serves the given category pages and titles by position; both lists must have the same length
     * and order. fm must be non-null because of the !!.
     */
    class PagerAdapter(
        fm: FragmentManager?,
        private var mTitles: ArrayList<String>,
        private var mFragments: ArrayList<Fragment>
    ) :
        FragmentPagerAdapter(fm!!) {

        /**
         * Keeps references to the caller's lists, so the fragment's later clear-and-refill of the
         * same list objects reaches this adapter directly.
         */
        fun updateData(mTitles: ArrayList<String>, mFragments: ArrayList<Fragment>) {
            this.mTitles = mTitles
            this.mFragments = mFragments
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        /**
         * FragmentPagerAdapter builds each page's fragment tag from this id, so an id taken from
         * the fragment instance stays with a cached category fragment even when its position
         * changes.
         */
        override fun getItemId(position: Int): Long {
            return mFragments[position].hashCode().toLong()
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }
    }


    /**
     * Reacts to local broadcasts about recordings and files by reloading FileFragment; only the
     * new-item action also stores an extracted audio file.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            val action = intent.action
            LOG.e("录音", "onReceive $action")
            // 刷新提取出来的音乐
            if ("cn.hd.create_new_item" == action) {

                // If ExtractSoundActivity left a path, it is saved as a highlighted GET_MUSIC
                // entry. The path is then cleared, so a repeated broadcast does not insert it
                // again. TO_VOICE is posted on the bus.
                if (!TextUtils.isEmpty(ExtractSoundActivity.mPathOUri)) {
                    val extItem = FileExtItem()
                    extItem.filePath = ExtractSoundActivity.mPathOUri
                    extItem.createTime = System.currentTimeMillis()
                    extItem.setState("20")
                    extItem.tasktag = null
                    extItem.setFileType("GET_MUSIC")
                    extItem.setFileHighLightState(true)
                    extItem.insertOrReplace()
                    ExtractSoundActivity.mPathOUri = ""
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.TO_VOICE)
                }
                // The file count and list are reloaded whether or not an entry was inserted.
                refreshAfterCreate()
            } else if ("cn.solnero.update.history.files" == action) {
                refreshAfterMove()
            } else if ("cn.hd.move.to.other.folder" == action) {
                // 移动到其它文件夹
                refreshAfterMove()
            } else if ("cn.hd.delete.item" == action) {
                refreshAfterDelete()
            } else if ("cn.hd.cloud.download.item" == action) {
                // 云空间下载
                refreshCloudDownload()
            } else if ("com.solnero.to.FileFragment" == action) {
                refreshAfterMove()
            } else if ("cn.ExtItem.update.file.item" == action) {
                // Only the item carried in the intent is refreshed; an intent without one is
                // ignored.
                updateFileItem(intent)
            } else if ("cn.ExtItem.update.file.list" == action) {
                refreshFileList()
            }
        }

        // The four refresh helpers below do the same thing: reload the file count, then the list.
        private fun refreshCloudDownload() {
            fileFragment.updateFileCount()
            fileFragment.refreshFileList()
        }

        private fun refreshAfterDelete() {
            fileFragment.updateFileCount()
            fileFragment.refreshFileList()
        }

        private fun refreshAfterMove() {
            fileFragment.updateFileCount()
            fileFragment.refreshFileList()
        }

        private fun refreshAfterCreate() {
            fileFragment.updateFileCount()
            fileFragment.refreshFileList()
        }

        private fun updateFileItem(intent: Intent) {
            val item: FileExtItem? = LocalBroadCastUtil.getFileExtItemExtra(intent)
            if (item != null) {
                fileFragment.refreshItem(item)
            }
        }

        // Passes true to refreshFileList, unlike the other helpers.
        private fun refreshFileList() {
            fileFragment.refreshFileList(true)
        }
    }

    /**
     * Registers the eight actions handled in onReceive. LocalBroadcastManager delivers only
     * broadcasts sent inside this process, and unregisterLocalReceiver uses the same
     * application-context instance.
     */
    private fun registerLocalReceiver() {
        val filter = IntentFilter()
        filter.addAction("cn.hd.create_new_item")
        filter.addAction("cn.solnero.update.history.files")
        filter.addAction("cn.hd.move.to.other.folder")
        filter.addAction("cn.hd.delete.item")
        filter.addAction("cn.hd.cloud.download.item")
        filter.addAction("com.solnero.to.FileFragment")
        filter.addAction("cn.ExtItem.update.file.item")
        filter.addAction("cn.ExtItem.update.file.list")

        LocalBroadcastManager.getInstance(requireActivity().applicationContext)
            .registerReceiver(receiver, filter)
    }

}
