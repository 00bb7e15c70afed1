/*
 * Declares onLanguageSelect, a top-level inline function with an empty body.
 */
package com.solnero.androidrecorder.module.main.fragment

inline
fun onLanguageSelect() {
}
