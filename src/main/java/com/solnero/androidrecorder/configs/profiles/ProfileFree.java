/*
 * Tracks free-tier limits and one-time hint flags. Counters are kept in fields and persisted in
 * the preferences file owned by ProfileApp. The constructor reads each stored value once, so
 * ProfileApp.init must have run before the first getInstance call. recordVoiceTranslation stores
 * the translation count with a server timestamp, and canTranslate clears the count once that
 * timestamp is old enough.
 */
package com.solnero.androidrecorder.configs.profiles;

import android.content.SharedPreferences;

import com.solnero.androidrecorder.module.buy.util.PayTimeUtil;
import com.solnero.androidrecorder.util.LOG;
import com.solnero.androidrecorder.util.TimeUtils;

/**
 * 免费版相关配置
 */
public class ProfileFree {
    public static ProfileFree getInstance() {
        return SingletonHolder.instance;
    }

    private final String tag = ProfileFree.class.getSimpleName();
    //免费版连续录制时长限制，单位：分钟
    private final long minuteLimit = 60;

    //判断是短录音的门槛
    private final long shortLimit = 5;

    //免费版翻译次数限制
    private final long freeTranslateLimit = 3;

    //免费版单次录音限制时长
    private final long maxDurationLimit = 15 * 60;//15 minutes

    //语音翻译次数
    private long voiceTranslatorCount = 0;

    //上一次语音翻译的时间
    private long recorderLastTime = 0;

    //语音翻译
    public void recordVoiceTranslation() {
        LOG.e(tag, "语音翻译 " + voiceTranslatorCount);
        voiceTranslatorCount += 1;
        preferences.edit().putLong("voiceTranslatorCount", voiceTranslatorCount).apply();

        // The timestamp comes from PayTimeUtil's server time, and canTranslate later tests it with
        // TimeUtils.isOlderThanDays.
        recorderLastTime = PayTimeUtil.INSTANCE.getServerTimeMillis();
        preferences.edit().putLong("recorderLastTime", recorderLastTime).apply();
    }

    //剩余可转换次数
    public long getRemainingTranslateCount() {
        // With the limit of 3, a count of 1 leaves 2, and any count above 3 gives 0 rather than a
        // negative number.
        return voiceTranslatorCount <= freeTranslateLimit ? freeTranslateLimit - voiceTranslatorCount : 0;
    }

    //判断是否可以进行语音转换
    public boolean canTranslate() {
        if (TimeUtils.isOlderThanDays(recorderLastTime)) {
            // This reset happens only in memory. The stored count is replaced at the next
            // recordVoiceTranslation, which continues from 0.
            voiceTranslatorCount = 0;
        }
        return voiceTranslatorCount < freeTranslateLimit;
    }

    // 记录连录时间
    private long recordAndTranslatingTime = 0;

    // 录制音频/导入音频时间
    private long importAudioTime = 0;

    // 录制时间统计
    private long recorderCountTime = 0;

    private boolean mAddDemoAudio = true;


    //上次新增实例音频弹框提醒的选择值
    public boolean isAddDemoAudio() {
        return mAddDemoAudio;
    }

    public void setAddDemoAudio(boolean addDemoAudio) {
        mAddDemoAudio = addDemoAudio;
        preferences.edit().putBoolean("mAddDemoAudio", addDemoAudio).apply();
    }


    public void setSrtGuideDialogShow(boolean show) {
        preferences.edit().putBoolean("KEY_srt_guide_dialog_show", show).apply();
    }


    private final SharedPreferences preferences;

    /**
     * The field initializers further down run before this body, so the stored values read here
     * replace their defaults of true and 0.
     */
    private ProfileFree() {
        preferences = ProfileApp.getInstance().getPreferences();
        recordAndTranslatingTime = preferences.getLong("recordAndTranslatingTime", 0);
        importAudioTime = preferences.getLong("importAudio", 0);
        voiceTranslatorCount = preferences.getLong("voiceTranslatorCount", 0);
        recorderCountTime = preferences.getLong("recorderCountTime", 0);

        showGuideRecordAndTranslating = preferences.getBoolean("isShowGuideRecordAndTranslating", true);
        showAudioReview = preferences.getBoolean("KEY_IsShowAudioReview", true);
        showSetFontSizeHint = preferences.getBoolean("isShowSetFontSizeHint_1", true);

        recorderLastTime = preferences.getLong("recorderLastTime", 0);
        mAddDemoAudio = preferences.getBoolean("mAddDemoAudio", true);
    }

    private boolean showGuideRecordAndTranslating = true;
    private boolean showGuide = true;
    private boolean showTips = true;
    private boolean showSetFontSizeHint = true;
    private boolean showAudioReview = true;

    /**
     * The holder class defers construction until the first getInstance call.
     */
    private static class SingletonHolder {
        private static final ProfileFree instance = new ProfileFree();
    }
}
