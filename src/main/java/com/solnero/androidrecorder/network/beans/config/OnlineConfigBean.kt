/*
 * Carries an online flag and three promotion strings, each defaulting to false or empty, so an
 * instance needs no arguments.
 */
package com.solnero.androidrecorder.network.beans.config

class OnlineConfigBean(
    var is_11_11_during: Boolean = false,
    var specialPromotionBanner: String = "",
    var specialPromotionBuyYearCorner: String = "",
    var specialPromotionBuyYear3Corner: String = "",
) {


    override fun toString(): String {
        // Only is_11_11_during appears in the text; the promotion strings are left out.
        return "OnlineConfigBean" +
                "{is_11_11_during=$is_11_11_during" +
                '}'
    }
}
