/*
 * Import-menu action: records a statistics event, then opens the import-audio screen for the
 * folder currently shown.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.gotoImportAudioActivity

internal class ImportAudioMenuAction(
    private val fragment: FileFragment
) : () -> Unit {
    override fun invoke() {
        trackTask(fragment.fragmentActivity, R.string.statistic_main_import_audio)
        gotoImportAudioActivity(
            fragment.fragmentActivity,
            fragment.currentFolder,
            R.string.statistic_file_library_import_audio
        )
    }
}
