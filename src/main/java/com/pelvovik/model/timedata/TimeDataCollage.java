/*
 * Puts one picture-in-picture item on a timeline track as type 5. The constructor takes the id and
 * length from the CollageInfo, keeps the given row, and lets restore() set the row and range from
 * the data. Drags change only this item's range until apply() writes it back to the CollageInfo in
 * seconds, and copy() makes a second item that shares the same CollageInfo and thumbnail.
 * onDrawData tiles the thumbnail as squares across the item, shifted left by the trim distance.
 */
package com.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Canvas;

import com.pelvovik.model.CollageInfo;
import com.pelvovik.utils.Utils;

/**
 * Timeline item (type 5) that wraps one picture-in-picture CollageInfo. Its row lives on the
 * timeline only. Dragging the left handle also shifts where its thumbnails start (the trim
 * distance, px).
 */
public class TimeDataCollage extends TimeDataInfo<CollageInfo> {
    private final CollageInfo mCollageInfo;
    /**
     * The row given at construction: restore() returns to it and getOldLevel reports it, since the
     * CollageInfo is not asked for one.
     */
    private final int mOldLevel;
    private float mImageTrimDistance;

    public TimeDataCollage(Context context, CollageInfo collageInfo, int index, int level) {
        super(context);
        mCollageInfo = collageInfo;
        mId = collageInfo.getId();
        mTime = collageInfo.getEnd() - collageInfo.getStart();
        mIndex = index;
        mType = 5;
        mOldLevel = level;
        restore();
    }

    /**
     * The copy shares the CollageInfo and bitmap, but not the listener or the selected state.
     */
    private TimeDataCollage(TimeDataCollage copyData) {
        super(copyData.mContext);
        mCollageInfo = copyData.mCollageInfo;
        mOldLevel = copyData.mOldLevel;
        mImageTrimDistance = copyData.mImageTrimDistance;
        mId = copyData.mId;
        mColor = copyData.mColor;
        mName = copyData.mName;
        mBitmap = copyData.mBitmap;
        mTime = copyData.mTime;
        mIndex = copyData.mIndex;
        mType = copyData.mType;
        mLevel = copyData.mLevel;
        setTimeLine(copyData.getTimelineStart(), copyData.getTimelineEnd());
    }

    /**
     * @param distance px the thumbnails start further right
     */
    public void setImageTrimDistance(float distance) {
        mImageTrimDistance = distance;
    }

    @Override
    public TimeDataInfo<CollageInfo> copy() {
        return new TimeDataCollage(this);
    }

    @Override
    public void restore() {
        setLevel(mOldLevel);
        setTimeLine(mCollageInfo.getStart(), mCollageInfo.getEnd());
    }

    @Override
    public void apply(boolean refresh) {
        // The millisecond range goes through Utils.ms2s before updateLineTime; the row is not
        // written back here.
        mCollageInfo.updateLineTime(Utils.ms2s(getTimelineStart()), Utils.ms2s(getTimelineEnd()));
    }

    @Override
    public CollageInfo getData() {
        return mCollageInfo;
    }

    @Override
    public int getOldLevel() {
        return mOldLevel;
    }

    @Override
    public int getOldStart() {
        return mCollageInfo.getStart();
    }

    @Override
    public int getOldEnd() {
        return mCollageInfo.getEnd();
    }

    @Override
    public void onDrawData(Canvas canvas) {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            // Tiles start left of the item by the trim distance. With height 60 and trim 20, tiles
            // begin at left - 20, left + 40 and so on, and the clip hides what lies outside.
            float left = mDrawRectF.left - mImageTrimDistance;
            float size = mDrawRectF.height();
            canvas.save();
            canvas.clipRect(mDrawRectF);
            // Each tile is a square with sides equal to the item's height, and a tile is drawn
            // only if it starts before the right edge, which clips the last one.
            for (float x = left; x < mDrawRectF.right; x += size) {
                canvas.drawBitmap(mBitmap, null, new android.graphics.RectF(x, mDrawRectF.top, x + size, mDrawRectF.bottom), null);
            }
            canvas.restore();
        }
    }

    @Override
    public void onDrawOther(Canvas canvas) {
    }
}
