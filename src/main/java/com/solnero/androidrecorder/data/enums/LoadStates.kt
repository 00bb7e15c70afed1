/*
 * Defines five integer load states (ready, loading, complete, failed, waiting for more), numbered
 * 0 to 4; IntDef lets lint flag any other Int where this annotation marks a parameter or field.
 */
package com.solnero.androidrecorder.data.enums

import androidx.annotation.IntDef

@IntDef(
    LoadStates.LOAD_READ,
    LoadStates.LOADING,
    LoadStates.COMPLETE,
    LoadStates.LOAD_ERROR,
    LoadStates.WAIT_LOAD_MORE
)
@Retention(AnnotationRetention.RUNTIME)
annotation class LoadStates {
    companion object {
        /**
         * 准备状态
         */
        const val LOAD_READ = 0

        /**
         * 加载中
         */
        const val LOADING = 1

        /**
         * 加载完成
         */
        const val COMPLETE = 2

        /**
         * 加载失败
         */
        const val LOAD_ERROR = 3

        /**
         * 等待加载更多中
         */
        const val WAIT_LOAD_MORE = 4
    }
}
