/*
 * ViewModel that bumps index every 5000 ms between resume and pause of an observed lifecycle, and
 * publishes it through indexLiveData.
 */
package com.solnero.androidrecorder.view.banner.new_

import android.os.Handler

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

class BannerViewModel : ViewModel(), LifecycleObserver {

  private val loopEnabled = true
  private val loopInterval = 5000L
  private var bannerList: List<BayBannerBean> = arrayListOf()
  /**
   * The Handler uses the creating thread's Looper; setting LiveData.value requires that thread to
   * be the main thread.
   */
  private val handler = Handler()
  val indexLiveData = MutableLiveData<Int>()
  /**
   * Only ever increases and is never wrapped to the banner count here.
   */
  var index = 0

  // 每隔5秒循环播放   轮询
  private val loopRunnable: Runnable by lazy {
    object : Runnable {
      override fun run() {
        if (loopEnabled) {
          // 轮播跳转
          index += 1
          indexLiveData.value = index
        }
        // Clears any other pending post, so only one tick stays queued.
        handler.removeCallbacks(loopRunnable)
        handler.postDelayed(this, loopInterval)
      }
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun onPause() {
    handler.removeCallbacks(loopRunnable)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun onResume() {
    handler.postDelayed(loopRunnable, loopInterval)
  }
}
