/*
 * Stores a tag's position and info, plus optional time values.
 */
package com.solnero.androidrecorder.module.record.bean

/**
 * 保存tag的数据类
 */
class TagBean @JvmOverloads
constructor(private var pos: Int, private var info: String, private var time: String = "", private var timeLong: Long = -1) {

    fun getInfo(): String {
        return info
    }

    fun getPosition(): Int {
        return pos
    }

    fun getTime(): String {
        return time
    }

    fun getTimeLong() : Long {
        return timeLong
    }
}
