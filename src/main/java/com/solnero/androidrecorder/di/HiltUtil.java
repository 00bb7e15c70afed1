/*
 * A final class with no members whose private constructor blocks outside instantiation.
 */
package com.solnero.androidrecorder.di;

public final class HiltUtil {
    private HiltUtil() {

    }
}
