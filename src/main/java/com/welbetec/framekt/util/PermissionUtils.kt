/*
 * Checks and requests Android runtime permissions and routes the outcome to a PermissionObserver
 * registered for each activity. A caller registers an observer with setOnPermissionsListener,
 * calls requestPermissions, and forwards the activity's onRequestPermissionsResult here. The
 * activity's toString() value links each result to its observer. Permissions that are already
 * granted short-circuit to onGranted without a system dialog. A denial is either one the user may
 * be asked about again or one the system no longer prompts for, and the latter can send the user
 * to the app's settings page. Observers are removed when their activity is destroyed.
 */
package com.welbetec.framekt.util

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.welbetec.framekt.R
import com.welbetec.framekt.util.permission_observable.PermissionObserver

/**
 *@Description:权限申请工具类
 */
object PermissionUtils {

    /** Callers reach the object also as PermissionUtils.instance. */
    val instance get() = this

    //以 activity.toString() 为 key 保存监听
    internal val observers = HashMap<String, PermissionObserver>()
    /**
     * While true, requestPermissions answers onDenied instead of showing the system dialog.
     * onRequestPermissionsResult and PermissionCancelListener reset it.
     */
    internal var requesting = false

    /**
     * Returns true only if every listed permission is granted, so an empty array gives true. A
     * null context throws at the !! check.
     */
    fun hasPermissions(context: Context?, permissions: Array<String>): Boolean {
        val permissList = ArrayList<String>()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    context!!,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                //缺少该权限，添加到请求列表中
                permissList.add(permission)
            }
        }
        return permissList.isEmpty()
    }

    /**
     * A null context throws at the !! check.
     */
    fun hasPermission(context: Context?, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context!!, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Only the permissions still missing are passed to the system. For example, with CAMERA
     * granted and RECORD_AUDIO missing, the dialog asks for RECORD_AUDIO alone.
     */
    fun requestPermissions(activity: Activity?, permissions: Array<String>) {
        val permissList = ArrayList<String>()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    activity!!,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                //缺少该权限，添加到请求列表中
                permissList.add(permission)
            }
        }
        // Nothing is missing, so the observer hears onGranted at once and no result callback
        // follows.
        if (permissList.isEmpty()) {
            observers[activity.toString()]?.onGranted()
        } else {
            if (!requesting) {
                if (permissList.size != 0) {
                    // Request code 123 must match the check in onRequestPermissionsResult, or the
                    // results there are not parsed.
                    ActivityCompat.requestPermissions(
                        activity!!,
                        permissList.toTypedArray(),
                        123
                    )
                }
            } else {
                observers[activity.toString()]?.onDenied()
            }
        }
    }

    /**
     * 权限申请回调处理中心
     *
     * 这里也分拆出每个权限的处理结果。
     *
     *     forbid: 用户拒绝且不再提醒
     *     allow: 用户拒绝，但仍可再次申请
     *
     */
    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Holds only the denied permissions, each marked "forbid" or "allow". An empty map means
        // nothing was denied.
        val permissMap = HashMap<String, String>()//申请的结果

        // Holds the raw result for every permission. For example, [CAMERA, RECORD_AUDIO] with
        // [GRANTED, DENIED] gives {CAMERA: 0, RECORD_AUDIO: -1}.
        val permissMapStatus = HashMap<String, Int>()//申请的结果, 包含是否已经授权，拒绝授权

        // For any other code both maps stay empty, so the branch below reports onGranted and
        // onResult receives an empty map.
        if (requestCode == 123) {
            for (i in grantResults.indices) {
                permissMapStatus[permissions[i]] = grantResults[i]
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    permissMap[permissions[i]] = "forbid"

                    //查看已授权情况
                    val selfPermission = ContextCompat.checkSelfPermission(
                        activity,
                        permissions[i]
                    )

                    //用户拒绝后是否仍可再次申请
                    val shouldShowRequestPermissionRationale =
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            permissions[i]
                        )
                    // When no rationale is shown after a denial, the system will not prompt again,
                    // so the permission stays "forbid". With a rationale it becomes "allow" and
                    // can be requested again.
                    if (!shouldShowRequestPermissionRationale) {
                        //被禁止提醒，需要前往应用页
                        permissMap[permissions[i]] = "forbid"
                    } else {
                        permissMap[permissions[i]] = "allow"
                    }

                }
            }
        }
        // A single "forbid" outranks any number of "allow" entries. In that branch the observer
        // hears only onResult, not onGranted or onDenied.
        if (permissMap.isEmpty()) {
            observers[activity.toString()]?.onGranted()
            requesting = false
        } else if (permissMap.containsValue("forbid")) {
            //提示前往设置界面手动给应用授权
            val sp = activity.getSharedPreferences("sdkauth", Context.MODE_PRIVATE)
            // The first forbidden camera denial only records the flag. A later one opens the app
            // details page. The audio and storage blocks below work the same way, so several
            // settings intents can start in one call.
            if (permissMap.containsKey(Manifest.permission.CAMERA)) {
                val isFirstAuth = sp.getBoolean("first_camera_auth", true)
                if (!isFirstAuth) {
                    val packageURI: Uri = Uri.parse("package:" + activity.packageName)
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI
                    )
                    activity.startActivity(intent)
                } else {
                    sp.edit().putBoolean("first_camera_auth", false).apply()
                }
            }
            if (permissMap.containsKey(Manifest.permission.RECORD_AUDIO)) {
                val isFirstAuth = sp.getBoolean("first_radio_auth", true)
                if (!isFirstAuth) {
                    val packageURI: Uri = Uri.parse("package:" + activity.packageName)
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI
                    )
                    activity.startActivity(intent)
                } else {
                    sp.edit().putBoolean("first_radio_auth", false).apply()
                }
            }
            if (permissMap.containsKey(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                val isFirstAuth = sp.getBoolean("first_storage_auth", true)
                if (!isFirstAuth) {
                    val packageURI: Uri = Uri.parse("package:" + activity.packageName)
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI
                    )
                    activity.startActivity(intent)
                } else {
                    sp.edit().putBoolean("first_storage_auth", false).apply()
                }
            }
            // This activity is closed when any permission is forbidden.
            if (activity.localClassName == "ui.ToolsDispenseActivity") {
                activity.finish()
            }
        } else {
            // Every denial here can still be requested again, so the user is asked to grant it and
            // the observer hears onDenied.
            Toast.makeText(
                activity,
                activity.getString(R.string.please_permission), Toast.LENGTH_LONG
            ).show()
            //allow
            observers[activity.toString()]?.onDenied()
            requesting = false
        }
        // Runs after every branch, so the observer always gets the per-permission map last.
        observers[activity.toString()]?.onResult(permissMapStatus)
    }

    /**
     * Replaces any observer already stored under the same activity key. Returns the object so
     * calls can be chained.
     */
    fun setOnPermissionsListener(activity: Activity, permissionObserver: PermissionObserver): PermissionUtils {
        observers[activity.toString()] = permissionObserver
        // The lifecycle callbacks are registered once, on the Application of the first activity
        // seen, and then cover every later activity.
        if (!lifecycleRegistered) {
            activity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            lifecycleRegistered = true
        }
        return this
    }

    private var lifecycleRegistered = false

    //activity 销毁时移除其监听
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            // Removing the observer here keeps it from outliving its activity inside this
            // singleton map.
            observers.remove(activity.toString())
        }
    }

}
