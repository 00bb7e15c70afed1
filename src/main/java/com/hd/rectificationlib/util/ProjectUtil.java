/*
 * Holds two request helpers. canClick debounces clicks through one timestamp that every caller
 * shares. buildRequestParams returns a sorted copy of the given parameters with appid, a
 * server-adjusted timestamp and an MD5 datasign added. The signature covers every parameter in key
 * order with the app secret appended.
 */
package com.hd.rectificationlib.util;

import com.hd.rectificationlib.config.AppConfig;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class ProjectUtil {
    // 两次点击的最小间隔，毫秒
    private static final long CLICK_INTERVAL = 500;
    /**
     * This is shared by all callers, so an allowed click anywhere blocks every other click for the
     * next 500 ms.
     */
    private static long lastClickTime;

    /**
     * 防止重复点击：距上次允许的点击不足 500 毫秒时返回 false
     */
    public static boolean canClick() {
        long now = System.currentTimeMillis();
        // Example: last allowed click at 1000 and now 1300 gives 300 < 500, so it returns false
        // and leaves lastClickTime at 1000. A click at 1500 is then allowed.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * 补上公共参数并签名：appid、按服务器时间校正的 timestamp（秒），再把按键排序的
     * "k=v&" 串去掉末尾 "&" 后接上 appSecret 取 MD5，作为 datasign
     */
    public static Map<String, String> buildRequestParams(Map<String, String> params) {
        // The TreeMap orders keys by natural String order, so the signature does not depend on the
        // order of the caller's map. It also overwrites any appid or timestamp the caller passed.
        TreeMap<String, String> sorted = new TreeMap<>(params);
        sorted.put("appid", AppConfig.getAppId());
        // The timestamp is in seconds: the device's epoch seconds plus the configured UTC offset.
        sorted.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000 + AppConfig.getUtcOffset()));
        StringBuilder sign = new StringBuilder();
        // For {b=2, a=1} the string is "a=1&appid=…&b=2&timestamp=…&", since "a" < "appid" < "b" <
        // "timestamp".
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            sign.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // This drops the trailing '&'. The map is never empty here, because appid and timestamp
        // were just added.
        sign.setLength(sign.length() - 1);
        // datasign is put in after the string is built, so it is not part of what it signs.
        sorted.put("datasign", md5(sign + AppConfig.getAppSecret()));
        return sorted;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number positive, and %032x pads leading zeros so the result is
            // always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
