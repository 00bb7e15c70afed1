/*
 * Shows one image in a full-size child ImageView whose translate-and-scale matrix the user drags
 * with one finger and pinch-zooms with two, and can export the visible area as a bitmap of a
 * requested size. setImageSrc waits for the first layout pass, then calls initSrcPic, which
 * decodes the image, picks the smallest scale at which it still covers the view, and centers it.
 * Each touch move rebuilds the matrix from a snapshot taken at finger-down, keeps the scale
 * between that initial scale and 6, and calls center to pull edges back. clip reads the
 * ImageView's drawing cache, so it reflects the last matrix applied.
 */
package com.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvovik.utils.BitmapUtils;

/**
 * @Description: 剪切页面布局
 */
public class ClipViewLayout extends RelativeLayout {

    /**
     * Created in init and added at MATCH_PARENT, so its size equals this layout's; clip relies on
     * that when it cuts the layout's bounds out of this view's cache.
     */
    private ImageView imageView;
    /**
     * These start as the display size and are replaced by this layout's size in initSrcPic once it
     * has been measured; they only cap the decode size.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * DRAG after the first finger goes down, ZOOM once a second finger lands more than 10 px away,
     * NONE after any finger lifts.
     */
    private int touchMode = NONE;

    // These matrices will be used to scale points of the image
    private final Matrix matrix = new Matrix();
    /**
     * Copy of matrix taken at each finger-down; every move restarts from it, so offsets and pinch
     * ratios are totals since that down rather than per-event steps.
     */
    private final Matrix savedMatrix = new Matrix();
    // The 3 states (events) which the user is trying to perform
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private final PointF startPoint = new PointF();//down
    private final PointF midPoint = new PointF();//两指中点
    /**
     * Finger distance when the second finger went down; the pinch factor is the current distance
     * divided by this.
     */
    private float oldDist = 1f; //多指时，两点间距
    private final float maxScale = 6f;
    /**
     * Scratch array reused by getScale so touch moves do not allocate.
     */
    private final float[] matrixValues = new float[9];
    /**
     * Set by initSrcPic to the scale at which the image just covers the view; pinching never
     * leaves the image below it.
     */
    private float initialScale;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipViewLayout(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 边界判断 并回弹
     */
    private void center() {
        // An axis is corrected only when the image is at least as large as the view on it, with
        // 0.01 allowed for float rounding; a smaller axis is left where it is. Example: view width
        // 1000 and image spanning 50..1250 gives deltaX = -50, so the left edge snaps to 0.
        RectF rectF = getDisplayRect(matrix);
        final int width = imageView.getWidth();
        final int height = imageView.getHeight();
        float deltaX = 0, deltaY = 0;
        if (rectF.width() + 0.01 >= width) {
            if (rectF.left > 0) {
                deltaX = -rectF.left;
            }
            if (rectF.right < width) {
                deltaX = width - rectF.right;
            }
        }
        if (rectF.height() + 0.01 >= height) {
            if (rectF.top > 0) {
                deltaY = -rectF.top;
            }
            if (rectF.bottom < height) {
                deltaY = height - rectF.bottom;
            }
        }

        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 获取边界
     */
    private RectF getDisplayRect(Matrix matrix) {
        RectF rectF = new RectF();
        // The drawable's intrinsic bounds are mapped through the matrix to get its on-screen
        // bounds; with no drawable the rect stays empty at the origin, so center applies no shift.
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            rectF.set(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            matrix.mapRect(rectF);
        }
        return rectF;
    }

    /**
     * 取得两个点的中间点
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Reads pointer indices 0 and 1, so it and spacing are only called while at least two
        // pointers are down.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 取得两指间距
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 裁剪
     */
    public Bitmap clip(int dstWidth, int dstHeight) {
        // The layout's bounds are cut from the ImageView's cache, which has the same size, and
        // BitmapUtils scales the result to dstWidth x dstHeight. Any exception is printed and null
        // is returned; the intermediate bitmap is recycled either way, and the cache is destroyed
        // so the next call captures the current matrix.
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache();
        Rect rect = new Rect(0, 0, getWidth(), getHeight());

        Bitmap b = null;
        Bitmap clip = null;
        try {
            b = Bitmap.createBitmap(imageView.getDrawingCache(), rect.left, rect.top, rect.width(), rect.height());
            clip = BitmapUtils.scaleBitmap(b, dstWidth, dstHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (b != null)
            b.recycle();
        imageView.destroyDrawingCache();
        return clip;
    }

    public float getScale() {
        // Only scale and translate are ever applied to matrix, so MSCALE_X is the uniform zoom
        // factor.
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * 控件初始化
     */
    public void init(Context context) {
        // Runs from every constructor; each call adds another ImageView child.
        imageView = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(imageView, lp);

        // 默认使用屏幕尺寸
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * 加载图片
     */
    public void initSrcPic(Context context, String imagePath) {
        // An empty path leaves the current image and matrix untouched.
        if (TextUtils.isEmpty(imagePath))
            return;

        // size[0] and size[1] are used as the source width and height.
        int[] size = BitmapUtils.getBitmapSize(context, imagePath);

        int width = size[0];
        int height = size[1];

        // Before the first layout the size is 0, so the display size stays as the fallback bound.
        if (getWidth() != 0 && getHeight() != 0) {
            screenWidth = getWidth();
            screenHeight = getHeight();
        }

        // The decode target is capped by both the source size and the view size; if decoding
        // fails, nothing changes.
        Bitmap bitmap = BitmapUtils.decodeBitmap(context, imagePath,
                Math.min(width, screenWidth), Math.min(height, screenHeight));
        if (null == bitmap) {
            return;
        }

        // Cover fit: a bitmap relatively wider than the view is matched on height so that its
        // width overflows; otherwise it is matched on width. Example: view 1000x1000 and bitmap
        // 2000x1000 gives 2 > 1, so initialScale = 1000 / 1000 = 1 and the image shows 2000 wide,
        // cropped at the sides.
        float imageVieW = getWidth() * 1F / getHeight();
        float imageSrc = bitmap.getWidth() * 1F / bitmap.getHeight();
        if (imageSrc > imageVieW) {
            initialScale = imageView.getHeight() * 1F / bitmap.getHeight();
        } else {
            initialScale = imageView.getWidth() * 1F / bitmap.getWidth();
        }

        // 设定默认缩放比例
        matrix.reset();
        matrix.postScale(initialScale, initialScale);
        // Translates so the scaled bitmap's center sits at the view center; the half sizes are
        // truncated to int, so the result can be off by up to a pixel.
        int offsetX = imageView.getWidth() / 2;
        int offsetY = imageView.getHeight() / 2;
        int bitmapW = (int) (bitmap.getWidth() * initialScale / 2);
        int bitmapH = (int) (bitmap.getHeight() * initialScale / 2);
        matrix.postTranslate(offsetX - bitmapW, offsetY - bitmapH);

        // MATRIX scale type is what makes setImageMatrix take effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * touch事件
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index so second-finger down and up events match their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // A second finger within 10 px is ignored and the mode stays DRAG, which also
                // keeps oldDist away from near-zero divisors.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(midPoint, event);
                    touchMode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {// 单指
                    // Total displacement since down is applied to the snapshot, so successive
                    // moves do not compound.
                    matrix.set(savedMatrix);
                    float xDistance = event.getX() - startPoint.x;
                    float yDistance = event.getY() - startPoint.y;
                    matrix.postTranslate(xDistance, yDistance);
                    center();//边界判断 并回弹
                } else if (touchMode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        float scale = newDist / oldDist;
                        if (scale < 1) {
                            // Zooming out happens only while above the minimum. If the full pinch
                            // ratio would fall below initialScale, the factor is reduced to land
                            // on it, and the 1.01 loop nudges the scale back up past any float
                            // shortfall.
                            if (getScale() > initialScale) {//这个值不可以再小
                                matrix.set(savedMatrix);
                                if ((getScale()*scale) < initialScale) {
                                    float scale1 = initialScale/getScale();
                                    matrix.postScale(scale1, scale1,
                                            midPoint.x, midPoint.y);
                                } else {
                                    matrix.postScale(scale, scale, midPoint.x,
                                            midPoint.y);
                                }
                                // 如果新的比例值，小于初始最小比例值，则再次校正为最小的比例值
                                while (getScale() < initialScale) {
                                    matrix.postScale(1.01f, 1.01f, midPoint.x, midPoint.y);
                                }
                            }
                            center();
                        } else if (getScale() <= maxScale) {//这个值可以增大
                            matrix.set(savedMatrix);
                            float scale1 = Math.min(scale, maxScale / getScale());
                            matrix.postScale(scale1, scale1, midPoint.x, midPoint.y);
                        }
                    }
                }
                // Pushes the matrix to the view after every move, even in NONE mode.
                imageView.setImageMatrix(matrix);
                break;
        }
        // Always consuming keeps the rest of the gesture arriving here.
        return true;
    }

    public void setImageSrc(final String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            if (imageView != null)
                imageView.setImageBitmap(null);
            return;
        }

        // Sizes are 0 until layout, so decoding waits for a global layout pass; the listener
        // removes itself after one run, so each setImageSrc call loads the image once.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initSrcPic(ClipViewLayout.this.getContext(), imagePath);
                ClipViewLayout.this.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
