/*
 * Draws a set of LocationInfo boxes over content and lets the user move, resize, rotate, delete,
 * re-align and edit them by touch. onTouchEvent picks the box under a new touch (or the only
 * visible box), passes every event to a GestureDetector for double and confirmed single taps, then
 * hands it to handleSingleTouch or handleMultiTouch by pointer count. Both handlers write the
 * box's show rect and angle in place from a baseline captured at touch start and report each
 * change through OnDragListener. onDraw derives a frame rect and corner icon rects from each show
 * rect, and the next hit tests read those. Rotations close to a right angle snap with a short
 * vibration, and a delayed handler message clears the snap state.
 */
package com.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.model.AreaInfo;
import com.pelvovik.model.LocationInfo;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;
import java.util.Locale;

public class EditAllDragView extends View {
    /**
     * Message the handler receives 500 ms after a snap; handleMessage then clears snapped so a
     * fresh snap can occur.
     */
    private static final int MSG_CLEAR = 22;

    /**
     * Scratch rect reused for area rectangles in drawing and tap tests, so it holds nothing
     * between calls.
     */
    private final RectF tempRect = new RectF();

    private Context context;
    private Paint strokePaint;
    private Paint textPaint;
    private Paint dashPaint;
    private DashPathEffect dashEffect;
    private GestureDetector gestureDetector;
    /**
     * Shared by drawing, hit testing and gesture math; every user resets it first, so its content
     * only means something within one step.
     */
    private Matrix matrix;
    private Bitmap rotateBitmap = null;
    private Bitmap deleteBitmap = null;
    private Bitmap alignBitmap = null;
    private Bitmap editBitmap = null;
    /**
     * Holds the same LocationInfo objects the caller passed to setData; gestures change their show
     * rect, angle, checked index and visibility in place.
     */
    private final ArrayList<LocationInfo> items = new ArrayList<>();
    /**
     * Index into items of the box being manipulated, or -1. It is set by findItemAt or the
     * single-box fallback on a new touch, and the touch handlers set it back to -1 when they see a
     * gesture end.
     */
    private int selectedIndex = -1;
    private final RectF bounds = new RectF();
    private boolean enabledAngle = true;
    /**
     * When true, rotate-handle drags scale width and height separately from the box's top-left
     * corner instead of uniformly about its centre.
     */
    private boolean enabledProportion = false;
    /**
     * While true, onTouchEvent ignores all touches.
     */
    private boolean control = false;
    private boolean showAngle = false;
    private boolean dashed = false;
    /**
     * Finger spacing at the start of a two-finger gesture, or after a snap rebase; the live
     * spacing divided by it gives the scale.
     */
    private double lastDistance;
    /**
     * Touch point at ACTION_DOWN, used as the drag origin. The value (-1000, -1000) is a marker
     * set after a snap, and handleMultiTouch then rebases its baseline on the next move.
     */
    private final PointF downPoint = new PointF();
    private final RectF downRect = new RectF();
    /**
     * True for up to 500 ms after a box was snapped to a right angle or fitted to the content
     * size; while set, small scale and angle changes are ignored so the snapped state holds.
     */
    private boolean snapped = false;
    /**
     * Finger line angle in degrees that the two-finger rotation is measured from.
     */
    private int downAngle = 0;
    /**
     * Set once a second finger goes down; stops handleSingleTouch from acting on the remaining
     * finger until the next ACTION_DOWN.
     */
    private boolean multiTouch = false;
    private float startAngle = 0;
    /**
     * Latest uniform scale factor relative to downRect, forced to 1 while a snap holds.
     */
    private float scale = 1f;
    /**
     * False until the two fingers have turned more than 30 degrees, so small twists during a pinch
     * do not rotate the box.
     */
    private boolean angleStarted = false;

    private OnDragListener listener;

    /**
     * Per-axis factors for proportional rotate-handle drags.
     */
    private float scaleX = 1f;
    private float scaleY = 1f;

    /**
     * Which corner icon the ACTION_DOWN landed on. The first three turn the gesture into a button
     * press that acts on ACTION_UP, and rotateTouched turns moves into resize and rotate.
     */
    private boolean deleteTouched = false;
    private boolean alignTouched = false;
    private boolean editTouched = false;
    private boolean rotateTouched = false;

    /**
     * Set by any single-finger move; an ACTION_UP with no move counts as a tap on the box.
     */
    private boolean moved = false;
    /**
     * Single-touch counterpart of downPoint's marker: (-1000, -1000) makes the next rotate-handle
     * move rebase downPoint, startAngle and downRect.
     */
    private final PointF startPoint = new PointF(0, 0);

    /**
     * Box index to hide when the gesture detector confirms a single tap; -1 means none. It is
     * reset at each onDown and set on the ACTION_UP of a tap that hit no area.
     */
    private int pendingOtherIndex = -1;

    /**
     * Runs on the thread that created the view and only carries MSG_CLEAR.
     */
    private final Handler handler = new Handler(this::handleMessage);

    /**
     * Host callbacks. onTouchEvent does nothing without a listener, but setCheckedIndex calls it
     * directly, so a listener must be set before that call.
     */
    public interface OnDragListener {
        /**
         * getWidth and getHeight give the content size that drags are kept inside and that
         * clampRect compares box sizes against.
         */
        public float getWidth();

        public float getHeight();

        public void onEdit(int id);

        public void onDelete(int id);

        public void onAlign(int align);

        /**
         * Called after each change to a show rect or angle; the return value is read only after a
         * plain drag, where true requests a redraw.
         */
        public boolean onRectChange(LocationInfo info);

        public void onTouchUp();

        /**
         * Reports a tap outside every box as (-1, x, y) and a tap on a new area of the selected
         * box as (areaIndex, -1, -1).
         */
        public void onClickOther(int checkedIndex, float x, float y);

        //对未选择的对象，点击后进行选中处理
        public void onChangeShow(LocationInfo info);

        /**
         * Receives the id of the box that a new touch or second finger landed on, before the
         * gesture detector and handlers run.
         */
        void onTouchDown(int locatonId);
    }

    /**
     * Receives every event from onTouchEvent before the touch handlers. So onDown runs before
     * handleSingleTouch sees ACTION_DOWN, and a confirmed single tap arrives only after ACTION_UP
     * has set pendingOtherIndex.
     */
    public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Each new gesture cancels any pending hide.
            pendingOtherIndex = -1;
            return true;
        }


        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // onTouchEvent has already set selectedIndex for the second tap, so the edit goes to
            // the box under it.
            if (selectedIndex >= 0 && selectedIndex < items.size())
                listener.onEdit(items.get(selectedIndex).getId());
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Hides the box that got a plain tap and tells the host; setCheckedIndex can show it
            // again.
            if (pendingOtherIndex != -1) {
                LocationInfo info = items.get(pendingOtherIndex);
                info.setShow(false);

                listener.onChangeShow(info);
                invalidate();
            }

            return true;
        }
    }

    public EditAllDragView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditAllDragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**************************************自定义Bitmap绘制以及位置获取 ***************************************/
    private void drawControls(Canvas canvas, LocationInfo item) {
        // Places each enabled icon centred on a corner of the frame rect: rotate at bottom-right,
        // delete at top-left, align at bottom-left and edit at top-right. These rects are in the
        // box's unrotated frame because the canvas is already rotated, and hitTest un-rotates
        // touch points to match.
        RectF frameRectF = item.getFrameRectF();
        if (item.isRotation()) {
            item.getRotationRectF().set(frameRectF.right - rotateBitmap.getWidth() / 2f, frameRectF.bottom - rotateBitmap.getHeight() / 2f, frameRectF.right + rotateBitmap.getWidth() / 2f, frameRectF.bottom + rotateBitmap.getWidth() / 2f);
            canvas.drawBitmap(rotateBitmap, null, item.getRotationRectF(), null);
        } else {
            // A disabled control gets an empty rect, which RectF.contains never matches, so
            // hitTest cannot report it.
            item.getRotationRectF().set(0, 0, 0, 0);
        }
        if (item.isDelete()) {
            item.getDelRectF().set(frameRectF.left - deleteBitmap.getWidth() / 2f, frameRectF.top - deleteBitmap.getHeight() / 2f, frameRectF.left + deleteBitmap.getWidth() / 2f, frameRectF.top + deleteBitmap.getWidth() / 2f);
            canvas.drawBitmap(deleteBitmap, null, item.getDelRectF(), null);
        } else {
            item.getDelRectF().set(0, 0, 0, 0);
        }
        if (item.isAlign()) {
            item.getAlignRectF().set(frameRectF.left - alignBitmap.getWidth() / 2f, frameRectF.bottom - alignBitmap.getHeight() / 2f, frameRectF.left + alignBitmap.getWidth() / 2f, frameRectF.bottom + alignBitmap.getWidth() / 2f);
            canvas.drawBitmap(alignBitmap, null, item.getAlignRectF(), null);
        } else {
            item.getAlignRectF().set(0, 0, 0, 0);
        }
        if (item.isEdit()) {
            item.getEditRectF().set(frameRectF.right - editBitmap.getWidth() / 2f, frameRectF.top - editBitmap.getHeight() / 2f, frameRectF.right + editBitmap.getWidth() / 2f, frameRectF.top + editBitmap.getWidth() / 2f);
            canvas.drawBitmap(editBitmap, null, item.getEditRectF(), null);
        } else {
            item.getEditRectF().set(0, 0, 0, 0);
        }
    }

    /**
     * Turns the show rect into the frame rect and draws the outline, areas and icons under the
     * box's rotation. findItemAt and the area tap test read the frame rect written here, so they
     * depend on an earlier draw.
     */
    private void drawItem(Canvas canvas, LocationInfo item, boolean showAreaOnTouch) {
        RectF contentRect = item.getShowRectF();
        if (contentRect.width() <= 0)
            return;

        // Keeps the shorter side at least 30 px, or else the longer side at most 2560 px. Example:
        // a 200x20 show rect has width > height and height < 30, so scale = 30/20 = 1.5 and the
        // frame becomes 300x30 about the same centre.
        float scale = 1;
        if (contentRect.width() > contentRect.height()) {
            if (contentRect.height() < 30) {
                scale = 30f / contentRect.height();
            } else if (contentRect.width() > 2560f) {
                scale = 2560f / contentRect.width();
            }
        } else {
            if (contentRect.width() < 30) {
                scale = 30f / contentRect.width();
            } else if (contentRect.height() > 2560f) {
                scale = 2560f / contentRect.height();
            }
        }
        matrix.reset();
        matrix.postScale(scale, scale, contentRect.centerX(), contentRect.centerY()); //以中心点为基准进行缩放
        matrix.mapRect(item.getFrameRectF(), contentRect);

        RectF frameRectF = item.getFrameRectF();
        float centerX = frameRectF.centerX();
        float centerY = frameRectF.centerY();
        // Rotation is about the frame centre; save and restore keep it from carrying over to the
        // next box.
        matrix.reset();
        matrix.postRotate(item.getShowAngle(), centerX, centerY); //以中心点为圆心进行旋转
        canvas.save();
        canvas.concat(matrix);         //与已存在的matrix进行变换,与上面的matrix进行了结合。
        // The paint is shared, so the dash setting is applied again for every box; the outline is
        // dashed only after setDashed(true).
        strokePaint.setPathEffect(dashed ? dashEffect : null);
        canvas.drawRect(frameRectF, strokePaint);
        drawAreas(canvas, item, showAreaOnTouch, scale);
        drawControls(canvas, item);
        canvas.restore();
    }

    /**
     * Draws each area of a box as a dashed rectangle. It runs inside drawItem's rotated canvas, so
     * an area's own angle adds to the box angle.
     */
    private void drawAreas(Canvas canvas, LocationInfo locationInfo, boolean showAreaOnTouch, float scale) {
        if (!locationInfo.isShowOther() || locationInfo.getAreaList().size() <= 0)
            return;
        RectF contentRect = locationInfo.getShowRectF();
        RectF bounds = locationInfo.getShowRectF();
        ArrayList<AreaInfo> areas = locationInfo.getAreaList();
        for (int i = 0; i < areas.size(); i++) {
            AreaInfo areaInfo = areas.get(i);
            int saveCount = canvas.save(); //当前画布状态入栈
            // The checked area turns yellow only for the selected box after it has moved;
            // otherwise all areas are white.
            if (i == locationInfo.getCheckedIndex() && showAreaOnTouch)
                dashPaint.setColor(0xffffff00);
            else
                dashPaint.setColor(0xffffffff);
            // Area rects are stored relative to the show rect and scaled by its width and height.
            // Example: left 0.25 on a show rect with left 100 and width 400 gives 100 + 0.25 * 400
            // = 200.
            tempRect.set(bounds.left + areaInfo.getRectF().left * bounds.width(),
                    bounds.top + areaInfo.getRectF().top * bounds.height(),
                    bounds.left + areaInfo.getRectF().right * bounds.width(),
                    bounds.top + areaInfo.getRectF().bottom * bounds.height()
            );
            // Rotates the canvas by the area's angle about the show rect centre.
            matrix.reset();
            matrix.postRotate(areaInfo.getAngle(), bounds.centerX(), bounds.centerY());
            canvas.concat(matrix);

            // Applies the same minimum and maximum size factor as the frame so the areas stay
            // aligned with the scaled frame.
            matrix.reset();
            matrix.postScale(scale, scale, contentRect.centerX(), contentRect.centerY());
            matrix.mapRect(tempRect, tempRect);
            canvas.drawRect(tempRect, dashPaint);
            canvas.restoreToCount(saveCount); //原样返回的状态出栈
        }
    }


    /**
     * Angle of the line from pointer 0 to pointer 1, in whole degrees from -180 to 180. Example:
     * (0,0) to (10,10) gives 45.
     */
    private int getPointerAngle(MotionEvent event) {
        Point p0 = new Point((int) event.getX(0), (int) event.getY(0));
        Point p1 = new Point((int) event.getX(1), (int) event.getY(1));
        float lenx = p1.x - p0.x;
        float leny = p1.y - p0.y;

        double radius = Math.atan2(leny, lenx);
        // The cast truncates toward zero, so 45.9 degrees gives 45.
        return (int) (radius * 180.0 / Math.PI);
    }

    private double getPointerDistance(MotionEvent event) {
        // Delegates to Utils.getFingerSpacing and passes the previous spacing along.
        return Utils.getFingerSpacing(event, lastDistance);
    }

    /**
     * Creates the paints, icons and gesture detector once per view; both constructors call it.
     */
    private void init(Context context) {
        this.context = context;

        matrix = new Matrix();
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3);
        strokePaint.setColor(0xFFFFFFFF);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(CoreUtils.dip2px(this.context, 16));

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(0xffffffff);
        dashPaint.setStrokeWidth(2);
        // Areas use a 10/5 dash with a grey shadow, while the box outline uses dashEffect (13/6)
        // only when dashed is set.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        dashPaint.setShadowLayer(1, 1, 1, 0xff888888);

        // Icon bitmap sizes decide the icon rects and the touch margin in findItemAt.
        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_controller_new);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_delete_new);
        alignBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_mid_new);
        editBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_edit_new);
        dashEffect = new DashPathEffect(new float[]{13, 6}, 0);
        gestureDetector = new GestureDetector(this.context, new MyGestureDetector());

    }

    /**
     * Un-rotates the touch point by angle about the centre of the given rect, then tests it
     * against an axis-aligned area. This matches how areas and icons are drawn on a rotated
     * canvas.
     */
    private boolean hitTest(float angle, RectF area, float x, float y, RectF center) {
        float[] tempPoint = new float[]{x, y};
        rotatePoints(angle, center, tempPoint);
        return area.contains(tempPoint[0], tempPoint[1]);
    }

    /**
     * Picks the first visible box, in list order, whose frame rect contains the un-rotated touch
     * point once the frame is widened by half the edit icon on each axis; selectedIndex stays -1
     * when none does.
     */
    private void findItemAt(float x, float y) {
        selectedIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            LocationInfo item = items.get(i);
            RectF bound = item.getFrameRectF();
            if (!item.isShow())
                continue;
            float[] tempPoint = new float[]{x, y};
            // The pivot is the show rect centre, and drawItem scales the frame about that same
            // centre, so the two centres coincide.
            rotatePoints(item.getShowAngle(), item.getShowRectF(), tempPoint);
            // The margin lets touches on the corner icons, which hang half outside the frame,
            // still select the box.
            boolean contains = Math.abs(bound.centerX() - tempPoint[0]) < bound.width() / 2f + editBitmap.getWidth() / 2f;
            contains = contains && Math.abs(bound.centerY() - tempPoint[1]) < bound.height() / 2f + editBitmap.getHeight() / 2f;
            if (contains) {
                selectedIndex = i;
                break;
            }
        }
    }

    /**
     * Handler callback; returning false also passes the message on to the Handler's own
     * handleMessage.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CLEAR:
                snapped = false;
                break;
        }
        return false;
    }

    /**
     * Bounds the size of a scaled rect against the content size and, when angle snapping is on,
     * may fit it to the content width or height at right-angle rotations. allowedAngle picks
     * centre-anchored resizing (pinch) or top-left anchored resizing (rotate handle). Each size
     * correction keeps the width/height ratio wOH.
     */
    private void clampRect(boolean allowedAngle, RectF rect, float rotate) {
        float pW = listener.getWidth();
        float pH = listener.getHeight();
        // T is the fit tolerance in pixels. isW, isH, isRW and isRH record, before any resize,
        // whether each side was further than T from the matching content side; isRW and isRH swap
        // the sides for 90 and 270 degrees.
        int T = 15;
        boolean isW = Math.abs(rect.width() - pW) > T;
        boolean isH = Math.abs(rect.height() - pH) > T;
        boolean isRW = Math.abs(rect.width() - pH) > T;
        boolean isRH = Math.abs(rect.height() - pW) > T;
        float wOH = rect.width() / rect.height();
        // Only the first failing limit is corrected, checked in the order too narrow, too short,
        // too wide, then too tall.
        if (rect.width() < 0.001f * pW) {//宽
            if (allowedAngle) {
                rect.set(
                        rect.centerX() - 0.001f * pH / 2, rect.centerY() - 0.001f * pH / wOH / 2,
                        rect.centerX() + 0.001f * pH / 2, rect.centerY() + 0.001f * pH / wOH / 2);
            } else {
                rect.set(
                        rect.left, rect.top,
                        rect.left + 0.001f * pH,
                        rect.top + 0.001f * pH / wOH);
            }
        } else if (rect.height() < 0.001f * pH) {//高
            if (allowedAngle) {
                rect.set(
                        rect.centerX() - 0.001f * pH * wOH / 2, rect.centerY() - 0.001f * pH / 2,
                        rect.centerX() + 0.001f * pH * wOH / 2, rect.centerY() + 0.001f * pH / 2);
            } else {
                rect.set(
                        rect.left, rect.top,
                        rect.left + 0.001f * pH * wOH,
                        rect.top + 0.001f * pH
                );
            }
        } else if (rect.width() > 30000f * pW) { //宽
            if (allowedAngle) {
                rect.set(
                        rect.centerX() - 30000f * pH / 2, rect.centerY() - 30000f * pH / wOH / 2,
                        rect.centerX() + 30000f * pH / 2, rect.centerY() + 30000f * pH / wOH / 2
                );
            } else {
                rect.set(
                        rect.left, rect.top,
                        rect.left + 30000f * pH,
                        rect.top + 30000f * pH / wOH
                );
            }
        } else if (rect.height() > 30000f * pH) { //高
            if (allowedAngle) {
                rect.set(
                        rect.centerX() - 30000f * pH * wOH / 2,
                        rect.centerY() - 30000f * pH / 2,
                        rect.centerX() + 30000f * pH * wOH / 2,
                        rect.centerY() + 30000f * pH / 2
                );
            } else {
                rect.set(
                        rect.left, rect.top,
                        rect.left + 30000f * pH * wOH,
                        rect.top + 30000f * pH);
            }
        }

        if (enabledAngle) {
            boolean restore = false;
            // Exact comparisons, so only angles exactly equal to these values take part in the
            // fit.
            if (Math.abs(rotate) == 0 || Math.abs(rotate) == 180) {
                if (isW && Math.abs(rect.width() - pW) < T) {
                    // Resizes symmetrically so the width becomes pW and the height follows the
                    // current ratio. Example: pW 1000 and a 1010x505 rect give wD 5 and hD (505 -
                    // 500) / 2 = 2.5, ending at 1000x500 about the same centre.
                    float wD = (rect.width() - pW) / 2;
                    float hD = (rect.height() - pW / (rect.width() / rect.height())) / 2;
                    rect.left += wD;
                    rect.right -= wD;
                    rect.top += hD;
                    rect.bottom -= hD;
                    restore = true;

                } else if (isH && Math.abs(rect.height() - pH) < T) {
                    float hD = (rect.height() - pH) / 2;
                    float wD = (rect.width() - pH * (rect.width() / rect.height())) / 2;
                    rect.left += wD;
                    rect.right -= wD;
                    rect.top += hD;
                    rect.bottom -= hD;
                    restore = true;
                }
            } else if (Math.abs(rotate) == 90 || Math.abs(rotate) == 270) {
                if (isRW && Math.abs(rect.width() - pH) < T) {
                    float wD = (rect.width() - pH) / 2;
                    float hD = (rect.height() - pH / (rect.width() / rect.height())) / 2;
                    rect.left += wD;
                    rect.right -= wD;
                    rect.top += hD;
                    rect.bottom -= hD;
                    restore = true;

                } else if (isRH && Math.abs(rect.height() - pW) < T) {
                    float hD = (rect.height() - pW) / 2;
                    float wD = (rect.width() - pW * (rect.width() / rect.height())) / 2;
                    rect.left += wD;
                    rect.right -= wD;
                    rect.top += hD;
                    rect.bottom -= hD;
                    restore = true;
                }
            }
            // After a fit, both marker points make the next move rebase its baseline on the fitted
            // rect, and MSG_CLEAR clears snapped 500 ms later.
            if (restore) {
                downPoint.set(-1000, -1000);
                startPoint.set(-1000, -1000);
                vibrate();
                snapped = true;
                handler.sendEmptyMessageDelayed(MSG_CLEAR, 500);
            }
        }
    }

    /**
     * Two-finger pinch and twist. Scale comes from the finger spacing relative to lastDistance,
     * and rotation from the change in the finger line angle; both are applied to the downRect and
     * startAngle captured when the second finger went down.
     */
    private boolean handleMultiTouch(MotionEvent event, LocationInfo item) {
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            // Second finger down captures the baseline and clears any snap, so the new gesture
            // starts free.
            case MotionEvent.ACTION_POINTER_DOWN:
                snapped = false;
                multiTouch = true;
                startAngle = item.getShowAngle();
                downRect.set(item.getShowRectF());
                lastDistance = getPointerDistance(event);
                downAngle = getPointerAngle(event);
                angleStarted = false;
                break;
            // Any finger lifting ends the two-finger gesture: the pending snap clear is dropped,
            // the host is told, and the selection is cleared so the next new touch hit-tests
            // again.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapped = false;
                handler.removeMessages(MSG_CLEAR);
                listener.onTouchUp();
                selectedIndex = -1;
                return true;
            case MotionEvent.ACTION_MOVE:
                double distance = getPointerDistance(event);
                // After a snap set the marker, the current fingers become the new baseline, so
                // further change is measured from the snapped box.
                if (downPoint.x == -1000 && downPoint.y == -1000) {
                    lastDistance = distance;
                    downAngle = getPointerAngle(event);
                    startAngle = item.getShowAngle();
                    downRect.set(item.getShowRectF());
                    downPoint.set(0, 0);
                }
                // Example: a spacing of 150 now against 100 at the baseline gives 1.5 times
                // downRect.
                float scale = (float) (distance / lastDistance);
                // While snapped, scale changes inside 0.7 to 1.3 are held at 1, and a larger pinch
                // breaks the snap.
                if (snapped) {
                    if (scale < 0.7 || scale > 1.3) {
                        handler.removeMessages(MSG_CLEAR);
                        snapped = false;
                        this.scale = scale;
                    } else {
                        this.scale = 1;
                    }
                } else
                    this.scale = scale;

                float rotate = startAngle;
                if (enabledAngle) {
                    int angle = getPointerAngle(event) - downAngle;
                    if (!angleStarted) {
                        // The first time the twist passes 30 degrees, the baseline angle moves to
                        // the current line, so rotation starts from 0 instead of jumping by 30.
                        if (Math.abs(angle) > 30) {
                            angleStarted = true;
                            downAngle = getPointerAngle(event);
                            angle = 0;
                        }
                    }
                    rotate = startAngle + (angleStarted ? angle : 0);
                    // While snapped, a twist of more than 15 degrees from the baseline breaks the
                    // snap.
                    if (snapped) {
                        int rDegree = getPointerAngle(event) - downAngle;
                        if (Math.abs(rDegree) > 15) {//偏差大于15
                            handler.removeMessages(MSG_CLEAR);
                            snapped = false;
                        }
                    }
                    // Snaps only when the box's current angle is off a right angle (angle mod 90
                    // between 5 and 85) and the new angle is within 5 degrees of one, so a box
                    // resting on a right angle can be turned away freely.
                    if (!snapped && Math.abs(item.getShowAngle() % 90) >= 5 && Math.abs(item.getShowAngle() % 90) <= 85 &&
                            ((Math.abs(rotate % 90) < 5 || Math.abs(rotate % 90) > 85))) {

                        // Rounds to the nearest multiple of 90. Example: 87 gives 87 % 90 = 87,
                        // which is at least 85, so 0 * 90 + 90 = 90; 3 gives 0; -88 gives -90,
                        // which is stored as 270 below.
                        if ((int) rotate > 0) {
                            if (((int) rotate % 90) >= 5) {
                                if (((int) rotate % 90) >= 85) {
                                    rotate = (int) (rotate / 90) * 90 + 90;
                                }
                            } else
                                rotate = (int) (rotate / 90) * 90;
                        } else {
                            if (((int) rotate % 90) <= -5) {
                                if (((int) rotate % 90) <= -85) {
                                    rotate = (int) (rotate / 90) * 90 - 90;
                                }
                            } else
                                rotate = (int) (rotate / 90) * 90;
                        }
                        vibrate();
                        snapped = true;
                        handler.sendEmptyMessageDelayed(MSG_CLEAR, 500);
                        downPoint.set(-1000, -1000);
                        // Adding 360 before the modulo moves negative angles such as -90 to 270.
                        rotate = ((int) rotate + 360) % 360;
                        item.setShowAngle(rotate);
                        matrix.reset();
                        matrix.postScale(this.scale, this.scale, downRect.centerX(), downRect.centerY());
                        matrix.mapRect(item.getShowRectF(), downRect);
                        listener.onRectChange(item);
                    }
                }
                // With no snap, the angle is normalised, downRect is scaled about its centre, and
                // clampRect bounds the result before the host is notified.
                if (!snapped) {
                    rotate = (rotate + 360) % 360;
                    item.setShowAngle(rotate);
                    matrix.reset();
                    matrix.postScale(this.scale, this.scale, downRect.centerX(), downRect.centerY());
                    matrix.mapRect(item.getShowRectF(), downRect);
                    clampRect(true, item.getShowRectF(), item.getShowAngle());
                    listener.onRectChange(item);
                }
                break;
        }
        // Redraws after every two-finger event, lifts included.
        invalidate();

        return true;
    }

    /**
     * One-finger input on the selected box. A press on a corner icon acts on release, a drag from
     * the rotate icon resizes and rotates about the box, any other drag moves the box, and a tap
     * either checks another area or queues the box for hiding.
     */
    private boolean handleSingleTouch(MotionEvent event, LocationInfo item) {
        int action = event.getAction();
        float contentWidth = listener.getWidth();
        float contentHeight = listener.getHeight();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Baseline for this gesture: the drag origin, plus the show rect and angle before
                // any change.
                downPoint.set(event.getX(), event.getY());
                downRect.set(item.getShowRectF());
                multiTouch = false;
                startAngle = item.getShowAngle();
                startPoint.set(x, y);
                moved = false;
                // Icon rects come from the last draw and are in the unrotated frame, so the touch
                // is first un-rotated by the box angle.
                deleteTouched = hitTest(startAngle, item.getDelRectF(), downPoint.x, downPoint.y, item.getShowRectF());
                alignTouched = hitTest(startAngle, item.getAlignRectF(), downPoint.x, downPoint.y, item.getShowRectF());
                editTouched = hitTest(startAngle, item.getEditRectF(), downPoint.x, downPoint.y, item.getShowRectF());
                rotateTouched = hitTest(startAngle, item.getRotationRectF(), downPoint.x, downPoint.y, item.getShowRectF());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onTouchUp();
                // A gesture that had two fingers ends here without button or tap handling.
                if (multiTouch) {
                    return false;
                }
                // Icon presses take priority in this order; after them, a moved gesture does
                // nothing more on release.
                if (deleteTouched) {
                    listener.onDelete(item.getId());
                } else if (alignTouched) {
                    // Alignment cycles 0, 1, 2, 0, and the align icon is swapped to the matching
                    // image.
                    int align = item.getTextAlign() + 1;
                    if (align >= 3)
                        align = 0;
                    if (align == 0)
                        alignBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_left_new);
                    else if (align == 1)
                        alignBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_mid_new);
                    else
                        alignBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_right_new);
                    item.setTextAlign(align);
                    listener.onAlign(align);
                } else if (editTouched) {
                    listener.onEdit(item.getId());
                } else if (moved) {
                } else {
                    // Tap without movement: tests every area except the checked one against the
                    // press point, using the box angle plus the area angle. The first hit becomes
                    // the checked area.
                    boolean click = false;
                    if (item.getCheckedIndex() >= 0 && item.isShowOther()) {
                        for (int i = 0; i < item.getAreaList().size(); i++) {
                            if (i != item.getCheckedIndex()) {
                                AreaInfo areaInfo = item.getAreaList().get(i);
                                RectF bounds = item.getFrameRectF();
                                tempRect.set(bounds.left + areaInfo.getRectF().left * bounds.width(),
                                        bounds.top + areaInfo.getRectF().top * bounds.height(),
                                        bounds.left + areaInfo.getRectF().right * bounds.width(),
                                        bounds.top + areaInfo.getRectF().bottom * bounds.height()
                                );
                                if (hitTest(item.getShowAngle() + areaInfo.getAngle(), tempRect, downPoint.x, downPoint.y, item.getShowRectF())) {
                                    item.setCheckedIndex(i);
                                    click = true;
                                    break;
                                }
                            }
                        }
                    }
                    // A hit area is reported to the host and cancels any hide. A tap elsewhere on
                    // the box sets pendingOtherIndex, so onSingleTapConfirmed hides the box unless
                    // a double tap follows.
                    if (click) {
                        pendingOtherIndex = -1;
                        listener.onClickOther(item.getCheckedIndex(), -1, -1);
                    } else {
                        pendingOtherIndex = selectedIndex;
                    }
                }
                // The selection lasts only for one gesture.
                selectedIndex = -1;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (multiTouch) {
                    return false;
                }
                // After a press on delete, align or edit, moves are consumed without changing the
                // box.
                if (deleteTouched || alignTouched || editTouched)
                    return true;
                if (rotateTouched) {
                    // After a snap set the marker, the current finger and box become the new
                    // baseline.
                    if (startPoint.x == -1000 && startPoint.y == -1000) {
                        downPoint.set(x, y);
                        startAngle = item.getShowAngle();
                        downRect.set(item.getShowRectF());
                        startPoint.set(0, 0);
                    }
                    // Example: box left 100, press at x 300 and finger now at x 400 give 300 / 200
                    // = 1.5 horizontally; y is done the same way from the top edge.
                    if (enabledProportion) {
                        float lastXW = Math.abs(downPoint.x - downRect.left);
                        float curXW = Math.abs(x - downRect.left);

                        float lastYH = Math.abs(downPoint.y - downRect.top);
                        float curYH = Math.abs(y - downRect.top);

                        scaleX = curXW / lastXW;
                        scaleY = curYH / lastYH;
                    } else {
                        // Uniform scale is the finger's distance from the box centre over the
                        // press point's distance. Example: pressed 100 px from the centre and now
                        // 150 px away gives 1.5.
                        double lastDistance = Math.sqrt(Math.pow(downPoint.x - item.getShowRectF().centerX(), 2) + Math.pow(downPoint.y - item.getShowRectF().centerY(), 2));
                        double distance = Math.sqrt(Math.pow(x - item.getShowRectF().centerX(), 2) + Math.pow(y - item.getShowRectF().centerY(), 2));
                        float scale = (float) (distance / lastDistance);
                        // Same snap hold as the pinch: changes inside 0.7 to 1.3 keep scale at 1.
                        if (snapped) {
                            if (scale < 0.7 || scale > 1.3) {
                                handler.removeMessages(MSG_CLEAR);
                                snapped = false;
                                this.scale = scale;
                            } else {
                                this.scale = 1;
                            }
                        } else
                            this.scale = scale;
                    }
                    float rotate = startAngle;
                    if (enabledAngle) {
                        // Angle turned around the box centre since the press, in degrees, from the
                        // difference of the two atan2 angles.
                        float deltaAngle = (float) ((float) (Math.atan2(y - item.getShowRectF().centerY(), x - item.getShowRectF().centerX()) - Math.atan2(downPoint.y - item.getShowRectF().centerY(), downPoint.x - item.getShowRectF().centerX())) * 180f / Math.PI);
                        if (snapped) {
                            if (Math.abs(deltaAngle) > 15) {//偏差大于15
                                handler.removeMessages(MSG_CLEAR);
                                snapped = false;
                            }
                        }
                        rotate = deltaAngle + startAngle;
                        boolean b1 = Math.abs(item.getShowAngle() % 90) >= 5;
                        boolean b2 = Math.abs(item.getShowAngle() % 90) <= 85;
                        // Snap window: the box's current angle is off a right angle and the new
                        // angle is within 5 degrees of one.
                        boolean b3 = Math.abs(rotate % 90) <= 5 || Math.abs(rotate % 90) >= 85;
                        if (!snapped && b1 && b2 && b3) {
                            // Rounds to the nearest multiple of 90 and stores it in 0 to 359. For
                            // example, 86 gives 90 and 5 gives 0.
                            if ((int) rotate > 0) {
                                if (((int) rotate % 90) > 5) {
                                    if (((int) rotate % 90) >= 85) {
                                        rotate = (int) (rotate / 90) * 90 + 90;
                                    }
                                } else
                                    rotate = (int) (rotate / 90) * 90;
                            } else {
                                if (((int) rotate % 90) < -5) {
                                    if (((int) rotate % 90) <= -85) {
                                        rotate = (int) (rotate / 90) * 90 - 90;
                                    }
                                } else
                                    rotate = (int) (rotate / 90) * 90;
                            }

                            rotate = ((int) rotate + 360) % 360;
                            vibrate();
                            item.setShowAngle(rotate);
                            matrix.reset();
                            matrix.postScale(scale, scale, downRect.centerX(), downRect.centerY());
                            matrix.mapRect(item.getShowRectF(), downRect);
                            if (listener != null)
                                listener.onRectChange(item);
                            snapped = true;
                            // Marks the baseline for rebasing on the next move; snapped clears
                            // after 500 ms.
                            startPoint.set(-1000, -1000);
                            handler.sendEmptyMessageDelayed(MSG_CLEAR, 500);
                        }
                    }
                    if (!snapped) {
                        rotate = (rotate + 360) % 360;
                        item.setShowAngle(rotate);
                        matrix.reset();
                        // Proportional mode pins the top-left corner; otherwise scaling is about
                        // the centre of downRect.
                        if (enabledProportion) {
                            matrix.postScale(scaleX, scaleY, downRect.left, downRect.top); //以左上角为基准进行缩放
                        } else {
                            matrix.postScale(scale, scale, downRect.centerX(), downRect.centerY()); //以中心点为基准进行缩放
                        }

                        matrix.mapRect(item.getShowRectF(), downRect);
                        // false makes clampRect resize from the top-left corner.
                        clampRect(false, item.getShowRectF(), item.getShowAngle());
                        if (listener != null)
                            listener.onRectChange(item);
                    }
                } else {
                    // Plain drag: downRect is offset by the finger's travel from the press point.
                    float deltaX = event.getX() - downPoint.x;
                    float deltaY = event.getY() - downPoint.y;
                    item.getShowRectF().set(downRect.left + deltaX, downRect.top + deltaY,
                            downRect.right + deltaX, downRect.bottom + deltaY);
                    // Keeps the box centre at least 20 px inside the content area. Example: with
                    // content 1080 wide, a centre at x 5 is moved by 20 - 5 = 15 to x 20.
                    bounds.set(20, 20, contentWidth - 20, contentHeight - 20);
                    if (item.getShowRectF().centerX() < bounds.left) {
                        float deltaXX = bounds.left - item.getShowRectF().centerX();
                        item.getShowRectF().offset(deltaXX, 0);
                    } else if (item.getShowRectF().centerX() > bounds.right) {
                        float deltaXX = bounds.right - item.getShowRectF().centerX();
                        item.getShowRectF().offset(deltaXX, 0);
                    }

                    if (item.getShowRectF().centerY() < bounds.top) {
                        float deltaYY = bounds.top - item.getShowRectF().centerY();
                        item.getShowRectF().offset(0, deltaYY);
                    } else if (item.getShowRectF().centerY() > bounds.bottom) {
                        float deltaYY = bounds.bottom - item.getShowRectF().centerY();
                        item.getShowRectF().offset(0, deltaYY);
                    }

                    boolean change = listener.onRectChange(item);
                    if (change)
                        invalidate();
                }
                // Marks the gesture as a drag so ACTION_UP skips tap handling.
                moved = true;
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Rotates the points in place by -angle about the rect centre, mapping screen touches into a
     * box's unrotated frame. It uses the shared matrix.
     */
    private void rotatePoints(float angle, RectF bounds, float[] points) {
        matrix.reset();
        matrix.postRotate(-angle, bounds.centerX(), bounds.centerY());
        matrix.mapPoints(points, points);
    }

    /**
     * A short 40 ms pulse used as snap feedback; API 26 and later use VibrationEffect.
     */
    private void vibrate() {
        Vibrator vibrator = ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));

        if (vibrator == null) {
            return;
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(40);
        }
    }

    /**************************************************公共部分 **************************************************/

    //获取当前中心点坐标
    public PointF getCenter() {
        // Returns (0, 0) when no box is selected; the touch handlers clear the selection when they
        // see a gesture end.
        if (selectedIndex < 0 || selectedIndex >= items.size())
            return new PointF(0, 0);

        RectF rectF = items.get(selectedIndex).getShowRectF();

        return new PointF(rectF.centerX(), rectF.centerY());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Boxes are drawn in list order, so later ones appear on top, while findItemAt picks the
        // first match in the list.
        if (items.size() <= 0)
            return;
        for (int i = 0; i < items.size(); i++) {
            LocationInfo item = items.get(i);
            if (!item.isShow())
                continue;
            // The checked-area highlight applies only to the selected box after it has been
            // dragged.
            drawItem(canvas, item, i == selectedIndex && moved);
        }

        if (showAngle && selectedIndex >= 0 && selectedIndex < items.size()) {
            LocationInfo item = items.get(selectedIndex);
            // Angle label at the top centre, rounded to whole degrees; for example, 89.6 shows as
            // 90°.
            canvas.drawText(String.format(Locale.CHINA, "%.0f°", item.getShowAngle()), getWidth() / 2f, 130, textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for ACTION_DOWN means this view gets no more events of that gesture.
        if (listener == null || control)
            return false;

        if (items.size() <= 0)
            return false;

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        // A gesture can select a box on its first finger or on its second.
        boolean newTouch = action == MotionEvent.ACTION_DOWN || (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN;
        // active means no box is selected yet, so an existing selection is kept while fingers are
        // added.
        boolean active = !(selectedIndex >= 0 && selectedIndex < items.size());
        if (active && newTouch) {
            findItemAt(x, y);
        }

        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            // With exactly one visible box, touches anywhere act on it.
            if (items.size() == 1 && items.get(0).isShow()) {
                selectedIndex = 0;
            } else {
                // Touches on empty space are reported only on a new touch and are then not
                // consumed.
                if (newTouch)
                    listener.onClickOther(-1, x, y);
                return false;
            }
        }

        int pointCount = event.getPointerCount();

        LocationInfo item = items.get(selectedIndex);

        if (newTouch)
            listener.onTouchDown(item.getId());
        // Fed before the handlers so tap and double-tap detection sees the same event stream.
        gestureDetector.onTouchEvent(event);

        // Three or more fingers are not consumed.
        if (pointCount == 2) {
            return handleMultiTouch(event, item);
        } else if (pointCount == 1) {
            return handleSingleTouch(event, item);
        }
        return false;

    }

    /**
     * Drops any pending MSG_CLEAR so the handler holds no messages for this view after it is
     * retired.
     */
    public void recycler() {
        handler.removeCallbacksAndMessages(null);
    }

    /********************************************************数据部分************************************************************/

    public void setCheckedIndex(int locationId) {
        // Makes the box with this id visible again and notifies the host. It stops at the first
        // match, and an unknown id does nothing.
        for (LocationInfo item : items) {
            if (item.getId() == locationId) {
                item.setShow(true);
                listener.onChangeShow(item);
                invalidate();
                break;
            }
        }
    }

    /*****************下面都是公共方法**********************/

    public void setControl(boolean control) {
        this.control = control;
    }

    /**
     * Redraws at once; the other flag setters take effect on the next touch or draw.
     */
    public void setDashed(boolean dashed) {
        this.dashed = dashed;
        invalidate();
    }

    /**
     * Replaces the list contents but keeps the same box objects, which gestures then change in
     * place; the selection is not reset.
     */
    public void setData(ArrayList<LocationInfo> infos) {

        items.clear();
        items.addAll(infos);

        invalidate();
    }

    public void setEnabledAngle(boolean enabledAngle) {
        // When false, gestures never rotate boxes and clampRect skips the content-size fit.
        this.enabledAngle = enabledAngle;
    }

    public void setEnabledProportion(boolean enabledProportion) {
        this.enabledProportion = enabledProportion;
    }

    public void setListener(OnDragListener listener) {
        this.listener = listener;
    }

    public void setShowAngle(boolean showAngle) {
        this.showAngle = showAngle;
    }

    /**
     * Only affects the box selected in the current gesture; otherwise it is ignored.
     */
    public void setMoveShowRect(float left, float top, float right, float bottom) {
        if (selectedIndex < 0 || selectedIndex >= items.size())
            return;

        items.get(selectedIndex).getShowRectF().set(left, top, right, bottom);

        invalidate();
    }

    /**
     * Same selection rule as setMoveShowRect; sets which area of that box is checked.
     */
    public void setOtherIndex(int otherIndex) {
        if (selectedIndex < 0 || selectedIndex >= items.size())
            return;

        items.get(selectedIndex).setCheckedIndex(otherIndex);

        invalidate();
    }
}
