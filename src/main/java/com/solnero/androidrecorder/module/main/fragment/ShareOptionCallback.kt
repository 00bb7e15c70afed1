/*
 * Receives a chosen share option and forwards it, with the item, share type and activity, to the
 * fragment's share model.
 */
package com.solnero.androidrecorder.module.main.fragment

import androidx.fragment.app.FragmentActivity
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.module.main.statistic.fragmentTitleRes

internal class ShareOptionCallback(
    private val activity: FragmentActivity,
    private val fragment: FileFragment,
    private val item: FileExtItem,
    private val shareType: Int
) : (Int) -> Unit {
    override fun invoke(option: Int) {
        fragment.audioContentShareModel.shareFile(
            activity,
            item,
            shareType,
            option,
            fragmentTitleRes(FileFragment.isLibraryModeOf(fragment))
        )
    }
}
