/*
 * Loads an album photo from a path into the row's image view through Glide, center-cropped,
 * showing a placeholder until the image arrives.
 */
package com.solnero.androidrecorder.module.main.viewholer

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ItemImageAlbumBinding

/**
 * 功能描述：相册照片展示列表的view holder
 */
class ImageAlbumViewHolder(private val itemImageAlbumBinding: ItemImageAlbumBinding) :
    RecyclerView.ViewHolder(itemImageAlbumBinding.root) {

    fun bindImage(path: String) {
        // 使用Glide加载图片
        val glideRequestOption = RequestOptions().apply {
            //居中裁剪
            centerCrop()
            //图片未加载出来之前显示的占位图
            placeholder(R.drawable.ic_ara_empty)
        }
        // Glide ties the request to the context's lifecycle, and loading into the same view
        // cancels any earlier request made for a recycled row.
        Glide.with(itemView.context)
            .load(path)
            .centerCrop()
            .apply(glideRequestOption)
            .into(itemImageAlbumBinding.imageView)
    }

}
