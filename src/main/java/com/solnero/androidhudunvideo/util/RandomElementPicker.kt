package com.solnero.androidhudunvideo.util

import kotlin.random.Random

/**
 * Picks one element of a non-empty list at random, each equally likely.
 */
class RandomElementPicker<T>(private val list: List<T>) {

    fun pick(): T = list[Random.nextInt(list.size)]
}
