/*
 * Reads a serializable extra stored under "key.data" from an intent, logs it with the caller's
 * source label and forwards it as an audio detail local broadcast.
 */
package com.solnero.androidrecorder.module.main.activity.ext

import android.content.Intent
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.util.LOG
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun handleAudioReviewIntent(intent: Intent, source: String): Boolean {
    val data = intent.getSerializableExtra("key.data")
    data?.let {
        LOG.e("", " $source $it")
        // The extra must be an AudioReviewArgItem, because any other type makes this cast throw.
        // Returning true tells the caller the intent was handled, and false means there was no
        // extra.
        LocalBroadCastUtil.sendAudioDetailBroadCast(it as AudioReviewArgItem)
        return true
    }
    return false
}


fun requestProductInfo() {
    GlobalScope.launch(Dispatchers.IO) {
    }
}
