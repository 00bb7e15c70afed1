/*
 * Holds the request code, result code and optional Intent passed to observers.
 */
package com.solnero.androidrecorder.provider.eventbus.viewemitter

import android.content.Intent

data class ActivityResult(var requestCode: Int, var resultCode: Int, var data: Intent?)
