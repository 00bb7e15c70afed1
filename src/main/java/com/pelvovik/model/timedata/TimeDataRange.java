package com.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Canvas;

/**
 * 时间线总览 (豪华版、平板) 上一类数据的一项: 只显示它的时间线范围 (毫秒)，编辑在各自的数据轨道上。
 */
public class TimeDataRange extends TimeDataInfo<Object> {
    private final Object mData;
    private int mStart;
    private int mEnd;

    public TimeDataRange(Context context, Object data, int index, int type, int start, int end) {
        super(context);
        mData = data;
        mIndex = index;
        mType = type;
        mStart = start;
        mEnd = end;
        mTime = end - start;
        restore();
    }

    @Override
    public TimeDataInfo<Object> copy() {
        return new TimeDataRange(mContext, mData, mIndex, mType, mStart, mEnd);
    }

    @Override
    public void restore() {
        setTimeLine(mStart, mEnd);
    }

    /**
     * A drag's range becomes the item's own (TimeDataEffect hands it to its data too).
     */
    @Override
    public void apply(boolean refresh) {
        mStart = getTimelineStart();
        mEnd = getTimelineEnd();
    }

    @Override
    public Object getData() {
        return mData;
    }

    @Override
    public int getOldLevel() {
        return 0;
    }

    @Override
    public int getOldStart() {
        return mStart;
    }

    @Override
    public int getOldEnd() {
        return mEnd;
    }

    /**
     * The overview draws the range as a line itself.
     */
    @Override
    public void onDrawData(Canvas canvas) {
    }

    @Override
    public void onDrawOther(Canvas canvas) {
    }
}
