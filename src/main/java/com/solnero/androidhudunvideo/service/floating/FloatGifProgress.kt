/*
 * Adds a thin full-width overlay strip holding a progress bar and a text label, then hides it
 * straight after attaching it. The show and hide methods toggle the strip, bar and text.
 * setProgress and updateProgress write the bar's value. All of them need show to have run first,
 * because the views are lateinit.
 */
package com.solnero.androidhudunvideo.service.floating

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import com.solnero.androidhudunvideo.R

class FloatGifProgress(context: Context,windowManager: WindowManager) :
    BaseFloating(context, windowManager) {

    private lateinit var floatDialog: View
    private lateinit var progressgif: ProgressBar
    private lateinit var tvProgress: TextView
    private lateinit var floatDialogLayoutParams: WindowManager.LayoutParams

    fun show(){
        floatDialog = LayoutInflater.from(context).inflate(R.layout.dialog_gif_progress,null)
        progressgif = floatDialog.findViewById(R.id.progress_gif_screen)
        tvProgress = floatDialog.findViewById(R.id.tv_progress)
        floatDialogLayoutParams = createLayoutParams()
        floatDialogLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        // 28 dp converted to pixels: at density 3.0 this is 28*3+0.5 = 84.5, which truncates to
        // 84.
        floatDialogLayoutParams.height = dipToPx(context,28)
        windowManager.addView(floatDialog,floatDialogLayoutParams)
        // The strip stays attached but hidden, so later calls only change visibility.
        floatDialog.visibility = View.GONE
    }

    fun dismiss(){
        windowManager.removeViewImmediate(floatDialog)
    }

    fun dipToPx(context: Context, dipValue: Int): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before toInt rounds positive values to the nearest integer.
        return (dipValue * scale + 0.5f).toInt()
    }

    fun hideProgress(){
        floatDialog.visibility = View.GONE
        // tvProgress keeps its own visibility and is hidden along with its parent.
        progressgif.visibility = View.GONE
    }

    fun showProgressWithText(){
        floatDialog.visibility = View.VISIBLE
        progressgif.visibility = View.VISIBLE
        tvProgress.visibility = View.VISIBLE
    }

    fun setProgress(progress : Int){
        progressgif.progress = progress
    }

    fun updateProgress(progress : Int){
        progressgif.progress = progress
    }

    fun showProgressHideText(){
        floatDialog.visibility = View.VISIBLE
        progressgif.visibility = View.VISIBLE
        tvProgress.visibility = View.INVISIBLE
    }
}
