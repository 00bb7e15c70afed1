/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.solnero.androidrecorder.network.request.share

public class QQShareModel {
}
