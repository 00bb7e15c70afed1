package com.dalrivio.lite.demo.zishuo.bean;

import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alvaza.models.AnimationObject;
import com.dalrivio.publik.model.WordInfoExt;
import com.dalrivio.publik.model.bean.TextNode;
import com.dalrivio.publik.utils.Utils;

import java.util.List;

/**
 * One line of the text animation once measured: its times (seconds), the place it shows in
 * (fractions of the frame) and its caption. Lines sort by when they start. Each later line moves
 * the earlier ones out of its way: type 1 pushes them up, 2 also shrinks them (an emphasised line
 * stays large), 3 turns them aside.
 */
public class AnimNode implements Comparable<AnimNode> {
    private static final float SHRINK = 0.8f;
    private static final int TURN = -90;
    private final TextNode mNode;
    private final WordInfoExt mInfo;
    private final RectF mShowRectF;

    public AnimNode(TextNode node, WordInfoExt info, RectF showRectF) {
        mNode = node;
        mInfo = info;
        mShowRectF = new RectF(showRectF);
    }

    public float getStartTime() {
        return mNode.getBegin();
    }

    public float getEndTime() {
        return mNode.getEnd();
    }

    public float getDuration() {
        return mNode.getEnd() - mNode.getBegin();
    }

    public RectF getShowRectF() {
        return mShowRectF;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(mNode.getText()) || TextUtils.isEmpty(mNode.getText().trim());
    }

    /**
     * Puts the line's bottom at top (a fraction of the frame's height).
     */
    public void offsetTo(float top) {
        mShowRectF.offset(0, top - mShowRectF.bottom);
    }

    /**
     * The line where it first shows, at the start of its own time.
     */
    public AnimationObject getCurrentAnim() {
        return new AnimationObject(0).setRectPosition(new RectF(mShowRectF));
    }

    /**
     * Where an earlier line (last at previous, starting at baseStart) is once this line shows: the
     * keyframe, in the earlier line's time.
     */
    public AnimationObject getNextAnim(AnimationObject previous, int type, boolean emphasis, float baseStart) {
        RectF rect = new RectF(previous.getRectPosition());
        rect.offset(0, -mShowRectF.height());
        AnimationObject next = previous.copy().setAtTime(getStartTime() - baseStart);
        if (type == 2 && !emphasis) {
            float cx = rect.centerX(), bottom = rect.bottom;
            rect.set(cx - rect.width() * SHRINK / 2, bottom - rect.height() * SHRINK, cx + rect.width() * SHRINK / 2, bottom);
        } else if (type == 3) {
            next.setRotate(previous.getRotate() + TURN);
        }
        return next.setRectPosition(rect);
    }

    /**
     * The line's caption, shown from its start to keyTime (seconds) and moving through frames.
     */
    public WordInfoExt keyframes(float keyTime, List<AnimationObject> frames) {
        mInfo.setTimeline(Utils.s2ms(getStartTime()), Utils.s2ms(keyTime));
        mInfo.getCaption().getKeyFrameAnimateList().clear();
        mInfo.getCaption().getKeyFrameAnimateList().addAll(frames);
        return mInfo;
    }

    @Override
    public int compareTo(@NonNull AnimNode other) {
        return Float.compare(getStartTime(), other.getStartTime());
    }
}
