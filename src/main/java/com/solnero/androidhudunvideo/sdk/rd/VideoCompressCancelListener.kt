/*
 * Dialog button listener that only dismisses the dialog. A null dialog is ignored.
 */
package com.solnero.androidhudunvideo.sdk.rd

import android.content.DialogInterface

object VideoCompressCancelListener: DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        di?.dismiss()
    }

}
