/*
 * Declares an empty public class in the utils package; it has no fields or methods.
 */
package com.sr.uisdk.utils;

public class AppUtil {
}
