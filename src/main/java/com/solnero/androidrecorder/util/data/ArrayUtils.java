/*
 * Declares no members; the constructor throws AssertionError, so even reflective instantiation
 * fails.
 */
package com.solnero.androidrecorder.util.data;

public class ArrayUtils {
    private ArrayUtils() {
        throw new AssertionError();
    }


}
