/*
 * Declares permissionReqCallback, an internal inline top-level function with an empty body.
 */
package com.solnero.androidrecorder.module.main.fragment

internal inline
fun permissionReqCallback() {
}
