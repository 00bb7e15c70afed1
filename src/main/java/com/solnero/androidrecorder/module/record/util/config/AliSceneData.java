package com.solnero.androidrecorder.module.record.util.config;

import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil;
import com.solnero.androidrecorder.network.beans.local.AliLanguageBean;
import com.solnero.androidrecorder.network.beans.local.AliLanguageCategoryBean;
import com.solnero.androidrecorder.network.beans.local.AliSceneBean;
import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageBean;
import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageCategory;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 识别场景: one general scene ("scene_general") whose categories and languages are those of
 * RecognizeLanguageDataUtil. On an overseas channel the scene holds a single "scene_general"
 * category with the overseas languages. No app key is configured, so every language has "".
 */
public class AliSceneData {

    private static final String SCENE_GENERAL = "scene_general";

    private final List<AliSceneBean> sceneList = new ArrayList<>();

    public AliSceneData() {
        RecognizeLanguageDataUtil data = new RecognizeLanguageDataUtil();
        List<AliLanguageCategoryBean> categories = new ArrayList<>();
        if (ChannelDesignUtil.isOverseasChannel()) {
            categories.add(new AliLanguageCategoryBean(SCENE_GENERAL, toAliLanguages(data.getOverseasLanguages())));
        } else {
            // Categories and grouped languages share their order: common, dialect, foreign.
            List<RecognizeLanguageCategory> categoryList = data.getCategories();
            List<List<RecognizeLanguageBean>> grouped = data.getGroupedLanguages();
            for (int i = 0; i < categoryList.size() && i < grouped.size(); i++) {
                categories.add(new AliLanguageCategoryBean(categoryList.get(i).getTextId(), toAliLanguages(grouped.get(i))));
            }
        }
        sceneList.add(new AliSceneBean(SCENE_GENERAL, categories));
    }

    /**
     * The list itself, not a copy, so a scene replaced in it is seen by later calls.
     */
    @NotNull
    public List<AliSceneBean> getSceneList() {
        return sceneList;
    }

    @Nullable
    public AliSceneBean getSceneBean(String titleId) {
        for (AliSceneBean scene : sceneList) {
            if (scene.getTitleId().equals(titleId)) {
                return scene;
            }
        }
        return null;
    }

    /**
     * An unknown scene id gives the first scene.
     */
    @NotNull
    public AliSceneBean getRecognizeScene(String titleId) {
        AliSceneBean scene = getSceneBean(titleId);
        return scene != null ? scene : sceneList.get(0);
    }

    /**
     * An unknown category id gives the scene's first category.
     */
    @NotNull
    public AliLanguageCategoryBean getRecognizeLanguageCategory(String sceneTitleId, String textId) {
        List<AliLanguageCategoryBean> categories = getRecognizeScene(sceneTitleId).getList();
        for (AliLanguageCategoryBean category : categories) {
            if (category.getTextId().equals(textId)) {
                return category;
            }
        }
        return categories.get(0);
    }

    /**
     * The same default as RecognizeLanguageDataUtil: English overseas, Chinese otherwise.
     */
    @NotNull
    public static AliLanguageBean getDefaultLanguage() {
        if (ChannelDesignUtil.isOverseasChannel()) {
            return new AliLanguageBean("lan_en", "", EnRecognizeLanguage.EN);
        }
        return new AliLanguageBean("lan_zh", "", EnRecognizeLanguage.ZH);
    }

    private static List<AliLanguageBean> toAliLanguages(List<RecognizeLanguageBean> languages) {
        List<AliLanguageBean> result = new ArrayList<>();
        for (RecognizeLanguageBean language : languages) {
            result.add(new AliLanguageBean(language.getTextId(), "", language.getLanguage()));
        }
        return result;
    }
}
