/*
 * Adapts one StickerInfo to a timeline item. The constructor and restore() load the sticker's
 * level and start/end into the item's own fields, edits change those fields, and apply() writes
 * them back. getOld* read the sticker itself, so they return the stored values while edits are
 * pending. onCopy and split build new StickerInfo copies with fresh ids and hand them to the
 * listener. onDrawData labels the item's rectangle with the sticker's text or a default name.
 */
package com.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.pelvovik.R;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;

/**
 * Timeline item (type 31) that wraps one StickerInfo. Edits stay in this item's fields until
 * apply() writes them back.
 */
public class TimeDataSticker extends TimeDataInfo<StickerInfo> {
    private final StickerInfo mStickerInfo;

    public TimeDataSticker(Context context, StickerInfo stickerInfo, int index) {
        super(context);
        mStickerInfo = stickerInfo;
        mId = stickerInfo.getId();
        mColor = EditValueUtils.STICKER_COLOR;
        // End minus start, a long difference narrowed to int.
        mTime = (int) (stickerInfo.getEnd() - stickerInfo.getStart());
        mIndex = index;
        mType = 31;
        // Must come after mStickerInfo is set, since it reads level and range from it.
        restore();
    }

    /**
     * The copy shares the same StickerInfo.
     */
    private TimeDataSticker(TimeDataSticker copyData) {
        super(copyData.mContext);
        mStickerInfo = copyData.mStickerInfo;
        mId = copyData.mId;
        mColor = copyData.mColor;
        mName = copyData.mName;
        mBitmap = copyData.mBitmap;
        mTime = copyData.mTime;
        mIndex = copyData.mIndex;
        mType = copyData.mType;
        mLevel = copyData.mLevel;
        // Level and range come from this item's current, possibly edited, fields rather than from
        // the sticker, so pending edits carry over to the copy.
        setTimeLine(copyData.getTimelineStart(), copyData.getTimelineEnd());
    }

    @Override
    public TimeDataInfo<StickerInfo> copy() {
        return new TimeDataSticker(this);
    }

    @Override
    public void restore() {
        setLevel(mStickerInfo.getLevel());
        // Start and end are narrowed from long to int; any level or range edit not yet applied is
        // discarded.
        setTimeLine((int) mStickerInfo.getStart(), (int) mStickerInfo.getEnd());
    }

    @Override
    public void apply(boolean refresh) {
        // The level is written back only on a refresh. The timeline is always written.
        if (refresh) {
            mStickerInfo.setLevel(mLevel);
        }
        mStickerInfo.setTimelineRange(getTimelineStart(), getTimelineEnd());
    }

    @Override
    public StickerInfo getData() {
        return mStickerInfo;
    }

    @Override
    public int getOldLevel() {
        return mStickerInfo.getLevel();
    }

    @Override
    public int getOldStart() {
        return (int) mStickerInfo.getStart();
    }

    @Override
    public int getOldEnd() {
        return (int) mStickerInfo.getEnd();
    }

    /**
     * A copy at the playhead with the sticker's length, cut at currentTime; its frame objects are made anew.
     */
    @Override
    public boolean onCopy(int currentTime) {
        // The copy starts at the playhead, not at the sticker's own start.
        int start = mListener.getCurrentPosition();
        long end = start + mStickerInfo.getDuration();
        // Example: playhead 2000 and duration 3000 give end 5000; with currentTime 4000 the end is
        // cut to 4000. A currentTime of 0 or less means no cut.
        if (currentTime > 0 && end > currentTime) {
            end = currentTime;
        }
        // No copy is made when the cut leaves no length, e.g. when currentTime is at or before the
        // playhead.
        if (end <= start) {
            return false;
        }
        StickerInfo copy = mStickerInfo.copy();
        copy.recycle();
        copy.setId(Utils.getRandomId());
        // The copy gets level -1 instead of this sticker's level.
        copy.setLevel(-1);
        copy.setTimelineRange(start, end);
        mListener.updateData(copy, true);
        return true;
    }

    /**
     * The sticker keeps [start, playhead]; a copy takes [playhead, end].
     */
    @Override
    public boolean split() {
        int position = mListener.getCurrentPosition();
        StickerInfo copy = mStickerInfo.copy();
        copy.recycle();
        copy.setId(Utils.getRandomId());
        // Reads the sticker's end before the next line shortens it. Example: sticker 1000–5000 and
        // playhead 3000 leave the sticker at 1000–3000 and give the copy 3000–5000.
        copy.setTimelineRange(position, mStickerInfo.getEnd());
        // Changes the wrapped sticker directly, outside the apply() path.
        mStickerInfo.setTimelineRange(mStickerInfo.getStart(), position);
        mListener.updateData(copy, false);
        return true;
    }

    @Override
    public void setRealLevel(int currentLevel) {
        // Writes this item's own level, not currentLevel, to the sticker.
        mStickerInfo.setLevel(mLevel);
    }

    @Override
    public void onDrawData(Canvas canvas) {
        // Label: the sticker's text, else the menu's name for stickers.
        mName = TextUtils.isEmpty(mStickerInfo.getText()) ? mContext.getString(R.string.edit_menu_sticker) : mStickerInfo.getText();
        Paint.FontMetrics fontMetrics = mDataPaint.getFontMetrics();
        // Distance from the vertical centre to the text baseline: half the font height minus its
        // descent. Adding it to centerY centres the glyphs vertically.
        float fontBaseLine = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        mDataPaint.getTextBounds(mName, 0, mName.length(), mTextRect);
        // Left edge plus 10 px padding plus half the measured text width.
        float left = mDrawRectF.left + 10 + mTextRect.width() / 2f;
        mDataPaint.setColor(Color.WHITE);
        canvas.drawText(mName, left, mDrawRectF.centerY() + fontBaseLine, mDataPaint);
    }

    @Override
    public void onDrawOther(Canvas canvas) {
    }
}
