/*
 * Base for fragments that wires shared lifecycle plumbing. onCreate records the host activity,
 * observes its own lifecycle, rebuilds the disposable set and calls initData; onViewCreated then
 * calls initView and initRequest, and onDestroy disposes everything. Hidden and unhidden changes
 * are pushed through a ViewCallbackEmitter so that lifecycle-bound listeners hear them. EventBus
 * messages reach onEventReceived only after a subclass calls registerEventBus. The ActivityEvents
 * handlers turn dialog, toast and start-activity events into one reusable OkCancelDialog, toasts
 * or startActivity calls, and view creation, resume, pause and visibility are reported to
 * FragmentTrackHelper.
 */
package com.solnero.androidrecorder.module.base.fragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver

import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.function.msg.eventbus.SolneRoEvent
import com.solnero.androidrecorder.function.screen.ScreenAdaptation
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.provider.eventbus.events.ActivityEvents
import com.solnero.androidrecorder.provider.eventbus.events.DialogDismissEvent
import com.solnero.androidrecorder.provider.eventbus.events.DialogEvent
import com.solnero.androidrecorder.provider.eventbus.events.StartActivityEvent
import com.solnero.androidrecorder.provider.eventbus.events.ToastEvent
import com.solnero.androidrecorder.provider.eventbus.viewemitter.ViewCallbackEmitter
import com.solnero.androidrecorder.util.ext.isActivityAlive
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment(), ActivityEvents, LifecycleObserver {

    /**
     * Read at construction, so AppContext must already hold its context before any subclass is
     * instantiated.
     */
    protected val appContext: Context = AppContext.instance.getContext()

    protected val appResources: Resources = appContext.resources

    /**
     * Filled from getActivity() in onCreate; reads before onCreate return null.
     */
    private var activity: Context? = null
    protected val hostActivity: Context? get() = activity

    /**
     * Built on the first dialog or dismiss event through requireActivity(), so that first call
     * must happen while the fragment is attached; the same instance then serves every later event.
     */
    private val okCancelDialog: OkCancelDialog by lazy { OkCancelDialog(requireActivity()) }
    private val callbackEmitter = ViewCallbackEmitter()
    private val disposables = CompositeDisposable()

    protected val permissionCheckModel: PermissionCheckModel by lazy {
        PermissionCheckModel()
    }

    protected open fun onActivityCreatedInternal() {}

    /**
     * ScreenAdaptation runs here before the subclass hook, and again in onCreateView before the
     * view is inflated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ScreenAdaptation.adaptActivity(getActivity())
        onActivityCreatedInternal()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(this)
        activity = getActivity()
        // Subscriptions are rebuilt before initData, so disposables added there through
        // addDisposable join the fresh set.
        resetDisposables()
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ScreenAdaptation.adaptActivity(getActivity())
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        // clear() disposes every subscription but leaves the container usable, which
        // resetDisposables relies on if onCreate runs again.
        disposables.clear()
        super.onDestroy()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        // Emitter listeners are told before super.onHiddenChanged and the tracker run.
        if (hidden) {
            callbackEmitter.dispatch(ViewCallbackEmitter.ViewCallback.ON_HIDDEN, null)
        } else {
            callbackEmitter.dispatch(ViewCallbackEmitter.ViewCallback.ON_UNHIDDEN, null)
        }
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    /**
     * Delivered on the main thread, and only while registerEventBus has registered this fragment;
     * unregistering is left to the subclass through unregisterEventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: SolneRoEvent<*>) {
        onEventReceived(event)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initRequest, so request code can assume views are already bound.
        initView()
        initRequest()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    protected open fun onEventReceived(event: SolneRoEvent<*>) {}

    protected open fun initData() {}

    protected open fun initView() {}

    protected open fun initRequest() {}

    /**
     * 重置订阅
     */
    private fun resetDisposables() {
        disposables.clear()
        val createDisposables = createDisposables()
        // The returned CompositeDisposable is added as a single member, so clearing disposables
        // also disposes every child it holds.
        disposables.addAll(createDisposables)
    }

    protected val viewCallbackEmitter: ViewCallbackEmitter
        get() {
            val lifecycle = lifecycle
            // withLifecycle is called again on each read, binding the shared emitter to this
            // fragment's lifecycle.
            return callbackEmitter.withLifecycle(lifecycle)
        }

    protected val isActivityReady: Boolean
        get() {
            // A BaseActivity host is judged by its own isAlive(); any other host falls back to the
            // isActivityAlive extension, which is the only check isActivityValid uses.
            return if (getActivity() == null) false else {
                val act = getActivity()
                if (act is BaseActivity) {
                    act.isAlive()
                } else act.isActivityAlive()
            }
        }

    protected val isActivityValid: Boolean
        get() {
            return if (getActivity() == null) false else getActivity().isActivityAlive()
        }

    protected fun postEvent(event: SolneRoEvent<*>) {
        EventBus.getDefault().post(event)
    }

    protected fun registerEventBus() {
        // The guard keeps repeated calls from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    protected fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    protected open fun createDisposables(): CompositeDisposable {
        return CompositeDisposable()
    }

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * called when receiving a show dialog event. override this if you have
     * some extras business to do before showing a dialog.
     */
    override fun onDialogEvent(event: DialogEvent) {
        // One dialog instance is reused for every event, so any field that is not set, other than
        // the callback, keeps the previous event's value.
        val dialog = okCancelDialog
        // An empty title is written as an empty string, so unlike content and button texts the
        // title never carries over from the previous event.
        if (TextUtils.isEmpty(event.title)) {
            dialog.setTitle("")
        } else {
            dialog.setTitle(event.title)
        }
        if (!TextUtils.isEmpty(event.content)) {
            dialog.setContent(event.content)
        }
        if (!TextUtils.isEmpty(event.leftButtonText)) {
            dialog.setLeftBtnText(event.leftButtonText)
        }
        if (!TextUtils.isEmpty(event.rightButtonText)) {
            dialog.setRightBtnText(event.rightButtonText)
        }
        // A colorId of -1 means no color was given, and the right button keeps whatever color it
        // had before.
        if (event.colorId != -1) {
            dialog.setRightBtnColor(event.colorId)
        }
        dialog.setCanceledOnTouchOutside(event.cancelable)
        // The callback is set on every event, even when the event's callback is null.
        dialog.setCallback(event.callback)
        dialog.showDialogSafely()
    }

    /**
     * called when receiving a dismiss dialog event. override this if you want to
     * do some other business
     */
    override fun onDialogDismissEvent(dialogDismissEvent: DialogDismissEvent) {
        okCancelDialog.dismissDialogSafely()
    }

    /**
     * called when receiving a toast event. override this if you want to filter
     * toast messages.
     */
    override fun onToastEvent(event: ToastEvent) {
        // A nonzero resource id wins; with 0 the plain message goes through showFilteredText
        // instead.
        if (event.messageResId != 0) {
            ToastUtils.showTextResId(event.messageResId)
        } else {
            ToastUtils.showFilteredText(event.message)
        }
    }

    /**
     * called when receiving a start activity event.
     */
    override fun onStartActivityEvent(event: StartActivityEvent) {
        // On ActivityNotFoundException both the jump and the finish are skipped, and the host
        // activity stays open.
        if (event.finishCurrent) {
            try {
                // A supplied intent takes priority; otherwise an explicit intent is built, for
                // example intent null and class X gives Intent(context, X).
                val resultIntent = event.intent ?: Intent(context, event.startActivityClass)
                startActivity(resultIntent)
                getActivity()?.finish()
            } catch (ignored: ActivityNotFoundException) {
            }
        } else {
            // Flags are applied only in the new-task branch, whether the intent is supplied or
            // built; the last branch always builds from startActivityClass and uses neither
            // event.intent nor flags.
            if (event.isNewTask) {
                val intent = event.intent
                if (intent != null) {
                    startActivity(intent.addFlags(event.flags))
                } else {
                    startActivity(Intent(context, event.startActivityClass).addFlags(event.flags))
                }
            } else {
                startActivity(Intent(context, event.startActivityClass))
            }
        }
    }
}
