/*
 * Click contract that the share menu layout calls with the chosen menu type.
 */
package com.solnero.androidrecorder.view.dialog.share

import com.solnero.androidrecorder.data.usecase.EnShareMenuType

interface ShareSelectDefaultDialogCallback {
    fun onClickShareToItem(menu: EnShareMenuType)
}
