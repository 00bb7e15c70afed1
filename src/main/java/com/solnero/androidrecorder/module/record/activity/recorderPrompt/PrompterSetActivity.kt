/*
 * Builds the prompter settings screen, where a font-size slider, a scroll-speed slider and a
 * start-delay counter act on a sample text in binding.scrollView. Font values go through the
 * injected fontSizeSpSetter. Speed and delay are stored by a RecorderFastScroller, which also runs
 * the auto-scroll. Any change, and each onResume, calls updateScrollState; onPause and finish stop
 * the scroll.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import android.os.Bundle
import android.os.Handler
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ActivityPrompterSetBinding
import com.solnero.androidrecorder.function.text.font.RecorderPromptFontSizeSpSetter
import com.solnero.androidrecorder.util.DensityUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.view.scrollview.resetScroll
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PrompterSetActivity : Hilt_PrompterSetActivity() {
    private lateinit var binding: ActivityPrompterSetBinding
    /**
     * Created in onCreate, and finish, onPause, onResume and updateScrollState all use it, so none
     * of them may run before that point.
     */
    private lateinit var recorderAutoScroller: RecorderFastScroller

    @Inject
    lateinit var fontSizeSpSetter: RecorderPromptFontSizeSpSetter

    private val viewModel: PrompterSetViewModel by viewModels()

    override fun finish() {
        LOG.e("PrompterSetActivity", "finish ")
        recorderAutoScroller.stopScroll()
        super.finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_prompter_set);
        binding.viewModel = viewModel
        // Required so that LiveData bound in the layout updates with this activity's lifecycle.
        binding.setLifecycleOwner(this);
        binding.titleLayout.titleBarText.setText(R.string.prompter_set)

        binding.titleLayout.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }
        //////////////////font size Slide/////////////////////////////////
        run {
            val sizeSp = fontSizeSpSetter.getFontSize()
            //计算 默认位置
            val position = fontSizeSpSetter.findFontLevel(sizeSp)
            // The spacing comes from the level found for the stored size, so it matches the
            // slider's starting position.
            binding.textView.setLineSpacing(fontSizeSpSetter.getFontSpacingByLevel(position).toFloat(), 1.0f)
            //更新显示
            viewModel.fontSize.value = sizeSp
            // 设置点击
            binding.fsvFontSize.setDefaultPosition(position)
            binding.fsvFontSize.setChangeCallbackListener {
                // it is the slider position. The sp value it maps to is saved through setFontSize,
                // and then the scroll is restarted.
                val fontSp = fontSizeSpSetter.selectFontSize(it)
                binding.textView.setLineSpacing(
                    fontSizeSpSetter.getFontSpacing().toFloat(),
                    1.0f
                )

                viewModel.fontSize.value = fontSp
                fontSizeSpSetter.setFontSize(fontSp)
                updateScrollState()
            }
        }
        /////////<<scroll Speed>>/////////////////////
        run {
            // Created before any slider callback or onResume can reach the lateinit field.
            recorderAutoScroller = RecorderFastScroller(this, binding.scrollView)
            // The value stored under the scrollHeightPx name is the speed level that startScroll
            // receives.
            binding.fsvScrollSpeed.setScrollLevelToScrollProgress(recorderAutoScroller.getScrollHeightPx())
            binding.fsvScrollSpeed.setChangeCallbackListener {
                LOG.e("PrompterSetActivity", "fsvScrollSpeed " + it);
                recorderAutoScroller.setScrollHeightPx(it)
                updateScrollState()
            }
            //////////scroll delay///////////////////////
            viewModel.liveScrollDelaySecond.value = recorderAutoScroller.getDelaySecond()
            // Registered before the next observer, so the new delay is already in preferences when
            // updateScrollState reads it back. Both observers also fire with the current value
            // once the activity starts.
            viewModel.liveScrollDelaySecond.observe(this) {
                recorderAutoScroller.setDelaySecond(it)
            }
            viewModel.liveScrollDelaySecond.observe(this) {
                LOG.e("PrompterSetActivity", "liveScrollDelaySecond " + it);
                updateScrollState()
            }
        }
        // Posted to the main looper so it runs after onCreate returns. The filler view's height is
        // set to the scroll view's measured height less DensityUtil.dp2px(30f).
        Handler().postDelayed({
            LOG.e("", "scrollView.measuredHeight " + (binding.scrollView.measuredHeight))
            LOG.e("", "scrollView.height " + (binding.scrollView.height))
            LOG.e("", "textView.measuredHeight " + (binding.textView.measuredHeight))
            LOG.e("", "textView.height " + (binding.textView.height))
            val layoutParams = binding.ivFillView.layoutParams
            layoutParams.height = binding.scrollView.measuredHeight - DensityUtil.dp2px(30f)
            binding.inputView.clearFocus()
        }, 1)
    }

    override fun onDestroy() {
        LOG.e("PrompterSetActivity", "onDestroy ")
        super.onDestroy()
    }

    override fun onPause() {
        recorderAutoScroller.stopScroll()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        updateScrollState()
    }

    /**
     * The level comes from the slider, not from preferences. For example, level 0 only stops the
     * scroll, while level 10 calls resetScroll and ticks every 50 ms once the stored delay has
     * passed.
     */
    private fun updateScrollState() {
        if (binding.fsvScrollSpeed.currentProgressScrollLevel == 0) {
            recorderAutoScroller.stopScroll()
        } else {
            binding.scrollView.resetScroll()
            recorderAutoScroller.startScroll(recorderAutoScroller.getDelaySecond(), recorderAutoScroller.getScrollHeightPx())
        }
    }
}
