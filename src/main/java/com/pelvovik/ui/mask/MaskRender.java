/*
 * Draws an editable mask outline over a video preview and turns touch gestures into edits of a
 * keyframe's center, size, angle and corner radius. The center is kept from -1 to 1 across
 * normalRect, normalRect is a fraction of viewRect, and baseRotation turns everything about the
 * normalRect center in view pixels. init must run first, since onDraw and onTouchEvent return
 * early while keyframe is null. onDraw computes handleCenter and mViewCenterPointF and lets
 * subclasses lay out zone rects. onTouchEvent then picks hitZone from those rects and computes
 * each move from a keyframe copy taken at gesture start. One Matrix is reset and reused by
 * rotatePoint, onDraw and updateTouchZone.
 */
package com.pelvovik.ui.mask;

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
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.pelvovik.R;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.utils.Utils;
import com.alvaza.BaseVirtual;
import com.alvaza.models.MaskObject;

/**
 * Mask渲染器基类
 */
public abstract class MaskRender {
    /**
     * Decoded once per instance in the constructor; MirrorRender sizes its rotate handle from
     * rotateThumb.
     */
    protected Bitmap cornerThumb;
    protected Bitmap heightThumb;
    protected Bitmap widthThumb;
    protected Bitmap rotateThumb;

    /**
     * Yellow 4 px stroke, shared by subclass border lines and the center circle.
     */
    protected Paint paint = new Paint();

    private Matrix matrix = new Matrix();
    protected RectF centerRect = new RectF();
    protected RectF heightRect = new RectF();
    protected RectF widthRect = new RectF();
    protected RectF rotateRect = new RectF();

    /**
     * Degrees, taken from init's videoRotation; the pivot is normalRect's center in view pixels.
     */
    protected float baseRotation = 0;//视频基础旋转
    // 相对于相框文件宽高比的归一化尺寸
    protected RectF normalRect = new RectF();
    // 相框在预览中展示的区域
    protected RectF viewRect = new RectF();
    // 相框在预览中展示的中心点
    public final PointF mViewCenterPointF = new PointF();

    /**
     * Keyframe center in view pixels before baseRotation; subclasses draw around it in the
     * unrotated frame, while mViewCenterPointF is the same point after rotation.
     */
    protected PointF handleCenter = new PointF();

    private boolean isTouchActive = false;
    private boolean isPendingUpdate = false;
    /**
     * Down point in view pixels, set on ACTION_DOWN and used as the base for drag, angle and zone
     * tests.
     */
    protected float touchDownX = 0;
    protected float touchDownY = 0;
    // 手指所点区域标识，0：不在任何区域范围之内，1：边角区域，2：高度区域，3：宽度区域，4：角度区域
    protected int hitZone = 0;

    /**
     * keyframe is the live, edited value; startKeyframe is a snapshot from gesture start, so each
     * move is computed from the start rather than added to the last move.
     */
    protected MaskObject.KeyFrame keyframe;
    protected MaskObject.KeyFrame startKeyframe;
    /**
     * Set on a second finger and cleared on the next single ACTION_DOWN; while true, single-finger
     * moves are ignored.
     */
    private boolean isDoubleFinger = false;
    protected boolean isScaling;//缩放，双指
    protected Context context;
    /**
     * Time of the last pulse, used to throttle vibrate().
     */
    private long lastVibrateTime = 0L;
    /**
     * Base for scale factors: distance from down point to center for one finger, the
     * Utils.getFingerSpacing result for two.
     */
    protected double startDistance;
    protected float startAngle;
    private DragBorderLineView dragBorderLineView;

    public MaskRender(Context context) {
        this.context = context;
        paint.setAntiAlias(true);
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);

        cornerThumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.thumb_corner);
        heightThumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.thumb_height);
        widthThumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.thumb_width);
        rotateThumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.thumb_rotate);
    }

    /**
     * 震动
     */
    private void vibrate() {
        // At most one 40 ms pulse per 600 ms; snapping calls this on every move inside the
        // tolerance, so moves at 0 ms and 300 ms give one pulse.
        if (System.currentTimeMillis() - lastVibrateTime < 600L) {
            return;
        }
        lastVibrateTime = System.currentTimeMillis();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) return;
        // VibrationEffect needs API 26; older devices use the duration-only call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(40);
        }
    }

    /**
     * 获取中心位置,一个坐标参数
     */
    protected PointF computeClampedCenter(float x, float y) {
        // Both points are turned back by baseRotation so the drag delta is measured along
        // normalRect's own axes.
        float[] control = rotatePoint(x, y, -baseRotation);
        float[] down = rotatePoint(touchDownX, touchDownY, -baseRotation);

        // Pixels become center units: divide by view size, then by the normalized size, then times
        // 2 for the -1..1 span. With a 1000 px view, normal width 0.5 and a 250 px drag:
        // 250/1000/0.5*2 = 1.0.
        float dx = (control[0] - down[0]) / viewRect.width() / normalRect.width() * 2;
        float dy = (control[1] - down[1]) / viewRect.height() / normalRect.height() * 2;
        // Offset from the gesture-start center, so the result is total displacement since down.
        PointF pointf = startKeyframe.getCenter();

        PointF clampedCenter = new PointF();
        clampedCenter.x = pointf.x + dx;
        clampedCenter.y = pointf.y + dy;

        // Center is held inside [-1, 1] on each axis, i.e. at most the edge of normalRect.
        if (clampedCenter.x < -1) {
            clampedCenter.x = -1;
        } else if (clampedCenter.x > 1) {
            clampedCenter.x = 1;
        }

        if (clampedCenter.y < -1) {
            clampedCenter.y = -1;
        } else if (clampedCenter.y > 1) {
            clampedCenter.y = 1;
        }

        return new PointF(clampedCenter.x, clampedCenter.y);
    }

    /**
     * 把点围绕画面中心点旋转一定角度
     *
     * @return 旋转后点的坐标
     */
    protected float[] rotatePoint(float x, float y, float angle) {
        float[] pointWithAngleTouched = new float[2];
        float[] point = new float[2];
        point[0] = x;
        point[1] = y;
        matrix.reset();
        // Pivot is normalRect's center scaled to view pixels; with y pointing down a positive
        // angle turns clockwise, e.g. 90° about (500,500) maps (600,500) to (500,600).
        matrix.postRotate(angle, normalRect.centerX() * viewRect.width(),
                normalRect.centerY() * viewRect.height());
        matrix.mapPoints(pointWithAngleTouched, point);
        return pointWithAngleTouched;
    }

    /**
     * 获取触摸角
     */
    protected float getTouchAngle(float curTouchX, float curTouchY) {
        // 中心点到当前点的线与x轴夹角
        double downAngle = Math.atan2(curTouchY - mViewCenterPointF.y, curTouchX
                - mViewCenterPointF.x);
        // 中心点到按下点的线与x轴的夹角
        double lastAngle = Math.atan2(touchDownY - mViewCenterPointF.y, touchDownX
                - mViewCenterPointF.x);
        // Difference of two atan2 angles in degrees, not wrapped, so it lies in (-360, 360).
        // Center (0,0), down at (100,0), now at (0,100): 90 - 0 = 90.
        return (float) ((float) (downAngle - lastAngle) * 180f / Math.PI);
    }

    /**
     * 获取双指角度
     */
    protected int getTwoFingerAngle(MotionEvent event) {
        // Angle of the line from pointer 0 to pointer 1 in whole degrees, from truncated int
        // coordinates; 0 when either index is not below the pointer count.
        int count = event.getPointerCount();
        int mat1 = event.findPointerIndex(event.getPointerId(0));
        int mat2 = event.findPointerIndex(event.getPointerId(1));
        int angle = 0;

        if (mat1 >= count || mat2 >= count) {
            return angle;
        }
        Point ptDown = new Point();
        Point ptUp = new Point();
        ptDown.set((int) event.getX(mat1), (int) event.getY(mat1));
        ptUp.set((int) event.getX(mat2), (int) event.getY(mat2));
        angle = (int) (Math.atan2(ptUp.y - ptDown.y,ptUp.x - ptDown.x) * 180 / Math.PI);
        return angle;
    }


    /**
     * 获取触摸点到中心的距离
     */

    protected double distanceToCenter(float curTouchX, float curTouchY) {
        // Euclidean pixel distance from the rotated on-screen center.
        float dx = Math.abs(curTouchX - mViewCenterPointF.x);
        float dy = Math.abs(curTouchY - mViewCenterPointF.y);
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 判断是否可以调整size
     */
    protected abstract boolean isResizable();

    /**
     * 绘制边框线
     */
    protected abstract void drawBorderLines(Canvas canvas);

    /**
     * 绘制角度控件
     */
    protected abstract void drawRotateHandle(Canvas canvas);

    public MaskObject.KeyFrame getKeyframe() {
        return this.keyframe;
    }

    /**
     * Copies values into the existing keyframe, so init must have created it first.
     */
    public void setKeyframe(MaskObject.KeyFrame keyframe) {
        this.keyframe.setKeyFrame(keyframe);
    }


    /**
     * 获取缩放的距离
     */
    protected double getScaledDistance(MotionEvent event) {
        // Both the two-finger start distance and each move's distance come from this call; their
        // ratio is the scale factor.
        return Utils.getFingerSpacing(event, startDistance);
    }

    protected boolean keepsAspectRatio() {
        // With false, scaleSize clamps width and height independently.
        return false;
    }

    /**
     * 相框画布
     */
    public void init(RectF normal, RectF view, int videoRotation) {
        // On null input the renderer stays without a keyframe and ignores draws and touches.
        if (normal == null || view == null) {
            return;
        }
        // Each init starts from a new keyframe, dropping earlier edits.
        keyframe = new MaskObject.KeyFrame();
        normalRect.set(normal);
        viewRect.set(view);
        baseRotation = videoRotation;
    }

    /**
     * 绘制边框线及控件
     */
    public void onDraw(Canvas canvas) {
        if (keyframe == null) {
            return;
        }
        PointF pointf = keyframe.getCenter();
        // Center -1..1 becomes 0..1 across normalRect, then a view fraction, then pixels. Center
        // 0, normal left 0.25 and width 0.5, view 1000 px: (0.5*0.5 + 0.25)*1000 = 500.
        float x = ((pointf.x + 1) / 2f * normalRect.width() + normalRect.left) * viewRect.width();
        float y = ((pointf.y + 1) / 2f * normalRect.height() + normalRect.top) * viewRect.height();
        handleCenter.x = x;
        handleCenter.y = y;

        float[] center = rotatePoint(x, y, baseRotation);
        mViewCenterPointF.set(center[0], center[1]);

        // A NaN angle would spoil the matrix and the touch maths, so it is reset to 0.
        if (Float.isNaN(keyframe.getAngle())) {
            keyframe.setAngle(0f);
        }
        // First baseRotation about the normalRect center, then the keyframe angle, negated, about
        // the rotated center; subclasses draw unrotated around handleCenter.
        matrix.reset();
        matrix.postRotate(baseRotation, normalRect.centerX() * viewRect.width(),
                normalRect.centerY() * viewRect.height());
        matrix.postRotate(-keyframe.getAngle(), mViewCenterPointF.x, mViewCenterPointF.y);
        // Restoring before the circle keeps it unrotated; mViewCenterPointF is already in screen
        // coordinates.
        int checkpoint = canvas.save();
        canvas.concat(matrix);
        drawBorderLines(canvas);
        drawRotateHandle(canvas);
        canvas.restoreToCount(checkpoint);
        canvas.drawCircle(mViewCenterPointF.x, mViewCenterPointF.y, 16f, paint);
    }

    /**
     * 更新触摸感应区域标识
     */
    protected void updateTouchZone() {
        // Runs onDraw's transform backwards: undo the keyframe angle about the rotated center,
        // then undo baseRotation, bringing the down point into the frame the zone rects were laid
        // out in. It relies on the center and rects from the last onDraw.
        mappedTouchPoint = new float[2];
        float[] point = new float[2];
        point[0] = touchDownX;
        point[1] = touchDownY;
        matrix.reset();
        matrix.reset();
        matrix.postRotate(keyframe.getAngle(), mViewCenterPointF.x, mViewCenterPointF.y);
        matrix.postRotate(-baseRotation, normalRect.centerX() * viewRect.width(),
                normalRect.centerY() * viewRect.height());
        matrix.mapPoints(mappedTouchPoint, point);

        // Test order sets priority where rects overlap; zone 1 drives corner radius below, and 0
        // means drag.
        if (centerRect.contains(mappedTouchPoint[0], mappedTouchPoint[1])) {
            hitZone = 1;
        } else if (heightRect.contains(mappedTouchPoint[0], mappedTouchPoint[1])) {
            hitZone = 2;
        } else if (widthRect.contains(mappedTouchPoint[0], mappedTouchPoint[1])) {
            hitZone = 3;
        } else if (rotateRect.contains(mappedTouchPoint[0], mappedTouchPoint[1])) {
            hitZone = 4;
        } else {
            hitZone = 0;
        }
    }

    /**
     * Down point in the zone-rect frame, replaced on each updateTouchZone.
     */
    protected float[] mappedTouchPoint;

    /**
     * Returns false only without a keyframe; otherwise every event is consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (keyframe == null) {
            return false;
        }
        if (event.getPointerCount() == 1) {
            // The raw action suffices here because with one pointer the index bits are zero.
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isDoubleFinger = false;
                    isScaling = false;
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    updateTouchZone();
                    // Snapshot taken on down; every later move is computed against it.
                    startKeyframe = keyframe.copy();

                    startDistance = distanceToCenter(touchDownX, touchDownY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Once a second finger has touched, leftover single-finger moves do nothing
                    // until the next down.
                    if (isDoubleFinger || isScaling) {//多点模式不需要处理
                        return true;
                    }
                    if (hitZone == 4) {// 角度控件区域
                        // The angle falls as the finger turns clockwise on screen, matching
                        // onDraw's rotation by the negated angle.
                        float angle = startKeyframe.getAngle() - getTouchAngle(event.getX(), event.getY());
                        // The remainder is made non-negative, so angles up to 4° past a multiple
                        // of 90 snap down: 183 → 180, -87 → -90; 178 is left as is.
                        if ((angle % 90 + 90) % 90 < 4) {
                            int delta = (int) Math.floor(angle / 90);
                            angle = delta * 90;
                            vibrate();
                        }
                        keyframe.setAngle(angle);
                        // The rotate handle also scales by distance ratio, through scaleSize and
                        // its isResizable check.
                        double distance = distanceToCenter(event.getX(), event.getY());
                        float factor = (float) (distance / startDistance);
                        scaleSize(factor);
                    } else if (hitZone == 3) {// 宽度控件区域
                        // Width follows the distance ratio: down 100 px from center, now 150 px,
                        // gives factor 1.5 and width 0.4 → 0.6, held in [0.01, 5].
                        float factor = (float) (distanceToCenter(event.getX(), event.getY()) / startDistance);
                        BaseVirtual.SizeF size = startKeyframe.getSize();
                        float width = size.getWidth() * factor;
                        if (width < 0.01f) {
                            width = 0.01f;
                        } else if (width > 5f) {
                            width = 5f;
                        }
                        keyframe.setSize(width, size.getHeight());
                    } else if (hitZone == 2) {// 高度控件区域
                        float factor = (float) (distanceToCenter(event.getX(), event.getY()) / startDistance);
                        BaseVirtual.SizeF size = startKeyframe.getSize();
                        float height = size.getHeight() * factor;
                        if (height < 0.01f) {
                            height = 0.01f;
                        } else if (height > 5f) {
                            height = 5f;
                        }
                        keyframe.setSize(size.getWidth(), height);
                    } else if (hitZone == 1) {// 边角控件区域
                        // Pixel change in distance is divided by pixel height when the normalized
                        // width exceeds height, else by pixel width; moving outward lowers the
                        // radius. Side 200 px, start 0.5, 50 px outward: 0.5 - 2*0.25 = 0, held in
                        // [0, 1].
                        float delta = (float) (distanceToCenter(event.getX(), event.getY()) - startDistance);
                        BaseVirtual.SizeF size = startKeyframe.getSize();
                        float width = size.getWidth() * normalRect.width() * viewRect.width();
                        float height = size.getHeight() * normalRect.height() * viewRect.height();
                        float factor = size.getWidth() / size.getHeight() > 1 ? delta / height : delta / width;
                        float radius =  startKeyframe.getCornerRadius() - factor*2;
                        if(radius  > 1){
                            radius = 1;
                        }else if(radius < 0 ){
                            radius =  0 ;
                        }
                        keyframe.setCornerRadius( radius);
                    } else {// 拖动区域
                        PointF clampedCenter = computeClampedCenter(event.getX(), event.getY());
                        // Within 0.02 of zero an axis snaps to 0, vibrates and shows its guide
                        // line, otherwise the guide is hidden.
                        if(Math.abs(clampedCenter.x) < 0.02f){
                            clampedCenter.x = 0;
                            vibrate();
                            if (dragBorderLineView != null){
                                dragBorderLineView.drawHorLine(true);
                            }
                        }else {
                            if (dragBorderLineView != null){
                                dragBorderLineView.drawHorLine(false);
                            }
                        }
                        if(Math.abs(clampedCenter.y) < 0.02f ){
                            clampedCenter.y = 0;
                            vibrate();
                            if (dragBorderLineView != null){
                                dragBorderLineView.drawVerLine(true);
                            }
                        }else {
                            if (dragBorderLineView != null){
                                dragBorderLineView.drawVerLine(false);
                            }
                        }
                        keyframe.setCenter(clampedCenter);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Lifting or cancelling hides both guides.
                    if (dragBorderLineView != null) {
                        dragBorderLineView.drawHorLine(false);
                        dragBorderLineView.drawVerLine(false);
                    }
                    break;
            }
        } else {//多点触控
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                // The second finger starts a new gesture: fresh snapshot, base distance and base
                // angle.
                case MotionEvent.ACTION_POINTER_DOWN:
                    isDoubleFinger = true;
                    startKeyframe = keyframe.copy();
                    isScaling = true;
                    startDistance = getScaledDistance(event);
                    startAngle = getTwoFingerAngle(event);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Ends scaling but leaves isDoubleFinger set, so the remaining single finger
                    // does not drag.
                    isScaling = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(isScaling){
                        double distance = getScaledDistance(event);
                        float factor = (float) (distance / startDistance);
                        scaleSize(factor);
                        // Same sign rule and 4° snap as the single-finger rotate handle.
                        float angle = startKeyframe.getAngle() - (getTwoFingerAngle(event) - startAngle);
                        if ((angle % 90 + 90) % 90 < 4) {
                            int delta = (int) Math.floor(angle / 90);
                            angle = delta * 90;
                            vibrate();
                        }
                        keyframe.setAngle(angle);
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * 调整对象大小
     */
    protected void scaleSize(float factor) {
        // No-op for fixed-size renderers or before any gesture snapshot exists.
        if (!isResizable() || startKeyframe == null) {
            return;
        }
        BaseVirtual.SizeF size = startKeyframe.getSize();
        float width = size.getWidth() * factor;
        float height = size.getHeight() * factor;

        // Start-size ratio, used only when keepsAspectRatio is true.
        float ratio = size.getWidth() / size.getHeight();
        // Width is clamped first, then height, and a clamp recomputes the other side. Start
        // 0.02×0.04 (ratio 0.5), factor 0.25: 0.005×0.01 becomes 0.01×0.02.
        if (width < 0.01f) {
            if (keepsAspectRatio()) {
                height = 0.01f / ratio;
            }
            width = 0.01f;
        } else if (width > 5f) {
            if (keepsAspectRatio()) {
                height = 5f / ratio;
            }
            width = 5f;
        }

        if (height < 0.01f) {
            if (keepsAspectRatio()) {
                width = 0.01f * ratio;
            }
            height = 0.01f;
        } else if (height > 5f) {
            if (keepsAspectRatio()) {
                width = 5f * ratio;
            }
            height = 5f;
        }
        keyframe.setSize(width, height);
    }

    /**
     * 设置拖动辅助线
     */
    public void setDragBorderLineView(DragBorderLineView dragBorderLineView){
        // Keeps the first non-null view; once one is set, later calls are ignored.
        if (this.dragBorderLineView == null){
            this.dragBorderLineView = dragBorderLineView;
        }
    }

    /**
     * 设置双指标识
     */
    public void setIsDoubleFinger(boolean isDoubleFinger){
        // Lets the caller mark a multi-finger state so single-finger moves are ignored.
        this.isDoubleFinger = isDoubleFinger;
    }
}
