/*
 * App-wide static entry point for toasts that forwards calls to a single HdToast. init must run
 * with a Context before any other method, or reading the lateinit field throws. Several methods
 * are thin wrappers over the same HdToast call.
 */
package com.solnero.androidrecorder.view.toast

import android.content.Context
import android.text.TextUtils
import androidx.annotation.StringRes
import com.solnero.androidrecorder.R
import kotlin.jvm.JvmStatic

/**toast工具类*/
object ToastUtils {
    private lateinit var hdToast: HdToast

    @JvmStatic
    fun cancel(){
        hdToast.cancel()
    }

    @JvmStatic
    fun showResultText(result : Boolean, des : String){
        hdToast.showResultText(result,des)
    }

    @JvmStatic
    fun showTextRes(@StringRes textId: Int) {
        hdToast.showTextRes(textId)
    }

    @JvmStatic
    fun showText(text: String) {
        // Empty text is ignored, so no blank toast appears.
        if(TextUtils.isEmpty(text)){
            return
        }
        hdToast.showText(text)
    }

    /**
     * Calling init again replaces the HdToast without cancelling the old one's toast.
     */
    fun init(context: Context) {
        hdToast = HdToast(context)
    }
    @JvmStatic
    fun showMoveResult(result : Boolean){
        // Maps the result to fixed move success or failure strings.
        if (result == true){
            hdToast.showResultRes(true, R.string.toast_move_success)
        }else{
            hdToast.showResultRes(false, R.string.toast_move_fail)
        }
    }

    @JvmStatic
    fun showTextResource(@StringRes textId: Int) {
        hdToast.showTextRes(textId)
    }

    @JvmStatic
    fun showNonBlankText(text: String?) {
        // Unlike showText, this also accepts null. Null or empty text shows nothing.
        if(text.isNullOrEmpty()){
            return
        }
        hdToast.showText(text)
    }
    @JvmStatic
    fun showTextResId(@StringRes textId: Int) {
        hdToast.showTextRes(textId)
    }

    @JvmStatic
    fun showFilteredText(text: String?) {
        if(text.isNullOrEmpty()){
            return
        }
        // Text containing the substring "415" is dropped without showing anything.
        if(text.contains("415")){
            return
        }
        hdToast.showText(text)
    }
}
