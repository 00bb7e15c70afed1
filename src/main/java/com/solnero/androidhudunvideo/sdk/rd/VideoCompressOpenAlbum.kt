/*
 * Opens the SDK album from the shared activity with 0 and 1050. mContext must already be set by
 * create.
 */
package com.solnero.androidhudunvideo.sdk.rd

import com.dalrivio.lite.api.SdkEntry

 object VideoCompressOpenAlbum:()->Unit {
    override fun invoke() {
        SdkEntry.openAlbum(
            RdSdkStart.mContext,
            0,
            1050
        )
    }

}
