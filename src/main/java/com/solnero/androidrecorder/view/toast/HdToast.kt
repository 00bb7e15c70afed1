/*
 * Shows centred short toasts with custom layouts, either plain text or text beside a success or
 * failure icon. At most one toast is held at a time. Every show call goes through createToast,
 * which discards the previous toast before inflating the new view. The caller then fills in that
 * view and shows it.
 */
package com.solnero.androidrecorder.view.toast

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.solnero.androidrecorder.R

/**toast 控制类*/
class HdToast(private val context: Context) {
    /**
     * Selects which layout createToast inflates.
     */
    private enum class HdToastType(val value: Int) {
        Default(0), ImgResult(1)
    }

    private var toast: Toast? = null

    private fun createToast(toastType: HdToastType) {
        // Cancelling first hides any toast still shown or queued, so only the newest message
        // remains.
        cancel()
        toast = Toast(context)
        // Default gets the plain text layout, and any other type gets the icon-and-text layout.
        if (toastType == HdToastType.Default) {
            toast?.view = LayoutInflater.from(context).inflate(R.layout.view_toast, null)
        } else {
            toast?.view = LayoutInflater.from(context).inflate(R.layout.layout_move_toast, null)
        }
        toast?.setGravity(Gravity.CENTER, 0, 0)
    }

    fun cancel(){
       toast?.cancel()
        // Clearing the view and the field means the next show call always builds a fresh toast.
        // Calling cancel with no toast is a no-op.
        toast?.view = null
        toast = null
    }
    fun showTextRes(@StringRes textId: Int) {
        createToast(HdToastType.Default)
        toast?.duration = Toast.LENGTH_SHORT

        val rootView = toast?.view
        rootView?.findViewById<TextView>(R.id.toast_txt)?.setText(textId)
        toast?.show()
    }


    fun showText(text: String) {
        createToast(HdToastType.Default)
        toast?.duration = Toast.LENGTH_SHORT
        val rootView = toast?.view
        rootView?.findViewById<TextView>(R.id.toast_txt)?.text=text
        toast?.show()
    }


    fun showResultRes(result : Boolean, @StringRes textId: Int) {
        createToast(HdToastType.ImgResult)
        toast?.duration = Toast.LENGTH_SHORT
        // The lookups are null-safe, so if the inflated layout lacks these ids, the icon or text
        // is simply left unset.
        val textView = toast?.view?.findViewById<TextView>(R.id.text_view)
        val imageView = toast?.view?.findViewById<ImageView>(R.id.image_view)
        // true picks the success icon and false the failure icon. The text is set afterwards
        // either way.
        if (result == true){
            imageView?.setImageResource(R.drawable.ic_toast_success)
        }else{
            imageView?.setImageResource(R.drawable.ic_toast_fail)
        }
        textView?.setText(textId)
        toast?.show()
    }

    fun showResultText(result : Boolean, text: String){
        createToast(HdToastType.ImgResult)
        toast?.duration = Toast.LENGTH_SHORT
        val textView = toast?.view?.findViewById<TextView>(R.id.text_view)
        val imageView = toast?.view?.findViewById<ImageView>(R.id.image_view)
        if (result == true){
            imageView?.setImageResource(R.drawable.ic_toast_success)
        }else{
            imageView?.setImageResource(R.drawable.ic_toast_fail)
        }
        textView?.setText(text)
        toast?.show()
    }
}
