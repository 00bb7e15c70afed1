/*
 * Shows stickers over the picture's crop area and lets one be dragged with a single finger.
 * setInfos supplies the crop rect, the canvas size and the sticker list. Each sticker's matrix is
 * rebuilt from canvas pixels to view pixels by stickerMatrix, both for drawing and for
 * hit-testing. A down event selects the topmost sticker under the finger, and later move events
 * shift that sticker's centre by the finger's movement converted back to canvas pixels. Moves and
 * additions set the changed flag.
 */
package com.pelvovik.demo.picture.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelvovik.demo.picture.EditDataModel;
import com.pelvovik.demo.picture.model.StickerInfo;

import java.util.ArrayList;

/**
 * 贴纸层: shows the stickers over the crop area of the picture, as SubtitleView shows its texts
 * (sticker centres are canvas pixels, the view shows the crop rect scaled by width). A touch picks
 * the top sticker under the finger and moving drags it.
 */
public class StickerView extends View {

    private ArrayList<StickerInfo> stickers = new ArrayList<>();
    /**
     * Crop rect in fractions of the canvas size, because every use multiplies it by canvasWidth or
     * canvasHeight; the default 0,0,1,1 is the whole canvas.
     */
    private final RectF bounds = new RectF(0, 0, 1, 1);
    /**
     * Stays 0 until setInfos runs, and onDraw and onTouchEvent do nothing while it is not
     * positive.
     */
    private int canvasWidth;
    private int canvasHeight;
    /**
     * Index into stickers of the bordered, draggable sticker; -1 means none.
     */
    private int selectedIndex = -1;
    private boolean changed = false;
    private float lastX;
    private float lastY;
    /**
     * Shared result of stickerMatrix. onDraw relies on it still holding the current sticker's
     * matrix when it draws the border.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(0xFFFFFFFF);
    }

    /**
     * Loads the stickers to edit; loading does not count as a change.
     */
    public void setInfos(EditDataModel dataModel, ArrayList<StickerInfo> list) {
        bounds.set(dataModel.getCropRect());
        canvasWidth = dataModel.getViewWidth();
        canvasHeight = dataModel.getViewHeight();
        // A new list holding the same StickerInfo objects, so dragging changes the caller's
        // objects but adding does not grow the caller's list.
        stickers = new ArrayList<>(list);
        selectedIndex = -1;
        changed = false;
        invalidate();
    }

    public void addSticker(StickerInfo info) {
        stickers.add(info);
        // The new sticker becomes the selected one, so it is drawn with a border straight away.
        selectedIndex = stickers.size() - 1;
        changed = true;
        invalidate();
    }

    public ArrayList<StickerInfo> getStickerList() {
        // The live list, so later edits in this view show up in what the caller holds.
        return stickers;
    }

    public boolean isChanged() {
        return changed;
    }

    public void cancelSelection() {
        selectedIndex = -1;
        invalidate();
    }

    /**
     * The bitmaps are shared with the data model's copies, so they are not recycled here.
     */
    public void release() {
        stickers.clear();
        selectedIndex = -1;
    }

    /**
     * Canvas pixels to view pixels: the crop origin moves to 0,0 and the crop width fills the view.
     */
    private float viewScale() {
        // Example: a crop 0.5 wide on a 2000 px canvas is 1000 canvas pixels, and in a 500 px wide
        // view that gives 0.5.
        return getWidth() / (bounds.width() * canvasWidth);
    }

    private Matrix stickerMatrix(StickerInfo info) {
        matrix.set(info.getMatrix(1));
        // Translating in canvas pixels before scaling puts the crop's top-left at view 0,0.
        // Example: with a crop left of 0.25 on a 2000 px canvas, the shift is -500.
        matrix.postTranslate(-bounds.left * canvasWidth, -bounds.top * canvasHeight);
        matrix.postScale(viewScale(), viewScale());
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvasWidth <= 0) {
            return;
        }
        for (int i = 0; i < stickers.size(); i++) {
            StickerInfo info = stickers.get(i);
            canvas.drawBitmap(info.getBitmap(), stickerMatrix(info), paint);
            if (i == selectedIndex) {
                canvas.save();
                // Draws the border in the bitmap's own coordinates through the sticker's matrix,
                // so it follows the sticker's rotation and scale, stroke width included.
                canvas.concat(matrix);
                canvas.drawRect(0, 0, info.getBitmap().getWidth(), info.getBitmap().getHeight(), borderPaint);
                canvas.restore();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-finger events are not handled.
        if (canvasWidth <= 0 || event.getPointerCount() > 1) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selectedIndex = findSticker(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                // Returning false when no sticker is hit lets the touch pass to views below, and
                // this view then does not receive the rest of that gesture.
                return selectedIndex >= 0;
            case MotionEvent.ACTION_MOVE:
                if (selectedIndex >= 0) {
                    StickerInfo info = stickers.get(selectedIndex);
                    // The finger's movement is divided by the view scale to give canvas pixels.
                    // Example: at scale 0.5, a 10 px move shifts the centre by 20.
                    info.setCenterX(info.getCenterX() + (event.getX() - lastX) / viewScale());
                    info.setCenterY(info.getCenterY() + (event.getY() - lastY) / viewScale());
                    // Updating the last point makes each move add only its own movement.
                    lastX = event.getX();
                    lastY = event.getY();
                    changed = true;
                    invalidate();
                }
                break;
        }
        return true;
    }

    /**
     * The last sticker drawn under the point, or -1.
     */
    private int findSticker(float x, float y) {
        float[] point = new float[2];
        // Searches from the last sticker drawn, which is on top, so overlapping stickers resolve
        // to the visible one.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            StickerInfo info = stickers.get(i);
            // Maps the touch point back into the bitmap's own pixels with the inverse of the
            // drawing matrix, so rotated or scaled stickers are hit-tested by their real outline.
            stickerMatrix(info).invert(inverse);
            point[0] = x;
            point[1] = y;
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] <= info.getBitmap().getWidth()
                    && point[1] <= info.getBitmap().getHeight()) {
                return i;
            }
        }
        return -1;
    }
}
