/*
 * Turns a tap on one user-center row into one of nine actions, chosen by the itemFlag given at
 * construction. Branches that open a screen post a StartActivityEvent on eventBusProvider instead
 * of starting it directly, and some first store a use case in transientDataProvider. Messages go
 * out the same way, as ToastEvents. The application Context is used only for click tracking, the
 * feedback URL, the QQ client check and the clipboard.
 */
package com.solnero.androidrecorder.module.main.viewholer

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.LogUseCase
import com.solnero.androidrecorder.data.usecase.UserCenterUseCase
import com.solnero.androidrecorder.data.usecase.WebViewUseCase
import com.solnero.androidrecorder.function.app.share.CopyUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.log.activity.LogActivity
import com.solnero.androidrecorder.module.other.activity.AboutActivity
import com.solnero.androidrecorder.module.other.activity.SetActivity
import com.solnero.androidrecorder.module.webview.activity.WebViewActivity
import com.solnero.androidrecorder.network.config.HttpServerProperties
import com.solnero.androidrecorder.provider.ResourceProvider
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
import com.solnero.androidrecorder.provider.eventbus.events.StartActivityEvent
import com.solnero.androidrecorder.provider.eventbus.events.ToastEvent
import com.solnero.androidrecorder.util.ClickUtils
import com.solnero.androidrecorder.util.app.isQQClientAvailable
import dagger.hilt.android.qualifiers.ApplicationContext

class UserCenterItemViewModel(
    private val transientDataProvider: TransientDataProvider,
    private val eventBusProvider: ViewEventBusProvider,
    private val resourceProvider: ResourceProvider,
    @ApplicationContext
    private val context: Context,
    private var itemFlag: Int
) : BaseObservable() {
    /**
     * Observable fields for data binding; this class never writes title, checked or icon, and
     * reads email only when flag 6 copies it.
     */
    val title = ObservableField<String>()
    val email = ObservableField("support@app.example")
    val checked = ObservableField(false)
    val icon = ObservableField<Drawable>()
    /**
     * Deep-link string that flag 3 parses into a Uri and opens with ACTION_VIEW.
     */
    private val qqUrl =
        "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY"

    /**
     * A flag outside 0 to 8 matches no branch, and the when has no else, so such a tap does
     * nothing.
     */
    fun onItemClick() {
        // A tap that ClickUtils.isFastDoubleClick() reports as a fast repeat returns before any
        // branch runs, so it posts nothing.
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        // itemFlag selects which user center entry was clicked
        when (itemFlag) {
            // help center
            0 -> {
                // The title comes from a string resource and the URL from
                // HttpServerProperties.helpUrl(). The use case is stored before the start event is
                // posted, so it is already in transientDataProvider when WebViewActivity is
                // requested.
                val webViewUseCase = WebViewUseCase(
                    resourceProvider.getString(R.string.user_fm_help_center),
                    HttpServerProperties.helpUrl()
                )
                transientDataProvider.putUseCase(webViewUseCase)
                eventBusProvider.postStartActivity(
                    StartActivityEvent(this)
                        .setStartActivityClass(WebViewActivity::class.java)
                )
            }
            // feedback
            1 -> {
                // Only this branch and flag 4 record a click statistic before acting.
                trackHdEventButtonClick(
                    context,
                    R.string.statistic_my,
                    R.string.statistic_my_feed_back
                )
                // Same hand-off as flag 0, but the URL comes from feedbackUrl(context) instead of
                // helpUrl().
                val webViewUseCase = WebViewUseCase(
                    resourceProvider.getString(R.string.user_fm_feedback),
                    HttpServerProperties.feedbackUrl(context)
                )
                transientDataProvider.putUseCase(webViewUseCase)
                eventBusProvider.postStartActivity(
                    StartActivityEvent(this)
                        .setStartActivityClass(WebViewActivity::class.java)
                )
            }
            2 -> {
                // Stores a UserCenterUseCase carrying the flag and posts no event, so this branch
                // opens and shows nothing by itself.
                val useCase = UserCenterUseCase(itemFlag)
                transientDataProvider.putUseCase(useCase)
            }
            // join the QQ group
            3 -> {
                // Without an available client, the branch posts the qq_is_not_install toast and
                // stops before any Uri or Intent is built.
                if (!context.isQQClientAvailable()) {
                    eventBusProvider.postToast(
                        ToastEvent(this).setMessageResId(R.string.qq_is_not_install)
                    )
                    return
                }
                val uri = Uri.parse(qqUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // The event carries a ready Intent instead of an activity class, and this is the
                // only branch that sets setFinishCurrent(true).
                eventBusProvider.postStartActivity(
                    StartActivityEvent(this)
                        .setIntent(intent)
                        .setFinishCurrent(true)
                )
            }
            4 -> {
                trackHdEventButtonClick(context, R.string.statistic_my, R.string.statistic_set)
                eventBusProvider.postStartActivity(
                    StartActivityEvent(this)
                        .setStartActivityClass(SetActivity::class.java)
                )
            }
            5 -> {
                eventBusProvider.postStartActivity(
                    StartActivityEvent(this)
                        .setStartActivityClass(AboutActivity::class.java)
                )
            }
            // copy the support e-mail address
            6 -> {
                // Copies the current email value, then always posts the copy_success toast; the
                // toast does not depend on any result from copyText.
                CopyUtil.copyText(context, email.get())
                eventBusProvider.postToast(
                    ToastEvent(this).setMessageResId(R.string.copy_success)
                )
            }
            7 -> {
                // Flags 7 and 8 both open LogActivity and differ only in the argument of the
                // stored LogUseCase: 0 here, 1 for flag 8.
                val useCase = LogUseCase(0)
                transientDataProvider.putUseCase(useCase)
                eventBusProvider.postStartActivity(
                    StartActivityEvent(this)
                        .setStartActivityClass(LogActivity::class.java)
                )
            }
            8 -> {
                val useCase = LogUseCase(1)
                transientDataProvider.putUseCase(useCase)
                eventBusProvider.postStartActivity(
                    StartActivityEvent(this)
                        .setStartActivityClass(LogActivity::class.java)
                )
            }
        }
    }
}
