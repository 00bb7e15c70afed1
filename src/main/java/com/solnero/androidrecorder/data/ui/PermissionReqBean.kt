/*
 * Wraps the permission names to request; the array's elements can still be changed.
 */
package com.solnero.androidrecorder.data.ui

class PermissionReqBean(
    val permissions: Array<String>
)
