/*
 * Drives a color disk and a color bar that together choose the watermark text color. Each disk
 * pick is sent to the hosting CustWatermarkActivity with the disk coordinates and the last bar
 * position held in progress. Each bar pick stores its position and hands its color to the disk. A
 * saved font state is handed in through setFontData and applied by refresh, which moves both
 * markers and reloads progress.
 */
package com.solnero.androidhudunvideo.ui.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseFragment
import com.solnero.androidhudunvideo.databinding.FragmentWatermarkColorBinding
import com.solnero.androidhudunvideo.model.entity.WaterFontEntity
import com.solnero.androidhudunvideo.ui.CustWatermarkActivity
import com.solnero.androidhudunvideo.view.ColorDiskWatermarkView
import com.solnero.androidhudunvideo.view.ColorProgressWatermarkView

class WatermarkColorFragment : BaseFragment<BaseViewModel, FragmentWatermarkColorBinding>() {

    /**
     * Bound in initView and null before that, which refresh checks for.
     */
    private var diskView: ColorDiskWatermarkView? = null

    private var progressView: ColorProgressWatermarkView? = null

    var progress: Float = 0.0f

    private var font: WaterFontEntity.Font? = null

    override fun initView(savedInstanceState: Bundle?) {
        diskView = mBinding.colorDisk
        progressView = mBinding.colorProgress
        // The host must be CustWatermarkActivity, otherwise the cast throws ClassCastException
        // when a color is picked.
        diskView!!.setOnColorDiskListener(object :ColorDiskWatermarkView.OnColorDiskListener{
            override fun onColorChanged(color: Int, x: Float, y: Float) {
                color.toString()
                (requireActivity() as CustWatermarkActivity).applyTextColor(color,x,y,progress)
            }

        })
        progressView!!.setOnColorListener(object :ColorProgressWatermarkView.OnColorListener{
            override fun onColorPicked(color: Int, x: Float) {
                color.toString()
                // Stays 0 until the bar is first picked or a font is restored, so earlier disk picks send 0.
                progress = x
                diskView!!.setColor(color)
            }

        })
        // Called last so that a font given before the views existed is applied once the views and
        // listeners are in place.
        refresh()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun initData() {
        super.initData()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getTitle(): String {
        return "颜色设置"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_watermark_color
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createViewModel(): BaseViewModel? {
        return ViewModelProvider(this).get(BaseViewModel::class.java)
    }

    fun setFontData(data:WaterFontEntity.Font){
        font = data
    }

    /**
     * Silently does nothing until both views are bound and a font has been set. setFontData does not
     * call this itself.
     */
    fun refresh(){
        if(null == diskView || null == progressView || null ==font){
            return
        }
        var item = font!!
        diskView!!.setRoundPosition(item.colordiskX,item.colordiskY)
        progressView!!.updateRoundX(item.colorprogressX)
        // Syncs progress with the restored bar so the next disk pick reports that position, not a
        // stale one.
        progress = item.colorprogressX
    }

    companion object

}
