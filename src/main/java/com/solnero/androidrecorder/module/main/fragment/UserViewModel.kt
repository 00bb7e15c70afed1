/*
 * Backs the user-center screen: it builds the menu rows shown by a UserCenterAdapter and handles
 * the login and bind-phone taps. On the ON_CREATE lifecycle event, onItemCreate picks one of three
 * title maps from the build configuration. It turns each entry into a UserCenterItemViewModel with
 * a title, an optional icon and a checked flag, then hands the list to the adapter. The click
 * handlers check the ProfileUserInfo login state, then either store a OneKeyOperateUseCase in the
 * TransientDataProvider or post a toast or activity-start event on the ViewEventBusProvider.
 */
package com.solnero.androidrecorder.module.main.fragment

import android.content.Context

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.login.activity.EditUserInfoActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.adapter.UserCenterAdapter
import com.solnero.androidrecorder.module.main.viewholer.UserCenterItemViewModel
import com.solnero.androidrecorder.network.request.login.ali.EnAliAuthType
import com.solnero.androidrecorder.network.utils.NetStatusUtil
import com.solnero.androidrecorder.provider.BuildConfigWrapper
import com.solnero.androidrecorder.provider.ResourceProvider
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
import com.solnero.androidrecorder.provider.eventbus.events.StartActivityEvent
import com.solnero.androidrecorder.provider.eventbus.events.ToastEvent
import com.solnero.androidrecorder.util.ClickUtils

import dagger.hilt.android.qualifiers.ApplicationContext

class UserViewModel @ViewModelInject constructor(
    @ApplicationContext private val context: Context,
    private val resourceProvider: ResourceProvider,
    private val transientDataProvider: TransientDataProvider,
    private val buildConfigWrapper: BuildConfigWrapper,
    private val eventBusProvider: ViewEventBusProvider
) : BaseViewModel() {

    private var adapter: UserCenterAdapter = UserCenterAdapter()

    /**
     * The same list is reused across rebuilds: onItemCreate clears and refills it, and passes it
     * to the adapter.
     */
    private val items: MutableList<UserCenterItemViewModel> = mutableListOf()

    /**
     * Looked up by title string resource, not by menu key. Every title used in the three menus
     * below has an entry here, and several titles share the help-center icon.
     */
    private val titleToIcon: HashMap<Int, Int> = hashMapOf(
        R.string.user_fm_help_center to R.drawable.ic_ucf_helper,
        R.string.user_fm_feedback to R.drawable.ic_ucf_feedback,
        R.string.user_fm_contact_customer_service to R.drawable.ic_ucf_online_service,
        R.string.user_fm_qq_group to R.drawable.ic_ucf_qq_group,
        R.string.personal_set to R.drawable.ic_ucf_set,
        R.string.user_fm_about_us to R.drawable.ic_ucf_about_us,
        R.string.user_fm_suggestions to R.drawable.ic_ucf_helper,
        R.string.user_fm_sensor_log to R.drawable.ic_ucf_helper,
        R.string.user_fm_crash_log to R.drawable.ic_ucf_helper
    )

    /**
     * Each menu map is keyed by the integer handed to UserCenterItemViewModel, with the title
     * resource as value. The same title can sit under different keys in different maps; for
     * example, help center is key 0 here and key 5 in alternateMenuTitles.
     */
    private val defaultMenuTitles: HashMap<Int, Int> = hashMapOf(
        0 to R.string.user_fm_help_center,
        1 to R.string.user_fm_feedback,
        2 to R.string.user_fm_contact_customer_service,
        3 to R.string.user_fm_qq_group,
        4 to R.string.personal_set,
        5 to R.string.user_fm_about_us
    )

    private val fullMenuTitles: HashMap<Int, Int> = hashMapOf(
        0 to R.string.user_fm_help_center,
        1 to R.string.user_fm_feedback,
        2 to R.string.user_fm_contact_customer_service,
        3 to R.string.user_fm_qq_group,
        4 to R.string.personal_set,
        5 to R.string.user_fm_about_us,
        7 to R.string.user_fm_sensor_log,
        8 to R.string.user_fm_crash_log
    )

    private val alternateMenuTitles: HashMap<Int, Int> = hashMapOf(
        4 to R.string.personal_set,
        5 to R.string.user_fm_help_center,
        6 to R.string.user_fm_suggestions
    )

    fun getAdapter() = adapter

    fun onBindPhoneClick(){
        // Returns without doing anything whenever ClickUtils.isFastDoubleClick() returns true.
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        // Tracking runs before the login check, so a logged-out user's tap is still counted even
        // though nothing else happens.
        trackHdEventButtonClick(context, R.string.statistic_my, R.string.statistic_bind_phone, R.string.statistic_bind_phone)
        val info = ProfileUserInfo.getInstance()
        if(info.isLogin){
            transientDataProvider.putUseCase(
                OneKeyOperateUseCase(EnAliAuthType.OneKeyBind, MainActivity::class.java.simpleName)
            )
        }
    }

    fun onLoginClick() {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        // Three outcomes: a logged-out user starts the one-key login flow without any network
        // check. A logged-in user who is offline gets the network_error toast. A logged-in user
        // who is online is sent to EditUserInfoActivity.
        val info = ProfileUserInfo.getInstance()
        if(!info.isLogin){
            transientDataProvider.putUseCase(
                OneKeyOperateUseCase(EnAliAuthType.OneKeyLogin, MainActivity::class.java.simpleName)
            )
        } else if(!NetStatusUtil.isAppNetworkAvailable()) {
            eventBusProvider.postToast(
                ToastEvent(this)
                    .setMessageResId(R.string.network_error)
            )
        } else {
            eventBusProvider.postStartActivity(
                StartActivityEvent(this)
                    .setStartActivityClass(EditUserInfoActivity::class.java)
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onItemCreate() {
        // The menu set depends on the build configuration; the full set takes precedence.
        val originTitles =
            if (buildConfigWrapper.isDebug()) alternateMenuTitles else defaultMenuTitles
        // For example, a debug build with logging off gets alternateMenuTitles, three rows keyed
        // 4, 5 and 6. Any build with logging on gets the eight rows of fullMenuTitles, whatever
        // isDebug returns.
        val titles = if (buildConfigWrapper.isLogEnabled()) fullMenuTitles else originTitles

        // Clearing first keeps a repeated ON_CREATE from appending a second copy of every row.
        items.clear()
        // Rows are added in the map's iteration order, which HashMap does not tie to key order.
        for (entry in titles) {
            val viewModel = UserCenterItemViewModel(
                transientDataProvider,
                eventBusProvider,
                resourceProvider,
                context,
                entry.key
            )

            viewModel.title.set(resourceProvider.getString(entry.value))

            // A title missing from titleToIcon leaves the row's icon unset rather than failing.
            titleToIcon[entry.value]?.also {
                viewModel.icon.set(resourceProvider.getDrawable(it))
            }

            // Key 6 exists only in alternateMenuTitles, so only that suggestions row starts
            // checked.
            if (entry.key == 6) {
                viewModel.checked.set(true)
            }

            items.add(viewModel)
        }

        // The whole adapter is refreshed because the list is rebuilt from scratch.
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }
}
