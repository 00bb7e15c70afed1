/*
 * Builds and persists the language lists and the selected left/right language pair, driven by a
 * ProfileCountryConfig that supplies the candidate countries and the preference keys. The
 * constructor fills allLanguages and sortLetters from the config, drops ZH_TW on overseas
 * channels, loads the hot list from ProfileApp's preferences, sorts, and finally restores the
 * selected pair. Later changes go through addHotLanguage and the setters, each of which writes
 * back to preferences. The getters return the live mutable lists.
 */
package com.solnero.androidrecorder.configs.profiles

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.country.ProfileCountryConfig
import com.solnero.androidrecorder.data.enums.EnLanguageCountry
import com.solnero.androidrecorder.data.items.LanguageBean
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.function.text.PinyinComparator
import com.solnero.androidrecorder.function.text.PinyinUtils
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.nullToEmpty
import com.solnero.androidrecorder.view.dialog.country.LanguageCountryTypeConverter

class ProfileCountry constructor(private val config: ProfileCountryConfig) {

    private val tag: String = "ProfileCountry"
    private var hotCountryCodes = EnLanguageCountry.ZH_CN.value + "," +
            EnLanguageCountry.EN_GB.value + "," +
            EnLanguageCountry.JA_JP.value
    private val hotLanguages: MutableList<LanguageBean> = ArrayList(20)
    private val allLanguages: MutableList<LanguageBean> = ArrayList(20)
    /**
     * Holds "#" first and then unique A-Z initials. After the sort in init, "#" stays at the front
     * because it orders before every capital letter.
     */
    private val sortLetters: MutableList<String> = ArrayList(20)

    private var leftLanguage: LanguageBean = LanguageBean()

    private var rightLanguage: LanguageBean = LanguageBean()

    private val converter: LanguageCountryTypeConverter = LanguageCountryTypeConverter()

    private val preferences = ProfileApp.getInstance().preferences

    init {
        val context = AppContext.getContext()
        sortLetters.add(0, "#")

        for (countryId in config.getHotCountries()) {
            val bean = LanguageBean()
            converter.fillLanguageBean(bean, countryId)
            // The index letter is the upper-cased first pinyin character of the localized name, so
            // that name must yield at least one character for substring(0, 1) to succeed.
            val sort = PinyinUtils.toPinyin(getLanguageName(context, bean)).substring(0, 1)
                .uppercase()
            bean.sortLetters = sort
            // An initial outside A-Z is still stored on the bean but adds no index letter.
            if (sort.matches(Regex("[A-Z]")) && !sortLetters.contains(sort)) {
                sortLetters.add(sort)
            }
            allLanguages.add(bean)
        }

        // 移除繁体中文
        if (ChannelDesignUtil.isOverseasChannel()) {
            // Only the first ZH_TW bean is found. It is removed after the loop, so the list is not
            // modified while the iterator walks it.
            val iterator = allLanguages.iterator()
            var znTw: LanguageBean? = null
            while (iterator.hasNext()) {
                val bean = iterator.next()
                if (EnLanguageCountry.ZH_TW.value == bean.getLanguagecode()) {
                    znTw = bean
                    break
                }
            }
            if (znTw != null) {
                allLanguages.remove(znTw)
            }
        }

        // Only sortLetters and allLanguages are sorted afterwards, so hotLanguages keeps its
        // stored order.
        loadHotCountries()

        sortLetters.sort()
        allLanguages.sortWith(PinyinComparator())

        loadSelectedLanguages()
    }

    private fun createLanguageBean(enLanguageCountry: EnLanguageCountry):LanguageBean{
        val bean = LanguageBean()
        converter.fillLanguageBean(bean,enLanguageCountry)
        return bean
    }
    private fun loadHotCountries() {
        hotCountryCodes = preferences.getString(config.getHotCountryKey(), hotCountryCodes).nullToEmpty()
        addHotCountries(hotCountryCodes)
    }

    /**
     * A missing key sets the default (ZH_CN on the left, EN_GB on the right) through the setter,
     * which also saves it. Stored JSON is parsed with Gson and assigned without being written
     * again.
     */
    private fun loadSelectedLanguages() {
        val fromJson = preferences.getString(config.getLeftLanguageKey(), null)
        if (TextUtils.isEmpty(fromJson)){
            setLeftLanguage(createLanguageBean(EnLanguageCountry.ZH_CN))
        }else{
            leftLanguage = (Gson().fromJson(fromJson, LanguageBean::class.java))
        }
        val toJson = preferences.getString(config.getRightLanguageKey(), null)
        if (TextUtils.isEmpty(toJson)){
            setRightLanguage(createLanguageBean(EnLanguageCountry.EN_GB))
        }else{
            rightLanguage = (Gson().fromJson(toJson, LanguageBean::class.java))
        }
        LOG.e(tag, "fromJson $fromJson toJson:$toJson")
        LOG.e(tag, "leftLanguage $leftLanguage rightLanguage:$rightLanguage")
    }

    private fun addHotCountries(hotCountry: String) {
        // An empty stored string still produces one element, because split on "" returns a single
        // empty code, which goes to EnLanguageCountry.toEnum.
        for (code in splitCountries(hotCountry)) {
            val bean = LanguageBean()
            converter.fillLanguageBean(bean, EnLanguageCountry.toEnum(code))
            hotLanguages.add(bean)
        }
    }

    private fun splitCountries(data: String): List<String> {
        return ArrayList(data.split(","))
    }

    /**
     * Puts a new language at the front of the hot list, capped at 3 entries, or 2 on overseas
     * channels. A bean already in the list, judged by equals, is left in place and nothing is
     * saved.
     */
    fun addHotLanguage(bean: LanguageBean) {
        LOG.e(tag, "addHotLanguage $bean")
        if (hotLanguages.contains(bean)) {
            return
        }
        var size = 3
        if (ChannelDesignUtil.isOverseasChannel()) {
            size = 2
        }

        // Example with cap 3 and list [A,B,C]: adding D removes index 2 (C), leaving size 2, so
        // the loop stops and D is inserted to give [D,A,B].
        while (hotLanguages.size >= size) {
            hotLanguages.removeAt(size - 1)
        }
        hotLanguages.add(0, bean)
        val language = StringBuilder()
        for (item in hotLanguages) {
            language.append(item.getLanguagecode()).append(",")
        }
        // Drops the trailing comma, so codes a and b joined as "a,b," are saved as "a,b".
        if (language.toString().length > 1) {
            val substring = language.substring(0, language.toString().length - 1)
            hotCountryCodes = substring
        }

        val edit: SharedPreferences.Editor =  preferences.edit()
        edit.putString(config.getHotCountryKey(), hotCountryCodes)
        edit.apply()
    }

    /**
     * Both sides go through the setters, so both preference keys are rewritten.
     */
    fun exchangeLanguages() {
        LOG.e(tag, "exchangeTwoLanguage ")
        val oldRight = rightLanguage
        val oldLeft = leftLanguage
        setLeftLanguage(oldRight)
        setRightLanguage(oldLeft)
    }

    fun getHotLanguages(): List<LanguageBean> {
        return hotLanguages
    }

    fun getSortLetters(): List<String> {
        return sortLetters
    }

    fun getAllLanguages(): List<LanguageBean> {
        return allLanguages
    }

    fun getLanguageName(context: Context, bean: LanguageBean): String {
        return converter.getLocalizedName(context, bean.enLanguageCode)
    }

    fun getLeftLanguage(): LanguageBean {
        return leftLanguage
    }

    fun getRightLanguage(): LanguageBean {
        return rightLanguage
    }

    /**
     * A value of 2 targets the right side, and any other value targets the left. Picking the
     * language already on the opposite side swaps the pair instead of making both sides equal.
     */
    fun setLanguageBean(enTranslateSet: Int, bean: LanguageBean) {
        LOG.e(tag, "setLanguageBean $enTranslateSet LanguageBean:$bean")
        if (enTranslateSet == 2) {
            if (bean == leftLanguage) {
                exchangeLanguages()
            } else {
                setRightLanguage(bean)
            }
        } else {
            if (bean == rightLanguage) {
                exchangeLanguages()
            } else {
                setLeftLanguage(bean)
            }
        }
    }

    fun setLeftLanguage(leftLanguage: LanguageBean) {
        LOG.e(tag, "setLeftLanguage $leftLanguage")
        this.leftLanguage = leftLanguage
        val edit: SharedPreferences.Editor =  preferences.edit()
        edit.putString(config.getLeftLanguageKey(), Gson().toJson(leftLanguage))
        edit.apply()
    }

    fun setRightLanguage(rightLanguage: LanguageBean) {
        LOG.e(tag, "setRightLanguage $rightLanguage")
        this.rightLanguage = rightLanguage
        val edit: SharedPreferences.Editor =  preferences.edit()
        edit.putString(config.getRightLanguageKey(), Gson().toJson(rightLanguage))
        edit.apply()
    }

}
