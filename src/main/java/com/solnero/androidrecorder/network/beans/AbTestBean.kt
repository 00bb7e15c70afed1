/*
 * Holds one test type string, defaulting to "A", with a labelled toString.
 */
package com.solnero.androidrecorder.network.beans

class AbTestBean(var test_type: String = "A") {

    override fun toString(): String = "test_type :${test_type} "
}
