/*
 * Declares a public class with no fields or methods.
 */
package com.sr.core;

public class Utils {
}
