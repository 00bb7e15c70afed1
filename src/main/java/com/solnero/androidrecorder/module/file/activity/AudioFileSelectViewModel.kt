/*
 * Runs the action chosen for a picked audio file. On the activity's ON_CREATE event it takes an
 * AudioFileTypeUseCase from TransientDataProvider, stores its type in selectType and posts a
 * matching title to titleLiveData. Each later onAudioFileSelected call checks the file, logs two
 * statistics events and sends the path to a processing model or another screen, according to that
 * stored type. selectType and hdNameResId are the state shared by these two paths, so the
 * lifecycle step has to run before any selection for the intended action to fire.
 */
package com.solnero.androidrecorder.module.file.activity

import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnFileSource
import com.solnero.androidrecorder.data.usecase.AudioFileTypeUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.file.inter.AudioFileSelectInterface
import com.solnero.androidrecorder.module.gotoAudioChangeVoiceActivity
import com.solnero.androidrecorder.module.gotoAudioEditorActivity
import com.solnero.androidrecorder.module.gotoAudioSplitActivity
import com.solnero.androidrecorder.module.gotoAudioStereoSurroundActivity
import com.solnero.androidrecorder.module.main.util.AudioConversionModel
import com.solnero.androidrecorder.module.main.util.AudioExtractModel
import com.solnero.androidrecorder.module.main.util.AudioPlayBackModel
import com.solnero.androidrecorder.module.main.util.AudioStereoSeparationModel
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.file.isNonEmptyFile
import com.solnero.androidrecorder.view.toast.ToastUtils
import dagger.hilt.android.qualifiers.ActivityContext
import java.io.File

/**
 * 描述：选取音频文件功能ViewModel
 */
class AudioFileSelectViewModel @ViewModelInject constructor(
    @ActivityContext
    _context: Context,
    private val transientDataProvider: TransientDataProvider,
    private val audioConversionModel: AudioConversionModel,//音频转换
    private val audioExtractModel: AudioExtractModel,//音频提取
    private val audioPlayBackModel: AudioPlayBackModel,//音频回放
    private val audioStereoSeparationModel: AudioStereoSeparationModel//左右声道分离
) : BaseViewModel(), AudioFileSelectInterface {
    /**
     * Last path that passed the non-empty check; a rejected file leaves the previous value in
     * place.
     */
    private var selectedFilePath: String? = null

    /**
     * Holds the injected activity context; every string lookup, tracking call and navigation in
     * this class reads it through getActivityContext.
     */
    private val contextLazy: Lazy<Context> = lazy { _context }

    private fun getActivityContext(): Context {
        return contextLazy.value
    }

    /**
     * Title set once by getUseCaseAndSetTitle, and only when a use case was found, so observers
     * may never receive a value.
     */
    val titleLiveData = MutableLiveData<String>()

    /**
     *  打点 外部导入音频
     */
    var hdNameResId = R.string.statistic_external_audio
    /**
     * 选取文件后要执行的功能类型
     */
    private var selectType: AudioFileSelectActivity.AudioFileSelectType = AudioFileSelectActivity.AudioFileSelectType.AUDIO_CONVERSION

    /**
     * Entry point from AudioFileSelectInterface; source and position are not read here, only
     * filePath and the stored selectType decide what happens.
     */
    override fun onAudioFileSelected(source: EnFileSource, filePath: String, position: Int) {
        val file = File(filePath)
        // A file that fails isNonEmptyFile gets a toast and stops the method before the path is
        // stored, anything is tracked or any action starts.
        if (!file.isNonEmptyFile()) {
            ToastUtils.showTextResId(R.string.error_audio_select_again)
            return
        }

        // Stored before the switch, so it holds the path even for types that start no action.
        selectedFilePath = filePath

        // Each handled branch keeps the same order: a button-click event with the feature title,
        // the hdNameResId label and an action label, then a task event, then the action itself.
        // Types without a branch here, such as AUDIO_BACKGROUND, AUDIO_MERGE, AUDIO_MIXING and
        // AUDIO_STEREO_SYNTHESIS, reach the empty else branch, so for them only selectedFilePath
        // changes.
        when (selectType) {
            //音频转换
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_CONVERSION -> {
                // The label is resolved from hdNameResId at call time, so whatever value it holds
                // when the file is picked is what gets logged and forwarded.
                trackHdEventButtonClick(
                    getActivityContext(),
                    getActivityContext().getString(R.string.statistic_title_audio_convert),
                    getActivityContext().getString(hdNameResId),
                    getActivityContext().getString(R.string.statistic_conversion_format)
                )
                trackTask(getActivityContext(), R.string.statistic_conversion_start)
                // The conversion, extract, playback and separation branches hand the path to an
                // injected model. The edit, split, change-voice and surround branches instead open
                // another screen with the activity context, the path and the label.
                audioConversionModel.selectConversion(hdNameResId, filePath)
            }
            //音频剪辑
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_EDIT -> {
                trackHdEventButtonClick(
                    getActivityContext(),
                    getActivityContext().getString(R.string.statistic_title_audio_cut),
                    getActivityContext().getString(hdNameResId),
                    getActivityContext().getString(R.string.statistic_to_cut)
                )
                trackTask(getActivityContext(), R.string.statistic_edit_start)
                gotoAudioEditorActivity(getActivityContext(), filePath,hdNameResId)
            }
            //音频拆分
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_SPLIT -> {
                trackHdEventButtonClick(
                    getActivityContext(),
                    getActivityContext().getString(R.string.statistic_title_audio_split),
                    getActivityContext().getString(hdNameResId),
                    getActivityContext().getString(R.string.statistic_to_split)
                )
                trackTask(getActivityContext(), R.string.statistic_split_start)
                gotoAudioSplitActivity(getActivityContext(), filePath,hdNameResId)
            }

            //提取背景声
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_EXTRACT_APM -> {
                trackHdEventButtonClick(
                    getActivityContext(),
                    getActivityContext().getString(R.string.statistic_title_audio_extract_apm),
                    getActivityContext().getString(hdNameResId),
                    getActivityContext().getString(R.string.statistic_to_extract)
                )
                trackTask(getActivityContext(), R.string.statistic_extract_apm)
                // The last argument is 0 here and 1 in the human-voice branch; it is the only
                // difference between the two extract calls.
                audioExtractModel.extractAudio(filePath,hdNameResId,0)
            }

            //提取人声
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> {
                trackHdEventButtonClick(
                    getActivityContext(),
                    getActivityContext().getString(R.string.statistic_title_audio_extract_human_voice),
                    getActivityContext().getString(hdNameResId),
                    getActivityContext().getString(R.string.statistic_to_extract)
                )
                trackTask(getActivityContext(), R.string.statistic_extract_human_voice)
                audioExtractModel.extractAudio(filePath,hdNameResId,1)
            }

            //语音转换
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_CHANGE_VOICE -> {
                trackHdEventButtonClick(
                    getActivityContext(),
                    getActivityContext().getString(R.string.statistic_title_audio_change_voice),
                    getActivityContext().getString(hdNameResId),
                    getActivityContext().getString(R.string.statistic_to_deal)
                )
                trackTask(getActivityContext(), R.string.statistic_del_change_voice)
                gotoAudioChangeVoiceActivity(getActivityContext(), filePath,hdNameResId)
            }

            //回放
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_PLAYBACK -> {
                //用户行为轨迹埋点：录音回放选择文件
                trackHdEventButtonClick(
                    getActivityContext(),
                    getActivityContext().getString(R.string.statistic_title_audio_playback),
                    getActivityContext().getString(hdNameResId),
                    getActivityContext().getString(R.string.statistic_to_playback)
                )
                trackTask(getActivityContext(), R.string.statistic_playback)
                audioPlayBackModel.startPlayback(filePath,hdNameResId)
            }
            //声道拆分
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SEPARATION -> {
                trackHdEventButtonClick(
                    getActivityContext(),
                    getActivityContext().getString(R.string.statistic_title_audio_stereo_separation),
                    getActivityContext().getString(hdNameResId),
                    getActivityContext().getString(R.string.statistic_to_separation)
                )
                trackTask(getActivityContext(), R.string.statistic_stereo_separation)
                audioStereoSeparationModel.startSeparation(filePath,hdNameResId)
            }
            //立体环绕 去设置
            AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SURROUND -> {
                trackHdEventButtonClick(
                    getActivityContext(),
                    getActivityContext().getString(R.string.statistic_title_audio_stereo_surround),
                    getActivityContext().getString(hdNameResId),
                    getActivityContext().getString(R.string.statistic_to_set)
                )
                trackTask(getActivityContext(), R.string.statistic_stereo_surround_toset)
                gotoAudioStereoSurroundActivity(getActivityContext(), filePath,hdNameResId)
            }
            else -> {
            }
        }

    }


    /**
     * Called when the observed lifecycle reaches ON_CREATE. It must happen before a file is
     * picked, since onAudioFileSelected reads selectType and would otherwise act as
     * AUDIO_CONVERSION.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getUseCaseAndSetTitle() {
        // If the provider yields no AudioFileTypeUseCase, the whole block is skipped: selectType
        // keeps its AUDIO_CONVERSION default and titleLiveData stays empty.
        transientDataProvider.removeUseCase(AudioFileTypeUseCase::class.java)?.also { it ->
            selectType = it.audioFileSelectType
            // Because it is used as an expression with no else, this when must name every type.
            // Adding a type therefore stops compilation here until it gets a title, while the
            // switch in onAudioFileSelected has an else and would pass it by silently.
            val title = when (it.audioFileSelectType) {
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_CONVERSION -> {
                    getActivityContext().getString(R.string.tool_fm_recorder_format_conver)//录音转换
                }
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_EDIT -> {
                    getActivityContext().getString(R.string.tool_fm_recorder_cut)//录音剪辑
                }
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_SPLIT -> {
                    getActivityContext().getString(R.string.tool_fm_recorder_split)//录音拆分
                }
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_BACKGROUND -> {
                    getActivityContext().getString(R.string.tool_fm_audio_background)//音频叠加
                }
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_MERGE -> {
                    getActivityContext().getString(R.string.tool_fm_recorder_merge)//录音合并
                }
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_MIXING -> {
                    getActivityContext().getString(R.string.tool_fm_recorder_mixing)//录音混音
                }
                //提取背景声
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_EXTRACT_APM -> {
                    getActivityContext().getString(R.string.tool_fm_recorder_extract_apm)
                }
                //提取人声
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> {
                    getActivityContext().getString(R.string.tool_fm_recorder_extract_human_voice)
                }
                //语音转换
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_CHANGE_VOICE -> {
                    getActivityContext().getString(R.string.tool_fm_recorder_change_voice)
                }
                //回放
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_PLAYBACK -> {
                    getActivityContext().getString(R.string.tool_fm_recorder_audio_playback)
                }
                //立体环绕
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SURROUND -> {
                    getActivityContext().getString(R.string.tool_fm_recorder_audio_stereo_surround)
                }
                //声道拆分
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SEPARATION -> {
                    getActivityContext().getString(R.string.tool_fm_recorder_audio_stereo_separation)
                }
                //立体声合成
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
                    getActivityContext().getString(R.string.tool_fm_recorder_audio_stereo_synthesis)
                }
            }
            // Uses the value setter, which LiveData only allows on the main thread; lifecycle
            // callbacks arrive there.
            titleLiveData.value = title
        }
    }

}
