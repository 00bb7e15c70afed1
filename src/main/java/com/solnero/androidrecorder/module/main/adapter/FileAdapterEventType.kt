/*
 * Source-retained marker annotation for file adapter event types, with an empty companion.
 */
package com.solnero.androidrecorder.module.main.adapter

/**
 * 文件适配器的事件类型
 */
@Retention(AnnotationRetention.SOURCE)
annotation class FileAdapterEventType {
    companion object
}
