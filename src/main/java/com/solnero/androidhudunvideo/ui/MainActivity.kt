/*
 * Hosts the app's four main tabs (recording, editing, resource library, my page) as fragments in
 * one frame and switches between them by show/hide in switchTab. It also starts the
 * floating-control services, configures the video-editing SDK, and routes incoming intents:
 * notification actions keyed by the "type" extra, shared audio files, and shortcut start/stop of
 * recording. Messages on the "RecorderCode" bus reach tab switches through mHandler. Shared audio
 * flows from extAudioImportReceiver to loadAudio and importAudioViewModel. A purchase runs from
 * the renewal dialog through openVIPViewModel, a worker-thread PayTask and mPayHandler.
 * initFragments must run before anything calls switchTab, because the fragments are lateinit.
 */
package com.solnero.androidhudunvideo.ui

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.welbetec.customview.LoadingDialog
import com.welbetec.framekt.network.ResultKT
import com.welbetec.framekt.util.PermissionUtils
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.TestModel
import com.solnero.androidhudunvideo.model.UserLiveData
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.model.entity.ToolsDispenseEnum
import com.solnero.androidhudunvideo.permission.FloatWindowManagerNoDialog
import com.solnero.androidhudunvideo.sdk.rd.ActivityResultHandlerManager
import com.solnero.androidhudunvideo.sdk.rd.ConfigData
import com.solnero.androidhudunvideo.sdk.rd.RdProSdkStart
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.service.FloatingControlService
import com.solnero.androidhudunvideo.service.RecorderService
import com.solnero.androidhudunvideo.service.ToolsDispense
import com.solnero.androidhudunvideo.ui.fragment.EditPageFragment
import com.solnero.androidhudunvideo.ui.fragment.MyPageFragment
import com.solnero.androidhudunvideo.ui.fragment.RecordingScreenFragment
import com.solnero.androidhudunvideo.ui.fragment.ResourceLibraryFragment
import com.solnero.androidhudunvideo.ui.view.ContinueVipDialog
import com.solnero.androidhudunvideo.util.IntentUtils
import com.solnero.androidhudunvideo.util.MediaUtil
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.androidhudunvideo.util.ShowDialog
import com.solnero.androidhudunvideo.viewmodel.MainViewModel
import com.solnero.androidhudunvideo.viewmodel.OpenVIPViewModel
import com.solnero.androidrecorder.data.ui.EnAudioOperateResult
import com.solnero.androidrecorder.data.usecase.importAudio.EnImportFileType
import com.solnero.androidrecorder.data.usecase.importAudio.ExtAudioImportReceiverCode
import com.solnero.androidrecorder.module.file.activity.FileCloudSaveActivity
import com.solnero.androidrecorder.module.main.util.ExtAudioImportReceiver
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.module.main.util.ImportAudioModel
import com.solnero.androidrecorder.module.start.util.LoadDemoAudioModel
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.clearImportCache
import com.solnero.androidrecorder.util.file.getDurationMs
import com.solnero.androidrecorder.util.file.isFileSizeAllowImport
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.alvaza.models.Watermark
import com.dalrivio.api.BaseSdkEntry
import com.dalrivio.api.manager.ExportConfiguration
import com.dalrivio.api.manager.UIConfiguration
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * These four are assigned only in initFragments, either restored by tag or newly created.
     * switchTab, mHandler, showDeleteBar's click and the audio-import observer all dereference
     * them, so reaching any of those earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var recordingScreenFragment: RecordingScreenFragment
    private lateinit var editPageFragment: EditPageFragment
    private lateinit var resourceLibraryFragment: ResourceLibraryFragment
    private lateinit var myPageFragment: MyPageFragment

    @Inject
    lateinit var testModel: TestModel

    /**
     * Set to true when a launcher-shortcut intent starts recording in onNewIntent, or through
     * setShortcutStarted. Other code reads it through getShortcutStarted. Only the setter can
     * clear it again.
     */
    private var shortcutStarted = false
    /**
     * Created in initView. Kept nullable so the pay-code observer in startPayObserve checks it
     * before showing progress.
     */
    private var loadingDialog: LoadingDialog? = null

    //开通会员的ViewModel
    private val openVIPViewModel: OpenVIPViewModel by viewModels()

    /**
     * Parses share intents; its results arrive as LiveData. initView subscribes to that LiveData
     * first and then hands it the launch intent, and onNewIntent hands it every later intent.
     */
    private val extAudioImportReceiver = ExtAudioImportReceiver()

    private val importAudioViewModel: ImportAudioModel by viewModels()

    var selectedTag: String = ""

    /**
     * ViewModelProvider(this) scopes MainViewModel to this activity, so the same instance survives
     * configuration changes. Elsewhere the class reaches it by casting the inherited mViewModel.
     */
    override fun createViewModel(): MainViewModel {
        return ViewModelProvider(this).get(MainViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * The receiver registered here is unregistered in onDestroy; these two calls must stay paired,
     * or onDestroy's unregisterReceiver throws IllegalArgumentException.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // The recorder's folders, which the audio tab's imports write into, as the recorder's MainActivity makes them.
        FileConfigManager.createDirectories(this)
        // Only ACTION_TIME_CHANGED is registered, so it is the only action the receiver below ever
        // gets and acts on.
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_CHANGED)
        }
        registerReceiver(receiver, intentFilter)
    }

    /**
     * The order of calls matters. The view model and SDK start first. loadingDialog must exist
     * before startPayObserve can show progress. initFragments must run before the tab listeners,
     * the bus observers or handleExtAudioIntent can reach switchTab or the fragments.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {

        (mViewModel as MainViewModel).init(application as MyApplication)
        (mViewModel as MainViewModel).initAbTest(this)
        // The returned instance is not kept here; onNewIntent calls start again to get one when a
        // video has to be edited.
        RdProSdkStart.start(this)
        loadingDialog = LoadingDialog(this)

        //设置默认视图
        initFragments(savedInstanceState)

        // firstMy becomes true in switchTab(3), so the "new" dot on the My tab only shows until
        // the user first opens that tab.
        val getLocalParam = GetLocalParam

        //未点击过“我的”时显示新标记
        if (!getLocalParam.firstMy) {
            binding.viewNew.visibility = View.VISIBLE
        } else {
            binding.viewNew.visibility = View.GONE
        }
        // The file dot shows when either list of not-yet-opened items is non-empty. For example, 0
        // videos and 2 pictures gives 2 > 0, so the dot shows. The REFRESH_LIST_DOT observer below
        // applies the same rule whenever the lists change.
        if (getLocalParam.unclickVideos.size + getLocalParam.unclickPictrues.size > 0) {
            binding.viewFileNew.visibility = View.VISIBLE
        } else {
            binding.viewFileNew.visibility = View.GONE
        }

        // Imports the recorder's demo audio at every initView call.
        LoadDemoAudioModel().importDemoAudio(this)

        // Also run from the user observer in startObserve, so the floating windows follow VIP
        // status changes.
        updateFloatingControl()

        initSdkConfig()

        // onResume repeats this check and only starts the service there if it is not already
        // running.
        if (getLocalParam.screenShakeBegin) {
            FloatingControlService.start(this, ToolsDispenseEnum.SHAKE)
        }

        // This is one of two observers on the "RecorderCode" channel; the other, in startObserve,
        // handles the TO_* values. Every post reaches both. Matching uses ===, so only the
        // identical posted entity object counts.
        LiveEventBus.get<Any>("RecorderCode").observe(this, object : Observer<Any> {
            override fun onChanged(liveDataBusEntity: Any) {
                if (liveDataBusEntity === LiveDataBusEntity.REFRESH_LIST_DOT) {
                    if (GetLocalParam.unclickVideos.size
                        + GetLocalParam.unclickPictrues.size > 0
                    ) {
                        binding.viewFileNew.visibility = View.VISIBLE
                    } else {
                        binding.viewFileNew.visibility = View.GONE
                    }
                }
            }
        })

        //设置点击切换
        binding.llRecord.setOnClickListener {
            // Indices 0 to 3 match the branches of switchTab. Any other index returns there
            // without committing anything.
            switchTab(0)
        }
        binding.llEdit.setOnClickListener {
            switchTab(1)
        }
        binding.llResource.setOnClickListener {
            switchTab(2)
        }
        binding.llMy.setOnClickListener {
            switchTab(3)
        }

        // The tap is tracked first, then routed by checkVipAndShowDialog: logged-in VIPs get the
        // renewal dialog and everyone else gets the VIP page.
        binding.toastMoney.setOnClickListener {
            SCConfig.trackClick("红包悬浮窗", "录屏页/视频库/视频工具/我的", null, null, "红包悬浮窗", true)
            checkVipAndShowDialog("红包悬浮窗")
        }

        //跳转到VIP界面
        if (!UserLiveData.getInstance().value.isUserVip ||
            !UserLiveData.getInstance().value.isLogin()
        ) {
            // Runs on every initView call when the user value is not VIP or not logged in. The
            // result is that the purchase page opens on top of the main screen at launch.
            val intent = Intent(
                this@MainActivity,
                OpenVIPActivity::class.java
            )
            intent.putExtra("needSensors", true)
            startActivity(intent)
        }

        // Subscribing to the import results before handing over the intent means the first share
        // result already has observers in place.
        subscribeAddAudioModelResult()

        subscribeExtAudioImportReceiverUseCase()
        handleExtAudioIntent(intent)

        //非永久会员显示关闭按钮
        if (!getLocalParam.userInfo.isForverVip) {
            // Only users who are not permanent VIPs get the close button. It hides toastMoney only
            // until the user observer in startObserve next receives a non-life-member value, which
            // sets it VISIBLE again.
            binding.toastMoneyClose.visibility = View.VISIBLE
            binding.toastMoneyClose.setOnClickListener {
                binding.toastMoney.visibility = View.GONE
            }
        }

        // All three payment observers are attached once, here, and stay tied to this activity's
        // lifecycle.
        this.startPayObserve()
    }

    /**
     * Switches to the record tab and then announces a recording start requested from the library.
     */
    fun selectRecord() {
        switchTab(0)
        // GlobalScope is not tied to this activity's lifecycle, so the post still happens 100 ms
        // later even if the activity is destroyed in the meantime.
        GlobalScope.launch {
            delay(100)
            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.BEGIN_RECORDER_FROM_LIBRARY)
        }
    }

    /**
     * Public setter; getShortcutStarted at the end of the class is the matching getter.
     */
    fun setShortcutStarted(shortcutStarted: Boolean) {
        this.shortcutStarted = shortcutStarted
    }

    /**
     * super runs first so the base class's observers are attached before these.
     */
    override fun startObserve() {
        super.startObserve()

        // TO_VIDEO, TO_PICTURE and TO_VOICE become mHandler messages 1, 2 and 3, each delayed 100
        // ms. mHandler then switches to tab 2 and picks the matching sub-page. onNewIntent type 6
        // posts TO_PICTURE, which loops back through here.
        LiveEventBus.get<Any>("RecorderCode")
            .observe(this) {
                if (it === LiveDataBusEntity.TO_VIDEO) {
                    mHandler.sendEmptyMessageDelayed(1, 100)

                } else if (it === LiveDataBusEntity.TO_PICTURE) {
                    mHandler.sendEmptyMessageDelayed(2, 100)

                } else if (it === LiveDataBusEntity.TO_VOICE) {
                    mHandler.sendEmptyMessageDelayed(3, 100)

                }

            }

        // Fires on every user update. A life member loses the red-packet float. Anyone else gets
        // the float shown again and the floating-control services re-evaluated.
        UserLiveData.getInstance().observe(this) { user ->
            if(user.isLifeMember){
                binding.toastMoney.visibility = View.GONE
            }else{
                //更新悬浮窗
                updateFloatingControl()
                binding.toastMoney.visibility = View.VISIBLE
            }
        }

    }

    /**
     * In edit mode, the delete bar takes the place of the bottom tab bar. Its colour and click
     * action depend on whether anything is selected. Leaving edit mode restores the tab bar.
     */
    fun showDeleteBar(edit: Boolean, hasSelect: Boolean) {
        if (edit) {
            if (hasSelect) {
                val resource1 = resources
                if (resource1 != null) {
                    val textColor1 = resource1.getColor(R.color.app_theme_color)
                    binding.rlDelete.setBackgroundColor(textColor1)
                }
                // Only the active, themed bar opens the resource library's delete dialog.
                binding.rlDelete.setOnClickListener {
                    resourceLibraryFragment.showDeleteDialog()
                }

            } else {

                val resource1 = resources
                if (resource1 != null) {
                    val textColor1 = resource1.getColor(R.color.cdcdcd)
                    binding.rlDelete.setBackgroundColor(textColor1)
                }
                // The empty listener replaces the one set in the selected state, so taps on the
                // grey bar do nothing.
                binding.rlDelete.setOnClickListener {
                }
            }

            binding.llBottom.visibility = View.GONE
            binding.rlDelete.visibility = View.VISIBLE

        } else {
            binding.llBottom.visibility = View.VISIBLE
            binding.rlDelete.visibility = View.GONE
        }


    }

    /**
     * hd_name is passed through unchanged to OpenVIPActivity as a source tag. The check reads
     * GetLocalParam.userInfo, whereas initView reads UserLiveData.
     */
    fun checkVipAndShowDialog(hd_name: String) {
        if (GetLocalParam.userInfo.isLogin() &&
            GetLocalParam.userInfo.isUserVip
        ) {
            showContinueVipDialog()
        } else {
            val intent = Intent(
                this,
                OpenVIPActivity::class.java
            )
            intent.putExtra("hd_name", hd_name)
            startActivity(intent)
        }
    }

    /**
     * Bound to the main looper, so the fragment calls run on the UI thread even though the bus
     * observer only schedules them. Any what value other than 1, 2 or 3 is ignored.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // switchTab only schedules its transaction with commitAllowingStateLoss, so each
            // sub-page call below runs on the already-added fragment before the show is applied.
            when (msg.what) {
                1 -> {
                    switchTab(2)
                    resourceLibraryFragment.switchToVideo()
                }

                2 -> {
                    switchTab(2)
                    resourceLibraryFragment.switchToPicture()
                }

                3 -> {
                    switchTab(2)
                    resourceLibraryFragment.switchToVoice()
                }
                else -> {}
            }
        }
    }

    /**
     * super runs first. A fresh ActivityResultHandlerManager is built and its handlers registered
     * on each result, then the result is dispatched to it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val resultHandlerManager = ActivityResultHandlerManager()
        resultHandlerManager.registerHandlers()
        resultHandlerManager.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun getPageName(): String {
        return "主页面"
    }

    /**
     * This unregisterReceiver pairs with the registerReceiver call in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
    }

    /**
     * Back does not finish this activity. It launches the home screen instead, leaving this task
     * in the background, and super.onKeyDown is skipped for that key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            val home = Intent()
            home.action = Intent.ACTION_MAIN
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
            false
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * onNewIntent does not call setIntent, so getIntent() keeps returning the original launch
     * intent. Everything here works on the parameter. A null intent yields a null type, which
     * matches no branch, and the missing "type" extra defaults to -1.
     */
    override fun onNewIntent(intent: Intent?) {
        val path = intent?.getStringExtra("nameMoviePath")
        val type = intent?.getIntExtra("type", -1)
        // Types 1, 2 and 7 require nameMoviePath and throw NullPointerException through !! if it
        // is absent. Type 0 falls back to an empty path.
        if (type == 0) {
            MediaUtil.playVideo(this, path ?: "")
        } else if (type == 1) {
            // Each call to start returns the SDK instance used to open the editor on this file.
            val instance = RdProSdkStart.start(this@MainActivity)
            instance.editVideo(path!!)
        } else if (type == 2) {
            IntentUtils.shareFileByType(
                this@MainActivity,
                File(path!!), getString(R.string.share)
            )
        } else if (type == 3) {
            val openVIPIntent = Intent(
                this@MainActivity,
                OpenVIPActivity::class.java
            )
            openVIPIntent.putExtra("hd_name", "录屏结束弹窗_立即开通VIP")
            startActivity(openVIPIntent)
        } else if (type == 4) {
            switchTab(2)
        } else if (type == 5) {
            ShowDialog.showExportConfirm(this@MainActivity) {
                val intent = Intent(this@MainActivity, OpenVIPActivity::class.java)
                intent.putExtra("hd_name", "视频分享")
                intent.putExtra("hd_subitem", "录屏结束弹窗")
                startActivity(intent)
            }
        } else if (type == 6) {
            val intent = Intent(this@MainActivity, ImageActivity::class.java)
            intent.putExtra("path", path)
            // Takes the text after the last slash as the title; for example "/sdcard/DCIM/a.png"
            // gives "a.png". With no slash, lastIndexOf returns -1, +1 gives 0, and the whole path
            // becomes the title.
            val name = path?.substring(path.lastIndexOf("/") + 1)
            intent.putExtra("title", name)
            startActivity(intent)
            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.TO_PICTURE)
        } else if (type == 7) {
            IntentUtils.shareFileByType(
                this@MainActivity,
                File(path!!), getString(R.string.share)
            )
        }

        // This runs whatever the type was, so one intent can both trigger an action above and
        // deliver a shared audio file.
        handleExtAudioIntent(intent)
        if (intent != null) {
            // The shortcut toggles recording: if RecorderService is running it stops; otherwise it
            // records that the shortcut started it and begins.
            if (intent.getBooleanExtra("key.start.from.shortCut", false)) {
                if (ProjectUtil
                        .isServiceRunning(this, RecorderService::class.java.name)
                ) {
                    //录制中，立即停止
                    ToolsDispense.stopRecording(this)
                } else {
                    shortcutStarted = true
                    ToolsDispense.startRecording(this)
                }
            }
        }
        // super is called last, after all handling above.
        super.onNewIntent(intent)
    }

    /**
     * super and PermissionUtils handle the result before the broadcast, so listeners that re-check
     * permissions see the updated state.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils
            .onRequestPermissionsResult(this, requestCode, permissions, grantResults)

        // Notifies every "RecorderCode" observer that permissions may have changed.
        LiveEventBus.get<Any>("RecorderCode")
            .post(LiveDataBusEntity.PERMISSION_STATUS_CHANGE)
    }

    /**
     * Registered in initData and unregistered in onDestroy.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The analytics hook is invoked before any handling, for every broadcast received.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            when (intent.action) {
                Intent.ACTION_TIME_TICK, Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED -> {
                    // The tick and time-zone actions share the branch, but only a manual clock
                    // change asks the view model to refetch the time difference.
                    if (Intent.ACTION_TIME_CHANGED == intent.action) {
                        (mViewModel as MainViewModel).fetchTimeDiffrence()
                    }

                }
            }
        }
    }

    /**
     * This check runs on every resume, so a shake service that has stopped is started again while
     * screenShakeBegin is set.
     */
    override fun onResume() {
        super.onResume()

        // initView already started the service, so the isServiceRunning check keeps this from
        // starting it a second time.
        if (GetLocalParam.screenShakeBegin) {
            if (!ProjectUtil
                    .isServiceRunning(this, FloatingControlService::class.java.name)
            ) {
                FloatingControlService.start(this, ToolsDispenseEnum.SHAKE)
            }

        }

    }

    /**
     * A nested class, not an inner one, so it holds no reference to the activity. It drags a view
     * vertically inside its parent. Its state is per instance, so each dragged view needs its own
     * listener.
     */
    class MyTouchListener : View.OnTouchListener {
        /**
         * Reset on every DOWN and set once a drag step applies. It decides whether events are
         * consumed.
         */
        private var moved = false
        private var lastRawX = 0f
        private var lastRawY = 0f
        private var parentRight = 0
        private var parentBottom = 0


        /**
         * v.parent must be a View (and a RelativeLayout for setViewBounds); the cast throws
         * otherwise.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val rawX = event.rawX.toInt()
            val rawY = event.rawY.toInt()
            val parent = v.parent as View

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {

                    // Parent bounds are cached on the first DOWN, with parentRight == 0 serving as
                    // the not-yet-read mark. Later parent resizes are not picked up, and only
                    // parentBottom is used for clamping.
                    if (0 == parentRight) {
                        parentRight = parent.right
                        parentBottom = parent.bottom
                    }

                    moved = false
                    lastRawX = rawX.toFloat()
                    lastRawY = rawY.toFloat()
                }

                // The early return skips updating lastRawX and lastRawY. A purely vertical or
                // horizontal motion therefore keeps accumulating its delta until both axes differ
                // from the DOWN or last applied point.
                MotionEvent.ACTION_MOVE -> {
                    val diffX = (rawX - lastRawX).toInt()
                    val diffY = (rawY - lastRawY).toInt()
                    // 只有两个方向都有位移时才移动
                    if (diffX == 0 || diffY == 0) {
                        return moved
                    }

                    // Only the vertical position changes; left and right are kept, and diffX
                    // serves only as a gate.
                    var newTop = v.top + diffY
                    val newRight = v.right
                    var newBottom = v.bottom + diffY
                    // The clamp to the top keeps the height. For example, top 10 with diffY -30
                    // gives newTop -20; newBottom grows by 20 and newTop becomes 0.
                    if (newTop < 0) {
                        newBottom += -newTop
                        newTop = 0
                    }
                    // The clamp to the bottom keeps the height too. For example, parentBottom 1000
                    // and bottom 990 with diffY 30 gives newBottom 1020, an offset of 20; newTop
                    // moves up by 20 and newBottom becomes 1000.
                    if (newBottom > parentBottom) {
                        val offSet = newBottom - parentBottom
                        newTop -= offSet

                        newBottom = parentBottom
                    }
                    // The view is moved through new layout params rather than layout(), so the
                    // position survives the parent's next layout pass.
                    setViewBounds(v, v.left, newTop, newRight, newBottom)

                    moved = true

                    lastRawX = rawX.toFloat()
                    lastRawY = rawY.toFloat()
                }

            }

            // DOWN always returns false, so the view's own onTouchEvent still sees the press. Once
            // a drag step has applied, MOVE events return true and are consumed.
            return moved
        }

        /**
         * Pins the view to all four parent edges and positions it purely through margins. This
         * requires a RelativeLayout parent.
         */
        private fun setViewBounds(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int
        ) {
            // The width is right - left and the height is bottom - top, so the view keeps its
            // size.
            val layoutParams = RelativeLayout.LayoutParams(right - left, bottom - top)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)

            // Margins are measured from the parent's far edges. For example, a 1080-wide parent
            // with right 1080 gives a right margin of 0, and a 1920-high parent with bottom 1500
            // gives a bottom margin of 420.
            val rightMargin = (v.parent as View).width - right
            val bottomMargin = (v.parent as View).height - bottom
            layoutParams.setMargins(left, top, rightMargin, bottomMargin)
            v.layoutParams = layoutParams
        }
    }


    /**
     * Receives the PayTask result posted from the pay thread in startPayObserve as what 1,
     * carrying the result map in obj. Being on the main looper lets it call the view model and
     * show toasts.
     */
    private val mPayHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    val resultMap = msg.obj as Map<*, *>
                    // A resultStatus of "9000" asks the view model for the order's pay state.
                    // "6001" shows the failure toast. Any other status does nothing here.
                    if (TextUtils.equals(resultMap["resultStatus"].toString(), "9000")) {
                        //回调后台申请
                        openVIPViewModel.requestPayState("1")
                    } else if (TextUtils.equals(resultMap["resultStatus"].toString(), "6001")) {
                        ToastUtils.showTextResId(R.string.pay_for_failure_toast)
                    }
                }
                else -> {}
            }
        }
    }


    /**
     * Without the overlay permission nothing starts. This method only ever starts services; it
     * never stops one that is already running.
     */
    private fun updateFloatingControl() {
        if (FloatWindowManagerNoDialog
                .getInstance().hasPermission(this)
        ) {
            val localParam = GetLocalParam

            // The checks run in this order. Floating shown, gif == 1 and VIP gives ALL_FLOATING.
            // Floating shown alone gives FLOATING, so a non-VIP with gif 1 gets FLOATING. gif 1
            // with VIP but floating hidden gives GIF_FLOATING. Otherwise nothing starts.
            if (localParam.screenFloatShow
                && localParam.recordModelEntity.gif == 1
                && UserLiveData.getInstance().value.isUserVip
            ) {
                FloatingControlService.start(this, ToolsDispenseEnum.ALL_FLOATING)
            } else if (localParam.screenFloatShow) {
                FloatingControlService.start(this, ToolsDispenseEnum.FLOATING)
            } else if (localParam.recordModelEntity.gif == 1 &&
                UserLiveData.getInstance().value.isUserVip
            ) {
                FloatingControlService.start(this, ToolsDispenseEnum.GIF_FLOATING)
            }
        }
    }

    /**
     * Uses a freshly constructed ConfigData, so the SDK gets its default flags and addresses each
     * time this runs.
     */
    private fun initSdkConfig() {
        val data = ConfigData()

        configSdk(data)
    }

    /**
     * Translates each ConfigData flag into UI builder switches; the transition module is forced on
     * whatever ConfigData holds. The builder then goes through applyUrlConfig, and the sound,
     * resource-type and AE addresses are set once more before get().
     */
    private fun configSdk(data: ConfigData) {
        val uiConfigurationBuilder: UIConfiguration.Builder = UIConfiguration.Builder()
            .enableCollage(data.enableCollage)
            .enableCover(data.enableCover)
            .enableGraffiti(data.enableGraffiti)
            .enableSoundEffect(data.enableSoundEffect)
            .enableDewatermark(data.enableDewatermark)
            .enableDraft(data.enableDraft)
            .enableWizard(data.enableWizard)
            .enableAutoRepeat(data.enableAutoRepeat)
            .setVoiceLayoutType(data.voiceLayoutType)
            .setAlbumSupportFormat(data.albumSupportFormat)
            .setVideoProportion(data.videoProportion)
            .setMediaCountLimit(data.mediaCountLimit)
            .enableAlbumCamera(data.enableAlbumCamera)
            .setEditAndExportModuleVisibility(//原声开关
                UIConfiguration.EditAndExportModules.SOUNDTRACK, data.enableSoundtrack
            )
            .setEditAndExportModuleVisibility(//配音开关
                UIConfiguration.EditAndExportModules.DUBBING, data.enableDubbing
            )
            .setEditAndExportModuleVisibility(//声音开关
                UIConfiguration.EditAndExportModules.SOUND, data.enableSound
            )
            .setEditAndExportModuleVisibility(//音乐开关
                UIConfiguration.EditAndExportModules.MUSIC_MANY, data.enableMusicMany
            )
            .setEditAndExportModuleVisibility(//滤镜开关
                UIConfiguration.EditAndExportModules.FILTER, data.enableFilter
            )
            .setEditAndExportModuleVisibility(//字幕开关
                UIConfiguration.EditAndExportModules.TITLING, data.enableTitling
            )
            .setEditAndExportModuleVisibility(//特效开关
                UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS, data.enableSpecialEffects
            )
            .setEffectUrl(ConfigData.AE_CONFIG_URL) //贴纸
            .setEditAndExportModuleVisibility(//贴纸开关
                UIConfiguration.EditAndExportModules.EFFECTS, data.enableEffects
            )
            .setEditAndExportModuleVisibility(//片段编辑开关
                UIConfiguration.EditAndExportModules.CLIP_EDITING, data.enableClipEditing
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL,
                data.enableImageDurationControl
            )

            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.EDIT,
                data.enableEdit
            )

            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.TRIM,
                data.enableTrim
            )

            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.VIDEO_SPEED_CONTROL,
                data.enableVideoSpeedControl
            )

            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.SPLIT,
                data.enableSplit
            )

            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.COPY,
                data.enableCopy
            )

            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.PROPORTION,
                data.enableProportion
            )

            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.SORT,
                data.enableSort
            )

            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.TEXT,
                data.enableText
            )

            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.REVERSE,
                data.enableReverse
            )

            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.VOLUME,
                data.enableVolume
            )

            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.ROTATE,
                data.enableRotate
            )

            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.FLIPVERTICAL,
                data.enableFlipVertical
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.FLIPHORIZONTAL,
                data.enableFlipHorizontal
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.TRANSITION,
                true
            ) //转场开关
        // applyUrlConfig writes the download addresses into the same builder, after the module
        // switches above.
        applyUrlConfig(uiConfigurationBuilder, data)

        // objUrl为第一个参数，ossServerAddress为第二个参数
        uiConfigurationBuilder
            .setSoundUrl(ConfigData.BUCKET_URL, ConfigData.BUCKET_DIR)
            .setResouceTypeUrl(ConfigData.BUCKET_URL)
            .setAEUrl(ConfigData.AE_CONFIG_URL)

        //是否开启项目中裏的 titling（字幕）、effect（特效）
        val uiConfiguration: UIConfiguration = uiConfigurationBuilder
            .enableLocalMusic(data.enableLocalMusic)
            .enableTitlingAndSpecialEffectOuter(data.enableTitlingAndSpecialEffectOuter)
            .get()
        // If the SDK service is unavailable, the configuration is built and then dropped without
        // error.
        val baseSdkService = BaseSdkEntry.getSdkService()
        if (baseSdkService != null) {
            baseSdkService.initConfiguration(buildExportConfiguration(data), uiConfiguration)
        }
    }

    /**
     * 初始化视图
     */
    private fun initFragments(savedInstanceState: Bundle?) {

        // The transaction is begun up front but only committed when the fragments still need
        // adding.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // When state is restored, the fragment manager has already re-added the fragments under
        // these tags. Each lookup must find its fragment; an absent tag gives null, and the
        // non-null cast then throws.
        if (savedInstanceState != null) {
            //当系统内存不足或者切换语言时，会销毁掉所有的fragment，包括getSupportFragmentManager()管理的fragment，savedInstanceState就不会为空
            recordingScreenFragment =
                supportFragmentManager.findFragmentByTag("recordingScreenFragment") as RecordingScreenFragment
            editPageFragment =
                supportFragmentManager.findFragmentByTag("editPageFragment") as EditPageFragment
            resourceLibraryFragment =
                supportFragmentManager.findFragmentByTag("resourceLibraryFragment") as ResourceLibraryFragment
            myPageFragment =
                supportFragmentManager.findFragmentByTag("myPageFragment") as MyPageFragment
        } else {
            recordingScreenFragment = RecordingScreenFragment.newInstance()
            editPageFragment = EditPageFragment.newInstance()
            resourceLibraryFragment = ResourceLibraryFragment.newInstance()
            myPageFragment = MyPageFragment.newInstance()
        }
        // 避免重复添加fragment
        if (!recordingScreenFragment.isAdded) {
            // These tags must match the ones looked up on restore. Checking the recording fragment
            // alone stands in for all four, because they are always added together.
            fragmentTransaction.add(
                R.id.main_frame_layout, recordingScreenFragment,
                "recordingScreenFragment"
            )
            fragmentTransaction.add(
                R.id.main_frame_layout, editPageFragment,
                "editPageFragment"
            )
            fragmentTransaction.add(
                R.id.main_frame_layout, resourceLibraryFragment,
                "resourceLibraryFragment"
            )
            fragmentTransaction.add(
                R.id.main_frame_layout, myPageFragment,
                "myPageFragment"
            )
            // The initial show/hide matches tab 0, which switchTab(0) below applies again.
            fragmentTransaction.show(recordingScreenFragment)
                .hide(editPageFragment)
                .hide(resourceLibraryFragment)
                .hide(myPageFragment).commitAllowingStateLoss()
        }
        // Runs on both fresh start and restore, so a restored activity always comes back on the
        // record tab.
        switchTab(0)
    }

    /**
     * 配置字幕、字体、特效、滤镜、转场、音乐、贴纸与AE素材的下载地址
     */
    private fun applyUrlConfig(uiConfigurationBuilder: UIConfiguration.Builder, data: ConfigData) {
        // One ConfigData address set feeds the MV, titling, font, effect, filter, transition,
        // music and sticker downloads. The cloud music and sound entries use the bucket address
        // and directory instead.
        val configUrls = data.configUrl
        uiConfigurationBuilder.enableNewMV(data.enableNewMV, configUrls)
            .setTitlingUrl(configUrls) //字幕 Url
            .setFontUrl(configUrls) //字体 Url
            .setSpecialEffectsUrl(configUrls) //特效 Url
            .setFilterUrl(configUrls) //滤镜 Url
            .setTransitionUrl(configUrls) //转场  Url
            .setNewMusicUrl(configUrls) //新音乐库 Url
            .setNewCloudMusicUrl(
                ConfigData.BUCKET_URL,  //bucket地址
                ConfigData.BUCKET_DIR,  //bucket目录
                "Jason Shaw",  //音乐签名
                "audionautix.com",  //音乐签名
                "https://audionautix.com",  //音乐网站信息展示
                getString(R.string.yunmusic_sign),  //音乐网站信息展示
                "http://d.56show.com/accredit/accredit.jpg" //音乐网站信息展示
            ) //云音乐 Url
            // objUrl为第一个参数，ossServerAddress为第二个参数
            .setSoundUrl(ConfigData.BUCKET_URL, ConfigData.BUCKET_DIR)
            .setEffectUrl(configUrls) //贴纸
            .setResouceTypeUrl(ConfigData.BUCKET_URL)
            .setAEUrl(ConfigData.AE_CONFIG_URL)
    }

    /**
     * Exported files go to a "ve" folder under DCIM. The relative paths give the album and music
     * locations under the app's name. Bitrate, frame rate, a 2-second trailer and the text
     * watermark style are fixed here, while trailer path, watermark gravity and the text-watermark
     * switch come from ConfigData.
     */
    private fun buildExportConfiguration(data: ConfigData): ExportConfiguration {
        return ExportConfiguration.Builder()
            .setSavePath(
                File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/ve")
                    .absolutePath
            )
            .saveToAlbum(true)
            .setRelativePath(
                getString(R.string.app_name),
                Environment.DIRECTORY_DCIM + "/ve",
                Environment.DIRECTORY_MUSIC + "/ve"
            )
            .setVideoBitRate(4.0)
            .setVideoFrameRate(30)
            .setTrailerPath(data.trailerPath)
            .setTrailerDuration(2.0f)
            .setImportVideoDuration(0.0f)
            .setWatermarkGravity(data.watermarkGravity)
            .setAdj(5, 5)
            .setWatermarkShowMode(Watermark.MODE_DEFAULT)
            .enableTextWatermark(data.enableTextWatermark)
            .setTextWatermarkContent("watarmark")
            .setTextWatermarkSize(10)
            .setTextWatermarkColor(-1)
            .setTextWatermarkShadowColor(-16777216)
            .useCustomExportGuide(true)
            .get()
    }

    /**
     * initView calls this directly. The observers follow this activity's lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeAddAudioModelResult() {

        importAudioViewModel.resultLiveData.observe(this) {
            // The import cache is cleared before the toast, whatever the outcome. Outcomes other
            // than SUCCESS and FAIL show nothing.
            clearImportCache()

            when (it.result) {
                EnAudioOperateResult.SUCCESS -> ToastUtils.showTextResId(R.string.toast_imt_audio_is_stored_int_file)
                EnAudioOperateResult.FAIL -> ToastUtils.showTextResId(R.string.toast_audio_import_failed)
                else -> {}
            }
        }

        // Every produced output file opens the library's voice sub-page; the file itself is not
        // used here.
        importAudioViewModel.outputFileLiveData.observe(this) { file ->
            switchTab(2)
            resourceLibraryFragment.switchToVoice()
        }
    }

    /**
     * Cancel leads to gotoAgreement. Both pay choices store packageId and price on the view model
     * before starting the payment, because the pay calls take no arguments.
     */
    private fun showContinueVipDialog() {
        val continueVipDialog = ContinueVipDialog(this, object : ContinueVipDialog.CallbackClick {
            override fun onCancel() {
                gotoAgreement(this@MainActivity)
            }

            override fun onAliPay(packageId: Int, money: Float) {
                openVIPViewModel.packageId = packageId
                openVIPViewModel.price = money
                openVIPViewModel.payAliPay()
            }

            override fun onWeChatPay(packageId: Int, money: Float) {
                openVIPViewModel.packageId = packageId
                openVIPViewModel.price = money
                openVIPViewModel.payWeChat()
            }

        })
        continueVipDialog.show()
    }

    /**
     * Three observers: pay progress drives the loading dialog, Alipay order data starts the
     * payment, and the server's pay result produces the toast and bus message.
     */
    private fun startPayObserve() {
        openVIPViewModel.observingPayCode.observe(
            this
        ) { observingPayCode ->
            if (loadingDialog != null) {
                loadingDialog!!.showLoading(observingPayCode)
            }
        }

        openVIPViewModel.aliPayLiveData.observe(
            this
        ) { aliPayEntity ->
            val paygateway: String =
                aliPayEntity.paygateway.replace("&amp;".toRegex(), "&")
            // firstOpenAlipay holds only until the first Alipay order. That first time,
            // FileCloudSaveActivity opens with key.data "login" and the flag is cleared, so later
            // orders skip it.
            if (GetLocalParam.firstOpenAlipay) {
                val intent0 = Intent(
                    this@MainActivity,
                    FileCloudSaveActivity::class.java
                )
                intent0.putExtra("key.data", "login")
                startActivity(intent0)
                GetLocalParam.firstOpenAlipay = false
            }
            // payV2 runs on its own thread, and its result map returns to the main thread through
            // mPayHandler as what 1. The gateway string has each "&amp;" turned into "&" first;
            // for example "a=1&amp;b=2" becomes "a=1&b=2".
            val alipayRunnable = @SuppressLint("HandlerLeak")
            object : Thread() {
                override fun run() {

                    val alipay = PayTask(this@MainActivity)
                    val result = alipay.payV2(paygateway, true)

                    val msg = Message()
                    msg.what = 1
                    msg.obj = result
                    val bundle = Bundle()
                    bundle.putString("orderno", aliPayEntity.orderno)
                    msg.data = bundle
                    //手机上的支付宝支付完成,  返回......
                    mPayHandler.sendMessage(msg)

                }
            }
            alipayRunnable.start()
        }

        // Success posts MOVE_ALL on the separate "REMOVE_ALL" channel. Errors whose message
        // contains "Failed" or "host" get the network message; any other error shows its raw text.
        openVIPViewModel.payResultLiveData.observe(
            this
        ) { resultKT ->
            if (resultKT is ResultKT.Success) {
                LiveEventBus.get<Any>("REMOVE_ALL").post(LiveDataBusEntity.MOVE_ALL)
                ToastUtils.showTextResId(R.string.pay_success)
            } else if (resultKT is ResultKT.Error) {
                if (resultKT.errorMsg.contains("Failed") || resultKT.errorMsg
                        .contains("host")
                ) {
                    ToastUtils.showText("当前网络不可用，请检查您的网络")
                } else {
                    ToastUtils.showText(resultKT.errorMsg)
                }
            }

        }
    }

    /**
     * Runs in lifecycleScope, so the work is cancelled with the activity. emptyStringRes is set
     * before the dialog and import start.
     */
    private fun loadAudio(fileType: EnImportFileType, filePath: String) {
        lifecycleScope.launch {
            importAudioViewModel.emptyStringRes = R.string.statistic_import_by_share
            showDialogSafely(importAudioViewModel.mProgressDialogB)

            // If the size is not allowed for the file's duration, the progress dialog is dismissed
            // and the import stops here. Otherwise importSingleFile receives the file with null as
            // its first argument.
            val importFile = File(filePath)
            //Check file size allows Import or not
            if (!importFile.isFileSizeAllowImport(importFile.getDurationMs())) {
                dismissDialogSafely(importAudioViewModel.mProgressDialogB)
                return@launch
            }
            importAudioViewModel.importSingleFile(null, File(filePath))
        }
    }

    /**
     * The outcome of parsing the intent is reported through getResultData, which
     * subscribeExtAudioImportReceiverUseCase observes.
     */
    private fun handleExtAudioIntent(intent: Intent?): Boolean {

        return extAudioImportReceiver.receiveShareIntent(intent, this)
    }

    /**
     * Called directly from initView. Codes other than those handled below are ignored.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeExtAudioImportReceiverUseCase() {
        extAudioImportReceiver.getResultData().observe(this) {
            with(it) {

                when (this.code) {
                    ExtAudioImportReceiverCode.RECEIVE_SHARE_SUCCESS -> {
                        // Only audio files are imported; other file types reported as RECEIVE_SHARE_SUCCESS are
                        // ignored.
                        when (this.fileType) {
                            EnImportFileType.Audio -> loadAudio(
                                this.fileType, this.filePath
                            )
                            else -> {}
                        }
                    }

                    // A missing URL and a missing file path share one message.
                    ExtAudioImportReceiverCode.IMPORT_URL_NULL,
                    ExtAudioImportReceiverCode.FILE_PATH_NULL -> {
                        ToastUtils.showTextResId(R.string.audio_path_parse_fail)
                    }

                    ExtAudioImportReceiverCode.NON_PERMISSION -> {
                        ToastUtils.showTextResId(R.string.import_audio_need_read_write_permission)
                    }

                    else -> {}
                }

            }

        }


    }

    /**
     * The bottom tab bar in its own colour, which the edit tab may replace by the channel's.
     */
    private fun initColors() {
        // Used on every tab when the channel's edit switch is on, and on the edit tab whenever no
        // channel colour applies.
        binding.llBottom.setBackgroundColor(Color.WHITE)
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string. switchTab only
     * checks that the value is non-empty.
     */
    private fun setEditBarColor(color: String) {
        binding.llBottom.setBackgroundColor(Color.parseColor(color))
    }

    /**
     * Each call builds one transaction that shows the chosen fragment and hides the other three.
     * The chosen icon's animation plays in the theme colour; the others are cancelled, reset to
     * progress 0 and greyed with b8. An index outside 0 to 3 returns before committing, leaving
     * viewBottom visible.
     */
    fun switchTab(index: Int) {

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        // The channel config is read on every call, so bar colour changes apply at the next tab
        // switch.
        val channel = MyApplication.cloudActivity
        binding.viewBottom.visibility = View.VISIBLE
        when (index) {
            0 -> {
                // The default colours are only restored when the channel edit switch is on,
                // because only then can the edit tab have recoloured the bar.
                if (channel.is_edit_switch) {
                    initColors()
                }

                fragmentTransaction.show(recordingScreenFragment)
                    .hide(editPageFragment)
                    .hide(resourceLibraryFragment)
                    .hide(myPageFragment)
                binding.ivRecord.playAnimation()
                val resource00 = this.resources
                if (resource00 != null) {
                    val textColor = resource00.getColor(R.color.app_theme_color)
                    binding.tvRecord.setTextColor(textColor)
                }
                binding.ivEdit.cancelAnimation()
                binding.ivEdit.setProgress(0f)
                binding.ivResource.cancelAnimation()
                binding.ivResource.setProgress(0f)
                binding.ivMy.cancelAnimation()
                binding.ivMy.setProgress(0f)

                val resource20 = this.resources
                if (resource20 != null) {
                    val textColor = resource20.getColor(R.color.b8)
                    binding.tvEdit.setTextColor(textColor)

                }

                val resource30 = this.resources
                if (resource30 != null) {
                    val textColor = resource30.getColor(R.color.b8)
                    binding.tvResource.setTextColor(textColor)
                }

                val resource40 = this.resources
                if (resource40 != null) {
                    val textColor = resource40.getColor(R.color.b8)
                    binding.tvMy.setTextColor(textColor)
                }

            }

            1 -> {
                // The channel colour applies only when the switch is on and a colour string is
                // present; otherwise the default is used.
                if (channel.is_edit_switch && !TextUtils.isEmpty(channel.edit_bar_color)) {
                    setEditBarColor(channel.edit_bar_color)
                } else {
                    initColors()
                }

                fragmentTransaction.show(editPageFragment)
                    .hide(recordingScreenFragment)
                    .hide(resourceLibraryFragment)
                    .hide(myPageFragment)
                binding.ivEdit.playAnimation()

                val resource01 = this.resources
                if (resource01 != null) {

                    val textColor = resource01.getColor(R.color.app_theme_color)
                    binding.tvEdit.setTextColor(textColor)

                }

                binding.ivRecord.cancelAnimation()
                binding.ivRecord.setProgress(0f)
                binding.ivMy.cancelAnimation()
                binding.ivMy.setProgress(0f)
                binding.ivResource.cancelAnimation()
                binding.ivResource.setProgress(0f)
                val resource20 = this.resources
                if (resource20 != null) {
                    val textColor = resource20.getColor(R.color.b8)
                    binding.tvRecord.setTextColor(textColor)
                }

                val resource30 = this.resources
                if (resource30 != null) {
                    val textColor = resource30.getColor(R.color.b8)
                    binding.tvResource.setTextColor(textColor)
                }

                val resource40 = this.resources
                if (resource40 != null) {
                    val textColor = resource40.getColor(R.color.b8)
                    binding.tvMy.setTextColor(textColor)
                }
                // Called on every visit to the edit tab, after the transaction is prepared but
                // before it commits.
                editPageFragment.initBanner()
            }
            2 -> {
                if (channel.is_edit_switch) {
                    initColors()
                }
                // The library tab is the only one that hides viewBottom; every other call sets it
                // visible above.
                binding.viewBottom.visibility = View.GONE

                fragmentTransaction.show(resourceLibraryFragment)
                    .hide(recordingScreenFragment)
                    .hide(editPageFragment)
                    .hide(myPageFragment)
                // Both library calls below run on every visit, before the commit is applied.
                resourceLibraryFragment.updateTitleBar()

                binding.ivResource.playAnimation()

                val resource02 = this.resources
                if (resource02 != null) {
                    val textColor = resource02.getColor(R.color.app_theme_color)
                    binding.tvResource.setTextColor(textColor)
                }

                binding.ivEdit.cancelAnimation()
                binding.ivEdit.setProgress(0f)
                binding.ivRecord.cancelAnimation()
                binding.ivRecord.setProgress(0f)
                binding.ivMy.cancelAnimation()
                binding.ivMy.setProgress(0f)

                val resource20 = this.resources
                if (resource20 != null) {
                    val textColor = resource20.getColor(R.color.b8)
                    binding.tvEdit.setTextColor(textColor)

                }

                val resource30 = this.resources
                if (resource30 != null) {
                    val textColor = resource30.getColor(R.color.b8)
                    binding.tvMy.setTextColor(textColor)
                }

                val resource40 = this.resources
                if (resource40 != null) {
                    val textColor = resource40.getColor(R.color.b8)
                    binding.tvRecord.setTextColor(textColor)
                }

                resourceLibraryFragment.showFilterPopup()
            }
            3 -> {
                if (channel.is_edit_switch) {
                    initColors()
                }

                // Persists that the My tab has been opened, which initView reads to decide whether
                // to show the "new" dot.
                GetLocalParam.firstMy = true
                binding.viewNew.visibility = View.GONE

                fragmentTransaction.show(myPageFragment)
                    .hide(recordingScreenFragment)
                    .hide(editPageFragment)
                    .hide(resourceLibraryFragment)

                binding.ivMy.playAnimation()

                val resource03 = this.resources
                if (resource03 != null) {
                    val textColor = resource03.getColor(R.color.app_theme_color)
                    binding.tvMy.setTextColor(textColor)
                }
                binding.ivEdit.cancelAnimation()
                binding.ivEdit.setProgress(0f)
                binding.ivResource.cancelAnimation()
                binding.ivResource.setProgress(0f)
                binding.ivRecord.cancelAnimation()
                binding.ivRecord.setProgress(0f)

                val resource20 = this.resources
                if (resource20 != null) {
                    val textColor = resource20.getColor(R.color.b8)
                    binding.tvRecord.setTextColor(textColor)

                }

                val resource30 = this.resources
                if (resource30 != null) {
                    val textColor = resource30.getColor(R.color.b8)
                    binding.tvEdit.setTextColor(textColor)
                }
                val resource40 = this.resources
                if (resource40 != null) {
                    val textColor = resource40.getColor(R.color.b8)
                    binding.tvResource.setTextColor(textColor)
                }
                // Each visit scrolls the My page back to the top.
                myPageFragment.scrollToTop()
            }
            else -> return
        }
        // commitAllowingStateLoss lets a tab switch run even after the state is saved. Such a
        // change may be lost on restore, and initFragments resets to tab 0 there anyway.
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Returns the flag that onNewIntent sets when a shortcut starts recording, or that
     * setShortcutStarted sets.
     */
    fun getShortcutStarted(): Boolean {
        return shortcutStarted
    }
}
