/*
 * Picks the statistics tab title for a pager position. While ProfileApp.isDoubleElevenPeriod() is
 * true there are three titles, otherwise two, and any position out of range falls back to the
 * first tab's title.
 */
package com.solnero.androidrecorder.module.main.statistic

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp

fun getTabTitle(context: Context, position: Int): String {
    // The flag is read again on every call, so no title is cached.
    val doubleElevenPeriod = ProfileApp.getInstance().isDoubleElevenPeriod()
    if (!doubleElevenPeriod) {
        when (position) {
            0 -> {
                return context.getString(R.string.statistic_main_record_translating)
            }
            1 -> {
                return context.getString(R.string.statistic_title_main_4)
            }
            else -> return context.getString(R.string.statistic_main_record_translating)
        }
    } else {
        // Here position 0 is the extra tab, so the other titles shift up by one. For example,
        // position 1 gives the translating title here but title_main_4 outside the period.
        when (position) {
            0 -> {
                return context.getString(R.string.statistic_title_main_2)
            }
            1 -> {
                return context.getString(R.string.statistic_main_record_translating)
            }
            2 -> {
                return context.getString(R.string.statistic_title_main_4)
            }
            else -> return context.getString(R.string.statistic_title_main_2)
        }
    }

}
