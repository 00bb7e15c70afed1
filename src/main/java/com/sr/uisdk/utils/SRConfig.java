/*
 * Keeps the recording settings in static fields and mirrors them to the private SharedPreferences
 * file sr_config. init must run first: it stores the application context that every setter uses,
 * and it loads each value, falling back to the field's current value. Setters update the field,
 * clamping quality, orientation, audio source and osd to their ranges, and write it back
 * asynchronously with apply.
 */
package com.sr.uisdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SRConfig {
    /**
     * Holds the application context, so an Activity passed to init is not kept.
     */
    private static Context context;
    private static int quality;//视频清晰度:0:标准(480p);1:超清(720p);2:蓝光(1080p)
    private static int orientation;//方向:0:自动;1:横向;2:竖向
    private static int osd;//水印:0:显示水印;1:不显示
    /**
     * Starts at -1, which init keeps when no value is stored; Utils.mapAudioSource converts it for
     * recording.
     */
    private static int audioSource = -1;//音频源:-1~2
    /**
     * Index into ValueUtils.getEffectList, stored without a range check.
     */
    private static int effect;//切换声音效果
    private static boolean muted;//静音模式(默认为false)
    /**
     * Index into ValueUtils.getNsLevelList, stored without a range check.
     */
    private static int ns;//降噪等级索引

    /**
     * 保存 context 并从 "sr_config" 读回各项设置
     */
    public static void init(Context context) {
        SRConfig.context = context.getApplicationContext();
        SharedPreferences prefs = SRConfig.context.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
        // Each key must match the one its setter writes, including "audio_Source" and "mMuted".
        quality = prefs.getInt("quality", quality);
        orientation = prefs.getInt("orientation", orientation);
        osd = prefs.getInt("osd", osd);
        audioSource = prefs.getInt("audio_Source", audioSource);
        effect = prefs.getInt("effect", effect);
        muted = prefs.getBoolean("mMuted", muted);
        ns = prefs.getInt("ns", ns);
    }

    public static int getAudioSource() {
        return audioSource;
    }

    public static int getOsd() {
        return osd;
    }

    public static int getEffect() {
        return effect;
    }

    public static int getNs() {
        return ns;
    }

    public static int getOrientation() {
        return orientation;
    }

    public static int getQuality() {
        return quality;
    }

    public static boolean isMuted() {
        return muted;
    }

    public static void setAudioSource(int audioSource) {
        // Clamped to -1..2, so 5 becomes 2 and -3 becomes -1.
        SRConfig.audioSource = Math.min(2, Math.max(-1, audioSource));
        SharedPreferences.Editor editor = context.getSharedPreferences("sr_config",Context.MODE_PRIVATE).edit();
        editor.putInt("audio_Source", SRConfig.audioSource);
        editor.apply();
    }

    public static void setEffect(int effect) {
        SharedPreferences.Editor editor = context.getSharedPreferences("sr_config",Context.MODE_PRIVATE).edit();
        SRConfig.effect = effect;
        editor.putInt("effect", SRConfig.effect);
        editor.apply();
    }

    public static void setMuted(boolean muted) {
        SharedPreferences.Editor editor = context.getSharedPreferences("sr_config",Context.MODE_PRIVATE).edit();
        SRConfig.muted = muted;
        editor.putBoolean("mMuted", SRConfig.muted);
        editor.apply();
    }

    public static void setNs(int ns) {
        SharedPreferences.Editor editor = context.getSharedPreferences("sr_config",Context.MODE_PRIVATE).edit();
        SRConfig.ns = ns;
        editor.putInt("ns", SRConfig.ns);
        editor.apply();
    }

    public static void setOrientation(int orientation) {
        SRConfig.orientation = Math.min(2, Math.max(0, orientation));
        SharedPreferences.Editor editor = context.getSharedPreferences("sr_config",Context.MODE_PRIVATE).edit();
        editor.putInt("orientation", SRConfig.orientation);
        editor.apply();
    }

    public static void setQuality(int quality) {
        SRConfig.quality = Math.min(2, Math.max(0, quality));
        SharedPreferences.Editor editor = context.getSharedPreferences("sr_config",Context.MODE_PRIVATE).edit();
        editor.putInt("quality", SRConfig.quality);
        editor.apply();
    }

    public static void setOsd(int osd) {
        SRConfig.osd = Math.min(1, Math.max(0, osd));
        SharedPreferences.Editor editor = context.getSharedPreferences("sr_config",Context.MODE_PRIVATE).edit();
        editor.putInt("osd", SRConfig.osd);
        editor.apply();
    }
}
