/*
 * Opens the share-to-app picker in public-share mode. A logged-in user's choice goes to
 * onSelectShareToApp and closes both share dialogs. A logged-out user gets a one-key login use
 * case queued for the main activity instead.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.network.request.login.ali.EnAliAuthType
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.ext.dismissDialogSafely

internal fun AudioReviewActivity.showPublicLinkShareDialog(fileItem: FileExtItem) {
    mShareToAppSelectDialog.show(EnAudioShareMode.PUBLIC_SHARE) { type, menu ->
        if (ProfileUserInfo.getInstance().isLogin) {
            onSelectShareToApp(fileItem, type, menu)

            // Both the picker and the default share selector close, so no share dialog stays on
            // screen.
            mShareToAppSelectDialog.dismissDialogSafely()
            mShareSelectDefaultDialog.dismissDialogSafely()
        } else {
            // Nothing is shared and the dialogs stay open; the use case is stored in
            // TransientDataProvider with MainActivity's simple name as destination.
            TransientDataProvider.getInstance().putUseCase(
                OneKeyOperateUseCase(
                    type = EnAliAuthType.OneKeyLogin,
                    destActivityName = MainActivity::class.java.simpleName
                )
            )
        }
    }
}
