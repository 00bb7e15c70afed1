/*
 * An immutable holder for one EnResultType, set at construction and read through getResultType.
 */
package com.solnero.androidrecorder.module.main.util

import com.solnero.androidrecorder.data.enums.EnResultType

class OperateResult(type: EnResultType) {
    private val resultType: EnResultType

    init {
        resultType = type
    }

    fun getResultType(): EnResultType {
        return resultType
    }
}
