package com.pelvovik.utils;

import android.text.TextUtils;

import com.alvaza.base.http.NameValuePair;
import com.alvaza.base.net.HttpClient;

import java.util.Locale;

/**
 * The material server: category lists and the materials of a category (type = material kind,
 * category = category id, page from 1), posted to the catalogue URLs the UI configuration holds
 * (the app builds them on the server setting solnero.server). Each returns the answer's body, or
 * null when the server cannot be read.
 */
public class ModeDataUtils {
    private static String appKey;

    /**
     * SdkEntry.initialize hands over the app's key.
     */
    public static void init(String key) {
        appKey = key;
    }

    public static String getAppKey() {
        return appKey;
    }

    /**
     * The key a template upload is made under.
     */
    public static String getModeData() {
        return appKey;
    }

    /**
     * The categories of a type.
     */
    public static String getCategories(String url, String type) {
        return post(url, new NameValuePair("type", type));
    }

    /**
     * One page of the categories of a type.
     */
    public static String getCategories(String url, String type, int page) {
        return post(url, new NameValuePair("type", type), new NameValuePair("page", Integer.toString(page)));
    }

    /**
     * The materials of one category.
     */
    public static String getMaterials(String url, String type, String category) {
        return post(url, new NameValuePair("type", type), new NameValuePair("category", category));
    }

    /**
     * One page of the music of a category.
     */
    public static String getMusic(String url, String type, String category, int page) {
        return getMaterials(url, type, category, page);
    }

    /**
     * One page of the materials of a category.
     */
    public static String getMaterials(String url, String type, String category, int page) {
        return post(url, new NameValuePair("type", type), new NameValuePair("category", category),
                new NameValuePair("page", Integer.toString(page)));
    }

    /**
     * One page of the materials whose name holds the keyword.
     */
    public static String searchMaterials(String url, String type, String keyword, int page) {
        return post(url, new NameValuePair("type", type), new NameValuePair("keyword", keyword),
                new NameValuePair("page", Integer.toString(page)));
    }

    /**
     * The server names materials in Chinese: in another language the lists show numbered names.
     */
    public static boolean useNumberedNames() {
        return !Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage());
    }

    private static String post(String url, NameValuePair... params) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return HttpClient.post(url.trim(), params);
    }
}
