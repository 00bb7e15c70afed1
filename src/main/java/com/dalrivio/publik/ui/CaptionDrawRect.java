/*
 * Draws the caption's frame as a closed path through the four corners in mList and, when the
 * controls are shown, an icon centred on each corner. A press ends one of three ways. On a corner
 * icon it acts at once (delete, edit or next alignment). On the lower right icon or inside the
 * frame it starts a rotate and zoom or a move drag. If it never moves more than 5 pixels it
 * becomes a click at the release point. During a drag the frame is rebuilt from its unrotated
 * rectangle and angle, redrawn, and reported through onRectChange; onBeginTouch and onEndTouch
 * bracket every drag.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalrivio.publik.R;

import java.util.List;

/**
 * The frame drawn over the caption being edited in the preview: its four corners (upper left,
 * lower left, lower right, upper right, in pixels), rotated by its angle. With the controls shown
 * the corners carry delete (upper left), edit (upper right), alignment (lower left) and
 * rotate / zoom (lower right); dragging inside moves the caption. A tap that moves nothing is
 * handed to the click listener.
 */
public class CaptionDrawRect extends View {

    public interface onClickListener {
        void onClick(float x, float y);
    }

    public interface OnUIClickListener {
        /**
         * @param align 0 left, 1 centre, 2 right
         */
        void onAlignClick(int align);

        void onDeleteClick();

        void onEditClick();
    }

    public interface OnTouchListener {
        float getHeight();

        float getWidth();

        void onEndTouch();

        /**
         * @param rectF the caption's unrotated rectangle in pixels
         * @param angle its rotation in degrees
         */
        boolean onRectChange(RectF rectF, float angle);

        void onBeginTouch();

        void onPreTouchDown();
    }

    /**
     * The drag under way: none, moving the whole frame, or rotating and zooming from the lower
     * right handle.
     */
    private static final int MODE_NONE = 0, MODE_MOVE = 1, MODE_ROTATE = 2;

    public boolean mIsCanvasEditBtn = false;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mShowRect = new RectF();
    private List<PointF> mList;
    private float mAngle;
    private boolean mVisibleUI = true;
    private boolean mShowControl = false;
    /**
     * Index into mAligns: 0 left, 1 centre, 2 right, as passed to onAlignClick; it starts at
     * centre.
     */
    private int mAlign = 1;
    private Bitmap mDelete, mEdit, mRotate;
    private final Bitmap[] mAligns = new Bitmap[3];
    private onClickListener mClickListener;
    private OnUIClickListener mUIClickListener;
    private OnTouchListener mTouchListener;
    private int mMode = MODE_NONE;
    /**
     * True once the press counts as more than a tap, because it moved past 5 pixels or hit an
     * action icon; while it is true, release sends no click.
     */
    private boolean mMoved;
    /**
     * The press point, for the tap test, and the last pointer point, for each drag step's delta.
     */
    private float mDownX, mDownY, mLastX, mLastY;

    public CaptionDrawRect(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        // The stroke is 2dp, converted to pixels by the screen density.
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * The area the caption may be drawn in, in pixels.
     */
    public void setShowRect(RectF rectF) {
        mShowRect.set(rectF);
    }

    /**
     * Icons are decoded here, not in the constructor; until initbmp runs, or after recycle,
     * drawIcon skips them and only the frame is drawn.
     */
    public void initbmp() {
        mDelete = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_caption_rect_delete);
        mEdit = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_caption_rect_edit);
        mRotate = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_caption_rect_rotate);
        mAligns[0] = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_caption_rect_align_left);
        mAligns[1] = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_caption_rect_align_mid);
        mAligns[2] = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_caption_rect_align_right);
    }

    public void recycle() {
        // Null entries are skipped, so recycle may run before initbmp, or twice.
        for (Bitmap bitmap : new Bitmap[]{mDelete, mEdit, mRotate, mAligns[0], mAligns[1], mAligns[2]}) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        mDelete = mEdit = mRotate = null;
        mAligns[0] = mAligns[1] = mAligns[2] = null;
    }

    public void setClickListener(onClickListener listener) {
        mClickListener = listener;
    }

    public void SetOnAlignClickListener(OnUIClickListener listener) {
        mUIClickListener = listener;
    }

    public void SetOnTouchListener(OnTouchListener listener) {
        mTouchListener = listener;
    }

    public void setVisibleUI(boolean visible) {
        mVisibleUI = visible;
        invalidate();
    }

    public boolean isVisible() {
        return mVisibleUI;
    }

    public void setShowControl(boolean show) {
        mShowControl = show;
        invalidate();
    }

    public boolean isShowControl() {
        return mShowControl;
    }

    public void setIsCanvasEditBtn(boolean canvasEdit) {
        mIsCanvasEditBtn = canvasEdit;
        invalidate();
    }

    public void setAngle(float angle) {
        mAngle = angle;
    }

    /**
     * @param list the caption's corners: upper left, lower left, lower right, upper right
     */
    public void setDrawRect(List<PointF> list) {
        mList = list;
        invalidate();
    }

    public List<PointF> getList() {
        return mList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A hidden frame, or fewer than four corners, draws nothing.
        if (!mVisibleUI || mList == null || mList.size() < 4) {
            return;
        }
        Path path = new Path();
        path.moveTo(mList.get(0).x, mList.get(0).y);
        for (int i = 1; i < 4; i++) {
            path.lineTo(mList.get(i).x, mList.get(i).y);
        }
        path.close();
        canvas.drawPath(path, mPaint);
        if (mShowControl) {
            drawIcon(canvas, mDelete, mList.get(0));
            drawIcon(canvas, mEdit, mList.get(3));
            drawIcon(canvas, mAligns[mAlign], mList.get(1));
            drawIcon(canvas, mRotate, mList.get(2));
        }
    }

    private void drawIcon(Canvas canvas, Bitmap bitmap, PointF center) {
        if (bitmap != null) {
            // Offsets by half the bitmap so the icon's centre sits on the corner.
            canvas.drawBitmap(bitmap, center.x - bitmap.getWidth() / 2f, center.y - bitmap.getHeight() / 2f, null);
        }
    }

    /**
     * Whether (x, y) is on the icon at the corner, within half an icon (at least 16dp).
     */
    private boolean onIcon(Bitmap bitmap, PointF corner, float x, float y) {
        // A null bitmap still gets the 16dp area, so a press near the corner acts even before the
        // icons are decoded. Example at density 2: a 20-pixel icon has a half of 10, below 32, so
        // the box reaches 32 pixels each way from the corner.
        float half = Math.max(bitmap != null ? bitmap.getWidth() / 2f : 0, 16 * getResources().getDisplayMetrics().density);
        return Math.abs(x - corner.x) <= half && Math.abs(y - corner.y) <= half;
    }

    /**
     * Whether (x, y) is inside the frame, tested in the frame's unrotated space.
     */
    private boolean inRect(float x, float y) {
        RectF rect = getUnrotatedRect();
        float[] point = {x, y};
        Matrix matrix = new Matrix();
        // Rotating the point by -mAngle about the centre undoes the frame's rotation, so a plain
        // RectF test works.
        matrix.setRotate(-mAngle, rect.centerX(), rect.centerY());
        matrix.mapPoints(point);
        return rect.contains(point[0], point[1]);
    }

    private RectF getUnrotatedRect() {
        // Corners 0 and 2 are diagonal, so their midpoint is the centre; the top edge (0 to 3)
        // gives the width and the left edge (0 to 1) the height, and rotation leaves these lengths
        // unchanged. Example: corners (0,0), (0,50), (100,50), (100,0) give centre (50,25), width
        // 100 and height 50, so the rect is 0, 0, 100, 50.
        PointF center = new PointF((mList.get(0).x + mList.get(2).x) / 2, (mList.get(0).y + mList.get(2).y) / 2);
        float width = distance(mList.get(0), mList.get(3));
        float height = distance(mList.get(0), mList.get(1));
        return new RectF(center.x - width / 2, center.y - height / 2, center.x + width / 2, center.y + height / 2);
    }

    private static float distance(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mTouchListener != null) {
                    // Sent on every press, before any hit test.
                    mTouchListener.onPreTouchDown();
                }
                // The press point and the last point both start here, so the first move's delta is
                // measured from the press.
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                mMoved = false;
                mMode = MODE_NONE;
                // Icons and drags are tested only when the frame is visible, its controls are
                // shown and it has four corners; any other press can only end as a click.
                if (mVisibleUI && mShowControl && mList != null && mList.size() >= 4) {
                    // Set while the icons are tested, so a press that triggers an icon does not
                    // also produce a click on release.
                    mMoved = true;
                    if (onIcon(mDelete, mList.get(0), x, y)) {
                        if (mUIClickListener != null) {
                            mUIClickListener.onDeleteClick();
                        }
                        return true;
                    }
                    if (onIcon(mEdit, mList.get(3), x, y)) {
                        if (mUIClickListener != null) {
                            mUIClickListener.onEditClick();
                        }
                        return true;
                    }
                    if (onIcon(mAligns[mAlign], mList.get(1), x, y)) {
                        // Cycles left, centre, right.
                        mAlign = (mAlign + 1) % 3;
                        // Redraws so the lower left corner shows the new alignment's icon; from
                        // centre (1) a press goes to right (2), and from right back to left (0).
                        invalidate();
                        if (mUIClickListener != null) {
                            mUIClickListener.onAlignClick(mAlign);
                        }
                        return true;
                    }
                    // No icon was hit, so the press can still become a click unless it moves.
                    mMoved = false;
                    // Tested before the inside test, so a press near the lower right corner that
                    // is also inside the frame rotates rather than moves.
                    if (onIcon(mRotate, mList.get(2), x, y)) {
                        mMode = MODE_ROTATE;
                    } else if (inRect(x, y)) {
                        mMode = MODE_MOVE;
                    }
                    // onBeginTouch is sent only when a drag starts, and it is paired with
                    // onEndTouch on release.
                    if (mMode != MODE_NONE && mTouchListener != null) {
                        mTouchListener.onBeginTouch();
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Either axis more than 5 pixels from the press point ends the tap; a drag already
                // follows smaller moves before that.
                if (Math.abs(x - mDownX) > 5 || Math.abs(y - mDownY) > 5) {
                    mMoved = true;
                }
                // Each step rebuilds the unrotated rectangle from the current corners and applies
                // only the change since the last event.
                if (mMode != MODE_NONE && mList != null) {
                    RectF rect = getUnrotatedRect();
                    float angle = mAngle;
                    if (mMode == MODE_MOVE) {
                        // Moving keeps the size and angle and shifts the rectangle by the
                        // pointer's step.
                        rect.offset(x - mLastX, y - mLastY);
                    } else {
                        // The handle's distance from the centre gives the zoom, its direction the
                        // rotation.
                        float cx = rect.centerX(), cy = rect.centerY();
                        // Example: the handle was 100 pixels from the centre and is now 150, so
                        // the scale is 1.5 and a 200 by 80 rectangle becomes 300 by 120 about the
                        // same centre; the max with 1 keeps a last point on the centre from
                        // dividing by zero.
                        float scale = (float) Math.hypot(x - cx, y - cy) / Math.max(1f, (float) Math.hypot(mLastX - cx, mLastY - cy));
                        // Example: moving from straight right of the centre to straight below it
                        // gives an atan2 difference of +90 degrees, so the angle grows by 90,
                        // which is clockwise on screen, where y grows downwards.
                        angle += (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(mLastY - cy, mLastX - cx));
                        float halfW = rect.width() * scale / 2, halfH = rect.height() * scale / 2;
                        rect.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
                    }
                    mLastX = x;
                    mLastY = y;
                    mAngle = angle;
                    // Redraws from the new rectangle and angle; corners returns the same upper
                    // left, lower left, lower right, upper right order that the rest of this class
                    // reads.
                    setDrawRect(corners(rect, angle));
                    if (mTouchListener != null) {
                        mTouchListener.onRectChange(new RectF(rect), angle);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onEndTouch answers the onBeginTouch of a started drag; a cancel ends a drag the
                // same way as a release.
                if (mMode != MODE_NONE && mTouchListener != null) {
                    mTouchListener.onEndTouch();
                }
                // Only a release, never a cancel, can click, and only when the press neither moved
                // past 5 pixels nor hit an icon.
                if (!mMoved && event.getActionMasked() == MotionEvent.ACTION_UP && mClickListener != null) {
                    mClickListener.onClick(x, y);
                }
                mMode = MODE_NONE;
                return true;
            default:
                // Other actions, such as a second finger going down, get the default handling.
                return super.onTouchEvent(event);
        }
    }

    private static List<PointF> corners(RectF rect, float angle) {
        // x, y pairs in the order mList uses; mapPoints rotates them in place about the
        // rectangle's centre.
        float[] points = {rect.left, rect.top, rect.left, rect.bottom, rect.right, rect.bottom, rect.right, rect.top};
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, rect.centerX(), rect.centerY());
        matrix.mapPoints(points);
        return java.util.Arrays.asList(new PointF(points[0], points[1]), new PointF(points[2], points[3]),
                new PointF(points[4], points[5]), new PointF(points[6], points[7]));
    }
}
