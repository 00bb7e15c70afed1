/*
 * Opens the SDK's AEList screen from the shared activity with 102.
 */
package com.solnero.androidhudunvideo.sdk.rd

import com.dalrivio.lite.api.SdkEntry

object VideoTemplateAction:()->Unit {
    override fun invoke() {
        SdkEntry.AEList(RdSdkStart.mContext, 102)
    }

}
