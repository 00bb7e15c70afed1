/*
 * Holds a fixed product string and a persisted clock offset shared across this package.
 */
package com.solnero.androidrecorder.network.audioexat

import java.io.IOException

object Global {
    const val PRODUCT_INFO = "2D7569915EDBC4E7FFE29F9CF2D221CC8BA1D1BB860263B6FFFF632254D3DD65FB213806B9FB35D5"

    /**
     * Reads and writes go through Preference under key "timeDifference", defaulting to 0;
     * assigning may throw IOException.
     */
    @set:Throws(IOException::class)
    var timeDifference by Preference("timeDifference", 0L)
}
