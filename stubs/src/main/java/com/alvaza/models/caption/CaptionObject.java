// Stand-in for the outside engine com.alvaza: CaptionObject, a caption bound to a video and its player: its kind,
// font, alignment, animation, time and place. The place is a rect in 0..1 of the player; nothing is drawn.
package com.alvaza.models.caption;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AnimationObject;

import java.util.ArrayList;
import java.util.List;

public class CaptionObject {
    public enum CaptionType {
        /** A subtitle line. */
        sub,
        /** A styled text. */
        text
    }

    private VirtualVideo virtualVideo;
    private VirtualVideoView player;
    private final Point parentSize = new Point();
    private RectF showRectF = new RectF(0.5f, 0.5f, 0.5f, 0.5f);
    private float angle;
    private CaptionType captionType = CaptionType.text;
    private String fontPath;
    private int textAlignment;
    private List<AnimationObject> animList = new ArrayList<>();
    private float timelineFrom, timelineTo;
    private boolean editing, applied;

    /** Binds the caption to the video and the player it shows in; the player's size is its parent size. */
    public void setVirtualVideo(VirtualVideo virtualVideo, VirtualVideoView player) throws InvalidArgumentException {
        if (virtualVideo == null || player == null) {
            throw new InvalidArgumentException("No video or player to bind the caption to");
        }
        this.virtualVideo = virtualVideo;
        this.player = player;
        parentSize.set(player.getWidth(), player.getHeight());
    }

    private void checkBound() throws InvalidArgumentException {
        if (virtualVideo == null) {
            throw new InvalidArgumentException("The caption is bound to no video");
        }
    }

    /** Puts the caption's settings into its video (recorded). */
    public void apply() throws InvalidArgumentException {
        apply(false);
    }

    public void apply(boolean keepEditing) throws InvalidArgumentException {
        checkBound();
        applied = true;
        editing &= keepEditing;
    }

    public void applyPosition() {
        applyPosition(false);
    }

    public void applyPosition(boolean keepEditing) {
        editing &= keepEditing;
    }

    public void editCaptionMode() throws InvalidArgumentException {
        checkBound();
        editing = true;
    }

    public void quitEditCaptionMode(boolean apply) {
        editing = false;
        applied |= apply && virtualVideo != null;
    }

    public boolean isEditing() {
        return editing;
    }

    public boolean isEdit() {
        return editing;
    }

    public void removeCaption() {
        editing = false;
        applied = false;
    }

    public Point getParentSize() {
        return parentSize;
    }

    public RectF getShowRectF() {
        return new RectF(showRectF);
    }

    public void setShowRectF(RectF rectF) {
        showRectF = new RectF(rectF);
    }

    /** The shown rect in the player's pixels. */
    public RectF getCaptionDisplayRectF() {
        return new RectF(showRectF.left * parentSize.x, showRectF.top * parentSize.y,
                showRectF.right * parentSize.x, showRectF.bottom * parentSize.y);
    }

    /** The four corners of the shown rect in the player's pixels, turned by the caption's angle. */
    public List<PointF> getListPoint() {
        RectF r = getCaptionDisplayRectF();
        float[] p = {r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
        Matrix m = new Matrix();
        m.setRotate(angle, r.centerX(), r.centerY());
        m.mapPoints(p);
        List<PointF> list = new ArrayList<>();
        for (int i = 0; i < p.length; i += 2) {
            list.add(new PointF(p[i], p[i + 1]));
        }
        return list;
    }

    public PointF getCenter() {
        return new PointF(showRectF.centerX(), showRectF.centerY());
    }

    public void setCenter(PointF center) {
        showRectF.offset(center.x - showRectF.centerX(), center.y - showRectF.centerY());
    }

    public void offSetCenter(float dx, float dy) {
        showRectF.offset(dx, dy);
    }

    /** Scales the shown rect about its center. */
    public void offSetScale(float scale) {
        float cx = showRectF.centerX(), cy = showRectF.centerY();
        float hw = showRectF.width() * scale / 2, hh = showRectF.height() * scale / 2;
        showRectF.set(cx - hw, cy - hh, cx + hw, cy + hh);
    }

    public void rotateCaption(float angle) {
        this.angle = angle;
    }

    public void setCaptionType(CaptionType type) {
        captionType = type;
    }

    public void setFontByFilePath(String path) {
        fontPath = path;
    }

    public int getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(int alignment) {
        textAlignment = alignment;
    }

    public List<AnimationObject> getAnimationObjectList() {
        return animList;
    }

    public void setAnimList(List<AnimationObject> list) {
        animList = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public void setTimelineRange(float from, float to) {
        timelineFrom = from;
        timelineTo = to;
    }
}
