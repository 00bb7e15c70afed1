/*
 * Adapts one word-template caption (WordTemplateInfo) to a timeline strip. Edits to start, end and
 * level stay in the inherited fields until apply writes them back, and restore reloads them from
 * the caption. split cuts the caption at the player position into two captions and divides its
 * keyframes between them with splitTemplate. onCopy places a duplicate at the player position, and
 * both hand the new caption to mListener.updateData. Drawing shows an optional icon and the
 * caption text or its hint, and, on a selected strip after the touch is released, a mark for each
 * inner keyframe.
 */
package com.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.pelvovik.R;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.BaseVirtual;
import com.alvaza.models.AnimationObject;

import java.util.ArrayList;
import java.util.List;

public class TimeDataWordTemplate extends TimeDataInfo<WordTemplateInfo> {
    /**
     * The caption this strip edits; the copy constructor shares the same instance, so apply on a
     * copy writes into this same caption.
     */
    private final WordTemplateInfo mWordInfo;
    private final BaseVirtual.Size mOutputSize = new BaseVirtual.Size(0, 0);
    private final Bitmap mBindBmp;
    /**
     * Scratch rectangle reused by onDrawData for the icon bounds on every draw.
     */
    private final RectF mRectF = new RectF();

    public TimeDataWordTemplate(Context context, WordTemplateInfo wordTemplateInfo, int index) {
        super(context);
        this.mWordInfo = wordTemplateInfo;
        mId = wordTemplateInfo.getId();
        mColor = EditValueUtils.WORD_TEMPLATE_COLOR;
        // Duration of the caption in timeline units, e.g. start 1000 and end 4000 give 3000.
        mTime = mWordInfo.getEnd() - mWordInfo.getStart();
        mIndex = index;
        mType = 3001;
        mLevel = mWordInfo.getLevel();
        // restore loads level and timeline from the caption, so a new strip begins in sync with
        // it; mWordInfo must already be set at this point.
        restore();
        mBindBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_bind);
    }

    /**
     * Copies the strip state, including a timeline that may not have been applied yet, but shares
     * the caption and the name bitmap with the source.
     */
    private TimeDataWordTemplate(TimeDataWordTemplate copyData) {
        super(copyData.mContext);
        mId = copyData.mId;
        mColor = copyData.mColor;
        mName = copyData.mName;
        mBitmap = copyData.mBitmap;
        mTime = copyData.mTime;
        mIndex = copyData.mIndex;
        mType = copyData.mType;
        mLevel = copyData.mLevel;
        setTimeLine(copyData.getTimelineStart(), copyData.getTimelineEnd());
        this.mWordInfo = copyData.mWordInfo;
        setWidthHeight(mOutputSize.width, mOutputSize.height);
        mBindBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_bind);
    }

    /**
     * 拆分特效的关键帧
     */
    private void splitTemplate(WordTemplateInfo firstData, WordTemplateInfo lastData) {
        // Only inner keyframes are divided: index 0 and the last one are skipped, and each part
        // gets new frames at 0 and at its own duration. Example: the first part's duration
        // converts to 2, and inner frames sit at 1 and 3, so 1 stays in the first part and 3 moves
        // to the second as 1.
        List<AnimationObject> aniData = firstData.getCaption().getKeyFrameAnimateList();
        if (null != aniData) {
            if (aniData.size() > 0) {
                List<AnimationObject> firstObject = new ArrayList<>();
                List<AnimationObject> lastObject = new ArrayList<>();
                for (int i = 1; i < aniData.size() - 1; i++) {
                    AnimationObject animationObject = aniData.get(i);
                    // Frames at or past the cut go to the second part with times shifted to its
                    // own start; the objects are changed in place, not copied.
                    if (animationObject.getAtTime() >= Utils.ms2s(firstData.getDuration())) {
                        animationObject.setAtTime(animationObject.getAtTime() - Utils.ms2s(firstData.getDuration()));
                        lastObject.add(animationObject);
                    } else {
                        firstObject.add(animationObject);
                    }
                }
                // The new opening frame copies position and rotation from the earliest kept frame
                // and the closing frame copies them from the latest, so each part starts and ends
                // at those poses.
                if (firstObject.size() > 0) {
                    AnimationObject animationObj = firstObject.get(0);

                    AnimationObject objBefore = new AnimationObject(0.0f);
                    objBefore.setRectPosition(animationObj.getRectPosition());
                    objBefore.setRotate(animationObj.getRotate());
                    AnimationObject animationEndObj = firstObject.get(firstObject.size() - 1);
                    AnimationObject objBehind = new AnimationObject(Utils.ms2s(firstData.getDuration()));
                    objBehind.setRectPosition(animationEndObj.getRectPosition());
                    objBehind.setRotate(animationEndObj.getRotate());

                    firstObject.add(0, objBefore);
                    firstObject.add(objBehind);
                    firstData.getCaption().setKeyAnimate(firstObject);
                } else
                    firstData.getCaption().setKeyAnimate(null);

                if (lastObject.size() > 0) {
                    AnimationObject animationObj = lastObject.get(0);
                    AnimationObject objBefore = new AnimationObject(0.0f);
                    objBefore.setRectPosition(animationObj.getRectPosition());
                    objBefore.setRotate(animationObj.getRotate());
                    AnimationObject animationEndObj = lastObject.get(lastObject.size() - 1);
                    AnimationObject objBehind = new AnimationObject(Utils.ms2s(lastData.getDuration()));
                    objBehind.setRectPosition(animationEndObj.getRectPosition());
                    objBehind.setRotate(animationEndObj.getRotate());
                    lastObject.add(0, objBefore);
                    lastObject.add(objBehind);
                    lastData.getCaption().setKeyAnimate(lastObject);
                } else
                    lastData.getCaption().setKeyAnimate(null);
            }
        }
    }


    @Override
    public TimeDataInfo<WordTemplateInfo> copy() {
        return new TimeDataWordTemplate(this);
    }

    @Override
    public void restore() {
        // Discards unapplied edits by reloading level and timeline from the caption.
        setLevel(mWordInfo.getLevel());
        setTimeLine(mWordInfo.getStart(), mWordInfo.getEnd());
    }

    @Override
    public void apply(boolean refresh) {
        // Level is written back only on refresh; the timeline is always written, and trimming and
        // refresh run after it so they see the new start and end.
        if (refresh) {
            mWordInfo.setLevel(mLevel);
        }
        mWordInfo.setTimeline(getTimelineStart(), getTimelineEnd());
        EditKeyframeHandler.trimWordTemplateAnimations(mWordInfo);
        mWordInfo.refresh();
    }

    @Override
    public int delete() {
        super.delete();
        return 3;
    }

    @Override
    public int getOldLevel() {
        // The getOld methods read the caption, which still holds the values from before any
        // unapplied edit.
        return mWordInfo.getLevel();
    }

    @Override
    public int getOldStart() {
        return mWordInfo.getStart();
    }

    @Override
    public int getOldEnd() {
        return mWordInfo.getEnd();
    }

    @Override
    public WordTemplateInfo getData() {
        return mWordInfo;
    }

    @Override
    public boolean onCopy(int currentTime) {
        // The duplicate gets a new id and level -1, and it starts at the player position with the
        // source's duration, cut back to currentTime when that is positive and earlier than the
        // end. Example: position 5000, duration 3000, currentTime 7000 gives 5000 to 7000; with
        // currentTime 4000 the end becomes 4000, which is not after 5000, so false is returned.
        WordTemplateInfo riscData = mWordInfo.copy();
        riscData.setId(Utils.getRandomId());
        riscData.setLevel(-1);
        int start = mListener.getCurrentPosition();
        int end = start + getData().getDuration();
        if (currentTime > 0 && end > currentTime) {
            end = currentTime;
        }
        if (end <= start) {
            return false;
        }
        riscData.setTimeline(start, end);
        riscData.refresh(true);
        mListener.updateData(riscData, true);
        return true;
    }

    @Override
    public boolean split() {
        // The copy keeps the old end and starts at the player position, while this caption is cut
        // to end there.
        WordTemplateInfo copy = this.mWordInfo.copy();
        copy.setId(Utils.getRandomId());
        copy.setTimeline(mListener.getCurrentPosition(), copy.getEnd());

        this.mWordInfo.setTimeline(this.mWordInfo.getStart(), mListener.getCurrentPosition());

        // Keyframes are divided after both timelines are set, since splitTemplate uses each part's
        // new duration for the cut and for the closing frames.
        splitTemplate(this.mWordInfo, copy);
        copy.refresh(true);
        this.mWordInfo.refresh();

        mListener.updateData(copy, false);
        return true;
    }

    @Override
    protected void drawFrame(Canvas canvas) {
        super.drawFrame(canvas);
        // Marks sit at the caption start plus the frame time converted to ms; the first and last
        // frames get no mark.
        List<AnimationObject> aniData = mWordInfo.getCaption().getKeyFrameAnimateList();
        if (aniData != null) {
            for (int i = 1; i < aniData.size() - 1; i++) {
                AnimationObject animationObject = aniData.get(i);
                int pro = mWordInfo.getStart() + Utils.s2ms(animationObject.getAtTime());
                drawKeyframeItem(canvas, pro, i);
            }
        }
    }

    @Override
    public boolean isFreshKeyframe(int currentPosition) {
        // Zero width means no keyframe mark is current, and the result is then true when the
        // offset from the caption start falls on some inner keyframe per judgeKey. Otherwise it is
        // true once the position is more than KEYFRAME_RANGE away from the time under the current
        // mark's center.
        float keyWidth = mCurrentKeyRectF.width();
        if (keyWidth == 0) {
            List<AnimationObject> aniData = mWordInfo.getCaption().getKeyFrameAnimateList();
            if (aniData != null) {
                int offsetTime = (currentPosition - mWordInfo.getStart());
                for (int i = 1; i < aniData.size() - 1; i++) {
                    AnimationObject animationObject = aniData.get(i);
                    int pro = Utils.s2ms(animationObject.getAtTime());
                    //在关键帧的范围内
                    if (judgeKey(pro, offsetTime))
                        return true;
                }
            }
            return false;
        } else {
            int cok = (int) mCurrentKeyRectF.centerX();
            if (Math.abs(currentPosition - calculationTime(cok)) > TimeDataInfo.KEYFRAME_RANGE)
                return true;
            return false;
        }
    }

    public void setWidthHeight(int outputWidth, int outputHeight) {
        mOutputSize.set(outputWidth, outputHeight);
    }

    @Override
    public void setRealLevel(int currentLevel) {
        // The argument is ignored; the strip's own level is written into the caption.
        mWordInfo.setLevel(mLevel);
    }

    @Override
    public void onDrawData(Canvas canvas) {
        float mDrawLeft = mDrawRectF.left;
        if (mWordInfo.isCV()) {
            // Both icons use the same 20 by 20 box 10 px in from the top-left corner, so with both
            // flags set the bind icon covers the volume icon.
            mRectF.set(10 + mDrawLeft, 10 + mDrawRectF.top, 30 + mDrawLeft, 30 + mDrawRectF.top);
            canvas.drawBitmap(mVolumeBmp, null, mRectF, null);
        }

        if (mWordInfo.isBindScene()) {
            mRectF.set(10 + mDrawLeft, 10 + mDrawRectF.top, 30 + mDrawLeft, 30 + mDrawRectF.top);
            canvas.drawBitmap(mBindBmp, null, mRectF, null);
        }

        // The label falls back from the text to the hint, then to the please_sub_hint string when
        // both are empty.
        mName = TextUtils.isEmpty(mWordInfo.getText()) ? TextUtils.isEmpty(mWordInfo.getHintText()) ? mContext.getString(R.string.please_sub_hint) : mWordInfo.getHintText() : mWordInfo.getText();
        Paint.FontMetrics fontMetrics = mDataPaint.getFontMetrics();
        // Offset from the vertical center to the baseline, so the text is centered in the strip:
        // top -30 and bottom 8 give 38 / 2 - 8 = 11 px below center.
        float fontBaseLine = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float baseLeft = 10;
        float baseLine = mDrawRectF.centerY() + fontBaseLine;
        mDataPaint.getTextBounds(mName, 0, mName.length(), mTextRect);
        // x is 10 px plus half the measured text width from the strip's left edge.
        mDrawLeft += baseLeft + mTextRect.width() / 2f;
        mDataPaint.setColor(Color.WHITE);
        canvas.drawText(mName, mDrawLeft, baseLine, mDataPaint);
    }

    @Override
    public void onDrawOther(Canvas canvas) {
        // Keyframe marks are drawn only on the selected strip and only when mTouchStatue is
        // TOUCH_STATUE_UP.
        if (mSelected && mTouchStatue == TimeDataInfo.TOUCH_STATUE_UP) {
            drawFrame(canvas);
        }
    }
}
