/*
 * Starts the purchase screen after a series of checks and passes it its arguments. Title, name and
 * sub-item strings, either resolved from resource ids or given directly, flow into
 * gotoPayLocalActivity. It returns early on a dead activity, no network, an overseas channel or a
 * permanent VIP, and otherwise launches an implicit VIEW intent carrying a PayActivityArgUseCase.
 * parseBuyActivityIntent is the receiving side that rebuilds those arguments from the launched
 * activity's intent.
 */
package com.solnero.androidrecorder.module

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.annotation.StringRes

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileH5Pay
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.usecase.pay.PayActivityArgUseCase
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.module.buy.activity.GooglePayActivity
import com.solnero.androidrecorder.network.utils.NetStatusUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.isActivityAlive
import com.solnero.androidrecorder.view.toast.ToastUtils

/**
 * Goto支付的辅助函数，带title参数
 */
fun gotoPayWithTitle(activity: Activity?, @StringRes hdCashierTitle: Int, sourcePage: EnBuySourcePage) {
    // Name and sub-item both use the statistic_empty string.
    activity.gotoPayWithResources(hdCashierTitle, R.string.statistic_empty, R.string.statistic_empty, sourcePage)
}

/**
 * Goto支付的辅助函数
 */
fun gotoPayWithTitleOnly(activity: Activity?, hdCashierTitle: String, sourcePage: EnBuySourcePage) {
    activity?.run {
        gotoPayLocalActivity(this, 1, hdCashierTitle, getString(R.string.statistic_empty), this.getString(R.string.statistic_empty), sourcePage)
    }
}

fun Activity?.gotoPayWithResources(@StringRes hdCashierTitle: Int, @StringRes hdCashierName: Int, @StringRes hdSubItem: Int, sourcePage: EnBuySourcePage) {
    LOG.i("GotoActivityUtil","gotoPayLocalActivity   statisticTitle:");
    // A null activity does nothing.
    this?.run {
        val title = getString(hdCashierTitle)
        val name = getString(hdCashierName)
        val subItem = getString(hdSubItem)
        gotoPayLocalActivity(this, 1, title, name, subItem, sourcePage)
    }
}


fun parseBuyActivityIntent(activity: Activity): PayActivityArgUseCase {


    // Launches from a shortcut carry no key.data, so a fixed title and source page are used, with
    // the last flag set to true.
    if (activity.intent.getBooleanExtra("key.start.from.shortCut", false)) {
        val title =activity.getString(R.string.statistic_uninstall_title)
     var    paauc = PayActivityArgUseCase(title, "", "", EnBuySourcePage.RECORD_AND_TRANSLATING, true);
        return paauc;
    }

    // Any other launch must carry key.data; if it is absent, the non-null cast throws.
    val paauc =  activity.intent.getSerializableExtra("key.data") as PayActivityArgUseCase
    return paauc;

}
/**
 * @param type
 * @param hdCashierTitle
 * @param hdCashierName
 * @param hdSubItem
 * @param sourcePage
 */
fun gotoPayLocalActivity(activity: Activity?, type: Int, hdCashierTitle: String, hdCashierName: String, hdSubItem: String, sourcePage: EnBuySourcePage) {

    LOG.i("GotoActivityUtil","gotoPayLocalActivity   statisticTitle:");
    if (activity != null && activity.isActivityAlive()) {
        //判断网络连接
        if (!NetStatusUtil.isAppNetworkAvailable()) {
            ToastUtils.showNonBlankText(activity.getString(R.string.network_error))
            return;
        }

        // Overseas channels go to GooglePayActivity without any of the cashier arguments.
        if(ChannelDesignUtil.isOverseasChannel()){
            val intent =Intent(activity,GooglePayActivity::class.java)
            activity.startActivity(intent);
            return;
        }

        val profileUserInfo = ProfileUserInfo.getInstance()
        // This check runs after the channel check, so overseas users reach GooglePayActivity even
        // if they are permanent VIPs.
        if (profileUserInfo.isAllWaysVip()) {
            ToastUtils.showTextResId(R.string.you_are_forever_vip)
            return
        }

        val buf = StringBuilder()
        buf.append("高包：").append(ProfileApp.getInstance().isFromAdPlatform()).append(",分流：").append(ProfileH5Pay.instance.abTestType)

        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        // No component is set, so whichever activity handles this URI scheme receives the intent.
        val uri = Uri.parse("openvip://dosomething")
        intent.setData(uri)
        intent.putExtra("hd_name", hdCashierTitle)
        // The cashier reads its arguments from "key.data" (parseBuyActivityIntent).
        intent.putExtra("key.data", PayActivityArgUseCase(hdCashierTitle, hdCashierName, hdSubItem, sourcePage, false))
        // Launched for a result, so the calling activity's onActivityResult gets this request code
        // back.
        activity.startActivityForResult(intent, 0x29A)

    }
}
