/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelvovik.utils.track;

public class ConvertBitmap {
}
