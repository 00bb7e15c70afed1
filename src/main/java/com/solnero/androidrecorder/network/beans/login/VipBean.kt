package com.solnero.androidrecorder.network.beans.login

/**
 * A member entry: authValue is the expiry in server seconds, packageid the package bought.
 */
class VipBean {
    var authValue: Long = 0
    var packageid: Int = 0
}
