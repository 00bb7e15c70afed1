/*
 * A discrete slider over a list of string items: a track with a filled progress part, a bitmap
 * thumb, and each item's label below it. The track runs from x 45 to width − 45, and item i sits
 * at 45 + i / (n − 1) × (width − 90). Dragging moves the thumb freely; on release it snaps to the
 * nearest item, stores that index and notifies the listener. The index is clamped into range only
 * when drawing.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

/**
 * 按列表分档的进度条
 */
public class ListSeekBarView extends View {
    /**
     * Static, so every instance shares it, and each constructed view resets it to 70% of the thumb
     * bitmap's height.
     */
    private static int thumbHeight = 10;

    private final RectF trackRect = new RectF();
    private final RectF progressRect = new RectF();
    private final RectF thumbRect = new RectF();
    private Bitmap thumbBitmap;
    private final ArrayList<String> items = new ArrayList<>();
    private int index = 0;

    private int progressColor;  //进度显示的颜色
    private int textColor;      //文本颜色
    private int bgColor;        //背景色
    private int separation = 0;

    private Paint trackPaint;
    private Paint textPaint;
    private float textBaseline; //文字基线偏移
    private float touchX;
    private boolean touching = false;

    private Context context;
    private OnListSeekBarListener listener;


    public ListSeekBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public ListSeekBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }

    private void drawLabel(Canvas canvas, int index, String data) {
        if (TextUtils.isEmpty(data))
            return;
        float x = 45 + (index * 1.0f / (items.size() - 1) * (getWidth() - 90));
        // Places the label's vertical center one thumb height plus separation down. textBaseline
        // shifts that center to the baseline, because text is drawn at its baseline.
        float y = thumbHeight + textBaseline + separation;
        textPaint.setColor(textColor);
        canvas.drawText(data, x, y, textPaint);
    }

    private void initResources(Context context) {
        this.context = context;

        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_setting);
        thumbHeight = (int) (thumbBitmap.getHeight() * 0.7);
        progressColor = getResources().getColor(R.color.white);
        textColor = getResources().getColor(R.color.setting_color);
        bgColor = Color.parseColor("#353535");

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize((float) CoreUtils.dpToPixel(10.0f));   //字体大小为10

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();  //文字信息
        // Distance from the text's vertical center to its baseline, so labels are centered on the
        // y given in drawLabel.
        textBaseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Requires a non-empty list and an in-range index. index is clamped only in onDraw, so before
     * a draw items.get can throw IndexOutOfBoundsException.
     */
    public String getData() {
        return items.get(this.index);
    }

    public int getIndex() {
        return this.index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        trackPaint.setColor(bgColor);
        // A thin bar above the thumb's middle. The top uses integer division, so thumbHeight 40
        // gives a bar from y 17 to 20.
        trackRect.set(45.0f, (float) (thumbHeight - 5) / 2, (float) (this.getWidth() - 45), (float) thumbHeight / 2);
        canvas.drawRoundRect(trackRect, 5.0f, 5.0f, trackPaint);
        // With no items only the empty track is drawn, and the index is left as set.
        if (this.items.size() <= 0) {
            return;
        }

        this.index = Math.max(0, Math.min(this.index, this.items.size() - 1));
        trackPaint.setColor(progressColor);
        float progressX;
        float percent = this.index * 1.0f / (this.items.size() - 1);
        progressRect.set(trackRect);
        if (this.touching) {
            // While touching, the thumb follows the finger instead of the stored index, kept
            // between 45 and width − 90.
            progressX = Math.max(45.0f, Math.min(touchX, (float) (getWidth() - 90)));
        } else {
            progressX = trackRect.left + percent * trackRect.width();
        }
        progressRect.right = progressX;
        canvas.drawRoundRect(progressRect, 5.0f, 5.0f, trackPaint);
        // The thumb bitmap is scaled into a square of side thumbHeight, centered on progressX and
        // aligned to the top.
        thumbRect.set(progressX - (float) thumbHeight / 2, 0.0f, progressX + (float) thumbHeight / 2, thumbHeight);
        canvas.drawBitmap(thumbBitmap, null, thumbRect, null);

        for (int i = 0; i < items.size(); i++) {
            drawLabel(canvas, i, items.get(i));
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures with more than one pointer are not handled and return false. ACTION_MOVE only
        // updates touchX and redraws.
        if (event.getPointerCount() == 1) {
            touchX = event.getX();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.touching = true;
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                    event.getAction() == MotionEvent.ACTION_UP) {
                // Snaps to the nearest item on release, at the x its label is drawn. With width 390
                // and 4 items (45, 145, 245, 345), touch 290 gives index 2 and touch 300 gives
                // index 3.
                this.touching = false;
                int newIndex = 0;
                float min = 0.0f;
                // For items left of the finger, the last one seen is kept along with its distance.
                // At the first item at or right of the finger, that item wins only if it is
                // strictly closer. A touch left of the first item leaves min at 0 and gives index
                // 0, and a tie goes to the left item.
                for (int i = 0; i < items.size(); i++) {
                    float itemX = 45 + (i * 1.0f / (items.size() - 1)) * (getWidth() - 90);
                    if (itemX < touchX) {
                        min = touchX - itemX;
                        newIndex = i;
                    } else if (min - (itemX - touchX) > 0) {
                        newIndex = i;
                        break;
                    }
                }
                index = newIndex;
                if (listener != null && items.size() > 0) {
                    // Called on every release with items, even when the index is unchanged.
                    listener.onChange(index, items.get(index));
                }
            }
            invalidate();
            return true;
        }
        return false;
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    /**
     * Copies data into the view's own list; null or empty leaves it empty. index is stored
     * unchecked.
     */
    public void setData(ArrayList<String> data, int index) {
        items.clear();
        if (data != null && data.size() > 0)
            items.addAll(data);
        this.index = index;
        invalidate();
    }

    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    public void setListener(OnListSeekBarListener listener) {
        this.listener = listener;
    }

    public void setProColor(int color) {
        progressColor = color;
        invalidate();
    }

    /**
     * Does not redraw; the new gap shows on the next draw.
     */
    public void setSeparation(int separation) {
        this.separation = separation;
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    /**
     * The size is in pixels, and the baseline offset is recomputed because it depends on the font
     * metrics.
     */
    public void setTextSize(int size) {
        textPaint.setTextSize((float) size);
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        textBaseline = (fontMetrics.bottom - fontMetrics.top) / 2.0f - fontMetrics.bottom;
        invalidate();
    }

    public interface OnListSeekBarListener {
        void onChange(int index, String data);
    }
}
