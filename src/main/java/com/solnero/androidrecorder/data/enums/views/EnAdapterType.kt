/*
 * Integer view-type tags marking an adapter row as normal, header or footer; the three values 1000
 * to 1002 are distinct, and IntDef lets lint flag other integers.
 */
package com.solnero.androidrecorder.data.enums.views

import androidx.annotation.IntDef

@IntDef(EnAdapterType.TYPE_NORMAL, EnAdapterType.TYPE_HEADER, EnAdapterType.TYPE_FOOTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class EnAdapterType {
    companion object {
        /**
         * 标志普通布局
         */
        const val TYPE_NORMAL = 1000

        /**
         * 标志头布局
         */
        const val TYPE_HEADER = 1001

        /**
         * 标志尾布局
         */
        const val TYPE_FOOTER = 1002
    }
}
