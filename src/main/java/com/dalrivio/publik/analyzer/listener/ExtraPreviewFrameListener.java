/*
 * Per-frame draw hook that analyses a downscaled copy of each preview frame and can replace the
 * frame's texture with a masked version. onDrawFrame sizes the analysis bitmap once and reads each
 * frame into it. It then optionally starts hand-gesture detection on a worker, face detection
 * through the face engine, and segmentation. Segmentation copies the frame into an offscreen
 * texture, gets a mask from the segmentation engine, and draws the copy through that mask into
 * mRawTexture, whose id is returned instead of the input id. Busy flags stop a new request of each
 * kind while one is pending, and the GL work needs a current GL context on the calling thread.
 */
package com.dalrivio.publik.analyzer.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.alibaba.android.mnnkit.actor.HandGestureDetector;
import com.alibaba.android.mnnkit.entity.HandGestureDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNFlipType;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.gles.ExtTexture;
import com.alvaza.gles.GLES20Canvas;
import com.alvaza.gles.RawTexture;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.ExtraDrawFrame;
import com.alvaza.models.ExtraDrawMaskFilterConfig;
import com.alvaza.models.ExtraDrawMaskFrame;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.dalrivio.publik.analyzer.engine.FaceEngine;
import com.dalrivio.publik.analyzer.engine.SegmentationEngine;
import com.dalrivio.publik.analyzer.engine.face.MLKitFaceEngine;
import com.dalrivio.publik.analyzer.engine.segmentation.MLKitSegmentationEngine;
import com.dalrivio.publik.recorder.MyOrientationEventListener;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class ExtraPreviewFrameListener implements ExtraDrawFrameListener {
    private static final String TAG = "ExtraPreviewFrameListen";
    /**
     * Longer side, in pixels, of the bitmap given to the detectors.
     */
    public static final int MAX_SIDE = 256;
    private final int mId;
    /**
     * pts of the last frame handled; a frame with the same pts counts as a repeat, and the start
     * value -1 makes a first non-negative pts count as new.
     */
    private long mPts = -1;
    /**
     * The same instance is returned by getConfig and passed to every masked draw, so changes made
     * by a caller take effect on the next frame.
     */
    private final ExtraDrawMaskFilterConfig maskFilterConfig = new ExtraDrawMaskFilterConfig();

    private final FaceEngine mFaceEngine = new MLKitFaceEngine();

    private final SegmentationEngine mSegmentationEngine = new MLKitSegmentationEngine();

    private boolean mIsSegmentation;
    private FaceListener mFaceListener;
    private boolean mIsFace = false;
    /**
     * Analysis bitmap size; zero until the first initDraw, which computes it once.
     */
    private int mZoomWidth, mZoomHeight;
    /**
     * Frame size, with width and height already swapped for 90 or 270 degree rotation.
     */
    private int mWidth, mHeight;
    private GLES20Canvas mGLES20Canvas;
    private ExtTexture mExtTexture;
    private Bitmap mFrameBitmap;
    /**
     * Updated by the orientation listener; face detection receives 360 minus this value.
     */
    private int mScreenAngle = 0;
    private boolean mIsImage = false;

    /**
     * Used for media objects: segmentation is always on, and no face listener or hand detector is
     * set. For images, mIsImage makes the first segmentation block until its mask is ready.
     */
    public ExtraPreviewFrameListener(MediaObject mObj, int id) {
        this.mId = id;
        mIsImage = mObj.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
        mIsSegmentation = true;
        mFaceEngine.create();
        mSegmentationEngine.create();
    }

    private HandListener mHandListener;
    private HandGestureDetector mHandGestureDetector;

    /**
     * mHandGestureDetector stays null until the async creation succeeds, so onDrawFrame checks it
     * before hand detection. If creation fails, it stays null and hand detection never runs.
     */
    public ExtraPreviewFrameListener(Context context, int id, MyOrientationEventListener listener, FaceListener faceListener, boolean isSegmentation) {
        this.mId = id;
        this.mFaceListener = faceListener;
        this.mIsSegmentation = isSegmentation;
        mFaceEngine.create();
        mSegmentationEngine.create();
        listener.setOrientationListener(orientation -> {
            mScreenAngle = orientation;
        });
        HandGestureDetector.HandCreateConfig config = new HandGestureDetector.HandCreateConfig();
        config.mode = HandGestureDetector.HandDetectMode.HAND_DETECT_MODE_VIDEO;
        HandGestureDetector.createInstanceAsync(context, config, new InstanceCreatedListener<HandGestureDetector>() {
            @Override
            public void onFailed(int i, Error error) {
                Log.e(TAG, "onFailed: create hand gesture detector failed: " + error);
            }

            @Override
            public void onSucceeded(HandGestureDetector handGestureDetector) {
                mHandGestureDetector = handGestureDetector;
            }
        });
    }

    public int getId() {
        return this.mId;
    }


    /**
     * Allocates a new bitmap on each call; onDrawFrame recycles the previous one before calling
     * this.
     */
    private Bitmap getBitmap(ExtraDrawFrame frame, int mZoomWidth, int mZoomHeight) {
        Bitmap bitmap = Bitmap.createBitmap(mZoomWidth, mZoomHeight, Bitmap.Config.ARGB_8888);
        frame.asBitmap(bitmap);
        return bitmap;
    }

    private void initDraw(ExtraDrawFrame frame) {
        // The size is worked out only once. Example: a 1920x1080 frame at 90 degrees becomes
        // 1080x1920; the height is longer, so zoom height is 256 and zoom width is
        // (int)(256*1080/1920) = 144.
        if (mZoomWidth <= 0 || mZoomHeight <= 0) {
            if (frame.degress % 180 == 90) {
                setSize(frame.height, frame.width);
            } else {
                setSize(frame.width, frame.height);
            }
            int mWidth = this.mWidth;
            int mHeight = this.mHeight;
            if (mWidth > mHeight) {
                mZoomWidth = MAX_SIDE;
                mZoomHeight = (int) (MAX_SIDE * mHeight * 1.0f / mWidth);
            } else {
                mZoomHeight = MAX_SIDE;
                mZoomWidth = (int) (MAX_SIDE * mWidth * 1.0f / mHeight);
            }
            // A frame smaller than the target keeps its own size; for example, 200x100 would scale
            // to 256x128 but stays 200x100.
            if (mWidth < mZoomWidth) {
                mZoomWidth = mWidth;
                mZoomHeight = mHeight;
            }
        }
        // The canvas and the masked-output texture are created once, at the first frame's size.
        if (mGLES20Canvas == null) {
            mGLES20Canvas = new GLES20Canvas();
            mGLES20Canvas.setSize(mWidth, mHeight);
            mRawTexture = new RawTexture(mWidth, mHeight, false);
        }

        // The external texture wrapper is rebuilt whenever the frame's texture id changes. flags 1
        // selects an OES external texture; any other value selects a 2D one.
        if (mExtTexture == null || mExtTexture.getId() != frame.textureId) {
            mExtTexture = new ExtTexture(mGLES20Canvas, frame.flags == 1 ?
                    GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, frame.textureId);
            GLES20.glFinish();
            mExtTexture.setOpaque(false);
            mExtTexture.setFlipperVertically(false);
        }
    }

    private void realTimeFace(final int angle, boolean isSame) {
        // Runs only for a new frame when face detection is enabled, a listener exists and no
        // request is pending. Both callbacks clear mIsFaceIng so a later frame can start the next
        // request.
        if (!mIsFaceIng && !isSame && mIsFace && mFaceListener != null) {
            mIsFaceIng = true;
            mFaceEngine.asyncProcess(mFrameBitmap, angle, new OnEngineFaceListener() {
                @Override
                public void onFail(String des) {
                    mIsFaceIng = false;
                    mFaceListener.onFailed();
                }

                @Override
                public void onSuccess(PointF[] center, PointF[] pointFS, float rotationAngle) {
                    // The listener always gets a list, which is empty when no center was returned.
                    ArrayList<PointF[]> list = new ArrayList<>();
                    if (center != null) {
                        list.add(center);
                    }
                    mFaceListener.onPointF(list);
                    mIsFaceIng = false;
                }
            });
        }
    }

    private boolean isHandDetectionIng = false;
    private void realTimeHand(Bitmap oriBitmap) {
        if (!isHandDetectionIng && mHandListener != null) {
            isHandDetectionIng = true;
            // Works on a mutable copy because onDrawFrame recycles mFrameBitmap on the next frame
            // while inference may still be running; the copy is recycled after inference.
            Bitmap bitmap = oriBitmap.copy(Bitmap.Config.ARGB_8888, true);

            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {

                HandGestureDetectionReport report;

                @Override
                public void onBackground() {

                    HandGestureDetectionReport[] results = mHandGestureDetector.inference(bitmap, 0, 0, MNNFlipType.FLIP_NONE);
                    // Only the first detection is kept, with its rect scaled to 0..1 by the bitmap
                    // size; for example, left 72 on a 144-pixel width becomes 0.5.
                    if (results == null || results.length < 1) {
                        report = null;
                    } else {
                        report = results[0];
                        final float bitmapWidth = bitmap.getWidth() * 1.0f;
                        final float bitmapHeight = bitmap.getHeight() * 1.0f;
                        report.rect = new RectF(
                                report.rect.left / bitmapWidth,
                                report.rect.top / bitmapHeight,
                                report.rect.right / bitmapWidth,
                                report.rect.bottom / bitmapHeight);
                    }
                    bitmap.recycle();


                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    // Clears the busy flag before delivering the result, and delivers null when
                    // nothing was found.
                    isHandDetectionIng = false;
                    if (mHandListener != null) {
                        mHandListener.onResult(report);
                    }
                }
            });
        }
    }

    /**
     * When true, every segmentation blocks until its mask arrives.
     */
    private boolean mIsSync = false;
    /**
     * Target for the masked draw; its id replaces the preview id when a mask is drawn.
     */
    private RawTexture mRawTexture;
    /**
     * Offscreen copy of the frame that the current mMaskFrame was computed from; the two are
     * always set together.
     */
    private RawTexture mOriginalTexture;
    /**
     * Texture last drawn; recycled once a newer copy replaces it.
     */
    private RawTexture mShownTexture;
    private ExtraDrawMaskFrame mMaskFrame;
    /**
     * Set when a draw found no mask yet, which forces the next segmentation to block.
     */
    private boolean mIsInit = false;
    /**
     * True while an async segmentation is pending; release also sets it so no new async request
     * starts.
     */
    private boolean mIsSegmentIng = false;
    private boolean mIsFaceIng = false;

    /***
     * 分割，为外部抠图提供服务
     * @param frame
     */
    private boolean realTimeSegmentation(ExtraDrawFrame frame, boolean isSame) {
        // Segments again for a new frame, while still initializing, or when no mask exists yet;
        // otherwise a repeated frame reuses the last mask.
        if (!isSame || mIsInit || mMaskFrame == null || mOriginalTexture == null) {
            // A blocking request may start even while one is pending; an async request waits for
            // the pending one to finish.
            if (mIsSync || !mIsSegmentIng) {
                mIsSegmentIng = true;
                RawTexture mTexture = new RawTexture(mWidth, mHeight, false);
                mGLES20Canvas.beginRenderTarget(mTexture);
                // Sets frame.transforms to identity in place, so the copy is drawn untransformed
                // and the same matrix is still in frame for drawFrameWithMask below.
                Matrix.setIdentityM(frame.transforms, 0);
                mGLES20Canvas.drawTexture(mExtTexture, frame.transforms, 0, 0, mWidth, mHeight);
                mGLES20Canvas.endRenderTarget();
                mGLES20Canvas.deleteRecycledResources();
                //图片只渲染1次
                boolean noDraw = mIsImage && mMaskFrame == null && mOriginalTexture == null;
                if (mIsSync || noDraw || mIsInit) {

                    MLKitSegmentRunnable mSyncSegment = new MLKitSegmentRunnable(mSegmentationEngine, mTexture, mFrameBitmap, (original, buffer, width, height) -> {
                        mMaskFrame = new ExtraDrawMaskFrame(buffer, width, height);
                        mOriginalTexture = original;
                        mIsInit = false;
                        mIsSegmentIng = false;
                    });
                    // The lock is taken before submitting, so a callback's notifyAll cannot run
                    // until wait() has released the lock, and the wake-up cannot be missed. There
                    // is no timeout.
                    synchronized (mSyncSegment.lock) {
                        ThreadPoolUtils.executeEx(mSyncSegment);
                        try {
                            mSyncSegment.lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // On success the callback adopted mTexture as mOriginalTexture; otherwise the
                    // copy is freed and the busy flag is cleared here.
                    if (mOriginalTexture != mTexture) {
                        mTexture.recycle();
                        mIsSegmentIng = false;
                    }
                } else {
                    // Non-blocking path: this frame draws the previous mask, if there is one, and
                    // the new mask and copy are used from a later frame. Type 1 means the buffer
                    // callback is the one the engine calls.
                    mSegmentationEngine.asyncProcess(mFrameBitmap, new OnEngineSegmentationListener() {
                        @Override
                        public void onFail(String des) {
                            mTexture.recycle();
                            mIsSegmentIng = false;
                        }

                        @Override
                        public void onSuccess(Bitmap mask) {

                        }

                        @Override
                        public void onSuccess(ByteBuffer mask, int width, int height) {
                            mMaskFrame = new ExtraDrawMaskFrame(mask, width, height);
                            mOriginalTexture = mTexture;
                            mIsSegmentIng = false;
                        }
                    }, 1);
                }
            }
        }

        if (mMaskFrame != null && mOriginalTexture != null) {
            // Frees the previously shown copy only when a newer one replaces it.
            if (mShownTexture != null && mShownTexture != mOriginalTexture) {
                mShownTexture.recycle();
            }
            mShownTexture = mOriginalTexture;
            mGLES20Canvas.beginRenderTarget(mRawTexture);
            // Draws the copied texture (2D, hence flags 0) instead of the live frame, so the image
            // and its mask come from the same frame.
            frame.textureId = mOriginalTexture.getId();
            frame.flags = 0;
            frame.drawFrameWithMask(mMaskFrame, maskFilterConfig);
            mGLES20Canvas.endRenderTarget();
            mGLES20Canvas.deleteRecycledResources();
            return true;
        } else {
            // No mask yet, so the next call will segment and block.
            mIsInit = true;
        }
        return false;
    }

    private void setSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    public ExtraDrawMaskFilterConfig getConfig() {
        return this.maskFilterConfig;
    }

    /**
     * Returns the texture id to show: mRawTexture's id when a masked frame was drawn, the input id
     * otherwise, and 0 for a null frame.
     */
    @Override
    public long onDrawFrame(ExtraDrawFrame frame, long pts, Object o) {
        if (frame == null) {
        } else {
            int newPrevierId = frame.textureId;
            if (mIsFace || mIsSegmentation || mEnableHandDetection) {
                initDraw(frame);
                if (mFrameBitmap != null && !mFrameBitmap.isRecycled()) {
                    mFrameBitmap.recycle();
                    mFrameBitmap = null;
                }
                // Compared before mPts is updated below.
                boolean isSame = mPts == pts;
                mFrameBitmap = getBitmap(frame, mZoomWidth, mZoomHeight);

                // 手势检测
                if (mEnableHandDetection && mHandGestureDetector != null && mFrameBitmap != null) {
                    realTimeHand(mFrameBitmap);
                }

                // For example, screen orientation 90 gives 270, and orientation 0 gives 360.
                realTimeFace(360 - mScreenAngle, isSame);
                if (mIsSegmentation) {
                    boolean isFlag = realTimeSegmentation(frame, isSame);
                    mPts = pts;
                    if (isFlag) {
                        newPrevierId = mRawTexture.getId();
                    } else {
                        mPts = pts;
                    }
                } else {
                    mPts = pts;
                }
            }
            return newPrevierId;
        }
        return 0;
    }

    public void release() {
        if (mExtTexture != null) {
            mExtTexture.recycle();
            mExtTexture = null;
        }
        if (mRawTexture != null) {
            mRawTexture.recycle();
            mRawTexture = null;
        }
        mGLES20Canvas = null;
        // Blocks new async segmentation requests after release; a sync request can still start.
        mIsSegmentIng = true;
    }

    public void setSync(boolean sync) {
        this.mIsSync = sync;
    }

    public void setFace(boolean face) {
        this.mIsFace = face;
    }

    public void setSegmentation(boolean segmentation) {
        this.mIsSegmentation = segmentation;
    }

    public void setHandListener(HandListener mHandListener) {
        this.mHandListener = mHandListener;
    }

    public void setEnableHandDetection(boolean mEnableHandDetection) {
        this.mEnableHandDetection = mEnableHandDetection;
    }

    private boolean mEnableHandDetection = false;

    /**
     * Carries the frame copy together with its mask, so both are stored at once.
     */
    private interface MLKitSegmentSuccessListener {
        void onSuccess(RawTexture original, ByteBuffer buffer, int width, int height);
    }

    /**
     * Bridges the async engine to a blocking wait. run only starts the request, and every callback
     * calls notifyAll on lock to wake the thread waiting in realTimeSegmentation.
     */
    private static class MLKitSegmentRunnable implements Runnable {
        public final Object lock = new Object();
        private final SegmentationEngine mSegmentationEngine;
        private final MLKitSegmentSuccessListener listener;
        private final RawTexture original;//原始纹理
        /**
         * Bitmap given to the engine.
         */
        private final Bitmap mask;

        public MLKitSegmentRunnable(SegmentationEngine engine, RawTexture original, Bitmap bitmap, MLKitSegmentSuccessListener listener) {
            this.mSegmentationEngine = engine;
            this.original = original;
            this.mask = bitmap;
            this.listener = listener;
        }

        @Override
        public void run() {
            mSegmentationEngine.asyncProcess(mask, new OnEngineSegmentationListener() {
                @Override
                public void onFail(String des) {
                    //唤醒等待的线程
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }

                @Override
                public void onSuccess(Bitmap mask) {

                    //唤醒等待的线程
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }

                @Override
                public void onSuccess(ByteBuffer mask, int width, int height) {
                    // The listener runs before the synchronized notify, so its field writes are
                    // visible to the waiting thread once that thread reacquires the lock.
                    if (listener != null) {
                        listener.onSuccess(original, mask, width, height);
                    }
                    //唤醒等待的线程
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }

            }, 1);
        }
    }


}
