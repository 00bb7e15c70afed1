/*
 * Int constants for a list's load-more state, with IntDef letting lint flag other integers.
 */
package com.solnero.androidrecorder.data.enums

import androidx.annotation.IntDef

@IntDef(LoadMoreType.TYPE_NORMAL, LoadMoreType.TYPE_LOAD)
@Retention(AnnotationRetention.RUNTIME)
annotation class LoadMoreType {
    companion object {
        const val TYPE_NORMAL = 1
        const val TYPE_LOAD = 0
    }
}
