/*
 * Builds one audio track from the sound of every video in the scenes, exports it to a temporary
 * wav file, and sends that file to the Tencent speech engine with the SDK's key and secret. The
 * steps are chained by callbacks: the end of the export starts recognition, and the end of
 * recognition posts the result to the main thread. mCanceled, inherited from BaseModel, is polled
 * during the export and checked again at each end. The temporary file is deleted when the export
 * fails or is cancelled, and when recognition answers.
 */
package com.dalrivio.publik.mvp.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.VirtualAudio;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.publik.model.bean.FindText;
import com.dalrivio.publik.utils.PathUtils;
import com.pridaria.model.LanguageList;
import com.syrador.arr.engine.BaseARREngine;
import com.syrador.arr.engine.TencentARREngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自动字幕: the videos' sound is exported to a file and recognised by the cloud speech engine on
 * the SDK's account; the text comes back as one caption over the sound's length. Errors and a
 * cancel ("Cancel AI") come back with an empty list.
 */
public class SubtitleFragmentModel extends BaseModel {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface AICallBack {
        void onResult(List<FindText.TextInfo> list, String errorStr);
    }

    public SubtitleFragmentModel(Context context) {
    }

    /**
     * Recognition runs on the SDK's cloud account, so it is offered once the SDK is initialized.
     */
    public static boolean isVoiceEnable() {
        return BaseSdkEntry.isInitialized();
    }

    /**
     * Only videos carry sound to recognise.
     */
    public boolean checkEnableAI(List<Scene> scenes) {
        for (Scene scene : scenes) {
            for (MediaObject media : scene.getAllMedia()) {
                if (media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    return true;
                }
            }
        }
        return false;
    }

    public void onAI(Context context, List<Scene> scenes, AICallBack callBack) {
        // Clears a cancel left over from an earlier run; without this, a new run would stop at
        // once.
        mCanceled = false;
        VirtualAudio audio = new VirtualAudio(context);
        for (Scene scene : scenes) {
            for (MediaObject media : scene.getAllMedia()) {
                if (media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    audio.addMusic(audio.createMusic(media.getMediaPath()));
                }
            }
        }
        // The length is read before the export and becomes the caption's end time.
        float duration = audio.getDuration();
        String path = PathUtils.getTempFileNameForSdcard("ai", "wav");
        AudioConfig config = new AudioConfig();
        // The 16000 here goes with the 16k language list picked in recognize.
        config.setAudioEncodingParameters(1, 16000, 256 * 1000);
        audio.export(context, path, config, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int progress, int max) {
                // Returning false once cancel has run asks the export to stop; onExportEnd then
                // sees mCanceled.
                return !mCanceled;
            }

            @Override
            public void onExportEnd(int result, int extra, String info) {
                // The audio is released first, on success, failure and cancel alike.
                audio.release();
                if (mCanceled || result < 0) {
                    PathUtils.deleteFile(path);
                    // A cancel reports "Cancel AI"; a failed export reports the exporter's info
                    // text.
                    mHandler.post(() -> callBack.onResult(Collections.<FindText.TextInfo>emptyList(), mCanceled ? "Cancel AI" : info));
                    return;
                }
                recognize(context, path, duration, callBack);
            }
        });
    }

    private void recognize(Context context, String path, float duration, AICallBack callBack) {
        TencentARREngine engine = new TencentARREngine(BaseSdkEntry.getAppKey(), BaseSdkEntry.getAppKey(),
                BaseSdkEntry.getAppSecret());
        engine.init(context);
        engine.setLanguageMode(LanguageList.ASR_16K_LANGUAGES.get(0));
        engine.setOnRecognizeListener(new BaseARREngine.OnRecognizeListener() {
            @Override
            public void onRecognizeStart() {
            }

            @Override
            public void onRecognizeSuccess(String text) {
                PathUtils.deleteFile(path);
                List<FindText.TextInfo> list = new ArrayList<>();
                // Blank text is not an error: the list stays empty and errorStr is null.
                if (!text.trim().isEmpty()) {
                    // All the text becomes one caption across the whole sound; for example, a
                    // duration of 12.5 gives start 0 and end 12.5.
                    list.add(new FindText.TextInfo(text.trim(), 0, duration));
                }
                // A cancel that arrives during recognition still discards the text.
                mHandler.post(() -> callBack.onResult(mCanceled ? Collections.<FindText.TextInfo>emptyList() : list, mCanceled ? "Cancel AI" : null));
            }

            @Override
            public void onRecognizeError(String text) {
                PathUtils.deleteFile(path);
                // The engine's error text becomes errorStr, with no captions.
                mHandler.post(() -> callBack.onResult(Collections.emptyList(), text));
            }
        });
        engine.recognizeFile(path);
    }
}
