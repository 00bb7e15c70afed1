/*
 * Turns the text nodes supplied by the host into Chinese speech with the platform TextToSpeech
 * engine. A button can preview all the nodes aloud, and confirm writes each node to a temporary
 * mp3 file. init creates the engine, and onInit later reports whether it is ready and whether
 * Chinese is usable. On confirm, onSure resets the shared list, index and offset, then
 * textToSpeech synthesizes one node at a time, and each engine callback records the file as a
 * Music clip on that node's timeline before moving to the next node. When the index passes the
 * end, a MSG_END message hands the collected clips to the listener through the handler.
 */
package com.dalrivio.lite.demo.zishuo.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.dalrivio.lite.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.model.bean.TextNode;
import com.dalrivio.publik.ui.ExtSeekBar2;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 语音转换页面
 */
public class SpeechFragment extends BaseFragment implements TextToSpeech.OnInitListener {
    /**
     * 完成
     */
    public static final int MSG_END = 100;
    /**
     * 生成后的音乐
     */
    private final ArrayList<Music> mMusicList = new ArrayList<>();
    /**
     * 是否支持中文
     */
    private boolean mIsSupportCn = true;
    /**
     * 是否初始化
     */
    private boolean mIsInit = true;
    /**
     * 当前转换的索引
     */
    private int mIndex = 0;
    /**
     * Running total of how far earlier nodes were stretched because their audio outlasted their
     * slot, in the same unit as TextNode begin/end; onComplete shifts each later node by it.
     */
    private float mOffsetTime = 0;
    private TextToSpeech mTextToSpeech;
    /**
     * 音调
     */
    private ExtSeekBar2 mBarPitch;
    /**
     * 语速
     */
    private ExtSeekBar2 mBarSpeed;
    /**
     * Host callback that supplies the text, receives the generated clips and handles leaving the
     * page; audition and confirm both read the text through it.
     */
    private OnSpeedListener mListener;
    /**
     * Handler bound to the looper of the thread that creates the fragment, so MSG_END sent from
     * the engine's callback thread is handled there, where the dialog and listener are touched.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_END) {
                if (mListener != null) {
                    // Closes the loading dialog opened by onSure and passes the fragment's own
                    // mMusicList rather than a copy.
                    SysAlertDialog.cancelLoadingDialog();
                    mListener.onClickSure(mMusicList);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    public interface OnSpeedListener {
        /**
         * 点击了确定
         *
         * @param list 生成的音乐列表
         */
        void onClickSure(ArrayList<Music> list);

        /**
         * 点击了返回
         */
        void onClickBack();

        /**
         * 获取需要转语音的文本
         *
         * @return 返回数据列表
         */
        ArrayList<TextNode> getTextList();
    }

    public SpeechFragment() {
        // 空参构造
    }

    /**
     * create
     */
    public static SpeechFragment newInstance() {
        return new SpeechFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.veliteuisdk_fragment_anim_speech, container, false);
        mRoot = root;
        init();
        return root;
    }

    @Override
    public int onBackPressed() {
        // Pending MSG_END is dropped first so the clips are not delivered after the user has
        // backed out.
        mHandler.removeCallbacksAndMessages(null);
        if (mListener != null) {
            mListener.onClickBack();
            return -1;
        }
        return super.onBackPressed();
    }

    private void init() {
        initView();
        // The engine binds asynchronously and reports through onInit, so it may not be ready when
        // the first click arrives.
        mTextToSpeech = new TextToSpeech(getContext(), this);
    }

    private void initView() {
        $(R.id.tvBottomTitle).setVisibility(View.GONE);
        $(R.id.ivCancel).setVisibility(View.GONE);
        $(R.id.ivSure).setOnClickListener(v -> {
            onSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBarPitch = $(R.id.bar_tone);
        mBarSpeed = $(R.id.bar_speed_sound);
        $(R.id.audition).setOnClickListener(v -> {
            // The preview is skipped while the engine is speaking or after it was nulled; all node
            // texts are joined with newlines into one utterance.
            if (mTextToSpeech != null && !mTextToSpeech.isSpeaking()) {
                mTextToSpeech.stop();
                ArrayList<TextNode> list = mListener.getTextList();
                if (list.size() <= 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                StringBuilder builder = new StringBuilder();
                for (TextNode node : list) {
                    builder.append(node.getText()).append("\n");
                }
                // Progress over max maps each bar to 0..1, e.g. progress 50 of max 100 gives 0.5;
                // textToSpeech uses the same mapping, so the preview matches the files.
                float pitch = mBarPitch.getProgress() * 1.0f / mBarPitch.getMax();
                float rate = mBarSpeed.getProgress() * 1.0f / mBarSpeed.getMax();
                mTextToSpeech.setPitch(pitch);
                mTextToSpeech.setSpeechRate(rate);
                // Removes any listener left by synthesis so finishing a preview does not advance
                // the synthesis chain.
                mTextToSpeech.setOnUtteranceProgressListener(null);
                // QUEUE_FLUSH drops anything still queued, and each press gets a fresh utterance
                // id; any result other than SUCCESS is treated as a device failure.
                int speak = mTextToSpeech.speak(builder.toString(), TextToSpeech.QUEUE_FLUSH, null, Utils.getUUID());
                if (speak != TextToSpeech.SUCCESS) {
                    onDeviceError();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 点击了确定
     */
    private void onSure() {
        // Does nothing until the engine exists and Chinese was accepted; resetting clips, index
        // and offset lets a second confirm rebuild from the first node.
        if (mListener != null && mIsSupportCn && mTextToSpeech != null) {
            SysAlertDialog.showLoadingDialog(getContext(), R.string.veliteuisdk_isloading, false, null);
            mMusicList.clear();
            mIndex = 0;
            mOffsetTime = 0;
            textToSpeech();
        }
    }

    /**
     * 转换完成的音频
     *
     * @param textNode 音频的文本
     * @param path     音频路径
     */
    private void onComplete(TextNode textNode, String path) {
        // The node is shifted by the running offset first so its begin reflects earlier
        // stretching. Example: offset 0, node 2 to 3, audio 1.5 long gives end 3.5 > 3, so the
        // offset becomes 0.5 and the node ends at 3.5. Shorter audio leaves the node and offset
        // unchanged.
        if (textNode != null) {
            textNode.offsetTime(mOffsetTime);
            Music music = BaseVirtual.createMusic(path);
            float end = music.getDuration() + textNode.getBegin();
            music.setTimelineRange(textNode.getBegin(), end);
            if (textNode.getEnd() < end) {
                mOffsetTime += end - textNode.getEnd();
                textNode.setEnd(end);
            }
            mMusicList.add(music);
        }
    }

    /**
     * With SUCCESS it requests Chinese, and missing data or lack of support clears mIsSupportCn,
     * which blocks onSure, and asks the host to leave; ERROR starts the data-install path below.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = mTextToSpeech.setLanguage(Locale.CHINA);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                onToast("数据丢失");
                mIsSupportCn = false;
                if (mListener != null) {
                    mListener.onClickBack();
                }
            }
        } else if (status == TextToSpeech.ERROR) {
            // Only the first ERROR starts the data install. Nulling the engine makes audition a
            // no-op from then on.
            if (mIsInit) {
                // 检查TTS data是否可用
                mTextToSpeech = null;
                mIsInit = false;
                // first check
                try {
                    // Tries the engine data-install screen first, then the store app's listing,
                    // then the store web page if no activity handles the previous intent.
                    Intent checkIntent = new Intent();
                    checkIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    startActivityForResult(checkIntent, 0);
                } catch (ActivityNotFoundException e) {
                    // 跳转到Google谷歌文字转语音这个apk下载地址
                    Uri uri = Uri
                            .parse("market://details?id=com.google.android.tts&hl=fr");
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e1) {
                        startActivity(
                                new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(
                                                "http://play.google.com/store/apps/details?id=com.google.android.tts&hl=fr")));
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stopping and shutting down releases the engine's service binding, and nulling it makes
        // later clicks skip it.
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
        super.onDestroy();
    }

    private String getPath(String text, float pitch, float speechRate) {
        // The file name is the hash of text, pitch and rate concatenated, so the same text with
        // the same settings reuses one temp file path.
        return PathUtils.getFilePath(PathUtils.getTempPath(), (text + pitch + speechRate).hashCode() + ".mp3");
    }

    /**
     * 转换完成或出错后，均需要继续执行下一条
     */
    public void textToSpeech() {
        // Each call handles one node and is re-entered from onDone or onError, so the sequence
        // runs across engine callbacks rather than in a loop. Removing MSG_END before sending
        // keeps only one completion queued.
        ArrayList<TextNode> textList = mListener.getTextList();
        if (textList == null || textList.size() <= 0 || mIndex < 0 || mIndex >= textList.size()) {
            mHandler.removeMessages(MSG_END);
            mHandler.sendEmptyMessage(MSG_END);
            return;
        }
        TextNode textNode = textList.get(mIndex);
        // The index advances before synthesis so the re-entrant call picks the next node, and an
        // empty text recurses straight to the next one.
        mIndex++;
        String text = textNode.getText();
        if (TextUtils.isEmpty(text)) {
            textToSpeech();
            return;
        }
        float pitch = mBarPitch.getProgress() * 1.0f / mBarPitch.getMax();
        float rate = mBarSpeed.getProgress() * 1.0f / mBarSpeed.getMax();
        String path = getPath(text, pitch, rate);

        if (!textToSpeech(path, text, pitch, rate, new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {

            }

            @Override
            public void onDone(String utteranceId) {
                // onError only advances, so a failed node adds no clip and the result can be
                // shorter than the text list.
                onComplete(textNode, path);
                textToSpeech();
            }

            @Override
            public void onError(String utteranceId) {
                textToSpeech();
            }
        })) {
            // This may run on the engine's callback thread, so the error handling is posted to the
            // handler instead of run directly.
            mHandler.post(this::onDeviceError);
        }
    }

    private boolean textToSpeech(String path, String text, float pitch, float speechRate, UtteranceProgressListener listener) {
        // The listener is installed before synthesizeToFile so this utterance's callbacks reach
        // it; a fixed id suffices because only one file is queued at a time. True means queued,
        // not written.
        mTextToSpeech.setOnUtteranceProgressListener(listener);
        mTextToSpeech.setPitch(pitch);
        mTextToSpeech.setSpeechRate(speechRate);
        int result = mTextToSpeech.synthesizeToFile(text, null, new File(path), "1");
        if (result == TextToSpeech.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设备出错，提示并退出当前界面
     */
    private void onDeviceError() {
        // Closes the loading dialog, shows a toast and finishes the host activity.
        SysAlertDialog.cancelLoadingDialog();
        onToast(R.string.velite_tts_not_bind);
        getActivity().finish();
    }

    public void setListener(OnSpeedListener listener) {
        // Must be set before the view is used, since audition and confirm read the text through
        // it.
        mListener = listener;
    }
}
