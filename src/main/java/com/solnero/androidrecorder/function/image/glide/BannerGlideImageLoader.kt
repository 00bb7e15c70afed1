package com.solnero.androidrecorder.function.image.glide

import android.content.Context
import android.widget.ImageView
import cn.hd.banner.loader.ImageLoaderInterface
import com.bumptech.glide.Glide

/**
 * Banner pages as pictures: each item (a URL, file or resource id) is loaded through Glide.
 */
class BannerGlideImageLoader : ImageLoaderInterface<ImageView> {
    override fun createImageView(context: Context): ImageView {
        return ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    }

    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        Glide.with(context).load(path).into(imageView)
    }
}
