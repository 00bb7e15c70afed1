/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): ad
 * attribution ids.
 */
package com.solnero.sensors.utils;

import android.content.Context;

public class OCPCUtils {

    /** Apps cannot read the IMEI on Android 10 and later, so there is none to hash: "". */
    public static String getIMEI_MD5(Context context) {
        return "";
    }
}
