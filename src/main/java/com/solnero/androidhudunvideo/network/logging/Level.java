/*
 * Declares an empty interface with no methods or constants.
 */
package com.solnero.androidhudunvideo.network.logging;

public interface Level {
}
