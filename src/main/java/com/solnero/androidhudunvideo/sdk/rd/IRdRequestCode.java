/*
 * Declares an empty interface with no constants or methods.
 */
package com.solnero.androidhudunvideo.sdk.rd;

public interface IRdRequestCode {
}
