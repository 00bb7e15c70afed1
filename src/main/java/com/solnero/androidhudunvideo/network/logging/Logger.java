/*
 * Output sink that receives each log line with its priority and tag.
 */
package com.solnero.androidhudunvideo.network.logging;

public interface Logger {
    void log(int priority, String tag, String message);
}
