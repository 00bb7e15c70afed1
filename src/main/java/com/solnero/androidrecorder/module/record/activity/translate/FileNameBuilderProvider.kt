/*
 * Singleton factory that returns a new FileNameBuilder on every call, so callers never share one.
 */
package com.solnero.androidrecorder.module.record.activity.translate

import com.solnero.androidrecorder.module.file.util.FileNameBuilder

internal object FileNameBuilderProvider : Function0<FileNameBuilder> {

    override fun invoke(): FileNameBuilder {
        return FileNameBuilder()
    }

}
