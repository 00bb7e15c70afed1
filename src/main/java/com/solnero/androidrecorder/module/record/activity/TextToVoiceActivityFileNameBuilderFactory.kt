/*
 * Gives a new FileNameBuilder on every call, so callers never share one builder.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.module.file.util.FileNameBuilder

internal object TextToVoiceActivityFileNameBuilderFactory : () -> FileNameBuilder {
    override fun invoke(): FileNameBuilder {
        return FileNameBuilder()
    }
}
