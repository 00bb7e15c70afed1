/*
 * Draws a selection frame for one item on a preview, turned by angle about its own centre, and
 * turns touches on it into moves, scale-and-turn gestures, and taps on four corner icons. Callers
 * place the frame with setData or setMoveShowRect and choose which icons and modes appear. onDraw
 * records where each icon landed, and onTouchEvent turns each touch back into the frame's
 * unrotated space before testing it against those rects to choose MOVE, ROTATE or a tap. Every
 * proposed frame passes through change, where the listener can refuse it.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.model.AreaInfo;

import java.util.ArrayList;

/**
 * The frame around the one caption / sticker / overlay being edited on the preview: the item is
 * dragged inside it, scaled and turned by the rotate icon, and deleted, edited or re-aligned by
 * the other corner icons. Inner areas (a caption template's items) can be shown and picked.
 * Rects are in view pixels; area rects are fractions of the frame.
 */
public class EditDragView extends View {

    public interface OnDragListener {
        /**
         * @param isValid whether the tap fell inside the frame
         */
        void onClick(boolean isValid, float x, float y);

        void onTouchDown();

        float getWidth();

        float getHeight();

        void onTouchUp();

        /**
         * @return false to refuse the new place
         */
        boolean onRectChange(RectF rectF, float rotateAngle);

        void onDelete();

        void onEdit();

        void onAlign(int textAlignment);

        void onClickOther(int index);
    }

    /**
     * Drag modes chosen on touch down: NONE ignores moves, MOVE shifts the frame, and ROTATE
     * scales and turns it about its centre.
     */
    private static final int NONE = 0, MOVE = 1, ROTATE = 2;
    /**
     * The frame in view pixels before rotation; while it is empty, onDraw draws nothing.
     */
    private final RectF showRect = new RectF();
    private float angle;
    /**
     * Where each icon was last drawn, in unrotated frame space. onDraw fills them and touch
     * handling reads them, so icon hits work only after a draw.
     */
    private final RectF rotateRect = new RectF();
    private final RectF deleteRect = new RectF();
    private final RectF alignRect = new RectF();
    private final RectF editRect = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Bitmap rotateBitmap;
    private final Bitmap deleteBitmap;
    private final Bitmap editBitmap;
    private Bitmap alignBitmap;
    private final ArrayList<AreaInfo> otherAreas = new ArrayList<>();
    private OnDragListener listener;
    private boolean control = true;
    private boolean enabledAngle = true;
    private boolean enabledProportion = true;
    private boolean ctrRotation = true;
    private boolean ctrDelete = true;
    private boolean ctrAlign = true;
    private boolean ctrEdit = true;
    private boolean showArea;
    private boolean visibleArea;
    private boolean otherShow;
    /**
     * Index into otherAreas of the highlighted inner area, or -1 for none.
     */
    private int otherIndex = -1;
    private int align;
    private int mode = NONE;
    private boolean moved;
    /**
     * down is where the gesture started, used for the tap threshold and as the reference for
     * rotation; last is the previous move, used for step-wise dragging.
     */
    private float downX, downY, lastX, lastY;
    /**
     * Angle, centre distance and frame captured at touch down. ROTATE measures from these rather
     * than from the previous step, so rounding does not build up across moves.
     */
    private float startAngle, startDistance;
    private final RectF startRect = new RectF();

    public EditDragView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        areaPaint.setStyle(Paint.Style.STROKE);
        areaPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        areaPaint.setPathEffect(new DashPathEffect(new float[]{10, 6}, 0));
        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_controller_new);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_delete_new);
        editBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_edit_new);
        alignBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_mid_new);
    }

    public void setListener(OnDragListener listener) {
        this.listener = listener;
    }

    /**
     * @param angle clockwise degrees
     */
    public void setData(RectF rect, float angle) {
        showRect.set(rect);
        this.angle = angle;
        invalidate();
    }

    /**
     * The four corners (lt, rt, rb, lb): the frame is their bounds turned back by angle.
     */
    public void setData(ArrayList<PointF> points, float angle) {
        if (points == null || points.size() < 4) {
            return;
        }
        // With four corners, each adding a quarter of its coordinates, cx, cy is their mean, which
        // is the centre.
        float cx = 0, cy = 0;
        for (PointF p : points) {
            cx += p.x / 4;
            cy += p.y / 4;
        }
        float[] pts = new float[8];
        for (int i = 0; i < 4; i++) {
            pts[i * 2] = points.get(i).x;
            pts[i * 2 + 1] = points.get(i).y;
        }
        Matrix matrix = new Matrix();
        // Turning the corners by -angle about their centre undoes the rotation, so their bounds
        // form the upright frame; a square turned 45 degrees maps back to a square of the same
        // size, not to its larger diamond bounds.
        matrix.setRotate(-angle, cx, cy);
        matrix.mapPoints(pts);
        RectF rect = new RectF(pts[0], pts[1], pts[0], pts[1]);
        for (int i = 1; i < 4; i++) {
            rect.union(pts[i * 2], pts[i * 2 + 1]);
        }
        // The rect keeps the corners' centre, because a rotation about that point leaves it fixed.
        setData(rect, angle);
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    public RectF getShowRect() {
        // Returns a copy, so callers change the frame only through the setters.
        return new RectF(showRect);
    }

    public PointF getCenter() {
        return new PointF(showRect.centerX(), showRect.centerY());
    }

    public void setMoveShowRect(float left, float top, float right, float bottom) {
        showRect.set(left, top, right, bottom);
        invalidate();
    }

    public void reset() {
        // An empty frame makes onDraw stop early, hiding the frame and icons; the inner areas and
        // the selection are cleared as well.
        showRect.setEmpty();
        angle = 0;
        otherAreas.clear();
        otherIndex = -1;
        invalidate();
    }

    /**
     * Control mode (a caption typed in the input): no icons; the item moves under the finger either way.
     */
    public void setControl(boolean control) {
        this.control = control;
        invalidate();
    }

    public void setEnabledAngle(boolean enabledAngle) {
        this.enabledAngle = enabledAngle;
    }

    /**
     * Whether the rotate icon scales each side apart (the mosaic's free rect); off, it scales the item as a whole.
     */
    public void setEnabledProportion(boolean enabledProportion) {
        this.enabledProportion = enabledProportion;
    }

    public void setCtrRotation(boolean show) {
        ctrRotation = show;
        invalidate();
    }

    public void setCtrDelete(boolean show) {
        ctrDelete = show;
        invalidate();
    }

    public void setCtrAlign(boolean show) {
        ctrAlign = show;
        invalidate();
    }

    public void setCtrEdit(boolean show) {
        ctrEdit = show;
        invalidate();
    }

    /**
     * 0 left, 1 centre, 2 right; the align icon follows it.
     */
    public void setAlign(int align) {
        this.align = align;
        // Decodes the icon from resources on each call; any value other than 0 or 1 picks the
        // right-aligned icon.
        alignBitmap = BitmapFactory.decodeResource(getResources(), align == 0 ? R.drawable.subtitle_effect_left_new
                : align == 1 ? R.drawable.subtitle_effect_mid_new : R.drawable.subtitle_effect_right_new);
        invalidate();
    }

    /**
     * The ruler's area mode: the frame is drawn dashed.
     */
    public void setShowArea(boolean showArea) {
        this.showArea = showArea;
        invalidate();
    }

    /**
     * In area mode, whether the area outside the frame is dimmed.
     */
    public void setVisibleArea(boolean visibleArea) {
        this.visibleArea = visibleArea;
        invalidate();
    }

    public void setOtherAreaList(ArrayList<AreaInfo> areas) {
        otherAreas.clear();
        if (areas != null) {
            otherAreas.addAll(areas);
        }
        invalidate();
    }

    public void setOtherShow(boolean otherShow) {
        this.otherShow = otherShow;
        invalidate();
    }

    /**
     * The picked inner area; -1 for none.
     */
    public void setOtherIndex(int otherIndex) {
        this.otherIndex = otherIndex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showRect.isEmpty()) {
            return;
        }
        // Dims with four rects around the frame, drawn on the rotated canvas so the clear hole
        // turns with the frame. They reach from minus one to two times the view size, so the
        // turned bands still cover the view's corners.
        if (showArea && visibleArea) {
            canvas.save();
            canvas.rotate(angle, showRect.centerX(), showRect.centerY());
            areaPaint.setColor(0x66000000);
            areaPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(-getWidth(), -getHeight(), 2f * getWidth(), showRect.top, areaPaint);
            canvas.drawRect(-getWidth(), showRect.bottom, 2f * getWidth(), 2f * getHeight(), areaPaint);
            canvas.drawRect(-getWidth(), showRect.top, showRect.left, showRect.bottom, areaPaint);
            canvas.drawRect(showRect.right, showRect.top, 2f * getWidth(), showRect.bottom, areaPaint);
            areaPaint.setStyle(Paint.Style.STROKE);
            canvas.restore();
        }
        canvas.save();
        canvas.rotate(angle, showRect.centerX(), showRect.centerY());
        // In area mode the frame borrows areaPaint's dashed effect; otherwise the border is solid.
        framePaint.setPathEffect(showArea ? areaPaint.getPathEffect() : null);
        canvas.drawRect(showRect, framePaint);
        if (otherShow) {
            for (int i = 0; i < otherAreas.size(); i++) {
                // Each inner area is mapped from frame fractions, then turned again by its own
                // angle about its own centre, on top of the frame's turn.
                RectF area = areaRect(otherAreas.get(i));
                areaPaint.setColor(i == otherIndex ? 0xFFFFFF00 : Color.WHITE);
                canvas.save();
                canvas.rotate(otherAreas.get(i).getAngle(), area.centerX(), area.centerY());
                canvas.drawRect(area, areaPaint);
                canvas.restore();
            }
        }
        // Icons are drawn on the rotated canvas, so their rects sit in unrotated frame space, the
        // same space as touch points passed through unrotate.
        if (!control) {
            drawIcon(canvas, ctrRotation, rotateBitmap, showRect.right, showRect.bottom, rotateRect);
            drawIcon(canvas, ctrDelete, deleteBitmap, showRect.left, showRect.top, deleteRect);
            drawIcon(canvas, ctrAlign, alignBitmap, showRect.left, showRect.bottom, alignRect);
            drawIcon(canvas, ctrEdit, editBitmap, showRect.right, showRect.top, editRect);
        } else {
            // In control mode every icon rect is emptied, so no tap can hit an icon left from an
            // earlier draw.
            rotateRect.setEmpty();
            deleteRect.setEmpty();
            alignRect.setEmpty();
            editRect.setEmpty();
        }
        canvas.restore();
    }

    /**
     * Icons are centred on a frame corner; a hidden one gets an empty rect, which no touch hits.
     */
    private static void drawIcon(Canvas canvas, boolean show, Bitmap bitmap, float x, float y, RectF out) {
        if (!show || bitmap == null) {
            out.setEmpty();
            return;
        }
        out.set(x - bitmap.getWidth() / 2f, y - bitmap.getHeight() / 2f, x + bitmap.getWidth() / 2f, y + bitmap.getHeight() / 2f);
        canvas.drawBitmap(bitmap, null, out, null);
    }

    private RectF areaRect(AreaInfo info) {
        RectF r = info.getRectF();
        // Fractions scale by the frame's size: for a 200 x 100 frame at left 50, a fraction left
        // of 0.25 gives 50 + 0.25 * 200 = 100.
        return new RectF(showRect.left + r.left * showRect.width(), showRect.top + r.top * showRect.height(),
                showRect.left + r.right * showRect.width(), showRect.top + r.bottom * showRect.height());
    }

    /**
     * The touch turned back into the frame's unrotated space.
     */
    private float[] unrotate(float x, float y) {
        float[] point = {x, y};
        Matrix matrix = new Matrix();
        matrix.setRotate(-angle, showRect.centerX(), showRect.centerY());
        matrix.mapPoints(point);
        return point;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Hit tests use p, the unrotated point, while the motion math uses the raw x and y.
        float[] p = unrotate(x, y);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                startRect.set(showRect);
                startAngle = angle;
                startDistance = distance(x, y);
                // The rotate icon is tested before the frame body, since it sits on a corner and
                // overlaps the frame.
                if (!control && rotateRect.contains(p[0], p[1])) {
                    mode = ROTATE;
                } else if (showRect.contains(p[0], p[1])) {
                    mode = MOVE;
                } else {
                    mode = NONE;
                }
                if (listener != null) {
                    listener.onTouchDown();
                }
                // Down is consumed even outside the frame, so the view still receives the up and
                // can report a tap outside.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving more than 10 px from the down point on either axis counts as a drag,
                // which stops a tap on up; the flag stays set for the rest of the gesture.
                if (Math.abs(x - downX) > 10 || Math.abs(y - downY) > 10) {
                    moved = true;
                }
                if (mode == MOVE) {
                    RectF rect = new RectF(showRect);
                    // The drag step is applied in screen axes, because the frame's centre moves
                    // the same way whether or not it is turned.
                    rect.offset(x - lastX, y - lastY);
                    change(rect, angle);
                } else if (mode == ROTATE) {
                    // Uniform scale is the finger's current distance from the centre over its
                    // distance at down, with the current distance held at least 1 px; starting 50
                    // px away and now 100 px doubles both sides. Scaling is about startRect's
                    // centre, so the centre that distance measures from stays fixed.
                    float scale = startDistance > 0 ? Math.max(1f, distance(x, y)) / startDistance : 1f;
                    float sx = scale, sy = scale;
                    // With proportion on, each axis scales on its own: the unrotated finger's
                    // offset from the centre on that axis over the same offset at down, each held
                    // at least 1 px; an x offset of 40 at down and 60 now gives sx = 1.5.
                    if (enabledProportion) {
                        float[] s = unrotate(x, y), d = unrotate(downX, downY);
                        sx = Math.max(1f, Math.abs(s[0] - startRect.centerX())) / Math.max(1f, Math.abs(d[0] - startRect.centerX()));
                        sy = Math.max(1f, Math.abs(s[1] - startRect.centerY())) / Math.max(1f, Math.abs(d[1] - startRect.centerY()));
                    }
                    RectF rect = new RectF(startRect.centerX() - startRect.width() * sx / 2, startRect.centerY() - startRect.height() * sy / 2,
                            startRect.centerX() + startRect.width() * sx / 2, startRect.centerY() + startRect.height() * sy / 2);
                    float newAngle = angle;
                    if (enabledAngle) {
                        // The turn follows the change in the finger's angle around the centre
                        // since down. The sum is not normalized, so it can pass 180 or go below
                        // -180.
                        newAngle = startAngle + degrees(x, y) - degrees(downX, downY);
                    }
                    change(rect, newAngle);
                }
                // last advances even when the listener refuses a change, so a refused drag step is
                // dropped rather than carried into the next one.
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    // Only an up with no drag counts as a tap; cancel just ends the gesture. With
                    // no listener, nothing is reported at all.
                    if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        onTap(p[0], p[1], x, y);
                    }
                    listener.onTouchUp();
                }
                mode = NONE;
                return true;
            default:
                return true;
        }
    }

    private void onTap(float ux, float uy, float x, float y) {
        // Icons are tested in a fixed order (delete, then edit, then align) before the frame body,
        // and only outside control mode.
        if (!control && deleteRect.contains(ux, uy)) {
            listener.onDelete();
        } else if (!control && editRect.contains(ux, uy)) {
            listener.onEdit();
        } else if (!control && alignRect.contains(ux, uy)) {
            // Align cycles 0, 1, 2, 0; the icon is updated before the new value is reported.
            setAlign((align + 1) % 3);
            listener.onAlign(align);
        } else if (mode != ROTATE) {
            if (otherShow) {
                for (int i = 0; i < otherAreas.size(); i++) {
                    // The area already picked is skipped, so a tap on it falls through to onClick;
                    // the first other area that holds the tap wins.
                    if (i != otherIndex && areaRect(otherAreas.get(i)).contains(ux, uy)) {
                        otherIndex = i;
                        invalidate();
                        listener.onClickOther(i);
                        return;
                    }
                }
            }
            // Reports whether the unrotated tap lies inside the frame, together with the raw view
            // coordinates.
            listener.onClick(showRect.contains(ux, uy), x, y);
        }
    }

    private void change(RectF rect, float newAngle) {
        // With no listener every change is taken; a false from the listener leaves both frame and
        // angle unchanged.
        if (listener == null || listener.onRectChange(rect, newAngle)) {
            showRect.set(rect);
            angle = newAngle;
            invalidate();
        }
    }

    private float distance(float x, float y) {
        return (float) Math.hypot(x - showRect.centerX(), y - showRect.centerY());
    }

    private float degrees(float x, float y) {
        // Angle of the point around the frame centre in degrees, from -180 to 180. Because y grows
        // downward, the angle grows clockwise on screen.
        return (float) Math.toDegrees(Math.atan2(y - showRect.centerY(), x - showRect.centerX()));
    }
}
