/*
 * Holds a two-dp pixel size that is computed once, when the class loads.
 */
package com.pelvovik.handler.helper;

import com.pelvovik.utils.Utils;

public class UIAnimHandler {
    private static final int TWO_DP = Utils.dpToPx(2.0f);
}
