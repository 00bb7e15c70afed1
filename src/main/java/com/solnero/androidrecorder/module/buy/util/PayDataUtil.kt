/*
 * Keeps two pieces of purchase-prompt state in the private SharedPreferences file
 * "KEY_PayDataUtil", each as a Gson JSON string: the new-user coupon record and the keep-pay
 * record. When a key is empty, the reader creates, saves and returns a default record, so callers
 * get a record even on first use. The keep-pay record belongs to one server day:
 * getKeepPayDialogData swaps it for a fresh one once server time reaches its changeTimeEnd, and
 * recordKeepPayShow updates whatever that returns. All times come from PayTimeUtil's server clock,
 * and getUserCouponInfo merges both records with the VIP and isFromAdPlatform checks.
 */
package com.solnero.androidrecorder.module.buy.util

import android.content.Context
import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.items.config.KeepPayItem
import com.solnero.androidrecorder.data.items.config.NewCouponItem
import com.solnero.androidrecorder.data.items.config.UserCouponInfoItem
import com.solnero.androidrecorder.util.LOG

/**
 * 支付数据工具类，记录支付数据，包括是否弹出新用户优惠卷，是否弹出续费挽留
 */
object PayDataUtil {

    /** The object itself, under the name its callers reach it by. */
    val instance: PayDataUtil
        get() = this

    /**
     * 创建默认的 新用户优惠卷项目
     */
    private fun createDefaultNewCouponItem(): NewCouponItem {
        val newCouponItem = NewCouponItem(showed = false, userAccept = false)
        LOG.e("PayDataUtil", "createDefaultNewCouponItem $newCouponItem")
        saveNewCouponItem(newCouponItem)
        return newCouponItem
    }

    /**
     * 创建默认的 保留页
     */
    private fun createKeepPayItem(): KeepPayItem {
        LOG.e("PayDataUtil", "createKeepPayItem")

        val serverTime = PayTimeUtil.getServerTimeMillis()
        val dayRange = PayTimeUtil.getDayRange(serverTime)

        // changeTimeStart and changeTimeEnd mark the server day this record was made in, and
        // getKeepPayDialogData replaces the record once that day is over; showCount starts at
        // zero.
        val ret = KeepPayItem(
            showCount = 0,
            startTime = serverTime,
            endTime = dayRange.endTime,
            changeTimeStart = dayRange.startTime,
            changeTimeEnd = dayRange.endTime,
            userAccept = false
        )
        saveKeepPayItem(ret)
        return ret
    }

    /**
     * 加载 保留页
     */
    private fun loadKeepPayItem(): KeepPayItem {
        val profile =
            AppContext.instance.getContext().getSharedPreferences("KEY_PayDataUtil", Context.MODE_PRIVATE)
        val itemJson = profile.getString("keyKeepPayItem", "")
        return if (itemJson.isNullOrEmpty()) {
            createKeepPayItem()
        } else {
            val gson = Gson()
            return gson.fromJson(itemJson, KeepPayItem::class.java)
        }
    }

    /**
     * 保存 新用户优惠卷项目
     */
    private fun saveNewCouponItem(newCouponItem: NewCouponItem?) {
        val profile =
            AppContext.instance.getContext()
                .getSharedPreferences("KEY_PayDataUtil", Context.MODE_PRIVATE)
        val gson = Gson()
        val itemJson = gson.toJson(newCouponItem)
        LOG.e("PayDataUtil", "saveNewCouponItem $itemJson")
        profile.edit().putString("keyNewCouponItem", itemJson).apply()
    }

    /**
     * 记录展示保留页时的处理数据
     */
    fun recordKeepPayShow(userReceive: Boolean) {
        // Reading through getKeepPayDialogData first replaces a past day's record before counting:
        // a count of 2 left from yesterday becomes a fresh 0 and is saved as 1.
        val keepPayDialogData = getKeepPayDialogData()
        val serverTime = PayTimeUtil.getServerTimeMillis()
        val dayRange = PayTimeUtil.getDayRange(serverTime)

        keepPayDialogData.showCount = keepPayDialogData.showCount + 1
        // Only startTime, endTime and userAccept move here; the change window stays on the day the
        // record was made, so the daily reset point does not shift.
        keepPayDialogData.startTime = serverTime
        keepPayDialogData.endTime = dayRange.endTime
        keepPayDialogData.userAccept = userReceive
        saveKeepPayItem(keepPayDialogData)
    }

    /**
     * 记录用户是否接受新用户优惠卷
     * accept 用户是否接受了新人优惠卷
     */
    fun acceptNewCouponItem(accept: Boolean) {
        val newCouponItem = getNewCouponItem()
        val serverTimeMillis = PayTimeUtil.getServerTimeMillis()
        newCouponItem.startTime = serverTimeMillis
        // The coupon runs from now to the start of the next local day, or of the day after that if
        // accepted between 23:57 and 23:59.
        newCouponItem.endTime = PayTimeUtil.getCouponRange(serverTimeMillis).endTime
        newCouponItem.userAccept = accept
        // showed becomes true whether or not the user accepted, so a refusal is also recorded as
        // shown.
        newCouponItem.showed = true
        LOG.e("PayDataUtil", "acceptNewCouponItem $newCouponItem")
        saveNewCouponItem(newCouponItem)
    }

    /**
     * 获取新用户优惠卷项目
     */
    fun getNewCouponItem(): NewCouponItem {
        val profile =
            AppContext.instance.getContext().getSharedPreferences("KEY_PayDataUtil", Context.MODE_PRIVATE)
        val itemJson = profile.getString("keyNewCouponItem", "")
        return if (itemJson.isNullOrEmpty()) {
            createDefaultNewCouponItem()
        } else {
            val gson = Gson()
            return gson.fromJson(itemJson, NewCouponItem::class.java)
        }
    }

    /**
     * 获取弹出保留页时的处理数据
     */
    fun getKeepPayDialogData(): KeepPayItem {
        var ret = loadKeepPayItem()
        val serverTimeMillis = PayTimeUtil.getServerTimeMillis()
        // The comparison is inclusive: at exactly changeTimeEnd the day counts as over, and a new
        // record with showCount 0 is created and saved.
        if (serverTimeMillis >= ret.changeTimeEnd) {
            ret = createKeepPayItem()
        }
        LOG.e("PayDataUtil", "getKeepPayDialogData  serverTime:${serverTimeMillis} endTime:${ret.endTime}")
        return ret
    }

    /**
     * 获取用户优惠信息
     */
    fun getUserCouponInfo(): UserCouponInfoItem {
        val newCouponItem = getNewCouponItem()
        var userHasCoupon = false
        var userAcceptNewCoupon = false
        var userHasKeepPayCoupon = false
        // The new-user coupon counts only if it was accepted and its endTime is still ahead of
        // server time.
        if (newCouponItem.userAccept && !isCouponExpired(newCouponItem)) {
            userHasCoupon = true
            userAcceptNewCoupon = true
        }

        val app = ProfileApp.getInstance()
        // Users for whom isFromAdPlatform is true, and VIP users below, lose the new-user coupon
        // even when it is accepted and unexpired.
        if (app.isFromAdPlatform()) {
            userHasCoupon = false
            userAcceptNewCoupon = false
        }

        // 非VIP用户才弹出
        val profileUserInfo = ProfileUserInfo.getInstance()
        if (profileUserInfo.isVip()) {
            userHasCoupon = false
            userAcceptNewCoupon = false
        }

        // An active new-user coupon returns early, so the keep-pay record is not read and
        // userHasKeepPayCoupon stays false.
        if (userAcceptNewCoupon) {
            // 用户同意记录新人优惠卷使用
            LOG.e("PayDataUtil", "用户拥有优惠 userHasCoupon:$userHasCoupon userAcceptNewCoupon:$userAcceptNewCoupon")
            return UserCouponInfoItem(userHasCoupon, userAcceptNewCoupon, userHasKeepPayCoupon)
        }

        val keepPayDialogData = getKeepPayDialogData()
        // Here the keep-pay acceptance stored for the current server day sets
        // userHasKeepPayCoupon, and that alone can make userHasCoupon true.
        userHasKeepPayCoupon = keepPayDialogData.userAccept
        userHasCoupon = userHasCoupon || userHasKeepPayCoupon

        LOG.e(
            "PayDataUtil",
            "用户拥有优惠 userHasCoupon:$userHasCoupon userAcceptNewCoupon:$userAcceptNewCoupon userHasKeepPayCoupon:$userHasKeepPayCoupon"
        )

        return UserCouponInfoItem(userHasCoupon, userAcceptNewCoupon, userHasKeepPayCoupon)
    }

    /**
     * 判定优惠卷是否过期
     */
    fun isCouponExpired(item: NewCouponItem): Boolean {
        val serverTimeMillis = PayTimeUtil.getServerTimeMillis()
        return item.endTime <= serverTimeMillis
    }

    /**
     * 保存 保留页
     */
    fun saveKeepPayItem(keepPayItem: KeepPayItem?) {
        val profile =
            AppContext.instance.getContext()
                .getSharedPreferences("KEY_PayDataUtil", Context.MODE_PRIVATE)
        val gson = Gson()
        val itemJson = gson.toJson(keepPayItem)
        LOG.e("PayDataUtil", "saveKeepPayItem $itemJson")
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this sees the new JSON.
        profile.edit().putString("keyKeepPayItem", itemJson).apply()
    }
}
