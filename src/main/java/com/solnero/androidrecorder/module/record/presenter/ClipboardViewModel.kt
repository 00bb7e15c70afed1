/*
 * Tracks whether the system clipboard holds content and keeps the answer in a LiveData flag. The
 * annotated methods run only once the instance is added as a lifecycle observer. ON_CREATE
 * registers a clipboard listener that refreshes the flag, ON_RESUME refreshes it after a 100 ms
 * delay, and ON_DESTROY unregisters the listener.
 */
package com.solnero.androidrecorder.module.record.presenter

import android.content.ClipboardManager
import android.content.ClipboardManager.OnPrimaryClipChangedListener
import android.content.Context
import android.os.Handler
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.solnero.androidrecorder.function.app.share.getClipText
import com.solnero.androidrecorder.function.app.share.hasClip
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.util.LOG
import dagger.hilt.android.qualifiers.ActivityContext

class ClipboardViewModel @ViewModelInject constructor(
    @ActivityContext _context: Context
) : BaseViewModel() {
    /**
     * Only the application context is kept, and lazyOf wraps a value that is already computed.
     */
    private val contextLazy = lazyOf(_context.applicationContext)

    /**
     * Starts as true, so the clipboard counts as having content before the first refresh.
     */
    private val hasClipData = MutableLiveData<Boolean>(true)
    private var clipListener: OnPrimaryClipChangedListener? = null

    init {
        LOG.e("ClipboardViewModel", "init")
    }

    private fun updateClipState() {
        val clip = getActivityContext()!!.hasClip()
        // Assigning value directly is allowed only on the main thread.
        hasClipData.value = clip
        LOG.e("ClipboardViewModel",
            "onPrimaryClipChanged hasClipData:$clip getClipData:${getActivityContext().getClipText()}")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        LOG.e("ClipboardViewModel", "registerClipEvents")
        val clipboardManager =
            getActivityContext()!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipListener = OnPrimaryClipChangedListener {
            LOG.e("ClipboardViewModel", "OnPrimaryClipChangedListener ")
            updateClipState()
        }
        clipboardManager.addPrimaryClipChangedListener(clipListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        LOG.e("ClipboardViewModel", "onDestroy")
        // The listener is assigned only in onCreate, so removal is skipped if ON_CREATE never ran.
        if (clipListener != null) {
            val clipboardManager =
                getActivityContext()!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.removePrimaryClipChangedListener(clipListener)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Handler() binds to the calling thread's looper, so the refresh runs there 100 ms after
        // each resume.
        Handler().postDelayed({ updateClipState() }, 100)
    }


    private fun getActivityContext() = contextLazy.value
}
