/*
 * Holds the VIP expiry state behind the reminder dialogs. It compares the expiry value from
 * ProfileUserInfo with server time in seconds and decides whether a reminder should appear. It
 * publishes a day count and an expired flag as LiveData for the layouts. shouldShowReminder is
 * consulted before showing. updateExpiry runs once the dialog's views exist; it sends a tracking
 * event, then saves the current time through VipReminderSp, so the next shouldShowReminder can
 * refuse.
 */
package com.solnero.androidrecorder.module.buy.dialog

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileH5Pay
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.configs.profiles.VipReminderSp
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.util.LOG
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs

class VipReminderViewModel @Inject constructor(
    private val profileUserInfo: ProfileUserInfo,
    private val publicBeanManager: PublicBeanManager,
    private val vipReminderSp: VipReminderSp,
) {
    private val profileH5Pay = ProfileH5Pay.instance
    private val expiredLiveData = MutableLiveData<Boolean>()
    private val daysLeftLiveData = MutableLiveData<Long>()
    fun getDaysLeftLiveData(): MutableLiveData<Long> {
        return daysLeftLiveData
    }

    fun getExpiredLiveData(): MutableLiveData<Boolean> {
        return expiredLiveData
    }

    private fun getReminderInterval(): Long {
        return TimeUnit.DAYS.toSeconds(7)
    }

    private fun getCurrentTime(): Long {
        return publicBeanManager.getServerTimeSeconds()
    }

    private fun getExpireTime(): Long {
        return profileUserInfo.getVipAuthValue()
    }


    // 未显示过且会员到期时间与当前时间相差7天以内才显示
    fun shouldShowReminder(): Boolean {


        if (vipReminderSp.isInShowRange(getCurrentTime())) {
            LOG.e(tag, "已显示过")
            return false
        } else {
            // Distance counts in both directions: an expiry 3 days ahead (259200 s) or 3 days past
            // falls under 604800 s, while one 10 days past (864000 s) does not.
            return abs(getExpireTime() - getCurrentTime()) < getReminderInterval()
        }
    }


    companion object {
        private const val tag = "VipReminderViewModel"
    }
    private fun trackRepayView(context: Context) {
        val expireTime = getExpireTime()
        val currentTime = getCurrentTime()

        // An expiry equal to the current time counts as expired for tracking.
        val itemName = if (expireTime > currentTime) {
            R.string.statistic_to_expire
        } else {
            R.string.statistic_expired
        }


        trackEventView(
            context,
            context.getString(R.string.statistic_old_user_repay),
            profileH5Pay.abTestType.name,
            context.getString(itemName),
        )

    }

    fun isExpired(): Boolean {
        return expiredLiveData.value == false
    }


    fun updateExpiry(context: Context) {
        trackRepayView(context)
        if (getExpireTime() > getCurrentTime()) {
            // toDays truncates, so 1.5 days left (129600 s) gives 1.
            val daysLeft = TimeUnit.SECONDS.toDays(getExpireTime() - getCurrentTime())
            daysLeftLiveData.value = daysLeft
            expiredLiveData.value = false
            LOG.e(tag, "$%d天过期")
        } else {
            val expiredDays =
                TimeUnit.SECONDS.toDays(getCurrentTime() - getExpireTime()) + 1 //多加一天
            LOG.e(tag, "已过期%d天")
            expiredLiveData.value = true
            daysLeftLiveData.value = expiredDays
        }
        // The show time is saved on every update, whether or not the membership has expired.
        vipReminderSp.saveShowRange(getCurrentTime())
    }
}
