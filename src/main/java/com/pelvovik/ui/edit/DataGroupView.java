/*
 * Draws a timeline of timed items (TimeDataInfo entries) in rows and turns touch gestures into
 * edits of each item's start, end and row. start() loads the list from an EditDataHandler, puts
 * each item on the first row where it overlaps nothing, and converts its times to pixels. onDraw
 * paints the other items, then the selected one on top, then the selection frame and handles.
 * Touches go through onTouchEvent to a GestureDetector (tap, long press, double tap) and to
 * handleTouchDown/Move/Up, which set moveState, feed drag offsets to applyDragToInfo and
 * snapToNeighbors, then commit or roll back on release. A Handler loop drives edge auto-scroll and
 * row changes, and most paths call the OnThumbNailListener without a null check, so setListener
 * must come before start() or any touch.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.track.bean.ITracker;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.timedata.TimeDataCollage;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.model.timedata.TimeDataSticker;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.Scene;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 轨道列表(自定义View)
 */
public class DataGroupView extends View {
    /**
     * 包括所有的type，绘制顺序以below为低,above为高
     */
    private ArrayList<TimeDataInfo> timeDataList = new ArrayList<>();

    /**
     * Handle bitmaps. drawSelection decodes them again on each draw, picking the pressed or normal
     * drawable from leftHandActive/rightHandActive, so these first decodes only supply the widths
     * used before that.
     */
    private Bitmap handLeftBitmap, handRightBitmap;//左右手柄
    private Bitmap trackerBitmap; // 追踪图标
    private Bitmap durationBgBitmap;//时长背景

    /**
     * Hit areas of the two handles in view coordinates (scrollOffsetY already subtracted).
     * drawSelection fills them and zeroes them when no handles are shown. isInHandle reads them on
     * touch down and on tap, so a hit test uses the positions from the last drawn frame.
     */
    private final RectF leftHandleRect = new RectF();
    private final RectF rightHandleRect = new RectF();
    private final RectF spareRect = new RectF();

    /**
     * Index into timeDataList of the selected item, or -1 for none. setSelect also updates each
     * item's selected flag, while setSelectIndex only writes this field.
     */
    private int selectedIndex = -1;//选中
    private final RectF clipRect = new RectF();
    /**
     * Its left is 0 and its width starts at 80 dp. drawSelection stretches its right to the view
     * width before painting it with the DST_OUT mode. Its top and bottom stay 0.
     */
    private final RectF clipBounds = new RectF();
    private RectF innerRect = new RectF();
    private final RectF durationTextRect = new RectF();
    private final Rect spareIntRect = new Rect();

    /**
     * Highest row index in use, never below 2. Vertical scrolling stops at (levelCount - 1) rows
     * on pad and (levelCount - 2) rows otherwise. Dragging can reach row levelCount + 1, one row
     * below the used ones. start, update and handleTouchUp recompute it.
     */
    private int levelCount = 2;//层级,最小值为2
    public static final int TIME_PADDING = 20;
    /**
     * Milliseconds. It is the shortest length a handle drag may leave between start and end, and
     * the distance within which a dragged edge snaps to the playhead, to 0, to the duration, to
     * neighbours or to scene bounds.
     */
    public static final int CORRECTION_TIME = 100;//纠正时间范围内自动吸附
    /**
     * Timeline length in ms. It bounds right-handle and whole-item drags, grows by 20000 when a
     * right drag hits it, sets the measured width, and is reset from listener.getDuration() on
     * touch up.
     */
    private int totalTimeWidth = 0; // 总时长 ms
    private final DecimalFormat timeFormat = new DecimalFormat("0.0");
    private ImageView keyframeButton;//关键帧按钮
    private HorizontalEditMenuView keyframeMenuView;//关键帧按钮

    /**
     * Drawable resource ids for the keyframe control, normal and selected. onDraw picks one from
     * the selected item's isSelectKey().
     */
    private int keyframeResNormal, keyframeResSelected;//关键帧按钮的状态

    /**
     * On pad this is the longer screen side minus EditValueUtils.reservedWidth, otherwise the
     * screen width. Half of it is the pixel x of time 0, and it also sets the edge zones for
     * auto-scroll.
     */
    private int viewWidth;//当前view宽
    /**
     * DST_OUT clears destination pixels where the source draws. drawSelection uses it only inside
     * its own saveLayer, so only that layer is cleared.
     */
    private Xfermode xfermode;
    private Context context;

    private boolean isDeluxe = true; // 是否位deluxe

    private boolean isPad = true; // 是否是平板版

    /**
     * The item used when neither isDeluxe nor isPad is set. In that single-item mode drawing,
     * dragging and snapping act on this object instead of on timeDataList.get(selectedIndex).
     */
    private TimeDataInfo singleInfo; // deluxe下只显示一条数据

    private Paint blackPaint = new Paint();

    private Paint durationTextPaint, layerPaint;// 时长文本画笔, 图层画笔
    private Paint shadowPaint;
    private Paint shadowStrokePaint;//阴影边框
    private Paint handlePaint;//把手绘制画笔
    private Paint borderPaint; // 边框

    //******************************move******************************
    public static final int MOVE_NO = 0;//未移动
    /**
     * Values of moveState. MOVE_LEFT and MOVE_RIGHT come from pressing a handle in
     * handleTouchDown, and MOVE_LONG comes only from a long press in the gesture detector.
     */
    public static final int MOVE_LEFT = 1;//移动，在左把手
    public static final int MOVE_RIGHT = 2;//移动，在右把手
    public static final int MOVE_LONG = 3;//移动，移动中间



    /**
     * Drag mode of the current gesture. handleTouchDown resets it, and handleTouchUp resets it
     * again after it has been read.
     */
    private int moveState;//是否在移动
    /**
     * touchDownX/Y are view coordinates at ACTION_DOWN. dragOffsetX is reset from the finger on
     * each move, and the auto-scroll loop adds to it between moves. dragOffsetY is the vertical
     * finger offset, used only while moving a whole item.
     */
    private float touchDownX, touchDownY, dragOffsetX, dragOffsetY;//处理Touch事件
    private long touchDownTime = 0;//处理Touch事件
    /**
     * Copy of the dragged item's rect at the start of the drag. commitMove and commitMoveNoPush
     * put it back when the drop overlaps another item in the same row.
     */
    private final RectF moveStartRect = new RectF();

    /**
     * startScrollY is the row scroll at touch down. A vertical drag scrolls relative to it.
     */
    private int startScrollY = 0;//按下时的轨道滚动距离
    /**
     * Vertical scroll in pixels. Item rects are stored in content coordinates (row * itemHeight),
     * so hit tests add it to a touch y and drawing subtracts it.
     */
    private int scrollOffsetY = 0;//轨道滚动距离

    private GestureDetector gestureDetector;
    public static final int RADIUS = 10; // 圆角半径
    /**
     * True while message 31 is re-posting itself. vibrate(), judgeMin, judgeMax, touch up and a
     * move with no edge speed clear it.
     */
    private boolean autoScrolling;

    /**
     * From -1 to 1. Negative scrolls left and positive scrolls right. The auto-scroll loop moves
     * by edgeSpeed * 40 px per tick.
     */
    private float edgeSpeed;//左右触碰屏幕边框，获取的滑动速度

    /**
     * Scroll x of the outer scroll view at touch down. It is the base for every auto-scroll
     * target.
     */
    private int scrollStartX;

    /**
     * Raw screen distance the finger has moved since touch down. It is subtracted from dragOffsetX
     * to leave only the part that came from scrolling.
     */
    private float totalDragDistX;           // 累计拖拽总距离
    private float touchDownRawX;      // ACTION_DOWN 时记录绝对坐标


    //******************************Vibrator******************************
    private boolean canVibrate = true;
    /**
     * Set while a whole-item drag is within a quarter row of the view's top or bottom edge.
     */
    private boolean nearEdge;//接近顶部或底部
    /**
     * While true, message 32 keeps stepping the dragged item one row every 800 ms.
     */
    private boolean levelRising;//准备调整层级
    private boolean movingUp;//fasle-向下调整层级，true-向上调整层级
    /**
     * Rows added by the edge loop since touch down. applyDragToInfo adds it to the item's old
     * level so the rows it stepped are kept.
     */
    private int levelDelta;//调整的层级
    /**
     * True when the long press itself made the selection. On release the item is deselected again.
     */
    private boolean wasUnselected;  //是否是重新选中的这个贴纸
    /**
     * Set by applyDragToInfo. handleTouchUp commits only when it is true, so a press and release
     * without a drag saves nothing.
     */
    private boolean hasMoved;   //是否真正发生了move
    private boolean verticalDrag;//垂直拖拽
    /**
     * Copied from the item's isCanMove() on each move during a drag. When false, move events are
     * left unconsumed and nothing changes.
     */
    private  boolean canMove = false; // 当前选中项是否可移动

    //******************************手柄选中状态******************************
    private boolean leftHandActive, rightHandActive;//左右手柄，是否选中


    public static final int MAX_LEVEL = 100;//层级最大等级

    /**
     * 自定义手势识别类需要继承这个类
     */
    public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        /**
         * 必须要重写的方法，不然长按事件不会被调用
         */
        @Override
        public boolean onDown(MotionEvent e) {
            // onTouchEvent passes every event to the detector before its own switch, so these
            // callbacks run alongside handleTouchDown/Move/Up.
            return true;
        }

        /**
         * 长按
         */
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // 正在拖动把手时不处理长按
            if (moveState != MOVE_NO) {
                return;
            }
            // 长按时未选中，判断是否选中
            boolean unselected = selectedIndex == -1;
            int ex = (int) e.getX();
            int ey = (int) e.getY();
            // Rects are in content coordinates, so the touch y is shifted by scrollOffsetY.
            // Example: itemHeight 90 and one row scrolled (offset 90), a touch at y 10 tests y
            // 100, which is in row 1.
            for (int i = 0; i < timeDataList.size(); i++) {
                RectF rectF = timeDataList.get(i).getShowRectF();
                if (rectF.contains(ex, ey + scrollOffsetY)) {
                    setSelect(i);
                    break;
                }
            }
            // If the press hit no item but an item was already selected, that selection still
            // enters MOVE_LONG.
            if (selectedIndex != -1) {
                leftHandActive = false;
                rightHandActive = false;
                wasUnselected = unselected;
                moveState = MOVE_LONG;
                timeDataList.get(selectedIndex).setMoveStatue(moveState);
                // Snapshot for rollback if the drop overlaps another item.
                moveStartRect.set(timeDataList.get(selectedIndex).getShowRectF());
                // vibrate() also clears autoScrolling when it actually fires.
                vibrate();
                invalidate();
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double tap inside the selected item opens it for editing. If the playhead lies
            // outside the item, it first seeks 50 ms inside: with start 2000 and playhead 1500 it
            // seeks to 2050, and with end 6000 and playhead 7000 it seeks to 5950.
            if (selectedIndex >= 0 && selectedIndex < timeDataList.size()) {
                TimeDataInfo info = timeDataList.get(selectedIndex);
                RectF rectF = info.getShowRectF();
                if (rectF.contains(e.getX(), e.getY() + scrollOffsetY)) {
                    if (listener.getCurrentPosition() < info.getTimelineStart()) {
                        listener.onSeekTo(info.getTimelineStart() + 50, true);
                    } else if (listener.getCurrentPosition() > info.getTimelineEnd()) {
                        listener.onSeekTo(info.getTimelineEnd() - 50, true);
                    }
                    listener.onEdit(info);
                } else {
                    // A double tap outside the selected item is handled like a single tap.
                    onSingleTapConfirmed(e);
                }
            } else {
                onSingleTapConfirmed(e);
            }
            return true;
        }
        /**
         * 判断单击事件
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int ex = (int) e.getX();
            int ey = (int) e.getY();
            //处理关键帧
            if (selectedIndex >= 0 && selectedIndex < timeDataList.size()) {
                // A keyframe hit wins over selection. onClickKeyframe gives a time, or a negative
                // value for no hit. Scrolling to time / Utils.s2ms(itemDuration) * itemWidth puts
                // that time at the view's centre, since timeToPixel adds viewWidth / 2. Example:
                // with Utils.s2ms(itemDuration) = 1000 and itemWidth = 100, time 3000 scrolls to x
                // 300.
                int iKey = timeDataList.get(selectedIndex).onClickKeyframe(ex, ey);
                if (iKey >= 0) {
                    listener.onSeekTo(iKey, false);
                    int progress = (int) (iKey * 1.0f / Utils.s2ms(EditValueUtils.itemDuration) * EditValueUtils.itemWidth);
                    listener.getScroll().smoothScrollTo(progress, 0);
                    return true;
                }
            }
            // Taps change the selection only in the multi-row modes. In single-item mode a tap
            // only redraws.
            if (isDeluxe || isPad) {
                // A tap on or near a handle keeps the current selection.
                if (!isInHandle(ex, ey, leftHandleRect) && !isInHandle(ex, ey, rightHandleRect)) {//在把手外
                    int prevIndex = selectedIndex;
                    int i;
                    for (i = 0; i < timeDataList.size(); i++) {
                        if (timeDataList.get(i).getShowRectF().contains(ex, ey + scrollOffsetY)) {
                            // Tapping the selected item again keeps it on pad and returns before
                            // onIndex. On other layouts it clears the selection.
                            if (selectedIndex == i) {
                                // 已经被选中，单击取消选中
                                if (isPad) {
                                    return true;
                                } else {
                                    setSelect(-1);
                                }
                            } else {
                                setSelect(i);
                            }
                            break;
                        }
                    }
                    // When the loop ran to the end, no item was hit, so the selection is cleared.
                    if (selectedIndex != -1 && i == timeDataList.size())
                        setSelect(-1);
                    // onIndex gets the new selection's type. When the selection was cleared it
                    // gets the previous item's type, or 0 if there was none. The id is -1 here.
                    listener.onIndex(selectedIndex, selectedIndex == -1 ? (prevIndex < 0 || prevIndex >= timeDataList.size()) ? 0 : timeDataList.get(prevIndex).getType() :
                            timeDataList.get(selectedIndex).getType(), -1);
                }
            }
            invalidate();
            return true;
        }
    }

    //编辑状态
    public interface OnThumbNailListener {
        /**
         * 手柄的左右
         *
         * @param is
         */
        void onHandle(boolean is);

        /**
         * 滚动的view
         */
        ThumbHorizontalScrollView getScroll();

        /**
         * 保存步骤
         *
         * @param type
         */
        void saveStep(int type);

        /**
         * Called with the item's type after a drag is committed, after saveStep.
         */
        void saveDraft(int type);

        /**
         * index is -1 when nothing is selected. id is the item id, or -1 when the call comes from
         * a tap.
         */
        void onIndex(int index, int type, int id);

        void setIndex(int index);

        /**
         * Called on every ACTION_UP or ACTION_CANCEL that reaches the touch switch, before
         * handleTouchUp runs.
         */
        void onChangeTrim();

        /**
         * Receives the new totalTimeWidth in ms, both when a drag extends the timeline and when it
         * is synced back after release.
         */
        void changeWidth(int width);

        /**
         * Scene durations, summed in order, give the boundaries that snapToNeighbors can snap to.
         */
        List<Scene> getSceneList();

        /**
         * Playhead time in ms. Edges snap to it, double tap checks against it, and a release
         * without auto-scroll reports it.
         */
        int getCurrentPosition();

        /**
         * Used as the snap target for the end, as the upper bound for a left-handle start, and to
         * reset totalTimeWidth on release.
         */
        int getDuration();

        void onEdit(TimeDataInfo info);

        /**
         * 移动数据
         *
         * @param position
         */
        void onSeekTo(int position, boolean isUpdatePlayer);

        /**
         * 放开
         *
         * @param position
         */
        void onUp(int position);

        /**
         * 超过视频结尾，立马编辑中
         */
        void onMaxTime(int time);

        /**
         * 超过最大层级
         */
        void maxLevel(boolean is);

        /**
         * 改变层级
         */
        void onChangeLevel();

        /**
         * 快速移动
         */
        void onFastMove();
    }

    /**
     * Both constructors take an AttributeSet, so the view is made from layout inflation. Each one
     * runs initPaints.
     */
    public DataGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public DataGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * 初始化画笔
     */
    private void initPaints(Context context) {
        // The two flags are read once. Either one enables multi-row mode (selection, rows, overlap
        // rules). With neither set, the single-item mode runs on singleInfo.
        isDeluxe = SdkEntry.getSdkService().getUIConfig().isDeluxe();
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        this.context = context;
        if (SdkEntry.getSdkService().getUIConfig().isPad()) {
            // Takes the longer screen side so the width does not change between portrait and
            // landscape.
            if (CoreUtils.getMetrics().widthPixels < CoreUtils.getMetrics().heightPixels) { // 取屏幕长边
                viewWidth = CoreUtils.getMetrics().heightPixels - EditValueUtils.reservedWidth;
            } else {
                viewWidth = CoreUtils.getMetrics().widthPixels - EditValueUtils.reservedWidth;
            }
        } else {
            viewWidth = CoreUtils.getMetrics().widthPixels;
        }
        // itemHeight is static, so this sets the row height for every user of EditValueUtils: 30 dp
        // on the pad and the phone alike (the phone's track holds three rows).
        EditValueUtils.itemHeight = CoreUtils.dip2px(context, 30f);

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

        handlePaint = new Paint();
        handlePaint.setAntiAlias(true);
        handlePaint.setStrokeWidth(4);
        // Icon drawn next to the left handle of a selected item whose data is an ITracker with
        // tracking enabled.
        trackerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_track_n);
        handlePaint.setColor(ContextCompat.getColor(context, R.color.white));
        handlePaint.setStyle(Paint.Style.STROKE);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.pad_bg_color_20));
        borderPaint.setStyle(Paint.Style.STROKE);

        // Left and top are 0 and the width is 80 dp. drawSelection changes only the right edge.
        clipBounds.set(0, 0, CoreUtils.dip2px(context, 80), 0);

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(ContextCompat.getColor(context, R.color.transparent_black_20));
        shadowPaint.setStyle(Paint.Style.FILL);

        layerPaint = new Paint();
        layerPaint.setAntiAlias(true);
        layerPaint.setStyle(Paint.Style.FILL);
        layerPaint.setTextAlign(Paint.Align.CENTER);
        layerPaint.setTextSize(CoreUtils.dip2px(context, 10));

        durationTextPaint = new Paint();
        durationTextPaint.setColor(ContextCompat.getColor(context, R.color.white));
        durationTextPaint.setAntiAlias(true);
        durationTextPaint.setTextSize(CoreUtils.dip2px(context, 10));
        durationTextPaint.setTextAlign(Paint.Align.CENTER);
        // 1.2 times the font's ascent-to-descent height. drawDurationText uses it as the height of
        // the text box.
        textHeight = getTextLineHeight(durationTextPaint) * 1.2f;

        shadowStrokePaint = new Paint();
        shadowStrokePaint.setAntiAlias(true);
        shadowStrokePaint.setStrokeWidth(6);
        shadowStrokePaint.setColor(ContextCompat.getColor(context, R.color.pad_bg_color_20));
        shadowStrokePaint.setStyle(Paint.Style.STROKE);

        handLeftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hand_left);
        handRightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hand_right);
        durationBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_duration_bg_white);

        //手势识别类
        gestureDetector = new GestureDetector(this.context, new MyGestureDetector());

        // Filled black paint. No shown drawing code uses it.
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 是否在把手内
     */
    private boolean isInHandle(float x, float y, RectF spareRect) {
        // The hit area is 15 px wider than the handle on each side but no taller. Example: a
        // handle spanning x 100..120 accepts x from 86 to 134.
        return spareRect.left - 15 < x && spareRect.right + 15 > x && spareRect.top < y && spareRect.bottom > y;
    }

    /**
     * 返回把手的实际边框
     */
    private int judgeMax(TimeDataInfo info, int right) {
        // A max of 0 or less means no limit. Otherwise the end is capped at max and auto-scroll
        // stops. Example: max 5000 and end 5200 gives 5000 and stops the loop.
        int max = info.getTimeMax();
        if (max > 0 && max <= right) {
            right = max;
            autoScrolling = false;//超过最大值,自动滚动结束
        }
        return right;
    }

    /**
     * 返回把手的实际边框
     */
    private int judgeMin(TimeDataInfo info, int left) {
        // There is no guard for a zero min, so a start dragged to 0 with min 0 also stops
        // auto-scroll. Example: min 1000 and start 800 gives 1000.
        int min = info.getTimeMin();
        if (min >= left) {
            left = min;
            autoScrolling = false;//超过最小值,自动滚动结束
        }
        return left;
    }

    //获取文本高度
    private float getTextLineHeight(Paint paint) {
        // Returns ascent-to-descent height. A null paint gives 0.
        if (paint == null) {
            return 0;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * Created without a Looper, so it runs on the thread that builds the view. Message 31 is the
     * edge auto-scroll loop, which re-posts itself at once. Message 32 steps the row every 800 ms.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 31://左右移动
                    if (autoScrolling) {
                        // Each tick moves up to 40 px, scaled by how deep the finger is in the
                        // edge zone.
                        dragOffsetX += edgeSpeed * 40;
                        // dragOffsetX is in this view's coordinates, which move with the scroll,
                        // so subtracting the raw finger distance leaves only the scrolled part.
                        // Example: scrollStartX 500, dragOffsetX 260 and finger distance 200 give
                        // target 560. A negative target ends the loop.
                        if ((scrollStartX + dragOffsetX - totalDragDistX) < 0) { // 防止向左越界
                            return false;
                        }
                        // The loop ends if the selection went away between ticks.
                        if (selectedIndex < 0 || selectedIndex >= timeDataList.size()) { // 防止越界
                            return false;
                        }
                        // 先计算把手所选的最大和最小范围
                        applyDragToInfo();
                        // applyDragToInfo may clear autoScrolling through judgeMin or judgeMax, or
                        // through vibrate() when an edge snaps.
                        invalidate();
                        // Returning without re-posting ends the loop. The next touch move with a
                        // nonzero edgeSpeed starts it again.
                        if (!autoScrolling || !canVibrate) {
                            canVibrate = true;
                            return false;
                        }
                        TimeDataInfo info;
                        if (isDeluxe || isPad) {
                            info = getInfoAt(selectedIndex);
                        } else {
                            info = singleInfo;
                        }
                        // The loop also stops when the item cannot go further: a left handle at
                        // time 0, a right handle at the timeline end, an item shorter than
                        // CORRECTION_TIME, or a whole item touching either end.
                        if (moveState == MOVE_LEFT) {
                            if (info.getTime() <= CORRECTION_TIME || info.getTimelineStart() <= 0) {
                                return false;//超过最小值自动滚动结束
                            }
                        } else if (moveState == MOVE_RIGHT) {
                            if (info.getTime() <= CORRECTION_TIME || info.getTimelineEnd() >= totalTimeWidth) {
                                return false;//超过最大值自动滚动结束
                            }
                        } else if (moveState == MOVE_LONG) {
                            if (info.getTimelineStart() <= 0 || info.getTimelineEnd() >= totalTimeWidth) {
                                return false;//超过最小值自动滚动结束
                            }
                        }
                        // Marks that scrolling moved the playhead. Snapping to the playhead is
                        // then skipped, and touch up reports the item edge instead of the
                        // playhead.
                        seekChanged = true;
                        // The outer view scrolls to the target, and the player seeks to whatever
                        // progress the scroll view then reports.
                        listener.getScroll().appScrollTo((int) (scrollStartX + dragOffsetX - totalDragDistX), true);
                        listener.onSeekTo(listener.getScroll().getProgress(), false);
                        // Removing before posting keeps at most one tick queued. The loop runs as
                        // fast as the queue drains.
                        uiHandler.removeMessages(31);
                        uiHandler.sendEmptyMessage(31);
                    }
                    break;
                case 32://靠近上下边缘一段时间后，改变层级
                    // Started by applyDragToInfo 100 ms after a whole-item drag reaches the top or
                    // bottom edge. It steps rows only in multi-row mode.
                    if (levelRising) {
                        if (isDeluxe || isPad) {
                            adjustLevelByDrag();
                        }
                        if (selectedIndex >= 0 && selectedIndex < timeDataList.size()) {
                            if (levelRising) {
                                TimeDataInfo info = getInfoAt(selectedIndex);
                                // Row levelCount + 1 is the lowest allowed. Reaching it tells the
                                // listener and ends the loop without re-posting.
                                if (info.getLevel() >= levelCount + 1) {
                                    listener.maxLevel(true);
                                    return false;
                                } else {
                                    listener.maxLevel(false);
                                }
                                uiHandler.removeMessages(32);
                                // The next row step comes after 800 ms, so holding near an edge
                                // moves about one row per 800 ms.
                                uiHandler.sendEmptyMessageDelayed(32, 800);
                            }
                        }
                    }
                    break;
            }
            return false;
        }
    });
    private long lastVibrateTime = 0L;

    /**
     * 震动反馈(600ms内只震动一次)
     */
    private void vibrate() {
        // At most one vibration per 600 ms. A call inside that window returns early and does not
        // touch autoScrolling.
        if (System.currentTimeMillis() - lastVibrateTime < 600) {
            return;
        }
        lastVibrateTime = System.currentTimeMillis();

        Vibrator vibrator =
                (Vibrator) (context.getSystemService(Context.VIBRATOR_SERVICE));
        if (vibrator == null) {
            // Each call that gets past the 600 ms check clears autoScrolling, so a snap during
            // edge auto-scroll ends the loop.
            autoScrolling = false;
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // One 40 ms pulse. The amplitude -1 is VibrationEffect.DEFAULT_AMPLITUDE.
            vibrator.vibrate(VibrationEffect.createOneShot(40, -1));
        } else {
            vibrator.vibrate(40);
        }
        autoScrolling = false;
    }

    /**
     * Reset on touch down and touch up. Set only by the auto-scroll loop.
     */
    private boolean seekChanged;//进度条移动

    /**
     * 更新移动位置
     */
    private synchronized void applyDragToInfo() {
        // Rebuilds the selected item's start, end, row and rect from the full drag offsets since
        // the press, then runs snapping. A copy taken before the change lets snapToNeighbors tell
        // whether an edge has just come within snap range, so it vibrates once on arrival.
        if (selectedIndex >= 0 && selectedIndex < timeDataList.size()) {
            hasMoved = true;
            TimeDataInfo info;
            TimeDataInfo oldInfo;
            if (isDeluxe || isPad) {
                info = getInfoAt(selectedIndex);
                oldInfo = getInfoAt(selectedIndex).copy();
            } else {
                info = singleInfo;
                oldInfo = singleInfo.copy();
            }

            // Pixels to ms. Example: with Utils.s2ms(itemDuration) = 1000 and itemWidth = 100,
            // dragOffsetX 150 gives 1500 ms. The cast truncates toward zero.
            int offsetTime = (int) (dragOffsetX / EditValueUtils.itemWidth * Utils.s2ms(EditValueUtils.itemDuration));
            // Dragging right while the item's end is already at the timeline end and
            // isChangeWidth() is true adds 20 s to the timeline, resizes the view and tells the
            // listener.
            if (offsetTime > 0 && oldInfo.isChangeWidth() && (info.getTimelineEnd() >= totalTimeWidth)) {
                totalTimeWidth += 20000;
                listener.changeWidth(totalTimeWidth);
                listener.onFastMove();
                requestLayout();
                invalidate();
            }
            // offsetTime counts from the press, so it is added to getOldStart()/getOldEnd() of the
            // copy and not to the current start and end.
            int oldStart = oldInfo.getOldStart();
            int oldEnd = oldInfo.getOldEnd();
            //处理把手
            int level = oldInfo.getOldLevel() + levelDelta;
            // Row = old row + levelDelta + dragOffsetY / itemHeight, clamped to 0..100 and
            // truncated. One more row is added when the leftover is past half a row. Example:
            // itemHeight 90, old row 1, dragOffsetY 140: 1 + 1.55 truncates to 2, and 140 % 90 =
            // 50 > 45 gives 3.
            level = (int) Math.min(100, Math.max(0, dragOffsetY / EditValueUtils.itemHeight + level));
            if ((dragOffsetY % EditValueUtils.itemHeight) > (EditValueUtils.itemHeight / 2f)) {
                level++;
            }
            // Single-item mode keeps everything on row 0.
            if (!isDeluxe && !isPad) {
                level = 0;
            }
            if (moveState == MOVE_LEFT) {
                // The start stays between 0 and min(end - 100, duration), then judgeMin applies
                // the item's own minimum. Example: start 2000, end 2500, offset +800: min(2800,
                // 2400) = 2400.
                oldStart = Math.max(Math.min(oldStart + offsetTime, Math.min(oldEnd - CORRECTION_TIME, listener.getDuration())), 0);
                oldStart = judgeMin(oldInfo, oldStart);
            } else if (moveState == MOVE_RIGHT) {
                // The end stays at or below the timeline length and at least 100 ms after the
                // start, then judgeMax applies the item's own maximum.
                oldEnd = Math.max(Math.min(oldEnd + offsetTime, totalTimeWidth), (oldStart + CORRECTION_TIME));
                oldEnd = judgeMax(oldInfo, oldEnd);
            } else if (moveState == MOVE_LONG) {
                //不能移动在时间范围内
                int duration = info.getTime();
                // A whole-item move keeps the length. When one side is pinned to 0 or to the
                // timeline end, the other side is rebuilt from the length. Example: total 10000,
                // item 8000..9000 moved +1500: end pins at 10000 and start becomes 9000.
                oldStart = Math.max(oldStart + offsetTime, 0);
                oldEnd = Math.min(oldEnd + offsetTime, totalTimeWidth);
                if (oldStart <= 0) {
                    oldStart = 0;
                    oldEnd = oldStart + duration;
                } else if (oldEnd >= totalTimeWidth) {
                    oldEnd = totalTimeWidth;
                    oldStart = oldEnd - duration;
                }
                //处理时间和层级
                if (nearEdge && !levelRising) {//靠近上下边缘时开始调整层级
                    // The first row step comes after 100 ms. Later steps come every 800 ms from
                    // the handler.
                    levelRising = true;
                    uiHandler.removeMessages(32);
                    uiHandler.sendEmptyMessageDelayed(32, 100);
                }
            }
            if (isDeluxe || isPad) {
                // Keeps the row inside the three visible rows: row * h >= scrollOffsetY and (row +
                // 1) * h <= scrollOffsetY + 3h. Example: h 90 and offset 90: row 0 becomes 1 and
                // row 4 becomes 3.
                while (level * EditValueUtils.itemHeight < scrollOffsetY) {
                    level++;
                }
                while ((level + 1) * EditValueUtils.itemHeight > scrollOffsetY + EditValueUtils.itemHeight * 3) {
                    level--;
                }
                // Moving to a higher row clears the listener's max-row warning.
                if (oldInfo.getLevel() > level) {
                    listener.maxLevel(false);
                }
                info.setLevel(level);
            }
            // The result is {start ms, end ms, left px, right px}. For MOVE_LONG it comes back
            // unchanged; overlap is then checked only when the item is dropped.
            int[] ret = judgmentCorrect(false, selectedIndex, oldStart, oldEnd);
            info.setTimeLine(ret[0], ret[1]);
            // For a collage, dragging the left handle also stores the new left pixel as its image
            // trim distance.
            if (moveState == MOVE_LEFT && info instanceof TimeDataCollage) {
                ((TimeDataCollage) (info)).setImageTrimDistance(ret[2]);
            }
            // The rect is stored in content coordinates: row * itemHeight down to (row + 1) *
            // itemHeight.
            info.setShowRectF(ret[2], EditValueUtils.itemHeight * level, ret[3],
                    EditValueUtils.itemHeight * (level + 1));
            snapToNeighbors(oldInfo);
        }
    }

    /**
     * 自动吸附
     *
     * @param oldInfo 移动前的数据
     */
    private void snapToNeighbors(TimeDataInfo oldInfo) {
        // Snap targets are tried in a fixed order, and the first match returns: the playhead
        // (unless seekChanged), time 0 and the duration, edges of items in the same row, edges of
        // items in other rows, then scene bounds. Example: MOVE_LEFT, playhead 3000, new start
        // 3060, old start 3400: |60| < 100 snaps to 3000, and it vibrates because the old start
        // was 400 away.
        if (!(selectedIndex >= 0 && selectedIndex < timeDataList.size())) {
            return;
        }
        TimeDataInfo info;
        if (isDeluxe || isPad) {
            info = getInfoAt(selectedIndex);
        } else {
            info = singleInfo;
        }
        RectF showRectF = info.getShowRectF();
        int selected = listener.getCurrentPosition();
        int duration = listener.getDuration();
        int push = info.getTimelineStart();
        int pull = info.getTimelineEnd();
        int oldPush = oldInfo.getTimelineStart();
        int oldPull = oldInfo.getTimelineEnd();
        if (selected == push || selected == pull) {//白色时间线的色块，不需要再吸附
            return;
        }
        // An edge already at the duration is left where it is.
        if (duration == push || duration == pull) {
            return;
        }
        if (moveState == MOVE_LEFT) {
            //左右把手移动
            if (Math.abs(selected - push) < CORRECTION_TIME && !seekChanged) {
                //优先吸附白色时间线
                if (Math.abs(selected - oldPush) > CORRECTION_TIME) {
                    // Vibrates only when the edge has just come into range, not on every move
                    // while it stays inside.
                    vibrate();
                }
                info.setTimelineStart(selected);
                showRectF.left = timeToPixel(info.getTimelineStart());
                return;
            } else if (push < CORRECTION_TIME) {
                if (oldPush > CORRECTION_TIME) {
                    vibrate();
                }
                info.setTimelineStart(0);
                showRectF.left = timeToPixel(info.getTimelineStart());
                return;
            }
        } else if (moveState == MOVE_RIGHT) {
            if (Math.abs(selected - pull) < CORRECTION_TIME && !seekChanged) {
                if (Math.abs(selected - oldPull) > CORRECTION_TIME) {
                    vibrate();
                }
                info.setTimelineEnd(selected);
                showRectF.right = timeToPixel(info.getTimelineEnd());
                return;
            } else if (Math.abs(duration - pull) < CORRECTION_TIME) {
                if (Math.abs(duration - oldPull) > CORRECTION_TIME) {
                    vibrate();
                }
                info.setTimelineEnd(duration);
                showRectF.right = timeToPixel(info.getTimelineEnd());
                return;
            }
        } else if (moveState == MOVE_LONG) {
            // Playhead snapping for whole-item moves is skipped once auto-scroll has moved the
            // playhead. The 0 and duration snaps below still apply.
            if (!seekChanged) {
                if (Math.abs(selected - push) < CORRECTION_TIME) {
                    if (Math.abs(selected - oldPush) > CORRECTION_TIME) {
                        vibrate();
                    }
                    // Both edges move by the same amount so the length is kept.
                    int timeDiff = info.getTime();
                    info.setTimelineStart(selected);
                    info.setTimelineEnd(selected + timeDiff);
                    showRectF.left = timeToPixel(info.getTimelineStart());
                    showRectF.right = timeToPixel(info.getTimelineEnd());
                    return;
                } else if (Math.abs(selected - pull) < CORRECTION_TIME) {
                    if (Math.abs(selected - oldPull) > CORRECTION_TIME) {
                        vibrate();
                    }
                    int timeDiff = info.getTime();
                    info.setTimelineEnd(selected);
                    info.setTimelineStart(selected - timeDiff);
                    showRectF.left = timeToPixel(info.getTimelineStart());
                    showRectF.right = timeToPixel(info.getTimelineEnd());
                    return;
                }
            }
            // The end snaps to the duration and the start is rebuilt from the length.
            if (Math.abs(duration - pull) < CORRECTION_TIME) {
                if (Math.abs(duration - oldPull) > CORRECTION_TIME) {
                    vibrate();
                }
                info.setTimelineStart(duration - info.getTime());
                info.setTimelineEnd(duration);
                showRectF.left = timeToPixel(info.getTimelineStart());
                showRectF.right = timeToPixel(info.getTimelineEnd());
                return;
            } else if (push < CORRECTION_TIME) {
                if (oldPush > CORRECTION_TIME) {
                    vibrate();
                }
                int timeDiff = info.getTime();
                info.setTimelineStart(0);
                info.setTimelineEnd(timeDiff);
                showRectF.left = timeToPixel(info.getTimelineStart());
                showRectF.right = timeToPixel(info.getTimelineEnd());
                return;
            }
        }
        //吸附同一层级的其他数据
        for (int i = 0; i < timeDataList.size(); i++) {
            // Items in the same row. A left handle snaps to a neighbour's end, a right handle to a
            // neighbour's start, and a whole item to either side, keeping its length. Here
            // vibration needs the old distance to be at least 100, where the playhead checks above
            // need it to be more than 100.
            TimeDataInfo spare = getInfoAt(i);
            if (selectedIndex == i) {//跳过选中的
                continue;
            }
            if (info.getLevel() == spare.getLevel()) {// 这里判断同一层级
                if (moveState == MOVE_LEFT) {
                    if (Math.abs(push - spare.getTimelineEnd()) < CORRECTION_TIME) {
                        if (Math.abs(oldPush - spare.getTimelineEnd()) >= CORRECTION_TIME) {
                            vibrate();
                        }
                        info.setTimelineStart(spare.getTimelineEnd());
                        showRectF.left = timeToPixel(info.getTimelineStart());
                        return;
                    }
                } else if (moveState == MOVE_RIGHT) {
                    if (Math.abs(spare.getTimelineStart() - pull) < CORRECTION_TIME) {
                        if (Math.abs(spare.getTimelineStart() - oldPull) >= CORRECTION_TIME) {
                            vibrate();
                        }
                        info.setTimelineEnd(spare.getTimelineStart());
                        showRectF.right = timeToPixel(info.getTimelineEnd());
                        return;
                    }
                } else if (moveState == MOVE_LONG) {
                    if (Math.abs(push - spare.getTimelineEnd()) < CORRECTION_TIME) {
                        if (Math.abs(oldPush - spare.getTimelineEnd()) >= CORRECTION_TIME) {
                            vibrate();
                        }
                        int timeDiff = info.getTime();
                        info.setTimelineStart(spare.getTimelineEnd());
                        info.setTimelineEnd(spare.getTimelineEnd() + timeDiff);
                        showRectF.left = timeToPixel(info.getTimelineStart());
                        showRectF.right = timeToPixel(info.getTimelineEnd());
                        return;
                    } else if (Math.abs(spare.getTimelineStart() - pull) < CORRECTION_TIME) {
                        if (Math.abs(spare.getTimelineStart() - oldPull) >= CORRECTION_TIME) {
                            vibrate();
                        }
                        int timeDiff = info.getTime();
                        info.setTimelineStart(spare.getTimelineStart() - timeDiff);
                        info.setTimelineEnd(spare.getTimelineStart());
                        showRectF.left = timeToPixel(info.getTimelineStart());
                        showRectF.right = timeToPixel(info.getTimelineEnd());
                        return;
                    }
                }
            }
        }
        // Items in other rows. snapToRange tries both of their edges, so an item can line up with
        // work above or below it.
        for (int i = 0; i < timeDataList.size(); i++) {
            TimeDataInfo spare = getInfoAt(i);
            if (selectedIndex == i) {//跳过选中的
                continue;
            }
            if (info.getLevel() != spare.getLevel()) {// 这里判断不同一层级
                if(snapToRange(oldInfo,spare.getTimelineStart(),spare.getTimelineEnd())) return;
            }
        }
        // Scene bounds are running sums of scene durations. Example: scenes of 2 s and 3 s give
        // ranges 0..2000 and 2000..5000.
        int sceneStart = 0;
        for (Scene scene : listener.getSceneList()) {//遍历所有Scene，找到可以停靠的位置
            int sceneEnd = Utils.s2ms(scene.getDuration()) + sceneStart;
            if(snapToRange(oldInfo,sceneStart,sceneEnd)) return;
            sceneStart = sceneEnd;
        }
    }

    /**
     * 吸附到指定时间范围的边界
     *
     * @param info  移动前的数据
     * @param left  范围开始时间
     * @param right 范围结束时间
     * @return 是否已吸附
     */
    private boolean snapToRange(TimeDataInfo info,int left,int right){
        // Snaps the selected item (not the copy passed as info) to left or right, whichever comes
        // first within 100 ms, and updates its rect to match. The copy supplies the old edges for
        // the vibration check. Returns true when it snapped.
        TimeDataInfo spare = getInfoAt(selectedIndex);
        RectF showRectF = spare.getShowRectF();
        int push = spare.getTimelineStart();
        int pull = spare.getTimelineEnd();
        int oldPush = info.getTimelineStart();
        int oldPull = info.getTimelineEnd();
        // A left handle tries the range start first, then the range end.
        if (moveState == MOVE_LEFT) {
            if (Math.abs(push - left) < CORRECTION_TIME) {
                if (Math.abs(oldPush - left) >= CORRECTION_TIME) {
                    vibrate();
                }
                spare.setTimelineStart(left);
                showRectF.left = timeToPixel(spare.getTimelineStart());
                return true;
            } else if (Math.abs(push - right) < CORRECTION_TIME) {
                if (Math.abs(oldPush - right) >= CORRECTION_TIME) {
                    vibrate();
                }
                spare.setTimelineStart(right);
                showRectF.left = timeToPixel(spare.getTimelineStart());
                return true;
            }
        } else if (moveState == MOVE_RIGHT) {
            // A right handle tries the range end first, then the range start.
            if (Math.abs(pull - right) < CORRECTION_TIME) {
                if (Math.abs(oldPull - right) >= CORRECTION_TIME) {
                    vibrate();
                }
                spare.setTimelineEnd(right);
                showRectF.right = timeToPixel(spare.getTimelineEnd());
                return true;
            } else if (Math.abs(pull - left) < CORRECTION_TIME) {
                if (Math.abs(oldPull - left) >= CORRECTION_TIME) {
                    vibrate();
                }
                spare.setTimelineEnd(left);
                showRectF.right = timeToPixel(spare.getTimelineEnd());
                return true;
            }
        } else if (moveState == MOVE_LONG) {
            // A whole item tries, in order: start to left, end to right, start to right, end to
            // left, keeping its length each time. Example: item 1950..2950 with range 2000..5000:
            // |1950 - 2000| = 50 moves it to 2000..3000.
            if (Math.abs(push - left) < CORRECTION_TIME) {
                if (Math.abs(oldPush - left) >= CORRECTION_TIME) {
                    vibrate();
                }
                int timeDiff = spare.getTime();
                spare.setTimelineStart(left);
                spare.setTimelineEnd(left + timeDiff);
                showRectF.left = timeToPixel(spare.getTimelineStart());
                showRectF.right = timeToPixel(spare.getTimelineEnd());
                return true;
            } else  if (Math.abs(pull - right) < CORRECTION_TIME) {
                if (Math.abs(oldPull - right) >= CORRECTION_TIME) {
                    vibrate();
                }
                int timeDiff = spare.getTime();
                spare.setTimelineStart(right - timeDiff);
                spare.setTimelineEnd(right);
                showRectF.left = timeToPixel(spare.getTimelineStart());
                showRectF.right = timeToPixel(spare.getTimelineEnd());
                return true;
            } else if (Math.abs(push - right) < CORRECTION_TIME) {
                if (Math.abs(oldPush - right) >= CORRECTION_TIME) {
                    vibrate();
                }
                int timeDiff = spare.getTime();
                spare.setTimelineStart(right);
                spare.setTimelineEnd(right + timeDiff);
                showRectF.left = timeToPixel(spare.getTimelineStart());
                showRectF.right = timeToPixel(spare.getTimelineEnd());
                return true;
            }  else  if (Math.abs(pull - left) < CORRECTION_TIME) {
                if (Math.abs(oldPull - left) >= CORRECTION_TIME) {
                    vibrate();
                }
                int timeDiff = spare.getTime();
                spare.setTimelineStart(left - timeDiff);
                spare.setTimelineEnd(left);
                showRectF.left = timeToPixel(spare.getTimelineStart());
                showRectF.right = timeToPixel(spare.getTimelineEnd());
                return true;
            }
        }
        return false;
    }

    /**
     * Run by message 32 in multi-row mode. Each step scrolls the view one row toward the edge the
     * finger is near and moves the item one row the same way. levelDelta keeps the step, so the
     * next applyDragToInfo does not undo it.
     */
    private void adjustLevelByDrag() {
        if (selectedIndex < 0 || selectedIndex >= timeDataList.size()) {
            return;
        }
        if (levelRising) {
            TimeDataInfo info = getInfoAt(selectedIndex);
            int level = info.getLevel();
            // 已到达最底部的层级时不再向下调整
            if (level >= levelCount + 1 && !movingUp) {
                return;
            }
            // Going up needs room to scroll. At scroll 0 it returns with nothing changed.
            if (movingUp) {
                if (scrollOffsetY > 0) {
                    setStartY(Math.max(0, scrollOffsetY - EditValueUtils.itemHeight));
                } else {
                    return;
                }
                levelDelta -= 1;
                level--;
                level = Math.max(0, level);
            } else {
                // Going down scrolls one row first. Past row levelCount + 1 the row is clamped and
                // the scroll is taken back.
                setStartY(scrollOffsetY + EditValueUtils.itemHeight);
                levelDelta += 1;
                level++;
                int bottomSpace = levelCount + 1;
                if (level > bottomSpace) {
                    level = bottomSpace;
                    setStartY(scrollOffsetY - EditValueUtils.itemHeight);
                }
            }
            // Same visible-window clamp as in applyDragToInfo, so the item stays inside the three
            // rows on screen.
            while (level * EditValueUtils.itemHeight < scrollOffsetY) {
                level++;
            }
            while ((level + 1) * EditValueUtils.itemHeight > scrollOffsetY + EditValueUtils.itemHeight * 3) {
                level--;
            }
            info.setLevel(level);
            // The same object as info, so the rect keeps its left and right and only its top and
            // bottom move to the new row.
            RectF rectF = getInfoAt(selectedIndex).getShowRectF();
            info.setShowRectF(rectF.left, EditValueUtils.itemHeight * level,
                    rectF.right, EditValueUtils.itemHeight * (level + 1));

            vibrate();
            invalidate();
        }
    }

    /**
     * Scrolls so the given row is the top visible row, limited to 0..levelCount - 2. Example:
     * levelCount 5, row 4 scrolls to row 3, that is 3 * itemHeight.
     */
    private void scrollToLevel(int level) {
        int maxLevelY = levelCount - 2;
        if (level > maxLevelY) {
            level = maxLevelY;
        } else if (level < 0) {
            level = 0;
        }
        setStartY(level * EditValueUtils.itemHeight);
        invalidate();
    }

    private void handleTouchDown(MotionEvent event) {
        // Resets all per-gesture state. A drag state is set here only when a handle of the
        // selected item is hit. A whole-item drag starts later, from the detector's long press.
        moveState = MOVE_NO;
        touchDownX = event.getX();
        touchDownY = event.getY();
        touchDownRawX = event.getRawX();
        // The base for the auto-scroll target in message 31.
        scrollStartX = listener.getScroll().getScrollX();
        dragOffsetX = 0;
        dragOffsetY = 0;
        touchDownTime = System.currentTimeMillis();
        //层级
        startScrollY = scrollOffsetY;
        levelDelta = 0;
        canMove = true;
        //状态
        nearEdge = false;
        levelRising = false;
        verticalDrag = false;
        wasUnselected = false;
        canVibrate = true;
        hasMoved = false;//是否已移动
        seekChanged = false;
        edgeTriggered = false;
        totalDragDistX = 0;
        autoScrolling = false;
        // Handle hit tests use the rects from the last draw, so they need a selection and a frame
        // drawn after it.
        if (selectedIndex != -1) {//左右把手判断
            if (isInHandle(touchDownX, touchDownY, leftHandleRect)) {
                leftHandActive = true;
                rightHandActive = false;
                moveState = MOVE_LEFT;
                this.listener.onHandle(true);
                vibrate();
                invalidate();
            } else if (isInHandle(touchDownX, touchDownY, rightHandleRect)) {
                moveState = MOVE_RIGHT;
                leftHandActive = false;
                rightHandActive = true;
                this.listener.onHandle(false);
                vibrate();
                invalidate();
            }
        }
        // Marks the item as touched and takes the rollback snapshot for a handle drag.
        if (moveState != MOVE_NO) {//有选中的
            if (selectedIndex >= 0 && selectedIndex < timeDataList.size()) {
                TimeDataInfo info = timeDataList.get(selectedIndex);
                info.setTouchStatue(TimeDataInfo.TOUCH_STATUE_DOWN);
                info.setMoveStatue(moveState);
                moveStartRect.set(info.getShowRectF());
            }
        }

    }

    /**
     * Set once per gesture, when the finger first enters the outer 1/16 of the width. After that,
     * edge speed comes from the outer quarters.
     */
    private boolean edgeTriggered;// 是否达到边缘速度

    //处理Touch move事件
    private boolean handleTouchMove(MotionEvent event) {
        // The item's isCanMove() is read on each move. A locked item leaves the event unconsumed.
        if (moveState != MOVE_NO) {
            if (selectedIndex >= 0 && selectedIndex < timeDataList.size()) {
                TimeDataInfo timeDataInfo = timeDataList.get(selectedIndex);
                timeDataInfo.setTouchStatue(TimeDataInfo.TOUCH_STATUE_MOVE);
                canMove = timeDataInfo.isCanMove();
            }
        }
        if (!canMove) {
            return true;
        }

        if (moveState != MOVE_NO) {//在移动时
            // Measured from the finger in view coordinates. The auto-scroll loop adds to it until
            // the next move resets it.
            dragOffsetX = event.getX() - touchDownX;
            totalDragDistX = event.getRawX() - touchDownRawX;

            // 首次触发：手指到达屏幕左右边缘(1/16)后才开始计算边缘速度
            if (!edgeTriggered) {
                // Example with viewWidth 1600: the first trigger needs rawX below 100 or above
                // 1500.
                if (event.getRawX() < (viewWidth / 16f) || event.getRawX() > (viewWidth / 16f * 15)) {
                    edgeTriggered = true;
                }
            }

            // Past the trigger, the outer quarter sets the speed. With viewWidth 1600: rawX 1400
            // gives (1400 - 1200) / 400 = 0.5, rawX 100 gives 100 / 400 - 1 = -0.75, and anything
            // between 400 and 1200 gives 0.
            if (edgeTriggered) {
                if (event.getRawX() > (viewWidth / 4f * 3)) {
                    edgeSpeed = (event.getRawX() - viewWidth / 4f * 3) / (viewWidth / 4f);
                } else if (event.getRawX() < viewWidth / 4f) {
                    edgeSpeed = (event.getRawX() / (viewWidth / 4f)) - 1;
                } else {
                    edgeSpeed = 0;
                }
            } else {
                edgeSpeed = 0;
            }
            if (moveState == MOVE_LEFT || moveState == MOVE_RIGHT) {
                // A 10 px dead zone before a handle drag starts. Once the item has moved, small
                // moves also count.
                if (Math.abs(dragOffsetX) > 10 || hasMoved) {
                    if (edgeSpeed != 0) {
                        if (!autoScrolling) {
                            autoScrolling = true;
                            uiHandler.removeMessages(31);
                            uiHandler.sendEmptyMessage(31);
                        }
                    } else {
                        // Outside the edge zones the drag is applied directly, and any running
                        // loop stops at its next tick.
                        autoScrolling = false;
                        applyDragToInfo();
                        invalidate();
                    }
                }
            } else if (moveState == MOVE_LONG) {
                // Whole-item drags also move rows. Being within a quarter row of the top or bottom
                // arms the row-stepping loop. Leaving the zone clears levelRising, so message 32
                // stops re-posting.
                dragOffsetY = event.getY() - touchDownY;
                //纵向调整层级
                if (event.getY() < EditValueUtils.itemHeight / 4f) {
                    nearEdge = true;
                    movingUp = true;
                } else if (event.getY() > (getHeight() - EditValueUtils.itemHeight / 4f)) {
                    nearEdge = true;
                    movingUp = false;
                } else {
                    nearEdge = false;
                    levelRising = false;
                }
                if (edgeSpeed != 0) {
                    if (!autoScrolling) {
                        autoScrolling = true;
                        uiHandler.removeMessages(31);
                        uiHandler.sendEmptyMessage(31);
                    }
                } else {
                    autoScrolling = false;
                    applyDragToInfo();
                    invalidate();
                }
            }
        } else {
            // With no drag state, a mostly vertical move scrolls the rows and stays vertical for
            // the rest of the gesture. The limit is (levelCount - 1) rows on pad and (levelCount -
            // 2) otherwise. Example: levelCount 4, itemHeight 90, pad: 0..270.
            if (verticalDrag || Math.abs(event.getX() - touchDownX) < Math.abs(event.getY() - touchDownY)) {
                verticalDrag = true;
                int delta = (int) (startScrollY + (touchDownY - event.getY()));
                if (isPad) {
                    delta = Math.max(0, Math.min(delta, (levelCount - 1) * EditValueUtils.itemHeight));
                } else {
                    delta = Math.max(0, Math.min(delta, (levelCount - 2) * EditValueUtils.itemHeight));
                }
                setStartY(delta);
                invalidate();
            } else if (moveState == MOVE_NO && (Math.abs(event.getX() - touchDownX) > 10 || Math.abs(event.getY() - touchDownY) > 10 || (System.currentTimeMillis() - touchDownTime) > 500)) {
                //不在把手上的横向滑动，交给滚动视图处理
                listener.getScroll().setIntercept(true);
                // A horizontal move, a move past 10 px, or a hold over 500 ms off the handles is
                // handed to the scroll view. Returning true makes onTouchEvent leave the event
                // unconsumed.
                return true;
            }
        }
        return false;
    }

    /**
     * 像素转时间
     */
    private int pixelToTime(float x) {
        // The inverse of timeToPixel, clamped at 0 and truncated. Example: viewWidth 1080,
        // itemWidth 100 and Utils.s2ms(itemDuration) = 1000: x 790 gives (790 - 540) / 100 * 1000
        // = 2500.
        return (int) Math.max((x - viewWidth / 2f) / EditValueUtils.itemWidth * Utils.s2ms(EditValueUtils.itemDuration), 0);
    }

    /**
     * 时间转像素
     */
    private int timeToPixel(int time) {
        // Time 0 is at viewWidth / 2. With the same values, 2500 ms gives 250 + 540 = 790. The
        // scaled part is truncated before the offset is added.
        return (int) ((time * 1f / Utils.s2ms(EditValueUtils.itemDuration)) * EditValueUtils.itemWidth) + viewWidth / 2;

    }

    /**
     * Ends a gesture: stops both handler loops, commits or rolls back a drag that moved, and
     * reports where to seek. It then clears moveState and syncs the timeline length with the
     * listener's duration.
     */
    private void handleTouchUp(MotionEvent event) {
        autoScrolling = false;
        levelRising = false;
        uiHandler.removeMessages(31);
        uiHandler.removeMessages(32);
        if (moveState != MOVE_NO) {//触摸结束后，恢复状态
            if (selectedIndex >= 0 && selectedIndex < timeDataList.size()) {
                timeDataList.get(selectedIndex).setTouchStatue(TimeDataInfo.TOUCH_STATUE_UP);
                if (hasMoved) { // 只有发生了移动才提交
                    TimeDataInfo info;
                    if (isDeluxe || isPad) {
                        info = getInfoAt(selectedIndex);
                    } else {
                        info = singleInfo;
                    }
                    // Only whole-item moves can change rows, so only they recompute levelCount,
                    // from all rows in use (at least 2).
                    if (moveState == MOVE_LONG) {
                        commitMove(info);
                        levelCount = 2;
                        for (int i = 0; i < timeDataList.size(); i++) {
                            levelCount = Math.max(getInfoAt(i).getLevel(), levelCount);
                        }
                    } else {
                        commitMoveNoPush(info);
                    }

                    // 如果选中状态需要恢复，则取消选中
                    if (wasUnselected) {
                        wasUnselected = false;
                        setSelect(-1);
                    }
                    // 拖动中发生过自动滚动时，按拖动位置回调
                    if (seekChanged) {
                        if (moveState == MOVE_LEFT) {
                            listener.onUp(info.getTimelineStart());
                        } else if (moveState == MOVE_RIGHT) {
                            listener.onUp(info.getTimelineEnd());
                        } else if (moveState == MOVE_LONG) {
                            listener.onUp((int) ((event.getX() - viewWidth / 2f) / EditValueUtils.itemWidth * Utils.s2ms(EditValueUtils.itemDuration)));
                        }
                    } else {
                        listener.onUp(listener.getCurrentPosition());
                    }
                }
            }
        }
        // 如果选中状态需要恢复，则取消选中
        if (wasUnselected) {
            // Also covers a long press that selected an item and was released without a drag, so
            // the item is deselected again.
            setSelect(-1);
            wasUnselected = false;
        }

        seekChanged = false;//进度条归零

        // Clears any max-row warning left over from the gesture.
        listener.maxLevel(false);

        // 归0
        moveState = MOVE_NO;

        //同步时间线总长
        if ((listener.getDuration()) != totalTimeWidth) {
            // Brings the width back to the listener's duration, including after a 20 s extension
            // made during a drag.
            totalTimeWidth = listener.getDuration();
            listener.changeWidth(totalTimeWidth);
            requestLayout();
        }
        invalidate();
        // Cleared last because handleTouchUp reads it while committing.
        dragOffsetX = 0;
    }

    /**
     * If the drop overlaps another item in the same row, the move is undone. The data is restored
     * and the rect goes back to the one saved at the press. Otherwise an undo step is saved
     * before apply and a draft after.
     */
    private void commitMove(TimeDataInfo info) {
        RectF ret = info.getShowRectF();
        // Rows are compared by exact rect top, so an item counts as overlapping only with items in
        // the same row. Single-item mode always commits.
        if (overlapsOthers(ret.left, ret.right, ret.top) && (isDeluxe || isPad)) {
            info.restore();
            info.setShowRectF(moveStartRect);
            return;
        } else {
            saveStepAt(info.getType());
            info.apply(true);
            // Only whole-item moves report a row change.
            listener.onChangeLevel();
            saveDraftAt(info.getType());
            return;
        }
    }

    /**
     * Commit for handle drags. It is the same as commitMove except that it applies with false and
     * does not call onChangeLevel.
     */
    private void commitMoveNoPush(TimeDataInfo info) {
        RectF ret = info.getShowRectF();
        if (overlapsOthers(ret.left, ret.right, ret.top) && (isDeluxe || isPad)) {
            info.restore();
            info.setShowRectF(moveStartRect);
            return;
        } else {
            saveStepAt(info.getType());
            info.apply(false);
            saveDraftAt(info.getType());
            return;
        }
    }

    /**
     * Overlap within the row whose top equals top, skipping the selected item. Touching edges do
     * not count. Example: 100..200 against 200..300 fails all four tests, so it is no overlap.
     */
    private boolean overlapsOthers(float left, float right, float top) {
        for (int i = 0; i < timeDataList.size(); i++) {
            if (i == selectedIndex) {
                continue;
            }
            RectF rectF = timeDataList.get(i).getShowRectF();
            if (rectF.top == top && ((rectF.left >= left && rectF.left < right)
                    || (rectF.right > left && rectF.right <= right)
                    || (rectF.left <= left && rectF.right >= right)
                    || (rectF.left > left && rectF.right < right))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both save helpers skip the call when no listener is set.
     */
    private void saveDraftAt(int type) {
        if (listener != null) {
            listener.saveDraft(type);
        }
    }

    private void saveStepAt(int type) {
        if (listener != null) {
            listener.saveStep(type);
        }
    }

    /**
     * 绘制选中光标及左右把手
     *
     * @param canvas
     */
    private void drawSelection(Canvas canvas) {
        // Multi-row mode draws the selected item's frame; single-item mode draws singleInfo's
        // frame.
        TimeDataInfo info;
        if (isDeluxe || isPad) {
            if (selectedIndex >= 0 && selectedIndex < timeDataList.size()) {
                info = getInfoAt(selectedIndex);
            } else {
                info = null;
            }
        } else {
            info = singleInfo;
        }
        if (info == null) {
            return;
        }
        RectF rectF = info.getShowRectF();
        // While a whole item is dragged, only a translucent rounded shadow is drawn. Zeroing the
        // handle rects means a touch cannot catch a handle during that drag.
        if (moveState == MOVE_LONG) {// 整体拖动时绘制半透明阴影
            clipRect.set(rectF.left + 1, rectF.top + 4 - scrollOffsetY,
                    rectF.right - 1, rectF.bottom - 4 - scrollOffsetY);
            canvas.drawRoundRect(clipRect, RADIUS, RADIUS, shadowPaint);
            leftHandleRect.set(0, 0, 0, 0);
            rightHandleRect.set(0, 0, 0, 0);
        } else {
            if (isPad) {
                clipRect.set(rectF.left, rectF.top + 6 - scrollOffsetY, rectF.right,
                        rectF.bottom - 6 - scrollOffsetY);
            } else {
                clipRect.set(rectF.left, rectF.top + 4 - scrollOffsetY, rectF.right,
                        rectF.bottom - 4 - scrollOffsetY);
            }
            // A frame that lies fully above the visible area draws nothing.
            if (clipRect.bottom <= 0) {
                return;
            }
            // Drawing into an offscreen layer keeps the DST_OUT erase below on this layer only.
            // Both branches restore it before the tracker icon is drawn.
            int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), layerPaint,
                    Canvas.ALL_SAVE_FLAG);
            // 阴影背景组
            if (isDeluxe || isPad) {
                // Inner stroke inset 3 px left and right and 2 px top and bottom, under the white
                // outline.
                innerRect.set(clipRect.left + 3, clipRect.top + 2, clipRect.right - 3, clipRect.bottom - 2);
                canvas.drawRect(innerRect, shadowStrokePaint);
                canvas.drawRect(clipRect, handlePaint);
            }
            // 当前选中的项目时长
            drawDurationText(canvas, info.getTime(), rectF);

            // Items whose isDrawHand() is false get no handles, and their hit rects are zeroed so
            // touches cannot start a handle drag.
            if (info.isDrawHand()) {
                //把手范围
                if (isPad) {
                    // The left handle sits outside the item's left edge and is 0.6 of the bitmap's
                    // width. The rect is stored in view coordinates for isInHandle.
                    leftHandleRect.set(rectF.left - handLeftBitmap.getWidth() * 0.6f + 8, rectF.top + 4 - scrollOffsetY,
                            rectF.left + 1, rectF.bottom - 4 - scrollOffsetY);
                } else {
                    leftHandleRect.set(rectF.left - handLeftBitmap.getWidth() * 0.6f + 1, rectF.top + 2 - scrollOffsetY,
                            rectF.left + 1, rectF.bottom - 2 - scrollOffsetY);

                }
                if (leftHandActive) {
                    // Picks the pressed or normal drawable from the active state on each draw.
                    handLeftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.choice_hand_left);
                } else {
                    handLeftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hand_left);
                }
                canvas.drawBitmap(handLeftBitmap, null, leftHandleRect, handlePaint);
                if (isPad) {
                    rightHandleRect.set(rectF.right - 1, rectF.top + 4 - scrollOffsetY, rectF.right - 1 + handRightBitmap.getWidth() * 0.6f - 8,
                            rectF.bottom - 4 - scrollOffsetY);
                } else {
                    rightHandleRect.set(rectF.right - 1, rectF.top + 2 - scrollOffsetY, rectF.right - 1 + handRightBitmap.getWidth() * 0.6f,
                            rectF.bottom - 2 - scrollOffsetY);
                }
                if (rightHandActive) {
                    handRightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.choice_hand_right);
                } else {
                    handRightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hand_right);
                }
                canvas.drawBitmap(handRightBitmap, null, rightHandleRect, handlePaint);
                // DST_OUT erases layer pixels under clipBounds. The xfermode is removed at once
                // because the same paint strokes the frame.
                handlePaint.setXfermode(xfermode);
                clipBounds.right = getWidth();
                canvas.drawRoundRect(clipBounds, RADIUS, RADIUS, handlePaint);
                handlePaint.setXfermode(null);
                canvas.restoreToCount(saveCount);
            } else {
                leftHandleRect.set(0, 0, 0, 0);
                rightHandleRect.set(0, 0, 0, 0);
                handlePaint.setXfermode(xfermode);
                clipBounds.right = getWidth();
                canvas.drawRoundRect(clipBounds, RADIUS, RADIUS, handlePaint);
                handlePaint.setXfermode(null);
                canvas.restoreToCount(saveCount);
            }
            // The tracker icon is 16 dp square, 25 px right of the left handle and 5 px below its
            // top.
            Object data = info.getData();
            if (data instanceof ITracker) {
                ITracker tracker = (ITracker) data;
                if (tracker.isEnableTracking()) {
                    RectF rect = new RectF();
                    rect.left = (int) (leftHandleRect.right + 25);
                    rect.top = (int) (leftHandleRect.top + 5);
                    rect.right = rect.left + CoreUtils.dpToPixel(16);
                    rect.bottom = rect.top + CoreUtils.dpToPixel(16);
                    canvas.drawBitmap(trackerBitmap, null, rect, null);
                }
            }
        }
    }

    /**
     * Set once in initPaints.
     */
    private float textHeight;

    /**
     * 绘制选中项时长
     */
    private void drawDurationText(Canvas canvas, int duration, RectF rectF) {
        // Draws nothing for a missing or zero-width rect.
        if (rectF == null || rectF.width() == 0) {
            return;
        }
        // Utils.ms2s(duration) with one decimal place and a trailing "s". The box is the text
        // width plus 30 px. The text is drawn only when that box is narrower than the item.
        String sDuration = String.format("%ss", timeFormat.format(Utils.ms2s(duration)));
        int textWidth = (int) durationTextPaint.measureText(sDuration) + 30;

        // Idle, the text sits at the right end. During a left drag it sits 150 px in from the left
        // edge, and during a right or whole drag 150 px in from the right edge, each clamped
        // inside the item. Example: item 300..500 and box 70 px in a left drag: 450..520 is
        // clamped to 430..500.
        if (textWidth < rectF.width()) {
            if (moveState == MOVE_NO) {
                durationTextRect.set(rectF.right - textWidth, rectF.bottom - 8 - textHeight,
                        rectF.right, rectF.bottom - 8);
            } else if (moveState == MOVE_LEFT) {
                durationTextRect.set(rectF.left + 150, rectF.bottom - 8 - textHeight,
                        rectF.left + textWidth + 150, rectF.bottom - 8);
                if (durationTextRect.right > rectF.right) {
                    durationTextRect.right = rectF.right;
                    durationTextRect.left = rectF.right - textWidth;
                }
            } else {
                durationTextRect.set(rectF.right - textWidth - 150, rectF.bottom - 8 - textHeight,
                        rectF.right - 150, rectF.bottom - 8);
                if (durationTextRect.left < rectF.left) {
                    durationTextRect.left = rectF.left;
                    durationTextRect.right = rectF.left + textWidth;
                }
            }
            // The baseline is the box bottom raised by a third of the ascent, then shifted by the
            // scroll.
            canvas.drawText(sDuration, durationTextRect.centerX(), durationTextRect.bottom +
                    durationTextPaint.getFontMetrics().ascent / 3 - scrollOffsetY, durationTextPaint);
        }
    }

    /**
     * Never returns null. An index out of range gives the first item, or a new empty sticker when
     * the list is empty.
     */
    private TimeDataInfo<Object> getInfoAt(int i) {
        return getDataOrDefault(i, false);
    }

    // 获取信息(安全处理)
    private TimeDataInfo getDataOrDefault(int i, boolean isNull) {
        // With isNull true, an index out of range gives null instead of a default.
        if (i >= 0 && i < timeDataList.size()) {
            return timeDataList.get(i);
        }
        if (!isNull) {
            return (timeDataList.size() > 0) ? timeDataList.get(0) : new TimeDataSticker(context, new StickerInfo(), 0);
        } else {
            return null;
        }
    }

    /**
     * 矫正与同层其他数据重叠的时间线
     *
     * @param isSeek 完全覆盖时是否优先调整开始位置
     * @param index  数据索引
     * @param left   开始时间
     * @param right  结束时间
     * @return {开始时间, 结束时间, 开始像素, 结束像素}
     */
    public int[] judgmentCorrect(boolean isSeek, int index, int left, int right) {
        // Walks the other items in the same row in list order, updating push and pull as it goes.
        // A neighbour covering the left edge pushes the start to its right; one covering the right
        // edge pulls the end to its left; one lying inside is cut off from the side being dragged
        // (or the start when isSeek). Example: neighbour 600..800 px and push 700 give push 800,
        // and the start becomes pixelToTime(800).
        int push = timeToPixel(left);
        int pull = timeToPixel(right);
        //首先判断是否与别的item重叠
        int[] ret = new int[]{left, right, push, pull};
        // 非deluxe/pad或整体移动时不需要矫正
        if (!(isDeluxe || isPad) || moveState == MOVE_LONG) {
            // Single-item mode has no neighbours. Whole-item moves are checked for overlap only on
            // drop.
            return ret;
        }
        if (index >= 0 && index < timeDataList.size()) {
            TimeDataInfo info = getInfoAt(index);
            for (int m = 0; m < timeDataList.size(); m++) {
                TimeDataInfo info1 = getInfoAt(m);
                if (m != index && info1.getLevel() == info.getLevel()) {
                    RectF spare = info1.getShowRectF();
                    if (spare.right > push && push > spare.left) {
                        push = (int) spare.right;
                        ret[0] = pixelToTime(push);
                        ret[2] = push;
                    } else if (spare.left < pull && spare.right > pull) {
                        pull = (int) spare.left;
                        ret[1] = pixelToTime(pull);
                        ret[3] = pull;
                    } else if (spare.left >= push && spare.right <= pull) {
                        if (moveState == MOVE_LEFT || isSeek) {
                            push = (int) spare.right;
                            ret[0] = pixelToTime(push);
                            ret[2] = push;
                        } else {
                            pull = (int) spare.left;
                            ret[1] = pixelToTime(pull);
                            ret[3] = pull;
                        }
                    }
                }
            }
        }
        return ret;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Other items draw first and the selected one last, so it is on top. The selection frame
        // and handles are drawn over everything.
        super.onDraw(canvas);
        // 画layer
        if (isDeluxe || isPad) {
            for (int i = 0; i < timeDataList.size(); i++) {
                if (selectedIndex != i) {
                    timeDataList.get(i).onDraw(canvas,
                            getWidth(), getHeight());
                }
            }
            if (selectedIndex >= 0 && selectedIndex < timeDataList.size()) {
                TimeDataInfo info = getInfoAt(selectedIndex);
                // The selected flag is set again each frame, since setSelectIndex changes only the
                // index.
                info.setSelected(true);
                info.onDraw(canvas, getWidth(), getHeight());
                // The keyframe control shows the selected state when the item reports
                // isSelectKey(): the menu view on pad, the image button elsewhere.
                if (isPad) {
                    if (keyframeMenuView != null) {
                        keyframeMenuView.setDrawables(info.isSelectKey() ? keyframeResSelected : keyframeResNormal);
                    }
                } else {
                    if (keyframeButton != null) {
                        keyframeButton.setBackgroundResource(info.isSelectKey() ? keyframeResSelected : keyframeResNormal);
                    }
                }
            }
        } else {
            if (singleInfo != null) {
                singleInfo.onDraw(canvas, getWidth(), getHeight());
                // Single-item mode needs setBtnKeyframe(ImageView) first, since the button is used
                // here without a null check.
                keyframeButton.setBackgroundResource(singleInfo.isSelectKey() ? keyframeResSelected : keyframeResNormal);
            }
        }
        // 绘制选中背景
        drawSelection(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the timeline in pixels plus one screen width, so time 0 and the end can both
        // scroll to the centre. Example: 10000 ms, Utils.s2ms(itemDuration) = 1000, itemWidth 100,
        // screen 1080: 1000 + 1080 = 2080.
        if (totalTimeWidth > 0) {
            int w = (int) Math.ceil(totalTimeWidth * 1.0f / Utils.s2ms(EditValueUtils.itemDuration) * EditValueUtils.itemWidth) + CoreUtils.getMetrics().widthPixels;
            setMeasuredDimension(w, heightMeasureSpec);
        } else {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener or no items, touches are not consumed and pass to views behind.
        if (listener != null && timeDataList.size() > 0) {
            final int action = event.getAction();
            // Multi-touch events are consumed and ignored, so a second finger does not start a
            // gesture.
            if (event.getPointerCount() != 1) {
                return true;
            }
            //手势识别类进行touch事件监听
            gestureDetector.onTouchEvent(event);
            // UP and CANCEL share one path: onChangeTrim, the commit in handleTouchUp, then
            // performClick for accessibility.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    handleTouchDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (handleTouchMove(event)) {
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (listener != null) {
                        listener.onChangeTrim();
                    }
                    handleTouchUp(event);
                    performClick();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 替换指定位置的数据
     *
     * @param info
     * @param index
     */
    public void setDataItem(TimeDataInfo info, int index) {

        // Index out of range does nothing. The new item takes the old one's on-screen rect, the
        // current scroll and its selected state, so it appears in place without a new layout.
        if (index >= timeDataList.size() || index < 0) {
            return;
        }
        RectF rectF = timeDataList.get(index).getShowRectF();
        info.setShowRectF(rectF);
        info.setStartY(scrollOffsetY);
        info.setSelected(selectedIndex == index);
        timeDataList.set(index, info);
        invalidate();
    }

    /**
     * 删除选中的data
     */
    public int delete() {
        // Returns -1 with no selection. Otherwise the item's own delete() decides the result; the
        // list is not changed here.
        if (selectedIndex < 0 || selectedIndex >= timeDataList.size()) {
            return -1;
        }
        TimeDataInfo info = getInfoAt(selectedIndex);
        return info.delete();
    }

    public int getIndex() {
        return selectedIndex;
    }

    /**
     * The second argument becomes the selected-state resource id.
     */
    public void setKeyFrame(int res, int startColor) {
        keyframeResNormal = res;
        keyframeResSelected = startColor;
    }

    public void setSelectId(int id) {
        setSelectId(id, true);
    }

    /**
     * 按id选中数据
     *
     * @param id
     * @return 选中的索引，未找到返回-1
     */
    public int setSelectIndex(int id) {
        // Sets the index directly. It does not update the items' selected flags, call the listener
        // or scroll. The id -1 clears it. Returns -1 when no item has the id.
        int index = -1;
        if (id == -1) {
            selectedIndex = -1;
            invalidate();
            return -1;
        }
        for (int i = 0; i < timeDataList.size(); i++) {
            if (id == timeDataList.get(i).getId()) {
                selectedIndex = i;
                invalidate();
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * Takes an index, not an item id. Each item's selected flag is set to match, and clearing also
     * zeroes the handle rects so a touch cannot catch stale handles.
     */
    private void setSelect(int id) {
        selectedIndex = id;
        for (int i = 0; i < timeDataList.size(); i++) {
            timeDataList.get(i).setSelected(i == selectedIndex);
        }
        if (id == -1) {
            leftHandleRect.set(0, 0, 0, 0);
            rightHandleRect.set(0, 0, 0, 0);
        }
    }

    /**
     * 设置选中的数据
     *
     * @param id
     * @param isCallBack 回掉
     */
    public void setSelectId(int id, boolean isCallBack) {
        // Selecting by id. If the item is already selected nothing happens: no callback and no
        // scroll. Otherwise it also becomes singleInfo, the listener may be told, and the view
        // scrolls to its row. An unknown id clears the selection and reports (-1, 0, -1).
        for (int i = 0; i < timeDataList.size(); i++) {
            TimeDataInfo info = getInfoAt(i);
            if (info.getId() == id) {//已选中
                if (i == selectedIndex) {
                    return;
                }
                setSelect(i);
                singleInfo = info;
                if (isCallBack) {
                    listener.onIndex(selectedIndex, info.getType(), id);//处理index
                }
                //上下移动页面
                scrollToLevel(getInfoAt(selectedIndex).getLevel());
                return;
            }
        }
        setSelect(-1);
        if (isCallBack) {
            listener.onIndex(-1, 0, -1);
        }
        invalidate();
    }

    /**
     * 刷新,重新统计
     *
     * @param id 数据索引
     */
    public void update(int id) {
        // Re-places one item after its data changed. restore() runs first, then the item drops row
        // by row until it overlaps nothing in that row, stopping at row 100. The timeline length
        // and levelCount only grow here.
        if (id >= timeDataList.size() || id < 0) {
            return;
        }
        TimeDataInfo info = timeDataList.get(id);
        info.restore();
        info.setStartY(scrollOffsetY);
        int left = timeToPixel(info.getTimelineStart());
        int right = timeToPixel(info.getTimelineEnd());
        int level = 0;
        if (isDeluxe || isPad) {
            level = info.getLevel() * EditValueUtils.itemHeight;
            while (overlapsOthers(left, right, level)) {
                info.setLevel(info.getLevel() + 1);
                level = info.getLevel() * EditValueUtils.itemHeight;
                if (info.getLevel() >= 100) {
                    break;
                }
            }
        }
        info.setRealLevel(info.getLevel());
        totalTimeWidth = Math.max(totalTimeWidth, info.getTimelineEnd());
        levelCount = Math.max(info.getLevel(), levelCount);
        info.setShowRectF(left, level, right, level + EditValueUtils.itemHeight);
        if (!(isDeluxe || isPad)) {
            singleInfo = info;
        }
        invalidate();
    }

    /**
     * With a null item the name is set on the first item with the given id. Otherwise it is set on
     * the item passed in.
     */
    public void updateName(TimeDataInfo timeDataInfo, int id, String name) {
        if (timeDataInfo == null) {
            for (int i = 0; i < timeDataList.size(); i++) {
                if (timeDataList.get(i).getId() == id) {
                    timeDataList.get(i).setName(name);
                    break;
                }
            }
        } else {
            timeDataInfo.setName(name);
        }
        invalidate();
    }

    /**
     * 加载数据并计算各项的层级与显示区域
     *
     * @param engine
     * @param selected
     */
    public void start(EditDataHandler engine, TimeDataInfo selected) {
        // Rebuilds the view from the engine's list. The timeline starts as duration minus the
        // ending duration. Each item goes to the first row at or below its own level where it
        // overlaps nothing. Items with a negative level are placed last, starting from row 0, so
        // they fill in around the others.
        if (engine == null) {
            return;
        }
        setSelect(-1);
        ArrayList<TimeDataInfo> list = engine.getTimeDataList();
        levelCount = 2;
        // Read before the list is loaded. Any item that ends later widens it in the loops below.
        totalTimeWidth = listener.getDuration() - engine.getEndingDuration();
        timeDataList.clear();
        if (list != null) {
            timeDataList.addAll(list);
        }
        ArrayList<TimeDataInfo> zeroList = new ArrayList<>();
        for (int i = 0; i < timeDataList.size(); i++) {
            TimeDataInfo info = getInfoAt(i);
            info.setStartY(scrollOffsetY);
            // Negative levels are set aside and placed after every item that has a row.
            if (info.getLevel() < 0) {
                zeroList.add(info);
                continue;
            }
            int left = timeToPixel(info.getTimelineStart());
            int right = timeToPixel(info.getTimelineEnd());
            int level = 0;
            if (isDeluxe || isPad) {
                level = info.getLevel() * EditValueUtils.itemHeight;
                while (overlapsOthers(left, right, level)) {
                    info.setLevel(info.getLevel() + 1);
                    level = info.getLevel() * EditValueUtils.itemHeight;
                    if (info.getLevel() >= 100) {
                        break;
                    }
                }
            }
            info.setRealLevel(info.getLevel());
            totalTimeWidth = Math.max(totalTimeWidth, info.getTimelineEnd());
            levelCount = Math.max(info.getLevel(), levelCount);
            info.setShowRectF(left, level, right, level + EditValueUtils.itemHeight);
        }
        //未设置层级的数据从第0层开始排列
        for (int i = 0; i < zeroList.size(); i++) {
            TimeDataInfo info = zeroList.get(i);
            info.setLevel(0);
            int left = timeToPixel(info.getTimelineStart());
            int right = timeToPixel(info.getTimelineEnd());
            int level = 0;
            if (isDeluxe || isPad) {
                level = info.getLevel() * EditValueUtils.itemHeight;
                while (overlapsOthers(left, right, level)) {
                    info.setLevel(info.getLevel() + 1);
                    level = info.getLevel() * EditValueUtils.itemHeight;
                    if (info.getLevel() >= 100) {
                        break;
                    }
                }
            }
            info.setRealLevel(info.getLevel());
            totalTimeWidth = Math.max(totalTimeWidth, info.getTimelineEnd());
            levelCount = Math.max(info.getLevel(), levelCount);
            info.setShowRectF(left, level, right, level + EditValueUtils.itemHeight);
        }
        // Items reaching past the playable length are reported with the new length.
        if (totalTimeWidth > listener.getDuration() - engine.getEndingDuration()) {
            if (listener != null) {
                listener.onMaxTime(totalTimeWidth);
            }
        }
        // The single-item mode item comes from the caller, not from the list.
        singleInfo = selected;
        invalidate();
    }

    /**
     * Frees the handler and bitmaps and drops the list. Both uiHandler and timeDataList are null
     * afterwards, so this must be the view's last call.
     */
    public void recycler() {

        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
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
        timeDataList.clear();
        timeDataList = null;
    }

    public void setEnding() {
        // Adds the ending duration to the timeline length. No relayout is requested here.
        totalTimeWidth += Utils.s2ms(EditValueUtils.ENDING_DURATION);
    }

    public void setListener(OnThumbNailListener listener) {
        this.listener = listener;
    }

    /**
     * Most paths call this without a null check, so it must be set before start() and before
     * touches.
     */
    private OnThumbNailListener listener;


    public void setIndex(int index) {
        // Selecting the index already selected does nothing, not even the callback.
        if (selectedIndex == index) {
            return;
        }
        setSelect(index);
        if (listener != null) {
            listener.setIndex(index);
        }
        invalidate();
    }


    /**
     * The image button is used on phone and in single-item mode, the menu view on pad.
     */
    public void setBtnKeyframe(ImageView tv) {
        this.keyframeButton = tv;
    }
    public void setBtnKeyframe(HorizontalEditMenuView tv) {
        this.keyframeMenuView = tv;
    }

    /**
     * 设置手柄按下状态
     *
     * @param mLeft
     * @param mRight
     */
    public void setMove(boolean mLeft, boolean mRight) {
        // Sets the handle pressed states that drawSelection uses to choose drawables. No drag
        // state is started.
        leftHandActive = mLeft;
        rightHandActive = mRight;
    }

    /**
     * 从0开始
     */
    public void setStartY() {
        // Scrolls back to the first row.
        setStartY(0);
    }

    /**
     * Linear search by id. Returns null when no item has it.
     */
    public TimeDataInfo getCurrentData(int id) {
        TimeDataInfo info;
        for (int i = 0; i < timeDataList.size(); i++) {
            if (id == timeDataList.get(i).getId()) {
                info = timeDataList.get(i);
                return info;
            }
        }
        return null;
    }

    /**
     * 当选中项目移动时获取的值需动态改变
     */
    public TimeDataInfo<Object> getCurrentData() {
        // Null when the list is empty or nothing is selected. Otherwise it is the selected item,
        // whose values change live during a drag.
        TimeDataInfo info;
        if (timeDataList.size() <= 0) {
            return null;
        }
        if (!(selectedIndex >= 0 && selectedIndex < timeDataList.size())) {
            return null;
        }
        info = getInfoAt(Math.min(timeDataList.size(), Math.max(0, selectedIndex)));
        return info;
    }

    /**
     * 刷新关键帧的图标
     *
     * @param frame
     */
    public void freshKeyframe(int frame) {
        // Redraws only when the selected item reports that the frame changed its keyframe state.
        if (selectedIndex < 0 || selectedIndex >= timeDataList.size()) {
            return;
        }
        if (timeDataList.get(selectedIndex).isFreshKeyframe(frame))
            invalidate();
    }

    /**
     * Only the multi-row modes keep a scroll, and on pad a single item stays unscrolled. The
     * offset is pushed to each item because items draw themselves shifted by it.
     */
    public void setStartY(int startY) {
        if (isDeluxe || isPad) {
            scrollOffsetY = startY;
        } else {
            scrollOffsetY = 0;
        }
        if (isPad) {
            if (timeDataList.size() == 1) {
                scrollOffsetY = 0;
            }
        }
        for (TimeDataInfo info : timeDataList) {
            info.setStartY(scrollOffsetY);
        }
    }


}
