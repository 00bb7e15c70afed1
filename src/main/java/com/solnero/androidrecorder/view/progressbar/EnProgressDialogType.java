/*
 * Declares an annotation type with no members and no retention or target settings.
 */
package com.solnero.androidrecorder.view.progressbar;

public @interface EnProgressDialogType {
}
