/*
 * Sends analytics events through the tracker returned by
 * SensorsTrackerFactory.getSensorsTracker(), and every method catches and discards any Exception,
 * so a tracking failure never reaches the caller. Most methods pass their arguments straight
 * through. trackLogin, trackOrder and trackPayment first fill a bean (SensorsUserProfile, HdOrder,
 * HdPayment) from plain values, and trackLogin also reads VIP state from ProfileUserInfo. No state
 * is kept between calls.
 */
package com.solnero.androidrecorder.function.statistics.shence

import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import com.solnero.androidrecorder.util.LOG
import com.solnero.sensors.SensorsTrackerFactory
import com.solnero.sensors.bean.HdCashier
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdCurrency
import com.solnero.sensors.bean.HdFile
import com.solnero.sensors.bean.HdLoginResult
import com.solnero.sensors.bean.HdLoginType
import com.solnero.sensors.bean.HdOrder
import com.solnero.sensors.bean.HdPaidPlatform
import com.solnero.sensors.bean.HdPayment
import com.solnero.sensors.bean.HdPaymentResult
import com.solnero.sensors.bean.HdShare
import com.solnero.sensors.bean.HdTaskResult
import com.solnero.sensors.bean.HdView
import com.solnero.sensors.bean.SensorsUserProfile

object HdSensorsUtil {

    /**
     * Used only by the log line in trackOAID.
     */
    private const val TAG = "HdSensorsUtil"
    @JvmStatic
    fun trackHdEventCashier(cashier: HdCashier, hdContextProperties: HdContextProperties) {
        // The catch also covers getSensorsTracker() itself, and nothing is logged, so a dropped
        // event leaves no trace.
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventCashier(cashier, hdContextProperties)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackHdEventClick(click: HdClick, hdContextProperties: HdContextProperties) {
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(click, hdContextProperties)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackHdEventFile(hdFile: HdFile, hdContextProperties: HdContextProperties) {
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventFile(hdFile, hdContextProperties)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackHdEventShare(hdShare: HdShare, hdContextProperties: HdContextProperties) {
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventShare(hdShare, hdContextProperties)
        } catch (e: Exception) {
        }
    }

    /**
     * With a null userinfoBean the profile is still sent, but with every field left at the value
     * SensorsUserProfile's constructor gives it.
     */
    @JvmStatic
    fun trackLogin(userinfoBean: UserinfoBean?, hdLoginType: HdLoginType, loginID: String?, reason: String,
                   loginResult: HdLoginResult, hdContextProperties: HdContextProperties) {
        try {
            var sensorsUserProfile = SensorsUserProfile().apply {
                userinfoBean?.let {
                    bindEmail = it.bindemail
                    bindMobile = it.bindmobile
                    createTime = it.createtime
                    head_portrait = it.head_portrait
                    lastLoginIp = it.lastloginip
                    lastLoginTime = it.lastlogintime
                    nickname = it.nickname
                    nowTime = it.nowtime
                    // Turns the numeric uid into its string form for the profile.
                    uid = "" + it.uid.toString()
                    user_type = it.accounttype
                    username = it.username
                    // VIP and vipEndTime come from the ProfileUserInfo singleton at call time, not
                    // from userinfoBean, and they are set only when userinfoBean is non-null.
                    VIP = ProfileUserInfo.getInstance().isVip
                    vipEndTime = ProfileUserInfo.getInstance().vipAuthValue
                }
            }
            SensorsTrackerFactory.getSensorsTracker().trackLogin(sensorsUserProfile, hdLoginType, loginID, reason, loginResult, hdContextProperties)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackOAID(ids: String) {
        // The ids are logged before the try, so they appear in the log even when tracking then
        // fails.
        LOG.e(TAG, "trackOAID $ids")
        try {
            SensorsTrackerFactory.getSensorsTracker().trackOAID(ids)
        } catch (e: Exception) {
        }
    }

    /**
     * The amounts are nullable so that a caller can leave either one out of the order event.
     */
    @JvmStatic
    fun trackOrder(
        hdCashierTitle: String,
        hdCashierName: String,
        hdSubItem: String,
        orderId: String,
        hd_original_amount: Float?,
        hd_paid_amount: Float?,
        hdContextProperties: HdContextProperties
    ) {
        try {
            val hdOrder: HdOrder = HdOrder()
            hdOrder.apply {
                hd_cashier_title = hdCashierTitle
                hd_cashier_name = hdCashierName
                hd_subitem = hdSubItem
                hd_order_id = orderId
                // The currency is fixed to CNY whatever the caller is charging in; trackPayment,
                // by contrast, takes it as a parameter.
                hd_currency = HdCurrency.CNY
                // A null amount is skipped, so HdOrder keeps its own default for that field
                // instead of being assigned null.
                hd_original_amount?.let {
                    this.hd_original_amount = it
                }
                hd_paid_amount?.let {
                    this.hd_paid_amount = it
                }
            }
            SensorsTrackerFactory.getSensorsTracker().trackOrder(hdOrder, hdContextProperties)
        } catch (e: Exception) {
        }
    }

    /**
     * Unlike trackOrder, all amounts here are required, and the caller chooses the currency.
     */
    @JvmStatic
    fun trackPayment(
        hdCashierTitle: String,
        hdCashierName: String,
        hdSubItem: String,
        orderId: String,
        hdPaidPlatform: HdPaidPlatform,
        hdCurrency: HdCurrency,
        paidAmount: Float,
        suitId: String,
        paidResult: HdPaymentResult,
        hdContextProperties: HdContextProperties
    ) {
        try {
            val hdPayment: HdPayment = HdPayment()
            hdPayment.apply {
                hd_order_id = orderId
                hd_currency = hdCurrency
                // The one paidAmount fills both the original and paid amounts, so a payment event
                // never shows a discount; 9.9f gives 9.9f for both.
                hd_original_amount = paidAmount
                hd_paid_amount = paidAmount
                hd_paid_platform = hdPaidPlatform
                hd_suit_id = suitId
                hd_result = paidResult

                hd_cashier_title = hdCashierTitle
                hd_cashier_name = hdCashierName
                hd_subitem = hdSubItem
            }
            SensorsTrackerFactory.getSensorsTracker().trackPayment(hdPayment, hdContextProperties)
        } catch (e: Exception) {
        }
    }

    /**
     * This overload has no hdAName; the five-argument overload below passes one to the tracker as
     * well.
     */
    @JvmStatic
    fun trackTask(taskName: String, taskElapsed: Float, taskResult: HdTaskResult, hdContextProperties: HdContextProperties) {
        try {
            SensorsTrackerFactory.getSensorsTracker().trackTask(taskName, taskElapsed, taskResult, hdContextProperties)
        } catch (e: Exception) {
        }
    }

    fun trackHdEventView(view: HdView, hdContextProperties: HdContextProperties) {
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventView(view, hdContextProperties)
        } catch (e: Exception) {
        }
    }

    /**
     * HdTaskReporter uses this overload, passing its hdAName together with its file-extension task
     * name.
     */
    @JvmStatic
    fun trackTask(hdAName: String, taskName: String, taskElapsed: Float, taskResult: HdTaskResult, hdContextProperties: HdContextProperties
    ) {
        try {
            SensorsTrackerFactory.getSensorsTracker()
                    .trackTask(hdAName, taskName, taskElapsed, taskResult, hdContextProperties)
        } catch (e: Exception) {
        }
    }
}
