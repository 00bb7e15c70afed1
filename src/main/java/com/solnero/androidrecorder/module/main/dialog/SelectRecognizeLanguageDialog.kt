/*
 * Wraps a two-column option picker for choosing a recognition language. The first column lists
 * categories and the second lists the languages grouped under each category, both taken from
 * RecognizeLanguageDataUtil. The picker is built once in init with fixed texts, colors and labels.
 * showPicker attaches the callbacks, reloads the data, sets the initial selection and shows the
 * picker. Confirming maps the two column indices back to a RecognizeLanguageBean, cancelling runs
 * the cancel callback, and every dismissal runs the dismiss callback.
 */
package com.solnero.androidrecorder.module.main.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.record.util.config.RecognizeLanguageDataUtil
import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageBean
import com.solnero.androidrecorder.view.pickview.OnDismissListener
import com.solnero.androidrecorder.view.pickview.OnOptionsSelectListener
import com.solnero.androidrecorder.view.pickview.OptionsPickerBuilder
import com.solnero.androidrecorder.view.pickview.OptionsPickerView

class SelectRecognizeLanguageDialog(private val context: Context) {

    private val dataUtil = RecognizeLanguageDataUtil()
    private var pickerView: OptionsPickerView<Any>? = null
    /**
     * Held in a field because the cancel listener is attached in init, before showPicker supplies
     * a callback. Until then, a cancel does nothing.
     */
    private var cancelCallback: (() -> Unit)? = null

    init {
        // Built once per instance, so every showPicker call reuses this view and replaces its
        // select and dismiss listeners.
        pickerView = OptionsPickerBuilder(context)
            .setOnCancelClickListener {
                cancelCallback?.invoke()
            }
            .setTitleText(context.getString(R.string.select_language))
            .setSubmitText(context.getString(R.string.sure))
            .setContentTextSize(15)
            .setTitleBgColor(Color.parseColor("#EEEEEE"))
            .setCancelColor(Color.parseColor("#999999"))
            .setSubmitColor(Color.parseColor("#1675FE"))
            .setTitleColor(Color.parseColor("#666666"))
            .setBgColor(-0x1)
            .setLabels(
                context.getString(R.string.language_type),
                context.getString(R.string.select_language),
                ""
            )
            .isDialog(true)
            .build()
    }

    /**
     * The third column index is ignored, because only two columns of data are supplied.
     */
    private fun invokeOkCallback(
        okCallback: ((Int, RecognizeLanguageBean) -> Unit),
        options1: Int,
        options2: Int
    ) {

        val groupedLanguages = dataUtil.getGroupedLanguages()
        // Indices are checked against freshly fetched data. For example, with 3 categories,
        // options1 = 3 is skipped and okCallback never runs.
        if (groupedLanguages.size > options1 && groupedLanguages[options1].size > options2) {
            val languageBean = groupedLanguages[options1][options2]
            // options1 is passed on as the category index along with the chosen bean.
            okCallback.invoke(options1, languageBean)
        }
    }

    /**
     * False when pickerView is null.
     */
    fun isDialogShowing(): Boolean = pickerView?.isShowing() == true

    /**
     * Returns true only if a visible picker was closed, and false if it was hidden or absent.
     */
    fun dismissPicker(): Boolean {
        pickerView?.apply {
            if (isShowing()) {
                dismiss()
                return true
            }
        }
        return false
    }

    fun showPicker(
        okCallback: ((Int, RecognizeLanguageBean) -> Unit),
        cancelCallback: () -> Unit,
        dismissCallback: () -> Unit
    ) {
        this.cancelCallback = cancelCallback
        pickerView?.apply {
            setOnOptionsSelectListener(object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                    invokeOkCallback(okCallback, options1, options2)
                }
            })
            // Data is set again on every show, so the columns reflect the util's current lists.
            setPicker(dataUtil.getCategories(), dataUtil.getGroupedLanguages())

            setKeyBackCancelable(false)
            // The first column always starts at 0, and the second uses getSelectedIndex() as its
            // position within that first category.
            setSelectOptions(0, dataUtil.getSelectedIndex())
            setOnDismissListener(object : OnDismissListener {
                override fun onDismiss(o: Any?) {
                    // Runs on every dismissal, whether after confirming, cancelling or calling
                    // dismissPicker.
                    dismissCallback.invoke()
                }
            })
            show()
        }

    }

}
