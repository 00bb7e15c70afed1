/*
 * Configures the phone-number auth SDK's one-key bind page and reports the user's taps as
 * EnAliAuthClick events. configAuthPage first clears earlier custom configs. It then registers a
 * custom layout, whose delegate wires two buttons and captures the protocol view and checkbox once
 * the page attaches. Next it applies styling and installs a click listener. When the login button
 * is tapped with the privacy box unticked, the listener emits NOT_SELECT_PRIVACY and calls
 * triggerPrivacyTip, which shakes the protocol view and briefly shows a tip popup. The view,
 * checkbox and animator fields are filled on attach and nulled on detach, so the shake and popup
 * only work while the page is on screen.
 */
package com.solnero.androidrecorder.network.request.login.ali

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.core.widget.PopupWindowCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.data.enums.EnAliAuthClick
import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper
import com.solnero.androidrecorder.network.config.HttpServerProperties
import com.solnero.androidrecorder.util.DensityUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.clickWithTrigger
import com.solnero.androidrecorder.view.dialog.UnSelectTipPopWindow
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

import io.reactivex.subjects.PublishSubject

/**
 * Every tap outcome goes out through liveAliAuthClick, so subscribers must be attached before the
 * page is shown to receive them.
 */
class CustomBindConfig(private var mAuthHelper: PhoneNumberAuthHelper, val liveAliAuthClick: PublishSubject<EnAliAuthClick>) {
    private val gson = Gson()
    /**
     * Set in onViewAttachedToWindow and cleared on detach; null whenever the auth page is not
     * attached.
     */
    private var protocolView: View? = null
    private var checkBox: CheckBox? = null
    /**
     * Shake animation for protocolView; rebuilt on every attach so it always targets the current
     * view instance.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Created in configAuthPage and never cleared, so it outlives page detaches.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Does nothing when isChecked is true; the click listener only calls it with false.
     */
    private fun triggerPrivacyTip(isChecked: Boolean) {
        if (!isChecked) {
            // Skips starting while a shake is still running, so repeated taps do not restart it
            // midway.
            animator?.takeIf { !it.isRunning }?.run { start() }
            // Both must be present: popupWindow exists only after configAuthPage, and checkBox
            // only while the page is attached.
            if (popupWindow != null && checkBox != null) {
                // The popup is anchored below the checkbox, shifted 6dp left and 70dp up, so it
                // sits above the box rather than under it.
                val xoff = -DensityUtil.dp2px(6f)
                PopupWindowCompat.showAsDropDown(popupWindow!!, checkBox!!, xoff, -DensityUtil.dp2px(70f), Gravity.START)
                // Auto-dismisses after 2000 ms on the main thread; a tap within that window shows
                // the popup again at the same anchor.
                ThreadPoolWrapper.postToMainThreadDelayed(Runnable {
                    if (popupWindow != null) popupWindow!!.dismiss()
                }, 2000)
            }
        }
    }

    /**
     * Must run before the auth page is opened, since it registers the layout, the styling and the
     * click listener the page uses.
     */
    fun configAuthPage(activity: Activity) {

        LOG.e(TAG, "configAuthPage() called")
        val resource = AppContext.getContext().resources
        //---------- 清除自定义view设置的按钮 ----------
        mAuthHelper.removeAuthRegisterXmlConfig()
        mAuthHelper.removeAuthRegisterViewConfig()

        // Only on API 26 exactly does the page take the orientation of the activity behind it;
        // every other level locks to sensor portrait.
        val scerrenOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_BEHIND
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        //未勾选协议时的提示弹窗
        popupWindow = UnSelectTipPopWindow.createBindProtocolPopWindow(activity)
        // Not focusable, so showing the tip does not pull input focus away from the auth page.
        popupWindow?.isFocusable=false
        //自定义授权页面布局
        mAuthHelper.addAuthRegisterXmlConfig(AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.fragment_auth_bind, object : AbstractPnsViewDelegate() {
                    // Runs when the SDK inflates fragment_auth_bind. The protocol view and
                    // checkbox are SDK-owned, so they are looked up from the root view only after
                    // attach.
                    override fun onViewCreated(view: View) {
                        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            // The null check below can never fail for a non-null parameter, so
                            // every attach refreshes the three fields.
                            override fun onViewAttachedToWindow(v: View) {
                                LOG.e(TAG, "onViewAttachedToWindow() called with: v = " + v)
                                if (v != null) {
                                    val rootView = v.rootView
                                    protocolView = rootView.findViewById(R.id.authsdk_protocol_view)
                                    checkBox = rootView.findViewById(R.id.authsdk_checkbox_view)
                                    // Scales of 1f and 1f mean no size change, only rotation. Over
                                    // 800 ms it reaches -2° at 160 ms, +2° at 320 ms, -2° at 480
                                    // ms, +2° at 640 ms and 0° at 800 ms.
                                    animator = createShakeAnimator(
                                            protocolView!!,
                                            1f,
                                            1f,
                                            2f,
                                            800)
                                    (protocolView?.layoutParams as RelativeLayout.LayoutParams).run {
                                        addRule(RelativeLayout.BELOW, R.id.authsdk_login_view)
                                        topMargin = 60
                                    }
                                }

                            }

                            // After detach, triggerPrivacyTip neither shakes nor shows the popup.
                            // The click listener also falls back to the SDK-reported checked
                            // state.
                            override fun onViewDetachedFromWindow(v: View) {
                                LOG.e(TAG, "onViewDetachedFromWindow() called with: v = " + v)
                                protocolView = null
                                checkBox = null
                                animator = null
                            }
                        })
                        view?.let {
                            // These two custom buttons bypass the SDK listener and emit their
                            // events straight to the subject.
                            findViewById(R.id.btn_phone_login).clickWithTrigger {
                                liveAliAuthClick.onNext(EnAliAuthClick.PHONE_NUMBER_BTN)
                            }

                            findViewById(R.id.img_exit_wechat).clickWithTrigger {
                                liveAliAuthClick.onNext(EnAliAuthClick.BACK_BTN)
                            }
                        }
                    }
                })
                .build()
        )
        // The two bracketed titles label the user agreement and privacy links. The config below
        // starts the checkbox unticked (setPrivacyState(false)), so a first login tap goes down
        // the tip path.
        val appPrivacyOne = resource.getString(R.string.use_rules_brackets)
        val appPrivacyTwo = resource.getString(R.string.private_rules_brackets)
        //自定义授权页面样式
        mAuthHelper.setAuthUIConfig(AuthUIConfig.Builder()
                .setAppPrivacyOne(appPrivacyOne, HttpServerProperties.userAgreementUrl(activity))
                .setAppPrivacyTwo(appPrivacyTwo, HttpServerProperties.privacyUrl(activity))
                .setAppPrivacyColor(Color.parseColor("#333333"), Color.parseColor("#1675FE"))
                .setPrivacyOffsetX(0)
                .setLogBtnToastHidden(true)
                .setNavText(resource.getString(R.string.local_num_one_key_bind))
                .setSwitchAccText(resource.getString(R.string.other_num_bind))
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setUncheckedImgPath("ic_ali_auth_checkbox_unselect")
                .setCheckedImgPath("ic_ali_auth_checkbox_select")
                .setCheckBoxHeight(30)
                .setCheckBoxWidth(30)
                .setLightColor(true)
                .setStatusBarColor(Color.TRANSPARENT)
                .setWebNavTextSize(20)
                .setNumberSize(20)
                .setNumberColor(Color.BLACK)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("bg_one_key_login_activity")
                .setLogoImgPath("hd_ic_logo")
                .setLogBtnText(resource.getString(R.string.local_num_one_key_bind))
                .setLogBtnBackgroundPath("bg_default_button")
                .setLogBtnTextSize(16)
                .setLogBtnWidth(280)
                .setLogBtnHeight(44)
                .setProtocolGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                .setScreenOrientation(scerrenOrientation)
                .create())

        //添加对授权页面响应的事件监听方法
        mAuthHelper.setUIClickListener(object : AuthUIControlClickListener {
            // The SDK reports every page control tap here with a code and a JSON payload.
            override fun onClick(code: String?, context: Context?, jsonObj: String?) {
                LOG.e(TAG, "configAuthPage() called with: code = $code, context = \$, s2 = $jsonObj")
                // A TypeToken parses the payload into JsonObj; a null payload throws at the
                // non-null assertion.
                val type = object : TypeToken<JsonObj>() {}.type
                val clickEntity: JsonObj = gson.fromJson(jsonObj!!, type)
                // Codes other than "700002" fall through and are ignored.
                when (code) {
                    "700002" -> { //用户点击登录按钮
                        // The SDK's reported state is only a fallback; when the live checkbox is
                        // attached, its state wins.
                        var isChecked = clickEntity.isChecked
                        if (checkBox != null) {
                            isChecked = checkBox!!.isChecked
                        }

                        // An unticked box emits NOT_SELECT_PRIVACY and runs the shake and tip; a
                        // ticked box emits ONE_KEY_AUTH_BTN.
                        if (!isChecked) {
                            liveAliAuthClick.onNext(EnAliAuthClick.NOT_SELECT_PRIVACY)
                            triggerPrivacyTip(isChecked)
                        } else {
                            liveAliAuthClick.onNext(EnAliAuthClick.ONE_KEY_AUTH_BTN)
                        }

                    }
                }

            }
        })
    }

    /**
     * Returns an unstarted animator; the caller decides when to start it.
     */
    fun createShakeAnimator(view: View, scaleSmall: Float, scaleLarge: Float, shakeDegrees: Float, duration: Long): ObjectAnimator {
        // Scale keyframes go from 1 to scaleSmall at 25%, hold scaleLarge from 50% to 75%, and
        // return to 1 at the end.
        val sxPv = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, scaleSmall),
                Keyframe.ofFloat(0.5f, scaleLarge),
                Keyframe.ofFloat(0.75f, scaleLarge),
                Keyframe.ofFloat(1f, 1f))
        val syPv = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, scaleSmall),
                Keyframe.ofFloat(0.5f, scaleLarge),
                Keyframe.ofFloat(0.75f, scaleLarge),
                Keyframe.ofFloat(1f, 1f))
        // Rotation alternates between -shakeDegrees and +shakeDegrees at every 20% of the run and
        // ends at 0, leaving the view unrotated.
        val rotatePv = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.2f, -shakeDegrees),
                Keyframe.ofFloat(0.4f, shakeDegrees),
                Keyframe.ofFloat(0.6f, -shakeDegrees),
                Keyframe.ofFloat(0.8f, shakeDegrees),
                Keyframe.ofFloat(1f, 0f))
        // All three holders animate the same view together, sharing one timeline.
        val shakeAnimator: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view, sxPv, syPv, rotatePv)
        // Duration is in milliseconds, and the keyframe fractions scale to it.
        shakeAnimator.duration = duration
        return shakeAnimator
    }


    companion object {
        private const val TAG = "CustomBindConfig"
    }
}
