/*
 * Provides an editing panel that reads a caption's text aloud with Android TextToSpeech and turns
 * it into an audio clip on the editor's timeline. setTargetInfo chooses the caption (a WordInfoExt
 * or a WordTemplateInfo) and any existing sound, and loads their rate and pitch into the seek
 * bars. Audition speaks the text directly. Confirm synthesizes the text to a file on a pool
 * thread, and a Handler message sent 2000 ms after that task ends runs onBackPressed.
 * onBackPressed measures the file and then adds a new sound, asks before replacing the old one, or
 * saves nothing. The engine is created in initView and shut down in onDestroyView, and onInit and
 * language picks set the flag that allows audition.
 */
package com.pelvovik.fragment.subtitle;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.LanguageAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.SharedData;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.alvaza.VirtualAudio;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Also acts as the engine's init listener, so onInit runs once the TextToSpeech built in initView
 * has bound or failed.
 */
public class TextToSpeechFragment extends BaseFragment implements View.OnClickListener, TextToSpeech.OnInitListener {
    private ExtSeekBar2 pitchSeekBar;
    private TextView applyAllButton;
    private RecyclerView languageRecyclerView;
    private LanguageAdapter languageAdapter;


    public static TextToSpeechFragment newInstance() {
        return new TextToSpeechFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement VideoHandlerListener, or this cast throws ClassCastException;
        // every save, refresh and seek toggle below goes through this listener.
        editListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The pad flag only chooses the layout, so both layouts need every id that initView looks
        // up.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_text_to_speech, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_text_to_speech, container, false);
        }
        // initLanguages must run before initView, because the adapter is filled from languageNames
        // there.
        initLanguages();
        initView();
        collectAvailableLanguages();
        getCurrentLanguageName();
        return rootView;
    }

    private void showLoadingDialog() {
        // Kept in a field so onBackPressed can dismiss it after the file is measured; because it
        // is not cancelable, the user waits for that step.
        loadingDialog = SysAlertDialog.createLoadingDialog(context, R.drawable.vemultitrack_ic_loading_black);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    private ExtSeekBar2 speedSeekBar;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Shutting the engine down releases it, and nulling the field makes the background task's
        // null check return early if that task starts after this point.
        soundInfo = null;
        wordInfo = null;
        wordTemplateInfo = null;
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        textToSpeech = null;
    }

    private void initView() {
        languageRecyclerView = $(R.id.rv_language);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Languages scroll horizontally in a single row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        languageRecyclerView.setLayoutManager(layoutManager);
        languageAdapter = new LanguageAdapter(context);
        // The list keeps the order initLanguages built, and a click passes the clicked item to
        // onLanguageSelected, which expects a String.
        languageAdapter.addAll(languageNames);
        languageRecyclerView.setAdapter(languageAdapter);
        languageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                onLanguageSelected((String) data);
            }
        });
        // This button is reused as the audition control: it is made visible, given the audition
        // icon on its left and relabelled.
        applyAllButton = $(R.id.btnApplyAll);
        applyAllButton.setVisibility(View.VISIBLE);
        Drawable topDrawable1 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_audition, null); // 使用 ResourcesCompat 获取 Drawable
        if (null != topDrawable1) { // 检查 Drawable 是否为空
            topDrawable1.setBounds(0, 0, topDrawable1.getMinimumWidth(), topDrawable1.getMinimumHeight()); // 设置图标的边界
        }
        applyAllButton.setCompoundDrawables(topDrawable1, null, null, null); // 设置图标
        applyAllButton.setText(getResources().getString(R.string.audition));
        ((TextView) $(R.id.tvTitle)).setText(getResources().getString(R.string.sub_menu_text_to_speech));
        // The engine binds asynchronously, and languageReady stays false until onInit or a
        // language pick sets it, so an early audition tap only shows a toast.
        textToSpeech = new TextToSpeech(getContext(), this);
        applyAllButton.setOnClickListener(this);
        $(R.id.btnSure).setOnClickListener(this);
        speedSeekBar = $(R.id.speed);
        pitchSeekBar = $(R.id.pitch);

        speedSeekBar.setFictitiousCv(true);
        pitchSeekBar.setFictitiousCv(true);

        // With a max of 190, half the max (95) is the divisor in both listeners below.
        speedSeekBar.setMax(190);
        pitchSeekBar.setMax(190);
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps progress p to p / 95 + 0.1, so 0 gives 0.1, 95 gives about 1.1 and 190
                    // gives 2.1. Only user drags change the field, so the setProgress calls in
                    // updateSeekBarsFromValues leave it untouched.
                    speechRate = 1.0f * progress / (speedSeekBar.getMax() * 1f / 2f) + 0.1f;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        pitchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {

                    // Same mapping as speed: progress 0, 95 and 190 give a pitch of 0.1, about 1.1
                    // and 2.1.
                    speechPitch = 1.0f * progress / (pitchSeekBar.getMax() * 1f / 2f) + 0.1f;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        updateSeekBarsFromValues();
    }

    /**
     * Pushes the stored values onto the bars as value / 2 * 190, so 1.0 becomes 95. The null
     * checks cover setTargetInfo running before initView, which calls this again once the bars
     * exist. Pitch is scaled by the speed bar's max, which is also 190.
     */
    private void updateSeekBarsFromValues() {
        if (null != speedSeekBar) {

            speedSeekBar.setProgress((int) (speechRate / 2f * speedSeekBar.getMax()));
        }
        if (null != pitchSeekBar) {
            pitchSeekBar.setProgress((int) (speechPitch / 2f * speedSeekBar.getMax()));
        }
    }

    /**
     * Asks whether the new speech replaces the existing sound or is added beside it; both buttons
     * finish through onSure, and the dialog cannot be cancelled, so the user must pick one.
     */
    private void onShowAlert() {
        Dialog dialog = SysAlertDialog.createReplaceSoundDialog(context, (d, w) -> {
            updateSpeechSound();
            d.dismiss();
        }, (d, w) -> {
            addSpeechSound();
            d.dismiss();
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    private void onSure() {

        // Records the file path on whichever caption setTargetInfo chose and sets its CV flag.
        if (isWordInfoMode) {
            wordInfo.setSpeechPath(outputPath);
            wordInfo.setCV(true);
        } else {
            wordTemplateInfo.setSpeechPath(outputPath);
            wordTemplateInfo.setCv(true);
        }
        // Refreshes the editor, closes the panel by clearing the host container, and turns seeking
        // back on.
        editListener.onRefresh(false);
        editListener.getEditor().refresh();
        try {
            editListener.getContainer().removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        editListener.setSeekEnabled(true);
        // Each non-null target's id is reported in turn, sound first; a sound made by
        // addSpeechSound shares the caption's id, so the same id can be reported twice.
        if (soundInfo != null)
            editListener.onTimeChanged(soundInfo.getId());
        if (wordInfo != null)
            editListener.onTimeChanged(wordInfo.getId());
        if (wordTemplateInfo != null)
            editListener.onTimeChanged(wordTemplateInfo.getId());

    }

    private void addSpeechSound() {
        // The caption must be set for the chosen mode. The sound starts where the caption starts
        // and lasts speechDuration, so a start of 3000 with a duration of 1500 gives end 4500 and
        // trimEnd 1500.
        int s = isWordInfoMode ? wordInfo.getStart() : wordTemplateInfo.getStart();

        SoundInfo t = new SoundInfo();
        t.setStart(s);
        t.setEnd(s + speechDuration);
        t.setTrimEnd(speechDuration);
        // The sound reuses the caption's id instead of taking a new one.
        t.setId(isWordInfoMode ? wordInfo.getId() : wordTemplateInfo.getId());
        t.setName(text);
        t.setPath(outputPath);
        // The rate is stored doubled, matching what the engine was given, and setTargetInfo halves
        // it on the way back in; pitch is stored as is.
        t.setTextToSpeechRate(speechRate * 2);
        t.setTextToSpeechPitch(speechPitch);
        editListener.getEditDataHandler().addSound(t, true);
        // A copy is kept so later confirms compare against what was saved and go through the
        // replace dialog.
        soundInfo = new SoundInfo(t);
        onSure();
    }

    private void updateSpeechSound() {
        // Keeps the existing sound's start and id and only re-times its end from the new duration,
        // then swaps it in through replaceSound.
        SoundInfo t = new SoundInfo();
        t.setStart(soundInfo.getStart());
        t.setEnd(soundInfo.getStart() + speechDuration);
        t.setTrimEnd(speechDuration);
        t.setId(soundInfo.getId());
        t.setName(text);
        t.setPath(outputPath);
        t.setTextToSpeechRate(speechRate * 2);
        t.setTextToSpeechPitch(speechPitch);
        editListener.getEditDataHandler().replaceSound(t, true);
        soundInfo = new SoundInfo(t);
        onSure();
    }

    private TextToSpeech textToSpeech;
    /**
     * Text to speak, taken from the caption and falling back to its hint text when that is null.
     */
    private String text;
    /**
     * 语速
     */
    private float speechRate = 1.0f;

    /**
     * 音调
     */
    private float speechPitch = 1.0f;

    /**
     * Length read from the synthesized file, scaled by 1000; it stays 0 until onBackPressed
     * measures a file.
     */
    private int speechDuration = 0;
    /**
     * Set on the pool thread during confirm and cleared at the end of each onBackPressed.
     */
    private String outputPath;
    private VideoHandlerListener editListener;
    private SoundInfo soundInfo;
    private WordInfoExt wordInfo;
    private WordTemplateInfo wordTemplateInfo;
    /**
     * True when the caption is a WordInfoExt, false for a WordTemplateInfo; decides which object
     * supplies start, id and the speech path.
     */
    private boolean isWordInfoMode = false;

    /**
     * wordInfo wins when both captions are given; if both are null, the mode and text keep their
     * earlier values. With no existing sound, rate and pitch reset to 1; otherwise the stored rate
     * is halved, so 2.4 gives 1.2.
     */
    public void setTargetInfo(WordTemplateInfo wordTemplateInfo, WordInfoExt wordInfo, SoundInfo soundInfo) {
        this.wordTemplateInfo = wordTemplateInfo;
        this.wordInfo = wordInfo;
        this.soundInfo = soundInfo;
        if (wordInfo != null) {
            isWordInfoMode = true;
            this.text = wordInfo.getText();
            if (this.text == null)
                this.text = this.wordInfo.getHintText();
        } else if (wordTemplateInfo != null) {
            isWordInfoMode = false;
            this.text = wordTemplateInfo.getText();
            if (this.text == null)
                this.text = this.wordTemplateInfo.getHintText();
        }
        if (soundInfo == null) {
            speechRate = 1;
            speechPitch = 1;
        } else {
            speechRate = soundInfo.getTextToSpeechRate() / 2;
            speechPitch = soundInfo.getTextToSpeechPitch();
        }
        updateSeekBarsFromValues();
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so handleMessage runs on
     * that thread and not on the pool thread.
     */
    Handler handler = new Handler(this::handleMessage);
    private final int speechDoneMessage = 1;

    private boolean handleMessage(Message msg) {
        // The view check skips saving when the panel was torn down during the 2000 ms delay.
        if (msg.what == speechDoneMessage && getView() != null) {
            onBackPressed();
        }
        return false;
    }

    private Dialog loadingDialog;
    private boolean isPad = false;
    /**
     * Starts true and is cleared the first time onInit reports an error.
     */
    private boolean ttsCheckPending = true;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnApplyAll) {
            // 试听

            if (languageReady || languageChanging) {
                // A tap while speech is playing is ignored. Otherwise queued speech is flushed and
                // the text is spoken at double the field rate, so a field of 1.1 gives 2.2.
                if (null != textToSpeech && !textToSpeech.isSpeaking()) {
                    textToSpeech.stop();
                    textToSpeech.setPitch(speechPitch);
                    textToSpeech.setSpeechRate(speechRate * 2);
                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            } else {
                languageChanging = false;
                // Shown when the current language is not ready; the message says the engine does
                // not yet support reading this language.
                Toast.makeText(context, "TTS暂时不支持这种语言的朗读。", Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.btnSure) {
            // Synthesis is skipped only when an existing sound already has the same doubled rate,
            // pitch and text. The floats are compared exactly, and text must not be null here.
            if (soundInfo == null || speechRate * 2 != soundInfo.getTextToSpeechRate() || speechPitch != soundInfo.getTextToSpeechPitch() || !text.equals(soundInfo.getName())) {
                //保存朗读
                showLoadingDialog();
                ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                    @Override
                    public void onBackground() {
                        // The engine may have been nulled by onDestroyView or onInit before this
                        // task runs.
                        if (textToSpeech == null) {
                            return;
                        }
                        textToSpeech.stop();
                        // The name joins the text's hash code with a random id, so saving the same
                        // text twice gives distinct files.
                        outputPath = PathUtils.getFilePath(PathUtils.getAudioDirectory(),
                                text.hashCode() + Utils.getRandomId() + ".mp3");
                        // The File-based synthesizeToFile overload exists from API 21; below that,
                        // no file is written even though outputPath is set.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            textToSpeech.setPitch(speechPitch);
                            textToSpeech.setSpeechRate(speechRate * 2);
                            // The utterance id is fixed and no progress listener is registered, so
                            // synthesis completion is not observed here.
                            textToSpeech.synthesizeToFile(text,
                                    null, new File(outputPath), "1");

                        }
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        // A fixed 2000 ms timer, not a completion callback, decides when the file
                        // is read. Removing any pending message first means repeated confirms
                        // trigger only one save.
                        handler.removeMessages(speechDoneMessage);
                        handler.sendEmptyMessageDelayed(speechDoneMessage, 2000);
                    }
                });
            } else {
                // Nothing changed, so no file is made and seeking is only turned off.
                editListener.setSeekEnabled(false);
            }
        }
    }

    @Override
    public int onBackPressed() {
        // Only a path left by a confirm leads to saving; otherwise this is a plain back and
        // seeking is turned off.
        if (!TextUtils.isEmpty(outputPath)) {
            // The media length is scaled by 1000 and truncated to an int; a zero or negative
            // result saves nothing.
            speechDuration = (int) (VirtualAudio.getMediaInfo(outputPath, null) * 1000);
            if (speechDuration > 0) {
                // An existing sound needs the user's choice between replace and add, while a first
                // sound is added directly.
                if (soundInfo != null) {
                    onShowAlert();
                } else {
                    addSpeechSound();
                }
            }
        } else {
            editListener.setSeekEnabled(false);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Cleared so a later back press does not save the same file again; the -1 result goes back
        // to the caller.
        outputPath = null;
        return -1;
    }


    @Override
    public void onInit(int status) {
        // Chinese is the default; if its data is missing or it is not supported, audition stays
        // blocked until a language pick succeeds.
        if (status == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.CHINESE);//设置默认中文
            languageReady = true;
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                languageReady = false;
            }
        } else if (status == TextToSpeech.ERROR) {
            // The flag makes the install redirect happen at most once per fragment. The fallback
            // order is the engine's data installer, then the store app, then the store web page.
            if (ttsCheckPending) {
                // Nulling the engine makes later audition taps, language picks and background
                // synthesis skip it.
                textToSpeech = null;
                // Set the flag to false so that it doesn't keep redirecting to install page
                ttsCheckPending = false;

                try {
                    Intent installIntent = new Intent();
                    installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    startActivityForResult(installIntent, 0);

                } catch (ActivityNotFoundException ex) {
                    //此处打开google play TTS
                    Uri addr = Uri.parse("market://details?id=com.google.android.tts&hl=fr");
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, addr);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(marketIntent);
                    } catch (ActivityNotFoundException notFound) {
                        // well, that didn't work. let's use a browser then...
                        marketIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.tts&hl=fr"));
                        startActivity(marketIntent);
                    }
                }

            }
        }
    }

    /**
     * Fills the shared static map and the adapter's name list with the same nine entries. put
     * overwrites the same keys and the list is cleared first, so rebuilding the view does not add
     * duplicates.
     */
    private void initLanguages() {
        SharedData.languageList.put("中文", Locale.CHINESE);
        SharedData.languageList.put("英语", Locale.ENGLISH);
        SharedData.languageList.put("法语", Locale.FRENCH);
        SharedData.languageList.put("德语", Locale.GERMAN);
        SharedData.languageList.put("加拿大语", Locale.CANADA);
        SharedData.languageList.put("意大利语", Locale.ITALIAN);
        SharedData.languageList.put("日语", Locale.JAPAN);
        SharedData.languageList.put("韩语", Locale.KOREA);
        SharedData.languageList.put("台湾话", Locale.TAIWAN);
        languageNames.clear();
        languageNames.add("中文");
        languageNames.add("英语");
        languageNames.add("法语");
        languageNames.add("德语");
        languageNames.add("加拿大语");
        languageNames.add("意大利语");
        languageNames.add("日语");
        languageNames.add("韩语");
        languageNames.add("台湾话");
    }

    ArrayList<String> languageNames = new ArrayList<>();

    private boolean languageReady = false;
    private boolean languageChanging = false;

    /**
     * Only LANG_AVAILABLE and LANG_COUNTRY_AVAILABLE count as ready; a country-variant match,
     * missing data, no support or a null engine do not. Each pick also clears languageChanging.
     */
    public void onLanguageSelected(String language) {
        int languageId = setTtsLanguageByName(language);
        if (languageId == TextToSpeech.LANG_COUNTRY_AVAILABLE || languageId == TextToSpeech.LANG_AVAILABLE) {
            languageReady = true;
        } else {
            languageReady = false;
        }
        languageChanging = false;
    }


    /**
     * Maps the display names from initLanguages, plus several Locale constant names, to Locale
     * constants and returns setLanguage's status. Some names set a different constant than the
     * shared map holds: the Chinese entry sets Locale.CHINA here but Locale.CHINESE there. A null
     * engine returns ERROR.
     */
    private int setTtsLanguageByName(String languageName) {
        if (textToSpeech == null) {
            return TextToSpeech.ERROR;
        }
        int lanId;
        if (languageName.equals("中文")) {
            lanId = textToSpeech.setLanguage(Locale.CHINA);
            return lanId;
        } else if (languageName.equals("英语")) {
            lanId = textToSpeech.setLanguage(Locale.ENGLISH);
            return lanId;
        } else if (languageName.equals("法语")) {
            lanId = textToSpeech.setLanguage(Locale.FRANCE);
            return lanId;
        } else if (languageName.equals("德语")) {
            lanId = textToSpeech.setLanguage(Locale.GERMAN);
            return lanId;
        } else if (languageName.equals("加拿大语")) {
            lanId = textToSpeech.setLanguage(Locale.CANADA);
            return lanId;
        } else if (languageName.equals("意大利语")) {
            lanId = textToSpeech.setLanguage(Locale.ITALIAN);
            return lanId;
        } else if (languageName.equals("日语")) {
            lanId = textToSpeech.setLanguage(Locale.JAPAN);
            return lanId;
        } else if (languageName.equals("韩语")) {
            lanId = textToSpeech.setLanguage(Locale.KOREA);
            return lanId;
        } else if (languageName.equals("台湾话")) {
            lanId = textToSpeech.setLanguage(Locale.TAIWAN);
            return lanId;
        } else if (languageName.equals("CANADA_FRENCH")) {
            lanId = textToSpeech.setLanguage(Locale.CANADA_FRENCH);
            return lanId;
        } else if (languageName.equals("CHINESE")) {
            lanId = textToSpeech.setLanguage(Locale.CHINESE);
            return lanId;
        } else if (languageName.equals("FRENCH")) {
            lanId = textToSpeech.setLanguage(Locale.FRENCH);
            return lanId;
        } else if (languageName.equals("GERMANY")) {
            lanId = textToSpeech.setLanguage(Locale.GERMANY);
            return lanId;
        } else if (languageName.equals("ITALY")) {
            lanId = textToSpeech.setLanguage(Locale.ITALY);
            return lanId;
        } else if (languageName.equals("JAPANESE")) {
            lanId = textToSpeech.setLanguage(Locale.JAPANESE);
            return lanId;
        } else if (languageName.equals("KOREA")) {
            lanId = textToSpeech.setLanguage(Locale.KOREA);
            return lanId;
        } else if (languageName.equals("KOREAN")) {
            lanId = textToSpeech.setLanguage(Locale.KOREAN);
            return lanId;
        } else if (languageName.equals("PRC")) {
            lanId = textToSpeech.setLanguage(Locale.PRC);
            return lanId;
        } else if (languageName.equals("ROOT")) {
            lanId = textToSpeech.setLanguage(Locale.ROOT);
            return lanId;
        } else if (languageName.equals("SIMPLIFIED_CHINESE")) {
            lanId = textToSpeech.setLanguage(Locale.SIMPLIFIED_CHINESE);
            return lanId;
        } else if (languageName.equals("TRADITIONAL_CHINESE")) {
            lanId = textToSpeech.setLanguage(Locale.TRADITIONAL_CHINESE);
            return lanId;
        } else if (languageName.equals("UK")) {
            lanId = textToSpeech.setLanguage(Locale.UK);
            return lanId;
        } else if (languageName.equals("US")) {
            lanId = textToSpeech.setLanguage(Locale.US);
            return lanId;
        } else {
            // An unknown name returns 0, the value of LANG_AVAILABLE, so onLanguageSelected counts
            // it as ready.
            return 0;
        }
    }

    /**
     * Reads the display language of the configuration's primary locale through the deprecated
     * locale field.
     */
    private String getCurrentLanguageName() {
        Configuration configuration = getResources().getConfiguration();
        return configuration.locale.getDisplayLanguage();
    }

    /**
     * Lists the display language of every available locale once, in first-seen order; the contains
     * check makes this quadratic in the number of locales.
     */
    private List<String> collectAvailableLanguages() {
        final List<String> langList = new ArrayList<>();
        final Locale[] locales = Locale.getAvailableLocales();
        for (Locale locale : locales) {
            final String name = locale.getDisplayLanguage();
            if (langList.contains(name)) continue;
            langList.add(name);
        }
        return langList;
    }
}
