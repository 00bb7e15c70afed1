/*
 * Identifies which guide button fired, so the host can tell next-step from skip.
 */
package com.solnero.androidrecorder.module.start.activity

enum class EnGuideFragmentBtn {
    btnNextStep,
    btnSkip
}
