/*
 * Holds a progress dialog's settings as one UseCase: dialogType is fixed, while the text,
 * progress, max, cancel button, source and operate fields stay mutable so holders can update them
 * in place.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.enums.EnDialogOperate
import com.solnero.androidrecorder.view.progressbar.EnProgressDialogType

data class ProgressDialogUseCase(
    @EnProgressDialogType val dialogType: Int,
    var title: String,
    var content: String,
    var contentId: Int,
    var progress: Float,
    var autoCrease: Boolean,
    var max: Int,
    var showCancelBtn: Boolean,
    var source: String,
    @EnDialogOperate var operate: Int
) : UseCase {
    /**
     * Needs only the type and source, and starts with empty texts, contentId 0, progress 0 out of
     * max 100, autoCrease false, no cancel button and operate 0.
     */
    constructor(@EnProgressDialogType dialogType: Int, source: String) : this(
        dialogType = dialogType,
        title = "",
        content = "",
        contentId = 0,
        progress = 0f,
        autoCrease = false,
        max = 100,
        showCancelBtn = false,
        source = source,
        operate = 0
    )
}
