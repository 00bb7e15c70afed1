/*
 * Keeps one ongoing notification with a custom button layout in step with recording, camera and
 * drawing state, and turns button taps back into actions. init builds the views, binds one
 * broadcast PendingIntent per button, posts the notification under id 103 and starts listening on
 * the "RecorderCode" bus. statusObserver then changes button visibility on those same held views
 * and posts again. Taps come back as broadcasts with an int extra naming the button, and
 * ClickBroadcastReceiver turns that extra into activity launches or ToolsDispense calls, plus
 * click tracking. The views, the notification, the manager and spUtil are shared state set by
 * init, so init must run first: before it, notifies are skipped, startForeground posts a
 * notification without the custom layout, and dispose has no receiver to unregister.
 */
package com.solnero.androidhudunvideo.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.welbetec.framekt.util.PermissionUtils
import com.hd.rectificationlib.dialog.SpUtil
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.model.entity.RecordModelEntity
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.ui.MainActivity
import com.solnero.androidhudunvideo.util.NotificationUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

/**
 * The constructor is private and only NotificationToolHolder calls it, so every caller of
 * getInstance shares the same views, notification, observer and receiver.
 */
class NotificationTool private constructor() {

    companion object{
        // Broadcast action and extra values used by the notification buttons
        private const val NOTIFICATION_CLICK_ACTION = "com.solnero.androidhudunvideo.intent.action.NotificationClick"
        /**
         * Key of the int extra carried by every click intent. The receiver reads it with a default
         * of 0, and no button id uses 0.
         */
        private const val ButtonId = "ButtonId"
        /**
         * Each id below is both the extra value and the PendingIntent request code. PendingIntent
         * matching ignores extras, so the distinct request code is what keeps, for example, 102
         * (begin) and 103 (stop) as two PendingIntents. Without it, one PendingIntent would be
         * reused for both buttons.
         */
        private const val ButtonLogo = 101
        private const val ButtonRecordBegin = 102
        private const val ButtonRecordStop = 103
        private const val ButtonRecordStart = 104
        private const val ButtonRecordPause = 105
        private const val ButtonCameraOpen = 106
        private const val ButtonCameraClose = 107
        private const val ButtonBrushOpen = 108
        private const val ButtonBrushClose = 109
        private const val ButtonMain = 110
        private const val ButtonClose = 111

        /**
         * Read from the holder object, which creates its instance the first time it is accessed.
         * getInstance only returns this field.
         */
        private val instance: NotificationTool = NotificationTool.NotificationToolHolder.instance
        fun getInstance() = instance
    }

    /**
     * Null until init. Every notify in this class goes through a null check on it, so an update
     * before init changes the views but shows nothing.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * Inflated once and then kept, so each state change sets its own buttons on the views that
     * hold the earlier ones. The current notification was built with these views.
     */
    private var remoteViews: RemoteViews? = null
    /**
     * Last notification built. updateNotification and both refresh methods post it again without
     * rebuilding it, and startForeground builds one only while this is still null.
     */
    private var notification: Notification? = null
    /**
     * Set in init before the receiver is registered, so onReceive never reads it while it is still
     * uninitialized.
     */
    private lateinit var spUtil: SpUtil
    /**
     * Created with the singleton and registered only between init and dispose. Taps on the
     * notification reach no handler outside that window.
     */
    private val clickReceiver = ClickBroadcastReceiver()

    /**
     * Fetched once at construction. init adds statusObserver to this object and dispose removes it
     * from the same object, so both calls must use this field rather than a new lookup.
     */
    private val recorderObservable: Observable<Any> = LiveEventBus.get<Any>("RecorderCode")
    /**
     * Every branch starts from the views held, so any view not set in that branch keeps the state
     * an earlier event gave it. For example, after SHOW_CAMERA the record buttons still show the
     * state an earlier RECORDER_BEGIN_SUCCESS gave them. Click intents are bound again each time.
     */
    private val statusObserver = Observer<Any>{
        // Events not named in a branch fall through the when without touching the views or the
        // notification.
        when (it) {
            // Undoes the hint that a begin tap shows when permissions are missing. Only the hint
            // is set here, so every button keeps the state that earlier events gave it.
            LiveDataBusEntity.PERMISSION_STATUS_CHANGE -> {
                remoteViews = createRemoteViews(MyApplication.getContext())
                bindClickIntents(MyApplication.getContext())
                notification = buildNotification(MyApplication.getContext())
                remoteViews?.setViewVisibility(R.id.hint, View.GONE)
                // Every post in this class uses id 103, the id startForeground also uses. Each
                // call therefore replaces the one notification instead of adding a second one.
                notificationManager?.let { manager ->
                    val localNotification = notification
                    manager.notify(103, localNotification)
                    PushAutoTrackHelper.onNotify(manager, 103, localNotification)
                }
                // Posted on the same "RecorderCode" key that this observer listens on, so
                // statusObserver and any other observer of that key receive it.
                LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.RECORDER_CENCEL)
            }
            // Recording layout: begin, start and close are hidden, while stop and pause are shown.
            // Traced with the next branch, begin success followed by pause success leaves begin
            // and close hidden, stop still shown, pause hidden and start shown.
            LiveDataBusEntity.RECORDER_BEGIN_SUCCESS -> {
                remoteViews = createRemoteViews(MyApplication.getContext())
                bindClickIntents(MyApplication.getContext())
                notification = buildNotification(MyApplication.getContext())
                remoteViews?.setViewVisibility(R.id.notify_begin, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_stop, View.VISIBLE)
                remoteViews?.setViewVisibility(R.id.notify_pause, View.VISIBLE)
                remoteViews?.setViewVisibility(R.id.notify_start, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_close, View.GONE)
                notificationManager?.let { manager ->
                    val localNotification = notification
                    manager.notify(103, localNotification)
                    PushAutoTrackHelper.onNotify(manager, 103, localNotification)
                }
            }
            // Paused state: only pause and resume are set. Begin, stop and close keep the
            // recording state.
            LiveDataBusEntity.RECORDER_PAUSE_SUCCESS -> {
                remoteViews = createRemoteViews(MyApplication.getContext())
                bindClickIntents(MyApplication.getContext())
                notification = buildNotification(MyApplication.getContext())
                remoteViews?.setViewVisibility(R.id.notify_pause, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_start, View.VISIBLE)
                notificationManager?.let { manager ->
                    val localNotification = notification
                    manager.notify(103, localNotification)
                    PushAutoTrackHelper.onNotify(manager, 103, localNotification)
                }
            }
            // Resumed state: the same two views as the pause branch, in the opposite state, and
            // the others again keep theirs.
            LiveDataBusEntity.RECORDER_START_SUCCESS ->{
                remoteViews = createRemoteViews(MyApplication.getContext())
                bindClickIntents(MyApplication.getContext())
                notification = buildNotification(MyApplication.getContext())
                remoteViews?.setViewVisibility(R.id.notify_pause, View.VISIBLE)
                remoteViews?.setViewVisibility(R.id.notify_start, View.GONE)
                notificationManager?.let { manager ->
                    val localNotification = notification
                    manager.notify(103, localNotification)
                    PushAutoTrackHelper.onNotify(manager, 103, localNotification)
                }
            }
            // Idle layout after a stop. All five record views are set, so whatever pause or resume
            // left behind is overwritten. Begin and close are shown, and stop, pause and start are
            // hidden.
            LiveDataBusEntity.RECORDER_STOP_SUCCESS ->{
                remoteViews = createRemoteViews(MyApplication.getContext())
                bindClickIntents(MyApplication.getContext())
                notification = buildNotification(MyApplication.getContext())
                remoteViews?.setViewVisibility(R.id.notify_begin, View.VISIBLE)
                remoteViews?.setViewVisibility(R.id.notify_stop, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_pause, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_start, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_close, View.VISIBLE)
                notificationManager?.let { manager ->
                    val localNotification = notification
                    manager.notify(103, localNotification)
                    PushAutoTrackHelper.onNotify(manager, 103, localNotification)
                }
            }
            // Sets the same five views to the same values as RECORDER_STOP_SUCCESS, so an
            // accidental stop and a requested stop end with identical buttons.
            LiveDataBusEntity.RECORDER_STOP_ACCIDENT ->{
                remoteViews = createRemoteViews(MyApplication.getContext())
                bindClickIntents(MyApplication.getContext())
                notification = buildNotification(MyApplication.getContext())
                remoteViews?.setViewVisibility(R.id.notify_begin, View.VISIBLE)
                remoteViews?.setViewVisibility(R.id.notify_stop, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_pause, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_start, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_close, View.VISIBLE)
                notificationManager?.let { manager ->
                    val localNotification = notification
                    manager.notify(103, localNotification)
                    PushAutoTrackHelper.onNotify(manager, 103, localNotification)
                }
            }
            // The camera and brush branches toggle only their own pair of buttons. Every recording
            // button keeps its state.
            LiveDataBusEntity.SHOW_CAMERA ->{
                remoteViews = createRemoteViews(MyApplication.getContext())
                bindClickIntents(MyApplication.getContext())
                notification = buildNotification(MyApplication.getContext())
                remoteViews?.setViewVisibility(R.id.notify_camera_open, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_camera_close, View.VISIBLE)
                notificationManager?.let { manager ->
                    val localNotification = notification
                    manager.notify(103, localNotification)
                    PushAutoTrackHelper.onNotify(manager, 103, localNotification)
                }
            }
            LiveDataBusEntity.CLOSE_CAMERA ->{
                remoteViews = createRemoteViews(MyApplication.getContext())
                bindClickIntents(MyApplication.getContext())
                notification = buildNotification(MyApplication.getContext())
                remoteViews?.setViewVisibility(R.id.notify_camera_open, View.VISIBLE)
                remoteViews?.setViewVisibility(R.id.notify_camera_close, View.GONE)
                notificationManager?.let { manager ->
                    val localNotification = notification
                    manager.notify(103, localNotification)
                    PushAutoTrackHelper.onNotify(manager, 103, localNotification)
                }
            }
            LiveDataBusEntity.SHOW_DRAWING ->{
                remoteViews = createRemoteViews(MyApplication.getContext())
                bindClickIntents(MyApplication.getContext())
                notification = buildNotification(MyApplication.getContext())
                remoteViews?.setViewVisibility(R.id.notify_brush_open, View.GONE)
                remoteViews?.setViewVisibility(R.id.notify_brush_close, View.VISIBLE)
                notificationManager?.let { manager ->
                    val localNotification = notification
                    manager.notify(103, localNotification)
                    PushAutoTrackHelper.onNotify(manager, 103, localNotification)
                }
            }
            LiveDataBusEntity.CLOSE_DRAWING ->{
                remoteViews = createRemoteViews(MyApplication.getContext())
                bindClickIntents(MyApplication.getContext())
                notification = buildNotification(MyApplication.getContext())
                remoteViews?.setViewVisibility(R.id.notify_brush_open, View.VISIBLE)
                remoteViews?.setViewVisibility(R.id.notify_brush_close, View.GONE)
                notificationManager?.let { manager ->
                    val localNotification = notification
                    manager.notify(103, localNotification)
                    PushAutoTrackHelper.onNotify(manager, 103, localNotification)
                }
            }
        }
    }

    private object NotificationToolHolder {
        val instance = NotificationTool()
    }

    /**
     * The order matters here. spUtil is set before the receiver can fire, the manager is fetched
     * before the first post, and the views exist before bindClickIntents, which does nothing while
     * remoteViews is null. The first post shows the layout's default visibility, because no bus
     * event has set anything yet.
     */
    fun init(context: Context) {
        context.toString()
        spUtil = SpUtil.of(context)
        // observeForever has no lifecycle owner, so the observer keeps receiving events until
        // dispose removes it.
        recorderObservable.observeForever(statusObserver)
        val filter = IntentFilter()
        filter.addAction(NOTIFICATION_CLICK_ACTION)
        // Registered on the application context, which dispose also uses to unregister.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, while this class's
        // PendingIntents are sent under this app's identity and still arrive.
        MyApplication.getContext().registerReceiver(
            clickReceiver,
            filter,
            Context.RECEIVER_NOT_EXPORTED
        )
        // Until this assignment runs, every notificationManager?.let in the observer is skipped.
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // On a first call remoteViews is null, so this inflates a fresh layout. A second init
        // would instead reuse the held views with the state set on them so far.
        remoteViews = createRemoteViews(context)
        bindClickIntents(context)
        notification = buildNotification(context)
        notificationManager?.let { manager ->
            val localNotification = notification
            manager.notify(103, localNotification)
            PushAutoTrackHelper.onNotify(manager, 103, localNotification)
        }
    }

    /**
     * Does something only on API 26 and up; below that the call returns without touching the
     * service. If init has not run, remoteViews is null and the notification built here has no
     * custom layout. Because it uses id 103, later notify calls update this same foreground
     * notification.
     */
    fun startForeground(service: Service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notification == null) {
                notification = buildNotification(MyApplication.getContext())
            }
            service.startForeground(103, notification)
        }
    }

    /**
     * Picks a permission set from the saved record settings and the SDK level, then asks
     * PermissionUtils about it. For example, on API 28 with microphone equal to 1, the check
     * covers three permissions and leaves out RECORD_AUDIO. On API 30 microphone is not read at
     * all, and microphoneTen equal to 3 drops RECORD_AUDIO instead.
     */
    private fun checkPermissions(context: Context?): Boolean {
        val recordModelEntity: RecordModelEntity = GetLocalParam.recordModelEntity
        var permission = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { // Android 10.0
            if (recordModelEntity.microphone == 1) {
                permission = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            }
        } else {
            if (recordModelEntity.microphoneTen == 3) {
                permission = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            }
        }
        // The result decides the begin branch in the receiver: true starts recording, and false
        // shows the hint and keeps the status bar open.
        return PermissionUtils.hasPermissions(context, permission)
    }

    /**
     * Posts the last built notification again as it is, without rebuilding it or rebinding clicks.
     * Does nothing before init, while the notification or the manager is still null.
     */
    fun updateNotification() {
        notification?.let { localNotification ->
            notificationManager?.let { manager ->
                manager.notify(103, localNotification)
                PushAutoTrackHelper.onNotify(manager, 103, localNotification)
            }
        }
    }

    /**
     * Each call makes a new Notification around the current remoteViews, stamped with the build
     * time. Ongoing keeps the user from swiping it away, and only-alert-once keeps the many posts
     * under id 103 from sounding again. It names the "NotificationRecording" channel, which must
     * exist on API 26 and up for the post to show. The content intent is null, so tapping the body
     * sends nothing; only the bound buttons fire intents.
     */
    private fun buildNotification(context: Context): Notification {
        val notification = NotificationCompat.Builder(context, "NotificationRecording")
            .setSmallIcon(R.drawable.solnero_rs_logo)
            .setWhen(System.currentTimeMillis())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setCustomContentView(remoteViews)
            .setContentIntent(null)
            .build()
        return notification
    }

    /**
     * The first call returns a new view tree with layout defaults and no click handlers; later
     * calls return the views held, with the state set on them so far.
     */
    private fun createRemoteViews(context: Context): RemoteViews {
        return remoteViews ?: RemoteViews(context.packageName, R.layout.notification_tool_layout)
    }

    /**
     * Sets one click PendingIntent per button on remoteViews. Each is a broadcast of
     * NOTIFICATION_CLICK_ACTION carrying that button's id, and the receiver reads the id back.
     * Does nothing while remoteViews is null. With FLAG_IMMUTABLE and no update flag, a matching
     * PendingIntent the system already holds is returned unchanged. Each request code here always
     * pairs with the same extra, so a reused PendingIntent still carries the right id.
     */
    private fun bindClickIntents(context: Context) {
        // logo
        remoteViews?.let { views ->
            val imageIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, ButtonLogo)
            // The hook calls take the same arguments as the getBroadcast call between them. A
            // changed request code, intent or flag has to be changed in all three places for
            // tracking to describe the real PendingIntent.
            PushAutoTrackHelper.hookIntentGetBroadcast(context, ButtonLogo, imageIntent, PendingIntent.FLAG_IMMUTABLE)
            val imagePIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ ButtonLogo,
                /* intent = */ imageIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(imagePIntent, context, ButtonLogo, imageIntent, PendingIntent.FLAG_IMMUTABLE)
            // notify_image_app here and notify_app further down both lead to MainActivity in the
            // receiver. They use separate ids, so their clicks are tracked under different names.
            views.setOnClickPendingIntent(R.id.notify_image_app, imagePIntent)
        }

        // 开始录制
        remoteViews?.let { views ->
            val beginIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, ButtonRecordBegin)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, ButtonRecordBegin, beginIntent, PendingIntent.FLAG_IMMUTABLE)
            val beginPendingIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ ButtonRecordBegin,
                /* intent = */ beginIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(beginPendingIntent, context, ButtonRecordBegin, beginIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_begin, beginPendingIntent)
        }

        // 继续录制
        remoteViews?.let { views ->
            val startIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, ButtonRecordStart)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, ButtonRecordStart, startIntent, PendingIntent.FLAG_IMMUTABLE)
            val startPendingIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ ButtonRecordStart,
                /* intent = */ startIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(startPendingIntent, context, ButtonRecordStart, startIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_start, startPendingIntent)
        }

        // 暂停录制
        remoteViews?.let { views ->
            val pauseIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, ButtonRecordPause)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, ButtonRecordPause, pauseIntent, PendingIntent.FLAG_IMMUTABLE)
            val pausePendingIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ ButtonRecordPause,
                /* intent = */ pauseIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pausePendingIntent, context, ButtonRecordPause, pauseIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_pause, pausePendingIntent)
        }

        // 停止录制
        remoteViews?.let { views ->
            val stopIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, ButtonRecordStop)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, ButtonRecordStop, stopIntent, PendingIntent.FLAG_IMMUTABLE)
            val stopPendingIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ ButtonRecordStop,
                /* intent = */ stopIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(stopPendingIntent, context, ButtonRecordStop, stopIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_stop, stopPendingIntent)
        }

        // 打开摄像头
        remoteViews?.let { views ->
            val cameraOpenIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, ButtonCameraOpen)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, ButtonCameraOpen, cameraOpenIntent, PendingIntent.FLAG_IMMUTABLE)
            val cameraOpenPendingIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ ButtonCameraOpen,
                /* intent = */ cameraOpenIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(cameraOpenPendingIntent, context, ButtonCameraOpen, cameraOpenIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_camera_open, cameraOpenPendingIntent)
        }

        // 关闭摄像头
        remoteViews?.let { views ->
            val cameraCloseIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, ButtonCameraClose)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, ButtonCameraClose, cameraCloseIntent, PendingIntent.FLAG_IMMUTABLE)
            val cameraClosePendingIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ ButtonCameraClose,
                /* intent = */ cameraCloseIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(cameraClosePendingIntent, context, ButtonCameraClose, cameraCloseIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_camera_close, cameraClosePendingIntent)
        }

        // 打开画笔
        remoteViews?.let { views ->
            val brushOpenIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, ButtonBrushOpen)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, ButtonBrushOpen, brushOpenIntent, PendingIntent.FLAG_IMMUTABLE)
            val brushOpenPendingIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ ButtonBrushOpen,
                /* intent = */ brushOpenIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(brushOpenPendingIntent, context, ButtonBrushOpen, brushOpenIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_brush_open, brushOpenPendingIntent)
        }

        // 关闭画笔
        remoteViews?.let { views ->
            val brushCloseIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, ButtonBrushClose)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, ButtonBrushClose, brushCloseIntent, PendingIntent.FLAG_IMMUTABLE)
            val brushClosePendingIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ ButtonBrushClose,
                /* intent = */ brushCloseIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(brushClosePendingIntent, context, ButtonBrushClose, brushCloseIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_brush_close, brushClosePendingIntent)
        }

        // 主页
        remoteViews?.let { views ->
            val appIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, ButtonMain)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, ButtonMain, appIntent, PendingIntent.FLAG_IMMUTABLE)
            val appPendingIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ ButtonMain,
                /* intent = */ appIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(appPendingIntent, context, ButtonMain, appIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_app, appPendingIntent)
        }

        // 退出
        remoteViews?.let { views ->
            val closeIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, ButtonClose)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, ButtonClose, closeIntent, PendingIntent.FLAG_IMMUTABLE)
            val closePendingIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ ButtonClose,
                /* intent = */ closeIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(closePendingIntent, context, ButtonClose, closeIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_close, closePendingIntent)
        }
    }

    /**
     * Binds every button to the same PendingIntent. All buttons use request code 16 and the same
     * action, and extras do not count for matching, so each getBroadcast after the first returns
     * the PendingIntent the first one made. A tap then sends ButtonId 16, which no branch of the
     * receiver handles. Once the user has agreed, the tap only collapses the status bar.
     */
    private fun bindFallbackClickIntents(context: Context) {
        val fallbackId = 16
        remoteViews?.let { views ->
            val imageIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, fallbackId)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, fallbackId, imageIntent, PendingIntent.FLAG_IMMUTABLE)
            val imagePIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ fallbackId,
                /* intent = */ imageIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(imagePIntent, context, fallbackId, imageIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_image_app, imagePIntent)
        }

        remoteViews?.let { views ->
            val beginIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, fallbackId)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, fallbackId, beginIntent, PendingIntent.FLAG_IMMUTABLE)
            val beginPendingIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ fallbackId,
                /* intent = */ beginIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(beginPendingIntent, context, fallbackId, beginIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_begin, beginPendingIntent)
        }

        remoteViews?.let { views ->
            val startIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, fallbackId)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, fallbackId, startIntent, PendingIntent.FLAG_IMMUTABLE)
            val startPendingIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ fallbackId,
                /* intent = */ startIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(startPendingIntent, context, fallbackId, startIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_start, startPendingIntent)
        }

        remoteViews?.let { views ->
            val pauseIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, fallbackId)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, fallbackId, pauseIntent, PendingIntent.FLAG_IMMUTABLE)
            val pausePendingIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ fallbackId,
                /* intent = */ pauseIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pausePendingIntent, context, fallbackId, pauseIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_pause, pausePendingIntent)
        }

        remoteViews?.let { views ->
            val stopIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, fallbackId)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, fallbackId, stopIntent, PendingIntent.FLAG_IMMUTABLE)
            val stopPendingIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ fallbackId,
                /* intent = */ stopIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(stopPendingIntent, context, fallbackId, stopIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_stop, stopPendingIntent)
        }

        remoteViews?.let { views ->
            val cameraOpenIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, fallbackId)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, fallbackId, cameraOpenIntent, PendingIntent.FLAG_IMMUTABLE)
            val cameraOpenPendingIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ fallbackId,
                /* intent = */ cameraOpenIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(cameraOpenPendingIntent, context, fallbackId, cameraOpenIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_camera_open, cameraOpenPendingIntent)
        }

        remoteViews?.let { views ->
            val cameraCloseIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, fallbackId)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, fallbackId, cameraCloseIntent, PendingIntent.FLAG_IMMUTABLE)
            val cameraClosePendingIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ fallbackId,
                /* intent = */ cameraCloseIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(cameraClosePendingIntent, context, fallbackId, cameraCloseIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_camera_close, cameraClosePendingIntent)
        }

        remoteViews?.let { views ->
            val brushOpenIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, fallbackId)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, fallbackId, brushOpenIntent, PendingIntent.FLAG_IMMUTABLE)
            val brushOpenPendingIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ fallbackId,
                /* intent = */ brushOpenIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(brushOpenPendingIntent, context, fallbackId, brushOpenIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_brush_open, brushOpenPendingIntent)
        }

        remoteViews?.let { views ->
            val brushCloseIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, fallbackId)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, fallbackId, brushCloseIntent, PendingIntent.FLAG_IMMUTABLE)
            val brushClosePendingIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ fallbackId,
                /* intent = */ brushCloseIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(brushClosePendingIntent, context, fallbackId, brushCloseIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_brush_close, brushClosePendingIntent)
        }

        remoteViews?.let { views ->
            val appIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, fallbackId)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, fallbackId, appIntent, PendingIntent.FLAG_IMMUTABLE)
            val appPendingIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ fallbackId,
                /* intent = */ appIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(appPendingIntent, context, fallbackId, appIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_app, appPendingIntent)
        }

        remoteViews?.let { views ->
            val closeIntent = Intent(NOTIFICATION_CLICK_ACTION).putExtra(ButtonId, fallbackId)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, fallbackId, closeIntent, PendingIntent.FLAG_IMMUTABLE)
            val closePendingIntent = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ fallbackId,
                /* intent = */ closeIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(closePendingIntent, context, fallbackId, closeIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.notify_close, closePendingIntent)
        }
    }

    /**
     * Binds the per-button intents again on the held views and posts the existing notification
     * without rebuilding it. Because the bindings set last are the ones applied, this replaces the
     * id 16 intents left by refreshFallbackNotification.
     */
    fun refreshNotification(context: Context) {
        bindClickIntents(context)
        notification?.let { localNotification ->
            notificationManager?.let { manager ->
                manager.notify(103, localNotification)
                PushAutoTrackHelper.onNotify(manager, 103, localNotification)
            }
        }
    }

    /**
     * Like refreshNotification, but binds the id 16 intents instead. They stay in force until the
     * next bindClickIntents call, and any statusObserver event makes that call and restores the
     * normal buttons.
     */
    fun refreshFallbackNotification(context: Context) {
        bindFallbackClickIntents(context)
        notification?.let { localNotification ->
            notificationManager?.let { manager ->
                manager.notify(103, localNotification)
                PushAutoTrackHelper.onNotify(manager, 103, localNotification)
            }
        }
    }

    /**
     * Expects init to have run, because unregistering a receiver that is not registered throws
     * IllegalArgumentException. After this, taps reach no receiver, bus events no longer update
     * the views, and the notification posted under 103 is removed.
     */
    fun dispose() {
        MyApplication.getContext().unregisterReceiver(clickReceiver)
        recorderObservable.removeObserver(statusObserver)
        notificationManager?.cancel(103)
    }

    /**
     * An inner class, so its handlers can read spUtil and replace remoteViews and notification on
     * the singleton.
     */
    inner class ClickBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // Until the user has agreed, every tap stops here, before the action check, and the
            // status bar is left as it is.
            if (!spUtil.isAgreed()) {
                return
            }
            if (intent!!.action.equals(NOTIFICATION_CLICK_ACTION)) {
                // A missing extra gives 0, and the fallback intents give 16. Neither value has a
                // branch below, so such taps reach only the collapse at the end.
                val buttonId = intent.getIntExtra(ButtonId, 0)
                when (buttonId) {
                    // Builds an activity PendingIntent and sends it at once. The ButtonMain branch
                    // builds an equal intent with the same request code 0 and flag, so both
                    // branches get one matching PendingIntent for MainActivity.
                    ButtonLogo -> {//logo
                        val appIntent = Intent(context, MainActivity::class.java)
                        PushAutoTrackHelper.hookIntentGetActivity(context, 0, appIntent, PendingIntent.FLAG_IMMUTABLE)
                        val mainPendingIntent = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_IMMUTABLE)
                        PushAutoTrackHelper.hookPendingIntentGetActivity(mainPendingIntent, context, 0, appIntent, PendingIntent.FLAG_IMMUTABLE)
                        mainPendingIntent.send()
                        SCConfig.trackClick(hd_title = "通知栏", hd_name = "logo")
                    }
                    ButtonRecordBegin -> {
                        // This branch changes no views itself. The record buttons change only when
                        // statusObserver receives an event such as RECORDER_BEGIN_SUCCESS.
                        if (checkPermissions(context)) {
                            ToolsDispense.startRecording(context!!, true)
                            SCConfig.trackClick(hd_title = "通知栏", hd_name = "开始录制")
                        } else {
                            // With permissions missing, the notification is redrawn with the hint
                            // shown.
                            remoteViews = createRemoteViews(MyApplication.getContext())
                            bindClickIntents(MyApplication.getContext())
                            notification = buildNotification(MyApplication.getContext())
                            remoteViews?.setViewVisibility(R.id.hint, View.VISIBLE)
                            notificationManager?.let { manager ->
                                val localNotification = notification
                                manager.notify(103, localNotification)
                                PushAutoTrackHelper.onNotify(manager, 103, localNotification)
                            }
                            // Returns before the collapse at the end of onReceive, so the status
                            // bar stays open with the hint visible.
                            return
                        }
                    }
                    // Pause, stop and resume only call ToolsDispense and track the click. The
                    // matching button swap waits for the corresponding success event on the bus.
                    ButtonRecordPause -> {
                        ToolsDispense.pauseRecording(context!!)
                        SCConfig.trackClick(hd_title = "通知栏", hd_name = "暂停录制")
                    }
                    ButtonRecordStop -> {
                        ToolsDispense.stopRecording(context!!)
                        SCConfig.trackClick(hd_title = "通知栏", hd_name = "停止录制")
                    }
                    // ButtonRecordStart calls resumeRecording and is bound to notify_start, the
                    // view that the observer shows while recording is paused.
                    ButtonRecordStart -> {
                        ToolsDispense.resumeRecording(context!!)
                        SCConfig.trackClick(hd_title = "通知栏", hd_name = "继续录制")
                    }
                    ButtonMain -> {//主页
                        val appIntent = Intent(context, MainActivity::class.java)
                        PushAutoTrackHelper.hookIntentGetActivity(context, 0, appIntent, PendingIntent.FLAG_IMMUTABLE)
                        val mainPendingIntent = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_IMMUTABLE)
                        PushAutoTrackHelper.hookPendingIntentGetActivity(mainPendingIntent, context, 0, appIntent, PendingIntent.FLAG_IMMUTABLE)
                        mainPendingIntent.send()
                        SCConfig.trackClick(hd_title = "通知栏", hd_name = "主页")
                    }
                    // The click is tracked before exitApp is called, so the tracking call happens
                    // even if the exit ends the process.
                    ButtonClose -> {//退出
                        SCConfig.trackClick(hd_title = "通知栏", hd_name = "退出")
                        ToolsDispense.exitApp(context!!)
                    }
                    // Like the record buttons, the camera and brush branches only call
                    // ToolsDispense. The open and close views swap only when SHOW_CAMERA,
                    // CLOSE_CAMERA, SHOW_DRAWING or CLOSE_DRAWING arrives. ButtonBrushOpen calls
                    // startTool.
                    ButtonCameraOpen -> {
                        ToolsDispense.startCamera(context!!, true)
                        SCConfig.trackClick(hd_title = "通知栏", hd_name = "打开摄像头")
                    }
                    ButtonCameraClose -> {
                        ToolsDispense.closeCamera()
                        SCConfig.trackClick(hd_title = "通知栏", hd_name = "关闭摄像头")
                    }
                    ButtonBrushOpen -> {
                        ToolsDispense.startTool(context!!)
                        SCConfig.trackClick(hd_title = "通知栏", hd_name = "工具")
                    }
                    ButtonBrushClose -> {
                        ToolsDispense.closeDrawing()
                        SCConfig.trackClick(hd_title = "通知栏", hd_name = "关闭画笔")
                    }
                    else -> {
                    }
                }
                // Reached after every branch except the begin branch with missing permissions,
                // including ids that match no branch. context is asserted non-null here even for
                // branches that did not use it.
                NotificationUtil.collapseStatusBar(context!!)
            }
        }
    }
}
