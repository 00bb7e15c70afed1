package com.solnero.androidhudunvideo.service.floating

import android.view.WindowManager
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.solnero.androidhudunvideo.model.entity.CameraDirection
import com.solnero.androidhudunvideo.view.FloatingCameraXView

/**
 * Floating camera window that is its own LifecycleOwner, so the CameraX preview follows this
 * registry rather than an activity.
 */
class FloatingCameraX protected constructor() : BaseFloating(null, null), LifecycleOwner {

    internal lateinit var view: FloatingCameraXView
    internal lateinit var floatCameraLayoutParams: WindowManager.LayoutParams
    internal lateinit var direction: CameraDirection
    internal var reversal = false
    internal var orientation = 0
    private lateinit var lifecycleRegistry: LifecycleRegistry

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * Builds the base layout params with position and size taken from direction, so each move or
     * resize rebuilds them from that single source.
     */
    internal fun createLayoutParams2(): WindowManager.LayoutParams {
        val params = createLayoutParams()
        params.x = direction.x
        params.y = direction.y
        params.width = direction.width
        params.height = direction.height
        return params
    }

    // 初始化CameraX并绑定生命周期
    internal fun bindCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context!!)
        // The provider future completes asynchronously. The listener runs on the main executor, so
        // the surface setup and binding happen on the main thread.
        cameraProviderFuture.addListener({
            // 用于将相机的生命周期绑定到app进程的生命周期
            val cameraProvider = cameraProviderFuture.get()
            // 相机渲染预览页面
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(view.previewView.createSurfaceProvider())
            val cameraSelector = if (reversal) {
                // 使用后置摄像头
                CameraSelector.DEFAULT_BACK_CAMERA
            } else {
                // 使用前置摄像头
                CameraSelector.DEFAULT_FRONT_CAMERA
            }
            try {
                // Unbinding first drops the previous preview, so a repeated call such as a camera
                // flip binds only the newly selected camera.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(
                    this,
                    cameraSelector,
                    preview
                )
            } catch (e: Exception) {
            }
        }, ContextCompat.getMainExecutor(context!!))
        // Moves the registry to RESUMED. CameraX streams to the bound preview only while its owner
        // is at least STARTED.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }
}
