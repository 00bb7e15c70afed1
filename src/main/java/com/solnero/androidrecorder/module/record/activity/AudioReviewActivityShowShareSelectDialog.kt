/*
 * Chooses the share selector by channel. Overseas channels get the Google dialog, with the
 * activity as callback and the file attached. Other channels get the default dialog, whose
 * callback sends each menu choice to onSelectShareMenu.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely

internal fun AudioReviewActivity.showShareSelectDialog(item: FileExtItem) {
    if (ChannelDesignUtil.isOverseasChannel()) {
        mGoogleShareSelectDialog.setCallback(this)
        mGoogleShareSelectDialog.setFileExtItem(item)
        mGoogleShareSelectDialog.showDialogSafely()
    } else {
        mShareSelectDefaultDialog.callback = { type ->
            LOG.e("GotoActivityUtil", "onClickShareToItem $type")
            onSelectShareMenu(item, type)
            if (type != EnShareMenuType.ShareLink) {
                mShareSelectDefaultDialog.dismissDialogSafely()
            }
        }
        mShareSelectDefaultDialog.showDialogSafely()
    }
}
