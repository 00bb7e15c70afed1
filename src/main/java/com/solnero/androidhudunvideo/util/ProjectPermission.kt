/*
 * Registers a permission listener with PermissionUtils and passes its granted and denied events on
 * to optional callbacks. When a result arrives and storage write access is granted, it asks the
 * video and picture lists to refresh, then hands the full result map to firstAuthorization. The
 * caller gets back whatever setOnPermissionsListener returns.
 */
package com.solnero.androidhudunvideo.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import com.welbetec.framekt.util.PermissionUtils
import com.welbetec.framekt.util.permission_observable.PermissionObserver
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.jeremyliao.liveeventbus.LiveEventBus

object ProjectPermission {


    fun requestPermissions(activity: Activity, authorizationSuccess: (() -> Unit)? = null, authorizationFailure: (() -> Unit)? = null,firstAuthorization:((Map<String, Int>)->Unit)? = null
    ): PermissionUtils
    {
        return PermissionUtils.setOnPermissionsListener(activity,object : PermissionObserver{
            override fun onGranted() {
                authorizationSuccess?.invoke()
            }

            override fun onDenied() {
                authorizationFailure?.invoke()
            }

            override fun onResult(map: Map<String, Int>) {
                // If WRITE_EXTERNAL_STORAGE was not part of the result, the lookup gives null.
                // Null never equals PERMISSION_GRANTED, so no refresh event is posted.
                val value = map[Manifest.permission.WRITE_EXTERNAL_STORAGE]
                if (value==PackageManager.PERMISSION_GRANTED){
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_LIST_PICTURE)
                }

                // The map is passed on whether or not the refresh events were posted.
                firstAuthorization?.invoke(map)
            }

        })
    }

}
