/*
 * Data-binding adapters that load a URL into an ImageView with Glide, either circle-cropped with a
 * caller-supplied error drawable, or as a bitmap that falls back to a fixed music drawable.
 */
package com.solnero.androidhudunvideo.view.binding

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solnero.androidhudunvideo.R

/**
 * 圆形图片加载
 */
@BindingAdapter("srcCircle", "error")
fun loadCircleImage(imageView: ImageView, url: String?, error: Drawable?) {
    // Both srcCircle and error must be set on the view for this adapter to be used.
    Glide.with(imageView.context)
        .load(url)
        .error(error)
        .apply(RequestOptions.circleCropTransform())
        .into(imageView)
}
@BindingAdapter("background")
fun loadBackgroundBitmap(imageView: ImageView, url: String?) {
    // The image goes into the view's content, not its background, despite the attribute name.
    Glide.with(imageView.context)
        .asBitmap()
        .load(url)
        .error(R.drawable.image_music)
        .into(imageView)
}
