/*
 * Declares a class whose only member is a private log tag in its companion object.
 */
package com.solnero.androidrecorder.network.request.login.ali

class BindXmlConfig {


    companion object{

        private val  TAG = BindXmlConfig::class.java.simpleName

    }
}
