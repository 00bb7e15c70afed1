/*
 * Keeps shared state for the Ali and Tx access tokens and for the gap between the server and
 * device clocks. setServerTime records that gap in memory and in SharedPreferences. Each server
 * time read adds the gap to the device clock, using the saved gap until setServerTime runs in this
 * process. isAliTokenValid checks the Ali token's timestamp against that corrected clock.
 */
package com.solnero.androidrecorder.network.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.network.beans.translate.AliAccessTokenBean;
import com.solnero.androidrecorder.network.beans.translate.TxAccessTokenBean;
import com.solnero.androidrecorder.util.LOG;

import java.util.concurrent.TimeUnit;

/**
 * 管理公共实体的类
 * 1. 阿里云录音转写token
 * 2. 腾讯云录音转写鉴权凭证
 * 3. 系统时间
 */
public class PublicBeanManager {
    private String tag = "PublicBeanManager";

    private AliAccessTokenBean aliAccessToken;
    private TxAccessTokenBean txAccessToken;
    // 服务器时间：UTC时间秒
    private Long serverTime = null;
    // 时间偏差，单位秒，即 服务器时间 - 系统时间
    // 为正时，表示系统时间慢了，为负时，表示系统时间快了
    private long deviationTime = 0;

    private static SharedPreferences sharedPreferences;


    // region PublicBeanManager
    private static class SingletonHolder {
        private static final PublicBeanManager INSTANCE = new PublicBeanManager();
    }

    public static PublicBeanManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PublicBeanManager() {
        // The field is static but assigned here, and the constructor runs once, so every time
        // method relies on this single assignment.
        sharedPreferences = ProfileApp.getInstance().getPreferences();
    }
    // endregion


    // region 【getter setter】
    public AliAccessTokenBean getAliAccessToken() {
        return aliAccessToken;
    }

    public TxAccessTokenBean getTxAccessToken() {
        return txAccessToken;
    }
    // endregion

    // region 服务器时间,时区，偏差
    /**
     * 获取服务器时间 单位秒，UTC时间
     */
    public Long getServerTimeSeconds() {
        // With a gap of 5 seconds and a device clock of 1000400 ms, getServerTimeMillis gives
        // 1005400 ms, which converts down to 1005 seconds.
        return TimeUnit.MILLISECONDS.toSeconds(getServerTimeMillis());
    }

    /**
     * 获取服务器时间，单位毫秒，UTC时间
     */
    public Long getServerTimeMillis() {
        return System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(
                getDeviationTime());
    }

    /**
     * 未获取过服务器时间时，从sp中取出时间差
     */
    private long getDeviationTime() {
        // Before any setServerTime call in this process, this uses the gap saved by an earlier
        // call, or 0 if none was saved.
        if (hasNoServerTime()) {
            return sharedPreferences.getLong("deviation_time", 0);
        }
        return deviationTime;
    }

    // endregion

    // region 获取各种 TOKEN

    /**
     * 获取 阿里云 token
     */
    public String getAliTaskToken() {
        if (aliAccessToken == null) {
            return null;
        }

        return aliAccessToken.getTasktoken();
    }

    /**
     * 获取 腾讯 token
     */
    public String getTxToken() {
        if (txAccessToken == null) {
            return null;
        }

        return txAccessToken.getCredentials().getToken();
    }

    /**
     * 判断 阿里云 AuthInfo token 是否有效
     * @return true：有效 false：无效
     */
    public boolean isAliTokenValid() {
        if (aliAccessToken != null) {
            // The timestamp acts as an expiry in seconds, so a token whose timestamp equals the
            // current server second still passes.
            if (getServerTimeSeconds() > aliAccessToken.getTimestamp()) {
                LOG.e(tag, "AliAccessTokenBean 过期。服务器时间：" + getServerTimeSeconds() + " accesstoken时间：" + aliAccessToken.getTimestamp());
                return false;
            }
            // An unexpired token still fails when its task token is null or empty.
            return !TextUtils.isEmpty(aliAccessToken.getTasktoken());
        }
        return false;
    }

    /**
     * 判断是否曾经从服务器获取过时间
     */
    public boolean hasNoServerTime() {
        return serverTime == null;
    }

    // endregion

    // region 【setter】

    /**
     * 设置 阿里云 token
     */
    public void setAliAccessToken(AliAccessTokenBean aliAccessToken) {
        this.aliAccessToken = aliAccessToken;
    }

    /**
     * 设置 腾讯云 token
     */
    public void setTxAccessToken(TxAccessTokenBean txAccessToken) {
        this.txAccessToken = txAccessToken;
    }

    /**
     * 更新服务器的时间
     *
     * @param newSeverTime 单位秒
     */
    public void setServerTime(long newSeverTime) {
        this.serverTime = newSeverTime;
        // With newSeverTime 1005 and a device clock of 1000400 ms, toSeconds gives 1000, so the
        // gap is 5.
        this.deviationTime = (newSeverTime - TimeUnit.MILLISECONDS.toSeconds(
                System.currentTimeMillis()));
        LOG.i(tag, "setServerTime " + newSeverTime + " mDeviationTime:" + deviationTime + " System.currentTimeMillis():" + System.currentTimeMillis());
        // apply writes in the background. The stored gap is what getDeviationTime returns after a
        // restart, until a new server time arrives.
        sharedPreferences.edit().putLong("deviation_time", deviationTime).apply();
    }
    // endregion
}
