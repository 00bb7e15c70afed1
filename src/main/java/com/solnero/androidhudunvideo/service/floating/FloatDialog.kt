/*
 * Shows a full-screen overlay prompt with two buttons. The left button only closes it. The right
 * button closes it and then runs the callback stored by setConfirmClick. show inflates a new view
 * on every call and must run before dismiss.
 */
package com.solnero.androidhudunvideo.service.floating

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.solnero.androidhudunvideo.R

class FloatDialog(context: Context,windowManager: WindowManager) :
    BaseFloating(context,windowManager){

    private lateinit var floatDialog: View
    private lateinit var floatDialogLayoutParams : WindowManager.LayoutParams

    /**
     * If this is never set, the right button only dismisses.
     */
    private var confirmClick : (()->Unit)? = null

    fun show(){
        floatDialog = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_window,null)
        floatDialog.findViewById<TextView>(R.id.dialog_tv_left).setOnClickListener {
            dismiss()
        }
        floatDialog.findViewById<TextView>(R.id.dialog_tv_right).setOnClickListener {
            // dismiss runs before the callback, so the callback sees the dialog already removed.
            dismiss()
            confirmClick?.invoke()
        }
        floatDialogLayoutParams = createLayoutParams()
        floatDialogLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        floatDialogLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        floatDialogLayoutParams.gravity = Gravity.CENTER
        windowManager.addView(floatDialog,floatDialogLayoutParams)
    }

    fun dismiss(){
        // This throws if show was never called, since floatDialog is lateinit.
        windowManager.removeViewImmediate(floatDialog)
    }

    /**
     * This can be set before or after show, because the click handler reads the field only when
     * the button is clicked.
     */
    fun setConfirmClick(confirmClick: ()->Unit){
        this.confirmClick = confirmClick
    }

}
