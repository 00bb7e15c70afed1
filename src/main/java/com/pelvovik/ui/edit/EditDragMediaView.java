/*
 * Overlays an editable selection frame on a view and turns touches into frame changes reported to
 * an OnDragListener. The frame is either a rectangle with a rotation angle or a free four-corner
 * polygon, and usePoints picks which one is drawn and edited. Both shapes are kept without the
 * translateX/translateY offset, which is added when drawing and removed again for hit tests. A
 * down snapshots the frame, and each later move is computed from that snapshot. One finger moves
 * the frame, a corner or a button; two fingers pinch and twist. Rectangle angles snap to right
 * angles and sizes to the play area, with a vibration and a 500 ms snap window.
 */
package com.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;
import java.util.Locale;

public class EditDragMediaView extends View {
    /**
     * Half the side of each polygon corner's hit square. isPointInRect adds another 20, so a
     * corner catches touches up to 50 px away on each axis.
     */
    private final float handleRadius = 30;

    /**
     * Rectangle frame in untranslated coordinates, rotated by angle about its own centre when
     * drawn. While its width is zero or less it is not drawn at all.
     */
    private RectF rect;

    /**
     * Button hit areas, rebuilt by drawRectFrame only while drawButton is set, in the same
     * unrotated, untranslated space as rect.
     */
    private RectF controllerRect;
    private RectF deleteRect;

    /**
     * Offset added to the frame when drawing and subtracted from touch points in hit tests;
     * setTranX changes it without asking for a redraw.
     */
    private float translateX = 0f;
    private float translateY = 0f;
    private final RectF drawRect = new RectF();

    private OnDragListener listener;
    private Paint framePaint;
    private Paint textPaint;
    private Paint bgPaint;

    private Bitmap controllerBitmap;
    private Bitmap deleteBitmap;

    /**
     * Scratch matrix shared by drawing, hit tests and gesture maths. Every user resets it first,
     * so it carries nothing from one call to the next.
     */
    private Matrix matrix;
    private GestureDetector gestureDetector;
    /**
     * True during a short window after a snap. Gestures keep the snapped frame until message 22
     * fires after 500 ms or the gesture moves far enough to break out.
     */
    private boolean snapping;

    private Context context;
    /**
     * Rotation in degrees about rect's centre. Gesture paths store it % 360, so the sign of the
     * gesture angle is kept.
     */
    private float angle = 0f;
    private boolean lockAngle = false;
    private boolean lockSize = false; // 是否禁止缩放
    private boolean enabledAngle = false; // 是否启用度数显示
    /**
     * Checked only by onMoveRect in rectangle mode.
     */
    private boolean limitArea = false;//是否限制范围，滑动时保留一部分出现在播放区域内
    /**
     * When set, drawRectFrame draws the delete and controller buttons and refreshes their hit
     * rects.
     */
    private boolean drawButton = false;
    /**
     * Selects polygon mode; set by setData(ArrayList, float) and cleared by setData(RectF, float).
     */
    private boolean usePoints = false;

    /**
     * Corner hit squares in polygon order p0..p3, refreshed on each drawPolygon, so a touch can
     * only hit corners as they were last drawn.
     */
    private final RectF topLeftHandleRect = new RectF();
    private final RectF topRightHandleRect = new RectF();
    private final RectF bottomRightHandleRect = new RectF();
    private final RectF bottomLeftHandleRect = new RectF();
    /**
     * Polygon corners in untranslated coordinates. Code that reads them by index expects four
     * entries, which setData(ArrayList, float) guarantees before it turns polygon mode on.
     */
    private final ArrayList<PointF> polygonPoints = new ArrayList<>();

    public EditDragMediaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditDragMediaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Loads both button bitmaps and sets up the paints. framePaint is shared by frame lines,
     * corner dots and buttons; pad layouts get a white frame, others yellow.
     */
    private void init(Context context) {
        this.context = context;
        rect = new RectF();
        controllerRect = new RectF();
        deleteRect = new RectF();
        matrix = new Matrix();

        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_delete_new);
        controllerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_controller_new);

        framePaint = new Paint();
        framePaint.setAntiAlias(true);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setShadowLayer(20, 0, 0, context.getResources().getColor(R.color.pad_bg_color));
        framePaint.setStrokeWidth(3);
        if (SdkEntry.getSdkService().getUIConfig().isPad())
            framePaint.setColor(context.getResources().getColor(R.color.white));
        else
            framePaint.setColor(Color.YELLOW);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(CoreUtils.dip2px(this.context, 16));

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(context.getResources().getColor(R.color.pad_bg_color_20));
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(10);

        // Tap detection only; onTouchEvent hands it every event before its own handling.
        gestureDetector = new GestureDetector(this.context, new MyGestureDetector());
    }

    /**
     * Reports confirmed single taps. It is reached only through onTouchEvent after the null check,
     * so listener is set whenever it runs.
     */
    public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            //此类方法当支持一次点击和双击（与onSingleTapUp差别在于快速点击双击只会判断为1次）

            if (rect.contains(e.getX(), e.getY())) {//如果点击在矩形框内
                // A tap on the frame reports (-1, -1). The test uses the raw tap point against
                // rect, without removing translation or rotation.
                listener.onClick(-1, -1);
            } else {
                listener.onClick(e.getX(), e.getY());
            }
            return true;
        }
    }

    /**
     * Removes only the translation, because the polygon is drawn translated but never rotated.
     * With translate (100, 50), the touch (130, 80) maps to (30, 30).
     */
    private PointF inverseMapPoint(float x, float y) {
        float[] src = new float[]{x, y};
        matrix.reset();
        matrix.postTranslate(-translateX, -translateY);
        matrix.mapPoints(src, src);
        return new PointF(src[0], src[1]);
    }

    /**
     * Draws the edges p0-p1-p2-p3-p0 under the translation and refreshes the corner hit squares.
     * With fewer than four points nothing is drawn and the hit squares keep their last values.
     */
    private void drawPolygon(Canvas canvas) {
        if (polygonPoints.size() < 4) {
            return;
        }
        PointF p0 = polygonPoints.get(0);
        PointF p1 = polygonPoints.get(1);
        PointF p2 = polygonPoints.get(2);
        PointF p3 = polygonPoints.get(3);

        matrix.reset();
        matrix.postTranslate(translateX, translateY);
        canvas.save();
        canvas.concat(matrix);

        canvas.drawLine(p0.x, p0.y, p1.x, p1.y, framePaint);
        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, framePaint);
        canvas.drawLine(p2.x, p2.y, p3.x, p3.y, framePaint);
        canvas.drawLine(p3.x, p3.y, p0.x, p0.y, framePaint);

        // The hit squares are stored untranslated, matching the point isPointInRect gets after it
        // removes the translation.
        topLeftHandleRect.set(p0.x - handleRadius, p0.y - handleRadius, p0.x + handleRadius, p0.y + handleRadius);
        topRightHandleRect.set(p1.x - handleRadius, p1.y - handleRadius, p1.x + handleRadius, p1.y + handleRadius);
        bottomRightHandleRect.set(p2.x - handleRadius, p2.y - handleRadius, p2.x + handleRadius, p2.y + handleRadius);
        bottomLeftHandleRect.set(p3.x - handleRadius, p3.y - handleRadius, p3.x + handleRadius, p3.y + handleRadius);

        // Corner dots of radius 15 need FILL. The style is put back to STROKE because later frame
        // and edge draws share this paint.
        framePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(p0.x, p0.y, 15, framePaint);
        canvas.drawCircle(p1.x, p1.y, 15, framePaint);
        canvas.drawCircle(p2.x, p2.y, 15, framePaint);
        canvas.drawCircle(p3.x, p3.y, 15, framePaint);
        framePaint.setStyle(Paint.Style.STROKE);

        canvas.restore();
    }

    /**
     * Draws rect rotated about its centre and then translated, the order that isPointInRect
     * undoes. Skipped while rect has no width, as after reset.
     */
    private void drawRectFrame(Canvas canvas) {
        if (rect.width() <= 0) {
            return;
        }
        matrix.reset();
        matrix.postRotate(angle, rect.centerX(), rect.centerY());
        matrix.postTranslate(translateX, translateY);

        canvas.save();

        canvas.concat(matrix);
        int padding = 0;
        drawRect.set(rect.left + padding, rect.top + padding, rect.right - padding, rect.bottom - padding);
        canvas.drawRect(drawRect, framePaint);
        if (drawButton) {
            // Both buttons are centred on frame corners, delete at top-left and controller at
            // bottom-right, each sized by deleteBitmap's width and height. The rects are
            // pre-rotation coordinates because they are set inside the concatenated matrix.
            deleteRect.set(rect.left - deleteBitmap.getWidth() / 2.0f, rect.top - deleteBitmap.getHeight() / 2.0f, rect.left + deleteBitmap.getWidth() / 2.0f, rect.top + deleteBitmap.getHeight() / 2.0f);
            controllerRect.set(rect.right - deleteBitmap.getWidth() / 2.0f, rect.bottom - deleteBitmap.getHeight() / 2.0f, rect.right + deleteBitmap.getWidth() / 2.0f, rect.bottom + deleteBitmap.getHeight() / 2.0f);
            canvas.drawBitmap(deleteBitmap, null, deleteRect, framePaint);
            canvas.drawBitmap(controllerBitmap, null, controllerRect, framePaint);
        }
        canvas.restore();
    }

    /**
     * Angle captured when a gesture starts; rotations are added to it rather than accumulated per
     * move.
     */
    private float startAngle = 0f;
    /**
     * Latest gesture scale relative to startRect or startPoints, not a running product.
     */
    private float scale = 1f;

    /**
     * Snapshots of the frame taken at down, at the second finger's down or at a re-base. Each move
     * transforms these copies, so rounding does not build up across events.
     */
    private final RectF startRect = new RectF();
    private final ArrayList<PointF> startPoints = new ArrayList<>();

    /**
     * Finger spacing at the start of a pinch; the pinch scale is current spacing divided by it.
     */
    private double startDistance;
    private int startPointerAngle = 0;// 记录双指起始角度

    /**
     * Draws only the active frame type, then, when enabled, the angle rounded to whole degrees,
     * centred horizontally at y = 130.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (usePoints) {
            drawPolygon(canvas);
        } else {
            drawRectFrame(canvas);
        }
        if (enabledAngle)
            canvas.drawText(String.format(Locale.CHINA, "%.0f°", angle), getWidth() / 2f, 130, textPaint);
    }

    /**
     * Set on down to record what the gesture grabbed; they decide which path each MOVE takes.
     */
    private boolean hitDelete = false;
    private boolean hitController = false;
    private boolean hitPoint0, hitPoint1, hitPoint2, hitPoint3;
    /**
     * Untranslated position of the down in polygon mode; polygon moves are measured from it.
     */
    private final PointF anchorPoint = new PointF();

    /**
     * Maps a view point back into frame space by removing the translation and, if asked, the
     * rotation, then checks it against temp grown by 20 px per side. Left and top edges count as
     * inside, right and bottom do not.
     */
    private boolean isPointInRect(RectF temp, float x, float y, boolean handleRotate) {
        float[] src = new float[]{x, y};
        matrix.reset();
        matrix.postTranslate(-translateX, -translateY);
        if (handleRotate) {
            // Un-rotates about the frame's centre, as drawn. Polygon handles pass false
            // because the polygon is drawn without rotation.
            matrix.postRotate(-angle, rect.centerX(), rect.centerY());
        }
        matrix.mapPoints(src, src);
        return src[0] >= temp.left - 20 && src[0] < temp.right + 20 && src[1] >= temp.top - 20 && src[1] < temp.bottom + 20;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener nothing is consumed, taps included.
        if (listener == null)
            return false;
        gestureDetector.onTouchEvent(event);
        // Two fingers pinch and twist, one finger drags; three or more pointers are not handled
        // and return false.
        int pointerCount = event.getPointerCount();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            listener.onDown();
        }
        if (pointerCount == 2) {// 双指 旋转、放大
            return onMultiTouch(event);
        } else if (pointerCount == 1) {// 单点 拖动
            return onSingleTouch(event);
        }
        return false;
    }

    private boolean rotationStarted = false;
    private boolean multiTouch = false;

    /**
     * After a two-finger gesture multiTouch stays set until the next down, so the remaining finger
     * neither moves the frame nor reports onTouchUp again.
     */
    private boolean onSingleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (multiTouch) {
                    return false;
                }
                // Priority on MOVE is delete, then controller, then a corner, then the whole
                // frame. While the down hit delete, every MOVE calls onDelete.
                if (hitDelete) {
                    listener.onDelete();
                    break;
                }
                if (hitController) {
                    onControllerDrag(event);
                    break;
                }
                if (hitPoint0 || hitPoint1 || hitPoint2 || hitPoint3) {
                    onMovePoint(event);
                    break;
                }
                onMoveRect(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (multiTouch) {
                    invalidate();
                    return false;
                }
                listener.onTouchUp();
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Snapshots the frame and the touch so move handlers work from fixed starting values, then
     * records which button or corner the down hit.
     */
    private void onTouchDown(MotionEvent event) {
        centerPoint.set(rect.centerX(), rect.centerY());
        startTouch.set(event.getX(), event.getY());
        startAngle = angle;
        startRect.set(rect);
        multiTouch = false;
        rotationStarted = false;

        // If the down hits both button rects, both flags are set and delete wins in onSingleTouch.
        // The polygon draws no buttons, so their rects (stale or empty) are not tested then.
        hitDelete = !usePoints && isPointInRect(deleteRect, startTouch.x, startTouch.y, true);
        hitController = !usePoints && isPointInRect(controllerRect, startTouch.x, startTouch.y, true);

        hitPoint0 = false;
        hitPoint1 = false;
        hitPoint2 = false;
        hitPoint3 = false;
        // startPoints is grown to four once and reused; polygonPoints must already hold four
        // corners here.
        if (usePoints) {
            if (startPoints.size() < 4) {
                startPoints.add(new PointF());
                startPoints.add(new PointF());
                startPoints.add(new PointF());
                startPoints.add(new PointF());
            }
            for (int i = 0; i < 4; i++) {
                startPoints.get(i).set(polygonPoints.get(i));
            }
            hitPoint0 = isPointInRect(topLeftHandleRect, startTouch.x, startTouch.y, false);
            hitPoint1 = isPointInRect(topRightHandleRect, startTouch.x, startTouch.y, false);
            hitPoint2 = isPointInRect(bottomRightHandleRect, startTouch.x, startTouch.y, false);
            hitPoint3 = isPointInRect(bottomLeftHandleRect, startTouch.x, startTouch.y, false);
            // Captured after the hit tests so corner drags and whole-polygon moves share the same
            // origin.
            anchorPoint.set(inverseMapPoint(startTouch.x, startTouch.y));
        }
        invalidate();
    }

    /**
     * Moves the whole frame by the finger's offset from the down. The frame changes either way;
     * the view redraws only when the listener's callback returns true.
     */
    private void onMoveRect(MotionEvent event) {
        float width = listener.getWidth();
        float height = listener.getHeight();
        if (usePoints) {
            PointF current = inverseMapPoint(event.getX(), event.getY());
            float moveX = current.x - anchorPoint.x;
            float moveY = current.y - anchorPoint.y;
            for (int i = 0; i < 4; i++) {
                PointF start = startPoints.get(i);
                polygonPoints.get(i).set(start.x + moveX, start.y + moveY);
            }
            if (listener.onPointFChange(polygonPoints, angle)) {
                invalidate();
            }
        } else {
            // Offsets are taken in view coordinates; the translation cancels out in a difference.
            float x = event.getX() - startTouch.x;
            float y = event.getY() - startTouch.y;

            rect.set(startRect.left + x, startRect.top + y, startRect.right + x, startRect.bottom + y);

            // Keeps at least a 1 px strip inside the play area, fixing only one side per event
            // because of the else-if chain. With width 1000 and rect.left moved to 1200, x is 201
            // and left ends at 999.
            if (limitArea) {//需要限制拖动范围，保留一部分在内
                if (rect.left > width - 1) {
                    x = rect.left - (width - 1);
                    rect.set(rect.left - x, rect.top, rect.right - x, rect.bottom);
                } else if (rect.right < 1) {
                    x = rect.right - 1;
                    rect.set(rect.left - x, rect.top, rect.right - x, rect.bottom);
                } else if (rect.top > height - 1) {
                    y = rect.top - (height - 1);
                    rect.set(rect.left, rect.top - y, rect.right, rect.bottom - y);
                } else if (rect.bottom < 1) {
                    y = rect.bottom - 1;
                    rect.set(rect.left, rect.top - y, rect.right, rect.bottom - y);
                }
            }
            if (listener.onRectChange(rect, angle)) {
                invalidate();
            }
        }
    }

    /**
     * Moves only the grabbed corner by the offset since the down; if hit squares overlap, the
     * lowest index wins.
     */
    private void onMovePoint(MotionEvent event) {
        PointF current = inverseMapPoint(event.getX(), event.getY());
        float moveX = current.x - anchorPoint.x;
        float moveY = current.y - anchorPoint.y;
        if (hitPoint0) {
            PointF start = startPoints.get(0);
            polygonPoints.get(0).set(start.x + moveX, start.y + moveY);
        } else if (hitPoint1) {
            PointF start = startPoints.get(1);
            polygonPoints.get(1).set(start.x + moveX, start.y + moveY);
        } else if (hitPoint2) {
            PointF start = startPoints.get(2);
            polygonPoints.get(2).set(start.x + moveX, start.y + moveY);
        } else if (hitPoint3) {
            PointF start = startPoints.get(3);
            polygonPoints.get(3).set(start.x + moveX, start.y + moveY);
        }
        if (listener.onPointFChange(polygonPoints, angle)) {
            invalidate();
        }
    }

    private boolean onMultiTouch(MotionEvent event) {
        // Masking the action lets pointer down and up be recognised whichever pointer index caused
        // them.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts a fresh baseline for spacing, finger angle and frame, and
                // drops any snap window.
                snapping = false;
                multiTouch = true;
                startAngle = angle;
                startRect.set(rect);
                startDistance = getSpacing(event);
                startPointerAngle = getAngle(event);
                rotationStarted = false;
                if (usePoints) {
                    for (int i = 0; i < 4; i++) {
                        startPoints.get(i).set(polygonPoints.get(i));
                    }
                }
                break;
            // Lifting either finger ends the gesture: the snap timer is cancelled, onTouchUp is
            // reported and false is returned without a redraw.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapping = false;
                handler.removeMessages(22);
                listener.onTouchUp();
                return false;
            case MotionEvent.ACTION_MOVE:
                //双指同时放大旋转
                double spacing = getSpacing(event);
                // The (-1000, -1000) marker is set after a snap in rotateRect. It re-bases the
                // pinch on the snapped frame and the current fingers, so later moves continue from
                // there without a jump; (0, 0) then clears it.
                if (startTouch.x == -1000 && startTouch.y == -1000) {
                    startDistance = spacing;
                    startPointerAngle = getAngle(event);
                    startAngle = angle;
                    startRect.set(rect);
                    startTouch.set(0, 0);
                }
                // Fingers 200 px apart at the start and 300 px now give 1.5. While snapping, scale
                // is forced to 1 until the ratio leaves 0.7..1.3, which also closes the snap
                // window.
                float value = (float) (spacing / startDistance);
                if (snapping) {
                    if (value < 0.7 || value > 1.3) {
                        handler.removeMessages(22);
                        snapping = false;
                        scale = value;
                    } else {
                        scale = 1;
                    }
                } else {
                    scale = value;
                }
                if (lockSize) {
                    scale = 1;
                }
                int newAngle = getAngle(event);
                int deltaAngle = newAngle - startPointerAngle;
                // Rotation needs a twist over 30 degrees to start, so a pinch alone does not turn
                // the frame. The baseline then moves to the current angle: going from 0 to 31
                // degrees starts rotation at delta 0, and 40 then gives 9.
                if (!rotationStarted && Math.abs(deltaAngle) > 30) {
                    rotationStarted = true;
                    startPointerAngle = getAngle(event);
                    deltaAngle = 0;
                }
                if (!rotationStarted) {
                    deltaAngle = 0;
                }
                float newAngleValue = startAngle + deltaAngle;
                // A twist over 15 degrees from the baseline also ends a snap window early.
                if (snapping) {
                    int delta = getAngle(event) - startPointerAngle;
                    if (Math.abs(delta) > 15) {
                        handler.removeMessages(22);
                        snapping = false;
                    }
                }
                if (usePoints) {
                    rotatePolygon(newAngleValue);
                } else {
                    rotateRect(newAngleValue);
                }
                break;
        }
        invalidate();
        return true;
    }

    private void rotatePolygon(float newAngleValue) {
        PointF p0 = startPoints.get(0);
        PointF p1 = startPoints.get(1);
        PointF p2 = startPoints.get(2);
        PointF p3 = startPoints.get(3);
        // Scale and rotation pivot on the intersection of diagonals p0-p2 and p1-p3. They are
        // applied to the corners captured when the second finger landed. Without an intersection
        // nothing changes, angle included.
        PointF intersectPoint = getIntersectPoint(p0, p2, p1, p3);
        if (intersectPoint != null) {
            angle = newAngleValue;
            matrix.reset();
            matrix.postScale(scale, scale, intersectPoint.x, intersectPoint.y);
            // Rotates by angle minus startAngle, so the polygon turns by the twist since the
            // second finger landed, not by the absolute angle.
            matrix.postRotate(angle - startAngle, intersectPoint.x, intersectPoint.y);
            float[] dst = new float[2];
            float[] src = new float[]{p0.x, p0.y};
            matrix.mapPoints(dst, src);
            polygonPoints.get(0).set(dst[0], dst[1]);
            src = new float[]{p1.x, p1.y};
            matrix.mapPoints(dst, src);
            polygonPoints.get(1).set(dst[0], dst[1]);
            src = new float[]{p2.x, p2.y};
            matrix.mapPoints(dst, src);
            polygonPoints.get(2).set(dst[0], dst[1]);
            src = new float[]{p3.x, p3.y};
            matrix.mapPoints(dst, src);
            polygonPoints.get(3).set(dst[0], dst[1]);
            // The callback's result is not used here; onMultiTouch redraws after every move
            // anyway.
            listener.onPointFChange(polygonPoints, angle);
        }
    }

    /**
     * Applies pinch scale and twist to the rectangle, snapping the angle to right angles and the
     * size to the play area.
     */
    private void rotateRect(float newAngleValue) {
        //旋转相关逻辑
        float width = listener.getWidth();
        float height = listener.getHeight();
        // A locked angle keeps the angle from the gesture start; scaling still applies.
        if (lockAngle) {
            newAngleValue = startAngle;
        } else {
            // The angle snap runs only when the current angle is at least 5 degrees from a right
            // angle and the new one comes within 5, so it fires on entering a snap zone, not while
            // staying in one.
            if (!snapping && Math.abs(angle % 90) >= 5 && Math.abs(angle % 90) <= 85) {
                float diffValue = newAngleValue % 90;
                if (Math.abs(diffValue) < 5 || Math.abs(diffValue) > 85) {
                    int snapAngle = (int) newAngleValue;
                    // Rounds the truncated angle to the nearest multiple of 90 within the 5 degree
                    // zone: 88 gives 90, 183 gives 180, -3 gives 0. Java's truncating / and % are
                    // why negative angles need their own branch.
                    newAngleValue = snapAngle > 0 ? (snapAngle % 90 < 5 ? snapAngle / 90 * 90 : (snapAngle % 90 > 85 ? snapAngle / 90 * 90 + 90 : snapAngle)) : (snapAngle % 90 > -5 ? snapAngle / 90 * 90 : (snapAngle % 90 < -85 ? snapAngle / 90 * 90 - 90 : snapAngle));
                    vibrate();
                    snapping = true;
                    handler.sendEmptyMessageDelayed(22, 500);
                    // Marks the pinch for re-basing on the next MOVE.
                    startTouch.set(-1000, -1000);
                    angle = newAngleValue % 360;
                    matrix.reset();
                    matrix.postScale(scale, scale, startRect.centerX(), startRect.centerY());
                    matrix.mapRect(rect, startRect);
                    listener.onRectChange(rect, angle);
                }
            }
        }
        // Measured on rect before this move's rescale, so the size fit below fires only when a
        // side crosses into the 90 px band, not while it stays there.
        boolean widthTooLong = Math.abs(rect.width() - width) > 90;
        boolean heightTooLong = Math.abs(rect.height() - height) > 90;
        boolean widthTooLongH = Math.abs(rect.width() - height) > 90;
        boolean heightTooLongW = Math.abs(rect.height() - width) > 90;
        if (!snapping) {
            // Rescales the snapshot about its centre; rotation lives only in angle and is applied
            // when drawing.
            angle = newAngleValue % 360;
            matrix.reset();
            matrix.postScale(scale, scale, startRect.centerX(), startRect.centerY());
            matrix.mapRect(rect, startRect);
            float ratio = rect.width() / rect.height();

            //当特效的宽高小于多少时，禁止缩放
            if (rect.width() < width * 0.05f) {// 小于
                // Minimum and maximum clamps keep the aspect ratio and the centre, and fix only
                // the first limit broken. With a play area 1000 wide, a frame 40 px wide becomes
                // 50 px wide with height 50 / ratio.
                float scaleW = width * 0.05f;
                float scaleH = scaleW / ratio;
                rect.set(rect.centerX() - scaleW / 2, rect.centerY() - scaleH / 2, rect.centerX() + scaleW / 2, rect.centerY() + scaleH / 2);
            } else if (rect.height() < height * 0.05f) {
                float scaleH = height * 0.05f;
                float scaleW = scaleH * ratio;
                rect.set(rect.centerX() - scaleW / 2, rect.centerY() - scaleH / 2, rect.centerX() + scaleW / 2, rect.centerY() + scaleH / 2);
            } else if (rect.width() > width * 6) {// 大于
                float scaleW = width * 6;
                float scaleH = scaleW / ratio;
                rect.set(rect.centerX() - scaleW / 2, rect.centerY() - scaleH / 2, rect.centerX() + scaleW / 2, rect.centerY() + scaleH / 2);
            } else if (rect.height() > height * 6) {
                float scaleH = height * 6;
                float scaleW = scaleH * ratio;
                rect.set(rect.centerX() - scaleW / 2, rect.centerY() - scaleH / 2, rect.centerX() + scaleW / 2, rect.centerY() + scaleH / 2);
            }
            // The size fit needs an exact angle, which holds after a right-angle snap or while
            // rotation has not started from such an angle.
            if (Math.abs(angle) == 0 || Math.abs(angle) == 180) {// 角度是0，180
                if (widthTooLong && Math.abs(rect.width() - width) < 90) { // 宽度过大
                    // Fits the width to the play area, keeping the ratio. With width 1080 and a
                    // frame going from 950 to 1000 wide, x is -40, both sides move out 40 px to
                    // give 1080, and the height becomes 1080 / ratio.
                    float x = (rect.width() - width) / 2;
                    float y = (rect.height() - width / (rect.width() / rect.height())) / 2;
                    rect.left += x;
                    rect.right -= x;
                    rect.top += y;
                    rect.bottom -= y;
                    vibrate();
                    snapping = true;
                    handler.sendEmptyMessageDelayed(22, 500);
                    startTouch.set(-1000, -1000);
                } else if (heightTooLong && Math.abs(rect.height() - height) < 90) { // 高度过大
                    // Same fit along the other axis: the height becomes the play area height and
                    // the width follows the ratio.
                    float x = (rect.height() - height) / 2;
                    float y = (rect.width() - height * (rect.width() / rect.height())) / 2;
                    rect.left += y;
                    rect.right -= y;
                    rect.top += x;
                    rect.bottom -= x;
                    vibrate();
                    snapping = true;
                    handler.sendEmptyMessageDelayed(22, 500);
                    startTouch.set(-1000, -1000);
                }
            } else if (Math.abs(angle) == 90 || Math.abs(angle) == 270) { // 旋转的情况

                // At 90 or 270 degrees the frame lies sideways, so its width is fitted to the play
                // area height and its height to the width.
                if (widthTooLongH && Math.abs(rect.width() - height) < 90) {
                    float x = (rect.width() - height) / 2;
                    float y = (rect.height() - height / (rect.width() / rect.height())) / 2;
                    rect.left += x;
                    rect.right -= x;
                    rect.top += y;
                    rect.bottom -= y;
                    vibrate();
                    snapping = true;
                    handler.sendEmptyMessageDelayed(22, 500);
                    startTouch.set(-1000, -1000);
                } else if (heightTooLongW && Math.abs(rect.height() - width) < 90) {
                    float x = (rect.height() - width) / 2;
                    float y = (rect.width() - width * (rect.width() / rect.height())) / 2;
                    rect.left += y;
                    rect.right -= y;
                    rect.top += x;
                    rect.bottom -= x;
                    vibrate();
                    snapping = true;
                    handler.sendEmptyMessageDelayed(22, 500);
                    startTouch.set(-1000, -1000);
                }
            }
            listener.onRectChange(rect, angle);
        }
    }

    /**
     * Direction of the line from the first pointer to the second, in whole degrees from -180 to
     * 180, after truncating coordinates to ints. Returns 0 when MotionEvent throws.
     */
    private int getAngle(MotionEvent event) {
        double lon;
        try {
            Point p1 = new Point((int) event.getX(0), (int) event.getY(0));
            Point p2 = new Point((int) event.getX(1), (int) event.getY(1));
            lon = Math.atan2(p2.y - p1.y, p2.x - p1.x);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return 0;
        }
        // For fingers at (0, 0) and (0, 100), atan2(100, 0) is pi/2, which gives 90. With y
        // pointing down, positive angles turn clockwise, like Canvas rotation.
        double lat = lon * 180 / Math.PI;
        return (int) lat;
    }

    /**
     * Delegates to Utils.getFingerSpacing, passing startDistance as the extra argument.
     */
    private double getSpacing(MotionEvent event) {
        return Utils.getFingerSpacing(event, startDistance);
    }

    /**
     * Message 22 closes the snap window. Every snap posts it with a 500 ms delay, and moves that
     * break out of a snap remove it first.
     */
    private final Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case 22:
                snapping = false;
                break;
        }
        return false;
    });


    /**
     * A 40 ms buzz as snap feedback, using VibrationEffect from API 26 and the older call below
     * that. Nothing happens when the service is missing; the platform requires the VIBRATE
     * permission for either call.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(40);
        }
    }

    /**
     * The polygon centre is the diagonal intersection without the translation, or (0, 0) when
     * there is none or fewer than four corners; the rectangle centre includes the translation.
     */
    public PointF getCenter() {
        PointF center;
        if (usePoints) {
            if (polygonPoints.size() > 3) {
                PointF p0 = polygonPoints.get(0);
                PointF p1 = polygonPoints.get(1);
                PointF p2 = polygonPoints.get(2);
                PointF p3 = polygonPoints.get(3);
                center = getIntersectPoint(p0, p2, p1, p3);
                if (center == null) {
                    center = new PointF(0, 0);
                }
            } else {
                center = new PointF(0, 0);
            }
        } else {
            center = new PointF(rect.centerX() + translateX, rect.centerY() + translateY);
        }
        return center;
    }

    /**
     * Intersects the infinite lines AP1-AP2 and BP1-BP2 by Cramer's rule. A result outside the
     * bounding box of all four points means the pairs are not diagonals, so it retries with
     * AP1-BP1 and AP2-BP2. For the square (0,0), (10,0), (10,10), (0,10) the determinant is 200
     * and the result (5, 5).
     */
    public PointF getIntersectPoint(PointF AP1, PointF AP2, PointF BP1, PointF BP2) {
        float EPSINON = 0.00001f;
        PointF noIntersection = null;

        // 两条直线写成 dy * x + dx * y = c 的形式
        double dyA = AP1.y - AP2.y;
        double dxA = AP2.x - AP1.x;
        double constA = AP1.x * dyA + AP1.y * dxA;

        double dyB = BP1.y - BP2.y;
        double dxB = BP2.x - BP1.x;
        double constB = BP1.x * dyB + BP1.y * dxB;

        // A determinant below 0.00001 in size is treated as parallel lines, giving null.
        double determinant = dyA * dxB - dyB * dxA;

        // 如果平行，不相交，返回null
        if (Math.abs(determinant) < EPSINON) {
            return noIntersection;
        }

        // px和py表示交点
        double px = dxB / determinant * constA + dxA * -1 / determinant * constB;
        double py = dyB * -1 / determinant * constA + dyA / determinant * constB;

        float minX = Math.min(AP1.x, Math.min(AP2.x, Math.min(BP1.x, BP2.x)));
        float maxX = Math.max(AP1.x, Math.max(AP2.x, Math.max(BP1.x, BP2.x)));
        float minY = Math.min(AP1.y, Math.min(AP2.y, Math.min(BP1.y, BP2.y)));
        float maxY = Math.max(AP1.y, Math.max(AP2.y, Math.max(BP1.y, BP2.y)));
        if (px < minX || px > maxX || py < minY || py > maxY) {
            return getIntersectPoint(AP1, BP1, AP2, BP2);
        }
        PointF intersection = new PointF();
        intersection.set((float) px, (float) py);

        return intersection;
    }

    /**
     * getWidth and getHeight give the play area size for clamping and size fits; the boolean
     * change callbacks decide whether the move paths redraw.
     */
    public interface OnDragListener {
        void onDown();

        boolean onRectChange(RectF rect, float angle);

        boolean onPointFChange(ArrayList<PointF> points, float angle);

        void onTouchUp();

        void onDelete();

        float getWidth();

        float getHeight();

        /**
         * Receives (-1, -1) for a tap on the frame, otherwise the tap position.
         */
        void onClick(float x, float y);
    }

    public void setListener(OnDragListener listener) {
        this.listener = listener;
    }

    /**
     * A zero rect stops the rectangle from being drawn; polygon corners collapse to (0, 0) but
     * keep their four entries.
     */
    public void reset() {
        rect.set(0, 0, 0, 0);
        if (polygonPoints.size() > 3) {
            polygonPoints.get(0).set(0, 0);
            polygonPoints.get(1).set(0, 0);
            polygonPoints.get(2).set(0, 0);
            polygonPoints.get(3).set(0, 0);
        }
        invalidate();
    }

    /**
     * Switches to rectangle mode and copies the given values; a null rect keeps the previous frame
     * while the angle still changes.
     */
    public void setData(RectF rect, float angle) {
        if (null != rect)
            this.rect.set(rect);
        this.angle = angle;
        usePoints = false;
        invalidate();
    }

    /**
     * Replaces the rectangle without changing the mode or the angle.
     */
    public void setMoveShowRect(float l, float t, float r, float b) {
        rect.set(l, t, r, b);
        invalidate();
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    public void setFrameColor(int color) {
        framePaint.setColor(color);
    }

    public void setLockAngle(boolean lockAngle) {
        this.lockAngle = lockAngle;
    }

    public void setLockSize(boolean lockSize) {
        this.lockSize = lockSize;
    }

    public boolean isLockAngle() {
        return lockAngle;
    }

    public boolean isLockSize() {
        return lockSize;
    }

    /**
     * No redraw is requested; the new offset shows on the next draw.
     */
    public void setTranX(float x, float y) {
        translateX = x;
        translateY = y;
    }

    public void setLimitArea(boolean limitArea) {
        this.limitArea = limitArea;
    }

    public void setDrawButton(boolean drawButton) {
        this.drawButton = drawButton;
        invalidate();
    }

    /**
     * Switches to polygon mode. The list is grown to four corners once and values are copied from
     * pointFS; a null or short list keeps the previous corners.
     */
    public void setData(ArrayList<PointF> pointFS, float angle) {
        if (polygonPoints.size() < 4) {
            polygonPoints.clear();
            polygonPoints.add(new PointF());
            polygonPoints.add(new PointF());
            polygonPoints.add(new PointF());
            polygonPoints.add(new PointF());
        }
        if (pointFS != null && pointFS.size() > 3) {
            for (int i = 0; i < 4; i++) {
                polygonPoints.get(i).set(pointFS.get(i));
            }
        }
        this.angle = angle;
        usePoints = true;
        invalidate();
    }

    /**
     * Removes every pending message, the snap timer included, so none runs after this call.
     */
    public void recycler() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Takes effect on the next redraw, since no invalidate is made here.
     */
    public void setEnabledAngle(boolean isShow) {
        enabledAngle = isShow;
    }

    /**
     * Down position in view coordinates, also used as the (-1000, -1000) re-base marker for
     * two-finger gestures.
     */
    private final PointF startTouch = new PointF();
    /**
     * Rectangle centre at the down, the pivot for controller drags.
     */
    private final PointF centerPoint = new PointF();

    /**
     * Scales the rectangle by the finger's distance from the centre and rotates it by the finger's
     * turn around it, both against the snapshot from the down. Snapping matches rotateRect, but no
     * re-base marker is set because startTouch is the reference point here.
     */
    private boolean onControllerDrag(MotionEvent event) {

        float width = listener.getWidth();
        float height = listener.getHeight();

        double lastLen = Math.sqrt(Math.pow(startTouch.x - centerPoint.x, 2) + Math.pow(startTouch.y - centerPoint.y, 2));
        double currentLen = Math.sqrt(Math.pow(event.getX() - centerPoint.x, 2) + Math.pow(event.getY() - centerPoint.y, 2));

        // A down 100 px from the centre dragged to 150 px gives 1.5. While snapping, scale is
        // forced to 1 until the ratio leaves 0.7..1.3.
        float value = (float) (currentLen / lastLen);
        if (snapping) {
            if (value < 0.7 || value > 1.3) {
                handler.removeMessages(22);
                snapping = false;
                scale = value;
            } else {
                scale = 1;
            }
        } else {
            scale = value;
        }
        if (lockSize)
            scale = 1;

        // Difference of the two atan2 angles about the centre, converted to degrees below and
        // added to the angle at the down.
        float rotateAngle = (float) (Math.atan2(event.getY() - centerPoint.y, event.getX() - centerPoint.x) - Math.atan2(startTouch.y - centerPoint.y, startTouch.x - centerPoint.x));

        rotateAngle = (float) (rotateAngle * 180 / Math.PI);

        rotateAngle += startAngle;

        if (!lockAngle) {
            if (!snapping && Math.abs(angle % 90) >= 5 && Math.abs(angle % 90) <= 85) {
                float diffValue = rotateAngle % 90;
                if (Math.abs(diffValue) < 5 || Math.abs(diffValue) > 85) {
                    int snapAngle = (int) rotateAngle;
                    rotateAngle = snapAngle > 0 ? (snapAngle % 90 < 5 ? snapAngle / 90 * 90 : (snapAngle % 90 > 85 ? snapAngle / 90 * 90 + 90 : snapAngle)) : (snapAngle % 90 > -5 ? snapAngle / 90 * 90 : (snapAngle % 90 < -85 ? snapAngle / 90 * 90 - 90 : snapAngle));//当不足5时，使角度变成90的倍数
                    vibrate();//震动
                    snapping = true;
                    handler.sendEmptyMessageDelayed(22, 500);
                    angle = rotateAngle % 360;
                    matrix.reset();
                    matrix.postScale(scale, scale, startRect.centerX(), startRect.centerY());
                    matrix.mapRect(rect, startRect);
                    if (listener.onRectChange(rect, angle)) {
                        invalidate();
                    }
                    // Returns right after a snap, so the frame stays as snapped and the size fit
                    // below is skipped on this move.
                    return true;
                }
            }
        } else {
            rotateAngle = startAngle;
        }

        // While snapping, the frame is left unchanged on this move.
        if (!snapping) {
            // Measured on rect before this move's rescale, so a size fit fires only when a side
            // crosses into the 90 px band.
            boolean widthTooLong = Math.abs(rect.width() - width) > 90;
            boolean heightTooLong = Math.abs(rect.height() - height) > 90;
            boolean widthTooLongH = Math.abs(rect.width() - height) > 90;
            boolean heightTooLongW = Math.abs(rect.height() - width) > 90;
            angle = rotateAngle % 360;
            matrix.reset();
            matrix.postScale(scale, scale, startRect.centerX(), startRect.centerY());
            matrix.mapRect(rect, startRect);
            float ratio = rect.width() / rect.height();

            //当特效的宽高小于多少时，禁止缩放
            if (rect.width() < width * 0.05f) {// 小于
                float scaleW = width * 0.05f;
                float scaleH = scaleW / ratio;
                rect.set(rect.centerX() - scaleW / 2, rect.centerY() - scaleH / 2, rect.centerX() + scaleW / 2, rect.centerY() + scaleH / 2);
            } else if (rect.height() < height * 0.05f) {
                float scaleH = height * 0.05f;
                float scaleW = scaleH * ratio;
                rect.set(rect.centerX() - scaleW / 2, rect.centerY() - scaleH / 2, rect.centerX() + scaleW / 2, rect.centerY() + scaleH / 2);
            } else if (rect.width() > width * 6) {// 大于
                float scaleW = width * 6;
                float scaleH = scaleW / ratio;
                rect.set(rect.centerX() - scaleW / 2, rect.centerY() - scaleH / 2, rect.centerX() + scaleW / 2, rect.centerY() + scaleH / 2);
            } else if (rect.height() > height * 6) {
                float scaleH = height * 6;
                float scaleW = scaleH * ratio;
                rect.set(rect.centerX() - scaleW / 2, rect.centerY() - scaleH / 2, rect.centerX() + scaleW / 2, rect.centerY() + scaleH / 2);
            }
            // 旋转90,270度的处理
            if (Math.abs(angle) == 0 || Math.abs(angle) == 180) {// 角度是0，180
                if (widthTooLong && Math.abs(rect.width() - width) < 90) { // 宽度过大
                    float x = (rect.width() - width) / 2;
                    float y = (rect.height() - width / (rect.width() / rect.height())) / 2;
                    rect.left += x;
                    rect.right -= x;
                    rect.top += y;
                    rect.bottom -= y;
                    vibrate();
                    snapping = true;
                    handler.sendEmptyMessageDelayed(22, 500);
                } else if (heightTooLong && Math.abs(rect.height() - height) < 90) { // 高度过大
                    float x = (rect.height() - height) / 2;
                    float y = (rect.width() - height * (rect.width() / rect.height())) / 2;
                    rect.left += y;
                    rect.right -= y;
                    rect.top += x;
                    rect.bottom -= x;
                    vibrate();
                    snapping = true;
                    handler.sendEmptyMessageDelayed(22, 500);
                }
            } else if (Math.abs(angle) == 90 || Math.abs(angle) == 270) { // 旋转的情况

                if (widthTooLongH && Math.abs(rect.width() - height) < 90) {
                    float x = (rect.width() - height) / 2;
                    float y = (rect.height() - height / (rect.width() / rect.height())) / 2;
                    rect.left += x;
                    rect.right -= x;
                    rect.top += y;
                    rect.bottom -= y;
                    vibrate();
                    snapping = true;
                    handler.sendEmptyMessageDelayed(22, 500);
                } else if (heightTooLongW && Math.abs(rect.height() - width) < 90) {
                    float x = (rect.height() - width) / 2;
                    float y = (rect.width() - width * (rect.width() / rect.height())) / 2;
                    rect.left += y;
                    rect.right -= y;
                    rect.top += x;
                    rect.bottom -= x;
                    vibrate();
                    snapping = true;
                    handler.sendEmptyMessageDelayed(22, 500);
                }
            }
            if (listener.onRectChange(rect, angle)) {
                invalidate();
            }
        }
        return true;
    }

}
