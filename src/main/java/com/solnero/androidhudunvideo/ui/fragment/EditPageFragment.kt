/*
 * Shows a toolbox screen whose tool entries each open a media editor flow, above a promotional
 * banner and a VIP icon that lead to OpenVIPActivity. A tap on a tool goes through onClick, which
 * records an analytics event, stores the tapped label on the host MainActivity, and passes the
 * editor launch to externalStoreCheck so it runs only once both storage permissions are held. The
 * banner's contents come from the bannerItems list, which initBanner fills and which the banner's
 * click listener reads later. Visibility of the banner and VIP icon follows GetLocalParam.userInfo
 * and is recomputed on every resume and on each "CloudActivityCode" event.
 */
package com.solnero.androidhudunvideo.ui.fragment

import android.Manifest
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.welbetec.framekt.util.PermissionUtils
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseFragment
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.databinding.FragmentEditPageBinding
import com.solnero.androidhudunvideo.model.UserLiveData
import com.solnero.androidhudunvideo.model.entity.AuthorityEntity
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.model.entity.UserInfo
import com.solnero.androidhudunvideo.sdk.rd.RdProSdkStart
import com.solnero.androidhudunvideo.sdk.rd.RdSdkStart
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.ui.MainActivity
import com.solnero.androidhudunvideo.ui.OpenVIPActivity
import com.solnero.androidhudunvideo.util.ProjectPermission
import com.solnero.androidhudunvideo.util.ShowDialog
import com.solnero.androidhudunvideo.view.binding.bindNotQuickClick
import com.solnero.androidhudunvideo.viewmodel.fragment.EditPageViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener

/**
 * Tool views reach onClick because initView assigns this fragment to the binding's onClick
 * variable, so that assignment must happen before any tap.
 */
class EditPageFragment : BaseFragment<EditPageViewModel, FragmentEditPageBinding>(), View.OnClickListener {

    /**
     * Holds mixed entries, an Int drawable resource id or a Drawable, because the adapter hands
     * each one straight to Glide; the click listener also reads its size to decide which label set
     * applies.
     */
    private var bannerItems = ArrayList<Any?>()

    companion object {
        fun newInstance() = EditPageFragment()
    }

    /**
     * Runs toEdit at once when both storage permissions are granted. Otherwise it first shows an
     * authority dialog with a single storage entry, requests permissions only from that dialog's
     * callback, and runs toEdit only from authorizationSuccess, so a denied request never opens
     * the editor.
     */
    private fun externalStoreCheck(toEdit: () -> Unit) {
        val externalStorePermission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val result = PermissionUtils.hasPermissions(requireActivity(),externalStorePermission)
        if (!result){
            //没有存储权限，提醒用户需要存储权限
            val authorityEntityList = ArrayList<AuthorityEntity>()
            // The flag passed here is always false, since this branch is reached only when the
            // permission check failed.
            authorityEntityList.add(AuthorityEntity(AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,result,requireActivity().getString(R.string.save_get_file)))
            ShowDialog.showAuthority(requireActivity(), authorList = authorityEntityList){
                ProjectPermission.requestPermissions(requireActivity(), authorizationSuccess = {
                    toEdit()
                }).requestPermissions(
                    requireActivity(),
                    permissions = externalStorePermission
                )
            }
        }else{
            toEdit()
        }
    }

    override fun createViewModel(): EditPageViewModel = ViewModelProvider(this)[EditPageViewModel::class.java]

    override fun initData() {
        LiveEventBus.get<Any>("ABCode").observe(this){
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_page
    }

    /**
     * Sets up click routing, the VIP entry and the banner once per view creation; hiding the VIP
     * icon here is provisional because onResume calls updateBannerVisibility, which sets it again.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBinding.onClick = (this@EditPageFragment)

        mBinding.ivHomeVip.bindNotQuickClick {
            val intent = Intent(requireActivity(), OpenVIPActivity::class.java)
            intent.putExtra("hd_name", "手机录屏助手_VIP")
            startActivity(intent)
        }
        initBanner()

        if (GetLocalParam.userInfo.isUserVip)
            mBinding.ivHomeVip.visibility = View.GONE
    }

    override fun observeLiveData() {
        super.observeLiveData()
        UserLiveData.getInstance().observe(this, Observer<UserInfo> {
        })

        // Each post on this key, whatever its payload, recomputes banner and VIP icon visibility
        // against the current user info.
        LiveEventBus.get<Any>("CloudActivityCode").observe(this,object : Observer<Any>{
            override fun onChanged(t: Any?) {
                updateBannerVisibility()
            }

        })
    }

    /**
     * Clears the list first so that repeated calls do not stack duplicate slides. Life members get
     * one slide (banner3); everyone else gets three, in this order: resource id, banner2, banner3.
     * The position mapping in the click listener depends on that order.
     */
    fun initBanner() {

        bannerItems.clear()
        if (GetLocalParam.userInfo.isLifeMember){
            // banner2 and banner3 come from ContextCompat.getDrawable, which can return null; the
            // !! turns a null into an immediate exception here rather than a blank slide.
            bannerItems.add(banner3!!)
        }else{
            bannerItems.add(R.drawable.ico_home_banner)
            bannerItems.add(banner2!!)
            bannerItems.add(banner3!!)
        }

        // Glide's load accepts the Any value directly, so the Int slide is loaded as a resource id
        // and the Drawable slides are loaded as they are.
        val adapter = object : BannerImageAdapter<Any?>(bannerItems) {
            override fun onBindView(
                holder: BannerImageHolder?,
                data: Any?,
                position: Int,
                size: Int
            ) {
                // adjustViewBounds lets the image view keep the bitmap's aspect ratio inside the
                // rounded banner.
                holder!!.imageView.adjustViewBounds = true
                //图片加载自己实现
                Glide.with(holder.itemView)
                    .load(data)
                    .into(holder.imageView)
            }
        }

        //添加banner数据
        mBinding.banner.setAdapter(adapter)
        //设置生命周期
        mBinding.banner.addBannerLifecycleObserver(requireActivity())
        //设置指示器样式
        mBinding.banner.indicator = RectangleIndicator(requireActivity())
        mBinding.banner.setIndicatorSelectedColor(resources.getColor(R.color.indicator_selected_color))
        mBinding.banner.setIndicatorNormalColor(resources.getColor(R.color.indicator_unselected_color))
        mBinding.banner.setIndicatorSpace(4)
        mBinding.banner.setBannerRound(20f)
        //设置监听
        mBinding.banner.setOnBannerListener(object : OnBannerListener<Any?> {
            // With three slides, position 0 is the resource-id slide, 1 is banner2 and 2 is
            // banner3, each tagged with its own hd_subitem. For example, a non-life member tapping
            // position 1 opens OpenVIPActivity with the second label. Any other list size uses the
            // two-entry mapping below.
            override fun OnBannerClick(data: Any?, position: Int) {
                val intent = Intent(requireActivity(), OpenVIPActivity::class.java)
                if (bannerItems.size == 3){
                    when(position){
                        2->{
                            intent.putExtra("hd_name", "手机录屏助手_banner")
                            intent.putExtra("hd_subitem", "变声区域")
                        }
                        1->{
                            intent.putExtra("hd_name", "手机录屏助手_banner")
                            intent.putExtra("hd_subitem", "超清录制")
                        }
                        0->{
                            intent.putExtra("hd_name", "手机录屏助手_banner")
                            intent.putExtra("hd_subitem", "节假日活动")
                        }
                    }
                } else{
                    // Only life members have a list that is not three items long, and the check
                    // below keeps them from starting the activity, so the intent built here is
                    // discarded.
                    when(position){
                        1->{
                            intent.putExtra("hd_name", "手机录屏助手_banner")
                            intent.putExtra("hd_subitem", "变声区域")
                        }
                        0->{
                            intent.putExtra("hd_name", "手机录屏助手_banner")
                            intent.putExtra("hd_subitem", "超清录制")
                        }
                    }
                }


                // A banner tap from a life member builds the intent but does not navigate.
                if (!GetLocalParam.userInfo.isLifeMember){
                    startActivity(intent)
                }
            }
        })
    }

    /**
     * Resolved on first access, which needs an attached activity, and then cached for the fragment
     * instance, so later initBanner calls reuse the same Drawable objects.
     */
    private val banner2: Drawable? by lazy { ContextCompat.getDrawable(requireActivity(), R.drawable.home_banner_02) }

    private val banner3: Drawable? by lazy { ContextCompat.getDrawable(requireActivity(), R.drawable.home_banner_03) }

    /**
     * VIP users have both the banner and the VIP icon removed; everyone else has both shown, which
     * also undoes the GONE set in initView if the user's status has changed since then.
     */
    private fun updateBannerVisibility(){
        if (GetLocalParam.userInfo.isUserVip){
            mBinding.banner.visibility = View.GONE
            mBinding.ivHomeVip.visibility = View.GONE
        }else{
            mBinding.banner.visibility = View.VISIBLE
            mBinding.ivHomeVip.visibility = View.VISIBLE
        }
    }

    /**
     * Jumps straight to the top by setting scrollY, with no animated scroll.
     */
    fun scrollToTop() {
        mBinding.viewScroll.scrollY=0
    }

    override fun onResume() {
        super.onResume()

        updateBannerVisibility()
    }

    override fun getTitle(): String = "工具箱"

    /**
     * Every view wired to this listener must be a TextView and the host must be a MainActivity, or
     * the casts throw. The label is saved as selectedTag before dispatch, even for ids that match
     * no branch.
     */
    override fun onClick(view: View) {
        val tv = view as TextView
        val text = tv.text.toString()
        (requireActivity() as MainActivity).selectedTag = text

        when (tv.id) {
            // Each branch follows the same pattern: it tracks a click under the toolbox category
            // with the tool's tab group and label, then launches the editor only through the
            // permission gate.
            R.id.tv_dynamic_subtitles -> {
                SCConfig.trackClick("工具点击",
                    "工具箱", hd_tab_name = "编辑工具", hd_name = text)

                externalStoreCheck {
                    RdSdkStart.create(requireActivity(),).pickVideoMuted()
                }
            }
            R.id.tv_record_onekey -> {
                SCConfig.trackClick("工具点击",
                    "工具箱", hd_tab_name = "热门工具", hd_name = text)
                // The flag is cleared before the permission check, so it stays false even if the
                // user then denies storage access.
                GetLocalParam.firstOneMVClick = false
                externalStoreCheck {
                    RdSdkStart.create(requireActivity(),).pickVideoFilter()
                }
            }
            R.id.tv_gif -> {
                SCConfig.trackClick("工具点击",
                    "工具箱", hd_tab_name = "其他工具", hd_name = text)
                externalStoreCheck {
                    RdSdkStart.create(requireActivity(),).openGifPicker()
                }
            }
            R.id.tv_video_dub -> {
                SCConfig.trackClick("工具点击",
                    "工具箱", hd_tab_name = "编辑工具", hd_name = text)
                externalStoreCheck {
                    RdSdkStart.create(requireActivity(),).pickVideoSingle()
                }
            }
            R.id.tv_video_transmission -> {
                SCConfig.trackClick("工具点击",
                    "工具箱", hd_tab_name = "编辑工具", hd_name = text)
                externalStoreCheck {
                    RdSdkStart.create(requireActivity(),).pickVideoSplit()
                }
            }
            R.id.tv_video_mosaic -> {
                SCConfig.trackClick("工具点击",
                    "工具箱", hd_tab_name = "编辑工具", hd_name = text)
                externalStoreCheck {
                    RdSdkStart.create(requireActivity(),).pickVideoSticker()
                }
            }
            R.id.tv_video_compression -> {
                SCConfig.trackClick("工具点击",
                    "工具箱", hd_tab_name = "热门工具", hd_name = text)
                externalStoreCheck {
                    RdSdkStart.create(requireActivity(),).pickVideoSpeed()
                }
            }
            R.id.tv_music_album -> {
                SCConfig.trackClick("工具点击",
                    "工具箱", hd_tab_name = "热门工具", hd_name = text)
                externalStoreCheck {
                    RdSdkStart.create(requireActivity(), ).pickMultipleMedia()
                }
            }
            R.id.tv_video_transitions -> {
                SCConfig.trackClick("工具点击",
                    "工具箱", hd_tab_name = "编辑工具", hd_name = text)
                externalStoreCheck {
                    RdSdkStart.create(requireActivity(),).openTemplateAlbum()
                }
            }
            R.id.tv_video_clipping -> {
                SCConfig.trackClick("工具点击",
                    "工具箱", hd_tab_name = "编辑工具", hd_name = text)
                externalStoreCheck {
                    RdSdkStart.create(requireActivity(),).pickVideoCrop()
                }
            }
            R.id.tv_video_edit -> {
                SCConfig.trackClick("工具点击",
                    "工具箱", hd_tab_name = "热门工具", hd_name = text)
                externalStoreCheck {
                    // This is the only tool that starts through RdProSdkStart and its selectMedia
                    // entry point rather than through RdSdkStart.
                    RdProSdkStart.start(requireActivity()).selectMedia()
                }
            }
            R.id.tv_video_capture -> {
                SCConfig.trackClick("工具点击",
                    "工具箱", hd_tab_name = "编辑工具", hd_name = text)
                externalStoreCheck {
                    RdSdkStart.create(requireActivity(),).pickVideoClip()
                }
            }
            R.id.tv_video_pip -> {
                SCConfig.trackClick("工具点击",
                    "工具箱", hd_tab_name = "美化工具", hd_name = text)
                externalStoreCheck {
                    RdSdkStart.create(requireActivity(),).pickImageOnly()
                }
            }
            R.id.tv_video_mosaicx -> {
                SCConfig.trackClick("工具点击",
                    "工具箱", hd_tab_name = "美化工具", hd_name = text)
                externalStoreCheck {
                    RdSdkStart.create(requireActivity(),).pickVideoText()
                }
            }
            R.id.tv_video_canvas -> {
                SCConfig.trackClick("工具点击",
                    "工具箱", hd_tab_name = "美化工具", hd_name = text)
                externalStoreCheck {
                    RdSdkStart.create(requireActivity(),).pickVideoEdit()
                }
            }
            R.id.tv_video_filter -> {
                SCConfig.trackClick("工具点击",
                    "工具箱", hd_tab_name = "美化工具", hd_name = text)
                externalStoreCheck {
                    RdSdkStart.create(requireActivity(),).pickVideoReverse()
                }
            }
            R.id.tv_video_scrawl -> {
                SCConfig.trackClick("工具点击",
                    "工具箱", hd_tab_name = "美化工具", hd_name = text)
                externalStoreCheck {
                    RdSdkStart.create(requireActivity(),).pickVideoCut()
                }
            }
            R.id.tv_video_wallpaper -> {
                SCConfig.trackClick("工具点击",
                    "工具箱", hd_tab_name = "美化工具", hd_name = text)
                externalStoreCheck {
                    RdSdkStart.create(requireActivity(),).pickVideoTrim()
                }
            }
            R.id.tv_extract_audio -> {
                SCConfig.trackClick("工具点击",
                    "工具箱", hd_tab_name = "视频剪辑", hd_name = text)
                externalStoreCheck {
                    // This id opens the same pickVideoCrop flow as tv_video_clipping, but it is
                    // logged under a different tab group.
                    RdSdkStart.create(requireActivity(),).pickVideoCrop()
                }
            }
            else -> {}
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the result code is checked: any returned activity that finishes with 10 causes
        // TO_VOICE to be posted on the "RecorderCode" bus, whatever its request code, and other
        // results are ignored.
        if (resultCode == 10) {
            LiveEventBus.get<LiveDataBusEntity>("RecorderCode").post(LiveDataBusEntity.TO_VOICE)
        }
    }

}
