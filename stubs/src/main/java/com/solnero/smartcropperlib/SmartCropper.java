/*
 * Stand-in for com.solnero.smartcropperlib (in-house document-edge detector, not in the tree): the
 * library loads its native edge model here; the stand-in has no model to load.
 */
package com.solnero.smartcropperlib;

import android.content.Context;

public class SmartCropper {

    public static void buildImageDetector(Context context) {
    }
}
