/*
 * Turns app actions such as recording, casting, clicks, views, shares, login, cashier, orders,
 * payments and publishing into analytics events sent through the tracker from
 * SensorsTrackerFactory. Each method fills an event bean and sends it inside a try/catch, so a
 * failed send only prints a stack trace. Calls are linked by shared state: trackClickWithProject
 * stores the project and module names that reportTask, trackCashier, trackPublishStart and
 * trackPublish read later. trackCashier stores the cashier name and title that trackOrder and
 * trackPayment attach. markTaskStart and trackPublishStart store start times that reportTask and
 * trackPublish subtract from.
 */
package com.solnero.androidhudunvideo.sdk.sensors

import com.solnero.androidhudunvideo.base.Preference
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.UserLiveData
import com.solnero.sensors.SensorsTrackerFactory
import com.solnero.sensors.bean.ContextProperty
import com.solnero.sensors.bean.HdCashier
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdCurrency
import com.solnero.sensors.bean.HdEvent
import com.solnero.sensors.bean.HdLoginResult
import com.solnero.sensors.bean.HdLoginType
import com.solnero.sensors.bean.HdOrder
import com.solnero.sensors.bean.HdPaidPlatform
import com.solnero.sensors.bean.HdPayment
import com.solnero.sensors.bean.HdPaymentResult
import com.solnero.sensors.bean.HdShare
import com.solnero.sensors.bean.HdTaskResult
import com.solnero.sensors.bean.HdView

import java.util.Vector

object SCConfig {

    /**
     * Millisecond timestamp set by markTaskStart and reset to 0 by reportTask; the default
     * duration in reportTask is measured from it, e.g. a start at 10_000 ms and a report at 13_500
     * ms give 3.5 seconds.
     */
    private var taskStartTime: Long = 0
    /**
     * Set by trackPublishStart and read by trackPublish to get the publish duration; nothing here
     * resets it.
     */
    private var publishStartTime: Long = 0


    /**
     * 登录ID，保存在偏好设置中
     */
    private val loginIdPreference = Preference("loginID", "")
    /**
     * Delegated to the preference under key "loginID" with default "", so reads and writes go
     * through that preference; trackLogin sends this value.
     */
    internal var loginID by loginIdPreference


    /**
     * Starts as "" and is replaced by trackClickWithProject; it is put into task and cashier names
     * by string templates, so a null value appears there as the text "null".
     */
    private var projectName: String? = ""
    private var moduleName: String? = ""

    /**
     * Empty until trackCashier runs; the last values stored are copied into every later order and
     * payment event.
     */
    private var cashierName = ""
    private var cashierTitle = ""

    var recordTime: Long = 0
        private set

    fun markTaskStart() {
        taskStartTime = System.currentTimeMillis()
    }

    /**
     * 上报任务链：任务名称、时长（秒）、任务结果
     */
    fun reportTask(
        taskName: String = "主功能_$projectName",
        trackTime: Float = (System.currentTimeMillis() - taskStartTime) / 1000.0f,
        hdTaskResult: HdTaskResult? = HdTaskResult.Success
    ) {
        try {
            SensorsTrackerFactory.getSensorsTracker().trackTask(
                taskName, trackTime, hdTaskResult,
                HdContextProperties()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs whether or not the send threw, so each markTaskStart is used by at most one report.
        taskStartTime = 0
    }

    /**
     * 开始录制
     */
    fun trackStartRecord(pageTitle: String) {
        // Only hd_name differs between this event and the one built in trackStopRecord.
        val hdClick = HdClick().apply {
            hd_aname = "录屏"
            hd_title = pageTitle
            hd_click_type = HdClickType.Button
            hd_name = "开始录制"
        }
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(
                hdClick, HdContextProperties()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 停止录制
     */
    fun trackStopRecord(pageTitle: String) {
        val hdClick = HdClick().apply {
            hd_aname = "录屏"
            hd_title = pageTitle
            hd_click_type = HdClickType.Button
            hd_name = "停止录制"
        }
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(
                hdClick, HdContextProperties()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 开始投屏
     */
    fun trackCastStart(time: Float, hdTaskResult: HdTaskResult) {
        // Uses the overload with both a task name and a sub-name, and the caller chooses the
        // result; trackCastSuccess and trackRecordTask always send Success.
        try {
            SensorsTrackerFactory.getSensorsTracker().trackTask(
                "投屏", "手机开始投屏", time, hdTaskResult,
                HdContextProperties()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackCastSuccess(time: Float) {
        try {
            SensorsTrackerFactory.getSensorsTracker().trackTask(
                "投屏", "手机投屏", time, HdTaskResult.Success,
                HdContextProperties()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackRecordTask(time: Float) {
        try {
            SensorsTrackerFactory.getSensorsTracker().trackTask(
                "录屏", "录屏", time, HdTaskResult.Success,
                HdContextProperties()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds context properties whose AB value applies only to cashier, order and payment events.
     * With isAb true the value is "A" when GetLocalParam.abPlan is true and "B" otherwise; with
     * isAb false it is always "C".
     */
    fun buildContextProperties(isAb: Boolean = false): HdContextProperties {
        val hdContextProperties = HdContextProperties()
        val eventVector = Vector<HdEvent>()
        eventVector.add(HdEvent.HdEventCashier)
        eventVector.add(HdEvent.Order)
        eventVector.add(HdEvent.Payment)
        if (isAb) {
            hdContextProperties.setProperty(
                ContextProperty.AB,
                eventVector,
                if (GetLocalParam.abPlan) "A" else "B"
            )
        } else {
            hdContextProperties.setProperty(ContextProperty.AB, eventVector, "C")
        }
        return hdContextProperties
    }

    fun trackClick(
        hd_aname: String? = "", hd_title: String? = "",
        hd_tab_name: String? = "",
        hd_module: String? = "", hd_name: String? = "", hd_ab: Boolean = false
    ) {
        val hdClick = HdClick().apply {
            this.hd_aname = hd_aname
            this.hd_title = hd_title

            hd_click_type = HdClickType.Button
            this.hd_module = hd_module
            this.hd_name = hd_name
            this.hd_tab_name = hd_tab_name
        }


        try {
            val hdContextProperties = HdContextProperties()
            // When hd_ab is set, the AB value is scoped to click events only; when it is not, the
            // click is sent with empty context properties.
            if (hd_ab) {
                val vector = Vector<HdEvent>()
                vector.add(HdEvent.HdEventClick)
                hdContextProperties.setProperty(
                    ContextProperty.AB,
                    vector,
                    if (GetLocalParam.abPlan) "A" else "B"
                )
            }
            SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(
                hdClick, hdContextProperties
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackShare(hd_aname: String) {
        val hdShare = HdShare()
        hdShare.hd_aname = hd_aname
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventShare(
                hdShare, HdContextProperties()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackView(
        hd_aname: String? = "", hd_title: String? = "",
        hd_name: String? = "",
        hd_position: String? = ""
    ) {
        val hdView = HdView()
        hdView.hd_aname = hd_aname
        hdView.hd_title = hd_title
        hdView.hd_name = hd_name
        hdView.hd_position = hd_position

        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventView(
                hdView, HdContextProperties()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The default of rdExportName is the hd_name argument itself, so omitting it makes the stored
     * project name equal the click name.
     */
    fun trackClickWithProject(
        hd_aname: String? = "", hd_title: String? = "",
        hd_tab_name: String? = "",
        hd_module: String? = "",
        hd_name: String? = "", rdExportName: String? = hd_name
    ) {
        val hdClick = HdClick().apply {
            this.hd_aname = hd_aname
            this.hd_title = hd_title
            this.hd_tab_name = hd_tab_name
            this.hd_module = hd_module
            hd_click_type = HdClickType.Button
            this.hd_name = hd_name
        }
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(
                hdClick, HdContextProperties()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Stored after the send and even when it failed; later reportTask, trackCashier and
        // publish calls use these names.
        projectName = rdExportName
        moduleName = hd_module
    }

    fun trackLogin() {
        // Maps the stored login type code: 0 to mobile phone, 1 to Weixin, 2 to QQ, 3 to one-key
        // login, and any other code to mobile phone.
        val loginType = when (GetLocalParam.loginType) {
            2 -> {
                HdLoginType.QQ
            }
            1 -> {
                HdLoginType.Weixin
            }
            0 -> {
                HdLoginType.Mobilephone
            }
            3 -> {
                HdLoginType.OneKeyLogin
            }
            else -> {
                HdLoginType.Mobilephone
            }
        }
        try {
            // Always reports a successful login, with the user profile, the mapped type, the
            // stored loginID and an empty string.
            SensorsTrackerFactory.getSensorsTracker().trackLogin(
                UserLiveData.getInstance().toSensorsProfile(),
                loginType,
                loginID,
                "",
                HdLoginResult.Success,
                HdContextProperties()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The default scene is built from projectName at call time, e.g. project "X" gives "X_发布".
     */
    fun trackCashier(
        hd_scene: String = "${projectName}_发布",
        hd_cashier_title: String = "",
        hd_subitem: String = ""
    ) {
        val hdCashier = HdCashier().apply {

            this.hd_name = hd_scene
            // Kept so that later trackOrder and trackPayment calls can name the cashier this order
            // came from.
            SCConfig.cashierName = hd_scene
            SCConfig.cashierTitle = hd_cashier_title
            this.hd_title = hd_cashier_title
            this.hd_subitem = hd_subitem
            this.hd_subitem = hd_subitem
        }
        try {
            // Only the three listed scenes get the A/B value from the local plan, e.g. "视频工具_VIP"
            // with abPlan true sends "A"; every other scene sends "C".
            when (hd_scene) {
                "手机录屏助手_VIP", "视频工具_VIP", "红包悬浮窗" -> {
                    SensorsTrackerFactory.getSensorsTracker().trackHdEventCashier(
                        hdCashier,
                        buildContextProperties(true)
                    )
                }
                else -> {
                    SensorsTrackerFactory.getSensorsTracker().trackHdEventCashier(
                        hdCashier,
                        buildContextProperties(false)
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackOrder(
        orderId: String,
        suit_id: String,
        original_amount: Float,
        paid_amount: Float,
    ) {
        val hdOrder = HdOrder().apply {
            hd_order_id = orderId
            hd_suit_id = suit_id
            // Currency is always CNY; the amounts are passed through unchanged.
            hd_currency = HdCurrency.CNY
            hd_original_amount = original_amount
            hd_paid_amount = paid_amount
            hd_cashier_name = cashierName
            hd_cashier_title = cashierTitle
        }
        try {
            // Uses the default isAb = false, so order events always carry AB value "C".
            SensorsTrackerFactory.getSensorsTracker().trackOrder(
                hdOrder,
                buildContextProperties()
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun trackPayment(
        orderId: String,
        paid_amount: Float,
        payType: String,
        hdPaymentResult: HdPaymentResult
    ) {
        val hdPayment = HdPayment().apply {
            hd_order_id = orderId
            hd_currency = HdCurrency.CNY
            hd_paid_amount = paid_amount
            // Only the string "0" maps to WeChat Pay; any other value, including an empty string,
            // maps to Alipay.
            hd_paid_platform = if (payType == "0") HdPaidPlatform.WeChatPay else HdPaidPlatform.Alipay
            hd_result = hdPaymentResult
            hd_cashier_name = cashierName
            hd_cashier_title = cashierTitle
        }
        try {
            SensorsTrackerFactory.getSensorsTracker().trackPayment(
                hdPayment,
                buildContextProperties()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackPublishStart() {
        val hdClick = HdClick().apply {
            hd_click_type = HdClickType.Button
            hd_module = projectName
            hd_position = "编辑页面"
            hd_name = "发布"
        }
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(
                hdClick, HdContextProperties()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Recorded after the click is sent; trackPublish measures its duration from this time.
        publishStartTime = System.currentTimeMillis()
    }

    fun trackPublish() {
        val hdClick = HdClick().apply {
            hd_aname = projectName
            hd_title = "编辑页"
            hd_click_type = HdClickType.Button
            hd_module = moduleName
            hd_position = "编辑页面"
            hd_name = "发布"
        }
        try {
            // Sends the seconds since trackPublishStart, e.g. a start at 2_000 ms and a publish at
            // 7_000 ms give 5.0 seconds, with a Success result.
            SensorsTrackerFactory.getSensorsTracker().trackTask(
                "主功能_$projectName", (System.currentTimeMillis() - publishStartTime) / 1000.0f,
                HdTaskResult.Success,
                HdContextProperties()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
