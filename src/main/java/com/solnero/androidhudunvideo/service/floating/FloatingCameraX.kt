/*
 * Shows a floating CameraX preview as a window added through the WindowManager, and the class acts
 * as its own LifecycleOwner. addViews sets things up in a fixed order: it creates the lifecycle
 * registry, builds the view, wires a FloatingCameraXSurfaceListener back to this object, reads the
 * geometry for the current rotation, adds the window and binds the camera. The listener reads and
 * changes the direction, orientation and reversal fields directly. updateViews re-reads the
 * geometry after a rotation, and bindCamera rebinds the preview whenever the front/back choice
 * changes.
 */
package com.solnero.androidhudunvideo.service.floating

import android.content.Context
import android.util.Log
import android.view.Surface
import android.view.WindowManager
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.entity.CameraDirection
import com.solnero.androidhudunvideo.view.FloatingCameraXView

/**
 * Floating camera window that is its own LifecycleOwner, so the CameraX preview follows this
 * registry rather than an activity. Position and size are kept per display rotation: 0 in
 * GetLocalParam.horizontalCameraParam, any other in verticalCameraParam.
 */
class FloatingCameraX(context: Context, windowManager: WindowManager) :
    BaseFloating(context, windowManager), LifecycleOwner {

    internal lateinit var view: FloatingCameraXView
    internal lateinit var floatCameraLayoutParams: WindowManager.LayoutParams
    /**
     * Window position and size for the current rotation, filled by readDirection; the listener
     * edits its x, y, width and height and writes it back to GetLocalParam.
     */
    internal lateinit var direction: CameraDirection
    /**
     * false selects the front camera in bindCamera, true the back camera.
     */
    internal var reversal = false
    /**
     * Display rotation seen by the last readDirection; the listener uses it to pick which
     * GetLocalParam slot to write to.
     */
    internal var orientation = 0
    /**
     * Created only in addViews, so calling getLifecycle or bindCamera before addViews throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lifecycleRegistry: LifecycleRegistry

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * Order matters: the registry must exist before bindCamera, and direction must be read before
     * createCameraLayoutParams uses it.
     */
    fun addViews() {
        lifecycleRegistry = LifecycleRegistry(this)
        view = FloatingCameraXView(context)
        view.setOnFloatingSurfaceViewListener(FloatingCameraXSurfaceListener().also { it.owner = this })
        readDirection()
        floatCameraLayoutParams = createCameraLayoutParams()
        windowManager.addView(view, floatCameraLayoutParams)
        bindCamera()
    }

    fun setCameraVisibility(visibility: Int) {
        view.visibility = visibility
    }

    // 屏幕旋转后按新方向的位置和大小重新摆放
    fun updateViews() {
        readDirection()
        floatCameraLayoutParams = createCameraLayoutParams()
        windowManager.updateViewLayout(view, floatCameraLayoutParams)
    }

    private fun readDirection() {
        // Only ROTATION_0 maps to horizontalCameraParam; ROTATION_90, 180 and 270 all share
        // verticalCameraParam.
        orientation = windowManager.defaultDisplay.rotation
        direction = if (orientation == Surface.ROTATION_0) {
            GetLocalParam.horizontalCameraParam
        } else {
            GetLocalParam.verticalCameraParam
        }
    }

    internal fun createCameraLayoutParams(): WindowManager.LayoutParams {
        // Starts from the base window params and overrides only position and size with the stored
        // geometry.
        val params = createLayoutParams()
        params.x = direction.x
        params.y = direction.y
        params.width = direction.width
        params.height = direction.height
        return params
    }

    // 初始化CameraX并绑定生命周期
    internal fun bindCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // The listener runs on the main thread once the provider future completes, so the binding
        // below happens later than this method returns.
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
                // Clears the previous binding, so a flip replaces the old camera instead of trying
                // to open a second one.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(
                    this,
                    cameraSelector,
                    preview
                )
            } catch (e: Exception) {
                // A failed bind is only logged; the window stays on screen with no preview.
                Log.e("FloatingCameraX", "Camera binding failed", e)
            }
        }, ContextCompat.getMainExecutor(context))
        // Runs straight away, before the provider listener fires, and moves the registry up to
        // RESUMED so the preview starts once bound; on later calls the registry is already
        // resumed.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }
}
