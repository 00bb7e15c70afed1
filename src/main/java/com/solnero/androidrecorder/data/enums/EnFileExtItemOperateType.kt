/*
 * Groups integer codes for operations on file list items (creating one, deleting one, deleting
 * several, moving one) inside an annotation kept at runtime.
 */
package com.solnero.androidrecorder.data.enums

@Retention(AnnotationRetention.RUNTIME)
annotation class EnFileExtItemOperateType {
    companion object {
        /**
         * 新增条目
         */
        const val CREATE_NEW_ITEM: Int = 1

        /**
         * 删除条目
         */
        const val DELETE_ITEM: Int = 2

        /**
         * 删除多条
         */
        const val DELETE_ITEMS: Int = 3

        /**
         * 移动条目
         */
        const val MOVE_ITEM: Int = 4
    }
}
