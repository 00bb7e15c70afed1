/*
 * Lists recognition languages and lets the user pick one. update fills the rows, onBindViewHolder
 * marks the row that RecognizeLanguageDataUtil reports as selected, and a tap runs selectLanguage.
 * Selecting flips the isSelected flags, stores a RecognizeLanguageSetUseCase in
 * TransientDataProvider and redraws every row.
 */
package com.solnero.androidrecorder.module.record.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.data.usecase.RecognizeLanguageSetUseCase
import com.solnero.androidrecorder.databinding.ItemGoogleSceneLanguageBinding
import com.solnero.androidrecorder.module.record.util.config.RecognizeLanguageDataUtil
import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageBean
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.IdDisplayUtil

class RecognizeLanguageGoogleAdapter :
    RecyclerView.Adapter<RecognizeLanguageGoogleAdapter.ViewHolder>() {

    private val languageList = ArrayList<RecognizeLanguageBean>()
    /**
     * Holds the beans this adapter has marked selected; selectLanguage clears it before adding, so
     * it has at most one entry after any tap.
     */
    private val selectedList = ArrayList<RecognizeLanguageBean>()
    private val dataUtil = RecognizeLanguageDataUtil()

    class ViewHolder(val binding: ItemGoogleSceneLanguageBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewBinding = ItemGoogleSceneLanguageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions past the end of the list are skipped, which leaves the holder as it was.
        if (itemCount <= position) return

        val languageBean = languageList[position]
        IdDisplayUtil.setTextFromResourceName(holder.binding.textView, languageBean.textId)

        //显示当前选中的语言
        val selectedBean = dataUtil.getSelectedLanguage()
        // The highlight comes from dataUtil's selection, compared with == (equals), not from the
        // bean's isSelected flag. The matching row gets the accent colour and the check image, and
        // every other row gets dark grey text with the image removed.
        if (selectedBean == languageBean) {
            holder.binding.textView.setTextColor(
                ContextCompat.getColor(
                    AppContext.getContext(), R.color.colorAccent
                )
            )
            holder.binding.imageView.visibility = View.VISIBLE
        } else {
            holder.binding.textView.setTextColor(Color.parseColor("#333333"))
            holder.binding.imageView.visibility = View.GONE
        }

        //选中某个语言
        holder.itemView.setOnClickListener {
            selectLanguage(languageBean)
        }
    }

    override fun getItemCount(): Int {
        return languageList.size
    }

    /**
     * The old rows are cleared first, then the whole list is redrawn.
     */
    fun update(list: List<RecognizeLanguageBean>?) {
        languageList.clear()
        // A null list leaves the adapter empty.
        if (list != null) languageList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 选择某个语言
     */
    private fun selectLanguage(bean: RecognizeLanguageBean) {
        //清除选择的选项
        selectedList.forEach {
            // Only beans picked through this adapter are reset here; isSelected flags set anywhere
            // else are left untouched.
            it.isSelected = false
        }
        selectedList.clear()


        //设置新选择的
        bean.isSelected = true
        selectedList.add(bean)

        //保存
        val provider = TransientDataProvider.getInstance()
        // The choice is handed to TransientDataProvider as a use case, and the full redraw that
        // follows makes onBindViewHolder re-check every row against dataUtil's selection.
        provider.putUseCase(RecognizeLanguageSetUseCase(bean))

        notifyDataSetChanged()
    }

    companion object
}
