/*
 * Hosts a batch audio import screen. It binds ImportMultipleViewModel to the layout and hands it
 * the activity-scoped AutoSplitModel and ImportAudioModel it works through. Toast, dialog, finish
 * and start-activity events posted for ImportMultipleViewModel arrive through ViewEventBusProvider
 * and are handled here, while LiveData observers turn title, split and import results into
 * navigation and toasts. Both a finished split and a finished import lead to the main file list at
 * the resulting path. onCreate wires the models before the view model uses them, and onDestroy
 * lets ImportAudioModel clean up before the activity is torn down.
 */
package com.solnero.androidrecorder.module.file.activity.importMultiple

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.ui.EnAudioOperateResult
import com.solnero.androidrecorder.databinding.ActivityImportMultipleBinding
import com.solnero.androidrecorder.module.gotoAudioSplitActivity
import com.solnero.androidrecorder.module.gotoMainActivityFileFragment
import com.solnero.androidrecorder.module.main.util.AutoSplitModel
import com.solnero.androidrecorder.module.main.util.ImportAudioModel
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.file.clearImportCache
import com.solnero.androidrecorder.view.toast.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * 批量文件导入
 */
@AndroidEntryPoint
class ImportMultipleActivity : Hilt_ImportMultipleActivity() {

    @Inject
    lateinit var viewEventBusProvider: ViewEventBusProvider

    private val importMultipleViewModel:ImportMultipleViewModel by viewModels()

    /**
     * 音频自动剪切ViewModel
     */
    private val autoSplitModel: AutoSplitModel by viewModels()
    /**
     * 导入录音的局部ViewModel
     */
    private val importAudioModel: ImportAudioModel by viewModels()

    /**
     * Every bus subscription is keyed to the ImportMultipleViewModel class, so only events tagged
     * with that source reach this screen. The caller owns the returned CompositeDisposable and
     * must dispose it to stop them.
     */
    override fun registerViewEvents(): CompositeDisposable {

        // Observed with this activity as owner, so LiveData drops it at destroy without it being
        // in the disposable. Each title value opens the split screen with the external audio
        // statistic string.
        importMultipleViewModel.titleLive.observe(this){
            gotoAudioSplitActivity(this,it,R.string.statistic_external_audio)
        }

        val disposable = CompositeDisposable()

        disposable.add(viewEventBusProvider.observeToast(ImportMultipleViewModel::class.java).subscribe {
            onToastEvent(it)
        })

        disposable.add(viewEventBusProvider.observeDialog(ImportMultipleViewModel::class.java).subscribe {
            onDialogEvent(it)
        })


        disposable.add(viewEventBusProvider.observeFinishActivity(ImportMultipleViewModel::class.java).subscribe {
            finishActivity(it)
        })
        disposable.add(viewEventBusProvider.observeStartActivity(ImportMultipleViewModel::class.java).subscribe {
            startActivity(it)
        })


        return disposable
    }

    /**
     * 初始化自动剪切结果
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAutoSplitDialog() {
        LOG.e(TAG, "initAutoSplitDialog ")
        //监听：音频分割结果回调
        autoSplitModel.currentBeanLiveData.observe(this) { bean->
            LOG.e(TAG, "mAutoSplitModel liveGotoBean ${bean.destPath}")
            gotoMainActivityFileFragment(this, bean.destPath)
        }
    }

    /**
     * 导入音频
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initImportDialog() {
        LOG.e(TAG, "initImportDialog ")
        //监听：导入完成后的输出文件
        importAudioModel.outputFileLiveData.observe(this) { file->
            LOG.e(TAG, "mImportAudioModel liveGotoBean ${file.absolutePath}")
            gotoMainActivityFileFragment(this, file.absolutePath)
        }

        //导入结果
        importAudioModel.resultLiveData.observe(this) { operateResult ->
            LOG.e(TAG, "mImportAudioModel liveResult ${operateResult.result}")
            // Runs for every result, including values other than SUCCESS and FAIL, and before any
            // toast is shown.
            clearImportCache()

            //提示
            when (operateResult.result) {
                EnAudioOperateResult.SUCCESS -> {
                    ToastUtils.showTextRes(R.string.toast_imt_audio_is_stored_int_file)
                }
                EnAudioOperateResult.FAIL -> {
                    ToastUtils.showTextRes(R.string.toast_audio_import_failed)
                }
                else -> {

                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityImportMultipleBinding = DataBindingUtil.setContentView(this, R.layout.activity_import_multiple)

        // Registering the view model lets its own lifecycle-annotated methods follow this
        // activity's lifecycle.
        lifecycle.addObserver(importMultipleViewModel)
        // Both models are handed over only after super.onCreate, so the view model can rely on
        // them from this point on.
        importMultipleViewModel.autoSplitModel = autoSplitModel
        importMultipleViewModel.importAudioModel = importAudioModel

        importAudioModel.emptyStringRes = R.string.statistic_import_external

        binding.viewModel = importMultipleViewModel
    }

    override fun onDestroy() {
        // Called before super.onDestroy so the import model cleans up while the activity is still
        // alive.
        importAudioModel.onLifeDestroy()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "ImportMultipleActivity"
    }
}
