/*
 * Declares an empty class with no fields or methods.
 */
package com.solnero.androidrecorder.view.progressbar;

public class ProgressDialogBUtil {
}
