/*
 * Adapts a Kotlin function to RxJava's Consumer, forwarding each accepted value, null included,
 * unchanged.
 */
package com.solnero.androidrecorder.module.record.activity

import io.reactivex.functions.Consumer

internal class ConsumerFunctionAdapter(
    private val function: (Any?) -> Unit,
) : Consumer<Any?> {
    override fun accept(`object`: Any?) {
        function(`object`)
    }
}
