/*
 * Static helpers over a SharedPreferences file named "TEXT_TAG" that holds speech-recognition
 * settings: language and scene text ids, an auto-wrap flag and a language bean stored as JSON.
 * Each call looks the file up by name through the given Context and logs the value it reads or
 * writes. Unset values fall back to "scene_general", to true, or to AliSceneData's default
 * language.
 */
package com.solnero.androidrecorder.configs.profiles;

import android.content.Context;

import com.google.gson.Gson;
import com.solnero.androidrecorder.module.record.util.config.AliSceneData;
import com.solnero.androidrecorder.network.beans.local.AliLanguageBean;
import com.solnero.androidrecorder.util.LOG;

import org.jetbrains.annotations.NotNull;

//保存文字识别转换相关的设定，目前是语种和场景
public class ProfileTextConfig {
    /**
     * Private, so no instances are created and all access goes through the static methods.
     */
    private ProfileTextConfig() {
    }

    /**
     * Both text ids default to "scene_general" until a value is stored.
     */
    public static String getRecognizeLanTypeTextId(Context context) {
        String textId = context.getSharedPreferences("TEXT_TAG", Context.MODE_PRIVATE).getString("RECOGNIZE_LANTYPE_TEXT_ID", "scene_general");
        LOG.e("TEXT_TAG", "getRecognizeLanTypeTextId " + textId);
        return textId;
    }

    public static void setRecognizeLanTypeTextId(Context context, String textId) {
        LOG.e("TEXT_TAG", "setRecognizeLanTypeTextId " + textId);
        context.getSharedPreferences("TEXT_TAG", Context.MODE_PRIVATE).edit().putString("RECOGNIZE_LANTYPE_TEXT_ID", textId).apply();
    }

    public static String getRecognizeSceneTextId(Context context) {
        String textId = context.getSharedPreferences("TEXT_TAG", Context.MODE_PRIVATE).getString("RECOGNIZE_SCENE_TEXT_ID", "scene_general");
        LOG.e("TEXT_TAG", "getRecognizeSceneTextId " + textId);
        return textId;
    }

    public static boolean isAutoWarpEnable(Context context) {
        // Wrapping stays on until setAutoWarp stores false.
        boolean isEnable = context.getSharedPreferences("TEXT_TAG", Context.MODE_PRIVATE).getBoolean("key_auto_wrap", true);
        LOG.e("TEXT_TAG", "isAutoWarpEnable " + isEnable);
        return isEnable;
    }

    public static void setAutoWarp(Context context, boolean isEnable) {
        LOG.e("TEXT_TAG", "setAutoWarp " + isEnable);
        context.getSharedPreferences("TEXT_TAG", Context.MODE_PRIVATE).edit().putBoolean("key_auto_wrap", isEnable).apply();
    }


    public static void setRecognizeSceneTextId(Context context, String textId) {
        LOG.e("TEXT_TAG", "setRecognizeSceneTextId " + textId);
        context.getSharedPreferences("TEXT_TAG", Context.MODE_PRIVATE).edit().putString("RECOGNIZE_SCENE_TEXT_ID", textId).apply();
    }

    @NotNull
    public static AliLanguageBean getRecognizeSceneLanguage(Context context) {
        // An empty stored string makes Gson return null, and the next lines replace that with the
        // default language instead of returning null.
        String language = context.getSharedPreferences("TEXT_TAG", Context.MODE_PRIVATE).getString("RECOGNIZE_LANGUAGE", "");
        LOG.e("TEXT_TAG", "getRecognizeSceneLanguage " + language);
        AliLanguageBean languageBean = new Gson().fromJson(language, AliLanguageBean.class);
        languageBean = languageBean == null ? AliSceneData.getDefaultLanguage() : languageBean;
        return languageBean;
    }

    public static void setRecognizeSceneLanguage(Context context, AliLanguageBean language) {
        // language must be non-null, because getTextId is called on it for logging before it is
        // serialized.
        LOG.e("TEXT_TAG", "setRecognizeSceneLanguage " + language.getTextId());
        context.getSharedPreferences("TEXT_TAG", Context.MODE_PRIVATE).edit().putString("RECOGNIZE_LANGUAGE", new Gson().toJson(language)).apply();
    }

}
