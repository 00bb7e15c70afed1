/*
 * Loads images into an ImageView through Glide, either from a URL or from inline Base64 data, and
 * can fill Glide's cache ahead of time from a Context. The circle-crop and plain retry loaders
 * both go through glideLoadImageWithTransform, which sends the same request again after every
 * reported failure. The placeholder loader instead shows one fixed drawable while loading and on
 * error.
 */
package com.solnero.androidrecorder.function.image

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.Base64
import android.widget.ImageView

import androidx.annotation.DrawableRes

import cn.hd.banner.WeakHandler

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.solnero.androidrecorder.util.LOG

/**
 * 显示本地或者远程网络图片
 *
 */

fun ImageView.setImageDefaultUrl(imageUrl: String) {
    Glide.with(context)
        .load(imageUrl)
        .into(this)
}

fun ImageView.setImageCircleUrl(headUrl: String) {
    loadCircleCropImage(headUrl)
}

/**
 * 显示图片，加载中和加载失败时显示占位图
 */
fun ImageView.setImageUrlWithPlaceholder(imageUrl: String, @DrawableRes placeHolder: Int) {
    // DiskCacheStrategy.NONE stores nothing on disk, so each call fetches the URL again unless
    // Glide's memory cache still holds the image.
    Glide.with(context)
        .load(imageUrl)
        .placeholder(placeHolder)
        .error(placeHolder)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .priority(Priority.HIGH)
        .into(this)
}

fun ImageView.setImageBase64Url(imageBase64String: String) {
    try {
        // 取逗号之后的Base64数据部分
        val split = imageBase64String.split(",").toTypedArray()
        // Only the part after the first comma is decoded: for "data:image/png;base64,XYZ",
        // split[1] is "XYZ". With no comma the index throws and the view keeps its old image.
        // Bytes that are not an image make decodeByteArray return null, which clears the view.
        val decode = Base64.decode(split[1], Base64.DEFAULT)
        setImageBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.size))
    } catch (exp: Exception) {
        // 数据无法解析时忽略
    }
}



/**
 * 加载失败后自动重试
 */

fun ImageView.loadCircleCropImage(imageUrl: String) {
    glideLoadImageWithTransform(imageUrl, CircleCrop())
}

fun ImageView.loadImageWithRetry(imageUrl: String) {
    glideLoadImageWithTransform(imageUrl, null)
}


fun ImageView.glideLoadImageWithTransform(
    imageUrl: String,
    transform: BitmapTransformation?
) {
    val updateHandler = WeakHandler()
    // The retry captures the same URL and transform, so a failure restarts the whole request with
    // a new listener and a new handler.
    val errorTask = Runnable {
        glideLoadImageWithTransform(imageUrl, transform)
    }
    var glideRequest =
        Glide.with(context)
            .load(imageUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true marks the failure as handled, so Glide sets no error
                    // drawable. The reload runs from the handler 1 ms later, not inside this
                    // callback.
                    updateHandler.postDelayed(errorTask, 1)
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            });
    if (transform != null) {
        glideRequest = glideRequest.apply(RequestOptions.bitmapTransform(transform))
    }
    glideRequest.into(this)
}

/**
 * 预加载，提前缓存图片
 * url : 图片地址
 */
fun Context.preloadImage(url: String) {
    LOG.e("", "preloadImage $url")
    // The application context keeps the request from being tied to a screen's lifecycle. preload()
    // only fills the cache and needs no view.
    Glide.with(applicationContext)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .preload()
}
