/*
 * Picks the label for the main screen's floating menu from the current page index and reads the
 * string through the activity.
 */
package com.solnero.androidrecorder.module.main.statistic

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.main.activity.EnMainFragment
import com.solnero.androidrecorder.module.main.activity.MainActivity

fun MainActivity.getFloatMenuTitle( @EnMainFragment curPage: Int): String {
    // Pages 0 to 3 each have their own label, and any other index reuses page 0's label.
    return   when(curPage){
        0-> getString( R.string.statistic_main_float_vip_no_limit)
        1-> getString( R.string.statistic_title_library_1)
        2-> getString( R.string.statistic_title_tool_2)
        3-> getString( R.string.statistic_title_mine_3)
        else->getString( R.string.statistic_main_float_vip_no_limit)
    }
}
