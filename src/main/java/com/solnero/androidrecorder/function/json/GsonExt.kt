package com.solnero.androidrecorder.function.json

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 按reified类型解析JSON字符串
 */
inline fun <reified T> Gson.fromJson(json: String): T = fromJson<T>(json, object : TypeToken<T>() {}.type)
