/*
 * Round record button that flips between the start and pause drawables on each touch-down. It
 * exposes the current state through checkLivedata, which starts false.
 */
package com.solnero.androidrecorder.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.solnero.androidrecorder.R

class TouchView : View {
    var checkLivedata = MutableLiveData<Boolean>()
    private var defaultBackgroundRes = R.drawable.btn_luyin_default
    private var pauseIconRes = R.drawable.ico_zanting
    private var startIconRes = R.drawable.ico_kaishi

    /**
     * Sets the state from code. The background changes at once, while postValue stores the new
     * value later on the main thread.
     */
    fun setCheck(isCheck: Boolean) {
        checkLivedata.postValue(isCheck)
        if (isCheck) {
            setBackgroundResource(pauseIconRes)
        } else {
            setBackgroundResource(startIconRes)
        }
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    /**
     * Runs for every constructor, so the view always starts unchecked with the default background
     * until the first toggle.
     */
    init {
        checkLivedata.value = false
        setBackgroundResource(defaultBackgroundRes)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // This is non-null because init set it. A touch while the value is false shows the
            // pause icon and stores true.
            val isStart = checkLivedata.value!!
            if (!isStart) {
                setBackgroundResource(pauseIconRes)
            } else {
                setBackgroundResource(startIconRes)
            }
            checkLivedata.value = !isStart
        }

        return super.onTouchEvent(event)
    }
}
