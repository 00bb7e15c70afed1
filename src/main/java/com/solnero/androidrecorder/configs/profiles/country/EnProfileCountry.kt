/*
 * Names the two profiles that ProfileCountryConfig gives separate settings keys.
 */
package com.solnero.androidrecorder.configs.profiles.country

enum class EnProfileCountry {
    VoiceTranslateConfig,
    SimInterpretationConfig
}
