/*
 * Holds flat, mutable settings with safe defaults: a channel list that starts empty, a version
 * string, boolean switches that start false, and display strings that start empty.
 */
package com.solnero.androidhudunvideo.model.entity

import java.util.ArrayList

class CloudActivity {
    /**
     * This is nullable even though it starts empty, so readers must still handle null after
     * reassignment.
     */
    var channel: ArrayList<String>? = ArrayList()
    var version: String = ""
    var sumbit_audit: Boolean = false //是否为审核环境
    var is_edit_switch: Boolean = false
    var is_home_window_switch: Boolean = false
    var is_year_switch: Boolean = false
    var edit_banner: String = ""
    var edit_bar_color: String = ""
    var vip_bar_color: String = ""
    var year_package_badge: String = ""
    var year_package_title: String = ""
    var year_new_year_img: String = ""
    var home_bg: String = ""
    var home_btn: String = ""
    var home_banner: String = ""

}
