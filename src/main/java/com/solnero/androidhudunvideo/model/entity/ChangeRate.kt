/*
 * Serializable pair of an exchange rate and a CNY price, both kept as strings that default to
 * empty.
 */
package com.solnero.androidhudunvideo.model.entity

import java.io.Serializable

class ChangeRate : Serializable {

    var exchange_rate: String = ""
    var cny_price: String = ""
}
