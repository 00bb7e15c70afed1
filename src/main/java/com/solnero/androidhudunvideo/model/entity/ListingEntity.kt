/*
 * A Serializable container that pairs one User, created with all fields null, with an Infos list
 * that starts empty and holds four strings per entry.
 */
package com.solnero.androidhudunvideo.model.entity

import java.io.Serializable
import java.util.ArrayList

class ListingEntity : Serializable {
    class Infos(
        var ks: String, var vs: String, var ps: String, var ss: String
    ) {
        /**
         * k, v, p and s start as copies of the constructor properties, but afterwards each pair is
         * independent, so assigning k leaves ks unchanged.
         */
        var k: String = ks
        var v: String = vs
        var p: String = ps
        var s: String = ss
    }

    class User {
        var avatar: String? = null
        var birthday: String? = null
        var nickname: String? = null
        var sex: String? = null
        var telphone: String? = null
    }

    var user: User = User()
    var infos: ArrayList<Infos> = ArrayList()
}
