package com.solnero.androidhudunvideo.ui.fragment

import android.os.Handler
import android.os.Looper
import com.welbetec.customview.LoadingDialog
import com.welbetec.framekt.util.FileUtil
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.ktx.showToast
import com.solnero.androidhudunvideo.model.entity.Picture

/**
 * 复制图片，完成后在主线程刷新列表并提示结果
 */
internal class OnCreateCopyRunnable(private val pictureListFragment: PictureListFragment, private val picture: Picture, private val loadingDialog: LoadingDialog) : Runnable {
    override fun run() {
        // The copy runs on whatever thread executes this Runnable. Only the UI work is posted to
        // the main looper.
        val success = FileUtil.copyFileToUniquePath(picture.path)
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            if (pictureListFragment.activity == null || !pictureListFragment.isAdded) {
                // A destroyed activity has already closed the dialog's window (dismissing then
                // throws); only a fragment still held by a live activity dismisses it.
                if (pictureListFragment.activity != null) loadingDialog.dismiss()
                return@post
            }
            if (success) {
                pictureListFragment.viewModel.refreshData()
                pictureListFragment.mBinding.recyclerPicture.smoothScrollToPosition(0)
                // The guard above has returned for a detached fragment, so activity is set here.
                pictureListFragment.activity!!.showToast(pictureListFragment.getString(R.string.establish_a_successful))
            } else {
                pictureListFragment.activity!!.showToast(pictureListFragment.getString(R.string.establish_failure))
            }
            // The loading dialog is dismissed on both success and failure.
            loadingDialog.dismiss()
        }
    }

}
