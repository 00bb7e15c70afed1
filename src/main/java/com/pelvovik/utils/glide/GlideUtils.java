/*
 * Static helpers that build Glide requests for image views: each one chooses transformation and
 * size options from its arguments and loads a resource id or URL into the given view through the
 * caller's RequestManager. Several methods delegate: loadResId and loadUrl fix the radius at 1
 * pixel, and loadUrlWithSize falls back to the loading drawable. Requests without an override are
 * decoded at the view's own size.
 */
package com.pelvovik.utils.glide;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.pelvovik.R;

public class GlideUtils {

    /**
     * Shared by loadResWithDefault, loadUrlWithDefault and loadUrlWithSignature: a 200x200 decode
     * size, with the loading drawable shown while loading and on error.
     */
    private static final RequestOptions defaultOptions = new RequestOptions().override(200, 200)
            .error(R.drawable.loading).placeholder(R.drawable.loading);

    /** 圆角处理 */
    public static void loadResId(RequestManager rm, ImageView view, int resId) {
        loadRoundedResId(rm, view, resId, 1);
    }

    /** 加载资源资源，带圆角参数 */
    public static void loadRoundedResId(RequestManager rm, ImageView view, int resId, int radius) {
        RequestOptions requestOptions;
        // A radius above zero rounds the corners, and zero or less skips rounding; both branches
        // decode at 200x200.
        if (radius > 0) {
            RoundedCorners roundedCorners = new RoundedCorners(radius);
            requestOptions = RequestOptions.bitmapTransform(roundedCorners).override(200, 200);
        } else {
            requestOptions = new RequestOptions().override(200, 200);
        }
        rm.load(resId).apply(requestOptions).into(view);
    }

    /** 圆角处理 */
    public static void loadUrl(RequestManager rm, ImageView view, String url) {
        loadUrlWithSize(rm, view, url, true, 200, 200, 1);
    }

    public static void loadRoundedUrl(RequestManager rm, ImageView view, String url, int radius) {
        RequestOptions requestOptions;
        if (radius > 0) {
            RoundedCorners roundedCorners = new RoundedCorners(radius);
            requestOptions = RequestOptions.bitmapTransform(roundedCorners).override(200, 200);
        } else {
            // Unlike the rounded branch, this one has no override, so the image is sized to the
            // view.
            requestOptions = new RequestOptions();
        }
        rm.load(url).apply(requestOptions).into(view);
    }

    public static void loadUrlWithSize(RequestManager rm, ImageView view, String url, boolean hasCorner, int width, int height, int radius) {
        loadUrlFull(rm, view, url, hasCorner, width, height, radius, R.drawable.loading);
    }

    @SuppressLint("CheckResult")
    public static void loadUrlFull(RequestManager rm, ImageView view, String url, boolean hasCorner, int width, int height, int radius, int defaultId) {
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image; this
        // transformation and the width x height override apply whether or not hasCorner is set.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), roundedCorners)).override(width, height);
        // hasCorner only decides whether placeholder and error drawables are set; their return
        // values are dropped, so the options object is expected to change in place, which is why
        // the CheckResult lint warning is suppressed.
        if (hasCorner) {
            // 如果有占位图就使用占位图，没有就使用加载图标
            if (defaultId!=0)
                requestOptions.placeholder(defaultId).error(defaultId);
            else
                requestOptions.placeholder(R.drawable.loading).error(R.drawable.loading);
        }
        rm.load(url).apply(requestOptions).into(view);
    }

    /** 加载GIF */
    public static void loadGifRes(RequestManager requestManager, ImageView view, int resId, int radius) {

        RequestOptions requestOptions;
        if (radius > 0) {
            RoundedCorners roundedCorners = new RoundedCorners(radius);
            requestOptions = RequestOptions.bitmapTransform(roundedCorners).override(200, 200);
        } else {
            requestOptions = new RequestOptions().override(200, 200);
        }
        // asGif makes Glide decode the resource as an animated GIF drawable.
        requestManager.asGif().load(resId).apply(requestOptions).into(view);
    }

    public static void loadGifUrl(RequestManager requestManager, ImageView view, String url, int radius) {
        RequestOptions requestOptions;
        if (radius > 0) {
            RoundedCorners roundedCorners = new RoundedCorners(radius);
            requestOptions = RequestOptions.bitmapTransform(roundedCorners).override(200, 200);
        } else {
            requestOptions = new RequestOptions().override(200, 200);
        }
        requestManager.asGif().load(url).apply(requestOptions).into(view);
    }

    /** WEBP类型图片处理 */
    public static void loadWebpUrl(RequestManager requestManager, ImageView view, String url, int radius) {
        RoundedCorners roundedCorners;
        // With no positive radius, the URL loads plainly, with no size override and no
        // transformation.
        if (radius > 0) {
            roundedCorners = new RoundedCorners(radius);
        } else {
            requestManager.load(url).into(view);
            return;
        }
        // optionalTransform applies rounding only to resource types that have a matching
        // transformation and skips the others instead of failing; the second call adds the same
        // rounding for animated WebP drawables, which the bitmap transformation alone would not
        // cover.
        requestManager.load(url)
                .optionalTransform(roundedCorners)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(roundedCorners))
                .into(view);
    }

    /** 加载资源资源，带默认加载参数 */
    public static void loadResWithDefault(RequestManager requestManager, ImageView view, int resId) {
        requestManager.load(resId).apply(defaultOptions).into(view);
    }

    /** 加载网络资源，带默认加载参数 */
    public static void loadUrlWithDefault(RequestManager requestManager, ImageView view, String url) {
        requestManager.load(url).apply(defaultOptions).into(view);
    }

    public static void loadUrlWithSignature(RequestManager requestManager, ImageView view, String url, String signKey) {
        RequestBuilder<Drawable> requestBuilder = requestManager.load(url).apply(defaultOptions);
        // The signature becomes part of Glide's cache key, so a new signKey makes the same URL
        // load again instead of reusing the cached image.
        ObjectKey signature = new ObjectKey(signKey);
        requestBuilder.signature(signature).into(view);
    }

    public static void loadUrlRadius(RequestManager rm, ImageView view, String url, int radius) {
        RequestOptions requestOptions;
        if (radius > 0) {
            RoundedCorners roundedCorners = new RoundedCorners(radius);
            // Rounding without an override, so the decode size follows the view.
            requestOptions = RequestOptions.bitmapTransform(roundedCorners);
        } else {
            requestOptions = new RequestOptions();
        }
        rm.load(url).apply(requestOptions).into(view);
    }
}
