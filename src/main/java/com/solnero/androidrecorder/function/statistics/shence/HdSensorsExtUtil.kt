/*
 * Wraps HdSensorsUtil tracking calls for cashier, login, order, payment and task events, turning
 * caller input into the argument types HdSensorsUtil takes. Order and payment calls parse string
 * amounts to Float, then build an HdContextProperties with the AB value from paymentViewFlag. They
 * also add a LABEL from mChannelAB when mIsTouTiaoChannel is true. Those two private fields are
 * companion state that only order and payment tracking read. Task tracking from milliseconds
 * divides by 1000 and forwards seconds through trackTask.
 */
package com.solnero.androidrecorder.function.statistics.shence

import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import com.solnero.androidrecorder.util.LOG
import com.solnero.sensors.bean.ContextProperty
import com.solnero.sensors.bean.HdCashier
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdCurrency
import com.solnero.sensors.bean.HdEvent
import com.solnero.sensors.bean.HdLoginResult
import com.solnero.sensors.bean.HdLoginType
import com.solnero.sensors.bean.HdPaidPlatform
import com.solnero.sensors.bean.HdPaymentResult
import com.solnero.sensors.bean.HdTaskResult

import java.util.Vector

import kotlin.jvm.JvmStatic

class HdSensorsExtUtil {

    companion object {

        private const val TAG = "HdSensorsExtUtil"

        private var mIsTouTiaoChannel = false

        private var mChannelAB = ""

        @JvmStatic
        fun trackHdEventCashier(hd_cashier_name:String){
            val cashier = HdCashier().apply {
                // Only hd_name is set, and the event goes out with an empty HdContextProperties,
                // so no AB property is attached.
                hd_name =  hd_cashier_name
            }
            HdSensorsUtil.trackHdEventCashier(cashier, HdContextProperties())
        }

        @JvmStatic
        fun trackLogin(userinfoBean: UserinfoBean?,
                       loginID: String?,
                       hdLoginType: HdLoginType,
                       reason: String,
                       loginResult: HdLoginResult) {
            // HdSensorsUtil takes hdLoginType before loginID, which is the reverse of this
            // method's parameter order.
            HdSensorsUtil.trackLogin(userinfoBean,hdLoginType,loginID,reason,loginResult, HdContextProperties())
        }

        /**
         * A null amount string becomes a null Float. Both strings are parsed inside one try, so if
         * hdOriginalAmount fails to parse, paidAmount stays null even when its string is valid.
         * For example, "abc" and "9.9" give null and null, while "9.9" and "abc" give 9.9f and
         * null. The order is still tracked in every case.
         */
        fun trackOrder(hdCashierTitle: String, hdCashierName: String, hdSubItem: String, orderId: String, hdOriginalAmount: String?, hdPaidAmount: String?, paymentViewFlag: String){
            var originalAmount: Float? = null
            var paidAmount: Float? = null
            try {
                originalAmount = hdOriginalAmount?.toFloat()
                paidAmount = hdPaidAmount?.toFloat()
            } catch (e: Exception) {
            }

            trackOrder(hdCashierTitle, hdCashierName, hdSubItem, orderId, originalAmount, paidAmount, paymentViewFlag)
        }

        private fun trackOrder(hdCashierTitle: String, hdCashierName: String, hdSubItem: String, orderId: String, hdOriginalAmount: Float?, hdPaidAmount: Float?, paymentViewFlag: String){
            val abHdContextProperties = HdContextProperties()
            // The Vector names HdEvent.Order as the event the AB and LABEL properties are set for.
            val hdEventCashier = Vector<HdEvent>()
            hdEventCashier.add(HdEvent.Order)
            abHdContextProperties.setProperty(ContextProperty.AB, hdEventCashier, paymentViewFlag)

            // When this flag is true, mChannelAB is sent as the LABEL on the same event list.
            if (mIsTouTiaoChannel) {
                abHdContextProperties.setProperty(ContextProperty.LABEL, hdEventCashier, mChannelAB)
                LOG.e(TAG, "上报下单 mChannelAB $mChannelAB")
            }

            HdSensorsUtil.trackOrder(hdCashierTitle,hdCashierName,hdSubItem,orderId,hdOriginalAmount,hdPaidAmount,abHdContextProperties)
        }

        /**
         * 支付
         * @param hdCashierTitle 收银台类型名称
         * @param hdCashierName 收银台页面名称
         * @param hdSubItem 子项目名称
         * @param orderId 订单id
         * @param hdPaidPlatform 支付平台
         * @param hdCurrency 币种
         * @param paidAmount 支付的金额，float类型
         * @param suitId 所选套餐id
         * @param paidResult 支付结果
         * @param paymentViewFlag 支付方式
         */
        fun trackPayment(hdCashierTitle: String,
                         hdCashierName: String,
                         hdSubItem: String,
                         orderId: String,
                         hdPaidPlatform: HdPaidPlatform,
                         hdCurrency: HdCurrency,
                         paidAmount: String, suitId: String,
                         paidResult: HdPaymentResult, paymentViewFlag: String){
            // If paidAmount is not a number, toFloat throws and the exception is swallowed, so no
            // payment event is sent at all. The order wrapper above, by contrast, still reports
            // with null amounts. This catch also covers anything thrown by the Float overload it
            // calls.
            try {
                trackPayment(hdCashierTitle,hdCashierName,hdSubItem,orderId,hdPaidPlatform,hdCurrency,paidAmount.toFloat(),suitId,paidResult,paymentViewFlag)
            } catch (e: Exception) {
            }
        }

        /**
         * 支付
         * @param hdCashierTitle 收银台类型名称
         * @param hdCashierName 收银台页面名称
         * @param hdSubItem 子项目名称
         * @param orderId 订单id
         * @param hdPaidPlatform 支付平台
         * @param hdCurrency 币种
         * @param paidAmount 支付的金额，float类型
         * @param suitId 所选套餐id
         * @param paidResult 支付结果
         * @param paymentViewFlag 支付方式
         */
        fun trackPayment(hdCashierTitle: String, //Y	收银台类型名称
                         hdCashierName: String,//N	收银台页面名称
                         hdSubItem: String,
                         orderId: String,
                         hdPaidPlatform: HdPaidPlatform,
                         hdCurrency: HdCurrency,
                         paidAmount: Float,
                         suitId: String,
                         paidResult: HdPaymentResult,
                         paymentViewFlag: String){
            // Builds the same kind of properties as the order path, but keyed to HdEvent.Payment
            // instead of HdEvent.Order.
            val abHdContextProperties = HdContextProperties()
            val hdEventCashier = Vector<HdEvent>()
            hdEventCashier.add(HdEvent.Payment)
            abHdContextProperties.setProperty(ContextProperty.AB, hdEventCashier, paymentViewFlag)

            if (mIsTouTiaoChannel) {
                abHdContextProperties.setProperty(ContextProperty.LABEL, hdEventCashier, mChannelAB)
                LOG.e(TAG, "上报购买 mChannelAB $mChannelAB")
            }
            HdSensorsUtil.trackPayment(hdCashierTitle,hdCashierName,hdSubItem,orderId,hdPaidPlatform, hdCurrency,paidAmount,suitId,paidResult, abHdContextProperties)
        }

        /**
         * 任务
         * @param taskName: 任务名称，例：开始录音
         * @param taskElapsed = 毫秒
         */
        @JvmStatic
        fun trackMainFunctionTask(taskName: String,
                                  taskElapsed: Float,
                                  taskResult: HdTaskResult,
                                  hdContextProperties: HdContextProperties) {
            LOG.e(TAG, "trackMainFunctionTask taskName:$taskName taskElapsed:$taskElapsed")
            // The division turns milliseconds into the seconds trackTask expects, so 2500F becomes
            // 2.5F.
            trackTask(taskName,taskElapsed/1000,taskResult, hdContextProperties)
        }

        /**
         * 任务
         * @param taskName: 任务名称，例：开始录音
         * @param taskElapsed = 秒
         */
        fun trackTask(taskName: String, //任务名称，例：开始录音
                      taskElapsed: Float, 
                      taskResult: HdTaskResult,
                      hdContextProperties: HdContextProperties) {
            LOG.e(TAG, "trackTask taskName:$taskName taskElapsed:$taskElapsed")
            // Elapsed time is passed through unchanged and must already be in seconds.
            HdSensorsUtil.trackTask(taskName, taskElapsed,taskResult, hdContextProperties)
        }
    }
}
