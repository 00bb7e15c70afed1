/*
 * Shows a bottom dialog that lists the overseas recognition languages from
 * RecognizeLanguageDataUtil in a vertical RecyclerView. Each show clears old subscriptions,
 * subscribes to RecognizeLanguageSetUseCase events from TransientDataProvider and reloads the
 * adapter. When an event arrives, its bean is saved as the selected language, its language is
 * published through mLiveRecognizeLanguage and the dialog closes. Dismissing clears the
 * subscriptions again, so events are handled only while the dialog is open. The cancel text and
 * the container both dismiss the dialog.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.usecase.RecognizeLanguageSetUseCase
import com.solnero.androidrecorder.databinding.DialogRecognizeLanguageSelectGoogleBinding
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.module.record.adapter.RecognizeLanguageGoogleAdapter
import com.solnero.androidrecorder.module.record.util.config.RecognizeLanguageDataUtil
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.LOG
import dagger.hilt.android.qualifiers.ActivityContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * 识别语言选择弹窗
 */
class RecognizeLanguageSelectGoogleDialog  @Inject constructor(
    @ActivityContext context: Context
) : BaseDialog(context, R.style.bottom_dialog) {
    private val tag = RecognizeLanguageSelectGoogleDialog::class.java.simpleName

    private val mRecognizeLanguageDataUtil = RecognizeLanguageDataUtil()
    private var mAdapter : RecognizeLanguageGoogleAdapter? = null
    private lateinit var mBinding: DialogRecognizeLanguageSelectGoogleBinding

    /**
     * Observers receive the language of each set event handled while the dialog is open; it is
     * written on the main thread via value.
     */
    val mLiveRecognizeLanguage = MutableLiveData<EnRecognizeLanguage>()

    private fun initView() {
        mAdapter = RecognizeLanguageGoogleAdapter()
        mBinding.recycerview.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        val divider = DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL)
        // If the drawable cannot be loaded, the divider keeps its default drawable.
        ContextCompat.getDrawable(mContext, R.drawable.divider_item_google_language)?.let {
            divider.setDrawable(it)
        }

        mBinding.recycerview.addItemDecoration(divider)
        mBinding.recycerview.adapter = mAdapter
        mBinding.tvCancel.setOnClickListener(::onClickCancel)
        mBinding.container.setOnClickListener(::onClickCancel)
        // Giving inSide its own empty handler makes a tap on it be consumed there, so that tap
        // does nothing.
        mBinding.inSide.setOnClickListener(::onClickInSide)
    }

    private fun onClickInSide(view: View?) {
    }

    private fun onClickCancel(view: View?) {
        dismiss()
    }

    /**
     * 订阅识别语言设置
     */
    private fun subscribeRecognizeLanguageSet() {
        // Work runs on io, but results are observed on the main thread, because LiveData's value
        // setter must be called there. The save, publish and dismiss also run there. Registering
        // through addSubscribe lets clearSubscribe dispose of the subscription.
        addSubscribe(
            TransientDataProvider.getInstance().useCaseObservableUnRemove(RecognizeLanguageSetUseCase::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mRecognizeLanguageDataUtil.saveSelectedLanguage(it.bean)
                    mLiveRecognizeLanguage.value = it.bean.language
                    dismiss()
                }

        )
    }

    override fun dismiss() {
        super.dismiss()
        // Disposing after super.dismiss stops further set events from saving or publishing while
        // the dialog is hidden; show subscribes again.
        this.clearSubscribe()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LOG.e(tag,"onCreate")
        setFullWidthScreen()
        setDefaultDialogAnim()
        mBinding = DialogRecognizeLanguageSelectGoogleBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
        setBottomDialog()
    }

    override fun show() {
        super.show()
        LOG.e(tag,"show")
        // Clearing first keeps exactly one active subscription, even when show is called again
        // without a dismiss in between.
        this.clearSubscribe()
        subscribeRecognizeLanguageSet()
        // mAdapter is set by then, because super.show() runs onCreate and initView on first
        // display. The list is reloaded on every show.
        mAdapter!!.update(mRecognizeLanguageDataUtil.getOverseasLanguages())
    }
}
