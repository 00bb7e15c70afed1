package com.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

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
        mIndex = index;
        mType = type;
        // a sound keeps no row: the timeline lays it on a free one
        mLevel = -1;
        // the length (mTime) comes with the timeline
        restore();
    }

    /**
     * The copy shares the same SoundInfo, with this item's row and timeline.
     */
    @Override
    public TimeDataInfo<SoundInfo> copy() {
        TimeDataSound copy = new TimeDataSound(mContext, mSoundInfo, mIndex, mType);
        copy.setLevel(mLevel);
        copy.setTimeLine(getTimelineStart(), getTimelineEnd());
        return copy;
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
     * A copy at the playhead with the sound's length, cut at currentTime: the same part of the file from its
     * trim start, as far as the copy plays.
     */
    @Override
    public boolean onCopy(int currentTime) {
        int start = mListener.getCurrentPosition();
        int end = start + mSoundInfo.getEnd() - mSoundInfo.getStart();
        if (currentTime > 0 && end > currentTime) {
            end = currentTime;
        }
        if (end <= start) {
            return false;
        }
        SoundInfo copy = mSoundInfo.copy();
        copy.setId(Utils.getRandomId());
        copy.setTrimEnd(mSoundInfo.getTrimStart() + Math.round((end - start) * mSoundInfo.getSpeed()));
        copy.setLineTime(start, end);
        mListener.updateData(copy, true);
        return true;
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

    /**
     * Label: the sound's name from the item's left edge.
     */
    @Override
    public void onDrawData(Canvas canvas) {
        if (!TextUtils.isEmpty(mSoundInfo.getName())) {
            mDataPaint.setColor(Color.WHITE);
            mDataPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(mSoundInfo.getName(), mDrawRectF.left + 10, mDrawRectF.centerY() + mDataPaint.getTextSize() / 3, mDataPaint);
        }
    }

    @Override
    public void onDrawOther(Canvas canvas) {
    }
}
