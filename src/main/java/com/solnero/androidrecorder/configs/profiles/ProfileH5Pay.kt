/*
 * Singleton that keeps an AbTestBean both in memory and as JSON in ProfileApp's preferences under
 * one key, and exposes its test_type as an EnAbTestType. On construction the stored JSON is
 * parsed. Any exception during that step is swallowed, leaving the default AbTestBean in place,
 * and setAbTestBean replaces the bean and saves it.
 */
package com.solnero.androidrecorder.configs.profiles

import com.google.gson.Gson
import com.solnero.androidrecorder.network.beans.AbTestBean

class ProfileH5Pay private constructor() {

    companion object {
        val instance: ProfileH5Pay = SingletonHolder.instance
    }

    private object SingletonHolder {
        val instance = ProfileH5Pay()
    }

    private var abTestBean: AbTestBean = AbTestBean()

    private var modified = false

    init {
        val app = ProfileApp.getInstance()
        val json = app.preferences.getString("key.ab.test.bean", "")
        try {
            abTestBean = Gson().fromJson(json, AbTestBean::class.java)
        } catch (e: Exception) {
        }

    }

    val abTestType: EnAbTestType
        get() = EnAbTestType.fromString(abTestBean.test_type)

    fun setAbTestBean(abTestBean: AbTestBean) {
        modified = true
        this.abTestBean = abTestBean
        ProfileApp.getInstance().preferences.edit()
            .putString("key.ab.test.bean", Gson().toJson(this.abTestBean))
            .apply()
    }
}
