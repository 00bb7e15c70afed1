/*
 * Sets up the phone-number one-click login page on a PhoneNumberAuthHelper. It registers a custom
 * layout, sets the page's appearance, and turns button and SDK clicks into EnAliAuthClick events
 * on liveAliAuthClick. The protocol view, checkbox and shake animator are filled in when the
 * custom layout attaches to a window and cleared when it detaches. The click handlers read those
 * shared fields. When a login is tried with the privacy checkbox unchecked, the protocol view
 * shakes and a tip popup appears above the checkbox for two seconds.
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
 * Every recognized click on the login page is pushed to liveAliAuthClick as one EnAliAuthClick
 * value, and subscribers decide what to do next.
 */
class CustomXmlConfig(
    private var mAuthHelper: PhoneNumberAuthHelper,
    val liveAliAuthClick: PublishSubject<EnAliAuthClick>,
) {

    /**
     * Built in the attach callback and set to null on detach, so startShakeAnimation does nothing
     * outside that window.
     */
    private var shakeAnimator: ObjectAnimator? = null
    private var protocolView: View? = null
    /**
     * Read by all click handlers. While it is null, the WeChat and QQ buttons emit nothing, and
     * the one-key check falls back to the SDK's JSON flag.
     */
    private var privacyCheckBox: CheckBox? = null
    /**
     * Replaced on every configAuthPage call, then shown and dismissed many times.
     */
    private var popupWindow: PopupWindow? = null // 复用PopupWindow
    private val gson: Gson = Gson()

    // 拆分动画创建逻辑，生成可复用的ObjectAnimator
    fun createShakeAnimator(
        view: View,
        shortScale: Float,  // 短缩放值（如0.9f）
        longScale: Float,   // 长缩放值（如1.1f）
        amplitude: Float,   // 抖动幅度（如2f）
        duration: Long      // 总动画时长（如800L）
    ): ObjectAnimator {
        // 将缩放分割为4段
        val scaleXValues = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.25f, shortScale),
            Keyframe.ofFloat(0.5f, longScale),
            Keyframe.ofFloat(0.75f, longScale),
            Keyframe.ofFloat(1f, 1f)
        )

        // Y uses the same keyframes as X, so any scaling stays uniform.
        val scaleYValues = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.25f, shortScale),
            Keyframe.ofFloat(0.5f, longScale),
            Keyframe.ofFloat(0.75f, longScale),
            Keyframe.ofFloat(1f, 1f)
        )

        // Rotation swings every fifth of the duration. With amplitude 2 and duration 800 it
        // reaches -2° at 160 ms, +2° at 320, -2° at 480, +2° at 640 and 0° at 800.
        val rotationValues = PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.2f, -amplitude),
            Keyframe.ofFloat(0.4f, amplitude),
            Keyframe.ofFloat(0.6f, -amplitude),
            Keyframe.ofFloat(0.8f, amplitude),
            Keyframe.ofFloat(1f, 0f)
        )

        // A single animator drives all three properties, so one start() runs scale and rotation
        // together.
        return ObjectAnimator.ofPropertyValuesHolder(
            view,
            scaleXValues,
            scaleYValues,
            rotationValues
        ).apply {
            this.duration = duration // 总时长
        }
    }

    /**
     * Clears any XML and view configs already on the helper, then adds the custom layout, the UI
     * options and the SDK click listener, in that order.
     */
    fun configAuthPage(activity: Activity) {
        LOG.e("CustomXmlConfig", "configAuthPage() called")
        // Strings come from the application context rather than the activity.
        val res = AppContext.instance.getContext().resources

        mAuthHelper.removeAuthRegisterXmlConfig()
        mAuthHelper.removeAuthRegisterViewConfig()

        // Android 8.0 使用BEHIND，其它版本锁定为竖屏或竖屏镜像
        val screenOrientation =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                // Only on API 26 does the page follow the orientation of the activity behind it.
                // Every other API level uses sensor portrait, which allows upright or upside-down.
                ActivityInfo.SCREEN_ORIENTATION_BEHIND
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }



            // Non-focusable, so the login page keeps input while the tip is visible.
            popupWindow = UnSelectTipPopWindow.createLoginTipPopWindow(activity)
            popupWindow?.isFocusable = false // 不获得焦点
            popupWindow?.isOutsideTouchable = true



        mAuthHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.fragment_auth_login, object : AbstractPnsViewDelegate() {
                    // Runs once the custom layout is inflated. Button listeners are bound here,
                    // and the SDK-owned views are looked up later, on attach.
                    override fun onViewCreated(view: View) {
                        // 使用View的OnAttachStateChangeListener，这是最可靠的时机
                        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                                LOG.e("CustomXmlConfig", "onViewAttachedToWindow() called with: v = $v")
                                // 估计在这之前checkbox可能还没创建
                                v?.let { view ->
                                    val rootView = view.getRootView()
                                    // The SDK's protocol and checkbox ids are searched from the
                                    // window root because they are not inside the custom layout.
                                    protocolView = rootView.findViewById(R.id.authsdk_protocol_view)
                                    privacyCheckBox = rootView.findViewById(R.id.authsdk_checkbox_view)

                                    // Both scales are 1, so only the rotation is visible: ±2° over
                                    // 800 ms.
                                    shakeAnimator = createShakeAnimator(
                                        protocolView!!,
                                        1f,
                                        1f,
                                        2f,   // 抖动幅度
                                        800L   // 总时长
                                    )

                                    //将控件下移
                                    val params = protocolView?.layoutParams as RelativeLayout.LayoutParams
                                    // Moves the protocol row below the SDK login button. topMargin
                                    // is in pixels, so 60 is not converted from dp.
                                    params.addRule(RelativeLayout.BELOW, R.id.authsdk_login_view)
                                    var margin = 60
                                    params.topMargin = margin


                                }

                                // 附加到窗口后，延迟显示提示弹窗
                                v?.postDelayed({
                                    // The tip is shown once, 300 ms after each attach, whether or
                                    // not the box is already checked.
                                    showPopupAboveCheckBox()
                                }, 300)
                            }

                            // Dropping the references stops the click handlers from touching views
                            // that have left the window.
                            override fun onViewDetachedFromWindow(v: View) {
                                LOG.e("CustomXmlConfig", "onViewDetachedFromWindow() called with: v = $v")
                                // 清理引用
                                protocolView = null
                                privacyCheckBox = null
                                shakeAnimator = null
                            }
                        })

                        // WeChat login emits WECHAT_BTN only when the box is checked. Otherwise it
                        // shakes and shows the tip.
                        findViewById(R.id.btn_wechat_login).clickWithTrigger {
                            privacyCheckBox?.let {
                                if (it.isChecked) {
                                    liveAliAuthClick.onNext(EnAliAuthClick.WECHAT_BTN)
                                } else {
                                    // isChecked is false on this branch, so shakeAndShowPopup
                                    // always acts.
                                    shakeAndShowPopup(it.isChecked)
                                }
                            }
                        }

                        // Same checkbox gate as WeChat, emitting QQ_BTN.
                        findViewById(R.id.btn_qq_login).clickWithTrigger {
                            privacyCheckBox?.let {
                                if (it.isChecked) {
                                    liveAliAuthClick.onNext(EnAliAuthClick.QQ_BTN)
                                } else {
                                    shakeAndShowPopup(it.isChecked)
                                }
                            }
                        }

                        // Phone-number login and exit emit their events without checking the
                        // privacy box.
                        findViewById(R.id.btn_phone_login).clickWithTrigger { v: View? ->
                            liveAliAuthClick.onNext(EnAliAuthClick.PHONE_NUMBER_BTN)
                        }

                        findViewById(R.id.img_exit_wechat).clickWithTrigger {
                            liveAliAuthClick.onNext(EnAliAuthClick.BACK_BTN)
                        }

                    }
                }).build()
        )

          // Sets the two agreement links, colours, checkbox images and sizes, page and button
          // backgrounds, and the orientation chosen above. The SDK's own navigation bar, logo,
          // slogan and switch-account button are hidden.
          mAuthHelper.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setAppPrivacyOne(res.getString(R.string.use_rules_brackets), HttpServerProperties.userAgreementUrl(activity))
                .setAppPrivacyTwo(res.getString(R.string.private_rules_brackets), HttpServerProperties.privacyUrl(activity))
                .setAppPrivacyColor(Color.parseColor("#333333"), Color.parseColor("#1675FE"))
                .setPrivacyOffsetX(0)
                .setLogBtnToastHidden(true) // 不用弹出sdk的toast

                .setNavText(res.getString(R.string.local_num_one_key_login))
                .setSwitchAccText(res.getString(R.string.other_num_login))
                //隐藏导航栏
                .setNavHidden(true)
                //顶部UI隐藏
                .setLogoHidden(true)
                .setSloganHidden(true)
                //隐藏底部切换账号的按钮
                .setSwitchAccHidden(true)
                //协议默认不勾选，显示复选框
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setUncheckedImgPath("ic_ali_auth_checkbox_unselect")
                .setCheckedImgPath("ic_ali_auth_checkbox_select")
                .setCheckBoxHeight(30)
                .setCheckBoxWidth(30)
                .setLightColor(true) // 设置状态栏黑字
                .setStatusBarColor(0) // 设置状态栏颜色
                .setWebNavTextSize(20)

                .setNumberSize(20)
                .setNumberColor(Color.BLACK)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("bg_one_key_login_activity") // 设置页面背景图
                .setLogoImgPath("hd_ic_logo") // 设置图标
                .setLogBtnText(res.getString(R.string.local_num_one_key_login)) // 设置按钮文字
                .setLogBtnBackgroundPath("bg_default_button") // 设置按钮背景图
                .setLogBtnTextSize(16)
                .setLogBtnWidth(280)
                .setLogBtnHeight(44)
                .setProtocolGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                .setScreenOrientation(screenOrientation)
                .create())

        // The SDK reports its own controls here. Only code "700002", the one-key login button, is
        // handled, and every other code is ignored.
        mAuthHelper.setUIClickListener(object : AuthUIControlClickListener {
            override fun onClick(code: String?, context: Context?, json: String) {
                LOG.e("CustomXmlConfig", "configAuthPage() called with: code = $code, context = $, s2 = $json")
                // The JSON is parsed for every code before the code is checked.
                val jsonObj: JsonObj = gson.fromJson(json, object : TypeToken<JsonObj>() {}.type)
                when (code) {
                    "700002" -> {
                        // 一键登录按钮点击
                        var checked = jsonObj.isChecked
                        // The live checkbox overrides the JSON flag whenever it has been found.
                        // For example, JSON true with the box unchecked emits NOT_SELECT_PRIVACY
                        // and triggers the shake.
                        privacyCheckBox?.let {
                            checked = it.isChecked
                        }
                        if (!checked) {
                            liveAliAuthClick.onNext(EnAliAuthClick.NOT_SELECT_PRIVACY)
                            shakeAndShowPopup(checked)
                        }else {
                            liveAliAuthClick.onNext(EnAliAuthClick.ONE_KEY_AUTH_BTN)
                        }
                    }
                }
            }
        })

    }

    // 开始抖动动画
    private fun startShakeAnimation() {
        // The isRunning guard keeps repeated taps within the 800 ms from restarting the shake.
        shakeAnimator?.let { animator ->
            if (!animator.isRunning) {
                animator.start()
            }
        }
    }

    // 定位并显示Popup
    private fun showPopupAboveCheckBox() {
        // Does nothing unless both the checkbox and the popup exist.
        privacyCheckBox?.let { checkBox ->
            popupWindow?.let { popup ->
                val xOffset = -DensityUtil.dp2px(6f)  // X轴偏移
                // showAsDropDown places the popup below the anchor's start edge. These offsets
                // move it 6 dp toward the start and 70 dp up, so it sits above the checkbox.
                val yOffset = -DensityUtil.dp2px(70f)  // Y轴偏移
                PopupWindowCompat.showAsDropDown(
                    popup,
                    checkBox,
                    xOffset,
                    yOffset,
                    Gravity.START
                )
            }
            popupWindow?.setClippingEnabled(false) //不限制在屏幕内

            // 2秒后自动消失
            ThreadPoolWrapper.postToMainThreadDelayed({
                popupWindow?.dismiss()
            }, 2000)
        }
    }

    // 未勾选协议时抖动并显示提示弹窗
    private fun shakeAndShowPopup(check: Boolean) {
        // 1. 未勾选协议时
        if (!check) {
            // 2. 启动抖动动画
            startShakeAnimation()
            // 3. 在目标checkbox上方定位并显示弹窗
            showPopupAboveCheckBox()
        }
    }

    companion object



}
