/*
 * Creates a new FileNameBuilder on every call, so no two callers share an instance through this
 * object.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.module.file.util.FileNameBuilder

internal object AudioMixingActivityFileNameBuilderProvider : () -> FileNameBuilder {
    override fun invoke(): FileNameBuilder {
        return FileNameBuilder()
    }
}
