package com.solnero.androidrecorder.module.record.presenter

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.module.record.activity.HdBaseViewModel
import com.solnero.androidrecorder.network.repository.SoundEffect
import com.solnero.androidrecorder.network.repository.SoundEffectClassify
import com.solnero.androidrecorder.network.repository.net.HttpRepository

class SoundEffectViewModel @ViewModelInject constructor(
    private val mHttpRepository: HttpRepository
) : HdBaseViewModel() {
    val classifyLiveData = MutableLiveData<List<SoundEffectClassify>>()
    val soundEffectLiveData =MutableLiveData<List<SoundEffect>?>()
    val mLiveAllSoundEffect = MutableLiveData<List<SoundEffect>?>()
    /**
     * Collects effects from every classify request; mLiveAllSoundEffect receives a copy of this
     * list.
     */
    val allSoundEffects: MutableList<SoundEffect> = ArrayList()

    fun getSoundEffects(): LiveData<List<SoundEffect>?> = mLiveAllSoundEffect

    fun loadSoundEffects() {
        // Cleared before the requests, so a repeated call starts empty instead of adding to the
        // previous results.
        allSoundEffects.clear()
        launch {
            call(true) {
                 mHttpRepository.requestSoundEffectClassify()
            }.then { ids ->
                // Publish the combined list once every classify request has answered
                var count: Int = 0
                ids.forEach {
                    launch {
                        call {
                            mHttpRepository.requestSoundEffect(it.classifyid)
                        }.then {
                            allSoundEffects.addAll(it)
                        }
                        // A failed request counts as answered too. Effects are appended in reply
                        // order, not classify order. With an empty classify list the count never
                        // matches, so nothing is ever published.
                        count++
                        if (count == ids.size) {
                            mLiveAllSoundEffect.value = ArrayList(allSoundEffects)
                        }
                    }
                }
            }

        }
    }

    fun requestSoundEffect(classid:String){
        launch {
            call {
                mHttpRepository.requestSoundEffect(classid)
            }.then {
                soundEffectLiveData.value =it
            }
        }
    }
    fun requestSoundEffectClassify(){
        launch {
            call (true){
                mHttpRepository.requestSoundEffectClassify()
            }.then {
                classifyLiveData.value =it
            }
        }
    }
}
