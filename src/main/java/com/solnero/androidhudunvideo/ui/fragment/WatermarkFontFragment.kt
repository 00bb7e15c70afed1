/*
 * Shows each WatermarkFont as a selectable cell in a four-column grid and reports the chosen font
 * to the hosting CustWatermarkActivity. initData turns the enum values into entities with a loaded
 * Typeface. The system entry uses the default typeface, and the others are loaded from assets by
 * path. The current choice lives in font. setFont updates it and passes it to the adapter, and the
 * adapter starts from it when built.
 */
package com.solnero.androidhudunvideo.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseFragment
import com.solnero.androidhudunvideo.databinding.FragmentWatermarkFontBinding
import com.solnero.androidhudunvideo.model.entity.WatermarkFontEntity
import com.solnero.androidhudunvideo.model.enum_.WatermarkFont
import com.solnero.androidhudunvideo.ui.CustWatermarkActivity
import com.solnero.androidhudunvideo.ui.adapter.WatermarkFontAdapter

class WatermarkFontFragment : BaseFragment<BaseViewModel, FragmentWatermarkFontBinding>() {

    private var adapter:WatermarkFontAdapter? = null

    private var font: WatermarkFont = WatermarkFont.FONT_SYSTEM

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        super.initData()
        val entities:ArrayList<WatermarkFontEntity> = ArrayList()
        for (data in WatermarkFont.values()) {
            val typeface:Typeface? =
            if(data == WatermarkFont.FONT_SYSTEM) {
                Typeface.DEFAULT
            }else{
                // createFromAsset throws if the asset at data.path cannot be read, which aborts
                // initData.
                Typeface.createFromAsset(requireActivity().assets, data.path)
            }
            val entity = if (typeface!=null) WatermarkFontEntity(data, data.title,typeface) else null
            if (entity != null) {
                entities.add(entity)
            }
        }
        // Built with the current font, so a choice set through setFont before this runs is still
        // applied.
        adapter = object : WatermarkFontAdapter(requireActivity(),entities,font){
            override fun onFontChanged(font: WatermarkFont) {
                // Requires the host to be CustWatermarkActivity, and the cast throws otherwise.
                val activity = (requireActivity() as CustWatermarkActivity)
                activity.applyFont(font)
            }
        }
        val layoutManager = GridLayoutManager(requireActivity(),4)
        val recyclerviewFont = mBinding.recycler
        recyclerviewFont.layoutManager = layoutManager
        recyclerviewFont.adapter = adapter

    }

    override fun onResume() {
        super.onResume()
    }

    override fun getTitle(): String {
        return "字体设置"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_watermark_font
    }

    fun setFont(font: WatermarkFont) {
        this.font = font
        // Null-safe because the adapter exists only after initData, so earlier calls just store
        // the font.
        adapter?.updateFont(font)
        adapter?.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    companion object

}
