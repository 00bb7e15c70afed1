/*
 * Base for parsers, holding a file type and a request code that defaults to that type's value.
 */
package com.solnero.androidrecorder.function.file.selector.parser

import com.solnero.androidrecorder.function.file.selector.EnSystemFileType

abstract class AbsSystemFileParser(
    private val fileType: EnSystemFileType,
    private var requestCode: Int = fileType.value
)
