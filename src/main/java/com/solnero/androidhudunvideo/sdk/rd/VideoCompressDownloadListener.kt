/*
 * Dialog button listener that starts a DownloadUtil download saved as quik.zip, using the shared
 * activity, and hands it VideoCompressOpenAlbum as the action.
 */
package com.solnero.androidhudunvideo.sdk.rd

import android.content.DialogInterface

object VideoCompressDownloadListener:DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        DownloadUtil.download(RdSdkStart.mContext, "https://downloads.example/android/quik.zip", "quik.zip",
            VideoCompressOpenAlbum
        )
    }

}
