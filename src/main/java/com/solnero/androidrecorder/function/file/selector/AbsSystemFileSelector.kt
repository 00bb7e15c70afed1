/*
 * Base for selectors that open a system picker: select logs the type code, then hands the
 * activity, current request code and error callback to the subclass's startSelect.
 */
package com.solnero.androidrecorder.function.file.selector

import android.app.Activity
import com.solnero.androidrecorder.util.LOG

abstract class AbsSystemFileSelector(
    val fileType: EnSystemFileType,
    var requestCode: Int = fileType.value
) {
    /**
     * Kept so a subclass can report failures that arrive after the picker returns; stays null
     * until a subclass assigns it.
     */
    protected var errorCallback: ((exception: Exception) -> Unit)? = null
    fun select(activity: Activity, errorCallback: (exception: Exception) -> Unit) {
        LOG.e("AbsSystemFileSelector", "select ${fileType.value}")
        startSelect(activity, requestCode, errorCallback)
    }

    abstract fun startSelect(
        activity: Activity,
        requestCode: Int,
        errorCallback: (exception: Exception) -> Unit
    )
}
