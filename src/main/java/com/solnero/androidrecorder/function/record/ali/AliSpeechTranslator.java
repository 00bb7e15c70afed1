/*
 * Runs live speech recognition through the Alibaba NLS SDK while recording microphone audio to
 * MP3, and reports connection status and recognized text on two RxJava subjects.
 * startVoiceTranslate publishes START, then either reuses a cached access token or requests a new
 * one; both routes end in startRecognizer(token, appKey). That method builds a MyHandler and
 * MyCallback pair, starts a SpeechTranscriber unless the profile's time has expired, and starts an
 * AudioRecorderModel whose byte callback streams audio to the transcriber. SDK callbacks are
 * turned into Messages so that MyHandler keeps the sentence list and publishes results on its
 * Looper thread. When time has expired nothing is streamed; instead stopVoiceTranslate sends the
 * recorded file through AudioToSrtQueen2 and parses the resulting SRT file into the final text.
 */
package com.solnero.androidrecorder.function.record.ali;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.idst.util.NlsClient;
import com.alibaba.idst.util.SpeechTranscriber;
import com.alibaba.idst.util.SpeechTranscriberCallback;
import com.google.gson.Gson;
import com.hd.subtitle.srt.util.SRTParser;
import com.hd.subtitle.srt.util.Subtitle;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.configs.profiles.AppContext;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.data.enums.AliMicrosoftResult;
import com.solnero.androidrecorder.data.enums.AliMicrosoftStatus;
import com.solnero.androidrecorder.data.enums.AliMicrosoftVoiceVolume;
import com.solnero.androidrecorder.data.enums.AudioFormat;
import com.solnero.androidrecorder.data.enums.EnAliMicrosoftResultType;
import com.solnero.androidrecorder.data.enums.EnAliMicrosoftStatus;
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;
import com.solnero.androidrecorder.data.enums.EnResultStatus;
import com.solnero.androidrecorder.data.enums.EnTranslateServer;
import com.solnero.androidrecorder.data.enums.EnVoiceToSrtStatus;
import com.solnero.androidrecorder.data.enums.RecordAbnormalType;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.data.items.LanguageBean;
import com.solnero.androidrecorder.data.usecase.RecognizeResultCase;
import com.solnero.androidrecorder.function.file.FileConfigManager;
import com.solnero.androidrecorder.function.recorder.AudioRecorderModel;
import com.solnero.androidrecorder.function.recorder.callback.AudioRecorderModelCallback;
import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper;
import com.solnero.androidrecorder.module.record.presenter.AudioToSrtQueen2;
import com.solnero.androidrecorder.network.beans.translate.AliAccessTokenBean;
import com.solnero.androidrecorder.network.config.PublicBeanManager;
import com.solnero.androidrecorder.network.request.translate.AliAccessTokenRequest;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.util.LOG;
import com.solnero.androidrecorder.util.data.ListUtils;
import com.solnero.androidrecorder.view.dialog.country.LanguageCountryTypeConverter;

import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 阿里翻译管理器
 */
public class AliSpeechTranslator implements AliAccessTokenRequest.AliAccessTokenReqCallback {

    /**
     * 识别开始 msg
     */
    private static final int MSG_RECONGNIZE_START = 0;

    /**
     * 任务失败 msg
     */
    private static final int MSG_TASK_FAIL = 1;

    /**
     * 识别结果变化 msg
     */
    private static final int MSG_RECONGNIZE_RESULT_CHANGE = 2;

    /**
     * 句子开始识别 msg
     */
    private static final int MSG_SENTENCE_BEGIN = 3;

    /**
     * 句子识别结束 msg
     */
    private static final int MSG_SENTENCE_END = 4;

    /**
     * 识别结束 msg
     */
    private static final int MSG_RECONGNIZE_COMPLETE = 5;

    /**
     * 识别 close msg
     */
    private static final int MSG_RECONGNIZE_CLOSE = 6;

    /**
     * client
     */
    @Nullable
    private final NlsClient client;

    /**
     * aliAccessTokenRequest
     */
    @NotNull
    private final AliAccessTokenRequest aliAccessTokenRequest = new AliAccessTokenRequest(this);

    /**
     * handler
     */
    @Nullable
    private MyHandler handler;

    /**
     * 发布阿里微软状态 - PublishSubject
     */
    @NotNull
    private final PublishSubject<AliMicrosoftStatus> publishAliMicrosoftStatus;

    /**
     * 发布阿里微软结果 - PublishSubject
     */
    @NotNull
    private final PublishSubject<AliMicrosoftResult> publishEnAliMicrosoftResultType;

    /**
     * 语音转写器
     */
    @Nullable
    private SpeechTranscriber transcriber;

    /**
     * 语言信息
     */
    @Nullable
    private LanguageBean languageBean = null;

    /**
     * audioRecorderModel
     */
    @Nullable
    private AudioRecorderModel audioRecorderModel;

    /**
     * converter
     */
    @NotNull
    private final LanguageCountryTypeConverter converter = new LanguageCountryTypeConverter();

    /**
     * 瞬态数据提供商
     */
    private TransientDataProvider transientDataProvider;

    /**
     * 是否时间受限
     */
    private boolean isTimeLimit;

    /**
     * 阿里语音翻译管理器
     *
     * @param publishAliMicrosoftStatus       发布阿里微软状态
     * @param publishEnAliMicrosoftResultType 发布阿里微软结果
     * @param publishAliMicrosoftVoiceVolume  发布阿里微软音量（未使用）
     */
    public AliSpeechTranslator(
            @NotNull PublishSubject<AliMicrosoftStatus> publishAliMicrosoftStatus,
            @NotNull PublishSubject<AliMicrosoftResult> publishEnAliMicrosoftResultType,
            @NotNull PublishSubject<AliMicrosoftVoiceVolume> publishAliMicrosoftVoiceVolume) {
        this.publishAliMicrosoftStatus = publishAliMicrosoftStatus;
        this.publishEnAliMicrosoftResultType = publishEnAliMicrosoftResultType;
        // One client serves the whole lifetime of this object; every startRecognizer creates a new
        // transcriber request from it, and only onDestroy releases it.
        client = new NlsClient();
    }

    /**
     * 暂停语音翻译
     */
    public void stopVoiceTranslate() {

        // 设置状态为 停止中
        publishAliMicrosoftStatus.onNext(
                new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.DISCONNECTING));

        // 如果模型不为空,则停止 录音
        if (audioRecorderModel != null) {
            // The recorder is stopped in both branches below; in the time-limited branch its
            // output file is then handed on for offline recognition.
            audioRecorderModel.stopRecord();

            // 是否是时间限制
            if (isTimeLimit) {
                // 构建成文件
                String filePath = FileConfigManager.getMusicDir() + File.separator + System.currentTimeMillis() + ".mp3";
                // The name is a millisecond timestamp, so separate stops give separate files
                // unless two happen in the same millisecond.
                File file = new File(filePath);

                // 将录音文件重命名为新文件
                audioRecorderModel.outputFile.renameTo(file);
                // The item carries only the path and an id of 0, which is all the offline task is
                // given about the file.
                FileExtItem fileExtItem = new FileExtItem();
                fileExtItem.setFilePath(filePath);
                fileExtItem.setId(0L);

                // 如果瞬态数据提供程序为空,则通过识别结果用例获取可观察的
                if (transientDataProvider == null) {
                    // The provider and its subscription are created once and kept, so later
                    // time-limited stops reuse the same subscription instead of stacking new ones.
                    transientDataProvider = new TransientDataProvider();
                    transientDataProvider.useCaseObservableUnRemove(RecognizeResultCase.class).subscribe(rrc -> {
                        EnVoiceToSrtStatus state = rrc.getState();
                        EnResultStatus type = rrc.getType();
                        // Only a finished download with a non-empty SRT path loads text;
                        // loadRecognizeResult then publishes STOP itself, so this branch needs no
                        // status of its own.
                        if (state == EnVoiceToSrtStatus.DOWNLOAD_FILE_COMPLETE) {
                            String srtPath = rrc.getItem().getRecognizeFilePath();
                            if (!TextUtils.isEmpty(srtPath)) {
                                // 加载识别结果路径
                                StringBuilder sb = new StringBuilder();
                                sb.append("srtPath:").append(srtPath);
                                loadRecognizeResult(srtPath);
                            }
                        }
                        // A FAIL result publishes STOP whatever its state, so listeners leave the
                        // DISCONNECTING state published at the top of this method.
                        if (type == EnResultStatus.FAIL) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("FAIL:").append(state);
                            publishAliMicrosoftStatus.onNext(
                                    new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP));
                        }
                    });
                }
                // 根据音频文件启动新任务
                AudioToSrtQueen2 audioToSrtQueen2 = new AudioToSrtQueen2(transientDataProvider);
                // 转为文本
                audioToSrtQueen2.startTask(fileExtItem,
                        EnRecognizeLanguage.valueOf(languageBean.getFanyiCode().toUpperCase(Locale.ROOT)));
            } else {
                // 阿里
                if (transcriber != null) {
                    // STOP is not published here directly; it reaches listeners when MyHandler
                    // handles a later close or failure message and leaves RUNNING.
                    transcriber.stop();
                } else {
                    // With no transcriber there is no callback that could publish STOP later, so
                    // it is sent now.
                    publishAliMicrosoftStatus.onNext(
                            new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP));
                }
                // 如果处理程序已停止，则通知停止状态
                if (handler != null && handler.isStopped()) {
                    // If the handler is already STOP, for example after an earlier task failure,
                    // its close guard would publish nothing more, so STOP is sent here.
                    publishAliMicrosoftStatus.onNext(
                            new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP));
                }
            }
        } else {
            // 如果 模型为空，则通知 停止 状态
            publishAliMicrosoftStatus.onNext(
                    new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP));
        }
    }

    /**
     * 加载识别结果
     *
     * @param srtPath srtPath
     */
    private void loadRecognizeResult(String srtPath) {
        // 使用SRT解析器解析文件
        ArrayList<Subtitle> subtitles = SRTParser.parseFile(srtPath, true);

        // 获取到语音转文本内容
        StringBuilder sb = new StringBuilder();
        // Subtitle texts are joined with no separator, so entries "Hello" and "world" become
        // "Helloworld".
        for (int i = 0; i < subtitles.size(); i++) {
            Subtitle subtitle = subtitles.get(i);
            sb.append(subtitle.text);
        }

        // 内容不为空时加入结果列表
        if (!TextUtils.isEmpty(sb.toString())) {
            // Adding to the handler's list means onRecordResult joins this text with any sentences
            // kept from live recognition.
            handler.list.add(sb.toString());
        }
        // A_RECORD_END is emitted even when the SRT file gave no text, in which case the result is
        // the join of the existing list or an empty string.
        handler.onRecordResult();

        // 已停止
        publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP));
    }

    /**
     * 启动识别器
     *
     * @param languageBean 语言信息
     */
    private void startRecognizer(@NotNull LanguageBean languageBean) {
        LOG.i(tag, "startRecognizer " + "");
        // A cached token that is still valid is reused at once; otherwise the request's success
        // callback continues with this.languageBean rather than the parameter.
        if (PublicBeanManager.getInstance().isAliTokenValid()) {
            LOG.i(tag, "startRecognizer " + "isAliAccessTokenValid ");
            startRecognizer(PublicBeanManager.getInstance().getAliAccessToken(),
                    converter.getAlibabaKey(languageBean.getEnLanguageCode()));
        } else {
            aliAccessTokenRequest.requestAccessToken();
        }
    }

    @Override
    public void onAliAccessTokenReqError(@NotNull String message) {
        // A failed token request goes through the normal stop path, so listeners see DISCONNECTING
        // followed by STOP.
        stopVoiceTranslate();
    }

    @Override
    public void onAliAccessTokenReqSuccess(@NotNull AliAccessTokenBean aliAccessTokenBean) {
        // Without a stored language there is no app key to use, so a token that arrives is ignored
        // and nothing starts.
        if (languageBean != null) {
            startRecognizer(aliAccessTokenBean, converter.getAlibabaKey(languageBean.getEnLanguageCode()));
        }
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        // Shutdown order is recorder, then transcriber, then client, so the client is released
        // last, after the transcriber created from it has been stopped.
        if (audioRecorderModel != null) {
            audioRecorderModel.stopRecord();
        }
        if (transcriber != null) {
            transcriber.stop();
        }
        if (client != null) {
            client.release();
        }
    }

    /**
     * 开始语音翻译
     *
     * @param languageBean 语言bean
     */
    public void startVoiceTranslate(@NotNull LanguageBean languageBean) {
        // START is published before any token work, so listeners see START even if the token
        // request later fails.
        LOG.i(tag, "startRecognizer " + "");
        publishAliMicrosoftStatus.onNext(
                new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.START));
        // Repeating the last language goes through the cached-token check on the main thread; a
        // different language is stored and always fetches a fresh token, which leads to
        // onAliAccessTokenReqSuccess.
        if (languageBean.equals(this.languageBean)) {
            // 启动识别器
            ThreadPoolWrapper.postToMainThread(() -> startRecognizer(languageBean));
        } else {
            this.languageBean = languageBean;
            // 请求访问令牌
            aliAccessTokenRequest.requestAccessToken();
        }
    }

    /**
     * 启动识别器
     *
     * @param aliAccessTokenBean 阿里访问令牌
     * @param appKey             AppKey
     */
    private void startRecognizer(@NotNull AliAccessTokenBean aliAccessTokenBean,
                                 @NotNull String appKey) {
        // 设置状态为 连接
        publishAliMicrosoftStatus.onNext(
                new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.CONNECTING));

        // 创建 handler
        handler =
                new MyHandler(AppContext.instance.getContext(), publishAliMicrosoftStatus,
                        publishEnAliMicrosoftResultType);
        // A new handler is made on every start, so the sentence list and partial text of the
        // previous session are dropped; the callback is bound to this handler only.
        MyCallback myCallback = new MyCallback(handler);

        // 判断是否可以继续使用时间
        if (ProfileApp.getInstance().isTimeExpired(0L)) {
            isTimeLimit = true;
        } else {
            // 创建SpeechTranscriberRequest
            transcriber = client.createTranscriberRequest(myCallback);
            // 设置令牌和AppKey
            transcriber.setToken(aliAccessTokenBean.getTasktoken());
            // The app key comes from the language converter, so each recognition language maps to
            // its own Alibaba app key.
            transcriber.setAppkey(appKey);
            // 设置返回中间结果
            transcriber.enableIntermediateResult(true);
            // 启用标点预测和逆文本规范化
            transcriber.enablePunctuationPrediction(true);
            // Intermediate results drive MSG_RECONGNIZE_RESULT_CHANGE; punctuation and inverse
            // text normalization shape the text the SDK returns.
            transcriber.enableInverseTextNormalization(true);
            // 启动语音识别
            transcriber.start();
        }

        // audioRecorderModel
        audioRecorderModel = new AudioRecorderModel(new AudioRecorderModelCallback() {
            @Override
            public void onAudioRecorderState(int state) {

            }

            @Override
            public void onAudioRecorderModelVolumeChange(double db) {
            }

            @Override
            public void onAudioRecorderModelBytes(@NonNull byte[] data) {
                // In time-limited mode the bytes are only recorded by the model; no transcriber
                // was started for them.
                if (isTimeLimit)
                    return;
                // A negative return code from sendAudio counts as a failed send, and the
                // transcriber is stopped so its callbacks can end the session.
                int requestCode = transcriber.sendAudio(data, data.length);
                // 发送失败时停止识别
                if (requestCode < 0) {
                    transcriber.stop();
                }
            }

            @Override
            public void onAudioRecorderTime(long currentTime) {

            }

            @Override
            public void onAudioRecorderAbnormal(RecordAbnormalType abnormalType) {

            }

        }, false, AudioFormat.MP3);
        // Recording starts after transcriber.start, so the first audio bytes go to a request that
        // has already been started.
        audioRecorderModel.startRecord();
    }

    /**
     * 我的处理程序
     */
    private static class MyHandler extends Handler {

        /**
         * handler tag
         */
        private final static String H_TAG = "MyHandler";

        /**
         * 结果索引
         */
        private int resultIndex = -1;

        /**
         * 缓存翻译
         */
        @NotNull
        private String cacheTranslating = "";

        /**
         * 列表
         */
        @NotNull
        private final ArrayList<String> list = new ArrayList<>();

        /**
         * 当前状态
         */
        private EnAliMicrosoftStatus curStatus = EnAliMicrosoftStatus.STOP;

        /**
         * 处理程序状态
         */
        @NotNull
        private final PublishSubject<AliMicrosoftStatus> handlerStatus;

        /**
         * 处理程序结果
         */
        @NotNull
        private final PublishSubject<AliMicrosoftResult> handlerResult;

        /**
         * 上下文
         */
        @NotNull
        private final Context context;

        /**
         * 我的处理程序
         *
         * @param context       上下文
         * @param handlerStatus 处理程序状态
         * @param handlerResult 处理程序结果
         */
        MyHandler(
                @NotNull Context context,
                @NotNull PublishSubject<AliMicrosoftStatus> handlerStatus,
                @NotNull PublishSubject<AliMicrosoftResult> handlerResult) {
            this.handlerStatus = handlerStatus;
            this.handlerResult = handlerResult;
            this.context = context;
            // The handler starts with an empty sentence list and an empty partial text.
            clearResult();
        }

        /**
         * 记录结果
         */
        private void onRecordResult() {
            LOG.e(H_TAG, "onRecordTranslateResult ");
            // Finished sentences are joined with single spaces, e.g. ["Hi.", "Bye."] gives "Hi.
            // Bye.", and sent as A_RECORD_END; an empty list gives "".
            String finalResult = "";
            if (!ListUtils.isEmpty(list)) {
                finalResult = TextUtils.join(" ", list);
            }
            handlerResult.onNext(
                    new AliMicrosoftResult(EnTranslateServer.ALIBABA, EnAliMicrosoftResultType.A_RECORD_END,
                            finalResult));
        }

        /**
         * 记录翻译更改
         */
        private void onRecordTranslateChange() {
            // Finished sentences are joined with spaces and the current partial text is appended
            // with no space, e.g. ["Hi."] plus "how are" gives "Hi.how are".
            String finalResult = "";
            if (!ListUtils.isEmpty(list)) {
                finalResult = TextUtils.join(" ", list);
            }
            if (!TextUtils.isEmpty(cacheTranslating)) {
                finalResult += cacheTranslating;
            }
            handlerResult.onNext(new AliMicrosoftResult(EnTranslateServer.ALIBABA,
                    EnAliMicrosoftResultType.A_STRING_CHANGING, finalResult));
        }

        /**
         * 记录转换通道关闭
         */
        private void onRecordTranslateChannelClose() {
            LOG.e(H_TAG, "onRecordTranslateChannelClose ");
            // The guard makes closing run once per session: only the first close or error after
            // RUNNING publishes the final text and STOP.
            if (curStatus != EnAliMicrosoftStatus.STOP) {
                curStatus = EnAliMicrosoftStatus.STOP;
                onRecordTranslateResult();
                handlerStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, curStatus));
            }
        }

        /**
         * 记录翻译错误
         *
         * @param message 消息
         * @param code    代码
         */
        private void onRecordTranslateError(@NotNull String message, int code) {
            LOG.e(H_TAG, "onRecordTranslateError " + code);
            // The status code is only logged; listeners get the same final text and STOP as on a
            // normal close, with no error code.
            if (curStatus != EnAliMicrosoftStatus.STOP) {
                curStatus = EnAliMicrosoftStatus.STOP;
                onRecordTranslateResult();
                // 这里不发送错误码
                handlerStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, curStatus));
            }
        }

        /**
         * 记录翻译结果
         */
        private void onRecordTranslateResult() {
            LOG.e(H_TAG, "onRecordTranslateResult ");
            // Unlike the change event, A_STRING_END carries only finished sentences and leaves out
            // the partial text.
            String finalResult = "";
            if (!ListUtils.isEmpty(list)) {
                finalResult = TextUtils.join(" ", list);
            }
            handlerResult.onNext(
                    new AliMicrosoftResult(EnTranslateServer.ALIBABA, EnAliMicrosoftResultType.A_STRING_END,
                            finalResult));
        }

        /**
         * 录制转换开始
         */
        private void onRecordTranslateStart() {
            // Moving to RUNNING arms the close and error guards, which do nothing while the status
            // is still STOP.
            curStatus = EnAliMicrosoftStatus.RUNNING;
            handlerStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, curStatus));
        }

        /**
         * 清除结果
         */
        public void clearResult() {
            list.clear();
            cacheTranslating = "";
        }

        @Override
        public void handleMessage(Message msg) {
            msg.toString();
            // MSG_SENTENCE_BEGIN and MSG_RECONGNIZE_COMPLETE have no case here and fall to
            // default, so they change nothing.
            switch (msg.what) {
                case MSG_RECONGNIZE_START:
                    onRecordTranslateStart();
                    break;
                case MSG_TASK_FAIL:
                    onRecordTranslateError(context.getString(R.string.operate_fail), msg.arg1);
                    break;
                case MSG_RECONGNIZE_CLOSE:
                    onRecordTranslateChannelClose();
                    break;
                case MSG_RECONGNIZE_RESULT_CHANGE:
                    String data = (String) msg.obj;
                    if (data == null) {
                        return;
                    }
                    // Each intermediate result replaces the partial text; if the payload or its
                    // result is null the old partial is kept and still republished.
                    AliResultBean response = new Gson().fromJson(data, AliResultBean.class);
                    AliResultBean.PayloadBean payload = response.getPayload();
                    if (payload != null && payload.getResult() != null) {
                        cacheTranslating = payload.getResult();
                    }
                    onRecordTranslateChange();
                    break;
                case MSG_SENTENCE_END:
                    data = (String) msg.obj;
                    if (data == null) {
                        return;
                    }
                    // A finished sentence adds its non-empty text to the list, which every later
                    // joined result includes.
                    response = new Gson().fromJson(data, AliResultBean.class);
                    payload = response.getPayload();
                    LOG.i(H_TAG, "MSG_SENTENCE_END " + data);
                    if (payload != null) {
                        int currentIndex = payload.getIndex();
                        String singleResults = payload.getResult();
                        if (!TextUtils.isEmpty(singleResults)) {
                            list.add(singleResults);
                        }
                        // resultIndex only records the index of the last sentence end received.
                        if (currentIndex != resultIndex) {
                            resultIndex = currentIndex;
                        }
                    }
                    // A_STRING_END is published even when the payload was null, repeating the
                    // current list.
                    onRecordTranslateResult();
                    break;
                default:
                    break;
            }
        }

        /**
         * 是否停止
         *
         * @return boolean
         */
        public boolean isStopped() {
            // Also true before the first start message, since the status begins as STOP.
            return curStatus == EnAliMicrosoftStatus.STOP;
        }

    }

    /**
     * 我的回调
     */
    private static class MyCallback implements SpeechTranscriberCallback {

        /**
         * C_TAG
         */
        private final static String C_TAG = "MyCallback";

        /**
         * 我的处理程序
         */
        @NotNull
        private final MyHandler handler;

        /**
         * 我的回调
         *
         * @param myHandler 我的处理程序
         */
        public MyCallback(@NotNull MyHandler myHandler) {
            super();
            this.handler = myHandler;
        }

        @Override
        public void onChannelClosed(@NotNull String s, int statusCode) {
            // Each SDK callback only posts a message, so all state changes run on the handler's
            // Looper thread whatever thread the SDK calls from.
            handler.sendEmptyMessage(MSG_RECONGNIZE_CLOSE);
        }

        @Override
        public void onSentenceBegin(@NotNull String s, int statusCode) {
            handler.sendEmptyMessage(MSG_SENTENCE_BEGIN);
        }

        @Override
        public void onSentenceEnd(@NotNull String result, int statusCode) {
            // The raw JSON string travels in obj and is parsed later by the handler.
            Message message = Message.obtain();
            message.what = MSG_SENTENCE_END;
            message.obj = result;
            handler.sendMessage(message);
        }

        @Override
        public void onTaskFailed(@NotNull String s, int statusCode) {
            // The status code travels in arg1 and reaches onRecordTranslateError, which only logs
            // it.
            Message message = handler.obtainMessage(MSG_TASK_FAIL);
            message.arg1 = statusCode;
            handler.sendMessage(message);
        }

        @Override
        public void onTranscriptionCompleted(@NotNull String result, int statusCode) {
            // This message is sent, but the handler has no case for its code.
            Message message = Message.obtain();
            message.what = MSG_RECONGNIZE_COMPLETE;
            message.obj = result;
            handler.sendMessage(message);
        }

        @Override
        public void onTranscriptionResultChanged(@NotNull String result, int statusCode) {
            Message message = Message.obtain();
            message.what = MSG_RECONGNIZE_RESULT_CHANGE;
            message.obj = result;
            handler.sendMessage(message);
        }

        @Override
        public void onTranscriptionStarted(@NotNull String s, int statusCode) {
            handler.sendEmptyMessage(MSG_RECONGNIZE_START);
        }

    }

    /**
     * 获取录音时长（秒）
     *
     * @return float
     */
    public float getDurationSecond() {
        // Before any recording has started there is no model, so the duration is 0.
        if (audioRecorderModel == null) {
            return 0;
        } else {
            return audioRecorderModel.getDuration();
        }
    }

    /**
     * 日志tag
     */
    private static final String tag = "AliTranslatorManager";

}
