/*
 * Empty interface that declares no methods, so implementing it adds no obligations.
 */
package com.solnero.androidrecorder.function.app.broadcast;

public interface UnLimitLooperInterface {
}
