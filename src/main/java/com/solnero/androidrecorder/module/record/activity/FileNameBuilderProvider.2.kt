package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.module.file.util.FileNameBuilder

/**
 * Each call builds a new FileNameBuilder, so callers share none.
 */
private object FileNameBuilderProvider : () -> FileNameBuilder {
    override fun invoke(): FileNameBuilder {
        return FileNameBuilder()
    }
}
