/*
 * Keeps app-wide settings in a SharedPreferences file named "profile" and caches part of them in
 * fields. init binds the file, and load copies the sort styles, oaid, ad channel, ns flag and
 * online config into memory. Usage counters, limit flags and the selected scene are read from the
 * file on every call. The device id is resolved lazily, and only after the policy has been agreed.
 * For VIP users it also tracks accumulated usage against a 30-hour cap on a 31-day cycle.
 */
package com.solnero.androidrecorder.configs.profiles;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridaria.utils.DateTimeUtils;
import com.google.gson.Gson;
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog;
import com.solnero.androidrecorder.network.beans.config.OnlineConfigBean;
import com.solnero.androidrecorder.network.beans.local.AliSceneBean;
import com.solnero.androidrecorder.util.LOG;
import com.solnero.androidrecorder.util.device.DeviceIdUtil;
import com.solnero.sensors.bean.UtmSourceValue;

import org.jetbrains.annotations.NotNull;

public class ProfileApp {
    private final String tag = ProfileApp.class.getSimpleName();

    /**
     * Null until init runs, so any method that touches it throws NullPointerException before then.
     * isPolicyAgreed reads a separate file and does not depend on it.
     */
    private SharedPreferences preferences;
    /**
     * Held only in memory and never written to preferences, so it is true again on each process
     * start.
     */
    private boolean recordAllowed = true; //是否主页允许录音

    @NotNull
    private String oaid = "";
    private String adChannel = "";

    private static final ProfileApp instance;

    static {
        instance = new ProfileApp();
    }

    /*限制时间重置日期*/
    long limitResetTime;

    /**
     * 年月日，时分秒
     */
    StringBuilder dateBuilder = new StringBuilder();

    private static String uuid = "";
    private SortStyleSelectDialog.EnFileSortStyle enFileSortStyle = SortStyleSelectDialog.EnFileSortStyle.CREATE_TIME_DESC;
    private SortStyleSelectDialog.EnFileSortStyle importFileSortStyle = SortStyleSelectDialog.EnFileSortStyle.CREATE_TIME_DESC;
    private SortStyleSelectDialog.EnFileSortStyle audioToolsFileSortStyle = SortStyleSelectDialog.EnFileSortStyle.CREATE_TIME_DESC;

    /**
     * Left-pads with '0', one character per recursive call, until the length reaches 32, and
     * treats null as empty. Example: "abc" becomes 29 zeros followed by "abc", while a
     * 40-character id comes back unchanged.
     */
    private static String padUuid(String uuid) {
        if (uuid == null) uuid = "";
        if (uuid.length() < 32) {
            return padUuid("0" + uuid);
        } else return uuid;
    }

    public static ProfileApp getInstance() {
        return instance;
    }

    Gson gson = new Gson();

    private boolean nsEnabled = true;
    private OnlineConfigBean onlineConfig = new OnlineConfigBean();

    private ProfileApp() {

    }

    /**
     * Before the policy is agreed this does nothing and leaves uuid empty, so getUuid retries on
     * later calls. After agreement it reads the stored padded id, and only when none is stored
     * does it call resolveUuid, which stores one.
     */
    private void loadUuid() {
        if (!isPolicyAgreed()) {
            return;
        }
        uuid = preferences.getString("randomUUID", "");
        if (TextUtils.isEmpty(uuid)) {
            resolveUuid();
        }
    }

    /**
     * Prefers the Android ID and stores a padded copy, but the returned value is the unpadded ID.
     * When the ID is empty, it falls back to the uuid already held.
     */
    @Nullable
    public String resolveUuid() {
        var uuid = DeviceIdUtil.getAndroidId(AppContext.instance.getContext());
        // An empty Android ID leaves the stored uuid untouched, because setUuid is only reached
        // with a non-empty value.
        if (TextUtils.isEmpty(uuid)) {
            uuid = ProfileApp.uuid;
        } else {
            setUuid(uuid);
        }
        return uuid;
    }


    /**
     * An empty or null channel is ignored, so an earlier channel can't be cleared through this
     * method.
     */
    public void setAdChannel(String adChannel) {
        if (!TextUtils.isEmpty(adChannel)) {
            this.adChannel = adChannel;
            preferences.edit().putString("KEY_AD_CHANNEL", adChannel).apply();
        }
    }

    /**
     * getFlag defaults to true for keys never written, so a flag counts as set until resetBoolean
     * writes false.
     */
    public void resetBoolean(String key) {
        preferences.edit().putBoolean(key, false).apply();
    }

    public void setAudioToolsFileSortStyle(SortStyleSelectDialog.EnFileSortStyle style) {
        audioToolsFileSortStyle = style;
        preferences.edit().putInt("KEY_AudioToolsFileSortStyle", audioToolsFileSortStyle.getValue()).apply();
    }

    /**
     * With recovery the time is added to the stored total, and without it the total restarts from
     * this time. Example: a stored 500 plus time 100 gives 600 with recovery and 100 without.
     */
    public void addElapsedTime(long time, boolean recovery) {
        SharedPreferences.Editor edit = preferences.edit();
        long elapsedTime = preferences.getLong("elapsedtime", 0);
        if (!recovery) {
            elapsedTime = 0;
        }
        edit.putLong("elapsedtime", elapsedTime + time);
        edit.apply();
    }

    public void setEnFileSortStyle(SortStyleSelectDialog.EnFileSortStyle style) {
        enFileSortStyle = style;
        preferences.edit().putInt("KEY_EnFileSortStyle", enFileSortStyle.getValue()).apply();
    }

    public void setNsEnable(boolean nsEnable) {
        LOG.e(tag, "setEnableNs " + nsEnable);
        nsEnabled = nsEnable;
        preferences.edit().putBoolean("key_ns_enable", nsEnabled).apply();
    }

    public void setRecordAllowed(boolean allowed) {
        this.recordAllowed = allowed;
    }

    public void setBooleanTrue(String key) {
        preferences.edit().putBoolean(key, true).apply();
    }

    public void setOnlineConfig(OnlineConfigBean onlineConfig) {
        this.onlineConfig = onlineConfig;
        preferences.edit().putString("KEY_ONLINE_CONFIG", new Gson().toJson(onlineConfig)).apply();
    }

    /**
     * Returns false for non-VIP users without touching the counters. For VIP users it first
     * records duration through updateLimitTime and then compares the stored total with the cap.
     */
    public boolean isTimeExpired(long duration) {
        //如果不是会员，直接返回false
        if (!ProfileUserInfo.getInstance().isVip()) {
            return false;
        }

        updateLimitTime(duration);

        // 30 × 60 × 60 × 1000 = 108,000,000 ms, which fits in int before widening. A stored total
        // of 100,000,000 leaves 8,000,000 and is not expired, while 108,000,000 or more is.
        long limitWholeDay = 30 * 60 * 60 * 1000;//累计使用时长上限，30小时
        long elapsedTime = preferences.getLong("elapsedtime", 0);
        long timeSurplus = limitWholeDay - elapsedTime;

        return timeSurplus <= 0;
    }

    /**
     * The padded value goes both into the static field and under "randomUUID", the key that
     * loadUuid reads back.
     */
    public void setUuid(@NotNull String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        this.uuid = padUuid(uuid);
        preferences.edit().putString("randomUUID", this.uuid).apply();
    }


    public void setImportFileSortStyle(SortStyleSelectDialog.EnFileSortStyle importFileSortStyle) {
        this.importFileSortStyle = importFileSortStyle;
        preferences.edit().putInt("KEY_ImportFileSortStyle", importFileSortStyle.getValue()).apply();
    }

    public SortStyleSelectDialog.EnFileSortStyle getAudioToolsFileSortStyle() {
        return audioToolsFileSortStyle;
    }

    public SortStyleSelectDialog.EnFileSortStyle getEnFileSortStyle() {
        return enFileSortStyle;
    }

    public long getLimitResetTime() {
        return preferences.getLong("limittime_reset_time", 0);
    }

    public void setLimitResetTime(long limitResetTime) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong("limittime_reset_time", limitResetTime);
        edit.apply();
    }

    @NotNull
    public String getOaid() {
        return oaid;
    }

    public OnlineConfigBean getOnlineConfig() {
        return onlineConfig;
    }

    /**
     * Loads lazily while uuid is empty, and keeps returning the empty string until the policy is
     * agreed.
     */
    public String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            loadUuid();
        }
        return uuid;
    }

    /**
     * Returns null when nothing has been stored, since Gson yields null for an empty string.
     */
    public AliSceneBean getSelectedScene() {
        String selectSceneLan = preferences.getString("SelectSceneLan", "");
        return gson.fromJson(selectSceneLan, AliSceneBean.class);
    }

    public void setSelectedScene(AliSceneBean bean) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("SelectSceneLan", gson.toJson(bean));
        edit.apply();
    }

    @NonNull
    public SharedPreferences getPreferences() {
        return preferences;
    }

    public boolean isTriggerLimitTime() {
        return preferences.getBoolean("TRRIGERLIMITTIME", false);
    }

    public void setTriggerLimitTime(boolean triggerLimitTime) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("TRRIGERLIMITTIME", triggerLimitTime);
        edit.apply();
    }

    public boolean isWifiEnable() {
        return preferences.getBoolean("WiFiEnable", false);
    }

    public void setWifiEnable(boolean enable) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("WiFiEnable", enable);
        edit.apply();
    }

    public SortStyleSelectDialog.EnFileSortStyle getImportFileSortStyle() {
        return importFileSortStyle;
    }

    /**
     * Must run before load, and before ProfileFree or ProfileTextToVoiceConfig is first created,
     * because both read this preferences object in their constructors.
     */
    public void init(Context context) {
        preferences = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
    }

    public void load() {
        loadSortStyles();
        oaid = preferences.getString("key_oaid", "");
        adChannel = preferences.getString("KEY_AD_CHANNEL", "");
        nsEnabled = preferences.getBoolean("key_ns_enable", true);
        loadOnlineConfig();
    }

    public void loadSortStyles() {
        enFileSortStyle = SortStyleSelectDialog.EnFileSortStyle.getEnum(preferences.getInt("KEY_EnFileSortStyle", SortStyleSelectDialog.EnFileSortStyle.CREATE_TIME_DESC.getValue()));
        importFileSortStyle = SortStyleSelectDialog.EnFileSortStyle.getEnum(preferences.getInt("KEY_ImportFileSortStyle", SortStyleSelectDialog.EnFileSortStyle.CREATE_TIME_DESC.getValue()));
        audioToolsFileSortStyle = SortStyleSelectDialog.EnFileSortStyle.getEnum(preferences.getInt("KEY_AudioToolsFileSortStyle", SortStyleSelectDialog.EnFileSortStyle.CREATE_TIME_DESC.getValue()));
    }

    /**
     * Keeps the current bean when nothing is stored or when parsing yields null.
     */
    public void loadOnlineConfig() {
        String string = preferences.getString("KEY_ONLINE_CONFIG", "");
        if (!TextUtils.isEmpty(string)) {
            OnlineConfigBean bean = new Gson().fromJson(string, OnlineConfigBean.class);
            if (bean != null) onlineConfig = bean;
        }
    }

    public boolean isDoubleElevenPeriod() {
        return onlineConfig.is_11_11_during();
    }

    /**
     * The loading state the pay pages open with: nothing is loading yet when a cashier opens.
     */
    public boolean loadingState() {
        return false;
    }

    /**
     * True only when the stored channel equals the string form of one of the three UtmSourceValue
     * constants, so an empty channel matches none of them.
     */
    public boolean isFromAdPlatform() {
        return UtmSourceValue.TouTiao.toString().equals(adChannel)
                || UtmSourceValue.TTGuangDianTong.toString().equals(adChannel)
                || UtmSourceValue.WeChatAd.toString().equals(adChannel);
    }

    /**
     * Reads "agreed" from a separate "PolicyView" file through AppContext, so it works before
     * init. It stays false until that flag is written.
     */
    public boolean isPolicyAgreed() {
        var preferences = AppContext.instance.getContext().getSharedPreferences("PolicyView", Context.MODE_PRIVATE);
        return preferences.getBoolean("agreed", false);
    }

    public boolean getFlag(String key) {
        return preferences.getBoolean(key, true);
    }

    public boolean isNsEnabled() {
        return nsEnabled;
    }

    public boolean isRecordAllowed() {
        if (ProfileUserInfo.getInstance().isVip()) {
            return false;
        }
        return recordAllowed;
    }

    public void updateLimitTime(long duration) {
        // A stored 0 means no cycle exists yet. The first reset time is then built from the
        // current year and month plus the day and clock time of the VIP authValue, and duration is
        // added to the existing total.
        limitResetTime = getLimitResetTime();
        //无重置日期，设置重置日期
        if (limitResetTime == 0) {
            //会员信息为空，直接返回
            if (ProfileUserInfo.getInstance().getVip() == null) {
                // Without VIP info nothing is stored, so the next call takes this branch again and
                // this duration goes uncounted.
                return;
            }
            dateBuilder.delete(0, dateBuilder.length());
            dateBuilder.append(DateTimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM"))
                    .append(DateTimeUtils.formatTime(ProfileUserInfo.getInstance().getVip().getAuthValue(), "-dd HH:mm:ss"));

            setLimitResetTime(DateTimeUtils.parseTime(dateBuilder.toString()));
            new StringBuilder().append("下一个重置日=").append((Object) dateBuilder);
            addElapsedTime(duration, true);
            return;
        }
        //当前时间大于重置日期则重置使用时长
        if (System.currentTimeMillis() > limitResetTime) {
            // Each call advances by one 31-day step of 2,678,400,000 ms, with the L suffix keeping
            // the product in long range. The total then restarts from duration and the trigger
            // flag is cleared.
            limitResetTime += 31 * 24 * 3600 * 1000L;
            setLimitResetTime(limitResetTime);
            addElapsedTime(duration, false);
            //重置日期重置触发时间受限，为false
            setTriggerLimitTime(false);
        } else {
            //重置日期大于当前日期，直接更新累计时长
            addElapsedTime(duration, true);
        }

    }


}
