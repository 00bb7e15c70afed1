/*
 * Holds one process-wide speech-to-text front end. It keeps one engine slot per EngineType, routes
 * microphone samples to the selected engine, and merges that engine's results into a running
 * transcript. Callers call init with a JSON config first, then setCurrentEngine to build and
 * initialise an engine from that config, then startRecognize; audio arrives through appendMicData.
 * The selected engine calls back onRecognizing, which merges each result into textList and pushes
 * HTML-formatted text to the listener. textList is touched by both engine callbacks and callers,
 * so every access locks on the list itself.
 */
package com.syrador.asr;

import android.content.Context;

import com.syrador.asr.engine.AlibabaASREngine;
import com.syrador.asr.engine.BaseASREngine;
import com.syrador.asr.engine.MicrosoftASREngine;
import com.syrador.asr.engine.TencentASREngine;
import com.syrador.model.EngineType;
import com.syrador.model.LanguageMode;
import com.syrador.model.SpeechText;
import com.syrador.model.SpeechTextStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * speech to text engine
 */
public enum Speech2TextEngine implements BaseASREngine.OnRecognizeListener {
    INSTANCE; // 单例模式

    public static final String TAG = "Speech2TextEngine";

    // 阿里云参数
    public static final String ALIBABA_APPKEY = "alibaba_appkey";
    /**
     * These are config keys. setCurrentEngine builds an engine only when every key for that engine
     * type is present in the config.
     */
    public static final String ALIBABA_TOKEN = "alibaba_token";
    // 腾讯云参数
    public static final String TENCENT_APPID = "tencent_appid";
    public static final String TENCENT_SECRETID = "tencent_secretid";
    public static final String TENCENT_SECRETKEY = "tencent_secretkey";
    // 微软参数
    public static final String MICROSOFT_SUBSCRIPTIONKEY = "microsoft_subscriptionkey";
    public static final String MICROSOFT_SPEECHREGION = "alibaba_speechregion";

    /**
     * Set by init and read by setCurrentEngine, so init must run before any engine is selected.
     */
    private JSONObject config;

    /**
     * Holds one slot per engine type. getCurrentEngine indexes it by EngineType ordinal, and the
     * typed getters and setCurrentEngine use the fixed indices 0, 1 and 2. A slot stays null until
     * setCurrentEngine builds that type from a complete config.
     */
    private BaseASREngine[] engines = new BaseASREngine[3];
    private EngineType currentType = EngineType.Alibaba;
    /**
     * Holds transcript items in arrival order, including placeholder items that render as line
     * breaks.
     */
    private final LinkedList<SpeechText> textList = new LinkedList<>();
    /**
     * True between startRecognize and stopRecognize. setCurrentEngine reads it to decide whether
     * to restart recognition on the newly selected engine.
     */
    private boolean isRunning = false;
    private OnSpeechTextChangeListener listener;

    @Override
    public void onEngineStart() {
        // Runs from notifyStartIfPending on the first audio read or write after requestStart. The
        // shared SpeechText calibration time therefore marks when streaming actually began, not
        // when start was requested.
        SpeechText.calibrationTime = System.currentTimeMillis();
    }

    /**
     * 语音识别事件监听
     */
    public interface OnSpeechTextChangeListener {
        /**
         * 语音识别文字发生变化
         */
        void onTextChanged(String text);
    }

    public void init(JSONObject config) {
        this.config = config;
    }

    /**
     * 获取引擎类型
     */
    public EngineType getCurrentType() {
        return this.currentType;
    }

    /**
     * 外部添加音频数据
     */
    public void appendMicData(short[] audio, int iSize) {
        // Goes to whichever engine is current at call time, so that slot must already have been
        // built by setCurrentEngine.
        getCurrentEngine().appendAudio(audio, iSize);
    }

    /**
     * 清空历史语音识别结果
     */
    public void clearText() {
        synchronized (textList) {
            textList.clear();
        }
        // The listener receives an empty string so the display clears, even when no recognition is
        // running.
        if (null != listener) {
            listener.onTextChanged("");
        }
    }

    /**
     * 设置引擎语言
     */
    public void setCurrentLanguage(LanguageMode lang) {
        getCurrentEngine().setLanguage(lang);
        // For Alibaba the NUI session is released and rebuilt. release quits the worker thread and
        // nulls it, so initNui then starts a fresh thread before initialising again.
        if (EngineType.Alibaba == currentType) {
            // 给阿里语音识别单独处理
            // 释放引擎并重新启动引擎
            getCurrentEngine().release();
            ((AlibabaASREngine) getCurrentEngine()).initNui();
        }
    }

    /**
     * 获取引擎语言
     */
    public LanguageMode getCurrentLanguage() {
        return getCurrentEngine().getLanguage();
    }

    /**
     * 获取引擎
     */
    private BaseASREngine getCurrentEngine() {
        // Relies on the EngineType ordinals matching the slot indices 0, 1 and 2 used by the typed
        // getters.
        return engines[currentType.ordinal()];
    }

    private void startCurrentEngine() {
        // Registering this singleton lets the engine call back both onRecognizing and
        // onEngineStart.
        getCurrentEngine().setOnRecognizeListener(this);
        getCurrentEngine().requestStart();
    }

    /**
     * 阿里云
     */
    private AlibabaASREngine getAlibabaEngine() {
        return (AlibabaASREngine) engines[0];
    }

    /**
     * 腾讯云
     */
    private TencentASREngine getTencentEngine() {
        return (TencentASREngine) engines[1];
    }

    /**
     * 微软
     */
    private MicrosoftASREngine getMicrosoftEngine() {
        return (MicrosoftASREngine) engines[2];
    }

    /**
     * 设置当前引擎
     */
    public void setCurrentEngine(Context context, EngineType eng, LanguageMode lang) {
        // Only the slot for eng is rebuilt, and its old engine is released first. If the config
        // lacks a required key, the slot keeps the released engine, or stays null if none was
        // built before.
        if (EngineType.Alibaba == eng) {
            // 阿里
            AlibabaASREngine alibabaEngine = getAlibabaEngine();
            if (null != alibabaEngine) {
                alibabaEngine.release();
            }
            if (config.has(ALIBABA_APPKEY) && config.has(ALIBABA_TOKEN)) {
                engines[0] = new AlibabaASREngine(config.optString(ALIBABA_APPKEY),
                        config.optString(ALIBABA_TOKEN), lang);
                engines[0].init(context);
            }
        } else if (EngineType.Tencent == eng) {
            // 腾讯
            TencentASREngine tencentEngine = getTencentEngine();
            if (null != tencentEngine) {
                tencentEngine.release();
            }
            if (config.has(TENCENT_APPID) && config.has(TENCENT_SECRETID) && config.has(TENCENT_SECRETKEY)) {
                engines[1] = new TencentASREngine(config.optInt(TENCENT_APPID),
                        config.optString(TENCENT_SECRETID), config.optString(TENCENT_SECRETKEY), lang);
                engines[1].init(context);
            }
        } else if (EngineType.Microsoft == eng) {
            // 微软
            MicrosoftASREngine microsoftEngine = getMicrosoftEngine();
            if (null != microsoftEngine) {
                microsoftEngine.release();
            }
            if (config.has(MICROSOFT_SUBSCRIPTIONKEY) && config.has(MICROSOFT_SPEECHREGION)) {
                engines[2] = new MicrosoftASREngine(config.optString(MICROSOFT_SUBSCRIPTIONKEY),
                        config.optString(MICROSOFT_SPEECHREGION), lang);
                engines[2].init(context);
            }
        }
        // 重新启动引擎
        if (isRunning) {
            // The old engine is stopped before currentType changes, because getCurrentEngine reads
            // currentType. Example: switching from Alibaba to Tencent while running stops the
            // Alibaba engine, sets the type, then starts the Tencent engine with this listener.
            getCurrentEngine().stop();
        }
        this.currentType = eng;
        if (isRunning) {
            startCurrentEngine();
        }
    }

    /**
     * 获取当前识别结果文本
     */
    public String getText() {
        synchronized (textList) {
            // The TypeToken carries the generic element type so Gson serialises the list as
            // SpeechText objects. The lock keeps a callback from changing the list during
            // serialisation.
            TypeToken<LinkedList<SpeechText>> typeToken = new TypeToken<LinkedList<SpeechText>>() {
            };
            return new Gson().toJson(textList, typeToken.getType());
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Only stops the current engine and resets the type to Alibaba. Engines already built stay
        // in their slots, and the transcript is kept.
        if (isRunning) {
            stopRecognize();
        }
        currentType = EngineType.Alibaba;
    }

    public void startRecognize(OnSpeechTextChangeListener listener) {
        // The listener is stored before the engine starts, so results arriving right away pass the
        // null check in onRecognizing.
        this.listener = listener;
        startCurrentEngine();
        // The start request returns before recognition begins: Alibaba posts to its worker thread,
        // Tencent spawns a thread and Microsoft starts asynchronously.
        isRunning = true;
    }

    public void stopRecognize() {
        // The stored listener is kept, so results that arrive after the stop request still reach
        // it.
        getCurrentEngine().stop();
        isRunning = false;
    }

    private String buildDisplayText(SpeechText latest) {
        synchronized (textList) {
            // 加入列表
            SpeechText last = textList.peekLast();
            if (null == last) {
                textList.add(latest);
            } else {
                // Example: last ended at 12000 and latest starts at 17500. The gap of 5500 exceeds
                // 5000, so a placeholder goes in before latest is merged.
                if (5000 < latest.getStartTime() - last.getEndTime()) {
                    // 如果不同句子之间时间差大于5秒，则添加换行
                    textList.add(SpeechText.createEmpty(currentType));
                }
                // A RECOGNIZING item is updated in place: a newer RECOGNIZING result replaces its
                // text, and a RECOGNIZED result finalises the same item. Results with neither
                // status are dropped.
                if (SpeechTextStatus.RECOGNIZING == last.getStatus()) {
                    if (SpeechTextStatus.RECOGNIZING == latest.getStatus()) {
                        // 替换最新的识别结果
                        last.setTextFrom(latest);
                    } else if (SpeechTextStatus.RECOGNIZED == latest.getStatus()) {
                        last.copyFrom(latest);
                    }
                } else if (SpeechTextStatus.RECOGNIZED == last.getStatus()) {
                    // After a finished item, any new result opens a new item, and the next
                    // RECOGNIZING result will update that one.
                    if (SpeechTextStatus.RECOGNIZING == latest.getStatus()) {
                        textList.add(latest);
                    } else if (SpeechTextStatus.RECOGNIZED == latest.getStatus()) {
                        textList.add(latest);
                    }
                }
            }
            // The whole transcript is rebuilt on every result. In-progress text is wrapped in a
            // red font tag, finished text is appended as is, finished placeholders become a line
            // break, and other statuses add nothing.
            StringBuilder sb = new StringBuilder();
            for (SpeechText item : textList) {
                if (SpeechTextStatus.RECOGNIZING == item.getStatus()) {
                    sb.append("<font color='#FF0000'>");
                    sb.append(item.getText());
                    sb.append("</font>");
                } else if (SpeechTextStatus.RECOGNIZED == item.getStatus()) {
                    if (item.isPlaceholder()) {
                        sb.append("<br />");
                    } else {
                        sb.append(item.getText());
                    }
                }
            }
            return sb.toString();
        }

    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void onRecognizing(SpeechText result) {
        if (null != listener) {
            // Runs in the engine's callback context. The merge and the rebuild happen there, and
            // the listener receives the full HTML string each time.
            listener.onTextChanged(buildDisplayText(result));
        }
    }

}
