/*
 * Gathers stateless helpers for the app: window layout params for overlay views, a popup, screen
 * metrics, an MD5 hex digest, a shake animator, package and service checks, and bookkeeping of
 * per-name unclicked counts for pictures and videos. The count helpers all follow one order: read
 * the map from GetLocalParam, change or prune it, assign it back, then call refresh. The prune
 * helpers keep only names present in a given list, while the set and remove helpers touch a single
 * name. The screen-size helpers feed createCenterLayoutParams.
 */
package com.solnero.androidhudunvideo.util

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.entity.Picture
import com.solnero.androidhudunvideo.model.entity.Video
import com.solnero.androidhudunvideo.ui.WebActivity

import java.math.BigInteger
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

object ProjectUtil {

    /**
     * 自定义的视图的布局样式
     */
    fun createBottomLayoutParams(context: Context): WindowManager.LayoutParams {
        //Android 8.0及以上须使用TYPE_APPLICATION_OVERLAY
        val width = WindowManager.LayoutParams.WRAP_CONTENT
        val height = WindowManager.LayoutParams.WRAP_CONTENT
        val layoutType: Int
        // API 26 and up take TYPE_APPLICATION_OVERLAY, while older releases get TYPE_SYSTEM_ERROR,
        // so the window is a system-level overlay in both cases.
        layoutType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else
            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR

        val pixelFormat = PixelFormat.RGBA_8888
        // Only FLAG_NOT_TOUCHABLE is set, so touches pass through this window to whatever lies
        // beneath it.
        val layoutFlags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE//视图不接收触摸事件
        // 设置垂直屏幕出现的位置
        val verticalPercent = 0.35f
        //设置布局属性
        val params = WindowManager.LayoutParams()
        params.type = layoutType
        params.format = pixelFormat
        params.flags = layoutFlags
        params.gravity = Gravity.BOTTOM
        // verticalMargin is a fraction of the screen height: with BOTTOM gravity, 0.35 lifts the
        // view so its bottom sits 35% of the way up, e.g. 700 px on a 2000 px tall screen.
        params.verticalMargin = verticalPercent
        params.width = width
        params.height = height
        return params
    }

    fun createPopupWindow(context: Context): PopupWindow {
        val inflater = LayoutInflater.from(context)
        // Inflating with a null root drops any layout params on the root of pop_item, so the popup
        // size comes only from the two dimensions below.
        val view = inflater.inflate(R.layout.pop_item, null)

        // getDimensionPixelOffset converts each dimension to pixels and truncates to an int; the
        // popup is returned unshown and with default focus and touch settings.
        return PopupWindow(view,context.resources.getDimensionPixelOffset(R.dimen.dp233),context.resources.getDimensionPixelOffset(R.dimen.dp41))
    }

    /**
     * Starts WebActivity with three extras: a service flag, the title string, and a URL made of
     * the configured base URL plus a fixed path that carries this app's package id as a query.
     */
    fun openContactService(activity: Activity) {//打开客服web页
        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra("service", true)
        intent.putExtra("web_title", activity.getString(R.string.contact_service))
        intent.putExtra("url", AppConfig.getBaseUrl() + "/tools/qiyukf/?package_id=com.solnero.androidhudunvideo")
        activity.startActivity(intent)
    }

    /**
     * BigInteger.toString(16) drops leading zero nibbles, so a digest starting with byte 0x0a
     * comes out as 31 characters; each recursive call adds one leading zero until the length is
     * 32. Callers pass at most 32 characters.
     */
    fun padMd5(md5: String): String {
        return if (md5.length != 32) {
            padMd5("0$md5")
        } else md5
    }

    fun md5(str: String): String {
        try {
            // Create MD5 Hash
            val digest = MessageDigest
                    .getInstance("MD5")
            // Kotlin's toByteArray encodes as UTF-8, so the same text gives the same hash
            // regardless of the device's default charset.
            digest.update(str.toByteArray())

            // Create Hex String
            val md5 = BigInteger(1, digest.digest()).toString(16)
            return padMd5(md5)

        } catch (e: Exception) {
            // Any failure, such as MD5 being unavailable, is rethrown unchecked with the original
            // cause attached.
            throw RuntimeException("MD5加密错误:" + e.message, e)
        }

    }


    fun getScreenHeight(context: Context): Int {
        //无虚拟按钮 不预留空间高度
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // getMetrics reports the app's usable display area, which excludes system decorations such
        // as a navigation bar.
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }

    fun getRealScreenHeight(context: Context): Int {
        //有虚拟按钮 预留空间高度
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        // getRealMetrics covers the full physical display, so on a device with on-screen buttons
        // this exceeds getScreenHeight; the width pair below differs in the same way.
        wm.defaultDisplay.getRealMetrics(outMetrics)
        return outMetrics.heightPixels
    }

    fun getScreenWidth(context: Context): Int {
        //无虚拟按钮 不预留空间宽度
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    fun getRealScreenWidth(context: Context): Int {//有虚拟按钮 预留空间宽度
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    fun createShakeAnimator(view: View, scaleSmall: Float, scaleLarge: Float, shakeDegrees: Float, duration: Long): ObjectAnimator {
        // Scale runs from 1 to scaleSmall at a quarter of the way, reaches scaleLarge and holds it
        // from half to three quarters, then returns to 1. Rotation swings to -shakeDegrees and
        // +shakeDegrees at each fifth and ends at 0, so the view comes back to rest. The animator
        // is returned unstarted.
        val x = 1.0f
        val y = 1.0f
        // X轴的放大和缩小
        val scaleXValuesHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, x), Keyframe.ofFloat(.25f, scaleSmall), Keyframe.ofFloat(.5f, scaleLarge), Keyframe.ofFloat(.75f, scaleLarge), Keyframe.ofFloat(1f, x))
        // Y轴的放大和缩小
        val scaleYValuesHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f, y), Keyframe.ofFloat(.25f, scaleSmall), Keyframe.ofFloat(.5f, scaleLarge), Keyframe.ofFloat(.75f, scaleLarge), Keyframe.ofFloat(1f, y))
        // 角度
        val ao = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0.0f, 0f), Keyframe.ofFloat(.2f, -shakeDegrees), Keyframe.ofFloat(.4f, shakeDegrees),
                Keyframe.ofFloat(.6f, -shakeDegrees), Keyframe.ofFloat(.8f, shakeDegrees), Keyframe.ofFloat(1f, 0f))
        val animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXValuesHolder, scaleYValuesHolder, ao)
        animator.duration = duration

        return animator
    }

    /**
     * 判断支付宝客户端是否已安装
     *
     * @param context
     * @return 支付宝客户端是否已安装
     */
    fun isAlipayInstalled(context: Context): Boolean {
        val packageManager = context.packageManager
        try {
            // getPackageInfo throws NameNotFoundException when the fixed package is absent, and
            // that is caught and turned into false; GET_GIDS only adds group ids to the returned
            // info.
            return packageManager.getPackageInfo("com.eg.android.AlipayGphone", PackageManager.GET_GIDS) != null
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return false
    }


    fun isServiceRunning(context: Context, className: String?): Boolean {
        // Null or empty names return false before any system call.
        if ("" == className || className == null) {
            return false
        }
        var isRunning = false

        val activityManager = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the first 150 running services are scanned. The loop does not stop at a match, so
        // the result is true if any entry's class name equals className exactly, fully qualified.
        val servicesList = activityManager
                .getRunningServices(150)
        val l = servicesList.iterator()
        while (l.hasNext()) {
            val si = l.next()
            if (si.service.className == className) {
                isRunning = true
            }
        }
        return isRunning

    }

    /**
     * Same check as isAlipayInstalled, made against a different fixed package name.
     */
    fun isWeChatInstalled(context: Context): Boolean {
        val packageManager = context.packageManager//获取packagemanager
        try {
            return packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_GIDS) != null
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return false
    }

    fun createCenterLayoutParams(context: Context): WindowManager.LayoutParams {
        //Android 8.0及以上须使用TYPE_APPLICATION_OVERLAY
        val width = WindowManager.LayoutParams.FILL_PARENT
        val height = WindowManager.LayoutParams.FILL_PARENT
        val layoutType: Int
        layoutType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else
            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR

        val pixelFormat = PixelFormat.RGBA_8888
        // FLAG_LAYOUT_IN_SCREEN lets the window lay out across the whole screen;
        // FLAG_NOT_FOCUSABLE keeps key input with other windows while touches still reach this
        // view.
        val layoutFlags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE//视图不会获取焦点，同时接收点击事件
        // 设置垂直屏幕出现的位置
        val horizontalPercent = ProjectUtil.getScreenWidth(context).toFloat()
        val verticalPercent = (ProjectUtil.getScreenHeight(context) / 2).toFloat()
        //设置布局属性
        val params = WindowManager.LayoutParams()
        params.type = layoutType
        params.format = pixelFormat
        params.flags = layoutFlags
        params.gravity = Gravity.CENTER
        params.x = horizontalPercent.toInt()
        params.y = verticalPercent.toInt()
        params.width = width
        params.height = height
        return params
    }

    /**
     * Prunes stored counts to the given list: with stored {a=2, b=1} and pictures named a and c,
     * the result is {a=2}. Names that are not stored are never added.
     */
    fun keepPictureCounts(context: Context, datas: ArrayList<Picture>) {
        val unclickVideos = GetLocalParam.unclickPictrues
        val map = HashMap<String, Int>()

        for (i in datas) {
            if (unclickVideos.containsKey(i.name)) {
                // The ?: continue skips a name whose stored value is null.
                map.put(i.name, unclickVideos[i.name] ?: continue)
            }
        }

        // The new map replaces the stored one wholesale, so counts for dropped names are gone.
        GetLocalParam.unclickPictrues = map

        refresh(context)
    }

    fun keepVideoCounts(context: Context, datas: ArrayList<Video>) {
        val unclickVideos = GetLocalParam.unclickVideos
        val map = HashMap<String, Int>()

        for (i in datas) {
            if (unclickVideos.containsKey(i.name)) {
                // Video names may be null; such entries are skipped, and so are null stored
                // values.
                map.put(i.name ?:continue, unclickVideos[i.name]?: continue)
            }
        }

        GetLocalParam.unclickVideos = map

        refresh(context)
    }


    fun formatTimestamp(timer: Long): String {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
        // format(Object) treats the Long as epoch milliseconds and renders 14 digits, year through
        // second, in the default time zone.
        val formatter = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        return formatter.format(timer)

    }

    /**
     * Adds or overwrites the count for name, defaulting to 0. The map is changed in place, then
     * assigned back through the property setter before refresh.
     */
    fun setPictureCount(context: Context, name: String, num: Int = 0) {
        val unclickVideos = GetLocalParam.unclickPictrues

        unclickVideos.put(name, num)

        GetLocalParam.unclickPictrues = unclickVideos

        refresh(context)
    }

    fun removePictureCount(context: Context, name: String) {
        var unclickVideos = GetLocalParam.unclickPictrues

        // A name that is not stored leaves the map untouched and skips both the write-back and
        // refresh.
        if (unclickVideos.containsKey(name)) {
            unclickVideos.remove(name)
            GetLocalParam.unclickPictrues = unclickVideos

            refresh(context)
        }
    }

    /**
     * Video counterparts of the two picture methods above, with the same order of write-back and
     * refresh.
     */
    fun setVideoCount(context: Context, name: String, num: Int = 0) {
        val unclickVideos = GetLocalParam.unclickVideos

        unclickVideos.put(name, num)

        GetLocalParam.unclickVideos = unclickVideos

        refresh(context)
    }

    fun removeVideoCount(context: Context, name: String) {
        var unclickVideos = GetLocalParam.unclickVideos

        if (unclickVideos.containsKey(name)) {
            unclickVideos.remove(name)
            GetLocalParam.unclickVideos = unclickVideos
            refresh(context)

        }
    }

    fun refresh(context: Context) {
    }
}
