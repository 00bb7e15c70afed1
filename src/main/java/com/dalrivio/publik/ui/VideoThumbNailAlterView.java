package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.alvaza.VirtualVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of frames taken evenly along a video, each as high as the view and as wide as the
 * video's aspect makes it.
 */
public class VideoThumbNailAlterView extends View {
    private final List<Bitmap> mThumbs = new ArrayList<>();
    private final Rect mDst = new Rect();
    private VirtualVideo mVirtualVideo;
    private float mAsp = 1f;

    public VideoThumbNailAlterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param asp the video's width / height
     */
    public void setVirtualVideo(float asp, VirtualVideo virtualVideo) {
        mAsp = asp > 0 ? asp : 1f;
        mVirtualVideo = virtualVideo;
    }

    /**
     * Takes the frames, once the view has its size.
     */
    public void setStartThumb() {
        post(() -> {
            if (mVirtualVideo == null || getHeight() <= 0 || getWidth() <= 0) {
                return;
            }
            recycleThumbs();
            int thumbHeight = getHeight();
            int thumbWidth = Math.max(1, (int) (thumbHeight * mAsp));
            int count = (getWidth() + thumbWidth - 1) / thumbWidth;
            float duration = mVirtualVideo.getDuration();
            for (int i = 0; i < count; i++) {
                Bitmap bitmap = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
                if (mVirtualVideo.getSnapshot(getContext(), duration * i / count, bitmap)) {
                    mThumbs.add(bitmap);
                } else {
                    bitmap.recycle();
                }
            }
            invalidate();
        });
    }

    private void recycleThumbs() {
        for (Bitmap bitmap : mThumbs) {
            bitmap.recycle();
        }
        mThumbs.clear();
    }

    /**
     * Frees the frames and the video they were taken from.
     */
    public void recycle() {
        recycle(true);
    }

    /**
     * Frees the frames, and the video they were taken from when withVideo is set.
     */
    public void recycle(boolean withVideo) {
        recycleThumbs();
        if (withVideo && mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = 0;
        for (Bitmap bitmap : mThumbs) {
            mDst.set(left, 0, left + bitmap.getWidth(), getHeight());
            canvas.drawBitmap(bitmap, null, mDst, null);
            left += bitmap.getWidth();
        }
    }
}
