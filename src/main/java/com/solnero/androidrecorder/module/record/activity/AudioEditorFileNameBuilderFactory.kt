/*
 * Returns a new FileNameBuilder on each call, so callers never share one builder's state.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.module.file.util.FileNameBuilder

internal object AudioEditorFileNameBuilderFactory : () -> FileNameBuilder {
    override fun invoke(): FileNameBuilder {
        return FileNameBuilder()
    }
}
