/*
 * Draws a horizontal bar with two draggable thumbs and maps their positions onto the range
 * minValue..maxValue. The left thumb's fraction is measured from the bar's left end and the right
 * thumb's from its right end, and each update keeps their sum at most 1 so the thumbs never cross.
 * onDraw recomputes the bar and thumb rectangles from the current size, and onTouchEvent hit-tests
 * those rectangles, so touches use the geometry of the last draw. Drags report values to an
 * OnDoubleDragListener, and a touched thumb shows a bubble with its value to one decimal.
 */
package com.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.PaintUtils;

import java.util.Locale;

/**
 * 控件名称DoubleHeadedDragBar： 使用及功能说明：双滑动条
 */
public class DoubleHeadedDragBar extends View {

    /**
     * Static, so every instance uses the height the latest init chose: 6 px on pads, 10 otherwise.
     */
    private static int barHeight = 10; // 进度条的高度

    private Paint progressPaint;
    private Paint textPaint, backgroundPaint;
    private int leftProColor, rightProColor, textColor, bgColor;

    private Bitmap promptBitmap; // 底部文字背景
    private Bitmap leftThumb;
    private Bitmap rightThumb;
    private int bitmapWidth; // 底部文字背景 宽度
    private int bitmapHeight; // 底部文字背景 高度
    private int thumbWidth;
    private int thumbHeight;

    private int horizontalPadding; // 两边的横坐标padding
    /**
     * Reused for both fill segments within one draw.
     */
    private final RectF progressRect = new RectF(); // 进度条区域
    private final RectF barRect = new RectF(); // 进度条Rect

    private final RectF leftThumbRect = new RectF(); // leftThumb区域
    private final RectF rightThumbRect = new RectF(); // rightThumb区域

    private final RectF promptRect = new RectF(); // 提示语句的背景区域

    /**
     * Set when a drag starts on that thumb and cleared on up or cancel; a thumb's value bubble is
     * drawn only while its flag is set.
     */
    private boolean leftTouched = false;
    private boolean rightTouched = false;
    private OnDoubleDragListener dragListener;
    private Context context;
    private boolean showPrompt = true;

    private float leftFraction = 0F; // 进度条 左边
    /**
     * Measured from the right end leftwards, so 0 puts the right thumb at the bar's right end.
     */
    private float rightFraction = 0F; // 进度条 右边
    private boolean drawLeft = true; // 是否显示 左边
    private boolean drawRight = true; // 是否显示 右边

    private float minValue = 0F;
    private float maxValue = 100F;

    /**
     * Pixels trimmed from the right end of the left fill; set together with custom thumbs in
     * setPoint.
     */
    private int rightInset = 0; // 左边进度条右端的缩进距离
    /**
     * ALL means the down hit both overlapping thumbs; the direction of the first move picks one.
     */
    private int dragState = 0;
    private static final int NONE = 0;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;
    private static final int ALL = 3;
    private float touchDownX = 0f;

    public DoubleHeadedDragBar(Context context) {
        this(context, null);
    }

    public DoubleHeadedDragBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleHeadedDragBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-finger events, or no listener, return false so the bar does not take the gesture.
        if (event.getPointerCount() > 1 || dragListener == null)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragState = NONE;
                touchDownX = event.getX();
                float y = event.getY();
                // The left thumb is tested first; a down outside both drawn thumbs returns false,
                // so the rest of that gesture is not delivered here.
                if (drawLeft && leftThumbRect.contains(touchDownX, y)) {
                    dragState = LEFT;
                    leftTouched = true;
                    dragListener.onDown();
                    if (drawRight && rightThumbRect.contains(touchDownX, y))
                        dragState = ALL;
                } else if (drawRight && rightThumbRect.contains(touchDownX, y)) {
                    dragState = RIGHT;
                    rightTouched = true;
                    dragListener.onDown();
                } else
                    return false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragState != NONE) {
                    // A move right of the down point picks the right thumb, a move left picks the
                    // left; a move at exactly the down x stays ALL and changes nothing.
                    if (dragState == ALL) {
                        if (event.getX() > touchDownX)
                            dragState = RIGHT;
                        else if (event.getX() < touchDownX)
                            dragState = LEFT;
                        if (dragState == RIGHT)
                            rightTouched = true;
                        else if (dragState == LEFT)
                            leftTouched = true;
                    }
                    // Example: bar left 120, width 760, touch x 500 gives (500 - 120) / 760 = 0.5;
                    // positions off the bar clamp to 0 or 1.
                    float progress = ((event.getX() - barRect.left) / barRect.width());
                    if (progress < 0)
                        progress = 0f;
                    else if (progress > 1f)
                        progress = 1f;
                    if (dragState == LEFT) {
                        leftFraction = progress;
                        // Example: rightFraction 0.6 and a left drag to 0.5 would sum to 1.1, so
                        // leftFraction becomes 0.4 and the thumb stops at the right thumb.
                        if (leftFraction + rightFraction > 1f)
                            leftFraction = 1f - rightFraction;
                        dragListener.onLeft(getLeftProgress());
                    } else if (dragState == RIGHT) {
                        rightFraction = 1f - progress;
                        if (rightFraction + leftFraction > 1f)
                            rightFraction = 1f - leftFraction;
                        dragListener.onRight(getRightProgress());
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                leftTouched = false;
                rightTouched = false;
                // Reached only in gestures that began on a thumb, since other downs were refused.
                dragListener.onUp();
                break;
        }
        // Every accepted event redraws, which also removes the bubbles after up.
        invalidate();
        return true;
    }

    /**
     * 初始化画笔
     */
    private void init(Context context) {
        this.context = context;
        if (SdkEntry.getSdkService().getUIConfig().isPad()) {
            barHeight = 6;
        } else {
            barHeight = 10;
        }
        // Both thumbs start from the same drawable, and thumb size is taken from the left one.
        promptBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.config_sbar_text_bg);
        leftThumb = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_thumb);
        rightThumb = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_thumb);

        bitmapWidth = promptBitmap.getWidth();
        bitmapHeight = promptBitmap.getHeight();
        thumbWidth = leftThumb.getWidth();
        thumbHeight = leftThumb.getHeight();

        horizontalPadding = CoreUtils.dpToPixel(40f);

        leftProColor = getResources().getColor(R.color.main_orange);
        rightProColor = getResources().getColor(R.color.red);
        textColor = Color.WHITE;
        bgColor = getResources().getColor(R.color.config_titlebar_bg);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(CoreUtils.dpToPixel(14f));

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(bgColor);
    }

    private void drawPrompt(Canvas canvas, float x, float value) {
        // The bubble sits above the thumb and overlaps its top by 15 px.
        float top = barRect.centerY() - thumbHeight / 2f - bitmapHeight + 15f;
        promptRect.set(x - bitmapWidth / 2f, top, bitmapWidth / 2f + x, top + bitmapHeight);
        canvas.drawBitmap(promptBitmap, null, promptRect, null);
        textPaint.setTextSize(CoreUtils.dpToPixel(14f));
        // value is a 0..1 fraction mapped onto min..max; with min 0, max 100 and fraction 0.25 the
        // text is 25.0.
        String title = String.format(Locale.CHINA, "%.1f", (maxValue - minValue) * value + minValue);
        float width = PaintUtils.getWidth(textPaint, title); // 根据画笔获取长度和高度
        float textHeight = PaintUtils.getHeight(textPaint)[1];
        canvas.drawText(title, x - width / 2f, top + (bitmapHeight - 6) / 2f + textHeight, textPaint);
    }

    /**
     * 添加 双滑动监听
     */
    public void addDoubleListener(OnDoubleDragListener mListener) {
        this.dragListener = mListener;
    }

    public float getLeftProgress() {
        // Example: leftFraction 0.3 over 0..100 returns 30.
        return leftFraction * (maxValue - minValue) + minValue;
    }

    public float getRightProgress() {
        // Same mapping, but the fraction counts from the right end, so a thumb at the far right
        // returns minValue.
        return rightFraction * (maxValue - minValue) + minValue;
    }

    public void setBgColor(int color) {
        // No redraw here; onDraw reapplies bgColor to the background paint on the next draw, and
        // the fill color setters work the same way.
        bgColor = color;
    }

    /**
     * 设置背景
     */
    public void setDrawable(Bitmap bm) {
        if (bm != null && !bm.isRecycled()) {
            promptBitmap = bm;
            bitmapWidth = promptBitmap.getWidth();
            bitmapHeight = promptBitmap.getHeight();
            invalidate();
        }
    }

    public void setIsDrawLeft(boolean show) {
        this.drawLeft = show;
        // The fraction resets to 0 whether the thumb is being shown or hidden.
        leftFraction = 0;
        invalidate();
    }

    public void setIsDrawRight(boolean show) {
        this.drawRight = show;
        rightFraction = 0;
        invalidate();
    }

    public void setIsShowPrompt(boolean show) {
        this.showPrompt = show;
        invalidate();
    }

    public void setLeftProColor(int color) {
        this.leftProColor = color;
    }

    public void setLeftProgress(float lPro) {
        // Inverse of getLeftProgress: values below minValue clamp to 0, and anything that would
        // pass the right thumb, including fractions above 1, is cut to 1 - rightFraction. Also
        // makes the left thumb visible.
        leftFraction = (lPro - minValue) / (maxValue - minValue);
        if (leftFraction < 0)
            leftFraction = 0;
        if (leftFraction + rightFraction > 1f)
            leftFraction = 1f - rightFraction;
        drawLeft = true;
        invalidate();
    }

    public void setMaxValue(float value) {
        this.maxValue = value;
    }

    public void setMinValue(float value) {
        this.minValue = value;
    }

    public void setPoint(Bitmap left, Bitmap right, int inset) {
        // Nothing changes unless both bitmaps are usable; the left one's size is used for both
        // thumbs in drawing and hit testing.
        if (left != null && !left.isRecycled() && right != null && !right.isRecycled()) {
            leftThumb = left;
            rightThumb = right;
            thumbWidth = leftThumb.getWidth();
            thumbHeight = leftThumb.getHeight();
            rightInset = inset;
            invalidate();
        }
    }

    public void setRightProColor(int color) {
        this.rightProColor = color;
    }

    public void setRightProgress(float rPro) {
        // Mirror of setLeftProgress: the same min..max mapping, cut against leftFraction.
        rightFraction = (rPro - minValue) / (maxValue - minValue);
        if (rightFraction < 0)
            rightFraction = 0;
        if (rightFraction + leftFraction > 1f)
            rightFraction = 1f - leftFraction;
        drawRight = true;
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        textPaint.setColor(color);
    }

    /**
     * 滑动监听
     */
    public interface OnDoubleDragListener {

        void onDown();

        void onLeft(float progress);

        void onRight(float progress);

        void onUp();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        backgroundPaint.setColor(bgColor);
        // barRect is recomputed on every draw from the current view size.
        barRect.set(horizontalPadding, getHeight() / 2f - barHeight / 2f, getWidth() - horizontalPadding, getHeight() / 2f + barHeight / 2f);
        canvas.drawRoundRect(barRect, 5, 5, backgroundPaint);
        // Each fraction is clamped to 0..1 again before its fill, thumb and optional bubble are
        // drawn; the right side is drawn second, so it covers the left where they meet.
        if (drawLeft) {
            // 绘制左边
            if (leftFraction < 0)
                leftFraction = 0f;
            else if (leftFraction > 1f)
                leftFraction = 1f;

            progressPaint.setColor(leftProColor);
            // The bar spans getWidth minus both paddings. Example: width 1000, padding 120,
            // leftFraction 0.25 gives 760 * 0.25 + 120 = 310.
            float leftX = (getWidth() - horizontalPadding * 2) * leftFraction + barRect.left;
            // The fill ends rightInset short of the thumb center and is skipped when that leaves
            // no width.
            progressRect.set(barRect.left, barRect.top, leftX - rightInset, barRect.bottom);
            if (progressRect.right > progressRect.left)
                canvas.drawRoundRect(progressRect, 5, 5, progressPaint);

            // This rect is also the touch target tested in onTouchEvent.
            leftThumbRect.set(leftX - thumbWidth / 2f, barRect.centerY() - thumbHeight / 2f, leftX + thumbWidth / 2f, barRect.centerY() + thumbHeight / 2f);
            canvas.drawBitmap(leftThumb, null, leftThumbRect, progressPaint);
            if (showPrompt && leftTouched)
                drawPrompt(canvas, leftX, leftFraction);
        }
        if (drawRight) {
            // 绘制右边
            if (rightFraction < 0)
                rightFraction = 0f;
            else if (rightFraction > 1f)
                rightFraction = 1f;

            progressPaint.setColor(rightProColor);
            // Counted back from the bar's right end: with the same bar, rightFraction 0.25 gives
            // 760 * 0.75 + 120 = 690.
            float rightX = (getWidth() - horizontalPadding * 2) * (1 - rightFraction) + barRect.left;
            // The right fill starts 20 px right of the thumb center.
            progressRect.set(rightX + 20, barRect.top, barRect.right, barRect.bottom);
            if (progressRect.right > progressRect.left)
                canvas.drawRoundRect(progressRect, 5, 5, progressPaint);

            rightThumbRect.set(rightX - thumbWidth / 2f, barRect.centerY() - thumbHeight / 2f, rightX + thumbWidth / 2f, barRect.centerY() + thumbHeight / 2f);
            canvas.drawBitmap(rightThumb, null, rightThumbRect, progressPaint);
            if (showPrompt && rightTouched)
                drawPrompt(canvas, rightX, rightFraction);
        }
    }
}
