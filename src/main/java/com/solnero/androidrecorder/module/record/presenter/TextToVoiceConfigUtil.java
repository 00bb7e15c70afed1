/*
 * Tracks whether the text-to-voice settings and the input text differ both from the values present
 * when this object was built and from the last saved snapshot. Callers push the current selection
 * through setConfig and setInputText, then call saveCurrentConfig to take a snapshot. hasChanges
 * reads the live background, voice and format from the ProfileTextToVoiceConfig singleton and is
 * true only when they differ from the initial values and from the snapshot.
 */
package com.solnero.androidrecorder.module.record.presenter;

import android.text.TextUtils;

import com.solnero.androidrecorder.configs.profiles.ProfileTextToVoiceConfig;
import com.solnero.androidrecorder.data.enums.AudioFormat;
import com.solnero.androidrecorder.data.items.BackgroundSetItem;
import com.solnero.androidrecorder.data.items.VoiceSetItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TextToVoiceConfigUtil {

    /**
     * Set only by setConfig; saveCurrentConfig replaces the saved items only when both of these
     * item fields are non-null.
     */
    private BackgroundSetItem selectedBackgroundSetItem;
    private VoiceSetItem selectedVoiceSetItem;
    private AudioFormat selectedAudioFormat;

    @NotNull
    private final String placeholderText = "";

    /**
     * Holds the latest text from setInputText; only saveCurrentConfig reads it, because hasChanges
     * takes its text as an argument.
     */
    private String inputText = placeholderText;
    private String savedInputText = placeholderText;


    /**
     * Read once from the profile at construction and never reassigned, so these fields are the
     * baseline for the first half of hasChanges.
     */
    @NotNull
    private final BackgroundSetItem initialBackgroundSetItem = ProfileTextToVoiceConfig.getInstance().createDefaultBackgroundSetItem();

    @NotNull
    private final VoiceSetItem initialVoiceSetItem = ProfileTextToVoiceConfig.getInstance().createDefaultVoiceSetItem();

    @NotNull
    private final AudioFormat initialAudioFormat = ProfileTextToVoiceConfig.getInstance().getOutputFormat();

    private BackgroundSetItem savedBackgroundSetItem = ProfileTextToVoiceConfig.getInstance().createDefaultBackgroundSetItem();

    private VoiceSetItem savedVoiceSetItem = ProfileTextToVoiceConfig.getInstance().createDefaultVoiceSetItem();

    private AudioFormat savedAudioFormat = ProfileTextToVoiceConfig.getInstance().getOutputFormat();


    /**
     * 判断背景音乐是否发生变化
     * @param initial 初始配置
     * @param current 当前配置
     * @return 是否发生变化
     */
    private boolean isBackgroundChanged(@NotNull BackgroundSetItem initial, @NotNull BackgroundSetItem current) {
        // Any single differing field counts as a change. The two string fields use
        // TextUtils.equals, which treats two nulls as equal and a null versus a value as
        // different.
        return initial.enableAddExtBackgroundMusic != current.enableAddExtBackgroundMusic ||
                initial.enableBackgroundMusic != current.enableBackgroundMusic ||
                initial.addAfterMusicTime != current.addAfterMusicTime ||
                initial.addBeforeMusicTime != current.addBeforeMusicTime ||
                !TextUtils.equals(initial.backgroundMusicExtPath, current.backgroundMusicExtPath) ||
                !TextUtils.equals(initial.backgroundMusicName, current.backgroundMusicName) ||
                initial.soundVolume != current.soundVolume;
    }

    /**
     * 判断文本是否发生变化
     * @param currentText 文本内容
     * @param savedText 保存内容
     * @return 是否发生变化
     */
    private boolean isTextChanged(@Nullable String currentText, @Nullable String savedText) {
        // Null or empty current text never counts as a change, whatever the saved text is; for
        // example, clearing the input after saving a sentence yields false here.
        if (TextUtils.isEmpty(currentText)) {
            return false;
        }
        return  !currentText.equals(savedText);
    }

    /**
     * 判断音色配置是否发生变化
     * @param initial 初始配置
     * @param current 当前配置
     * @return 是否发生变化
     */
    private boolean isVoiceChanged(@NotNull VoiceSetItem initial, @NotNull VoiceSetItem current) {
        return initial.voiceSpeed != current.voiceSpeed ||
                initial.voiceTone != current.voiceTone ||
                initial.voiceVolume != current.voiceVolume ||
                !TextUtils.equals(initial.speakerId, current.speakerId);
    }

    /**
     *  当前配置参数是否发生变化
     * @return  true 变化,  false 没有变化
     */
    public boolean hasChanges(@NotNull String currentText) {
        // 判断背景音乐、音色：比较初始值和当前值
        boolean isInitialBackgroundChanged = isBackgroundChanged(initialBackgroundSetItem, ProfileTextToVoiceConfig.getInstance().getBackgroundSetItem());
        boolean isInitialVoiceChanged = isVoiceChanged(ProfileTextToVoiceConfig.getInstance().getVoiceSetItem(), initialVoiceSetItem);
        boolean isInitialTextChanged  = isTextChanged(currentText, placeholderText);
        boolean isInitialAudioFormatChanged = initialAudioFormat != ProfileTextToVoiceConfig.getInstance().getOutputFormat();

        // 比较最近保存值和当前值
        boolean isSavedBackgroundChanged = isBackgroundChanged(savedBackgroundSetItem, ProfileTextToVoiceConfig.getInstance().getBackgroundSetItem());
        // These checks compare against the snapshot taken by saveCurrentConfig; until the first
        // save, they compare against what the profile returned at construction.
        boolean isSavedVoiceChanged = isVoiceChanged(ProfileTextToVoiceConfig.getInstance().getVoiceSetItem(), savedVoiceSetItem);
        boolean isSavedTextChanged = isTextChanged(currentText, savedInputText);
        boolean isSavedAudioFormatChanged = savedAudioFormat != ProfileTextToVoiceConfig.getInstance().getOutputFormat();


        // 如果任何一个配置在初始值比较时发生变化
        if (isInitialBackgroundChanged || isInitialVoiceChanged || isInitialTextChanged || isInitialAudioFormatChanged) {
            // 如果任何一个配置在最近保存值比较时发生变化，返回 true
            if (isSavedBackgroundChanged || isSavedVoiceChanged || isSavedTextChanged || isSavedAudioFormatChanged) {
                // Example: the user raises the voice speed from its initial value and saves, so
                // the speed differs from the initial value but not from the snapshot, and the
                // method returns false. Changing the format afterwards makes a snapshot check
                // differ too, and the result becomes true.
                return true;
            }
            // 否则返回 false
            return false;
        }

        // 初始值比较时没有变化，则直接返回 false
        return false;
    }

    /**
     * 保存当前的配置
     */
    public void saveCurrentConfig() {

        // If setConfig has not been called, the background and voice snapshots keep their earlier
        // values, while the text and format are still overwritten.
        if (selectedBackgroundSetItem != null && selectedVoiceSetItem != null) {
            savedBackgroundSetItem = new BackgroundSetItem(selectedBackgroundSetItem);
            savedVoiceSetItem = new VoiceSetItem(selectedVoiceSetItem);
        }
        savedInputText = inputText;
        savedAudioFormat = selectedAudioFormat;

    }

    /**
     * 设置选中的配置
     *
     * @param backgroundSetItem 背景设置项
     * @param voiceSetItem 声音设置项
     * @param selectedAudioFormat 音频格式
     */
    public void setConfig(@NotNull BackgroundSetItem backgroundSetItem, @NotNull VoiceSetItem voiceSetItem, @NotNull AudioFormat selectedAudioFormat) {
        // Stores new items built from the arguments rather than the caller's references;
        // hasChanges does not read these fields.
        this.selectedBackgroundSetItem = new BackgroundSetItem(backgroundSetItem);
        this.selectedVoiceSetItem = new VoiceSetItem(voiceSetItem);
        this.selectedAudioFormat = selectedAudioFormat;
    }

    /**
     * 设置输入的文本内容
     *
     *  @param inputText 输入的文本内容
     */
    public void setInputText(@NotNull String inputText) {
        // The text is only recorded here; it affects hasChanges once saveCurrentConfig assigns it
        // to the saved text.
        this.inputText = inputText;
    }
}
