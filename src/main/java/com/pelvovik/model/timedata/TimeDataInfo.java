/*
 * Base for one item on a data track. It keeps the item's timeline range and length in
 * milliseconds, its row, and its rectangle on the track. Subclasses bind the item to their data
 * through restore (data to item), apply (item to data), getData and the getOld* values, and they
 * draw its content. onDraw first derives mDrawRectF from mShowRectF minus the vertical scroll, and
 * it skips items that are out of view. Keyframes work in two steps: drawKeyframeItem draws each
 * mark and remembers the one nearest the playhead in mCurrentKeyRectF, then onClickKeyframe tests
 * a touch against that mark.
 */
package com.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pelvovik.R;
import com.pelvovik.listener.TimeDataListener;

/**
 * 数据轨道 (字幕、贴纸、画中画…) 上的一项: 时间线范围 (毫秒)、所在行 (level)、在轨道上的矩形 (px)、
 * 关键帧标记。时间和横坐标按矩形线性对应: 矩形左边为 timelineStart，右边为 timelineEnd。
 */
public abstract class TimeDataInfo<T> {

    /**
     * Stored by setTouchStatue but not read in this class.
     */
    public static final int TOUCH_STATUE_DOWN = 0;
    public static final int TOUCH_STATUE_MOVE = 1;
    public static final int TOUCH_STATUE_UP = 2;
    /**
     * 点中关键帧的时间范围 (毫秒)
     */
    public static final int KEYFRAME_RANGE = 100;

    protected final Context mContext;
    protected TimeDataListener<T> mListener;
    protected int mId;
    /**
     * Subclasses may replace the default, as TimeDataSound does.
     */
    protected int mColor = Color.GRAY;
    protected String mName;
    protected Bitmap mBitmap;
    /**
     * 时长 (毫秒)
     */
    protected int mTime;
    /**
     * The value handed to the listener's onDelete.
     */
    protected int mIndex;
    protected int mType;
    protected int mLevel;
    protected boolean mSelected;
    protected int mTouchStatue = TOUCH_STATUE_UP;
    /**
     * 拖动方式 (数据轨道的长按移动等)
     */
    protected int mMoveStatue;
    /**
     * Both are changed only through setTimeLine, which also sets mTime.
     */
    private int mTimelineStart;
    private int mTimelineEnd;
    private int mStartY;
    /**
     * 在轨道上的位置 (不含滚动)
     */
    private final RectF mShowRectF = new RectF();
    /**
     * 绘制位置 (减去竖直滚动)
     */
    protected final RectF mDrawRectF = new RectF();
    /**
     * 选中的关键帧标记，未选中时为空
     */
    protected final RectF mCurrentKeyRectF = new RectF();
    /**
     * Each item has its own paint, so a subclass that changes its alignment, as TimeDataSound
     * does, affects only that item.
     */
    protected final Paint mDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Rect mTextRect = new Rect();
    protected final Bitmap mVolumeBmp;
    private final Bitmap mKeyframeBmp;

    public TimeDataInfo(Context context) {
        mContext = context;
        mDataPaint.setTextSize(24);
        mDataPaint.setTextAlign(Paint.Align.CENTER);
        // Decoded in every constructor, so each item, and each copy, holds its own bitmaps.
        mVolumeBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.pelvovik_time_data_volume);
        mKeyframeBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.pelvovik_time_data_keyframe);
    }

    public void setListener(TimeDataListener<T> listener) {
        mListener = listener;
    }

    public abstract TimeDataInfo<T> copy();

    /**
     * 按数据恢复行和时间线
     */
    public abstract void restore();

    /**
     * 把行和时间线写回数据
     */
    public abstract void apply(boolean refresh);

    public abstract T getData();

    public abstract int getOldLevel();

    public abstract int getOldStart();

    public abstract int getOldEnd();

    /**
     * 删除，返回类型
     */
    public int delete() {
        // With no listener, delete only reports the type.
        if (mListener != null) {
            mListener.onDelete(mIndex);
        }
        return mType;
    }

    /**
     * 在播放位置复制一份
     */
    public boolean onCopy(int currentTime) {
        return false;
    }

    /**
     * 在播放位置拆分
     */
    public boolean split() {
        return false;
    }

    public void setRealLevel(int currentLevel) {
    }

    public int getId() {
        return mId;
    }

    public int getColor() {
        return mColor;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getTime() {
        return mTime;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getType() {
        return mType;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public int getTimelineStart() {
        return mTimelineStart;
    }

    public int getTimelineEnd() {
        return mTimelineEnd;
    }

    public void setTimelineStart(int start) {
        // Keeps the length: with start 2000 and mTime 3000, the range becomes 2000 to 5000.
        setTimeLine(start, start + mTime);
    }

    public void setTimelineEnd(int end) {
        // Keeps the start, so mTime changes with the new end.
        setTimeLine(mTimelineStart, end);
    }

    public void setTimeLine(int start, int end) {
        mTimelineStart = start;
        mTimelineEnd = end;
        // The length is recomputed here, so a length set by a constructor is replaced as soon as
        // the range is set.
        mTime = end - start;
    }

    /**
     * 拖动左把手的下限 (毫秒)
     */
    public int getTimeMin() {
        return 0;
    }

    /**
     * 拖动右把手的上限，0 不限
     */
    public int getTimeMax() {
        return 0;
    }

    public boolean isCanMove() {
        return true;
    }

    public boolean isChangeWidth() {
        return true;
    }

    /**
     * 选中时画把手
     */
    public boolean isDrawHand() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
        // Deselecting also drops the selected keyframe.
        if (!selected) {
            mCurrentKeyRectF.setEmpty();
        }
    }

    public void setMoveStatue(int statue) {
        mMoveStatue = statue;
    }

    public void setTouchStatue(int statue) {
        mTouchStatue = statue;
    }

    public RectF getShowRectF() {
        return mShowRectF;
    }

    public void setShowRectF(RectF rectF) {
        mShowRectF.set(rectF);
    }

    public void setShowRectF(float left, int top, float right, int bottom) {
        mShowRectF.set(left, top, right, bottom);
    }

    public void setShowRectF(int left, int top, int right, int bottom) {
        mShowRectF.set(left, top, right, bottom);
    }

    /**
     * 轨道的竖直滚动
     */
    public void setStartY(int startY) {
        mStartY = startY;
    }

    /**
     * 横坐标 (px) 对应的时间 (毫秒)
     */
    protected int calculationTime(int x) {
        // A width of zero or less returns the start and avoids a division by zero.
        if (mShowRectF.width() <= 0) {
            return mTimelineStart;
        }
        // For example, with a left edge of 100, a width of 200 and a range of 1000 to 3000, x =
        // 150 gives 1000 + round(50 / 200 × 2000) = 1500.
        return mTimelineStart + Math.round((x - mShowRectF.left) / mShowRectF.width() * (mTimelineEnd - mTimelineStart));
    }

    /**
     * 时间 (毫秒) 对应的横坐标
     */
    private float timeToX(int time) {
        // Equal start and end return the left edge and avoid a division by zero.
        if (mTimelineEnd == mTimelineStart) {
            return mShowRectF.left;
        }
        // For example, with the same rectangle, time 1500 gives 100 + 500 × 200 / 2000 = 150.
        return mShowRectF.left + (time - mTimelineStart) * mShowRectF.width() / (mTimelineEnd - mTimelineStart);
    }

    /**
     * 关键帧 (相对本项开始的毫秒) 是否在 offsetTime 的范围内
     */
    protected boolean judgeKey(int keyTime, int offsetTime) {
        return Math.abs(keyTime - offsetTime) <= KEYFRAME_RANGE;
    }

    /**
     * 播放位置变化后是否要刷新关键帧按钮
     */
    public boolean isFreshKeyframe(int currentPosition) {
        return false;
    }

    public boolean isSelectKey() {
        return !mCurrentKeyRectF.isEmpty();
    }

    /**
     * 点中关键帧时选中它并返回其时间 (毫秒)，否则 -1
     */
    public int onClickKeyframe(int x, int y) {
        // The mark is stored with the scroll added, so the touch's y plus mStartY is tested in the
        // same frame; the key's time is recovered from the mark's centre.
        if (!mCurrentKeyRectF.isEmpty() && mCurrentKeyRectF.contains(x, y + mStartY)) {
            return calculationTime((int) mCurrentKeyRectF.centerX());
        }
        return -1;
    }

    /**
     * 画一个关键帧标记
     *
     * @param time 时间线上的毫秒
     */
    protected void drawKeyframeItem(Canvas canvas, int time, int index) {
        float x = timeToX(time);
        // A quarter of the height on each side, so a row 60 high gets a 30 by 30 mark.
        float half = mDrawRectF.height() / 4;
        RectF rect = new RectF(x - half, mDrawRectF.centerY() - half, x + half, mDrawRectF.centerY() + half);
        canvas.drawBitmap(mKeyframeBmp, null, rect, null);
        // Of the keys within KEYFRAME_RANGE of the playhead, the last one drawn is the one kept,
        // stored with the scroll added back.
        if (mListener != null && judgeKey(time, mListener.getCurrentPosition())) {
            mCurrentKeyRectF.set(rect.left, rect.top + mStartY, rect.right, rect.bottom + mStartY);
        }
    }

    /**
     * 关键帧 (子类画)
     */
    protected void drawFrame(Canvas canvas) {
        // Emptied so that only a mark drawn in this pass can stay selected.
        mCurrentKeyRectF.setEmpty();
    }

    /**
     * 本项的内容 (名称、图标)
     */
    public abstract void onDrawData(Canvas canvas);

    /**
     * 内容之上的标记
     */
    public abstract void onDrawOther(Canvas canvas);

    public void onDraw(Canvas canvas, int width, int height) {
        mDrawRectF.set(mShowRectF.left, mShowRectF.top - mStartY, mShowRectF.right, mShowRectF.bottom - mStartY);
        // An item wholly outside the view draws nothing, so neither onDrawData nor onDrawOther
        // runs.
        if (mDrawRectF.right < 0 || mDrawRectF.left > width || mDrawRectF.bottom < 0 || mDrawRectF.top > height) {
            return;
        }
        mBgPaint.setColor(mColor);
        // setColor also sets alpha, so alpha is set after it: 255 when selected, 160 otherwise.
        mBgPaint.setAlpha(mSelected ? 255 : 160);
        canvas.drawRect(mDrawRectF, mBgPaint);
        canvas.save();
        // The clip keeps onDrawData inside the item, while onDrawOther runs after restore and may
        // draw beyond it.
        canvas.clipRect(mDrawRectF);
        onDrawData(canvas);
        canvas.restore();
        onDrawOther(canvas);
    }
}
