/*
 * Hosts the four-tab home screen and passes app-wide events on to its fragments. Tab switches in
 * this code all go through the tab views' click listeners, which call setCurrentItem; a
 * page-change listener then refreshes the page being left and tells the main and file fragments
 * which page is now shown. Local broadcasts, RxJava use-case streams and LiveData from several
 * view models end in fragment refreshes, dialogs or navigation, and some main-thread work is
 * queued as the handler's numbered messages 1 to 4. Shared files and system picker results arrive
 * through onCreate, onNewIntent and onActivityResult and are handed to import, conversion or login
 * models. The local receiver, the auto-page callback and the handler queue set up during creation
 * are released in onDestroy.
 */
package com.solnero.androidrecorder.module.main.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.AlbumImageItem
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.enums.EnResultType
import com.solnero.androidrecorder.data.enums.EnVoiceOutputTextFormat
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.ImageSelectUseCase
import com.solnero.androidrecorder.data.usecase.ProgressDialogUseCase
import com.solnero.androidrecorder.data.usecase.importAudio.EnImportFileType
import com.solnero.androidrecorder.data.usecase.importAudio.ExtAudioImportReceiverCode
import com.solnero.androidrecorder.data.usecase.importAudio.ExtAudioImportReceiverUseCase
import com.solnero.androidrecorder.data.usecase.request.RefreshLoginStatusUseCase
import com.solnero.androidrecorder.databinding.ActivityMainRecordingBinding
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.file.selector.SystemImageSelector
import com.solnero.androidrecorder.function.file.selector.SystemVideoSelector
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.base.adapter.FragmentAdapter
import com.solnero.androidrecorder.module.gotoAudioReviewActivity
import com.solnero.androidrecorder.module.gotoAudioReviewActivityByPath
import com.solnero.androidrecorder.module.gotoPayWithTitleOnly
import com.solnero.androidrecorder.module.gotoFileActivity
import com.solnero.androidrecorder.module.gotoImageCropActivity
import com.solnero.androidrecorder.module.main.activity.ext.handleAudioReviewIntent
import com.solnero.androidrecorder.module.main.fragment.FileFragment
import com.solnero.androidrecorder.module.main.fragment.MainFragment
import com.solnero.androidrecorder.module.main.fragment.MainFragmentViewModel
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.main.fragment.ToolsFragment
import com.solnero.androidrecorder.module.main.fragment.UserFragment
import com.solnero.androidrecorder.module.main.statistic.getFloatMenuTitle
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileWithoutDuration
import com.solnero.androidrecorder.module.main.util.AbnormalExitPcmViewModel
import com.solnero.androidrecorder.module.main.util.AutoSplitBean
import com.solnero.androidrecorder.module.main.util.AutoSplitModel
import com.solnero.androidrecorder.module.main.util.ExtAudioImportReceiver
import com.solnero.androidrecorder.module.main.util.ImportAudioModel
import com.solnero.androidrecorder.module.main.util.ImportVideoModel
import com.solnero.androidrecorder.module.main.util.MainActivityAutoPageUtil
import com.solnero.androidrecorder.module.main.util.VideoToAudioModel
import com.solnero.androidrecorder.module.main.util.VideoToTextModel
import com.solnero.androidrecorder.module.record.util.showImportLimitDialog
import com.solnero.androidrecorder.network.beans.DefaultResultBean
import com.solnero.androidrecorder.network.beans.translate.TaskStatusUpdateBean
import com.solnero.androidrecorder.network.request.cloud.upload.CloudUploadTaskModel
import com.solnero.androidrecorder.network.request.filetotxt.FileToTextException
import com.solnero.androidrecorder.network.request.filetotxt.FileToTextModel
import com.solnero.androidrecorder.network.request.login.LoginModel
import com.solnero.androidrecorder.network.request.login.ali.OneKeyAuthViewModel
import com.solnero.androidrecorder.network.request.user.IsUserTokenAvailableReq
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.device.RomUtil
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.getDurationMs
import com.solnero.androidrecorder.util.file.isFileSizeAllowImport
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import com.solnero.androidrecorder.view.dialog.DialogUtil
import com.solnero.androidrecorder.view.dialog.showTipDialog
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.File
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(),
    MainActivityAutoPageUtil.MainActivityAutoPageCallback {

    /**
     * 双击退出应用
     */
    private var lastBackPressTime: Long = 0

    /**
     * Disposed in onDestroy when it holds a subscription; the safe call makes a null value a
     * no-op.
     */
    private var requestDisposable: Disposable? = null

    @Inject
    lateinit var isUserTokenAvailableReq: IsUserTokenAvailableReq

    @Inject
    lateinit var systemImageSelector: SystemImageSelector

    @Inject
    lateinit var systemVideoSelector: SystemVideoSelector

    companion object

    @Inject
    lateinit var oneKeyAuthViewModel: OneKeyAuthViewModel

    private lateinit var binding: ActivityMainRecordingBinding

    private val tag = "MainActivity"

    /**
     * The same instance is bound to the layout and added as a lifecycle observer in onCreate. The
     * page listener writes the selected tab into its tabIndex.
     */
    private val mainViewModel by viewModels<MainViewModel>()

    /**
     * The fragments are created eagerly with the activity, so the receiver, the handler and the
     * observers all reach the very instances the pager shows. Their order in fragmentList (main 0,
     * file 1, tools 2, user 3) gives the page numbers used by gotoPage, the tab listeners,
     * consumeBackPressForPages and the page-change listener.
     */
    private val mainFragment: MainFragment = MainFragment.newInstance()
    private val fileFragment: FileFragment = FileFragment.newInstance()
    private val toolsFragment: ToolsFragment = ToolsFragment.newInstance()
    private val userFragment: UserFragment = UserFragment.newInstance()

    /**
     * Filled by initFragment, used as the pager adapter's source and cleared in onDestroy; its
     * size also sets offscreenPageLimit.
     */
    private val fragmentList: ArrayList<Fragment> = ArrayList()

    /**
     * Constructed with this activity as its callback target; it drives prepareForDetail.
     */
    private val autoPageUtil = MainActivityAutoPageUtil(this)

    /**
     * 导入音频
     */
    private val importAudioModel by viewModels<ImportAudioModel>()

    /**
     * 导入视频
     */
    private val importVideoModel by viewModels<ImportVideoModel>()

    /**
     * Receives every onActivityResult that no other branch handles, and is released first in
     * onDestroy.
     */
    private val loginModel by viewModels<LoginModel>()

    /**
     * MainFragment 所在viewModel
     */
    private val mainFragmentViewModel by viewModels<MainFragmentViewModel>()

    /**
     * 处理外部音频导入
     */
    private val extAudioImportReceiver = ExtAudioImportReceiver()

    private val videoToAudioModel by viewModels<VideoToAudioModel>()

    private val videoToTextModel by viewModels<VideoToTextModel>()

    private val autoSplitModel by viewModels<AutoSplitModel>()

    /**
     * 文件转文字
     */
    private val fileToTextModel by viewModels<FileToTextModel>()

    private val abnormalExitPcmViewModel by viewModels<AbnormalExitPcmViewModel>()

    /**
     * Handles exactly the eight actions added in registerBroadcastReceiver. LocalBroadcastManager
     * delivers on the main thread, so the direct fragment calls here run on the UI thread. The
     * create-item and update-history actions go through the handler as messages 4 and 3, which
     * both end in the same history reload.
     */
    private val localReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            LOG.e(tag, "onReceive $action")
            when (action) {
                "cn.hd.create_new_item" -> {
                    handler.sendEmptyMessage(4)
                }
                "cn.solnero.update.history.files" -> {
                    handler.sendEmptyMessage(3)
                }
                "cn.hd.move.to.other.folder" -> {
                    refreshFileFragment()
                }
                "cn.hd.delete.item" -> {
                    refreshFilesAndUserInfoOnDelete()
                }
                "cn.hd.cloud.download.item" -> {
                    refreshFilesAndUserInfo()
                }
                "com.solnero.to.FileFragment" -> {
                    handler.sendEmptyMessage(2)
                }
                "cn.ExtItem.update.file.item" -> {
                    onRefreshFileExtItemUIData(intent)
                }
                "cn.ExtItem.update.file.list" -> {
                    onRefreshFileExtListUIData()
                }
            }
        }

        /**
         * 删除文件后 刷新Work列表和文件列表
         */
        private fun refreshFilesAndUserInfoOnDelete() {
            //1、刷新Work列表
            mainFragmentViewModel.requestHistoryFileDb()
            //2、Fragement删除刷新
            fileFragment.updateFileCount()
            fileFragment.refreshFileList()
        }

        /**
         * 下载完成后 刷新Work列表和文件列表
         */
        private fun refreshFilesAndUserInfo() {
            //1、刷新Work列表
            mainFragmentViewModel.requestHistoryFileDb()

            //2、Fragement下载刷新
            fileFragment.updateFileCount()
            fileFragment.refreshFileList()
        }


        /**
         * 刷新fileFragment 界面
         */
        private fun refreshFileFragment() {
            // Unlike the delete and download handlers, a move to another folder leaves the history
            // list alone and refreshes only the file tab's count and list.
            fileFragment.updateFileCount()
            fileFragment.refreshFileList()
        }

        /**
         * 更新FileExtItem
         */
        private fun onRefreshFileExtItemUIData(intent: Intent) {
            LOG.e(tag, "onRefreshFileExtItemUIData")
            // When the broadcast carries no FileExtItem extra, neither fragment is refreshed.
            val fileExtItem = LocalBroadCastUtil.getFileExtItemExtra(intent)
            fileExtItem?.let {
                fileFragment.refreshItem(it)
                mainFragment.onRefresh()
            }
        }

        /**
         * 更新FileExtItem列表
         */
        private fun onRefreshFileExtListUIData() {
            LOG.e(tag, "onRefreshFileExtListUIData")
            fileFragment.refreshFileList(true)
            mainFragment.onRefresh()
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds it, which is the main
     * thread for an activity field. Message 1 refreshes VIP info and the float button, 2 clicks
     * the file tab, and 3 and 4 reload the history list. Messages come from the local receiver,
     * from invalidUserCenter (1 after 300 ms, 3 at once) and from the login, bind and
     * refresh-status subscriptions. onDestroy drops whatever is still queued.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // 刷新用户信息
                1 -> {
                    userFragment.updateVipInfo()
                    invalidBtnFloatVip()
                }
                // 切换到文件页
                2 -> {
                    binding.tabFile.callOnClick()
                }
                3, 4 -> {
                    //更新Work文件夹列表界面
                    mainFragmentViewModel.requestHistoryFileDb()
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * 如果展开了fragment文件夹 先关闭
     */
    private fun consumeBackPressForPages(): Boolean {
        // Page 1 is the file tab. TextUtils.isEmpty treats both null and "" as empty, so back goes
        // up one folder only while a folder is open there. Any other page or state falls through
        // to the exit check in onKeyDown.
        if (binding.viewPager.currentItem == 1 && !TextUtils.isEmpty(fileFragment.currentFolder)) {
            fileFragment.onBackFolder()
            return true
        }
        return false
    }

    /**
     * 初始化Fragment
     */
    private fun initFragment() {
        // Clearing first keeps a second call from adding the fragments twice, and the add order
        // fixes the page indexes.
        fragmentList.clear()
        fragmentList.add(mainFragment)
        fragmentList.add(fileFragment)
        fragmentList.add(toolsFragment)
        fragmentList.add(userFragment)
        // Worked cases: on an overseas channel the flag is always false, so the float VIP button
        // stays hidden. On another channel a non-VIP user gets true and sees the button at resume.
        // A VIP user keeps whatever value profileApp already holds.
        if (ChannelDesignUtil.isOverseasChannel()) {
            profileApp.isRecordAllowed = false
        } else {
            val vipAvailable = profileUserInfo.isVip
            if (!vipAvailable) {
                profileApp.isRecordAllowed = true
            }
        }
        RomUtil.checkRom()
    }

    /**
     * 导入超限时 提示自动分割
     */
    private fun showImportLimitDialog(file: File) {
        // When the limit dialog's action runs, the click is tracked and the file is auto-split
        // with a null folder name. The recognition-limit path in subscribeAutoSplit passes a
        // folder instead.
        showImportLimitDialog(this) {
            trackHdEventButtonClick(
                this@MainActivity,
                R.string.statistic_import_limit_popup,
                R.string.statistic_auto_split
            )
            autoSplitModel.autoSplitAudio(file, null)
        }
    }

    private fun unregisterLocalReceiver() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(localReceiver)
    }

    private fun loadAudio(fileType: EnImportFileType, filePath: String) {
        LOG.e(tag, "loadAudio fileType:$fileType filePath:$filePath")
        // lifecycleScope without a dispatcher runs on the main thread. The progress dialog opens
        // first and is dismissed here only when the size and duration check refuses the file; the
        // limit dialog then offers auto-split. Allowed files go to importSingleFile, whose output
        // arrives through outputFileLiveData.
        lifecycleScope.launch {
            importAudioModel.emptyStringRes = R.string.statistic_import_by_share
            importAudioModel.mProgressDialogB.showDialogSafely()
            val file = File(filePath)
            val isAllowImport =
                file.isFileSizeAllowImport(file.getDurationMs())
            if (!isAllowImport) {
                importAudioModel.mProgressDialogB.dismissDialogSafely()
                showImportLimitDialog(file)
            } else {
                importAudioModel.importSingleFile(null, File(filePath))
            }
        }
    }

    private fun loadDocument(
        fileType: EnImportFileType,
        file: File
    ) {
        LOG.e(tag, "loadDocument fileType:$fileType filePath:${file.absolutePath}")
        // Extraction runs on the IO dispatcher with TXT output. Success and failure come back
        // through fileToTextModel's LiveData, which subscribeAddAudioModelResult observes on the
        // main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            fileToTextModel.startExtraction(file, EnVoiceOutputTextFormat.TXT)
        }
    }

    private fun loadVideo(fileType: EnImportFileType, filePath: String) {
        LOG.e(tag, "loadVideo fileType:$fileType filePath:$filePath")
        // The import runs on the IO dispatcher. The finished file reaches the review screen
        // through importVideoModel.getOutputFile in subscribeAddAudioModelResult.
        lifecycleScope.launch(Dispatchers.IO) {
            importAudioModel.emptyStringRes = R.string.statistic_import_by_share
            importVideoModel.importFile(File(filePath))
        }
    }

    /**
     * A true result makes onActivityResult return before any other branch and before super.
     */
    private fun handleChannelResult(requestCode: Int, data: Intent?): Boolean {
        return false
    }


    /**
     * 通知各个页面退出不同页面处理
     */
    private fun notifyCurFragmentChange(@EnMainFragment curPage: Int) {
        // Both fragments get the new page index. The launch is tied to lifecycleScope, so nothing
        // is sent once the activity is destroyed.
        lifecycleScope.launch {
            mainFragment.onPageChanged(curPage)
            fileFragment.onMainFragmentSelected(curPage)
        }
    }

    /**
     * vip信息点击事件
     */
    private fun showFloatVipBuyPage() {
        trackTask(this, R.string.statistic_main_float_vip_no_limit)
        // The pay page title comes from the index of the page that is currently shown.
        gotoPayWithTitleOnly(
            this, getFloatMenuTitle(binding.viewPager.currentItem),
            EnBuySourcePage.RECORD_AND_TRANSLATING
        )
    }

    /**
     * The request code comes back unchanged in onActivityResult, where only 10114 and 10115 with
     * RESULT_OK reach the image branch. When selection fails, a tip dialog is shown instead.
     */
    fun selectSystemImage(requestCode: Int) {
        systemImageSelector.startSelect(this, requestCode) {
            showTipDialog("获取图片失败") { }
        }
    }

    /**
     * In onActivityResult, 10111 sends the picked video to videoToAudioModel and 10112 sends it to
     * videoToTextModel; every other code, or a result other than RESULT_OK, goes to loginModel.
     */
    fun selectSystemVideo(requestCode: Int) {
        systemVideoSelector.startSelect(this, requestCode) {
            showTipDialog("获取视频失败") { }
        }
    }

    private fun showUserTokenInvalid() {
        ToastUtils.showTextResId(R.string.user_token_is_invalid)
    }

    private fun onUserTokenAvailable() {
        LOG.i(tag, "IsUserTokenAvailableReqSuccess")
    }

    private fun handleExtAudioIntent(intent: Intent):Boolean {
        // The outcome is reported through extAudioImportReceiver.getResultData, which
        // subscribeExtAudioImportReceiverUseCase turns into an import.
        return extAudioImportReceiver.receiveShareIntent(intent, this)
    }

    /**
     * 跳转到文件Fragment
     */
    override fun prepareForDetail() {
        // Called through the auto-page callback; gotoPage(1) clicks the file tab, so the normal
        // page-change refresh path runs.
        LOG.e(tag, "onMAAPToFileFragment ")
        gotoPage(1)
    }

    /**
     * 识别失败对话框
     */
    fun showRecognizeFailDialog(errorString: String?) {
        LOG.e(tag, "识别失败对话框 $errorString")
        lifecycleScope.launch {
            // Nothing is shown unless the activity is resumed. One tipDialog instance is reused:
            // the old one is dismissed, a DefaultTipDialog is created on first use, and then the
            // title is set and the dialog shown. The file-to-text error observer also replaces
            // this same field.
            if (isActivityResumed) {
                tipDialog?.dismissDialogSafely()
                if (tipDialog == null) {
                    tipDialog = DefaultTipDialog(this@MainActivity)
                }
                tipDialog?.setTitleText(errorString)?.showDialogSafely()
            }
        }
    }

    override fun showAudioReview(arg: AudioReviewArgItem) {
        // The lambda runs once storage permissions are held. It looks up the stored FileExtItem
        // for arg.filePath and passes it with arg to the review screen.
        permissionCheckModel.checkPermissions(this, {
            val fileExtItem = FileExtItemDbUtil.queryItemDataByFilePath(arg.filePath)
            gotoAudioReviewActivity(this@MainActivity, arg, fileExtItem!!)
        }, PermissionCheckModel.getStoragePermissions())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun checkRecorderPcmFiles() {
        lifecycleScope.launch {
            abnormalExitPcmViewModel.doOperate()
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun checkUserTokenInvalid() {
        LOG.e(tag, "checkUserTokenInvalid")
        lifecycleScope.launch {
            //未登录 不发送请求
            if (profileUserInfo.isLogin) {
                if (profileUserInfo.isUserInfoEmpty) {
                    showUserTokenInvalid()
                    return@launch
                }
                val disposable = isUserTokenAvailableReq
                    .checkUserTokenAvailable()
                    .subscribe(object : Consumer<DefaultResultBean> {
                        override fun accept(bean: DefaultResultBean) {
                            onUserTokenAvailable()
                        }
                    }
                        , object : Consumer<Throwable> {
                            override fun accept(e: Throwable) {
                                LOG.print(tag, "onError $e")
                            }
                        })
                // The subscription is handed to addDisposable, like every other Rx subscription in
                // this activity except requestDisposable.
                addDisposable(disposable)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        LOG.e(tag, "initClickListener")
        // Every tab listener switches pages with smoothScroll false, and the indexes match the
        // fragmentList order.
        binding.tabMain.setOnClickListener {
            binding.viewPager.setCurrentItem(0, false)
        }
        binding.tabFile.setOnClickListener {
            binding.viewPager.setCurrentItem(1, false)
        }
        binding.tabTools.setOnClickListener {
            //切换fragment
            binding.viewPager.setCurrentItem(2, false)
        }
        binding.tabUser.setOnClickListener {
            binding.viewPager.setCurrentItem(3, false)
        }
        binding.btnFloatVip.setOnClickListener {
            showFloatVipBuyPage()
        }
        binding.btnFloatVipClose.setOnClickListener {
            closeFloatVip()
        }
        // Picks the initial page by running whatever click listener the default tab view carries.
        binding.defaultTab.callOnClick()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initConfigs() {
        LOG.e(tag, "initConfigs")
        // Paired with autoPageUtil.unregister in onDestroy.
        autoPageUtil.register(this)

        // MainScope is not tied to this activity, so this work runs on the Default dispatcher, off
        // the main thread, and is not cancelled when the activity is destroyed.
        MainScope().launch(Dispatchers.Default) {
            // The file-level initConfigs (MainActivityInitConfigs.kt), not this observer method.
            com.solnero.androidrecorder.module.main.activity.initConfigs()
        }

    }

    override fun initData() {
        // Called from onCreate after initFragment. The directories are created on the calling
        // thread before the receiver is registered.
        FileConfigManager.createDirectories(this)

        ViewModelProvider(this)
        // Makes fileToTextModel receive this activity's lifecycle events.
        lifecycle.addObserver(fileToTextModel)
        ChannelDesignUtil.isOverseasChannel()
        // Paired with unregisterLocalReceiver in onDestroy.
        registerBroadcastReceiver()
    }

    /**
     * 初始化fragment ViewPager
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initFragmentViewPager() {
        LOG.e(tag, "initFragmentViewPager")
        val mFragmentAdapter = FragmentAdapter(supportFragmentManager, fragmentList)
        // With four pages a limit of four keeps every fragment alive, so the fragment fields stay
        // attached while other tabs are shown.
        binding.viewPager.offscreenPageLimit = fragmentList.size
        // Needs fragmentList to have been filled by initFragment; with an empty list the pager has
        // no pages.
        binding.viewPager.adapter = mFragmentAdapter
        binding.viewPager.setScanScroll(false)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Starts at 0, the main page, so the first change away from it runs no leave-page
            // refresh.
            private var lastPosition = 0
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                var prePosition = lastPosition
                // Example: going from the file tab to the user tab reports position 3 while
                // lastPosition is 1. The file list is refreshed, both fragments are told about
                // page 3, and lastPosition becomes 3. Leaving page 0 only notifies.
                if (lastPosition != position) {
                    prePosition = lastPosition
                    when (prePosition) {
                        1 -> {
                            //刷新文件列表
                            fileFragment.refreshFileList()
                        }
                        2 -> {
                            //退出转换工具 刷新会员状态
                            toolsFragment.postMemberStatus()
                        }
                        3 -> {
                            //刷新用户信息
                            userFragment.updateVipInfo()
                        }
                        else -> {

                        }
                    }
                    notifyCurFragmentChange(position)
                }
                lastPosition = position
                // This check runs on every onPageScrolled call while position is 2, not only when
                // the page changes, so the tools event can be tracked more than once per visit.
                if (lastPosition == 2) {
                    trackTask(this@MainActivity, R.string.statistic_main_tools)
                }
            }

            override fun onPageSelected(position: Int) {
                // Observers of tabIndex see the newly selected page.
                mainViewModel.tabIndex.value = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun invalidBtnFloatVip() {
        lifecycleScope.launch {
            // Trace: a domestic non-VIP user gets isRecordAllowed true in initFragment, so the
            // button shows at each resume. After closeFloatVip sets it false, later resumes keep
            // the button gone.
            if (profileApp.isRecordAllowed) {
                binding.btnFloatVip.visibility = View.VISIBLE
            } else {
                binding.btnFloatVip.visibility = View.GONE
            }
        }
    }

    /**
     * refresh user data / list counts
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun invalidUserCenter() {
        //1、刷新用户信息
        handler.sendEmptyMessageDelayed(1, 300)
        //2、刷新Work列表 不用刷新List列表
        handler.sendEmptyMessageDelayed(3, 0)
    }

    /**
     * 根据数字翻到相关fragment
     *
     * @param index int
     */
    fun gotoPage(@EnMainFragment index: Int) {
        // Indexes outside 0 to 3 fall back to the main tab; for example, gotoPage(5) clicks
        // tabMain.
        lifecycleScope.launch {
            when (index) {
                0 -> binding.tabMain.callOnClick()
                1 -> binding.tabFile.callOnClick()
                2 -> binding.tabTools.callOnClick()
                3 -> binding.tabUser.callOnClick()
                else -> binding.tabMain.callOnClick()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The channel handler gets first look, but only on overseas channels.
        if (ChannelDesignUtil.isOverseasChannel()) {
            if (handleChannelResult(requestCode, data)) return
        }

        // Code 100 refreshes the file tab whatever the resultCode, so a cancelled result refreshes
        // as well.
        if (requestCode == 100) {
            fileFragment.updateFileCount()
            fileFragment.refreshFileList()
        } else {
            // The image request code is passed on to gotoImageCropActivity, so 10114 and 10115 choose
            // what the OCR screen does.
            if ((requestCode == 10114 || requestCode == 10115) && (resultCode == Activity.RESULT_OK)) {
                systemImageSelector.handleResult(requestCode, data, this) { imageFile ->
                    transientDataProvider.putUseCase(
                        ImageSelectUseCase(AlbumImageItem(imageFile.name, imageFile.absolutePath))
                    )

                    gotoImageCropActivity(this@MainActivity, requestCode)
                }
            } else if (requestCode == 10111 && resultCode == Activity.RESULT_OK) {
                val eventId = R.string.statistic_video_to_audio
                trackHdEventButtonClick(
                    this@MainActivity, eventId, eventId, R.string.statistic_extraction_video
                )
                systemVideoSelector.handleResult(requestCode, data, this) { videoFile ->
                    videoToAudioModel.convertToAudio(videoFile)
                }
            } else if (requestCode == 10112 && resultCode == Activity.RESULT_OK) {
                val eventId = R.string.statistic_video_to_text
                trackHdEventButtonClick(
                    this,
                    eventId,
                    eventId,
                    R.string.statistic_extraction_video
                )
                systemVideoSelector.handleResult(requestCode, data, this) { videoFile ->
                    videoToTextModel.convertToText(videoFile)
                }
            } else {
                // Gets every remaining code, including a picker code whose resultCode was not
                // RESULT_OK.
                loginModel.onActivityResult(requestCode, resultCode, data)
            }
        }
        // super runs on every path except the early return for a handled channel result.
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must come first, because injection happens there and the lazy view models
        // need a created activity.
        super.onCreate(savedInstanceState)
        mainViewModel.initOcpc()
        trackTask(this, R.string.statistic_main_start)

        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // binding has to be assigned before anything reads it. The ON_CREATE observer methods, the
        // handler, gotoPage and the page listener all touch it, and a lateinit field throws if
        // read earlier.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_recording)
        binding.lifecycleOwner = this
        binding.setViewModel(mainViewModel)
        lifecycle.addObserver(mainViewModel)
        initFragment()
        initData()
        // The launch intent is handled here; later intents arrive through onNewIntent, which runs
        // the same two handlers.
        handleAudioReviewIntent(intent, "onCreate")
        handleExtAudioIntent(intent)
        // paidFlag is read from profileUserInfo.isVip, not from the callback's argument.
        subscribeUserInfo { userinfoBean ->
            mainViewModel.paidFlag.value = profileUserInfo.isVip
        }
    }

    override fun onDestroy() {
        // Login, auto-page, import and receiver registrations are released before super.onDestroy.
        loginModel.release()
        autoPageUtil.unregister(this)

        importAudioModel.onLifeDestroy()

        unregisterLocalReceiver()
        // Drops queued messages such as the delayed VIP refresh, so they cannot reach fragments
        // after destroy.
        handler.removeCallbacksAndMessages(null)
        ToastUtils.cancel()
        requestDisposable?.dispose()
        fragmentList.clear()
        LOG.e(tag, "onDestroy")
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (consumeBackPressForPages()) return true
            // While the language dialog is showing, back is consumed without closing it and
            // without counting toward exit.
            if (fileFragment.isSelectLanguageDialogShowing()) {
                return true
            }
            // Worked example: a first press at elapsed time 10000 ms compares against 0, shows the
            // toast and stores 10000. A press at 11500 ms is 1500 ms later, within the 2000 ms
            // window, and finishes the activity. A press at 12500 ms would be 2500 ms later and
            // would only show the toast again.
            if (SystemClock.elapsedRealtime() - lastBackPressTime > 2000) {
                ToastUtils.showNonBlankText(getString(R.string.toast_press_again_exit_program))
                lastBackPressTime = SystemClock.elapsedRealtime()
            } else {
                this.finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this newer intent rather than the launch
        // one.
        setIntent(intent)

        handleAudioReviewIntent(intent, "onNewIntent")
        handleExtAudioIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Playback in the file tab stops whenever the activity leaves the foreground.
        fileFragment.stopPlayback()
    }

    /**
     * 关闭VIP会员提示
     */
    fun closeFloatVip() {
        trackTask(this, R.string.statistic_main_float_vip_no_limit_close)
        binding.btnFloatVip.visibility = View.GONE
        // Clearing the flag keeps the button hidden at later resumes, because invalidBtnFloatVip
        // reads the same value.
        profileApp.isRecordAllowed = false
    }

    fun registerBroadcastReceiver() {
        // These actions must match the when branches in localReceiver. An action missing here is
        // never delivered, and one missing there is received but ignored.
        val intentFilter = IntentFilter().apply {
            addAction("cn.hd.create_new_item")
            addAction("cn.solnero.update.history.files")
            addAction("cn.hd.move.to.other.folder")
            addAction("cn.hd.delete.item")
            addAction("cn.hd.cloud.download.item")
            addAction("com.solnero.to.FileFragment")
            addAction("cn.ExtItem.update.file.item")
            addAction("cn.ExtItem.update.file.list")
        }
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(localReceiver, intentFilter)
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // 不调用super 不保存实例状态
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeAddAudioModelResult() {
        LOG.e(tag, "subscribeAddAudioModelResult")
        importAudioModel.resultLiveData.observe(this, Observer { })
        // Each imported audio output opens the review screen by absolute path, and imported video
        // output at 777 does the same.
        importAudioModel.outputFileLiveData.observe(this, object : Observer<File> {
            override fun onChanged(file: File) {
                LOG.e(tag, "liveGotoBean $file")
                gotoAudioReviewActivityByPath(this@MainActivity, file.absolutePath)
            }
        })

        importVideoModel.getOperateResult().observe(this, Observer { })

        importVideoModel.getOutputFile().observe(this, object : Observer<File> {
            override fun onChanged(file: File) {
                LOG.e(tag, "liveGotoBean $file")
                gotoAudioReviewActivityByPath(this@MainActivity, file.absolutePath)
            }

        })

        // A failure is tracked only when the model still holds a file. Any open tipDialog is
        // dismissed and replaced by a tip dialog showing the exception message.
        fileToTextModel.getErrorLiveData().observe(this, object : Observer<FileToTextException> {
            override fun onChanged(e: FileToTextException) {
                LOG.e(tag, "liveException ${e.message}")
                val file: File? = fileToTextModel.getFile()
                if (file != null) {
                    trackHdEventFileWithoutDuration(
                        this@MainActivity, R.string.statistic_import_file_by_share, R.string.statistic_empty,
                        HdIO.Input, file, HdTaskResult.Fail
                    )
                }
                tipDialog?.dismissDialogSafely()
                tipDialog =
                    DialogUtil.showTipDialog(this@MainActivity, e.message)
            }
        })

        // On success, the import is tracked when a file is known, and the file screen opens with
        // argument 0.
        fileToTextModel.getSuccessLiveData().observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                LOG.e(tag, "liveGoto $b")
                val file: File? = fileToTextModel.getFile()
                if (file != null) {
                    trackHdEventFileWithoutDuration(
                        this@MainActivity, R.string.statistic_import_file_by_share, R.string.statistic_empty,
                        HdIO.Input, file, HdTaskResult.Success
                    )
                }
                gotoFileActivity(this@MainActivity, 0)
            }
        })
    }

    /**
     * AutoSplitModel输出
     * FileFragment识别超限输出
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeAutoSplit() {
        LOG.e(tag, "subscribeAutoSplit  ")
        // Both auto-split entry points end here: the import-limit dialog with a null folder, and
        // the file tab's recognition limit with the item's folder. Each split result opens the
        // review screen on its destPath.
        autoSplitModel.currentBeanLiveData.observe(this, object : Observer<AutoSplitBean> {
            override fun onChanged(autoSplitBean: AutoSplitBean) {
                LOG.e(tag, "mAutoSplitModel liveGotoBean $autoSplitBean")
                gotoAudioReviewActivityByPath(this@MainActivity, autoSplitBean.destPath)
            }
        })

        //识别超限 自动分割
        fileFragment.fileItemLiveData.observe(this, object : Observer<FileExtItem> {
            override fun onChanged(fileExtItem: FileExtItem) {
                LOG.e(tag, "liveRecognizeLimit  识别超限 自动分割 $fileExtItem")
                // The item's folderName is passed along, unlike the shared-file import path, which
                // passes null.
                autoSplitModel.autoSplitAudio(
                    File(fileExtItem.filePath),
                    fileExtItem.folderName
                )
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeExtAudioImportReceiverUseCase() {
        LOG.e(tag, "subscribeExtAudioImportReceiverUseCase")
        extAudioImportReceiver.getResultData().observe(this,object : Observer<ExtAudioImportReceiverUseCase> {
                override fun onChanged(eairuc: ExtAudioImportReceiverUseCase) {
                    val code = eairuc.code
                    LOG.e(tag, "订阅外部音频导入 $code")
                    // Only RECEIVE_SHARE_SUCCESS imports anything. Audio and Video have their
                    // own paths, and every other file type goes to text extraction.
                    when (code) {
                        // Both missing-path codes share the parse-failure toast; codes not listed
                        // fall into the empty else and are ignored.
                        ExtAudioImportReceiverCode.IMPORT_URL_NULL ,
                        ExtAudioImportReceiverCode.FILE_PATH_NULL ->{
                            ToastUtils.showTextResId(R.string.audio_path_parse_fail)
                        }
                        ExtAudioImportReceiverCode.NON_PERMISSION ->{
                            ToastUtils.showTextResId(R.string.import_audio_need_read_write_permission)
                        }
                        ExtAudioImportReceiverCode.RECEIVE_SHARE_SUCCESS ->{
                            LOG.e(tag, "订阅外部音频导入 ${eairuc.fileType}")
                            when (eairuc.fileType) {
                                EnImportFileType.Audio -> {
                                    loadAudio(eairuc.fileType ,eairuc.filePath)
                                }
                                EnImportFileType.Video -> {
                                    loadVideo(eairuc.fileType ,eairuc.filePath)
                                }
                                else -> {
                                    val file = File(eairuc.filePath)
                                    loadDocument(eairuc.fileType , file)
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeGoogleLoginProgress() {
        LOG.e(tag, "subscribeGoogleLoginProgress")
    }

    /**
     * 登录 绑定 UI刷新
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeLoginBindData() {
        LOG.e(tag, "subscribeLoginBindData")
        // 初始化一键授权
        oneKeyAuthViewModel.init(lifecycleScope, this@MainActivity)

        // Login results, bind results and refresh-status use cases all post message 1, so the VIP
        // info and the float button refresh on the main looper. The disposable variable is reused,
        // and each subscription is handed to addDisposable before the next replaces it.
        var disposable = loginModel.loginResult.subscribe(object : Consumer<EnResultType> {
            override fun accept(enResultType: EnResultType) {
                LOG.e(tag, "登录 $enResultType")
                handler.sendEmptyMessage(1)
            }

        })
        addDisposable(disposable)

        disposable = loginModel.bindResult.subscribe(object : Consumer<EnResultType> {
            override fun accept(enResultType: EnResultType) {
                LOG.e(tag, "绑定 $enResultType")
                handler.sendEmptyMessage(1)
            }
        })
        addDisposable(disposable)

        // The result streams are subscribed before subscribeOnActivityCreate, so a result it emits
        // right away is not missed.
        loginModel.subscribeOnActivityCreate()

        disposable = transientDataProvider.useCaseObservableUnRemove(
            RefreshLoginStatusUseCase::class.java
        )
            .subscribe(object : io.reactivex.functions.Consumer<RefreshLoginStatusUseCase> {
                override fun accept(refreshLoginStatusUseCase: RefreshLoginStatusUseCase) {
                    LOG.e(tag, "刷新登录状态")
                    handler.sendEmptyMessage(1)
                }
            })
        addDisposable(disposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeProgressDialog() {
        LOG.e(tag, "subscribeProgressDialog")
        val disposable = transientDataProvider.useCaseObservableUnRemove(
            ProgressDialogUseCase::class.java
        )
            .subscribe(object : io.reactivex.functions.Consumer<ProgressDialogUseCase> {
                override fun accept(progressDialogUseCase: ProgressDialogUseCase) {
                    LOG.e("", "subscribeProgressDialog " + progressDialogUseCase.source)
                    // Only use cases whose source equals CloudUploadTaskModel's simple class name
                    // are handled; others are ignored here.
                    if (CloudUploadTaskModel::class.java.simpleName ==
                        progressDialogUseCase.source
                    ) {
                        progressDefaultModel.handleProgressDialog(
                            this@MainActivity,
                            progressDialogUseCase
                        )
                    }
                }
            })
        addDisposable(disposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeUpdateStateAction() {
        LOG.e(tag, "subscribeUpdateStateAction")
        val disposable = transientDataProvider.useCaseObservableUnRemove(
            TaskStatusUpdateBean::class.java
        )
            .subscribe(object : io.reactivex.functions.Consumer<TaskStatusUpdateBean> {
                override fun accept(taskStatusUpdateBean: TaskStatusUpdateBean) {
                    // Each task status update refreshes just the one item it carries in the file
                    // tab, not the whole list.
                    fileFragment.refreshItem(taskStatusUpdateBean.bean)
                }
            })
        addDisposable(disposable)
    }

}
