package com.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.pelvovik.R;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;

/**
 * Timeline item of the audio track (edit mode 4) that wraps one SoundInfo: type 32 music, 33 sound
 * effect, 34 voice-over. Edits stay in this item's fields until apply() writes them back.
 */
public class TimeDataSound extends TimeDataInfo<SoundInfo> {
    private final SoundInfo mSoundInfo;

    public TimeDataSound(Context context, SoundInfo soundInfo, int index, int type) {
        super(context);
        mSoundInfo = soundInfo;
        mId = soundInfo.getId();
        mColor = EditValueUtils.SOUND_COLOR;
        mTime = soundInfo.getEnd() - soundInfo.getStart();
        mIndex = index;
        mType = type;
        // 声音没有记下行，由时间轴排到空行
        mLevel = -1;
        restore();
    }

    /**
     * The copy shares the same SoundInfo.
     */
    private TimeDataSound(TimeDataSound copyData) {
        super(copyData.mContext);
        mSoundInfo = copyData.mSoundInfo;
        mId = copyData.mId;
        mColor = copyData.mColor;
        mName = copyData.mName;
        mTime = copyData.mTime;
        mIndex = copyData.mIndex;
        mType = copyData.mType;
        mLevel = copyData.mLevel;
        setTimeLine(copyData.getTimelineStart(), copyData.getTimelineEnd());
    }

    @Override
    public TimeDataInfo<SoundInfo> copy() {
        return new TimeDataSound(this);
    }

    @Override
    public void restore() {
        setTimeLine(mSoundInfo.getStart(), mSoundInfo.getEnd());
    }

    /**
     * Moved: the same part of the file at the new place. A handle dragged: the file's part grows or
     * shrinks at that edge (at the sound's speed).
     */
    @Override
    public void apply(boolean refresh) {
        int start = getTimelineStart(), end = getTimelineEnd();
        if (end - start != mSoundInfo.getEnd() - mSoundInfo.getStart()) {
            float speed = mSoundInfo.getSpeed();
            mSoundInfo.setTrimTime(mSoundInfo.getTrimStart() + Math.round((start - mSoundInfo.getStart()) * speed),
                    mSoundInfo.getTrimEnd() + Math.round((end - mSoundInfo.getEnd()) * speed));
        }
        mSoundInfo.setLineTime(start, end);
    }

    @Override
    public SoundInfo getData() {
        return mSoundInfo;
    }

    @Override
    public int getOldLevel() {
        return -1;
    }

    @Override
    public int getOldStart() {
        return mSoundInfo.getStart();
    }

    @Override
    public int getOldEnd() {
        return mSoundInfo.getEnd();
    }

    /**
     * Deleted: back to the audio menu (menu 2).
     */
    @Override
    public int delete() {
        super.delete();
        return 2;
    }

    /**
     * The sound keeps [start, playhead] of the timeline; a copy plays the rest of its part of the
     * file over [playhead, end].
     */
    @Override
    public boolean split() {
        int position = mListener.getCurrentPosition();
        int cut = mSoundInfo.getTrimStart() + Math.round((position - mSoundInfo.getStart()) * mSoundInfo.getSpeed());
        SoundInfo copy = mSoundInfo.copy();
        copy.setId(Utils.getRandomId());
        copy.setTrimStart(cut);
        copy.setLineTime(position, mSoundInfo.getEnd());
        mSoundInfo.setTrimEnd(cut);
        mSoundInfo.setEnd(position);
        mListener.updateData(copy, false);
        return true;
    }

    @Override
    public void onDrawData(Canvas canvas) {
        // Label: the sound's name, else the audio menu's name.
        mName = TextUtils.isEmpty(mSoundInfo.getName()) ? mContext.getString(R.string.edit_menu_audio) : mSoundInfo.getName();
        Paint.FontMetrics fontMetrics = mDataPaint.getFontMetrics();
        float fontBaseLine = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        mDataPaint.getTextBounds(mName, 0, mName.length(), mTextRect);
        float left = mDrawRectF.left + 10 + mTextRect.width() / 2f;
        mDataPaint.setColor(Color.WHITE);
        canvas.drawText(mName, left, mDrawRectF.centerY() + fontBaseLine, mDataPaint);
    }

    @Override
    public void onDrawOther(Canvas canvas) {
    }
}
