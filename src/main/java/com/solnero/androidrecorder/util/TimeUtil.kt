/*
 * Works out the range from local midnight at the start of the calendar day that contains the given
 * timestamp to 24 hours later, logs it, and returns it as a RangeTimeItem.
 */
package com.solnero.androidrecorder.util

import com.solnero.androidrecorder.data.items.config.RangeTimeItem
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object TimeUtil {
    fun getDayTimeRange(millions: Long): RangeTimeItem {
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = Date(millions)
        // The indexed assignment calls set(year, month, day, 0, 0, 0), which keeps the date and
        // sets the hour, minute and second to zero.
        calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 0, 0] =
            0
        calendar[Calendar.MILLISECOND] = 0
        val startZeroTime = calendar.timeInMillis
        // This adds exactly 24 hours rather than finding the next calendar midnight, so on days
        // with a daylight-saving change the end can differ from midnight by an hour.
        val endTime = startZeroTime + TimeUnit.DAYS.toMillis(1)
            LOG.e("TimeUtil","当天0点起始时间 startZeroTime:${startZeroTime} endTime${endTime}}")
        return RangeTimeItem(startZeroTime,endTime)
    }
}
