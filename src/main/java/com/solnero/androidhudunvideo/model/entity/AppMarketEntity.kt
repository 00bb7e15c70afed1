/*
 * Serializable holder for an app's name, package name, version name, version code and icon; the
 * strings default to empty, the code to zero and the icon to null.
 */
package com.solnero.androidhudunvideo.model.entity

import android.graphics.drawable.Drawable

import java.io.Serializable

class AppMarketEntity : Serializable {

    var name: String = ""
    var packageName: String = ""
    var versionName: String = ""
    var versionCode: Int = 0
    var icon: Drawable? = null

}
