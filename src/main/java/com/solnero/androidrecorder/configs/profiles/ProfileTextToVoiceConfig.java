/*
 * Holds text-to-speech settings (background music, voice and output format) both in memory and in
 * ProfileApp's preferences file. The constructor restores each setting from its stored form. It
 * falls back to a fresh default when nothing is stored or when a stored item lacks the new-format
 * flag. Setters replace the field and write it back at once. The constructor reads ProfileApp's
 * preferences, so ProfileApp.init must run before the first instance is made.
 */
package com.solnero.androidrecorder.configs.profiles;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnero.androidrecorder.data.enums.AudioFormat;
import com.solnero.androidrecorder.data.items.BackgroundSetItem;
import com.solnero.androidrecorder.data.items.VoiceSetItem;
import com.solnero.androidrecorder.util.LOG;

import org.jetbrains.annotations.NotNull;

//保存文字转语音相关的设定
public class ProfileTextToVoiceConfig {
    private final String tag = "ProfileTextToVoiceConfig";

    public static ProfileTextToVoiceConfig getInstance() {
        return SingletonHolder.instance;
    }

    //背景设置项
    @NotNull
    private BackgroundSetItem backgroundSetItem;

    //默认背景设置项实例
    @NotNull
    public BackgroundSetItem createDefaultBackgroundSetItem() {
        return new BackgroundSetItem();
    }

    //配音设置项
    @NotNull
    private VoiceSetItem voiceSetItem;

    //默认配音设置项实例
    @NotNull
    public VoiceSetItem createDefaultVoiceSetItem() {
        return new VoiceSetItem();
    }

    //输出格式
    @NotNull
    private AudioFormat outputFormat = AudioFormat.MP3;

    private final SharedPreferences preferences;

    /**
     * Public, so each direct construction rereads preferences on its own, apart from the shared
     * instance returned by getInstance.
     */
    public ProfileTextToVoiceConfig() {
        preferences = ProfileApp.getInstance().getPreferences();
        String jsonBackgroundSetItem = preferences.getString("BackgroundSetItem", null);

        LOG.e(tag, "jsonBackgroundSetItem:" + jsonBackgroundSetItem);

        if (!TextUtils.isEmpty(jsonBackgroundSetItem)) {
            // A stored item whose isNewBackgroundMusic is false is replaced by a default, so only
            // items saved with that flag set survive a restart.
            backgroundSetItem = new Gson().fromJson(jsonBackgroundSetItem, BackgroundSetItem.class);
            //非新版背景音乐设置时启用默认设置
            if (!backgroundSetItem.isNewBackgroundMusic) {
                backgroundSetItem = createDefaultBackgroundSetItem();
            }
        } else {
            backgroundSetItem = createDefaultBackgroundSetItem();
        }

        String format = preferences.getString("OutputFormat", null);
        LOG.e(tag, "outputFormat:" + format);
        if (!TextUtils.isEmpty(format)) {
            // setOutputFormat stores the value with name(), and toAudioFormat maps it back here. A
            // missing or empty value falls back to MP3.
            outputFormat = AudioFormat.toAudioFormat(format);
        } else {
            outputFormat = AudioFormat.MP3;
        }

        String jsonVoiceSetItem = preferences.getString("VoiceSetItem", null);
        if (!TextUtils.isEmpty(jsonVoiceSetItem)) {
            voiceSetItem = new Gson().fromJson(jsonVoiceSetItem, VoiceSetItem.class);
            //非新版配音设置时启用默认设置
            if (!voiceSetItem.isNewSpeaker()) {
                voiceSetItem = createDefaultVoiceSetItem();
            }
        } else {
            voiceSetItem = createDefaultVoiceSetItem();
        }
        LOG.e(tag, "jsonVoiceSetItem:" + jsonVoiceSetItem);
    }

    @NotNull
    public BackgroundSetItem getBackgroundSetItem() {
        return backgroundSetItem;
    }

    public void setBackgroundSetItem(@NotNull BackgroundSetItem backgroundSetItem) {
        this.backgroundSetItem = backgroundSetItem;
        // Written as JSON under the key the constructor reads, so the value is restored on the
        // next construction, and the voice setter below works the same way.
        preferences.edit().putString("BackgroundSetItem", new Gson().toJson(backgroundSetItem)).apply();
    }

    @NotNull
    public AudioFormat getOutputFormat() {
        return outputFormat;
    }

    public void setOutputFormat(@NotNull AudioFormat audioFormat) {
        this.outputFormat = audioFormat;
        preferences.edit().putString("OutputFormat", audioFormat.name()).apply();
    }

    @NotNull
    public VoiceSetItem getVoiceSetItem() {
        return voiceSetItem;
    }

    public void setVoiceSetItem(@NotNull VoiceSetItem voiceSetItem) {
        this.voiceSetItem = voiceSetItem;
        preferences.edit().putString("VoiceSetItem", new Gson().toJson(voiceSetItem)).apply();
    }

    /**
     * The holder class builds the shared instance on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final ProfileTextToVoiceConfig instance = new ProfileTextToVoiceConfig();
    }
}
