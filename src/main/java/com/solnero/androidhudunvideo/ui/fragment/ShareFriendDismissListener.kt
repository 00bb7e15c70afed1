/*
 * A click listener that dismisses the SafeDialog it was created with.
 */
package com.solnero.androidhudunvideo.ui.fragment

import android.view.View
import com.welbetec.framekt.view.SafeDialog

private class ShareFriendDismissListener private constructor() : View.OnClickListener {
    lateinit var dialog: SafeDialog

    override fun onClick(v: View) {
        dialog.dismiss()
    }

    companion object {
        @JvmStatic
        fun byBinding(dialog: SafeDialog): ShareFriendDismissListener {
            val listener = ShareFriendDismissListener()
            listener.dialog = dialog
            return listener
        }
    }
}
