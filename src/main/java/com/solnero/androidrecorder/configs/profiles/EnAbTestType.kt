/*
 * Parses a stored test-type string into this enum by exact, case-sensitive name match. Null, empty
 * and unmatched strings such as "b" all give A.
 */
package com.solnero.androidrecorder.configs.profiles

enum class EnAbTestType {
    A,
    B,
    C,
    UnKnown;

    companion object {
        fun fromString(type: String?): EnAbTestType {
            if (type.isNullOrEmpty()) {
                return A
            }
            return when (type) {
                A.name -> A
                B.name -> B
                C.name -> C
                UnKnown.name -> UnKnown
                else -> A
            }
        }
    }
}
