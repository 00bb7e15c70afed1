/*
 * Draws and edits the timeline track of timed overlay items (stickers, collages and others) held
 * as TimeDataInfo objects. Times are milliseconds, and timeToX maps them to pixels, offset by half
 * the screen width. Touches take three paths. A handle drag trims the left or right edge. A long
 * press moves the item in time and across levels. A vertical drag scrolls between levels. Every
 * drag goes through applyTrim and then snapTrimEdges, which pulls edges onto the playhead, the
 * timeline ends, other items and scene boundaries. A Handler loop auto-scrolls the host scroll
 * view near the screen edges, and onTouchUp commits through the listener. setListener has to be
 * called before start and before any touch, because both read the listener without a null check.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelvovik.R;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.timedata.TimeDataCollage;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.model.timedata.TimeDataSticker;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.Scene;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProDataGroupView extends View {
    /**
     * Drag modes. onTouchDown sets MOVE_LEFT or MOVE_RIGHT when the touch lands on a drawn handle,
     * and onLongPress sets MOVE_LONG. The mode is also passed to the item through setMoveStatue,
     * and it selects the branch in drawSelection, drawDuration, applyTrim and snapTrimEdges.
     */
    public static final int MOVE_NO = 0, MOVE_LEFT = 1,
            MOVE_RIGHT = 2, MOVE_LONG = 3;
    public static final int TIME_PADDING = 20;
    /**
     * Snap distance in timeline milliseconds. An edge that comes within less than 100 ms of a
     * target is pulled onto it, so an edge at 5060 snaps to a playhead at 5000.
     */
    public static final int CORRECTION_TIME = 100;
    public static final int MAX_LEVEL = 100;
    /**
     * Corner radius in pixels for the move mask and for the erase rect drawn in drawSelection.
     */
    public static final int RADIUS = 10;


    private String TAG = "====>";
    private Context context;
    private Xfermode xfermode;
    private Paint linePaint;
    private GestureDetector gestureDetector;
    /**
     * Written on every draw and read by onTouchDown. When handles are hidden it is set to all
     * zeros, and hitTest then cannot match, because top < y < bottom fails for 0..0.
     */
    private final RectF rectLeftHand = new RectF(); //左手柄
    private final RectF rectRightHand = new RectF(); //右手柄
    private final RectF rectBody = new RectF();
    private final RectF rectBar = new RectF();
    /**
     * Width starts at 80dp, and its right edge is reset to the view width before each draw. It is
     * drawn with the DST_OUT paint, so pixels under it are erased inside the saved layer only.
     */
    private final RectF rectClip = new RectF();
    private final RectF rectText = new RectF();
    private final Rect mRect1 = new Rect();
    /**
     * One decimal place, so 2500 ms becomes "2.5" before the "s" suffix is added.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.0");
    /**
     * Snapshot of the item's show rect, taken when a long-press move begins.
     */
    private final RectF rectDragCopy = new RectF();
    /**
     * Items shown on this track. start replaces the contents, setDataItem swaps single entries,
     * and recycler nulls the list, so recycler has to be the last call made on this view.
     */
    private ArrayList<TimeDataInfo> dataList = new ArrayList<>();
    /**
     * Screen width in pixels. Half of it is the x of time 0 in timeToX. Its sixteenths and
     * quarters set the edge zones for auto-scroll in onTouchMove.
     */
    private int screenWidth;
    private Bitmap handLeftBitmap, handRightBitmap, durationBgBitmap;
    private Paint timePaint;
    private Paint textPaint;
    /**
     * Line height used for the duration label: 1.2 times (descent - ascent) of textPaint.
     */
    private float textHeight;
    private Paint maskPaint;

    /**
     * Index into dataList, with -1 for no selection. Every reader checks it against the list size
     * before use.
     */
    private int selectedIndex = -1;
    /**
     * Item that onDraw renders and that applyTrim and snapTrimEdges edit. update, start,
     * onLongPress and setSelectId set it. While it is null, onDraw draws nothing.
     */
    private TimeDataInfo currentInfo;
    private OnThumbNailListener listener;
    /**
     * Drawable ids that onDraw puts on keyframeButton, picked by currentInfo.isSelectKey().
     */
    private int keyframeResNormal, keyframeResSelected;

    /**
     * Redraws only when the selected item reports that its keyframe state changed at this time. An
     * out-of-range selection is ignored.
     */
    public void freshKeyframe(int time) {
        if (selectedIndex >= 0 && selectedIndex < dataList.size()) {
            if (dataList.get(selectedIndex).isFreshKeyframe(time)) {
                invalidate();
            }
        }
    }

    public int getIndex() {
        return selectedIndex;
    }

    /**
     * Both ids must be set before the first draw with a non-null currentInfo, because onDraw
     * applies one of them on every frame.
     */
    public void setKeyFrame(int keyFrameRes, int selectedRes) {
        this.keyframeResNormal = keyFrameRes;
        this.keyframeResSelected = selectedRes;
    }

    private ImageView keyframeButton;

    /**
     * onDraw calls setImageResource on this view once currentInfo is non-null, so it must be set
     * before then.
     */
    public void setBtnKeyframe(ImageView keyframeButton) {
        this.keyframeButton = keyframeButton;
    }

    /**
     * Both constructors finish with init, which builds the paints, bitmaps and gesture detector.
     */
    public ProDataGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Highest item level seen so far, with 2 as the floor. The vertical scroll limit is
     * (levelCount - 2) * itemHeight, so a levelCount of 4 with an itemHeight of 60 allows startY
     * up to 120.
     */
    private int levelCount = 2;// 一开始置为2

    /**
     * Does nothing when the index is already selected. Otherwise it updates every item's selected
     * flag, notifies the listener and redraws. It leaves currentInfo unchanged.
     */
    public void setIndex(int index) {
        if (selectedIndex == index) {
            return;
        }
        setSelect(index);
        if (listener != null)
            listener.setIndex(index);
        invalidate();
    }

    /**
     * Wraps getDataOrDefault with isNull false. An out-of-range index falls back to the first
     * item, or to a new empty sticker when the list is empty, so callers do not get null for a bad
     * index.
     */
    private TimeDataInfo<Object> getDataAt(int index) {
        return getDataOrDefault(index, false);
    }

    /**
     * With isNull true, an out-of-range index returns null. With false, it returns the fallback
     * item described for getDataAt.
     */
    private TimeDataInfo getDataOrDefault(int index, boolean isNull) {
        if (index < 0 || index >= dataList.size())
            return isNull ? null : (dataList.size() > 0 ? dataList.get(0) : new TimeDataSticker(context, new StickerInfo(), 0));
        return dataList.get(index);
    }

    /**
     * Builds the drawing tools once. The handle bitmaps are decoded here and are freed only in
     * recycler.
     */
    private void init(Context context) {
        this.context = context;
        screenWidth = CoreUtils.getMetrics().widthPixels;
        // DST_OUT clears destination pixels wherever the source draws. drawSelection uses it to
        // erase inside its layer.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(4);
        linePaint.setColor(ContextCompat.getColor(context, R.color.white));
        linePaint.setStyle(Paint.Style.STROKE);
        rectClip.set(0, 0, CoreUtils.dip2px(context, 80), 0);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(ContextCompat.getColor(context, R.color.transparent_black_20));
        maskPaint.setStyle(Paint.Style.FILL);
        timePaint = new Paint();
        timePaint.setAntiAlias(true);
        timePaint.setStyle(Paint.Style.FILL);
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setTextSize(CoreUtils.dip2px(context, 10));

        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(context, R.color.white));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(CoreUtils.dip2px(context, 10));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Must come after setTextSize, because the font metrics depend on the size.
        textHeight = getTextHeight(textPaint) * 1.2f;

        handLeftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hand_left);
        handRightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hand_right);
        durationBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_duration_bg_white);
        // The detector only sees single-pointer events, because onTouchEvent forwards nothing
        // else.
        gestureDetector = new GestureDetector(this.context, new MyGestureDetector());
    }

    /**
     * Sets the selected flag on every item so that at most one is selected. With -1, all items are
     * cleared.
     */
    private void setSelect(int idx) {
        selectedIndex = idx;
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setSelected(i == selectedIndex);
        }
    }

    /**
     * Returns -1 when nothing is selected. Otherwise it returns the item's own delete result. The
     * entry is not removed from dataList here.
     */
    public int delete() {
        if (selectedIndex < 0 || selectedIndex >= dataList.size()) {
            return -1;
        }
        return getDataAt(selectedIndex).delete();
    }

    /**
     * Width is ceil(timelineWidth / s2ms(itemDuration) * itemWidth) plus one screen width, which
     * leaves room for the half-screen offset from timeToX on both sides. For example, 10000 ms at
     * 1000 ms per 100 px item gives 1000 px plus the screen width. While timelineWidth is 0, both
     * specs are passed straight through.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (timelineWidth > 0) {
            setMeasuredDimension((int) (
                    Math.ceil(timelineWidth * 1.0f / Utils.s2ms(EditValueUtils.itemDuration) * EditValueUtils.itemWidth))
                    + CoreUtils.getMetrics().widthPixels, heightMeasureSpec);

        } else {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Clamps the level to 0..levelCount-2 and scrolls so that this level is at the top. With
     * levelCount 3, a level of 5 becomes 1, which gives startY = itemHeight.
     */
    private void scrollToLevel(int level) {
        if (level > levelCount - 2) {
            level = levelCount - 2;
        } else if (level < 0) {
            level = 0;
        }
        setStartY(level * EditValueUtils.itemHeight);
        invalidate();
    }

    /**
     * 显示的y
     */
    private int startY = 0;

    /**
     * Order matters here. The item is drawn first, then the keyframe button icon is synced, and
     * the selection overlay is drawn last so it sits on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentInfo == null) return;
        currentInfo.onDraw(canvas, getWidth(), getHeight());
        keyframeButton.setImageResource(currentInfo.isSelectKey() ? keyframeResSelected : keyframeResNormal);
        //绘制选择框
        drawSelection(canvas);
    }

    /**
     * In move mode it only darkens the item with a rounded mask inset by 1 px at the sides and 4
     * px at top and bottom, and it zeroes both handle rects so no handle can be grabbed mid-move.
     * Otherwise it draws the duration label and, if the item allows, the trim handles, all inside
     * a saved layer.
     */
    private void drawSelection(Canvas canvas) {
        RectF mRectF = currentInfo.getShowRectF();
        if (moveMode == MOVE_LONG) { //移层

            rectBar.set(mRectF.left + 1, mRectF.top + 4 - startY,
                    mRectF.right - 1, mRectF.bottom - 4 - startY);
            canvas.drawRoundRect(rectBar, RADIUS, RADIUS, maskPaint);
            rectLeftHand.set(0, 0, 0, 0);
            rectRightHand.set(0, 0, 0, 0);
        } else {
            rectBar.set(mRectF.left, mRectF.top + 4 - startY, mRectF.right, mRectF.bottom - 4 - startY);
            // Returns before saveLayer, so an item scrolled fully above the view leaves no
            // unmatched save on the canvas.
            if (rectBar.bottom <= 0) {
                return;
            }
            // The layer confines the DST_OUT erase to what is drawn after this point. Each branch
            // below calls restoreToCount with this count.
            int saveCount = canvas.saveLayer(0, 0,
                    getWidth(),
                    getHeight(), timePaint, Canvas.ALL_SAVE_FLAG);
            drawDuration(canvas, currentInfo.getTime(), mRectF);
            if (currentInfo.isDrawHand()) {
                // The handle is 0.6 of the bitmap width and ends 1 px inside the item. With a 40
                // px bitmap and an item left edge of 300, it spans 277 to 301.
                float player_left_x = mRectF.left - handLeftBitmap.getWidth() * 0.6f + 1;
                rectLeftHand.set(player_left_x, mRectF.top + 2 - startY,
                        mRectF.left + 1, mRectF.bottom - 2 - startY);
                canvas.drawBitmap(handLeftBitmap, null, rectLeftHand, linePaint);

                //right
                float player_right_x = mRectF.right - 1.0f;
                rectRightHand.set(player_right_x, mRectF.top + 2 - startY,
                        player_right_x + handRightBitmap.getWidth() * 0.6f, mRectF.bottom - 2 - startY);
                canvas.drawBitmap(handRightBitmap, null, rectRightHand, linePaint);

                // The Xfermode is cleared right after this draw, because linePaint is shared with
                // the handle bitmap draws.
                linePaint.setXfermode(xfermode);
                rectClip.right = getWidth();
                canvas.drawRoundRect(rectClip, RADIUS, RADIUS, linePaint);
                linePaint.setXfermode(null);
                canvas.restoreToCount(saveCount);
            } else {
                rectLeftHand.set(0, 0, 0, 0);
                rectRightHand.set(0, 0, 0, 0);


                linePaint.setXfermode(xfermode);
                rectClip.right = getWidth();
                canvas.drawRoundRect(rectClip, RADIUS, RADIUS, linePaint);
                linePaint.setXfermode(null);
                canvas.restoreToCount(saveCount);
            }
        }
    }


    /**
     * Skipped when the item has zero width or the label does not fit. Label width is the measured
     * text, truncated to int, plus 30 px of padding. drawSelection only calls this outside move
     * mode, so the final else covers MOVE_RIGHT.
     */
    private void drawDuration(Canvas canvas, int time, RectF rectF) {
        if (rectF == null || rectF.width() == 0) {
            return;
        }
        String duration = decimalFormat.format(Utils.ms2s(time)) + "s";
        float width = (int) textPaint.measureText(duration) + 30;
        if (width >= rectF.width()) {
            return;
        }
        // While trimming, the label sits 150 px inward from the dragged edge.
        final int offsetShow = 150;
        if (moveMode == MOVE_NO) {
            rectText.set(rectF.right - width, rectF.bottom - 8 - textHeight, rectF.right, rectF.bottom - 8);
        } else if (moveMode == MOVE_LEFT) {
            rectText.set(rectF.left + offsetShow, rectF.bottom - 8 - textHeight, rectF.left + width + offsetShow, rectF.bottom - 8);
            if (rectText.right > rectF.right) {
                rectText.right = rectF.right;
                rectText.left = rectF.right - width;
            }
        } else {
            // Right trim. The label ends 150 px left of the right edge and is pushed right if it
            // would start before the left edge.
            rectText.set(rectF.right - width - offsetShow, rectF.bottom - 8 - textHeight, rectF.right - offsetShow, rectF.bottom - 8);
            if (rectText.left < rectF.left) {
                rectText.left = rectF.left;
                rectText.right = rectF.left + width;
            }
        }

        // The ascent is negative, so adding a third of it lifts the baseline above the rect
        // bottom. startY converts the y to screen position.
        canvas.drawText(duration, rectText.centerX(), rectText.bottom + textPaint.getFontMetrics().ascent / 3 - startY, textPaint);
    }

    /**
     * View-local coordinates of the down event. All move deltas and the vertical scroll are
     * measured from them.
     */
    private float touchStartX, touchStartY;

    /**
     * 当前可以左右移动
     */
    private int moveMode = MOVE_NO;
    /**
     * 点击时间
     */
    private long touchTime = 0;

    /**
     * Touches are refused until a listener is set and there are items. Multi-pointer events are
     * consumed without action. The gesture detector runs first, so onLongPress and the tap
     * callbacks can change moveMode and the selection before the switch reads them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.listener == null || dataList.size() <= 0) {
            return false;
        }
        int action = event.getAction();
        int currentPointerCount = event.getPointerCount();
        if (currentPointerCount == 1) { //单点操作
            gestureDetector.onTouchEvent(event);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    onTouchDown(event);
                    break;
                case MotionEvent.ACTION_MOVE://产生拖动现象
                    if (listener != null) {
                        listener.onChangeTrim();
                    }
                    // onTouchMove returns true only when it hands horizontal scrolling to the
                    // scroll view, so this view then reports the move as unhandled.
                    return !onTouchMove(event);
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP://初始化状态
                    if (listener != null) {
                        listener.onChangeTrim();
                    }
                    onTouchUp(event);
                    performClick();
                    break;
            }

        }

        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Resets all per-gesture state and records the scroll view's scroll x and the raw x, which
     * together set the auto-scroll target. Handles can only be hit if the last draw placed them,
     * because the hit test uses the rects from that draw.
     */
    private void onTouchDown(MotionEvent event) {
        dataChanged = false;
        moveMode = MOVE_NO;
        touchStartX = event.getX();
        touchStartY = event.getY();
        moveDeltaX = 0;
        moveDeltaY = 0;
        touchTime = System.currentTimeMillis();

        nearTopEdge = false;
        levelWatching = false;
        startYOnDown = startY;
        pendingLevel = 0;
        verticalDragging = false;
        deselectPending = false;
        canAutoScroll = true;
        edgeTouched = false;
        autoScrolling = false;
        scrollDeltaX = 0;
        fastScrolling = false;
        rawDownX = event.getRawX();
        scrollXOnDown = this.listener.getScroll().getScrollX();
        if (hitTest(touchStartX, touchStartY, rectLeftHand)) { //开始触摸
            moveMode = MOVE_LEFT;

            vibrateFeedback();
            invalidate();
        } else if (hitTest(touchStartX, touchStartY, rectRightHand)) {
            moveMode = MOVE_RIGHT;
            vibrateFeedback();
            invalidate();
        }

        // Tells the selected item that a trim gesture started and which edge is being dragged.
        if (moveMode != MOVE_NO && selectedIndex >= 0 && selectedIndex < dataList.size()) {
            dataList.get(selectedIndex).setTouchStatue(TimeDataInfo.TOUCH_STATUE_DOWN);
            dataList.get(selectedIndex).setMoveStatue(moveMode);
        }
    }

    /**
     * Once set, the rest of the gesture keeps scrolling levels even if the finger turns
     * horizontal.
     */
    private boolean verticalDragging = false;

    /**
     * Has three paths. With an active drag mode, it updates the deltas and either trims directly
     * or feeds the auto-scroll loop. A vertical-leaning drag scrolls the levels. Otherwise, after
     * enough movement or time, it passes the gesture to the scroll view.
     */
    private boolean onTouchMove(MotionEvent event) {
        if (moveMode != MOVE_NO && selectedIndex >= 0 && selectedIndex < dataList.size()) {
            dataList.get(selectedIndex).setTouchStatue(TimeDataInfo.TOUCH_STATUE_MOVE);
        }
        if (moveMode != MOVE_NO) {
            // moveDeltaX drives the trim offset, and scrollDeltaX is the raw screen movement. The
            // auto-scroll target is scrollXOnDown + moveDeltaX - scrollDeltaX.
            moveDeltaX = event.getX() - touchStartX;
            scrollDeltaX = event.getRawX() - rawDownX;

            // Auto-scroll is armed only after the finger first enters the outer sixteenth of the
            // screen. On a 1080 px screen that means below 67.5 or above 1012.5. After that, speed
            // comes from the outer quarters: at x 1000 it is (1000 - 810) / 270, about 0.70, and
            // at x 100 it is 100 / 270 - 1, about -0.63.
            if (!edgeTouched && (event.getRawX() < screenWidth / 16.0f
                    || event.getRawX() > screenWidth / 16.0f * 15)) {
                edgeTouched = true;
            }
            if (edgeTouched) {
                if (event.getRawX() > screenWidth / 4.0f * 3) {
                    scrollSpeed = (event.getRawX() - screenWidth / 4.0f * 3) / (screenWidth / 4.0f);
                } else if (event.getRawX() < screenWidth / 4.0f) {
                    scrollSpeed = (event.getRawX() / (screenWidth / 4.0f)) - 1.0f;
                } else {
                    scrollSpeed = 0;
                }
            } else {
                scrollSpeed = 0;
            }

            //拖动左右轴
            if (moveMode == MOVE_LEFT || moveMode == MOVE_RIGHT) {
                // Trimming starts after more than 10 px of drift. dataChanged keeps it going if
                // the finger later comes back near the start.
                if (Math.abs(moveDeltaX) > 10 || dataChanged) {
                    // A nonzero speed starts the MSG_SCROLL loop once, and the loop then runs
                    // applyTrim itself. A zero speed stops the loop and applies the trim directly.
                    if (scrollSpeed != 0) {
                        // 加入快速滑动
                        if (!fastScrolling) {
                            fastScrolling = true;
                            handler.removeMessages(MSG_SCROLL);
                            handler.sendEmptyMessage(MSG_SCROLL);
                        }
                    } else {
                        fastScrolling = false;
                        applyTrim();
                        invalidate();
                    }

                }
                if (listener != null)
                    listener.onChangeTrim();
            } else if (moveMode == MOVE_LONG) {
                //移层：检测是否靠近上下边界
                moveDeltaY = event.getY() - touchStartY;
                if (event.getY() < EditValueUtils.itemHeight / 4.0f) {
                    nearTopEdge = true;
                    scrollUpward = true;
                } else if (event.getY() > getHeight() - EditValueUtils.itemHeight / 4.0f) {
                    nearTopEdge = true;
                    scrollUpward = false;
                } else {
                    nearTopEdge = false;
                    levelWatching = false;
                }
                if (scrollSpeed != 0) {
                    if (!fastScrolling) {
                        fastScrolling = true;
                        handler.removeMessages(MSG_SCROLL);
                        handler.sendEmptyMessage(MSG_SCROLL);
                    }
                } else {
                    fastScrolling = false;
                    applyTrim();
                    invalidate();
                }
            }
        } else if (verticalDragging || (Math.abs(event.getX() - touchStartX) < Math.abs(event.getY() - touchStartY))) {
            verticalDragging = true;
            int maxDiameter = (levelCount - 2) * EditValueUtils.itemHeight;
            setStartY(Math.max(0, Math.min((int) (startYOnDown + touchStartY - event.getY()), maxDiameter)));

            invalidate();
        } else {
            // Moving more than 10 px, or holding for more than 500 ms, hands the gesture to the
            // scroll view.
            if (moveMode == MOVE_NO && (Math.abs(event.getX() - touchStartX) > 10 || Math.abs(event.getY() - touchStartY) > 10
                    || (System.currentTimeMillis() - touchTime) > 500)) {
                // 事件分发，水平滚动
                listener.getScroll().setIntercept(true);
                return true;
            }
        }
        return false;
    }

    /**
     * 层级检测
     */
    private boolean nearTopEdge = false;
    /**
     * 层级开始
     */
    private boolean levelWatching = false;
    /**
     * True for the top zone and false for the bottom zone.
     */
    private boolean scrollUpward = false;
    private int pendingLevel = 0;

    /**
     * 快速移动
     */
    private static final int MSG_SCROLL = 31, MSG_LEVEL = 32;
    /**
     * The Handler(Callback) constructor binds to the looper of the thread that builds the view.
     * Its messages therefore run one at a time on that thread, between touch events, and share the
     * gesture fields with them.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Each tick moves the virtual drag by 40 px times the speed, so a speed of 0.5 adds 20
            // px. If the target scroll x would become negative, the loop stops without posting
            // again.
            if (message.what == MSG_SCROLL && fastScrolling) {
                moveDeltaX += scrollSpeed * 40;
                if (scrollXOnDown + moveDeltaX - scrollDeltaX < 0) {
                    return false;
                }
                if (selectedIndex >= 0 && selectedIndex < dataList.size()) {
                    applyTrim();
                    invalidate();
                    if (fastScrolling && canAutoScroll) {
                        // Auto-scroll continues only while the item can still change. A left or
                        // right trim needs more than 500 ms of length and the dragged edge inside
                        // the timeline. A move needs both edges strictly inside the timeline.
                        boolean isMax;
                        if (moveMode == MOVE_LEFT) {
                            isMax = currentInfo.getTime() > 500 && currentInfo.getTimelineStart() > 0;
                        } else if (moveMode == MOVE_RIGHT) {
                            isMax = currentInfo.getTime() > 500 && currentInfo.getTimelineEnd() < timelineWidth;

                        } else if (moveMode == MOVE_LONG) {
                            isMax = (currentInfo.getTimelineStart() > 0 && currentInfo.getTimelineEnd() < timelineWidth);
                        } else {
                            isMax = true;
                        }
                        if (isMax) {
                            autoScrolling = true;
                            // Scrolls the host view to the new x and seeks playback to its
                            // progress. The next tick is then posted with no delay, so the loop
                            // continues until isMax fails or fastScrolling is cleared.
                            listener.getScroll().appScrollTo((int) (scrollXOnDown + moveDeltaX - scrollDeltaX), true);
                            listener.onSeekTo(listener.getScroll().getProgress(), false);

                            handler.removeMessages(MSG_SCROLL);
                            handler.sendEmptyMessage(MSG_SCROLL);
                            return false;
                        }
                    } else {
                        canAutoScroll = true;
                    }
                }
            } else if (message.what == MSG_LEVEL && levelWatching) {
                if (selectedIndex >= 0 && selectedIndex < dataList.size()
                        && levelWatching) {
                    if (getDataAt(selectedIndex).getLevel() >= levelCount + 1) {
                        listener.maxLevel(true);
                        return false;
                    } else {
                        listener.maxLevel(false);
                        handler.removeMessages(MSG_LEVEL);
                        handler.sendEmptyMessageDelayed(MSG_LEVEL, 800);
                    }
                }
            }
            return false;
        }
    });

    /**
     * Stops both loops, then commits only if applyTrim changed something. A level move calls
     * applyChangeLevel and recomputes levelCount as the highest level across all items, at least
     * 2. A trim calls applyChange. Finally the view resyncs its width with the listener's
     * duration.
     */
    private void onTouchUp(MotionEvent event) {
        fastScrolling = false;
        levelWatching = false;
        handler.removeMessages(MSG_SCROLL);
        handler.removeMessages(MSG_LEVEL);

        if (moveMode != MOVE_NO) {
            if (selectedIndex >= 0 && selectedIndex < dataList.size()) {
                dataList.get(selectedIndex).setTouchStatue(TimeDataInfo.TOUCH_STATUE_UP);

                if (dataChanged) {
                    if (moveMode == MOVE_LONG) {
                        applyChangeLevel(currentInfo);
                        levelCount = 2;
                        for (int i = 0; i < dataList.size(); i++) {
                            levelCount = Math.max(getDataAt(i).getLevel(), levelCount);
                        }
                    } else {
                        applyChange(currentInfo);
                    }
                    if (deselectPending) {
                        deselectPending = false;
                        setSelect(-1);
                    }
                    // After auto-scroll, the reported time is the dragged edge, or for a move the
                    // time under the finger. Without auto-scroll it is the current playhead.
                    if (autoScrolling) {
                        if (moveMode == MOVE_LEFT) {
                            listener.onUp(currentInfo.getTimelineStart());
                        } else if (moveMode == MOVE_RIGHT) {
                            listener.onUp(currentInfo.getTimelineEnd());
                        } else if (moveMode == MOVE_LONG) {
                            // (x - half screen) / itemWidth * s2ms(itemDuration). With x 740, a
                            // 1080 px screen, itemWidth 100 and 1000 ms per item, this is 200 /
                            // 100 * 1000 = 2000.
                            listener.onUp((int) (((event.getX() - screenWidth / 2.0f) / EditValueUtils.itemWidth) * Utils.s2ms(EditValueUtils.itemDuration)));
                        }
                    } else {
                        listener.onUp(listener.getCurrentPosition());
                    }


                }
            }
        }

        // Also covers a long press that selected an item from an empty selection without moving
        // it. That item is deselected again on release.
        if (deselectPending) {
            setSelect(-1);
            deselectPending = false;
        }

        autoScrolling = false;
        listener.maxLevel(false);
        moveMode = MOVE_NO;
        // Drops any 20000 ms extensions made by applyTrim and adopts the listener's duration, then
        // relays out to the new width.
        if (listener.getDuration() != timelineWidth) {
            timelineWidth = listener.getDuration();
            listener.changeWidth(timelineWidth);
            requestLayout();
        }

        invalidate();

        moveDeltaX = 0;
    }

    /**
     * 是否有实际的改变
     */
    private boolean dataChanged = false;
    /**
     * 按下时的起始y
     */
    private int startYOnDown = 0;
    /**
     * 是否第一次碰到边界
     */
    private boolean edgeTouched = false;

    /**
     * The order is fixed: the step is saved first, then the item applies the edit with false (not
     * a level change), then the draft is saved.
     */
    private void applyChange(TimeDataInfo currentInfo) {
        saveStepOf(currentInfo.getType());
        currentInfo.apply(false);
        saveDraftOf(currentInfo.getType());
    }

    private void saveDraftOf(int type) {
        if (listener != null) {
            listener.saveDraft(type);
        }
    }

    private void saveStepOf(int type) {
        if (listener != null) {
            listener.saveStep(type);
        }
    }

    /**
     * 应用层级变化
     */
    private void applyChangeLevel(TimeDataInfo dataInfo) {
        saveStepOf(dataInfo.getType());
        dataInfo.apply(true);
        listener.onChangeLevel();
        saveDraftOf(dataInfo.getType());
    }

    /**
     * 上一次的震动时间
     */
    private long lastVibrateTime = 0;

    /**
     * 震动
     */
    private void vibrateFeedback() {
        if (System.currentTimeMillis() - lastVibrateTime < 600) {
            return;
        }
        lastVibrateTime = System.currentTimeMillis();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        if (vibrator == null) {
            fastScrolling = false;
            return;
        }
        // VibrationEffect exists from API 26 (O) onward. Older versions use the plain millisecond
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(40);
        }
        fastScrolling = false;
    }

    /**
     * Receives only single-pointer events forwarded by onTouchEvent. Its callbacks change the
     * selection, currentInfo and moveMode.
     */
    public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        /**
         * A double tap inside the selected item, with y shifted into content space by startY,
         * first moves the playhead 50 ms inside the item if it lies outside, then asks the
         * listener to edit the item. Any other double tap is handled as a single tap.
         */
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (selectedIndex >= 0 && selectedIndex < dataList.size()) {
                TimeDataInfo dataInfo = dataList.get(selectedIndex);
                if (dataInfo.getShowRectF().contains(event.getX(), event.getY() + startY)) {
                    if (listener.getCurrentPosition() < dataInfo.getTimelineStart()) {
                        listener.onSeekTo(dataInfo.getTimelineStart() + 50, true);
                    } else if (listener.getCurrentPosition() > dataInfo.getTimelineEnd()) {
                        listener.onSeekTo(dataInfo.getTimelineEnd() - 50, true);
                    }
                    listener.onEdit(dataInfo);
                } else {
                    onSingleTapConfirmed(event);
                }
            } else {
                onSingleTapConfirmed(event);
            }
            return true;
        }


        /**
         * Ignored while a handle drag is active. The first item under the finger becomes selected
         * and current. If nothing is hit but an item was already selected, that item starts moving
         * instead. With no selection and no hit, nothing happens.
         */
        @Override
        public void onLongPress(MotionEvent event) {
            super.onLongPress(event);
            if (moveMode != MOVE_NO) { //移动时
                return;
            }
            int positionStartIndex = selectedIndex;
            // Records whether the selection was empty before the press, so onTouchUp can clear the
            // selection again.
            boolean deselectOnUp = positionStartIndex == -1;
            int x = (int) event.getX();
            int y = (int) event.getY();
            for (int i = 0; i < dataList.size(); i++) { //检测页面内容
                if (dataList.get(i).getShowRectF().contains(x, y + startY)) {
                    setSelect(i);
                    currentInfo = dataList.get(i);
                    break;
                }
            }

            if (selectedIndex != -1) { //选中
                deselectPending = deselectOnUp;
                moveMode = MOVE_LONG;
                dataList.get(selectedIndex).setMoveStatue(moveMode);
                rectDragCopy.set(dataList.get(selectedIndex).getShowRectF());
                vibrateFeedback();
                invalidate();
            }
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * A tap on a keyframe of the selected item takes priority. It seeks there and scrolls by
         * time / s2ms(itemDuration) * itemWidth, so 1500 ms at 1000 ms per 100 px scrolls to 150.
         * Otherwise a tapped item's selection is toggled, and a tap on empty space clears it.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {

            int x = (int) event.getX();
            int y = (int) event.getY();
            if (selectedIndex >= 0 && selectedIndex < dataList.size()) {
                TimeDataInfo dataInfo = dataList.get(selectedIndex);
                int position = dataInfo.onClickKeyframe(x, y);
                if (position >= 0) {
                    listener.onSeekTo(position, false);
                    int move = (int) (position * 1.0f / Utils.s2ms(EditValueUtils.itemDuration) * EditValueUtils.itemWidth);
                    listener.getScroll().smoothScrollTo(move, 0);
                    return true;
                }
            }
            int positionStartIndex = selectedIndex;
            int i = 0;
            for (; i < dataList.size(); i++) {
                if (dataList.get(i).getShowRectF().contains(x, y + startY)) {
                    if (selectedIndex == i) {
                        setSelect(-1);
                    } else {
                        setSelect(i);
                    }
                    break;
                }
            }
            // i equals the size only when no item contained the tap.
            if (selectedIndex != -1 && i == dataList.size()) {
                setSelect(-1);
            }
            // The type passed is that of the new selection. After a deselect it is the previously
            // selected item's type, or 0 if there was none.
            listener.onIndex(selectedIndex, selectedIndex == -1 ?
                    (positionStartIndex < 0 || positionStartIndex >= dataList.size() ?
                            0 : dataList.get(positionStartIndex).getType()) : dataList.get(selectedIndex).getType(), -1);
            invalidate();
            return true;
        }
    }

    /**
     * 总时长
     */
    private int timelineWidth = 0;
    /**
     * 起始坐标x
     */
    private final int startX = 0;

    /**
     * Set by onLongPress when it began from an empty selection, and consumed in onTouchUp.
     */
    private boolean deselectPending = false;
    private float moveDeltaX = 0;
    private float moveDeltaY = 0;
    private boolean autoScrolling = false;

    /**
     * Resets the vertical scroll to the top level.
     */
    public void setStartY() {
        setStartY(0);
    }

    /**
     * 时间点对应的x坐标
     */
    private int timeToX(int time) {
        int wid = (int) (time * 1.0f / Utils.s2ms(EditValueUtils.itemDuration) * EditValueUtils.itemWidth);

        return wid + screenWidth / 2;
    }

    /**
     * 是否可以自动滑动的边界值
     */
    private boolean canAutoScroll = true;

    /**
     * apply a trim value.id is the start time line,oid is the end time line.
     */
    synchronized private void applyTrim() {
        if (selectedIndex < 0 || selectedIndex >= dataList.size()) {
            return;
        }
        dataChanged = true;
        TimeDataInfo dataInfo = currentInfo.copy();
        // The horizontal drag in milliseconds: the pixels scaled by secondsToMs(thumbTime) per
        // thumbWidth. With thumbWidth 100, secondsToMs(thumbTime) 1000 and moveDeltaX 50, it is
        // 500.
        int offsetMs = (int) (moveDeltaX / EditValueUtils.itemWidth * Utils.s2ms(EditValueUtils.itemDuration));
        if (offsetMs > 0) {
            // A rightward drag on a resizable item already at the timeline end adds 20000 ms, so a
            // 30000 ms timeline becomes 50000, and triggers a relayout. onTouchUp later resets it
            // to the listener's duration.
            if (dataInfo.isChangeWidth() && currentInfo.getTimelineEnd() >= timelineWidth) { //更新宽度
                timelineWidth += 20000;
                listener.changeWidth(timelineWidth);
                listener.onFastMove();
                requestLayout();
                invalidate();
            }
        }
        int id = dataInfo.getOldStart();
        int oid = dataInfo.getOldEnd();
        if (moveMode == MOVE_LEFT) { //左移动
            id += offsetMs;
            // With an old end of 5000, the start is capped at min(4500, duration), so dragging it
            // to 4800 stops at 4500.
            int min = Math.min(oid - 500, listener.getDuration()); //最小左边
            id = Math.min(id, min);
            id = Math.max(id, 0);
            id = clampMin(dataInfo, id);
        } else if (moveMode == MOVE_RIGHT) {
            oid += offsetMs;
            int max = timelineWidth;
            int min = id + 500;
            oid = Math.min(oid, max);
            oid = Math.max(oid, min);
            oid = clampMax(dataInfo, oid);
        } else if (moveMode == MOVE_LONG) {
            // The length is kept. With an item at 1000..4000 dragged by -1500, the start clamps to
            // 0, and the end is rebuilt as 0 + 3000 instead of 2500.
            int duration = currentInfo.getTime();
            id = Math.max(id + offsetMs, 0);
            oid = Math.min(oid + offsetMs, timelineWidth);
            if (id <= 0) {
                id = 0;
                oid = id + duration;
            } else if (oid >= timelineWidth) {
                oid = timelineWidth;
                id = oid - duration;
            }
            // Posts the first level check 100 ms after the finger enters a vertical edge zone.
            // levelWatching prevents a repost on every move.
            if (nearTopEdge && !levelWatching) {
                levelWatching = true;
                handler.removeMessages(MSG_LEVEL);
                handler.sendEmptyMessageDelayed(MSG_LEVEL, 100);
            }
        }
        // Holds start, end, x(start) and x(end), in that order.
        int timeLine[] = buildTimeLine(selectedIndex, id, oid);
        currentInfo.setTimeLine(timeLine[0], timeLine[1]);
        // Collage items receive the new left x as their image trim distance on left trims.
        if (moveMode == MOVE_LEFT && currentInfo instanceof TimeDataCollage) {
            ((TimeDataCollage) currentInfo).setImageTrimDistance(timeLine[2]);
        }
        // The show rect always spans one item height from y 0, and startY shifts it when drawing.
        currentInfo.setShowRectF(timeLine[2], 0, timeLine[3], EditValueUtils.itemHeight);
        // Snapping runs after the raw position is written, so it sees the new edges on currentInfo
        // and the pre-step edges on the copy.
        snapTrimEdges(dataInfo);
        if (listener != null) {
            listener.onChangeTrim();
        }
    }

    /**
     * True while the MSG_SCROLL loop may continue. Touch up, zero speed, a clamp hit or a
     * vibration clears it.
     */
    private boolean fastScrolling = false;
    /**
     * Roughly -1..1. Negative values scroll left and 0 means no auto-scroll.
     */
    private float scrollSpeed = 0;
    private int scrollXOnDown = 0;
    private float scrollDeltaX = 0;
    private float rawDownX = 0;

    /**
     * Widens the target by 15 px on each side but not vertically, so a handle can be grabbed
     * slightly beside it.
     */
    private boolean hitTest(float x, float y, RectF rect) {
        final int pad = 15;
        return (rect.left - pad < x && rect.right + pad > x
                && rect.top < y && rect.bottom > y);
    }

    /**
     * Raises the start to timeMin when it reaches or passes it, and stops auto-scroll. With
     * timeMin 1000, a start of 800 becomes 1000.
     */
    private int clampMin(TimeDataInfo dataInfo, int start) {
        int timeMin = dataInfo.getTimeMin();
        if (timeMin >= start) {
            start = timeMin;
            fastScrolling = false;
        }
        return start;
    }

    /**
     * A max of 0 or less means no upper limit. With max 8000, an end of 9000 becomes 8000, and
     * auto-scroll stops.
     */
    private int clampMax(TimeDataInfo dataInfo, int end) {
        int max = dataInfo.getTimeMax();
        if (max > 0 && max <= end) {
            end = max;
            fastScrolling = false;
        }
        return end;
    }

    private int[] buildTimeLine(int index, int start, int end) {
        return new int[]{
                start, end, timeToX(start), timeToX(end)
        };
    }

    /**
     * Tries snap targets in a fixed priority, and the first match wins. Nothing snaps if an edge
     * already sits exactly on the playhead or the duration. The order is: the playhead (skipped
     * during auto-scroll), the timeline start and end, neighbours on the same level, items on
     * other levels, then scene boundaries. A vibration fires only if the edge was not already that
     * close before this step.
     */
    private void snapTrimEdges(TimeDataInfo dataInfo) {
        if (selectedIndex < 0 || selectedIndex >= dataList.size()) {
            return;
        }
        RectF currentRectF = currentInfo.getShowRectF();
        // Holds listener.getCurrentPosition(), the value the playhead checks below compare
        // against.
        int width = listener.getCurrentPosition();
        int duration = listener.getDuration();
        int id = currentInfo.getTimelineStart();
        int od = currentInfo.getTimelineEnd();
        // Start and end from the copy, taken before this applyTrim step moved the item.
        int oid = dataInfo.getTimelineStart();
        int ood = dataInfo.getTimelineEnd();
        if (width == id || width == od
                || duration == id
                || duration == od
        ) {
            return;
        }
        int offset;
        TimeDataInfo dataInfo2;
        // Left trims move only the start edge. If it is within 100 ms of the playhead, it takes
        // the playhead time. If it is under 100 ms, it snaps to 0.
        if (moveMode == MOVE_LEFT) { //左移动
            if (Math.abs(width - id) < CORRECTION_TIME && !autoScrolling) {
                if (Math.abs(width - oid) > CORRECTION_TIME) {
                    vibrateFeedback();
                }
                currentInfo.setTimelineStart(width);
                currentRectF.left = timeToX(currentInfo.getTimelineStart());
                return;
            }
            if (id < CORRECTION_TIME) { //第一帧
                if (oid > CORRECTION_TIME) {
                    vibrateFeedback();
                }
                currentInfo.setTimelineStart(0);
                currentRectF.left = timeToX(currentInfo.getTimelineStart());
                return;
            }
        } else if (moveMode == MOVE_RIGHT) {
            if (Math.abs(width - od) < CORRECTION_TIME && !autoScrolling) {
                if (Math.abs(width - ood) > CORRECTION_TIME) {
                    vibrateFeedback();
                }
                currentInfo.setTimelineEnd(width);
                currentRectF.right = timeToX(currentInfo.getTimelineEnd());
                return;
            }
            if (Math.abs(duration - od) < CORRECTION_TIME) { //最后一帧的
                if (Math.abs(duration - ood) > CORRECTION_TIME) {
                    vibrateFeedback();
                }
                currentInfo.setTimelineEnd(duration);
                currentRectF.right = timeToX(currentInfo.getTimelineEnd());
                return;
            }
        } else if (moveMode == MOVE_LONG) {
            if (!autoScrolling && Math.abs(width - id) < CORRECTION_TIME) {
                if (Math.abs(width - oid) > CORRECTION_TIME) {
                    vibrateFeedback();
                }
                offset = currentInfo.getTime();
                currentInfo.setTimelineStart(width);
                currentInfo.setTimelineEnd(width + offset);
                currentRectF.left = timeToX(currentInfo.getTimelineStart());
                currentRectF.right = timeToX(currentInfo.getTimelineEnd());
                return;
            }
            if (!autoScrolling && Math.abs(width - od) < CORRECTION_TIME) {
                if (Math.abs(width - ood) > CORRECTION_TIME) {
                    vibrateFeedback();
                }
                offset = currentInfo.getTime();
                currentInfo.setTimelineEnd(width);
                currentInfo.setTimelineStart(width - offset);
                currentRectF.left = timeToX(currentInfo.getTimelineStart());
                currentRectF.right = timeToX(currentInfo.getTimelineEnd());
                return;
            }
            if (Math.abs(duration - od) < CORRECTION_TIME) { //最后一帧的
                if (Math.abs(duration - ood) > CORRECTION_TIME) {
                    vibrateFeedback();
                }
                offset = currentInfo.getTime();
                currentInfo.setTimelineStart(duration - offset);
                currentInfo.setTimelineEnd(duration);
                currentRectF.left = timeToX(currentInfo.getTimelineStart());
                currentRectF.right = timeToX(currentInfo.getTimelineEnd());
                return;
            }
            if (id < CORRECTION_TIME) { //第一帧
                if (oid > CORRECTION_TIME) {
                    vibrateFeedback();
                }
                offset = currentInfo.getTime();
                currentInfo.setTimelineStart(0);
                currentInfo.setTimelineEnd(offset);
                currentRectF.left = timeToX(currentInfo.getTimelineStart());
                currentRectF.right = timeToX(currentInfo.getTimelineEnd());
                return;
            }
        }
        // Same-level neighbours. A left edge meets a neighbour's end, a right edge meets a
        // neighbour's start, and a move can abut on either side.
        for (int i = 0; i < dataList.size(); i++) { //检测同层的
            dataInfo2 = getDataAt(i);
            if (selectedIndex == i || currentInfo.getLevel() != dataInfo2.getLevel()) {
                continue;
            }
            if (moveMode == MOVE_LEFT) { //左移动
                if (Math.abs(id - dataInfo2.getTimelineEnd()) < CORRECTION_TIME) {
                    if (Math.abs(oid - dataInfo2.getTimelineEnd()) >= CORRECTION_TIME) {
                        vibrateFeedback();
                    }
                    currentInfo.setTimelineStart(dataInfo2.getTimelineEnd());
                    currentRectF.left = timeToX(currentInfo.getTimelineStart());
                    return;
                }
            } else if (moveMode == MOVE_RIGHT) {
                if (Math.abs(dataInfo2.getTimelineStart() - od) < CORRECTION_TIME) {
                    if (Math.abs(dataInfo2.getTimelineStart() - ood) >= CORRECTION_TIME) {
                        vibrateFeedback();
                    }
                    currentInfo.setTimelineEnd(dataInfo2.getTimelineStart());
                    currentRectF.right = timeToX(currentInfo.getTimelineEnd());
                    return;
                }
            } else if (moveMode == MOVE_LONG) {
                if (Math.abs(id - dataInfo2.getTimelineEnd()) < CORRECTION_TIME) {
                    if (Math.abs(oid - dataInfo2.getTimelineEnd()) >= CORRECTION_TIME) {
                        vibrateFeedback();
                    }
                    offset = currentInfo.getTime();
                    currentInfo.setTimelineStart(dataInfo2.getTimelineEnd());
                    currentInfo.setTimelineEnd(dataInfo2.getTimelineEnd() + offset);
                    currentRectF.left = timeToX(currentInfo.getTimelineStart());
                    currentRectF.right = timeToX(currentInfo.getTimelineEnd());
                    return;
                }
                if (Math.abs(dataInfo2.getTimelineStart() - od) < CORRECTION_TIME) {
                    if (Math.abs(dataInfo2.getTimelineStart() - ood) >= CORRECTION_TIME) {
                        vibrateFeedback();
                    }
                    offset = currentInfo.getTime();
                    currentInfo.setTimelineStart(dataInfo2.getTimelineStart() - offset);
                    currentInfo.setTimelineEnd(dataInfo2.getTimelineStart());
                    currentRectF.left = timeToX(currentInfo.getTimelineStart());
                    currentRectF.right = timeToX(currentInfo.getTimelineEnd());
                    return;
                }
            }
        }

        // Items on other levels. Their start and end are both offered as targets through
        // trySnapEdges.
        for (int i = 0; i < dataList.size(); i++) {
            dataInfo2 = getDataAt(i);
            if (selectedIndex == i || currentInfo.getLevel() == dataInfo2.getLevel()) {
                continue;
            }
            if (trySnapEdges(dataInfo, dataInfo2.getTimelineStart(), dataInfo2.getTimelineEnd())) {
                return;
            }
        }
        // Scene boundaries are running sums of the scene lengths, so scenes of 3 s and 2 s give
        // the ranges 0..3000 and 3000..5000.
        int duration1 = 0;
        List<Scene> sceneList = listener.getSceneList();
        for (Scene scene : sceneList) {
            if (trySnapEdges(dataInfo, duration1,
                    duration1 + Utils.s2ms(scene.getDuration()))) {
                return;
            }
            duration1 += Utils.s2ms(scene.getDuration());
        }
    }

    /**
     * 探测边吸附
     */
    private boolean trySnapEdges(TimeDataInfo dataInfo, int id, int od) {

        TimeDataInfo<Object> dataInfo1 = getDataAt(selectedIndex);
        int offset;
        RectF currentRectF = dataInfo1.getShowRectF();
        int start1 = dataInfo1.getTimelineStart();
        int end1 = dataInfo1.getTimelineEnd();
        int start2 = dataInfo.getTimelineStart();
        int end2 = dataInfo.getTimelineEnd();
        if (moveMode == MOVE_LEFT) { //左移动
            if (Math.abs(start1 - id) < CORRECTION_TIME) {
                if (Math.abs(start2 - id) >= CORRECTION_TIME) {
                    vibrateFeedback();
                }
                dataInfo1.setTimelineStart(id);
                currentRectF.left = timeToX(dataInfo1.getTimelineStart());
                return true;
            }

            if (Math.abs(start1 - od) < CORRECTION_TIME) {
                if (Math.abs(start2 - od) >= CORRECTION_TIME) {
                    vibrateFeedback();
                }
                dataInfo1.setTimelineStart(od);
                currentRectF.left = timeToX(dataInfo1.getTimelineStart());
                return true;
            }
        } else if (moveMode == MOVE_RIGHT) {
            if (Math.abs(end1 - od) < CORRECTION_TIME) {
                if (Math.abs(end2 - od) >= CORRECTION_TIME) {
                    vibrateFeedback();
                }
                dataInfo1.setTimelineEnd(od);
                currentRectF.right = timeToX(dataInfo1.getTimelineEnd());
                return true;
            }

            if (Math.abs(end1 - id) < CORRECTION_TIME) {
                if (Math.abs(end2 - id) >= CORRECTION_TIME) {
                    vibrateFeedback();
                }
                dataInfo1.setTimelineEnd(id);
                currentRectF.right = timeToX(dataInfo1.getTimelineEnd());
                return true;
            }
        } else if (moveMode == MOVE_LONG) {
            if (Math.abs(start1 - id) < CORRECTION_TIME) {
                if (Math.abs(start2 - id) >= CORRECTION_TIME) {
                    vibrateFeedback();
                }
                offset = dataInfo1.getTime();
                dataInfo1.setTimelineStart(id);
                dataInfo1.setTimelineEnd(id + offset);
                currentRectF.left = timeToX(dataInfo1.getTimelineStart());
                currentRectF.right = timeToX(dataInfo1.getTimelineEnd());
                return true;
            }

            if (Math.abs(end1 - od) < CORRECTION_TIME) {
                if (Math.abs(end2 - od) >= CORRECTION_TIME) {
                    vibrateFeedback();
                }
                offset = dataInfo1.getTime();
                dataInfo1.setTimelineStart(od - offset);
                dataInfo1.setTimelineEnd(od);
                currentRectF.left = timeToX(dataInfo1.getTimelineStart());
                currentRectF.right = timeToX(dataInfo1.getTimelineEnd());
                return true;
            }

            if (Math.abs(start1 - od) < CORRECTION_TIME) {
                if (Math.abs(start2 - od) >= CORRECTION_TIME) {
                    vibrateFeedback();
                }
                offset = dataInfo1.getTime();
                dataInfo1.setTimelineStart(od);
                dataInfo1.setTimelineEnd(od + offset);
                currentRectF.left = timeToX(dataInfo1.getTimelineStart());
                currentRectF.right = timeToX(dataInfo1.getTimelineEnd());
                return true;
            }

            if (Math.abs(end1 - id) < CORRECTION_TIME) {
                if (Math.abs(end2 - id) >= CORRECTION_TIME) {
                    vibrateFeedback();
                }
                offset = dataInfo1.getTime();
                dataInfo1.setTimelineStart(id - offset);
                dataInfo1.setTimelineEnd(id);
                currentRectF.left = timeToX(dataInfo1.getTimelineStart());
                currentRectF.right = timeToX(dataInfo1.getTimelineEnd());
                return true;
            }
        }
        return false;
    }

    /**
     * Pending messages are removed before the handler is nulled, so no tick runs later. After this
     * call the handler and the item list are null, and the bitmaps are recycled.
     */
    public void recycler() {
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (handLeftBitmap != null) {
            handLeftBitmap.recycle();
            handLeftBitmap = null;
        }
        if (handRightBitmap != null) {
            handRightBitmap.recycle();
            handRightBitmap = null;
        }
        if (durationBgBitmap != null) {
            durationBgBitmap.recycle();
            durationBgBitmap = null;
        }

        dataList.clear();
        dataList = null;
    }

    /**
     * Rebuilds one item after an outside change. It restores the item, syncs its scroll offset,
     * recomputes its show rect and grows timelineWidth and levelCount to fit. It becomes current,
     * but selectedIndex is left unchanged.
     */
    public void update(int index) {
        if (index >= dataList.size() || index < 0)
            return;
        currentInfo = dataList.get(index);
        currentInfo.restore();
        currentInfo.setStartY(startY);
        //转成对应坐标
        int id = timeToX(currentInfo.getTimelineStart());

        int od = timeToX(currentInfo.getTimelineEnd());
        currentInfo.setRealLevel(currentInfo.getLevel());
        timelineWidth = Math.max(timelineWidth, currentInfo.getTimelineEnd());
        levelCount = Math.max(currentInfo.getLevel(), levelCount);
        currentInfo.setShowRectF(id, 0, od, EditValueUtils.itemHeight);
        invalidate();
    }

    /**
     * Loads the draft's items and clears the selection. The base timeline is the listener's
     * duration minus the ending. Items with a negative level are placed on level 0 in a second
     * pass after the others. If any item ends past the base, onMaxTime reports the new width.
     * currentInfo becomes info, and a null info means nothing is drawn.
     */
    public void start(EditDataHandler draftHandler, TimeDataInfo info) {
        if (draftHandler == null) {
            return;
        }
        setSelect(-1);
        ArrayList<TimeDataInfo> timeDataInfos = draftHandler.getTimeDataList();
        levelCount = 2;
        timelineWidth = listener.getDuration() - draftHandler.getEndingDuration();
        dataList.clear();
        if (timeDataInfos != null) {
            dataList.addAll(timeDataInfos);
        }
        ArrayList<TimeDataInfo> dataList2 = new ArrayList<>();
        for (int i = 0; i < this.dataList.size(); i++) {
            TimeDataInfo dataInfo = getDataAt(i);
            dataInfo.setStartY(startY);
            // Negative levels are collected here and handled in the loop below, where their level
            // is forced to 0.
            if (dataInfo.getLevel() < 0) {
                dataList2.add(dataInfo);
                continue;
            }
            //转成对应坐标
            int id = timeToX(dataInfo.getTimelineStart());

            int od = timeToX(dataInfo.getTimelineEnd());
            dataInfo.setRealLevel(dataInfo.getLevel());
            timelineWidth = Math.max(timelineWidth, dataInfo.getTimelineEnd());
            levelCount = Math.max(dataInfo.getLevel(), levelCount);
            dataInfo.setShowRectF(id, startX, od, startX + EditValueUtils.itemHeight);
        }
        for (int i = 0; i < dataList2.size(); i++) {
            TimeDataInfo dataInfo = dataList2.get(i);
            dataInfo.setLevel(0);
            //转成对应坐标
            int id = timeToX(dataInfo.getTimelineStart());

            int od = timeToX(dataInfo.getTimelineEnd());
            dataInfo.setRealLevel(dataInfo.getLevel());
            timelineWidth = Math.max(timelineWidth, dataInfo.getTimelineEnd());
            levelCount = Math.max(dataInfo.getLevel(), levelCount);
            dataInfo.setShowRectF(id, startX, od, startX + EditValueUtils.itemHeight);
        }
        if (timelineWidth > listener.getDuration() - draftHandler.getEndingDuration()) {
            if (listener != null) {
                listener.onMaxTime(timelineWidth);
            }
        }
        currentInfo = info;
        invalidate();
    }

    /**
     * Returns null for an empty list or no selection. For an in-range index the clamps leave it
     * unchanged.
     */
    public TimeDataInfo<Object> getCurrentData() {
        if (this.dataList.size() <= 0) {
            return null;
        }
        if (selectedIndex < 0 || selectedIndex >= dataList.size()) {
            return null;
        }
        return getDataAt(Math.min(dataList.size(), Math.max(0, selectedIndex)));
    }

    /**
     * 设置结尾
     */
    public void setEnding() {
        timelineWidth += Utils.s2ms(EditValueUtils.ENDING_DURATION);
    }

    /**
     * Selects the item with this id, makes it current, notifies the listener and scrolls to its
     * level, unless it is already selected, in which case nothing changes. An unknown id clears
     * the selection and reports (-1, 0, -1), but leaves currentInfo as it was.
     */
    public void setSelectId(int id) {
        for (int i = 0; i < dataList.size(); i++) {
            TimeDataInfo<Object> dataInfo = getDataAt(i);
            if (dataInfo.getId() == id) {
                //获取index
                if (i != selectedIndex) {
                    setSelect(i);
                    currentInfo = dataInfo;
                    listener.onIndex(selectedIndex, dataList.get(selectedIndex).getType(), id);
                    scrollToLevel(getDataAt(selectedIndex).getLevel());
                }
                return;
            }
        }
        setSelect(-1);
        listener.onIndex(-1, 0, -1);
        invalidate();
    }

    /**
     * Replaces an entry and carries over its show rect, the scroll offset and the selected flag.
     * Out-of-range indexes are ignored, and currentInfo is not updated.
     */
    public void setDataItem(TimeDataInfo dataItem, int index) {
        if (index >= dataList.size() || index < 0) {
            return;
        }
        dataItem.setShowRectF(dataList.get(index).getShowRectF());
        dataItem.setStartY(startY);
        dataItem.setSelected(selectedIndex == index);
        dataList.set(index, dataItem);
        invalidate();
    }

    public void setListener(OnThumbNailListener listener) {
        this.listener = listener;
    }

    /**
     * Each item draws with its own copy of the offset, so every item is updated.
     */
    public void setStartY(int startY) {
        this.startY = startY;
        for (TimeDataInfo dataInfo : dataList) {
            dataInfo.setStartY(startY);
        }
    }

    /**
     * The ascent is negative, so descent - ascent is the full height. An ascent of -28 and a
     * descent of 7 give 35.
     */
    private float getTextHeight(Paint paint) {
        if (paint == null) {
            return 0;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    public ProDataGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The host supplies playback position, duration, scenes and the scroll view, and receives
     * selection, trim, seek and save events.
     */
    public interface OnThumbNailListener {

        int getCurrentPosition();

        int getDuration();

        List<Scene> getSceneList();

        void onChangeTrim();

        void onChangeLevel();

        void onUp(int time);

        /**
         * The last value is the id passed to setSelectId, or -1 from taps.
         */
        void onIndex(int index, int type, int effectType);

        /**
         * The second argument is true for double-tap seeks, and false for keyframe taps and
         * auto-scroll ticks.
         */
        void onSeekTo(int time, boolean varied);

        void setIndex(int index);

        void onEdit(TimeDataInfo dataInfo);

        void saveStep(int type);

        void saveDraft(int type);

        /**
         * Called by start when the items extend past the draft duration minus its ending.
         */
        void onMaxTime(int time);

        void onFastMove();

        /**
         * Called with the new width when a drag extends the timeline and when onTouchUp adopts the
         * listener's duration.
         */
        void changeWidth(int timelineWidth);

        /**
         * Supplies the scroll x at touch down, the intercept switch, the auto-scroll target and
         * the progress used for seeking.
         */
        ThumbHorizontalScrollView getScroll();

        /**
         * true while the MSG_LEVEL check finds the selected item at levelCount + 1 or higher. It
         * is reset to false on each check below that and on touch up.
         */
        void maxLevel(boolean show);
    }

}
