/*
 * Adapts one WordInfoExt to a timeline item in the same way as the sticker item. restore() loads
 * level and start/end into the item's fields, edits happen there, and apply() writes them back,
 * with the level written only when refresh is true. getOld* read the wrapped text directly.
 * onDrawData draws the text centred on the item's rectangle.
 */
package com.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import com.pelvovik.model.WordInfoExt;
import com.pelvovik.utils.EditValueUtils;

/**
 * Timeline item (type 3002) that wraps one WordInfoExt, a text of the text / sticker track. Edits
 * stay in this item's fields until apply() writes them back.
 */
public class TimeDataWordExt extends TimeDataInfo<WordInfoExt> {
    private final WordInfoExt mWordExt;

    public TimeDataWordExt(Context context, WordInfoExt wordInfo, int index) {
        super(context);
        mWordExt = wordInfo;
        mId = wordInfo.getId();
        mColor = EditValueUtils.WORD_TEMPLATE_COLOR;
        mTime = wordInfo.getEnd() - wordInfo.getStart();
        mIndex = index;
        mType = 3002;
        restore();
    }

    /**
     * The copy shares the same WordInfoExt and starts from this item's level and range.
     */
    @Override
    public TimeDataInfo<WordInfoExt> copy() {
        // Built through the public constructor, which restores from the wrapped text. The two
        // setters then overwrite that with this item's pending level and range.
        TimeDataWordExt copy = new TimeDataWordExt(mContext, mWordExt, mIndex);
        copy.setLevel(mLevel);
        copy.setTimeLine(getTimelineStart(), getTimelineEnd());
        return copy;
    }

    @Override
    public void restore() {
        setLevel(mWordExt.getLevel());
        // Start and end are already ints here, so unlike the sticker item there is no narrowing.
        setTimeLine(mWordExt.getStart(), mWordExt.getEnd());
    }

    @Override
    public void apply(boolean refresh) {
        if (refresh) {
            mWordExt.setLevel(mLevel);
        }
        mWordExt.setTimeline(getTimelineStart(), getTimelineEnd());
    }

    @Override
    public WordInfoExt getData() {
        return mWordExt;
    }

    @Override
    public int getOldLevel() {
        return mWordExt.getLevel();
    }

    @Override
    public int getOldStart() {
        return mWordExt.getStart();
    }

    @Override
    public int getOldEnd() {
        return mWordExt.getEnd();
    }

    @Override
    public void onDrawData(Canvas canvas) {
        mName = mWordExt.getText();
        // Null text draws nothing. Otherwise the text is placed at centerX with its baseline on
        // centerY.
        if (mName != null) {
            mDataPaint.setColor(Color.WHITE);
            canvas.drawText(mName, mDrawRectF.centerX(), mDrawRectF.centerY(), mDataPaint);
        }
    }

    @Override
    public void onDrawOther(Canvas canvas) {
    }
}
