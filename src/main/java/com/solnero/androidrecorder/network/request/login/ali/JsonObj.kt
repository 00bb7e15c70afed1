/*
 * Holds the privacy-checkbox flag that Gson reads from the SDK's click JSON, with equality based
 * on that flag.
 */
package com.solnero.androidrecorder.network.request.login.ali

class JsonObj {
    /**
     * 是否勾选协议
     */
    var isChecked = false
        /**
         * Gson writes the field by reflection, so the private setter does not block parsing. It
         * stays false when the key is absent.
         */
        private set

    override fun toString(): String {
        return "JsonObj(isChecked=$isChecked)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JsonObj) return false

        if (isChecked != other.isChecked) return false

        return true
    }

    override fun hashCode(): Int {
        return if (isChecked) 1 else 0
    }
}
