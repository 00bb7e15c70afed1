/*
 * Turns one value into a send-ready form: Long, String, Int and Boolean pass through, Float and
 * Double are cut to Int, and anything else becomes a JSON string from a Gson built on first use.
 */
package com.solnero.androidrecorder.network.repository.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

object ConvertObjectToMap {
    private val gson: Gson by lazy {
        GsonBuilder().registerTypeAdapter(
            object : TypeToken<Map<String, Any>>() {}.type, GsonTypeAdapter()
        ).create()
    }

    private fun toJson(data: Any?): Any {
        // 校验是否为字符串
        val isString = data is String
        "toJson() called with: data = $data" + "-----" + "$isString"
        // 基本类型原样输出
        if (data is Long) {
            return data
        }
        if (isString) {
            return data as String
        }
        if (data is Int) {
            return data
        }
        if (data is Boolean) {
            return data
        }
        // 去掉后面的浮点部分
        if (data is Float) {
            return data.toInt()
        }
        // 去掉后面的浮点部分
        if (data is Double) {
            // Kotlin's toInt truncates toward zero and clamps, so 2.9 gives 2, -2.9 gives -2 and
            // 1e12 gives Int.MAX_VALUE.
            return data.toInt()
        }
        // 进行json转换
        return gson.toJson(data)
    }
}
