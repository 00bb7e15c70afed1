/*
 * Handles a picked share-menu entry by passing it to the fragment, recording a click statistic and
 * closing the share dialog.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.module.main.statistic.shareMenuTitleRes
import com.solnero.androidrecorder.module.main.statistic.trackFileFragmentButtonClickDetailed
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely

internal class FileFragmentShareSelectCallback(private val fragment: FileFragment,private val item: FileExtItem) : Function1<EnShareMenuType, Unit> {
    override fun invoke(menu: EnShareMenuType) {
        LOG.e("FileFragment", "onClickShareToItem $menu")
        fragment.onSelectShareMenu(item, menu)
        // The same title resource is passed in both label positions.
        trackFileFragmentButtonClickDetailed(
            fragment.fragmentActivity,
            true,
            menu.shareMenuTitleRes(),
            menu.shareMenuTitleRes()
        )
        // Picking ShareLink leaves shareSelectDefaultDialog open; every other menu type closes it
        // after the fragment has handled the selection.
        if (menu != EnShareMenuType.ShareLink) {
            fragment.shareSelectDefaultDialog.dismissDialogSafely()
        }
    }
}
