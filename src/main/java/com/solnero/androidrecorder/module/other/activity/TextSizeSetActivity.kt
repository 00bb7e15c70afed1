/*
 * Lets the user choose a text size from five levels on a slider and previews it on two sample
 * texts. On opening, initView reads the current sp size from the font setter, maps it to a level,
 * and uses both to set up the preview, the level marker and the slider position. When the slider
 * moves, its index is turned into an sp size, passed to the setter, and shown at once. onCreate
 * must inflate the binding before calling initView.
 */
package com.solnero.androidrecorder.module.other.activity

import android.os.Bundle
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ActivityTextSizeSetBinding
import com.solnero.androidrecorder.function.text.font.DefaultFontSizeSpSetter
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.util.LOG
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TextSizeSetActivity : Hilt_TextSizeSetActivity() {

    private lateinit var mBinding: ActivityTextSizeSetBinding

    private val tag = "TextSizeSetActivity"

    /**
     * Created lazily, on first use in initView, which runs only after onCreate has started.
     */
    private val fontSizeSpSetter: DefaultFontSizeSpSetter by lazy {
        DefaultFontSizeSpSetter(this)
    }

    /**
     * Sizes are applied in sp units, so the preview also follows the system font scale.
     */
    private fun applyFontSize(size: Float) {
        mBinding.tvDisplay1.setTextSize(COMPLEX_UNIT_SP, size)
        mBinding.tvDisplay2.setTextSize(COMPLEX_UNIT_SP, size)
    }

    /**
     * Hides all five level markers first, so only one is visible at a time; a level outside 0..4
     * leaves every marker hidden.
     */
    private fun applyLevel(level: Int) {
        mBinding.tvLevel1.visibility = View.INVISIBLE
        mBinding.tvLevel2.visibility = View.INVISIBLE
        mBinding.tvLevel3.visibility = View.INVISIBLE
        mBinding.tvLevel4.visibility = View.INVISIBLE
        mBinding.tvLevel5.visibility = View.INVISIBLE
        when(level) {
            0 -> mBinding.tvLevel1.visibility = View.VISIBLE
            1 -> mBinding.tvLevel2.visibility = View.VISIBLE
            2 -> mBinding.tvLevel3.visibility = View.VISIBLE
            3 -> mBinding.tvLevel4.visibility = View.VISIBLE
            4 -> mBinding.tvLevel5.visibility = View.VISIBLE
        }
    }
    override fun initView() {
        mBinding.titleBar.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }
        mBinding.titleBar.titleBarText.text = getString(R.string.font_size)
        val currentFontSize = fontSizeSpSetter.getFontSize()
        // Converts the stored sp size back to a slider index, so the slider and marker match the
        // size that was saved.
        val currentFontLevel= fontSizeSpSetter.findFontLevel(currentFontSize)
        applyFontSize(currentFontSize)
        applyLevel(currentFontLevel)
        mBinding.fontSizeView.setDefaultPosition(currentFontLevel)
        // For example, index 2 is turned into its sp size with getSpByLevel, sent to the setter,
        // and then used to update both the preview and the third marker.
        mBinding.fontSizeView.setChangeCallbackListener {
                index -> LOG.e(tag, "字体大小设置 $index")
            val trueFontSize = fontSizeSpSetter.getSpByLevel(index)
            fontSizeSpSetter.setFontSize(trueFontSize)
            applyFontSize(trueFontSize)
            applyLevel(index)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityTextSizeSetBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
    }
}
