/*
 * Forwards gestures from FloatingCameraXView to its FloatingCameraX owner. Move and resize events
 * change the owner's geometry, push a new window layout and store the geometry in the
 * GetLocalParam slot for the current rotation, using the same rule as readDirection. A flip
 * toggles the camera and rebinds it, and close and gesture-end events report click tracking.
 */
package com.solnero.androidhudunvideo.service.floating

import android.view.Surface
import android.view.ViewGroup
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.service.ToolsDispense
import com.solnero.androidhudunvideo.view.FloatingCameraXView

class FloatingCameraXSurfaceListener: FloatingCameraXView.OnFloatingSurfaceViewListener {

    /**
     * Set by FloatingCameraX.addViews right after construction; any callback before that would
     * throw.
     */
    lateinit var owner: FloatingCameraX

    override fun onResize(width: Int, height: Int) {
        owner.direction.width = width
        owner.direction.height = height

        // Resizes the view's own layout as well as the window, so the content matches the new
        // window size.
        owner.view.layoutParams = ViewGroup.LayoutParams(owner.direction.width, owner.direction.height)
        owner.floatCameraLayoutParams = owner.createCameraLayoutParams()
        owner.windowManager.updateViewLayout(owner.view, owner.floatCameraLayoutParams)
        // Written back to the slot chosen by the orientation read at the last addViews or
        // updateViews, not the live rotation.
        if (owner.orientation == Surface.ROTATION_0) {
            GetLocalParam.horizontalCameraParam = owner.direction
        } else {
            GetLocalParam.verticalCameraParam = owner.direction
        }
    }

    override fun onMove(x: Int, y: Int) {
        owner.direction.x = x
        owner.direction.y = y
        owner.floatCameraLayoutParams = owner.createCameraLayoutParams()
        owner.windowManager.updateViewLayout(owner.view, owner.floatCameraLayoutParams)
        if (owner.orientation == Surface.ROTATION_0) {
            GetLocalParam.horizontalCameraParam = owner.direction
        } else {
            GetLocalParam.verticalCameraParam = owner.direction
        }
    }

    override fun onFlipCamera() {
        // Toggling first makes bindCamera pick the other selector; bindCamera unbinds the old
        // camera itself.
        owner.reversal = !owner.reversal
        owner.bindCamera()
        SCConfig.trackClick("切换前后摄像头", "摄像头", null, null, "切换前后摄像头")
    }

    override fun onClose() {
        // Closing is handed to ToolsDispense; this listener does not remove the window itself.
        ToolsDispense.closeCamera()
        SCConfig.trackClick("关闭摄像头", "悬浮窗", null, null, "关闭摄像头")
    }

    override fun onDragEnd() {
        SCConfig.trackClick("移动位置", "悬浮窗", null, null, "移动位置")
    }

    override fun onResizeEnd() {
        SCConfig.trackClick("调整大小", "悬浮窗", null, null, "调整大小")
    }
}
