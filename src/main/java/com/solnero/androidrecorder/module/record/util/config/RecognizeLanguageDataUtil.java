/*
 * Builds the lists of speech-recognition languages offered for selection, and keeps the chosen
 * language and the recently used language as Gson JSON in the private SharedPreferences file
 * "RecognizeLanguageConfig". The constructor branches on the channel. The overseas branch fills
 * one flat list and defaults to English. The other branch fills basic, dialect and foreign lists,
 * defaults to Chinese and groups the three lists. saveSelectedLanguage writes the selection and
 * then the history entry. getBasicLanguagesWithHistory, getSelectedIndex and getGroupedLanguages
 * read those keys back on every call, so they reflect the latest save without building a new
 * instance.
 */
package com.solnero.androidrecorder.module.record.util.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnero.androidrecorder.configs.profiles.AppContext;
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguageCategory;
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil;
import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageBean;
import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageCategory;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RecognizeLanguageDataUtil {

    /**
     * 基础语言
     */
    private final List<RecognizeLanguageBean> basicLanguages = new ArrayList<>();

    /**
     * 方言
     */
    private final List<RecognizeLanguageBean> dialectLanguages = new ArrayList<>();

    /**
     * 外语
     */
    private final List<RecognizeLanguageBean> foreignLanguages = new ArrayList<>();

    /**
     * 海外版
     */
    private final List<RecognizeLanguageBean> overseasLanguages = new ArrayList<>();

    /**
     * 语言分类分组
     */
    private final List<RecognizeLanguageCategory> categories = new ArrayList<>();

    /**
     * 最终分组完成的语言信息
     */
    private final List<List<RecognizeLanguageBean>> groupedLanguages = new ArrayList<>();

    /**
     * 常用语言分类
     */
    private final RecognizeLanguageCategory commonCategory;

    /**
     * 默认语言
     */
    private final RecognizeLanguageBean defaultLanguage;

    /**
     * commonCategory must be assigned before addCategories runs, because that method adds it as
     * the first category. The final field defaultLanguage is set in exactly one of the two
     * branches.
     */
    public RecognizeLanguageDataUtil() {
        commonCategory = new RecognizeLanguageCategory(EnRecognizeLanguageCategory.COMMON_LANGUAGE, "category_common_language");
        addCategories();
        // The overseas branch does not build groupedLanguages here; getGroupedLanguages builds it
        // whenever it is called.
        if (ChannelDesignUtil.isOverseasChannel()) {
            defaultLanguage = new RecognizeLanguageBean("lan_en", EnRecognizeLanguage.EN);
            addOverseasLanguages();
        }
        else {
            defaultLanguage = new RecognizeLanguageBean("lan_zh", EnRecognizeLanguage.ZH);
            addBasicLanguages();
            addDialectLanguages();
            addForeignLanguages();
            // This must follow the three add calls, because grouping copies basicLanguages and
            // stores references to the dialect and foreign lists.
            buildGroupedLanguages();
        }
    }

    /**
     * 方言
     */
    private void addDialectLanguages() {
        // ZH and SCH are also in the basic list, so one language can appear in more than one
        // group.
        dialectLanguages.add(new RecognizeLanguageBean("lan_zh", EnRecognizeLanguage.ZH));      // 中文
        dialectLanguages.add(new RecognizeLanguageBean("lan_yue", EnRecognizeLanguage.YUE));    // 粤语
        dialectLanguages.add(new RecognizeLanguageBean("lan_sch", EnRecognizeLanguage.SCH));    // 四川话
        dialectLanguages.add(new RecognizeLanguageBean("lan_hbfy", EnRecognizeLanguage.HBFY));  // 湖北方言
        dialectLanguages.add(new RecognizeLanguageBean("lan_mnh", EnRecognizeLanguage.MNH));    // 闽南话
        dialectLanguages.add(new RecognizeLanguageBean("lan_shh", EnRecognizeLanguage.SHH));    // 上海话
        dialectLanguages.add(new RecognizeLanguageBean("lan_sxfy", EnRecognizeLanguage.SXFY));  // 陕西方言
        dialectLanguages.add(new RecognizeLanguageBean("lan_hnfy", EnRecognizeLanguage.HNFY));  // 河南方言
        dialectLanguages.add(new RecognizeLanguageBean("lan_sxh", EnRecognizeLanguage.SXH));    // 山西话
        dialectLanguages.add(new RecognizeLanguageBean("lan_dbfy", EnRecognizeLanguage.DBFY));  // 东北方言
        dialectLanguages.add(new RecognizeLanguageBean("lan_tjfy", EnRecognizeLanguage.TJFY));  // 天津方言
        dialectLanguages.add(new RecognizeLanguageBean("lan_gsfy", EnRecognizeLanguage.GSFY));  // 甘肃方言
        dialectLanguages.add(new RecognizeLanguageBean("lan_gzfy", EnRecognizeLanguage.GZFY));  // 贵州方言
        dialectLanguages.add(new RecognizeLanguageBean("lan_ynfy", EnRecognizeLanguage.YNFY));  // 云南方言
        dialectLanguages.add(new RecognizeLanguageBean("lan_jxfy", EnRecognizeLanguage.JXFY));  // 江西方言
        dialectLanguages.add(new RecognizeLanguageBean("lan_gxfy", EnRecognizeLanguage.GXFY));  // 广西方言
        dialectLanguages.add(new RecognizeLanguageBean("lan_nxfy", EnRecognizeLanguage.NXFY));  // 宁夏方言
        dialectLanguages.add(new RecognizeLanguageBean("lan_hnh", EnRecognizeLanguage.HNH));    // 湖南方言
        dialectLanguages.add(new RecognizeLanguageBean("lan_sdfy", EnRecognizeLanguage.SDFY));  // 山东方言
        dialectLanguages.add(new RecognizeLanguageBean("lan_szfy", EnRecognizeLanguage.SZFY));  // 苏州方言
        dialectLanguages.add(new RecognizeLanguageBean("lan_zjfy", EnRecognizeLanguage.ZJFY));  // 浙江方言
        dialectLanguages.add(new RecognizeLanguageBean("lan_wwey", EnRecognizeLanguage.WWEY));
    }

    /**
     * 基础语言
     */
    private void addBasicLanguages() {
        // The basic list has exactly four fixed entries, so a stored history language, when
        // present, lands at index 4 of getBasicLanguagesWithHistory.
        basicLanguages.add(new RecognizeLanguageBean("lan_zh", EnRecognizeLanguage.ZH));
        basicLanguages.add(new RecognizeLanguageBean("lan_sch", EnRecognizeLanguage.SCH));
        basicLanguages.add(new RecognizeLanguageBean("lan_en", EnRecognizeLanguage.EN));
        basicLanguages.add(new RecognizeLanguageBean("lan_jp", EnRecognizeLanguage.JP));
    }

    /**
     * 外语
     */
    private void addForeignLanguages() {
        foreignLanguages.add(new RecognizeLanguageBean("lan_en", EnRecognizeLanguage.EN));
        foreignLanguages.add(new RecognizeLanguageBean("lan_jp", EnRecognizeLanguage.JP));
        foreignLanguages.add(new RecognizeLanguageBean("lan_es", EnRecognizeLanguage.ES));
        foreignLanguages.add(new RecognizeLanguageBean("lan_ara", EnRecognizeLanguage.ARA));
        foreignLanguages.add(new RecognizeLanguageBean("lan_ka", EnRecognizeLanguage.KA));
        foreignLanguages.add(new RecognizeLanguageBean("lan_kor", EnRecognizeLanguage.KOR));
        foreignLanguages.add(new RecognizeLanguageBean("lan_ru", EnRecognizeLanguage.RU));
        foreignLanguages.add(new RecognizeLanguageBean("lan_fra", EnRecognizeLanguage.FRA));
        foreignLanguages.add(new RecognizeLanguageBean("lan_vie", EnRecognizeLanguage.VIE));
        foreignLanguages.add(new RecognizeLanguageBean("lan_fil", EnRecognizeLanguage.FIL));
        foreignLanguages.add(new RecognizeLanguageBean("lan_id", EnRecognizeLanguage.ID));
        foreignLanguages.add(new RecognizeLanguageBean("lan_hi", EnRecognizeLanguage.HI));
        foreignLanguages.add(new RecognizeLanguageBean("lan_th", EnRecognizeLanguage.TH));
        foreignLanguages.add(new RecognizeLanguageBean("lan_it", EnRecognizeLanguage.IT));
        foreignLanguages.add(new RecognizeLanguageBean("lan_de", EnRecognizeLanguage.DE));
        foreignLanguages.add(new RecognizeLanguageBean("lan_ms", EnRecognizeLanguage.MS));
    }

    /**
     * 海外版支持的语言
     */
    private void addOverseasLanguages() {
        // English is first here, matching the overseas default language set in the constructor.
        overseasLanguages.add(new RecognizeLanguageBean("lan_en", EnRecognizeLanguage.EN));
        overseasLanguages.add(new RecognizeLanguageBean("lan_zh", EnRecognizeLanguage.ZH));
        overseasLanguages.add(new RecognizeLanguageBean("lan_jp", EnRecognizeLanguage.JP));
        overseasLanguages.add(new RecognizeLanguageBean("lan_es", EnRecognizeLanguage.ES));
        overseasLanguages.add(new RecognizeLanguageBean("lan_ara", EnRecognizeLanguage.ARA));
        overseasLanguages.add(new RecognizeLanguageBean("lan_ka", EnRecognizeLanguage.KA));
        overseasLanguages.add(new RecognizeLanguageBean("lan_kor", EnRecognizeLanguage.KOR));
        overseasLanguages.add(new RecognizeLanguageBean("lan_ru", EnRecognizeLanguage.RU));
        overseasLanguages.add(new RecognizeLanguageBean("lan_fra", EnRecognizeLanguage.FRA));
        overseasLanguages.add(new RecognizeLanguageBean("lan_vie", EnRecognizeLanguage.VIE));
        overseasLanguages.add(new RecognizeLanguageBean("lan_fil", EnRecognizeLanguage.FIL));
        overseasLanguages.add(new RecognizeLanguageBean("lan_id", EnRecognizeLanguage.ID));
        overseasLanguages.add(new RecognizeLanguageBean("lan_hi", EnRecognizeLanguage.HI));
        overseasLanguages.add(new RecognizeLanguageBean("lan_yue", EnRecognizeLanguage.YUE));
        overseasLanguages.add(new RecognizeLanguageBean("lan_sch", EnRecognizeLanguage.SCH));
    }

    /**
     * 添加语言分组
     */
    private void addCategories() {
        // There are three categories, in the same order as the three lists that
        // buildGroupedLanguages adds.
        categories.add(commonCategory);
        categories.add(new RecognizeLanguageCategory(EnRecognizeLanguageCategory.CHINESE_LANGUAGE, "category_chinese_language"));
        categories.add(new RecognizeLanguageCategory(EnRecognizeLanguageCategory.FOREIGN_LANGUAGE, "category_foreign_language"));
    }

    /**
     * 构建语言信息
     */
    private void buildGroupedLanguages() {
        // The list is cleared first because getGroupedLanguages calls this method on every
        // request; without the clear, each call would append three more groups.
        groupedLanguages.clear();

        // 基础语言（包含历史语言）
        groupedLanguages.add(getBasicLanguagesWithHistory());
        // 地方方言语言
        groupedLanguages.add(dialectLanguages);
        // 外语
        groupedLanguages.add(foreignLanguages);
    }

    /**
     * 保存历史选择的语言
     *
     * @param language 最近使用的语言
     */
    private void saveHistoryLanguage(@NotNull RecognizeLanguageBean language) {
        // This uses the same file name and MODE_PRIVATE as the readers, so the history key written
        // here is the one getHistoryLanguage reads.
        SharedPreferences sp = AppContext.INSTANCE.getContext().getSharedPreferences("RecognizeLanguageConfig", Context.MODE_PRIVATE);

        // List.contains compares with the bean's equals. A language already in the basic list gets
        // no extra slot, so the history value is reset to empty, which getHistoryLanguage reports
        // as null. For example, choosing EN clears the history and choosing YUE stores it.
        if (basicLanguages.contains(language)) {
            sp.edit().putString("key_history_language", "").apply();
        }
        else {
            // Only the most recent non-basic choice is kept, because each save overwrites the
            // previous one.
            String gsonString = new Gson().toJson(language);
            sp.edit().putString("key_history_language", gsonString).apply();
        }
    }

    /**
     * 获取基础语言包含历史选择的语言版本
     *
     * @return 语言信息集合
     */
    public List<RecognizeLanguageBean> getBasicLanguagesWithHistory() {
        // A new copy is made on each call, so appending the history entry never changes
        // basicLanguages itself.
        List<RecognizeLanguageBean> list = new ArrayList<>(basicLanguages);

        RecognizeLanguageBean historyLanguage = getHistoryLanguage();
        if (historyLanguage != null) {
            // The history entry is appended after the four basic entries; after saving YUE the
            // list is ZH, SCH, EN, JP, YUE.
            list.add(historyLanguage);
        }
        return list;
    }

    /**
     * 获取海外语言
     *
     * @return 语言列表
     */
    public List<RecognizeLanguageBean> getOverseasLanguages() {
        // This returns the internal list itself, so changes made by the caller alter this
        // instance's data.
        return overseasLanguages;
    }

    /**
     * 获取历史语言信息
     *
     * @return 历史语言信息实体（如果从未选择历史语言则为null）
     */
    @Nullable
    public RecognizeLanguageBean getHistoryLanguage() {
        SharedPreferences sp = AppContext.INSTANCE.getContext().getSharedPreferences("RecognizeLanguageConfig", Context.MODE_PRIVATE);

        String json = sp.getString("key_history_language", "");
        // A missing key falls back to the empty default, so a missing key and a cleared value both
        // mean there is no history.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        return new Gson().fromJson(json, RecognizeLanguageBean.class);
    }

    /**
     * 获取分类列表信息
     *
     * @return 分类列表
     */
    public List<RecognizeLanguageCategory> getCategories() {
        // This is the internal list, not a copy.
        return categories;
    }

    /**
     * 获取当前选择语言
     *
     * @return 当前选择语言
     */
    @NotNull
    public RecognizeLanguageBean getSelectedLanguage() {
        SharedPreferences sp = AppContext.INSTANCE.getContext().getSharedPreferences("RecognizeLanguageConfig", Context.MODE_PRIVATE);
        String json = sp.getString("key_selected_language", "");
        if (TextUtils.isEmpty(json)) {
            // When nothing has been saved yet, this falls back to the channel default chosen in
            // the constructor: EN for overseas, ZH otherwise.
            return defaultLanguage;
        }
        return new Gson().fromJson(json, RecognizeLanguageBean.class);
    }

    /**
     * 获取当前选择的语言在列表中的下标
     *
     * @return 下标（如果未找到则默认为0）
     */
    public int getSelectedIndex() {
        RecognizeLanguageBean selectedLanguage = getSelectedLanguage();
        // The basic list with the appended recent language is searched. A selection found only in
        // the dialect or foreign lists returns 0. That is the same index as the first basic
        // entry.
        List<RecognizeLanguageBean> list = getBasicLanguagesWithHistory();
        // Example: a selected SCH gives 1, and a selected YUE gives 4, because saving YUE made it
        // the history entry.
        for (int i = 0; i < list.size(); i++) {
            RecognizeLanguageBean item = list.get(i);
            // The comparison uses equals rather than ==, because the selected bean is a newly
            // deserialized object and never the same instance as a list entry.
            if (item.equals(selectedLanguage)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 获取分组完成的语言列表
     *
     * @return 分组完成的语言列表
     */
    public List<List<RecognizeLanguageBean>> getGroupedLanguages() {
        // 更新基础语言列表和分组
        buildGroupedLanguages();
        // The same list object is returned every time and is refilled by later calls, so a
        // reference held by a caller changes when this method runs again.
        return groupedLanguages;
    }

    /**
     * 保存当前选择的语言
     *
     * @param language 当前选择语言
     */
    public void saveSelectedLanguage(@NotNull RecognizeLanguageBean language) {
        SharedPreferences sp = AppContext.INSTANCE.getContext().getSharedPreferences("RecognizeLanguageConfig", Context.MODE_PRIVATE);

        String json = new Gson().toJson(language);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate getSelectedIndex already sees the new value. The history step that follows
        // then keeps or clears the recent-language slot.
        sp.edit().putString("key_selected_language", json).apply();
        // 保存至历史语言配置
        saveHistoryLanguage(language);
    }
}
