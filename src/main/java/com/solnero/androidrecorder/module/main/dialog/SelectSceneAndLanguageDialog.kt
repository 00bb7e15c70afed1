/*
 * Runs a three-column wheel picker for scene, language category and language, and saves the choice
 * through ProfileTextConfig. refreshOptions reads the stored choice and moves the chosen category
 * to the front of the first scene's category list. It then rebuilds three parallel string lists
 * and records the wheel positions in selectOptions. show passes those lists to the picker each
 * time it opens. A confirmed pick goes through applySelection, which saves the ids and refreshes
 * the lists again when the pick changed, while sceneText holds the label for the current choice.
 */
package com.solnero.androidrecorder.module.main.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileTextConfig
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.module.record.statistic.trackLanguageSelect
import com.solnero.androidrecorder.module.record.util.config.AliSceneData
import com.solnero.androidrecorder.network.beans.local.AliLanguageBean
import com.solnero.androidrecorder.network.beans.local.AliLanguageCategoryBean
import com.solnero.androidrecorder.network.beans.local.AliSceneBean
import com.solnero.androidrecorder.util.IdDisplayUtil
import com.solnero.androidrecorder.view.pickview.OnDismissListener
import com.solnero.androidrecorder.view.pickview.OnOptionsSelectListener
import com.solnero.androidrecorder.view.pickview.OptionsPickerBuilder
import com.solnero.androidrecorder.view.pickview.OptionsPickerView
import java.util.Collections

class SelectSceneAndLanguageDialog(private val context: Context) {
    private var pickerView: OptionsPickerView<Any>? = null
    private val sceneText = MutableLiveData<String>("")

    private var cancelCallback: (() -> Unit)? = null
    /**
     * options1Items holds the scene beans. options2Items[i] holds the names of scene i's
     * categories, and options3Items[i][j] holds the names of the languages in category j, so all
     * three lists must keep the same indexes.
     */
    private val options1Items = ArrayList<AliSceneBean>()
    private val options2Items = ArrayList<ArrayList<String>>()
    private val options3Items = ArrayList<ArrayList<ArrayList<String>>>()
    /**
     * Wheel positions for scene, category and language, used both to preselect the picker and to
     * detect whether a confirmed pick changed.
     */
    private val selectOptions = intArrayOf(0, 0, 0)
    private var sceneData: AliSceneData
    private lateinit var selectedSceneBean: AliSceneBean
    private lateinit var selectedCategoryBean: AliLanguageCategoryBean
    private var languageBean: AliLanguageBean

    init {
        sceneData = AliSceneData()
        languageBean = ProfileTextConfig.getRecognizeSceneLanguage(context)
        refreshOptions(false)
        pickerView =
            OptionsPickerBuilder(context).setOnCancelClickListener {
                cancelCallback?.invoke()
            }
                .setTitleText(context.getString(R.string.select_scene)).setSubmitText(context.getString(R.string.sure))
                .setLabels(
                    context.getString(R.string.language_type),
                    context.getString(R.string.language),
                    context.getString(R.string.scene)
                )
                .setContentTextSize(15).setDividerColor(Color.parseColor("#EEEEEE"))
                .setTextColorOut(Color.parseColor("#999999")).setSubmitColor(Color.parseColor("#1675FE"))
                .setTextColorCenter(Color.parseColor("#666666")).setBgColor(Color.WHITE).isCenterLabel(true).build()
    }

    /**
     * userChange is true only when this is called from applySelection after a changed pick.
     */
    private fun refreshOptions(userChange: Boolean) {
        if (userChange) {
            // Puts back, as the first entry, the scene kept in ProfileApp, which applySelection
            // sets to options1Items[0] just before this call. This carries the reordered category
            // list from the last refresh into this one.
            val scenes = sceneData.getSceneList()
            scenes.set(0, ProfileApp.getInstance().selectedScene)
        }
        languageBean = ProfileTextConfig.getRecognizeSceneLanguage(context)
        // Overseas channels always use the scene_general scene and category, and the label shows
        // only the language name. Other channels read the stored scene and category ids and show
        // "category/language".
        if (ChannelDesignUtil.isOverseasChannel()) {
            selectedSceneBean = sceneData.getRecognizeScene("scene_general")
            selectedCategoryBean = sceneData.getRecognizeLanguageCategory(selectedSceneBean.titleId, "scene_general")
            val name = IdDisplayUtil.getAppStringByName(languageBean.textId)
            sceneText.value = String.format("%s", name)
        } else {
            val sceneTextId = ProfileTextConfig.getRecognizeSceneTextId(context)
            selectedSceneBean = sceneData.getRecognizeScene(sceneTextId)
            var s = IdDisplayUtil.getAppStringByName(selectedSceneBean.titleId)
            var languageTypeTextId = ProfileTextConfig.getRecognizeLanTypeTextId(context)
            selectedCategoryBean = sceneData.getRecognizeLanguageCategory(selectedSceneBean.titleId, languageTypeTextId)
            val name = IdDisplayUtil.getAppStringByName(languageBean.textId)
            s = String.format(
                "%s/%s",
                IdDisplayUtil.getAppStringByName(selectedCategoryBean.textId),
                name
            )
            sceneText.value = s
        }
        val scenes2 = sceneData.getSceneList()

        //常用语种处理
        val chineseCommonSceneData = scenes2[0]
        var commonLanguagesHas = false
        var findIndex = -1
        for (languageCategoryBean in chineseCommonSceneData.list) {
            if (languageCategoryBean.textId == selectedCategoryBean.textId) {
                findIndex = chineseCommonSceneData.list.indexOf(languageCategoryBean)
                commonLanguagesHas = true
            }
        }
        // For a common list [A, B, C, D, E], selecting C swaps it with A, giving [C, B, A, D, E].
        // Selecting F, which is not in the list, inserts it to give [F, A, B, C, D, E], and the
        // size check below then drops E, leaving five.
        if (commonLanguagesHas) {
            if (findIndex != -1) {
                Collections.swap(chineseCommonSceneData.list, findIndex, 0)
            }
        } else
            chineseCommonSceneData.list.add(0, selectedCategoryBean)
        val list = chineseCommonSceneData.list
        // Only one element is trimmed per call, which keeps the list at five when it starts at
        // five or fewer, because each call adds at most one.
        if (chineseCommonSceneData.list.size > 5) {
            list.removeLast()
        }
        options1Items.clear()
        options2Items.clear()
        options3Items.clear()
        options1Items.addAll(scenes2)
        // Positions are only set inside the scene titled category_common_language. If the selected
        // category or language is not found there, the earlier index stays in selectOptions.
        for (aliSceneBean in options1Items) {
            if (aliSceneBean.titleId == "category_common_language") {
                selectOptions[0] = options1Items.indexOf(aliSceneBean)
                for (languageCategoryBean in aliSceneBean.list) {
                    if (languageCategoryBean.textId == selectedCategoryBean.textId) {
                        selectOptions[1] = aliSceneBean.list.indexOf(languageCategoryBean)
                        for (languageBeen in languageCategoryBean.list) {
                            if (languageBeen.textId == languageBean.textId) {
                                selectOptions[2] = languageCategoryBean.list.indexOf(languageBeen)
                            }
                        }
                    }
                }
            }
            // Display names are resolved through IdDisplayUtil for every scene, so the second and
            // third picker columns get plain strings rather than beans.
            val languageCategoryBeanStringList = ArrayList<String>()
            val languageBeenStringList = ArrayList<ArrayList<String>>()

            for (languageCategoryBean in aliSceneBean.list) {
                languageCategoryBeanStringList.add(
                    IdDisplayUtil.getAppStringByName(languageCategoryBean.textId)
                )
                val languageBeens = ArrayList<String>()
                for (languageBeen in languageCategoryBean.list) {
                    languageBeens.add(IdDisplayUtil.getAppStringByName(languageBeen.textId))
                }
                languageBeenStringList.add(languageBeens)
            }
            options2Items.add(languageCategoryBeanStringList)
            options3Items.add(languageBeenStringList)
        }
    }

    /**
     * Re-applies the lists and saved positions on every call, so a refresh done by applySelection
     * only shows the next time the picker opens.
     */
    fun show(
        okCallback: () -> Unit,
        cancelCallback: () -> Unit,
        dismissCallback: () -> Unit,
    ) {
        this.cancelCallback = cancelCallback

        pickerView?.setOnOptionsSelectListener(object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                applySelection(options1, option2, options3)
                okCallback()
            }
        })
        pickerView?.setPicker(options1Items, options2Items, options3Items)
        pickerView?.setCyclic(false)
        pickerView?.setSelectOptions(selectOptions[0], selectOptions[1], selectOptions[2])
        pickerView?.setOnDismissListener(object : OnDismissListener {
            override fun onDismiss(o: Any?) {
                dismissCallback()
            }
        })
        pickerView?.show()
    }

    /**
     * The three indexes come from the picker wheels. Scene and category ids are saved and the pick
     * is tracked on every confirmation. The language, languageBean and the rebuilt lists change
     * only when an index differs from selectOptions.
     */
    private fun applySelection(options1: Int, option2: Int, options3: Int) {
        var changed = false
        if (selectOptions[0] != options1 || selectOptions[1] != option2 || selectOptions[2] != options3) {
            changed = true
            selectOptions[0] = options1
            selectOptions[1] = option2
            selectOptions[2] = options3
        }
        // Each index is checked against the list it selects from, so an out-of-range pick saves
        // and tracks nothing, although selectOptions has already been updated.
        if (options1 < options1Items.size) {
            if (option2 < options1Items[options1].list.size) {
                if (options3 < options1Items[options1].list[option2].list.size) {
                    val options1Item = options1Items[options1].titleId
                    val option2Item = options1Items[options1].list[option2].textId
                    ProfileTextConfig.setRecognizeSceneTextId(context, options1Item)
                    ProfileTextConfig.setRecognizeLanTypeTextId(context, option2Item)
                    val options3Item =
                        options1Items[options1].list[option2].list[options3]
                    val options3StringValue = IdDisplayUtil.getAppStringByName(options3Item.textId)
                    context.trackLanguageSelect(options1Item, option2Item, options3StringValue)
                    if (changed) {
                        ProfileTextConfig.setRecognizeSceneLanguage(
                            context,
                            options3Item
                        )
                        // Updates the current languageBean object in place; the refreshOptions
                        // call below then reloads languageBean from the config.
                        languageBean.language = options3Item.language
                        ProfileApp.getInstance().selectedScene = options1Items[0]
                        // The refresh reorders the common category list and may recompute
                        // selectOptions, so the positions can differ from the indexes just stored.
                        // The label that the refresh sets is then replaced with the picked
                        // category and language names.
                        refreshOptions(true)
                        val s = String.format(
                            "%s/%s",
                            IdDisplayUtil.getAppStringByName(
                                option2Item
                            ),
                            IdDisplayUtil.getAppStringByName(options3Item.textId)
                        )
                        sceneText.value = s
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the picker was showing and this call dismissed it.
     */
    fun dismissPicker(): Boolean {
        if (pickerView?.isShowing() == true) {
            pickerView?.dismiss()
            return true
        }
        return false
    }

    fun getLanguageBean(): AliLanguageBean {
        return languageBean
    }

    fun getSceneText(): MutableLiveData<String> {
        return sceneText
    }

}
