/*
 * Declares no members; the constructor throws AssertionError, so even reflective instantiation
 * fails.
 */
package com.solnero.androidrecorder.util.data;

public class ObjectUtils {
    private ObjectUtils() {
        throw new AssertionError();
    }

}
