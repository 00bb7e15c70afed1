/*
 * Onboarding screen with a four-page ViewPager. onCreate marks the guide as shown, inflates the
 * binding and then wires the pages. Each page's button reports (button, page index) through one
 * shared callback, which either advances the pager or, on the last page or on skip, reports user
 * source, opens the main screen and finishes. Separately, the online-config response feeds
 * promotionBanner, whose observer preloads that image. binding must be assigned before
 * initViewPager runs, because initViewPager reads it.
 */
package com.solnero.androidrecorder.module.start.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileAppKt
import com.solnero.androidrecorder.databinding.ActivityGuideBinding
import com.solnero.androidrecorder.function.image.preloadImage
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.base.adapter.FragmentAdapter
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.gotoMainActivity
import com.solnero.androidrecorder.network.request.OnlineConfigRequest
import com.solnero.androidrecorder.network.request.user.UserSourceOcpcReq
import com.solnero.androidrecorder.util.IdDisplayUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 引导界面
 */
@AndroidEntryPoint
class GuideActivity : Hilt_GuideActivity() {

    // fragment 1
    private val guideFragment1: GuideFragment1 = GuideFragment1()

    // fragment 2
    private val guideFragment2: GuideFragment2 = GuideFragment2()

    // fragment 3
    private val guideFragment3: GuideFragment3 = GuideFragment3()

    // fragment 4
    private val guideFragment4: GuideFragment4 = GuideFragment4()

    // 防止重复点击
    private var skipping = false

    /**
     * Hilt injects this during super.onCreate, so it is ready before initViewPager uses it.
     */
    @Inject
    lateinit var userSourceOcpcReq: UserSourceOcpcReq

    /**
     * fragment假设,4个
     */
    private val fragments: ArrayList<BaseFragment> = ArrayList<BaseFragment>(4)

    /**
     * 初始化viewpager
     */
    private fun initViewPager() {
        // Add order sets the page indices 0 to 3 that the index check in the callback relies on.
        fragments.add(guideFragment1)
        fragments.add(guideFragment2)
        fragments.add(guideFragment3)
        fragments.add(guideFragment4)

        val adapter =
            FragmentAdapter(supportFragmentManager, fragments)

        // 设置缓存数
        binding.viewPager.offscreenPageLimit = fragments.size
        // 设置适配器
        binding.viewPager.adapter = adapter
        // 设置监听

        val skipCallback: () -> Unit = {
            if (!skipping) {
                // 跳不可以再跳
                skipping = true
                // skipping is set before this asynchronous report and is never reset, so repeated
                // taps while it is pending cannot open the main screen twice.
                userSourceOcpcReq.reportUserSource {
                    // Set before gotoMainActivity, so the flag is already in place when the main
                    // screen starts.
                    ProfileAppKt.instance.toBuyActivity = true
                    gotoMainActivity(this)
                    finish()
                }
            }
        }

        // index is the page the tap came from. For example, a tap on page index 2 moves the pager
        // to 3 without animation, and a tap on index 3 exits.
        val callback: (source: EnGuideFragmentBtn, index: Int) -> Unit = { source, index ->
            when (source) {
                EnGuideFragmentBtn.btnSkip -> {
                    trackHdEventButtonClick(
                        this,
                        R.string.statistic_guide,
                        R.string.statistic_skip
                    )

                    skipCallback.invoke()
                }
                EnGuideFragmentBtn.btnNextStep -> {
                    // 最后一页，直接跳过
                    if (index < 3) {
                        binding.viewPager.setCurrentItem(index + 1, false)
                    } else { // 下一步变为立即体验，直接进入首页
                        trackHdEventButtonClick(
                            this,
                            R.string.statistic_guide,
                            R.string.statistic_experience_now
                        )
                        skipCallback.invoke()
                    }
                }
            }
        }

        binding.btnSkip.setOnClickListener {
            // Skip ignores index, so 0 is only a placeholder here.
            callback(EnGuideFragmentBtn.btnSkip, 0)
        }

        // GuideFragment1 exposes buttonCallback while the others expose nextStepListener, but all
        // four receive the same lambda.
        guideFragment1.buttonCallback = callback
        guideFragment2.nextStepListener = callback
        guideFragment3.nextStepListener = callback
        guideFragment4.nextStepListener = callback

        // 延迟 3 秒后尝试上报用户来源
        lifecycleScope.launch {
            // Waits 3000 ms, then reports with an empty callback, so this call does no navigation.
            delay(3000)
            userSourceOcpcReq.reportUserSource {}
        }

    }

    /**
     * Carries the banner from the network callback to the main thread via postValue; the observer
     * is bound to this activity's lifecycle.
     */
    private val promotionBanner = MutableLiveData<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set as soon as the guide is created, not when the user finishes it.
        ProfileAppKt.instance.isGuideShowed = true
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // binding is assigned here, before initViewPager, which reads binding.
        binding = DataBindingUtil.setContentView<ActivityGuideBinding>(this, R.layout.activity_guide)
        initViewPager()

        // 说明首次引导页被显示了
        val trackTitle = IdDisplayUtil.getString(R.string.statistic_guide)
        trackEventView(this, trackTitle, "", "")

        // 当在线参数服务器返回时，预加载图片
        promotionBanner.observe(this) {
            preloadImage(it)
        }

        OnlineConfigRequest().requestOnlineConfig {
            promotionBanner.postValue(it.specialPromotionBanner)
        }

    }

    companion object {

        /**
         * Plain launch with no extras; the calling activity is left running.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, GuideActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityGuideBinding

}
