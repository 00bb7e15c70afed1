/*
 * Holds three integer page codes, 0 to 2, inside an annotation kept at runtime.
 */
package com.solnero.androidrecorder.data.enums

@Retention(AnnotationRetention.RUNTIME)
annotation class EnNotifyRecorderItemPage {

    companion object {
        const val RECORD_AND_TRANSLATING: Int = 0

        const val RECORDER: Int = 1

        const val SIM_INTERPRETATION: Int = 2
    }
}
