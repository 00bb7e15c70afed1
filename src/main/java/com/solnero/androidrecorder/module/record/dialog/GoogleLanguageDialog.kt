/*
 * Shows a bottom dialog listing the languages of the general recognition scene and keeps the
 * chosen scene and language in ProfileTextConfig. show() loads the default scene and the stored
 * scene and language, fills the adapter from the scene's first category and hands it the stored
 * language. The adapter reports picks through onSceneLanguageAdapterAdd, which may dismiss, write
 * the config and notify mCallback. Cancel writes back the values captured at show(). Every close
 * goes through dismiss(), which reports onDialogDismissed.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileTextConfig
import com.solnero.androidrecorder.databinding.DialogGoogleRecognizeLanguageBinding
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.module.record.adapter.SceneLanguageAdapter
import com.solnero.androidrecorder.module.record.util.config.AliSceneData
import com.solnero.androidrecorder.network.beans.local.AliLanguageBean
import com.solnero.androidrecorder.network.beans.local.AliLanguageCategoryBean
import com.solnero.androidrecorder.network.beans.local.AliSceneBean
import com.solnero.androidrecorder.util.LOG

import dagger.hilt.android.qualifiers.ActivityContext

import javax.inject.Inject

/**
 * 支持识别语种
 *
 */
class GoogleLanguageDialog @Inject constructor(@ActivityContext context: Context) :
    BaseDialog(context, R.style.dialogsp), SceneLanguageAdapter.SceneLanguageAdapterCallback {
    private val tag: String = GoogleLanguageDialog::class.java.simpleName
    private lateinit var mBinding: DialogGoogleRecognizeLanguageBinding
    private val mAliSceneData: AliSceneData = AliSceneData()
    /**
     * The dialog is its own adapter callback, so picks made in the list come back through
     * onSceneLanguageAdapterAdd.
     */
    private var mSceneLanguageAdapter: SceneLanguageAdapter = SceneLanguageAdapter(this)
    private var mAliLanguageBean: AliLanguageBean? = null
    private var mAliSceneBean: AliSceneBean? = null
    /**
     * Captured at each show() and never changed by picks, so cancel can restore what was stored
     * before the dialog opened.
     */
    private var mHistoryAliLanguageBean: AliLanguageBean? = null

    var mCallback: RecognizeLanguageDialogCallback? = null

    private var mHistoryAliSceneBean: AliSceneBean? = null

    override fun show() {
        // On the first call, Dialog.show() runs onCreate, so the list and adapter are attached
        // before the data below is loaded.
        super.show()
        //默认场景
        mAliSceneBean = mAliSceneData.getSceneBean("scene_general")
        //历史记录的场景
        mHistoryAliSceneBean = mAliSceneData.getSceneBean(
            ProfileTextConfig.getRecognizeSceneTextId(
                mContext
            )
        )
        //当前语种
        mAliLanguageBean = ProfileTextConfig.getRecognizeSceneLanguage(
            mContext
        )
        mHistoryAliLanguageBean = ProfileTextConfig.getRecognizeSceneLanguage(
            mContext
        )
        // Only the first category of the general scene is listed. If the scene has categories [A,
        // B], only A's languages appear, and the cast assumes entries are AliLanguageCategoryBean.
        if (mAliSceneBean != null && mAliSceneBean!!.list.size > 0) {
            // 没有当前语种时默认选中第一个
            val aliLanguageCategoryBean =
                mAliSceneBean!!.list[0] as AliLanguageCategoryBean
            if (aliLanguageCategoryBean.list.size > 0) {
                // With no stored textId, the first language of that category is marked selected
                // before the adapter gets the list.
                if (TextUtils.isEmpty(mAliLanguageBean!!.textId)) {
                    val item =
                        (mAliSceneBean!!.list[0] as AliLanguageCategoryBean).list[0] as AliLanguageBean
                    item.isSelected = true
                }
                val item =
                    mAliSceneBean!!.list[0] as AliLanguageCategoryBean
                mSceneLanguageAdapter.update(item.list)
            }
        }

        // The stored language goes to the adapter after update(), so it applies to the list that
        // was just loaded.
        if (mAliLanguageBean != null) {
            mSceneLanguageAdapter.setHistoryItem(mAliLanguageBean!!)
        }

    }

    private fun initData() {

    }

    private fun initClickListeners() {
        mBinding.inSide.setOnClickListener { view ->
            onClickInSide(view)
        }
        mBinding.cancel.setOnClickListener { view ->
            onClickCancel(view)
        }

        mBinding.contentLayout.setOnClickListener { view ->
            onClickCancel(view)
        }

    }

    private fun initView() {
        mBinding.recyclerViewLanguage.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        val dividerItemDecoration =
            DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        val divider = ContextCompat.getDrawable(mContext, R.drawable.divider_item_google_language)
        divider?.let {
            dividerItemDecoration.setDrawable(divider)
        }
        mBinding.recyclerViewLanguage.addItemDecoration(dividerItemDecoration)
        mBinding.recyclerViewLanguage.adapter = mSceneLanguageAdapter
    }

    private fun onClickInSide(view: View?) {

    }

    /**
     * Reached from both the cancel button and a tap on the content layout. The listener gets the
     * old language, the config gets the old scene and language, and dismiss() then adds
     * onDialogDismissed.
     */
    private fun onClickCancel(view: View?) {
        //把历史语种通知回调接口
        if (null != mCallback) {
            mCallback?.onLanguageSelected(mHistoryAliLanguageBean!!)
        }
        //把历史场景编码写入配置
        ProfileTextConfig.setRecognizeSceneTextId(
            mContext,
            mHistoryAliSceneBean!!.titleId
        )
        //把历史语种写入配置
        ProfileTextConfig.setRecognizeSceneLanguage(mContext, mHistoryAliLanguageBean)
        dismiss()
    }

    override fun dismiss() {
        // Every closing path, including a user pick and cancel, passes here.
        super.dismiss()
        //通知回调接口弹窗已关闭
        if (null != mCallback) {
            mCallback?.onDialogDismissed()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        // mBinding is lateinit and must be assigned before initView and initClickListeners read
        // it.
        mBinding = DialogGoogleRecognizeLanguageBinding.inflate(
            layoutInflater
        )
        setContentView(mBinding.root)
        setBottomDialog()
        initData()
        initView()
        initClickListeners()
    }

    interface RecognizeLanguageDialogCallback {
        fun onLanguageSelected(aliLanguageBean: AliLanguageBean)
        fun onDialogDismissed()
        fun onLanguageApplied()

    }

    /**
     * For a user tap on a non-history language, the events go: dismiss() fires onDialogDismissed,
     * the config is written, then onLanguageApplied and onLanguageSelected. A history report
     * without user action only updates mAliLanguageBean and fires onLanguageSelected.
     */
    override fun onSceneLanguageAdapterAdd(
        aliLanguageBean: AliLanguageBean,
        position: Int,
        isUserOperate: Boolean,
        isHistory: Boolean
    ) {
        LOG.e(
            tag,
            "onSceneLanguageAdapterAdd " + aliLanguageBean.textId + " isUserOperate:" + isUserOperate
        )
        mAliLanguageBean = aliLanguageBean
        if (isUserOperate) {
            dismiss()
        }
        if (!isHistory) {
            //同步场景到配置
            ProfileTextConfig.setRecognizeSceneTextId(
                mContext,
                mAliSceneBean!!.titleId
            )
            //同步语种到配置
            ProfileTextConfig.setRecognizeSceneLanguage(mContext, mAliLanguageBean)
            //若不是历史，就给调用方回调，告诉 adapter add 了
            if (null != mCallback) {
                mCallback?.onLanguageApplied()
            }
        }
        //把选择的语种通知回调接口
        if (null != mCallback) {
            mCallback?.onLanguageSelected(mAliLanguageBean!!)
        }
    }
}
