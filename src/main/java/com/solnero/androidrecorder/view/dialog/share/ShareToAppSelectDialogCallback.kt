/*
 * Click contract that the share-to layout calls with the chosen menu type.
 */
package com.solnero.androidrecorder.view.dialog.share

import com.solnero.androidrecorder.data.usecase.EnShareMenuType

interface ShareToAppSelectDialogCallback {
    fun onClickShareItem(menu: EnShareMenuType)
}
