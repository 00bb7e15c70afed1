/*
 * Holds the review screen's UI state as LiveData and ObservableFields for data binding.
 * liveBtnEnable is derived from two inputs: whether the recognized text is empty and whether full
 * screen is on. setEmpty and setFullScreen write those inputs. The derived flag is recomputed only
 * from the observers that observeChange registers, so it stays false until observeChange has been
 * called with a lifecycle owner.
 */
package com.solnero.androidrecorder.module.record.activity

import androidx.databinding.ObservableField
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.util.LOG

class AudioReviewViewModel @ViewModelInject constructor(
    profileUserInfo: ProfileUserInfo,
) : BaseViewModel() {
    val livePreviewVisibility = MutableLiveData(ChannelDesignUtil.isOverseasChannel())
    val liveContentSelect = MutableLiveData(0)
    val liveTranslate = MutableLiveData<String?>("")
    val translateFailMessage = MutableLiveData<String?>()
    val liveVip = MutableLiveData(profileUserInfo.isVip)
    val liveRecognize = MutableLiveData<String?>("")
    val observableTranslationStatusCode = ObservableField<Int>()
    val showTranslateContent = ObservableField<Boolean>()

    /**
     * Starts true, so the button stays disabled until setEmpty(false) is called.
     */
    private val liveRecognizeIsEmpty = MutableLiveData(true)
    val liveFullScreen = MutableLiveData(false)
    val liveBtnEnable = MutableLiveData(false)

    private val autoRepeat = ObservableField<Boolean>()

    /** The player speed level and the single-track repeat switch the player settings dialog edits. */
    fun playStateField(): ObservableField<Int> = observableTranslationStatusCode
    fun autoRepeatField(): ObservableField<Boolean> = autoRepeat

    /**
     * A null value, which liveRecognize can hold, is returned as an empty string.
     */
    fun getRecognizeText(): String = liveRecognize.value ?: ""
    fun isFullScreen(): Boolean = liveFullScreen.value == true

    fun observeChange(owner: LifecycleOwner) {
        // Each observer is called once on registration with the current value, so the button state
        // is set right away. With the defaults (empty true, full screen false) it is false.
        liveRecognizeIsEmpty.observe(
            owner,
            Observer {
                LOG.e("AudioReviewViewModel", "liveRecognizeIsEmpty ${liveFullScreen.value}")
                refreshBtnEnable()
            }
        )
        liveFullScreen.observe(
            owner,
            Observer {
                LOG.e("AudioReviewViewModel", "liveFullScreen ${liveFullScreen.value}")
                refreshBtnEnable()
            }
        )
    }

    /**
     * 刷新按钮状态
     * 只要内容为空或全屏，都不能点击
     */
    private fun refreshBtnEnable() {
        // Example: setEmpty(false) while full screen is false gives true. A later
        // setFullScreen(true) sets it back to false.
        liveBtnEnable.value = !isRecognizeEmpty() && !isFullScreen()
    }

    fun setFullScreen(isFullScreen: Boolean) {
        liveFullScreen.value = isFullScreen
    }

    fun setEmpty(isEmpty: Boolean) {
        liveRecognizeIsEmpty.value = isEmpty
    }

    fun isRecognizeEmpty(): Boolean = liveRecognizeIsEmpty.value == true
}
