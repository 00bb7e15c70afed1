/*
 * Hands out a fresh FileNameBuilder on every call instead of sharing one instance.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.module.file.util.FileNameBuilder

internal object FileNameBuilderProvider : () -> FileNameBuilder {
    override fun invoke(): FileNameBuilder = FileNameBuilder()
}
