/*
 * Loads background-sound groups from the HTTP repository into LiveData and returns the sounds of
 * one group, taken either from that fetched data or from rows saved in the local database.
 * getVoicesById checks the LiveData first, so it returns an empty list until doRequest has
 * delivered a value.
 */
package com.solnero.androidrecorder.module.record.presenter

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solnero.androidrecorder.function.db.utils.BackgroundListBeanDbUtil
import com.solnero.androidrecorder.module.record.activity.HdBaseViewModel
import com.solnero.androidrecorder.network.repository.BackGroundVoice
import com.solnero.androidrecorder.network.repository.BackGroundVoiceData
import com.solnero.androidrecorder.network.repository.net.HttpRepository

class BackGroundVoiceViewModel @ViewModelInject constructor(
    private val mHttpRepository: HttpRepository
) : HdBaseViewModel() {
    val backgroundVoiceLiveData = MutableLiveData<List<BackGroundVoiceData>>()
    fun doRequest() {
        launch {
            // The group list returned by bgmusic is passed to then, which stores it in the
            // LiveData.
            call(true) {
                mHttpRepository.bgmusic()
            }
                .then {
                    backgroundVoiceLiveData.setValue(it)
                }

        }
    }

    fun getVoicesById(id: String): List<BackGroundVoice> {
        // Returns an empty list while no group list has arrived, even for the locally saved case
        // below.
        backgroundVoiceLiveData.value
            ?: return ArrayList()
        // "-1000" selects the locally saved backgrounds
        if (id == "-1000") {
            val loadAll = BackgroundListBeanDbUtil.loadAll()
            val list = ArrayList<BackGroundVoice>()
            for (i in loadAll.indices) {
                // Each stored row holds one voice as JSON text; expired rows are deleted while
                // reading, so this lookup also prunes the database.
                val backGroundVoice =
                    Gson().fromJson(loadAll[i].background, BackGroundVoice::class.java)
                val localSaveTime = loadAll[i].localSaveTime
                if (localSaveTime != null) {
                    // entries older than seven days are removed
                    if (System.currentTimeMillis() - localSaveTime < 604800000) {
                        list.add(backGroundVoice)
                    } else {
                        BackgroundListBeanDbUtil.deleteOne(loadAll[i])
                    }
                } else {
                    // Rows with no save time are kept regardless of age.
                    list.add(backGroundVoice)
                }
            }
            return list
        }
        backgroundVoiceLiveData.value?.let {
            for (value in it) {
                // The first group whose id matches wins, and a null list yields an empty one.
                if (id == value.id) {
                    return value.list ?: ArrayList()
                }
            }
        }
        return ArrayList()
    }
}
