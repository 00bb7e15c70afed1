/*
 * Provides the shared base for the app's screens. onCreate sets up the activity-result launcher,
 * lifecycle observation, the Rx disposable container and the title bar, and onDestroy disposes
 * subscriptions and the loading dialog. The class implements the ActivityEvents handlers for
 * toasts, dialogs, permissions and navigation, and onMessage receives SolneRoEvent posts only
 * after a subclass calls registerEventBus. Back presses, non-volume key presses and legacy
 * activity results are forwarded into viewCallbackEmitter, and back reaches the platform only when
 * the emitter reports it unhandled. Subclasses adjust behaviour through open hooks such as
 * registerViewEvents, createCompositeDisposable and isAppInitRequired.
 */
package com.solnero.androidrecorder.module.base.activity

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.usecase.AppInitDoneUseCase
import com.solnero.androidrecorder.data.usecase.UserInfoChangingUseCase
import com.solnero.androidrecorder.function.msg.eventbus.SolneRoEvent
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.record.activity.HdBaseViewModel
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.provider.eventbus.events.ActivityEvents
import com.solnero.androidrecorder.provider.eventbus.events.DialogEvent
import com.solnero.androidrecorder.provider.eventbus.events.FinishActivityEvent
import com.solnero.androidrecorder.provider.eventbus.events.PermissionEvent
import com.solnero.androidrecorder.provider.eventbus.events.StartActivityEvent
import com.solnero.androidrecorder.provider.eventbus.events.ToastEvent
import com.solnero.androidrecorder.provider.eventbus.viewemitter.KeyDownResult
import com.solnero.androidrecorder.provider.eventbus.viewemitter.ViewCallbackEmitter
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogIfActivityAlive
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.progressbar.ProgressDefaultModel
import com.solnero.androidrecorder.view.progressbar.ProgressDialogE
import com.solnero.androidrecorder.view.titlebar.TitleBarUtil
import com.solnero.androidrecorder.view.toast.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 基类Activity
 */
abstract class BaseActivity : FragmentActivity(), LifecycleObserver,
    ActivityEvents {
    /**
     * Plain holders exposed through the getters and setters near the end of the class; nothing in
     * this class shows or dismisses them.
     */
    private var tipDialog: DefaultTipDialog? = null
    private var extraTipDialog: DefaultTipDialog? = null
    private var okCancelDialog: OkCancelDialog? = null
    protected val profileApp: ProfileApp by lazy {
        ProfileApp.getInstance()
    }
    val profileUserInfo: ProfileUserInfo by lazy {
        ProfileUserInfo.getInstance()
    }
    val transientDataProvider: TransientDataProvider by lazy {
        TransientDataProvider.getInstance()
    }
    /**
     * Every dialog built by onDialogEvent is appended here, and this class never removes or reads
     * an entry.
     */
    private val dialogs = mutableListOf<Dialog>()
    /**
     * Shared by addDisposable, subscribeUserInfo and registerViewEvents. clear() disposes the
     * contents but leaves the container usable, so it can be reset and refilled.
     */
    private val disposables = CompositeDisposable()
    protected val viewCallbackEmitter = ViewCallbackEmitter()
    val permissionCheckModel: PermissionCheckModel by lazy {
        PermissionCheckModel()
    }
    protected val progressDefaultModel: ProgressDefaultModel by lazy {
        ProgressDefaultModel()
    }
    /**
     * Created on first use with this activity as its context, so it must not be touched before the
     * activity exists.
     */
    private val loadingDialog: ProgressDialogE by lazy { ProgressDialogE(this) }
    private var titleBarEnabled = true
    /**
     * True only between onResume and onPause; subclasses can read it but only those two callbacks
     * change it.
     */
    protected var resumed = false
        private set
    protected val audioManager: AudioManager by lazy {
        getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * lateinit: calling startActivityForResultWithCallback before onCreate throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * A single slot, so only one pending result is tracked. A second launch before the first
     * result arrives replaces the callback, and the earlier result then goes to the newer
     * callback.
     */
    private var resultCallback: ((ActivityResult) -> Unit)? = null

    private fun registerActivityResultLauncher() {
        // AndroidX requires this registration before the activity reaches STARTED, which is why
        // onCreate calls it first. Results are routed to whatever resultCallback holds at the time
        // they arrive.
        activityResultLauncher = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result?.let { activityResult ->
                resultCallback?.invoke(activityResult)
            }
        }
    }

    val isActivityResumed: Boolean
        get() = resumed

    /**
     * False once finish() has been called or the activity is destroyed. The dialog helpers rely on
     * this before showing anything.
     */
    fun isAlive(): Boolean = !isFinishing && !isDestroyed

    /** Whether ScreenAdapterActivityLifecycleCallbacks scales this screen to the fixed 360 dp width. */
    open fun isAdaptScale(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before super returns control to the lifecycle past CREATED, or
        // registerForActivityResult throws.
        this.registerActivityResultLauncher()

        if (isAppInitRequired()) {
            // app 在后台时，记入 AppInitDoneUseCase
            if (!AppContext.instance.isInForeground()) {
                // Only records AppInitDoneUseCase(false) when the process is backgrounded at
                // creation time; a foreground start records nothing.
                transientDataProvider.putUseCase(AppInitDoneUseCase(false))
            }
        }

        // Registers this activity as an observer of its own lifecycle.
        lifecycle.addObserver(this)

        // 初始化 disposables
        resetDisposables()
        // The view events a screen takes from its view models live as long as the screen.
        registerViewEvents()?.let { addDisposable(it) }

        // Set to true at construction and never changed in this class, so the window is always
        // initialised here.
        if (titleBarEnabled) {
            TitleBarUtil.initWindow(window)
        }
    }

    override fun onDestroy() {
        // Disposes every subscription added through addDisposable, including the view events from
        // registerViewEvents.
        disposables.clear()
        progressDefaultModel.cancel()
        // Dismisses unconditionally, unlike dismissLoading, which skips a finishing activity.
        loadingDialog.dismissDialogSafely()
        super.onDestroy()
    }

    /**
     * Calls the platform back handling directly, bypassing the emitter check done in
     * onBackPressed.
     */
    open fun handleBackPressed() {
        super.onBackPressed()
    }

    override fun onBackPressed() {
        // 视图层未处理返回事件时，执行默认返回
        viewCallbackEmitter.dispatch(ViewCallbackEmitter.ViewCallback.ON_BACK_PRESS, null)
        // The emitter is asked for the verdict after the dispatch. A false answer lets the
        // platform finish or pop as usual.
        val isHandled = viewCallbackEmitter.handleBackPress(ViewCallbackEmitter.ViewCallback.ON_BACK_PRESS)

        if (!isHandled) {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * EventBus delivers on the main thread, and only while this activity is registered through
     * registerEventBus; the base class never registers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: SolneRoEvent<*>) {
        onSolneRoEvent(event)
    }

    protected open fun onSolneRoEvent(event: SolneRoEvent<*>) {

    }

    //////////////////////////////////////////////////////////////////////
    /////////////////////////   模板方法   ////////////////////////////////
    //////////////////////////////////////////////////////////////////////

    protected open fun initRequest() {

    }

    /**
     * Empty hooks; the base onCreate does not invoke them, so a subclass that overrides them must
     * call them itself.
     */
    protected open fun initView() {

    }

    protected open fun initData() {

    }

    ///////////////////////////////////////////////////////////////////////
    ////////////////////////////   disposables  ///////////////////////////
    ///////////////////////////////////////////////////////////////////////

    /** 清空disposables，并加入由createCompositeDisposable创建的CompositeDisposable */
    private fun resetDisposables() {
        disposables.clear()
        // A CompositeDisposable is itself a Disposable, so the subclass's container is nested as
        // one entry and is disposed whenever disposables is cleared.
        disposables.addAll(createCompositeDisposable())
    }

    /** 创建自己的CompositeDisposable，如有disposables初始化需要，请重写本方法 */
    protected open fun createCompositeDisposable(): CompositeDisposable {
        return CompositeDisposable()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun clearDisposables() {
        disposables.clear()
    }

    ///////////////////////////////////////////////////////////////////////
    ////////////////////////////  UseCase定制扩展  ////////////////////////////
    ///////////////////////////////////////////////////////////////////////

    protected fun subscribeUserInfo(callback: (UserinfoBean?) -> Unit) {
        // Subscribes on the io scheduler and delivers on the main thread. The callback may receive
        // null when the use case carries no user info. The subscription lives until onDestroy or
        // clearDisposables.
        val disposable = transientDataProvider
                .useCaseObservableUnRemove(UserInfoChangingUseCase::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    LOG.e("BaseActivity", "subscribeUserInfo $localClassName")
                    callback.invoke(it.userInfoBean)
                })
        addDisposable(disposable)
    }


    ///////////////////////////////////////////////////////////////////////
    ////////////////////////////////  EventBus  ///////////////////////////
    ///////////////////////////////////////////////////////////////////////
    override fun onFinishActivityEvent(finishActivityEvent: FinishActivityEvent) = finish()

    /**
     * Screens whose view models post finish / start requests subscribe to them here; nothing by
     * default.
     */
    protected open fun registerViewEvents(): CompositeDisposable? = null

    /** A finish / start request from a view model, handled as the event bus's own. */
    fun finishActivity(event: FinishActivityEvent) = onFinishActivityEvent(event)

    /**
     * Lets a view model's navigation request take the same path as an event-bus one.
     */
    fun startActivity(event: StartActivityEvent) = onStartActivityEvent(event)

    override fun onStartActivityEvent(event: StartActivityEvent) {
        // With finishCurrent, nothing happens when intent is null. If startActivity throws
        // ActivityNotFoundException, finish() is skipped and the screen stays open.
        if (event.finishCurrent) {
            try {
                event.intent?.let {
                    startActivity(it)
                    finish()
                }
            } catch (ignored: ActivityNotFoundException) {

            }
        } else if(event.isNewTask){
            if(event.intent != null){
                // Copying the event's intent keeps the added flags off the caller's object.
                startActivity(Intent(event.intent).addFlags(event.flags))
            } else {
                val intent = Intent(this, event.startActivityClass)
                startActivity(intent.addFlags(event.flags))
            }
        } else {
            // The default branch ignores both event.intent and event.flags, building a plain
            // intent from startActivityClass.
            val intent = Intent(this, event.startActivityClass)
            startActivity(intent)
        }
    }

    protected fun postEvent(event: SolneRoEvent<*>) {
        EventBus.getDefault().post(event)
    }


    protected fun postStickyEvent(event: SolneRoEvent<*>) {
        EventBus.getDefault().postSticky(event)
    }


    override fun onToastEvent(event: ToastEvent) {
        // A nonzero resource id wins, because 0 is never a valid Android resource id; only then is
        // the plain message used.
        if (event.messageResId != 0) {
            ToastUtils.showTextResId(event.messageResId)
        } else {
            ToastUtils.showFilteredText(event.message)
        }
    }

    /**
     * 重写本方法可以让用户自己处理Dialog事件
     */
    override fun onDialogEvent(dialogEvent: DialogEvent) {
        // 自定义显示Dialog
        val dialog = OkCancelDialog(this)
        // A fresh dialog per event, so two events in a row show two dialogs.
        dialogs.add(dialog)
        if (TextUtils.isEmpty(dialogEvent.title)) {
            // An empty title is written explicitly as an empty string, while the other empty
            // fields leave the dialog's own defaults in place.
            dialog.setTitle("")
        } else {
            dialog.setTitle(dialogEvent.title)
        }

        if (!TextUtils.isEmpty(dialogEvent.content)) {
            dialog.setContent(dialogEvent.content)
        }

        if (!TextUtils.isEmpty(dialogEvent.leftButtonText)) {
            dialog.setLeftBtnText(dialogEvent.leftButtonText)
        }

        // -1 means keep the dialog's default right-button colour.
        if (dialogEvent.colorId != -1) {
            dialog.setRightBtnColor(dialogEvent.colorId)
        }
        if (!TextUtils.isEmpty(dialogEvent.rightButtonText)) {
            dialog.setRightBtnText(dialogEvent.rightButtonText)
        }

        // 设置消失
        dialog.setCanceledOnTouchOutside(dialogEvent.cancelable)
        // Without a callback the buttons keep whatever behaviour OkCancelDialog gives them.
        dialogEvent.callback?.let {
            dialog.setCallback(it)
        }
        // Skipped when the activity is finishing or destroyed, so late events do not crash on a
        // dead window.
        dialog.showDialogIfActivityAlive(this)
    }

    open fun onPermissionEvent(permissionEvent: PermissionEvent) {
        // A null permission list does nothing. The !! follows the null check because the mutable
        // property cannot be smart-cast.
        if (permissionEvent.permissions != null) {
            permissionCheckModel.checkPermissions(
                this, permissionEvent.callback, permissionEvent.permissions!!
            )
        }
    }

    protected fun registerEventBus() {
        // The guard makes repeated calls harmless, since EventBus rejects registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    protected fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    ///////////////////////////////////////////////////////////////////////
    /////////////////////////////////ViewModel/LiveData///////////////////////////
    ///////////////////////////////////////////////////////////////////////

    fun <T> observeLiveData(livedata: LiveData<T>, call: (T) -> Unit) {
        // Uses this activity as lifecycle owner, so delivery pauses when stopped and the observer
        // is removed on destroy.
        livedata.observe(this, Observer { data -> call(data) })
    }

    /**
     * Call once per view model: each call adds another set of observers, so repeated calls would
     * show toasts twice.
     */
    fun <VM : HdBaseViewModel> observeViewModel(viewmodel: VM) {
        viewmodel.dialogLoading.observe(this, Observer { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                dismissLoading()
            }
        })
        viewmodel.toastMessage.observe(this, Observer { message ->
            showToast(message)
        })
        viewmodel.toastMessageRes.observe(this, Observer { message ->
            showToastRes(this, message)
        })
    }


    ///////////////////////////////////////////////////////////////////////
    ////////////////////////////////  进度条  ///////////////////////////////
    ///////////////////////////////////////////////////////////////////////

    fun showLoading() {
        // Finishing screens skip the show. Pending dismissals are left to onDestroy, which
        // dismisses regardless.
        if (isFinishing) {
            return
        }
        loadingDialog.showDialogIfActivityAlive(this)
    }

    fun dismissLoading() {
        if (isFinishing) {
            return
        }
        loadingDialog.dismissDialogSafely()
    }


    ///////////////////////////////////////////////////////////////////////
    ////////////////////////////////  可复用逻辑  ///////////////////////////////
    ///////////////////////////////////////////////////////////////////////

    /** 为true时，若app未完成初始化则发布AppInitDoneUseCase(false) */
    open fun isAppInitRequired(): Boolean {
        return true
    }

    /** 是否允许侧滑返回 */
    open fun isSwipeBackEnabled(): Boolean {
        return true
    }

    /** 是否展示全面屏 */
    open fun isFullScreenEnabled(): Boolean {
        return true
    }

    fun setResultString(resultCode: Int, string: String) {
        val intent = Intent()
        // Callers reading this result must use the "key.result" extra name.
        intent.putExtra("key.result", string)
        setResult(resultCode, intent)
    }

    fun getTipDialog(): DefaultTipDialog? {
        return tipDialog
    }

    fun setTipDialog(tipDialog: DefaultTipDialog?) {
        this.tipDialog = tipDialog
    }

    fun getOkCancelDialog(): OkCancelDialog? {
        return okCancelDialog
    }

    fun setOkCancelDialog(okCancelDialog: OkCancelDialog?) {
        this.okCancelDialog = okCancelDialog
    }

    fun getExtraTipDialog(): DefaultTipDialog? {
        return extraTipDialog
    }

    fun setNavigationBarColor(@ColorInt color: Int) {
        // 当 >= 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The navigation bar colour API exists from Android 5.0 (API 21), so older devices
            // keep the system colour.
            window.navigationBarColor = color
        }
    }

    fun setExtraTipDialog(extraTipDialog: DefaultTipDialog?) {
        this.extraTipDialog = extraTipDialog
    }

    /**
     * 绑定当前生命周期的ViewCallbackEmitter
     */
    protected val boundViewCallbackEmitter: ViewCallbackEmitter
        get() = viewCallbackEmitter.withLifecycle(lifecycle)

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when(keyCode){
            KeyEvent.KEYCODE_VOLUME_UP -> {
                // Volume keys always drive the music stream with the system volume UI and return
                // true, so neither the emitter nor super sees them.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI)
                return true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER , AudioManager.FLAG_SHOW_UI)
                return true
            }
            else -> {
                // Other keys are forwarded to the emitter and then still passed to super, so the
                // emitter's listeners cannot consume them.
                viewCallbackEmitter.dispatch(ViewCallbackEmitter.ViewCallback.ON_KEY_DOWN, KeyDownResult(keyCode, event))
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from the legacy startActivityForResult path are wrapped in the emitter's own
        // ActivityResult type, distinct from the AndroidX one used by the launcher.
        viewCallbackEmitter.dispatch(ViewCallbackEmitter.ViewCallback.ON_ACTIVITY_RESULT,
                                     com.solnero.androidrecorder.provider.eventbus.viewemitter.ActivityResult(requestCode, resultCode, data))
    }

    protected fun startActivityForResultWithCallback(
        input: Intent,
        resultCallback: (ActivityResult) -> Unit
    ) {
        // The callback is stored before launching so the result handler registered in onCreate can
        // find it.
        this.resultCallback = resultCallback
        activityResultLauncher.launch(input)
    }
}
