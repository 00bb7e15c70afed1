/*
 * Shows the import-tips screen. onCreate inflates the view binding, sets it as content and only
 * then calls initView, which needs mBinding to be assigned first. initView sets a bold title, a
 * debounced back button and a tip text ending in an inline image, and tapping that text opens the
 * user-center web page.
 */
package com.solnero.androidrecorder.module.file.activity

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ActivityImportPromptBinding
import com.solnero.androidrecorder.module.gotoUserCenterWebPage
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.util.DensityUtil
import com.solnero.androidrecorder.util.ext.setOnDebouncedClickListener
import com.solnero.androidrecorder.view.text.CenterImageSpan

/**
 * 描述：导入提示弹窗
 */
class ImportPromptActivity : BaseActivity() {
    private lateinit var mBinding: ActivityImportPromptBinding

    override fun initView() {
        mBinding.titleBar.titleBarText.setText(getString(R.string.share_import_file))
        //加粗标题
        mBinding.titleBar.titleBarText.paint.isFakeBoldText = true

        mBinding.titleBar.btnTitleBarBack.setOnDebouncedClickListener {
            onBackPressed()
        }

        // The img src is the drawable's numeric resource id, which the ImageGetter below turns
        // back into an Int to load the drawable at 72 by 24 dp.
        var html = "${getString(R.string.import_warm_tips_content)}" +
                " <img src='${R.drawable.btn_zxkf}'/> "

        mBinding.tvWarmTipsContent.text = Html.fromHtml(
            html,
            Html.ImageGetter {
                //it就是图片地址，这里直接加载本地图片
                val res = resources.getDrawable(it.toInt(), null)
                res.setBounds(0, 0, DensityUtil.dp2px(72f), DensityUtil.dp2px(24f))
                res
            }, null
        )

        mBinding.tvWarmTipsContent.setOnClickListener {
            //跳转用户在线客服
            gotoUserCenterWebPage(this)
        }

        // The text gets two trailing spaces, and the span covers only the last one (length minus
        // one to length). For a 10-character tip, showText is 12 long, so the image replaces index
        // 11 and index 10 stays as a gap. This text replaces the Html result set above.
        var showText = "${getString(R.string.import_warm_tips_content)}  "
        val spannableString = SpannableString(showText)
        // 自定义居中显示
        spannableString.setSpan(
            CenterImageSpan(
                this,
                R.drawable.btn_zxkf
            ), showText.length - 1, showText.length, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE
        )
        mBinding.tvWarmTipsContent.text = spannableString

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityImportPromptBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        initView()

    }
}
