/*
 * Turns recognized speech from scenes or sound tracks into timed caption segments over the edited
 * video. A recognize call first passes the check in canStartRecognition, shows a cancellable
 * loading dialog and hands the inputs to SubtitleFragmentModel with this object as the callback.
 * onResult then splits each recognized sentence into chunks of about ten characters, spreads the
 * sentence's time span over them by character count, and reports the list to the OnTextListener.
 * The recognizing flag blocks overlapping requests until onResult finishes, and the static
 * serverError flag carries one kind of server failure over to later requests of any instance.
 */
package com.pelvovik.handler.edit;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;

import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.dalrivio.publik.model.bean.FindText;
import com.pelvovik.mvp.model.SubtitleFragmentModel;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.utils.SysAlertDialog;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.Scene;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextHandler implements SubtitleFragmentModel.IAudioAutoRecognitionCallBack {
    private final Context context;
    private final VideoHandlerListener videoListener;
    private final SubtitleFragmentModel model;
    private LoadingDialog loadingDialog;//加载中dialog
    private OnTextListener listener;
    protected ArrayList<WordInfo> words = new ArrayList<>();          // 词
    /**
     * Caption segments built by addWordCaption while onResult runs; cleared at the start of every
     * result, so the same list object is handed to onWordsReady each time and refilled by the next
     * result.
     */
    protected ArrayList<WordInfoExt> wordExts = new ArrayList<>();          // 片段
    /**
     * Set when a request is handed to the model and cleared at the end of onResult; while it is
     * set, new requests return without any message.
     */
    private boolean recognizing = false;
    /**
     * Taken from recognizeScenes, forced to false by recognizeSounds, and only forwarded to
     * onWordsReady.
     */
    private boolean splitByScene = false;
    /**
     * Static, so it is shared by all instances; onResult sets it on the
     * "FailedOperation.UserHasNoFreeAmount" error and nothing in this class resets it, so from
     * then on canStartRecognition refuses requests and reports state 1.
     */
    private static boolean serverError;

    /**
     * 接口调用回调
     */
    public interface OnTextListener {
        /**
         * 单词解析完成
         *
         * @param words
         */
        void onWordsReady(ArrayList<WordInfo> words, ArrayList<WordInfoExt> wordExts, boolean splitByScene);

        /**
         * Receives 3 when a request starts, 1 from canStartRecognition while serverError is set,
         * and 0, 1 or 2 from onResult depending on the error message.
         */
        void onStateChanged(int autoTextState);
    }


    public EditTextHandler(Context context, VideoHandlerListener videoListener) {
        this.context = context;
        this.videoListener = videoListener;
        model = new SubtitleFragmentModel();
    }

    public void setListener(OnTextListener listener) {
        this.listener = listener;
    }

    /**
     * Builds one caption segment bound to the editor's current video: initialised with the text,
     * center point set to (0.5, 0.8), timed from stime to etime in milliseconds, then registered
     * and refreshed before being appended to wordExts.
     */
    private void addWordCaption(String text, int stime, int etime) {
        WordInfoExt wordInfo = new WordInfoExt();
        wordInfo.setIsExtractWord(true);
        wordInfo.setVirtualVideo(videoListener.getEditorVideo(), videoListener.getEditor());
        wordInfo.initDefault(text);
        wordInfo.getCaption().setCenter(new PointF(.5f, .8f));
        wordInfo.setTimeline(stime, etime);
        wordInfo.setText(text);
        wordInfo.registeredCaption();
        wordInfo.refresh(false);
        wordExts.add(wordInfo);
    }

    /**
     * Returns true when a request must not start. A request already running is ignored silently; a
     * missing context, listener or word list, no network (checkNetworkInfo returning 0) and a
     * previous server error each show an alert first. Otherwise it reports state 3 and returns
     * false.
     */
    private boolean canStartRecognition() {
        if (recognizing) {
            return true;
        }
        if (context == null || listener == null || words == null) {
            showAlertResId(R.string.unknown_mistake);
            return true;

        }
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            showAlertResId(R.string.please_check_network);
            return true;
        } else if (serverError) {
            showAlertResId(R.string.auto_server_error);
            listener.onStateChanged(1);
            return true;
        }
        listener.onStateChanged(3);
        return false;
    }

    /**
     * Every character in the class, including whitespace, Chinese and ASCII punctuation and the
     * literal '|', is a separator, so runs of separators produce empty strings, which addCaptions
     * skips.
     */
    private String[] splitText(String text) {
        Pattern pattern = Pattern.compile("[。 ？！?.!,，:：“”、`\"\"；;‘’''\t|\n|\\s|\r]");
        return pattern.split(text);
    }

    /**
     * 生成字幕
     */
    private void addCaptions(FindText.TextInfo textInfo) {
        String text = textInfo.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Sentence start and length in milliseconds; dur is a float so each per-character share
        // keeps its fraction until the final cast to int.
        int start = MiscUtils.s2ms(textInfo.getStart());
        float dur = MiscUtils.s2ms(textInfo.getEnd()) - start;
        // Character count without separators, the denominator of every time share below. Example:
        // "你好，世界" gives 4.
        int textLength = text.length() - countPunctuation(text);

        // Each piece is cut into chunks of ten characters; a remainder of at most 3 is merged into
        // the last chunk, and a longer one becomes its own chunk. Example: 23 characters give
        // chunks of 10 and 13, while 25 give 10, 10 and 5.
        String[] ss = splitText(text);
        // Characters in earlier pieces, so each chunk's offset is measured from the sentence
        // start.
        int length = 0;
        for (String s : ss) {
            if (s.isEmpty()) {
                continue;
            }
            int index = s.length() / 10;
            int yuNum = s.length() % 10;
            if (index > 0) {
                for (int j = 0; j < index; j++) {
                    int stime;
                    String t = j == index - 1 && yuNum <= 3 ? s.substring(j * 10, (j + 1) * 10 + yuNum) : s.substring(j * 10, (j + 1) * 10);
                    // Start = sentence start + characters before the chunk × ms per character.
                    // Example: start 1000, dur 2000, textLength 20 (100 ms per character), length
                    // 0, j 1 gives 2000; a 10-character chunk ends at 3000, and the 20 ms inset on
                    // both sides gives 2020 to 2980.
                    stime = (int) (start + (length + 10 * j) * dur / textLength);
                    addWordCaption(t, stime + 20, (int) (stime + (t.length() * dur / textLength)) - 20);
                }
                if (yuNum > 3) {
                    String t = s.substring(index * 10, index * 10 + yuNum);
                    // The remainder starts after the index*10 characters already placed, that is,
                    // at offset length + index*10.
                    int stime = (int) (start + (length + s.length() - yuNum) * dur / textLength);
                    addWordCaption(t, stime + 20, (int) (stime + (yuNum * dur / textLength)) - 20);
                }
            } else {
                // Pieces shorter than ten characters: index is 0 here, so yuNum equals the piece
                // length and the offset reduces to length.
                int stime = (int) (start + (length + s.length() - yuNum) * dur / textLength);
                addWordCaption(s, stime + 20, (int) (stime + (yuNum * dur / textLength)) - 20);
            }
            length += s.length();
        }
    }

    /**
     * Counts separator-class matches one at a time; only used for the time denominator in
     * addCaptions.
     */
    private int countPunctuation(String text) {
        Pattern pattern = Pattern.compile("[。 ？！?.!,，:：“”、`\"\"；;‘’''\t|\n|\\s|\n]");
        Matcher matcher = pattern.matcher(text);
        int matchCount = 0;
        while (matcher.find()) {
            matchCount++;
        }
        return matchCount;
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Cleared even when it is already null, so the next showLoading builds a new dialog.
        loadingDialog = null;
    }


    /**
     * Listener of the loading dialog: stops the model request and discards the dialog so that
     * showLoading creates a new one.
     */
    private void cancelRecognition() {
        model.cancel();
        loadingDialog.dismiss();
        loadingDialog = null;

    }

    private void showAlertResId(int id) {
        if (context != null) {
            SysAlertDialog.showAutoHideDialog(context, 0, id, 0);
        }
    }

    private void showAlertMessage(String message) {
        if (context != null) {
            SysAlertDialog.showAutoHideDialog(context, "", message, 0);
        }
    }


    /**
     * Reuses an existing dialog. Back and outside touches cannot dismiss it, so cancelling goes
     * through its listener, which calls cancelRecognition.
     */
    private void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(context)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setListener(this::cancelRecognition)
                    .create();
        }

        loadingDialog.show();
        loadingDialog.setProgress(message);
    }

    /**
     * 识别所有的音频
     */
    public void recognizeSounds(ArrayList<SoundInfo> soundInfos) {
        // Unlike recognizeScenes, a null or empty sound list shows an error instead of starting,
        // and recognizing stays false.
        if (canStartRecognition()) {
            return;
        }
        splitByScene = false;
        if (soundInfos != null && soundInfos.size() > 0) {
            showLoading(context.getString(R.string.auto_recognition_ing));
            recognizing = true;
            model.startRecognition(context, null, null, soundInfos, this);
        } else {
            showAlertResId(R.string.error_music_none);
        }
    }

    public void recognizeScenes(List<Scene> scenes, List<CollageInfo> collages, List<SoundInfo> sounds, boolean splitByScene) {
        if (canStartRecognition()) {
            return;
        }
        // Scenes, collages and sounds are passed on without checks; the flag is kept for the later
        // onWordsReady call.
        this.splitByScene = splitByScene;
        showLoading(context.getString(R.string.auto_recognition_ing));
        recognizing = true;
        model.startRecognition(context, scenes, collages, sounds, this);
    }

    @Override
    public void onResult(List<FindText.TextInfo> textInfoList, String errorMsg) {
        // Both lists are cleared first, so a failed result also leaves them empty.
        wordExts.clear();
        words.clear();
        if (textInfoList != null && textInfoList.size() > 0) {
            int size = textInfoList.size();
            for (int index = 0; index < size; index++) {
                addCaptions(textInfoList.get(index));
            }
            listener.onWordsReady(words, wordExts, splitByScene);
            dismissLoading();
        } else {
            dismissLoading();
            // Stays 1 for unknown messages and for the secret-id and free-amount errors; the known
            // keys replace errorMsg with a localized text.
            int autoTextState = 1;
            if (!TextUtils.isEmpty(errorMsg)) {
                switch (errorMsg) {
                    case "Cancel AI":
                        autoTextState = 0;
                        break;
                    case "none_audio":
                        errorMsg = context.getString(R.string.ai_none_audio);
                        autoTextState = 2;
                        break;
                    case "AuthFailure.SecretIdNotFound":
                        errorMsg = context.getString(R.string.secret_id_not_found);
                        break;
                    case "FailedOperation.UserHasNoFreeAmount":
                        errorMsg = context.getString(R.string.auto_server_error);
                        serverError = true;
                        break;
                    case "export_error":
                        autoTextState = 0;
                        break;
                }
                if (listener != null) {
                    listener.onStateChanged(autoTextState);
                }
                // "Cancel AI" is shown as the localized cancel text; other messages are shown as
                // they stand, translated or raw.
                showAlertMessage(errorMsg.equals("Cancel AI") ? context.getResources().getString(R.string.cancel) : errorMsg);
            } else {
                // No results and no message: a failure alert with state 0.
                autoTextState = 0;
                showAlertResId(R.string.auto_recognition_failed);
                if (listener != null) {
                    listener.onStateChanged(autoTextState);
                }
            }
        }

        // Reset last, so a new request is accepted only after this result has been fully handled.
        recognizing = false;
    }

}
