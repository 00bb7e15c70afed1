package com.solnero.androidhudunvideo.configs

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * The users' QQ group: opened in QQ through its group number (a placeholder; none ships).
 */
object ShareConfig {

    private const val QQ_GROUP_NUMBER = "YOUR_QQ_GROUP_NUMBER"

    /** False when QQ is not installed. */
    fun joinQqGroup(context: Context): Boolean {
        val intent = Intent(Intent.ACTION_VIEW,
            Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&source=qrcode&uin=$QQ_GROUP_NUMBER"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }
}
