/*
 * Declares no fields or methods; only the implicit public constructor exists.
 */
package com.solnero.androidrecorder.util.device;

public class MobileBrand {
}
