@file:JvmName("HdSensorsExtUtilKt")

package com.solnero.androidrecorder.function.statistics.shence

import android.content.Context

import androidx.annotation.StringRes

import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.configs.profiles.ProfileH5Pay
import com.solnero.sensors.bean.ContextProperty
import com.solnero.sensors.bean.HdCashier
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdEvent
import com.solnero.sensors.bean.HdShare
import com.solnero.sensors.bean.HdTaskResult
import com.solnero.sensors.bean.HdView

import java.util.Vector

/**
 * 收银台事件的AB测试属性
 */
fun getAbHdContextProperties(): HdContextProperties{
    // Used only by the cashier view event in this file. The AB value is the name of the current
    // abTestType, scoped to HdEventCashier.
    val hdContextProperties = HdContextProperties()
    val hdEventCashier = Vector<HdEvent>()
    hdEventCashier.add(HdEvent.HdEventCashier)
    // The value is read on every call, so a change to abTestType shows up in the next cashier
    // event.
    hdContextProperties.setProperty(ContextProperty.AB,hdEventCashier, ProfileH5Pay.instance.abTestType.name)

    return hdContextProperties
}

/**
 * 浏览触发页面（弹窗）
 * @param context context
 * @param hdName @String.hd_name 页面名称，比如：用户协议弹窗 Y
 * @param hdTitle @String.hd_title 自定义标识符，若无可以不填 N
 */
fun trackEventView(context: Context?, @StringRes hdName:Int, @StringRes hdTitle: Int){
    // A null context drops the event, because the string resources cannot be resolved without it.
    context ?:return

    val hdView = HdView().apply {
        hd_name = context.getString(hdName)
        hd_title = context.getString(hdTitle)
    }
    HdSensorsUtil.trackHdEventView(hdView, HdContextProperties())
}

/**
 * 浏览触发页面（弹窗）
 * @param context context
 * @param hdName Y	页面名称，比如：用户协议弹窗
 * @param hdAName N	CONST 若无可以为空
 * @param hdTitle N	自定义标识符，若无可以不填
 */
fun trackEventView(context: Context?, hdName:String, hdAName: String, hdTitle: String){
    // The context is only checked for null. The strings are already resolved, yet a null context
    // still drops the event.
    context ?:return

    val hdView = HdView().apply {
        hd_name = hdName
        hd_aname = hdAName
        hd_title = hdTitle
    }
    HdSensorsUtil.trackHdEventView(hdView, HdContextProperties())
}

/**
 * 弹窗点击按钮
 * @param context context
 * @param title: @String.hd_title 自定义标识符，若无可以不填 N
 * @param hd_aname: @String.hd_aname CONST 若无可以为空 Y
 * @param hd_name: @String.hd_name 弹窗名称，比如：用户协议弹窗 Y
 */
fun trackHdEventButtonClick(context: Context?, @StringRes title: Int, @StringRes hd_aname: Int, @StringRes hd_name: Int){
    context ?:return

    val hdClick = HdClick().apply {
        hd_title = context.getString(title)
        // The resource arguments arrive as title, hd_aname, hd_name but are assigned by name, so
        // call order must follow the parameter list.
        this.hd_name = context.getString(hd_name)
        this.hd_aname = context.getString(hd_aname)
        hd_click_type = HdClickType.Button
    }

    HdSensorsUtil.trackHdEventClick(hdClick, HdContextProperties())
}

/**
 * 弹窗点击按钮
 * @param context context
 * @param title: @String.hd_title 自定义标识符，若无可以不填 N
 * @param hdAName: @String.hd_aname CONST 若无可以为空 Y
 * @param hdName: @String.hd_name 弹窗名称，比如：用户协议弹窗 Y
 * @param hd_tab_name: Tab名称
 */
fun trackHdEventButtonTabNameClick(context: Context?, title: String, hdAName: String, hdName: String, hd_tab_name: String){
    // A null context drops the event even though no resource lookup is needed.
    context ?:return

    val hdClick = HdClick().apply {
        hd_title = title
        hd_name = hdName
        hd_aname = hdAName
        this.hd_tab_name = hd_tab_name
        hd_click_type = HdClickType.Button
    }

    HdSensorsUtil.trackHdEventClick(hdClick, HdContextProperties())
}

/**
 * 支付弹窗
 * @param context context
 * @param hdCashierTitle: String.  收银台类型名称 Y
 * @param hdCashierName: String.  收银台页面名称 N
 * @param subItem: String.  子项目名称 N
 */
fun trackHdEventCashier(context: Context?, hdCashierTitle:String, hdCashierName:String, subItem:String) {
    context ?:return

    val hdCashier = HdCashier().apply {
        hd_title = hdCashierTitle
        hd_name =  hdCashierName
        hd_subitem = subItem
    }
    // Unlike the companion-object cashier call, this one attaches the AB property from
    // getAbHdContextProperties.
    HdSensorsUtil.trackHdEventCashier(hdCashier, getAbHdContextProperties())
}

/**
 * 分享
 * @param context context
 * @param hd_aname: @String.hd_aname Y CONST（分享 id），若无可以为空
 * @param hd_channel: @String.hd_channel Y 分享渠道
 * @param share_name: @String.hd_shared_name Y 分享名称，比如：录音记录
 */
fun trackHdEventShare(context: Context?, @StringRes hd_aname: Int, @StringRes hd_channel: Int, share_name: String){
    context ?:return

    val hdShare = HdShare().apply {
        this.hd_aname = context.getString(hd_aname)
        this.hd_channel = context.getString(hd_channel)
        // share_name is taken as a literal string, while hd_aname and hd_channel are resource ids.
        hd_shared_name = share_name
    }
    HdSensorsUtil.trackHdEventShare(hdShare, HdContextProperties())
}

/**
 * 弹窗点击按钮
 * @param context context
 * @param title: @String.hd_title 自定义标识符，若无可以不填 N
 * @param hd_aname: @String.hd_aname CONST 若无可以为空 Y
 * @param hd_name: @String.hd_name 弹窗名称，比如：用户协议弹窗 Y
 * @param hd_tab_name: Tab名称，若无可以为空 Y
 */
fun trackHdEventTabButtonClickId(context: Context, @StringRes title: Int, @StringRes hd_aname: Int, @StringRes hd_name: Int, @StringRes hd_tab_name: Int){
    // The context is non-null here, so there is no early return as in the other click overloads.
    val hdClick = HdClick().apply {
        this.hd_name = context.getString(hd_name)
        this.hd_aname = context.getString(hd_aname)
        hd_title =  context.getString(title)
        this.hd_tab_name =  context.getString(hd_tab_name)
        hd_click_type = HdClickType.Button
    }
    HdSensorsUtil.trackHdEventClick(hdClick, HdContextProperties())
}

/**
 * 任务
 * @param context context
 * @param taskNameId: String. 任务名称id Y
 * @param hdTaskResult 任务结果 Y
 */
fun trackTask(context: Context,@StringRes taskNameId: Int,hdTaskResult: HdTaskResult){
    // Resolves the resource, then defers to the string overload, which supplies no elapsed time.
    val taskName = context.getString(taskNameId)
    trackTask(taskName,hdTaskResult)
}

/**
 * 任务
 * @param context context
 * @param taskNameId: String. 任务名称id Y
 */
fun trackTask(context: Context,@StringRes taskNameId: Int){
    val taskName = context.getString(taskNameId)
    trackTask(taskName)
}

/**
 * 任务
 * @param taskNameId: String. 任务名称id Y
 */
fun trackTask(@StringRes taskNameId: Int){
    // Resolves the resource through AppContext.getContext() rather than a caller's context.
    trackTask(AppContext.getContext(), taskNameId)
}

/**
 * 任务
 * @param taskName: String. 任务名称 Y
 */
fun trackTask(taskName: String){
    // Tasks tracked without an explicit result are reported as Success.
    trackTask(taskName, HdTaskResult.Success)
}

/**
 * 任务
 * @param taskName: String. 任务名称 Y
 * @param hdTaskResult 任务结果 Y
 */
fun trackTask(taskName: String, hdTaskResult: HdTaskResult) {
    // These overloads measure no duration, so elapsed is sent as -1F. Use
    // HdSensorsExtUtil.trackTask when a real time in seconds is known.
    HdSensorsUtil.trackTask(taskName, -1F,hdTaskResult, HdContextProperties())
}

/**
 * 弹窗点击按钮
 * @param context context
 * @param title: @String.hd_title 自定义标识符，若无可以不填 N
 * @param hd_aname: @String.hd_aname CONST 若无可以为空 Y
 * @param hd_name: @String.hd_name 弹窗名称，比如：用户协议弹窗 Y
 */
fun trackHdEventButtonClick(context: Context?, title: String, hd_aname: String, hd_name: String){
    context ?:return

    val hdClick = HdClick().apply {
        hd_title = title
        this.hd_name = hd_name
        this.hd_aname = hd_aname
        hd_click_type = HdClickType.Button
    }

    HdSensorsUtil.trackHdEventClick(hdClick, HdContextProperties())
}

/**
 * 弹窗点击按钮
 * @param context context
 * @param title: @String.hd_title 自定义标识符，若无可以不填 N
 * @param hd_name: @String.hd_name 弹窗名称，比如：用户协议弹窗 Y
 */
fun trackHdEventButtonClick(context: Context?, @StringRes title: Int, @StringRes hd_name: Int){
    context ?:return

    val hdClick = HdClick().apply {
        hd_title = context.getString(title)
        this.hd_name = context.getString(hd_name)
        // This overload has no hd_aname argument, so it is sent as an empty string.
        hd_aname = ""
        hd_click_type = HdClickType.Button
    }

    HdSensorsUtil.trackHdEventClick(hdClick, HdContextProperties())
}

/**
 * hd_mode is resolved and sent as hd_module.
 */
fun trackHdEventButtonClick(context: Context?, @StringRes title: Int, @StringRes hd_aname: Int, @StringRes hd_name: Int, @StringRes hd_mode: Int){
    context ?:return

    val hdClick = HdClick().apply {
        hd_title = context.getString(title)
        this.hd_name = context.getString(hd_name)
        this.hd_aname = context.getString(hd_aname)
        hd_module = context.getString(hd_mode)
        hd_click_type = HdClickType.Button
    }

    HdSensorsUtil.trackHdEventClick(hdClick, HdContextProperties())
}

/**
 * 弹窗点击按钮
 * @param title: @String.hd_title 自定义标识符，若无可以不填 N
 * @param hd_name: @String.hd_name 弹窗名称，比如：用户协议弹窗 Y
 */
fun trackHdEventButtonClick(@StringRes title: Int,  @StringRes hd_name: Int){
    // Routes through AppContext.getContext(), so callers need no context of their own.
    trackHdEventButtonClick(AppContext.getContext(),title,hd_name)
}

/**
 * 弹窗点击按钮
 * @param title: @String.hd_title 自定义标识符，若无可以不填 N
 * @param hd_aname: @String.hd_aname CONST 若无可以为空 Y
 * @param hd_name: @String.hd_name 弹窗名称，比如：用户协议弹窗 Y
 */
fun trackHdEventButtonClick(@StringRes title: Int,  @StringRes hd_aname: Int, @StringRes hd_name: Int){
    trackHdEventButtonClick(AppContext.getContext(),title,hd_aname,hd_name)
}

/**
 * 弹窗点击按钮
 * @param title: @String.hd_title 自定义标识符，若无可以不填 N
 * @param hd_aname: @String.hd_aname CONST 若无可以为空 Y
 * @param hd_name: @String.hd_name 弹窗名称，比如：用户协议弹窗 Y
 */
fun trackHdEventButtonClick(title: String,  hd_aname: String, hd_name: String){
    trackHdEventButtonClick(AppContext.getContext(),title,hd_aname,hd_name)
}
