package com.solnero.androidrecorder.network.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名: the parameters sorted by key, joined as "k1=v1&k2=v2…", with the salt appended.
 * Callers put the MD5 of the result into the request as datasign / sign.
 */
public class ReqUtil {

    private static final String SIGN_SALT = "YOUR_SIGN_SALT";

    public static String signParams(Map<String, ?> params) {
        return signParamsWithKey(params, SIGN_SALT);
    }

    /**
     * Null values are left out, as Gson leaves them out of the body.
     */
    public static String signParamsWithKey(Map<String, ?> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.append(key).toString();
    }
}
