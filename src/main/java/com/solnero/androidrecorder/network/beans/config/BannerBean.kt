/*
 * Holds one banner entry: a fixed integer id and a reassignable url string.
 */
package com.solnero.androidrecorder.network.beans.config

class BannerBean(val id: Int, var url: String) {

}
