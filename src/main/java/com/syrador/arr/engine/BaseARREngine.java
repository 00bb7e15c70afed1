/*
 * Common base for speech-recognition engines. Callers set a listener and a LanguageMode, call init
 * with a Context, then call recognizeFile, and hear the outcome through OnRecognizeListener.
 */
package com.syrador.arr.engine;

import android.content.Context;

import com.syrador.model.LanguageMode;

/**
 * 语音识别工具
 */
public abstract class BaseARREngine {
    protected OnRecognizeListener listener;
    /**
     * Subclasses read this while recognizing, so it must be set before recognizeFile.
     */
    protected LanguageMode languageMode;

    public void setLanguageMode(LanguageMode languageMode) {
        this.languageMode = languageMode;
    }

    public void setOnRecognizeListener(OnRecognizeListener listener) {
        this.listener = listener;
    }

    abstract public void init(Context context);

    abstract public void recognizeFile(String filePath);

    public interface OnRecognizeListener {
        void onRecognizeStart();
        void onRecognizeSuccess(String text);
        void onRecognizeError(String text);
    }
}
