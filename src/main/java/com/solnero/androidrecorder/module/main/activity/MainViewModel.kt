/*
 * Holds main-screen state for its activity and reacts to an AB test request. Tab index, paid flag
 * and visibility are exposed as LiveData, and the paid flag is seeded from the user profile at
 * construction. initOcpc runs the request on the IO dispatcher. When the app profile's
 * toBuyActivity flag is set, it clears that flag and records a start time. Two blocks, one opening
 * the pay page and one showing a coupon dialog, log the time elapsed since that stamp and track a
 * home-show event.
 */
package com.solnero.androidrecorder.module.main.activity

import android.content.Context

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileAppKt
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.buy.dialog.CouponDialogCallback
import com.solnero.androidrecorder.module.buy.dialog.NewCouponDialog
import com.solnero.androidrecorder.module.gotoPayWithResources
import com.solnero.androidrecorder.network.request.pay.AbTestRequest
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.showDialogSafely

import dagger.hilt.android.qualifiers.ActivityContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("PropertyName")
class MainViewModel @ViewModelInject constructor(
    @ActivityContext _context: Context,
    private val couponDialog: NewCouponDialog,
    private val profileApp: ProfileApp,
    profileUserInfo: ProfileUserInfo,
) : BaseViewModel() {

    /**
     * This is set only inside the AB test callback and stays 0 until then, so a block that logs
     * before that logs the raw current time.
     */
    private var ocpcStartTime = 0L
    private val logTag: String = "MainViewModel"
    /**
     * The cast runs on first access, so a context that is not a BaseActivity fails only when
     * activity is first read, not at construction.
     */
    private val activityLazy: Lazy<BaseActivity> = lazy { _context as BaseActivity }
    val tabIndex = MutableLiveData(0)
    /**
     * This is read once from isVip, so later profile changes do not reach it unless a new value is
     * set.
     */
    val paidFlag = MutableLiveData(profileUserInfo.isVip)

    val visibleFlag = MutableLiveData(true)

    private val activity: BaseActivity
        get() = activityLazy.value

    /**
     * This block opens the pay page with the first-start statistic title and the
     * RECORD_AND_TRANSLATING source page, then tracks the first home show.
     */
    private val adChannelBlock: () -> Unit = {
        LOG.e(logTag, "initOcpc adChannelBlock ${System.currentTimeMillis() - ocpcStartTime}")
        activity.gotoPayWithResources(
            R.string.statistic_title_first_start,
            R.string.statistic_empty,
            R.string.statistic_empty,
            EnBuySourcePage.RECORD_AND_TRANSLATING
        )
        trackEventView(
            activity, R.string.statistic_first_home_show,
            R.string.statistic_empty
        )
    }

    private fun showCouponDialog() {
        viewModelScope.launch {
            // The callback is assigned before the dialog is shown, so when the dialog invokes it
            // the pay page opens with the start statistic title.
            couponDialog.callback = CouponDialogCallback {
                activity.gotoPayWithResources(
                    R.string.statistic_title_start,
                    R.string.statistic_empty,
                    R.string.statistic_empty,
                    EnBuySourcePage.RECORD_AND_TRANSLATING
                )
            }
            couponDialog.showDialogSafely()
        }
    }


    /**
     * This block shows the coupon dialog instead of opening the pay page directly, then tracks the
     * same first home show event.
     */
    private val notAdChannelBlock: () -> Unit = {
        LOG.e(logTag, "initOcpc notAdChannelBlock ${System.currentTimeMillis() - ocpcStartTime}")
        showCouponDialog()
        trackEventView(
            activity, R.string.statistic_first_home_show,
            R.string.statistic_empty
        )
    }


    /**
     * 在 IO 线程发起 AB 测试请求，回调时若标记已设置则清除标记并记录开始时间
     */
    fun initOcpc() {
        viewModelScope.launch(Dispatchers.IO) {
            AbTestRequest().fetchAbTest(activity) {
                // Checking and then clearing the flag stamps the time once per set flag, and a
                // later callback that sees false leaves ocpcStartTime unchanged.
                if (ProfileAppKt.instance.toBuyActivity) {
                    ProfileAppKt.instance.toBuyActivity = false
                    ocpcStartTime = System.currentTimeMillis()
                    LOG.e(logTag, "initOcpc $ocpcStartTime")
                }

            }
        }
    }


}
