/*
 * Builds one button-click analytics event for language selection on the recording-and-translating
 * screen and sends it through HdSensorsUtil.trackHdEventClick with new HdContextProperties.
 */
package com.solnero.androidrecorder.module.record.statistic

import android.content.Context

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsUtil
import com.solnero.androidrecorder.util.IdDisplayUtil
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdContextProperties

fun Context.trackLanguageSelect(sceneId: String, lanTypeId: String, hdNameId: String) {
    val title = getString(R.string.statistic_record_and_translating)
    val aName = getString(R.string.statistic_select_language)

    val hdClick = HdClick()
    hdClick.hd_aname = aName
    hdClick.hd_title = title
    // lanTypeId is a resource name that IdDisplayUtil resolves to display text, while hdNameId is
    // used as given.
    hdClick.hd_name = IdDisplayUtil.getAppStringByName(lanTypeId)
    // The tab name joins the raw hdNameId with the resolved scene name using "/". For example, "A"
    // and a scene that resolves to "B" give "A/B".
    hdClick.hd_tab_name = hdNameId + "/" + IdDisplayUtil.getAppStringByName(sceneId)
    hdClick.hd_click_type = HdClickType.Button
    HdSensorsUtil.trackHdEventClick(hdClick, HdContextProperties())
}
