package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.network.request.login.ali.EnAliAuthType
import com.solnero.androidrecorder.util.ext.dismissDialogSafely

internal fun AudioReviewActivity.onSharePublicLink1(fileItem: FileExtItem) {
    // When logged out, nothing is shared and both dialogs stay open; only a one-key login use case
    // is queued.
    shareModeDialog.show(EnAudioShareMode.PUBLIC_SHARE) { type, menu ->
        if (profileUserInfo.isLogin) {
            onSelectShareToApp(fileItem, type, menu)

            // Both dialogs close only after the share has been started.
            shareModeDialog.dismissDialogSafely()
            shareMenuDialog.dismissDialogSafely()
        } else {
            transientDataProvider.putUseCase(
                OneKeyOperateUseCase(
                    type = EnAliAuthType.OneKeyLogin,
                    curPageType = MainActivity::class.java.simpleName
                )
            )
        }
    }
}
