/*
 * Listens on the app-local broadcast bus for a request to open an audio detail page and passes it
 * to the host through the callback. register must run before such broadcasts are sent, and
 * unregister removes the same receiver. On each matching broadcast the callback first gets
 * prepareForDetail, then showAudioReview with the item read from the intent 200 ms later.
 */
package com.solnero.androidrecorder.module.main.util

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.solnero.androidrecorder.data.args.AudioReviewArgItem

class MainActivityAutoPageUtil(private val callback: MainActivityAutoPageCallback) {
    interface MainActivityAutoPageCallback {
        fun prepareForDetail()
        fun showAudioReview(arg: AudioReviewArgItem)
    }

    fun register(context: Activity) {
        val filter = IntentFilter()
        filter.addAction("action.to.file_fragment.audio_detail_activity")
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
    }

    fun unregister(context: Activity) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("action.to.file_fragment.audio_detail_activity" == intent.action) {
                // The cast throws if the extra is missing or of another type, so senders must put
                // an AudioReviewArgItem under key.data.
                val item =
                    intent.getSerializableExtra("key.data") as AudioReviewArgItem
                callback.prepareForDetail()
                // Handler() binds to the looper of the thread running onReceive, so the delayed
                // call runs there after prepareForDetail has returned.
                Handler().postDelayed({
                    callback.showAudioReview(item)
                }, 200)

            }
        }
    }

    companion object
}
