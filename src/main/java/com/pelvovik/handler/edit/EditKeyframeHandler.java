/*
 * Keeps the keyframe animations of timeline items in step with the editor's play head, and draws
 * those animations on the drag views as the play head moves. Each update method from
 * VideoKeyframeHandlerListener first copies the item's current rect and angle into the shared
 * showRect and showAngle fields. A builder then adds, replaces or removes the frame near the play
 * head, sorts the list, rebuilds the frames at time 0 and at the end, and writes the list back to
 * the item. The show methods go the other way: they find the frames on either side of a time,
 * interpolate rect, angle and blur linearly, scale container fractions to pixels, and push the
 * result to the view and often back into the item. Static trim methods and splitMediaAnimation cut
 * or divide existing lists when an item's length changes.
 */
package com.pelvovik.handler.edit;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.VideoKeyframeHandlerListener;
import com.pelvovik.model.AnimationTagInfo;
import com.pelvovik.model.AreaInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.IAnim;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.doodle.DoodleInfo;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.utils.Utils;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.BlurKeyframe;
import com.alvaza.models.MaskObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionAnimation;
import com.alvaza.models.caption.CaptionItem;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.alvaza.models.caption.CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_EXPAND;
import static com.alvaza.models.caption.CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_FADE;
import static com.alvaza.models.caption.CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE;
import static com.alvaza.models.caption.CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_ZOOM;

/**
 * The mutable fields are overwritten by every entry call, so one call's values do not carry over
 * to the next, and two calls running at once would mix them. Every show and update method takes
 * the play head and container from the listener, never from its own state.
 */
public class EditKeyframeHandler implements VideoKeyframeHandlerListener {

    /**
     * Time kept free between the in and out phases when buildWordAnimation checks whether both fit
     * in the caption's length. It is added to the in and out durations only for that check and is
     * never placed on the timeline as a phase of its own.
     */
    public static final int transitionGap = Utils.s2ms(2.0f);

    /**
     * Container width and height in pixels, refreshed from listener.getContainer() by the show
     * methods and by buildWordAnimation. moveRectTo and the MOVE branch of createTimedAnim
     * multiply and divide by it, so it must be set before they run. A 0 x 0 size there gives
     * infinite or NaN fractions.
     */
    private final BaseVirtual.Size containerSize = new BaseVirtual.Size(0, 0);
    /**
     * Holds the rect copied into new keyframes. Every update copies into it with set().
     */
    private RectF showRect = new RectF();
    /**
     * Rotation copied into new keyframes. Each public update method sets it before calling a
     * private builder. The word, MO, sticker, ext and template builders store it negated, while
     * updateMediaKeyframes, updateCollageKeyframes and updateDoodleKeyframes store it as is.
     */
    private int showAngle = 0;
    /**
     * Gives the play head position, the container view and the editor video. The show methods
     * return early when it is null, but the update methods read it without a check, so it must be
     * set for them.
     */
    private final VideoHandlerListener listener;

    public EditKeyframeHandler(VideoHandlerListener listener) {
        // Only the listener is stored. containerSize stays 0 x 0 and showRect empty until a show
        // or update call fills them.
        this.listener = listener;
    }

    //==============动画帧=================//

    private IAnim createTimedAnim(int angle, float scale, CaptionAnimation anim, CaptionAnimation.CaptionAnimationType type, boolean playIn, RectF baseRect, int fromLine, int toLine) {
        // Builds one in or out phase of a caption animation over the timeline range fromLine to
        // toLine. baseRect is already in pixels. With playIn the frame goes from a derived rect to
        // baseRect, otherwise from baseRect to a derived rect. The scale set first (scale to
        // scale) is kept by every type but ZOOM, which replaces it.
        IAnim frame = createAnim(angle);
        frame.setTimelineRange(fromLine, toLine);
        frame.setScale(scale, scale);
        // Zoom in grows from the rect scaled by getZoomIn() to baseRect while the scale runs from
        // 0 to scale, and zoom out does the reverse. If the zoom factor is 0, scaleRect returns
        // its 1.6 pixel minimum rect, so the phase starts or ends from a point-sized rect.
        if (type == MO_ANIMATION_TYPE_ZOOM) {
            if (playIn) {
                frame.setShowRectangle(scaleRect(baseRect, anim.getZoomIn()), baseRect);
                frame.setScale(0f, scale);
            } else {
                frame.setScale(scale, 0f);
                frame.setShowRectangle(baseRect, scaleRect(baseRect, anim.getZoomOut()));
            }
        } else if (type == MO_ANIMATION_TYPE_MOVE) {
            if (playIn) {
                // The push point is a fraction of the container, and moveRectTo turns it into a
                // pixel rect of the same size as baseRect.
                PointF point = anim.getPushStartPointF();
                if (point == null) {
                    // With no push point, the rect's own center as a fraction is used, so
                    // moveRectTo rebuilds baseRect and the phase does not move. The same fallback
                    // is used for the out phase below.
                    point = new PointF(baseRect.centerX() / containerSize.width, baseRect.centerY() / containerSize.height);
                }
                frame.setShowRectangle(moveRectTo(baseRect, point), baseRect);
            } else {
                PointF point = anim.getPushEndPointF();
                if (point == null) {
                    point = new PointF(baseRect.centerX() / containerSize.width, baseRect.centerY() / containerSize.height);
                }
                frame.setShowRectangle(baseRect, moveRectTo(baseRect, point));
            }
        } else if (type == MO_ANIMATION_TYPE_EXPAND) {
            // EXPAND, FADE and any other type keep the rect fixed for the whole phase; nothing
            // else in this method sets a change for them.
            frame.setShowRectangle(baseRect, baseRect);
        } else if (type == MO_ANIMATION_TYPE_FADE) {
            frame.setShowRectangle(baseRect, baseRect);
        } else {
            frame.setShowRectangle(baseRect, baseRect);
        }

        return frame;
    }

    /**
     * Cuts the first group's frame list to getDuration() of the media object, passing the duration
     * without conversion, so frames and getDuration() share one unit here. A null object, no group
     * or a null list leaves the object as it is; see trimAnimationList for how the edges are
     * rebuilt.
     */
    public static void trimMediaAnimation(MediaObject mediaObject) {
        if (mediaObject == null)
            return;
        List<AnimationGroup> animationGroupList = mediaObject.getAnimGroupList();
        List<AnimationObject> animationObjectList = null;
        if (animationGroupList != null && animationGroupList.size() > 0) {
            animationObjectList = animationGroupList.get(0).getAnimationObjectList();
        }
        if (animationObjectList == null)
            return;
        List<AnimationObject> trimedAnimationObjectList = trimAnimationList(animationObjectList, mediaObject.getDuration());
        mediaObject.setAnimationList_2(trimedAnimationObjectList);
    }

    /**
     * Drops the first and last mix points, then every point at or after the duration, and repeats
     * the first and last kept points at their own times as new edge points. Example: times 0, 1,
     * 3, 5 and 6 with duration 4 keep 1 and 3 and give 1, 1, 3, 3. With two or fewer points, or
     * none inside the duration, an empty list is stored. A null list returns with nothing changed.
     */
    public static void trimSoundMixPoints(SoundInfo info) {
        if (info == null)
            return;
        List<Music.MixFactorPoint> mixFactorPoints = info.getMixFactorPoints();
        if (mixFactorPoints == null)
            return;
        ArrayList<Music.MixFactorPoint> trimedMixPoints = new ArrayList<>();
        // Indices 0 and size - 1 are skipped as the old edge points. The loop stops at the first
        // point at or past the duration, so it relies on points sorted by time, which is how
        // updateSoundMixPoints leaves them.
        for (int p = 1; p < mixFactorPoints.size() - 1; p++) {
            Music.MixFactorPoint iMixFactorPoint = mixFactorPoints.get(p);
            if (iMixFactorPoint.time >= info.getDuration())
                break;
            trimedMixPoints.add(iMixFactorPoint);
        }
        if (trimedMixPoints.size() > 0) {
            Music.MixFactorPoint beginPoint = trimedMixPoints.get(0);
            // New MixFactorPoint objects are built for the edges, so they are separate instances
            // from the inner points they copy.
            beginPoint = new Music.MixFactorPoint(beginPoint.time, beginPoint.factor);
            Music.MixFactorPoint endPoint = trimedMixPoints.get(trimedMixPoints.size() - 1);
            endPoint = new Music.MixFactorPoint(endPoint.time, endPoint.factor);
            trimedMixPoints.add(0, beginPoint);
            trimedMixPoints.add(endPoint);
        }
        info.setMixFactorPoints(trimedMixPoints);
    }

    public static void trimStickerAnimations(StickerInfo info) {
        if (info == null)
            return;
        // getList() is iterated without a null check. Objects with no frames are skipped and keep
        // their lists.
        List<CaptionLiteObject> list = info.getList();
        for (CaptionLiteObject object : list) {
            List<AnimationObject> animationObjectList = object.getAnimationList();
            if (animationObjectList == null || animationObjectList.size() <= 0)
                continue;
            // Sticker frames are cut at Utils.ms2s of the duration, the same bound
            // updateStickerKeyframes uses when it places frames. The two must stay in step. Each
            // object in the list is trimmed on its own.
            List<AnimationObject> trimedAnimationObjectList = trimAnimationList(animationObjectList, Utils.ms2s(info.getDuration()));
            object.setAnimationList_2(trimedAnimationObjectList);
        }
    }

    public static void trimWordAnimations(WordInfo info) {
        if (info == null)
            return;
        // Word frames are trimmed against getDuration() without conversion. This matches the bound
        // updateWordKeyframes uses, unlike the sticker, ext and template trims, which convert with
        // Utils.ms2s. getCaptionObject() must not be null.
        List<AnimationObject> animationObjectList = info.getCaptionObject().getAnimationObjectList();
        if (animationObjectList == null)
            return;
        List<AnimationObject> trimedAnimationObjectList = trimAnimationList(animationObjectList, info.getDuration());
        info.getCaptionObject().setAnimList(trimedAnimationObjectList);
    }

    public static void trimWordExtAnimations(WordInfoExt info) {
        if (info == null)
            return;
        // getCaption() must not be null. The trimmed list replaces the key animation through
        // setKeyAnimate, even when it comes back empty.
        List<AnimationObject> animationObjectList = info.getCaption().getKeyFrameAnimateList();
        if (animationObjectList == null)
            return;
        // Uses the same Utils.ms2s bound as updateWordExtKeyframes.
        List<AnimationObject> trimedAnimationObjectList = trimAnimationList(animationObjectList, Utils.ms2s((info.getDuration())));
        info.getCaption().setKeyAnimate(trimedAnimationObjectList);
    }

    public static void trimWordTemplateAnimations(WordTemplateInfo info) {
        if (info == null)
            return;
        // Same steps as trimWordExtAnimations, applied to the template caption's key animation
        // list.
        List<AnimationObject> animationObjectList = info.getCaption().getKeyFrameAnimateList();
        if (animationObjectList == null)
            return;
        // Uses the same Utils.ms2s bound as updateWordTemplateKeyframes.
        List<AnimationObject> trimedAnimationObjectList = trimAnimationList(animationObjectList, Utils.ms2s((info.getDuration())));
        info.getCaption().setKeyAnimate(trimedAnimationObjectList);
    }

    private static List<AnimationObject> trimAnimationList(List<AnimationObject> animationObjectList, float duration) {
        // Returns a new list and leaves the input list unchanged, but the inner frames it keeps
        // are the same objects. Frames 0 and size - 1 are taken as the old edges and dropped. The
        // rest are kept up to the first one at or after duration. Example: times 0, 1, 3, 5 and 6
        // with duration 4 give 0 (copy of 1), 1, 3 and 4 (copy of 3). If no inner frame is left,
        // the result is empty, and callers store it, which removes all keyframes.
        List<AnimationObject> trimedAnimationObjectList = new ArrayList<>();
        for (int a = 1; a < animationObjectList.size() - 1; a++) {
            AnimationObject iAnimationFrame = animationObjectList.get(a);
            // The break relies on frames sorted by time, which the builders ensure before they
            // write a list back.
            if (iAnimationFrame.getAtTime() >= duration)
                break;
            trimedAnimationObjectList.add(iAnimationFrame);
        }
        if (trimedAnimationObjectList.size() > 0) {
            // The edges are copies of the first and last kept frames with only their time changed,
            // so the pose holds still from 0 to the first keyframe and from the last keyframe to
            // the end.
            AnimationObject beginFrame = trimedAnimationObjectList.get(0).copy();
            beginFrame.setAtTime(0f);
            AnimationObject endFrame = trimedAnimationObjectList.get(trimedAnimationObjectList.size() - 1).copy();
            endFrame.setAtTime(duration);

            trimedAnimationObjectList.add(0, beginFrame);
            trimedAnimationObjectList.add(endFrame);
        }
        return trimedAnimationObjectList;
    }

    private CaptionAnimation createCaptionAnimation(RectF baseRect, int inIndex, int outIndex) {
        // Maps the in and out menu indices to CaptionAnimation settings. Index 0 clears that side,
        // 1 to 4 are moves, 5 is zoom, 6 expand and 7 fade, each given 2f as its second argument.
        // Any other index calls no setter for that side, so it keeps what the constructor set. The
        // move points mirror each other: in 1 uses the same point as out 2, in 2 as out 1, in 3 as
        // out 4 and in 4 as out 3.
        CaptionAnimation anim = new CaptionAnimation(MO_ANIMATION_TYPE_MOVE);
        //入场
        if (inIndex == 0) {
            anim.setAnimationTypeIn(null);
        } else if (inIndex == 1) {
            anim.setAnimationTypeIn(MO_ANIMATION_TYPE_MOVE);
            // The move points are built from baseRect as it is received. buildWordAnimation passes
            // it still in container fractions and scales it to pixels only after this call.
            anim.setMoveIn(new PointF(baseRect.width() / 2 + 1, baseRect.centerY()), 2f);
        } else if (inIndex == 2) {
            anim.setAnimationTypeIn(MO_ANIMATION_TYPE_MOVE);
            anim.setMoveIn(new PointF(-(baseRect.width() / 2), baseRect.centerY()), 2f);
        } else if (inIndex == 3) {
            anim.setAnimationTypeIn(MO_ANIMATION_TYPE_MOVE);
            anim.setMoveIn(new PointF(baseRect.centerX(), (baseRect.height() / 2) + 1), 2f);
        } else if (inIndex == 4) {
            anim.setAnimationTypeIn(MO_ANIMATION_TYPE_MOVE);
            anim.setMoveIn(new PointF(baseRect.centerX(), -(baseRect.height() / 2)), 2f);
        } else if (inIndex == 5) {
            anim.setAnimationTypeIn(MO_ANIMATION_TYPE_ZOOM);
            // Zoom in and zoom out both get 0 as the first argument, the value createTimedAnim
            // later reads back through getZoomIn and getZoomOut.
            anim.setZoomIn(0.f, 2f);
        } else if (inIndex == 6) {
            anim.setAnimationTypeIn(MO_ANIMATION_TYPE_EXPAND);
            // Expand in passes false and expand out passes true as the second argument.
            // createTimedAnim keeps the rect fixed for EXPAND either way.
            anim.setExpandIn(2f, false);
        } else if (inIndex == 7) {
            anim.setAnimationTypeIn(MO_ANIMATION_TYPE_FADE);
            anim.setFadeIn(2F);
        }

        //退场
        if (outIndex == 0) {
            anim.setAnimationTypeOut(null);
        } else if (outIndex == 1) {
            anim.setAnimationTypeOut(MO_ANIMATION_TYPE_MOVE);
            anim.setMoveOut(new PointF(-(baseRect.width() / 2), baseRect.centerY()), 2f);
        } else if (outIndex == 2) {
            anim.setAnimationTypeOut(MO_ANIMATION_TYPE_MOVE);
            anim.setMoveOut(new PointF((baseRect.width() / 2) + 1, baseRect.centerY()), 2f);
        } else if (outIndex == 3) {
            anim.setAnimationTypeOut(MO_ANIMATION_TYPE_MOVE);
            anim.setMoveOut(new PointF(baseRect.centerX(), -(baseRect.height() / 2)), 2f);
        } else if (outIndex == 4) {
            anim.setAnimationTypeOut(MO_ANIMATION_TYPE_MOVE);
            anim.setMoveOut(new PointF(baseRect.centerX(), (baseRect.height() / 2) + 1), 2f);
        } else if (outIndex == 5) {
            anim.setAnimationTypeOut(MO_ANIMATION_TYPE_ZOOM);
            anim.setZoomOut(0f, 2f);
        } else if (outIndex == 6) {
            anim.setAnimationTypeOut(MO_ANIMATION_TYPE_EXPAND);
            anim.setExpandOut(2f, true);
        } else if (outIndex == 7) {
            anim.setAnimationTypeOut(MO_ANIMATION_TYPE_FADE);
            anim.setFadeOut(2F);
        }
        return anim;
    }

    /**
     * Adds, replaces or removes the keyframe at the play head for a main-track media object. It
     * then rebuilds the edge frames and the mask and blur keyframe lists to match. bounds[0] and
     * bounds[1] are the clip's start and end, in the same unit as listener.getCurrentPosition().
     * The clip's end frame is placed at Utils.ms2s(bounds[1] - bounds[0]).
     */
    private void updateMediaKeyframes(MediaObject mediaObject
            , MaskObject.KeyFrame keyFrame, BlurKeyframe blurKeyframe, int[] bounds, boolean isShow) {
        // Only the first animation group is read and written; any other groups are left untouched.
        List<AnimationGroup> animGroupList = mediaObject.getAnimGroupList();
        List<AnimationObject> list = null;
        if (animGroupList != null && animGroupList.size() > 0) {
            list = animGroupList.get(0).getAnimationObjectList();
        }
        // No keyframes yet and a show update: the mask change goes to the static mask instead of
        // creating a frame. Feather, edge, points and invert always apply. Angle, center, size and
        // corner radius apply only when the keyframe has a real time, not -1. A null keyFrame, as
        // from updateMediaBlur and updateMediaAnimation, ends the call with nothing changed.
        if ((list == null || list.size() <= 0) && isShow) {
            if (keyFrame == null)
                return;
            MaskObject maskObject = mediaObject.getMaskObject();
            if (maskObject == null)
                return;
            maskObject.setFeather(keyFrame.getFeather()).setEdgeSize(keyFrame.getEdgeSize())
                    .setEdgeColor(keyFrame.getEdgeColor()).setPointFList(keyFrame.getPointFList())
                    .setInvert(keyFrame.isInvert());
            if (keyFrame.getAtTime() != -1) {
                maskObject.setFeather(keyFrame.getFeather()).setEdgeSize(keyFrame.getEdgeSize())
                        .setEdgeColor(keyFrame.getEdgeColor()).setPointFList(keyFrame.getPointFList())
                        .setInvert(keyFrame.isInvert()).setAngle(keyFrame.getAngle())
                        .setCenter(keyFrame.getCenter()).setSize(keyFrame.getSize()).setCornerRadius(keyFrame.getCornerRadius());
            }
            mediaObject.setMaskObject(maskObject);
            return;
        }

        if (list == null)
            list = new ArrayList<>();
        // A time of -1 marks a whole-clip mask setting. With existing frames, only invert and
        // feather are pushed into each frame's mask keyframe, the edge frames included. The mask's
        // frame list is rebuilt from them, and the animation list itself is not changed.
        if (list.size() > 1 && keyFrame != null && keyFrame.getAtTime() == -1f) {
            // apply invert and feather to the existing mask keyframes
            ArrayList<MaskObject.KeyFrame> frameList = new ArrayList<>();
            for (AnimationObject iAnimationFrame : list) {
                MaskObject.KeyFrame iKeyFrame = iAnimationFrame.getKeyFrame();
                if (iKeyFrame != null) {
                    iKeyFrame.setInvert(keyFrame.isInvert()).setFeather(keyFrame.getFeather());
                    frameList.add(iKeyFrame);
                }
            }
            MaskObject maskObject = mediaObject.getMaskObject();
            if (maskObject != null) {
                maskObject.setFrameList(frameList);
                mediaObject.setMaskObject(maskObject);
            }
            return;
        }
        AnimationObject near = null;
        int needIndex = -1;
        // Only inner frames are searched, never the edges at 0 and at the end. A match is a frame
        // whose time maps within 100 of the play head, measured from bounds[0]. Example: bounds[0]
        // 5000, play head 6050 and a frame whose Utils.s2ms time is 1000 differ by 50, so that
        // frame is the match.
        for (int a = 1; a < list.size() - 1; a++) {
            AnimationObject iAnimationFrame = list.get(a);
            float iAtTime = iAnimationFrame.getAtTime();

            if (Math.abs(listener.getCurrentPosition() - Utils.s2ms(iAtTime) - bounds[0]) < 100) {
                needIndex = a;
                near = iAnimationFrame;
                break;
            }
        }
        // A match keeps its own time, so a replace does not shift it. The time is then clamped
        // 0.01 inside both ends, so a new frame never lands on an edge frame. For example, with a
        // duration of 5, a time of 5.2 becomes 4.99 and 0 becomes 0.01.
        float atTime = near == null ? Utils.ms2s((listener.getCurrentPosition() - bounds[0])) : near.getAtTime();
        if (atTime <= 0) {
            atTime = 0.01f;
        } else if (atTime >= mediaObject.getDuration()) {
            atTime = mediaObject.getDuration() - 0.01f;
        }

        AnimationObject animationFrame = new AnimationObject(atTime);
        // The pose comes from showRect, filled by the caller, or from new PointF copies of the
        // object's four corners, so later edits to the object's points do not move this frame.
        if (mediaObject.isShowByRectF()) {
            animationFrame.setRectPosition(showRect);
        } else {
            PointF p1 = new PointF();
            p1.set(mediaObject.getLt());
            PointF p2 = new PointF();
            p2.set(mediaObject.getRt());
            PointF p3 = new PointF();
            p3.set(mediaObject.getLb());
            PointF p4 = new PointF();
            p4.set(mediaObject.getRb());
            animationFrame.setShowPointFs(p1, p2, p3, p4);
        }
        animationFrame.setRotate(showAngle);
        animationFrame.setKeyFrame(keyFrame);
        animationFrame.setBlurKeyframe(blurKeyframe);
        animationFrame.setAlpha(mediaObject.getAlpha());
        // Four cases. No match with isShow adds the frame only when frames already exist. No match
        // without isShow always adds. A match with isShow replaces it in place. A match without
        // isShow removes it. So a call with isShow false toggles the frame at the play head.
        if (near == null) {
            if (list.size() > 0 || !isShow) {
                list.add(animationFrame);
            }
        } else {
            if (isShow) {
                // Mask or blur keyframes that are missing or carry the -1 whole-clip time are
                // taken from the frame being replaced, so changing the pose does not drop them.
                if (keyFrame == null || keyFrame.getAtTime() == -1f) {
                    animationFrame.setKeyFrame(near.getKeyFrame());
                }
                if (blurKeyframe == null || blurKeyframe.getAtTime() == -1f) {
                    animationFrame.setBlurKeyframe(near.getBlurKeyframe());
                }
                list.set(needIndex, animationFrame);

            } else {
                // A matched frame whose time is at or past either end is not removed, and the call
                // returns before anything is written back.
                if (near.getAtTime() <= 0 || near.getAtTime() >= mediaObject.getDuration())
                    return;
                list.remove(needIndex);
            }
        }
        // When the list holds a single frame, as after adding to an empty list, begin and end
        // frames with the same pose are added at 0 and at the clip length, giving three frames.
        // These two edges carry no mask or blur keyframe.
        if (list.size() == 1) {
            AnimationObject beginFrame = new AnimationObject(0f);
            if (mediaObject.isShowByRectF()) {
                beginFrame.setRectPosition(showRect);
            } else {
                PointF p1 = new PointF();
                p1.set(mediaObject.getLt());
                PointF p2 = new PointF();
                p2.set(mediaObject.getRt());
                PointF p3 = new PointF();
                p3.set(mediaObject.getLb());
                PointF p4 = new PointF();
                p4.set(mediaObject.getRb());
                beginFrame.setShowPointFs(p1, p2, p3, p4);
            }
            beginFrame.setRotate(showAngle);
            beginFrame.setAlpha(mediaObject.getAlpha());

            AnimationObject endFrame = new AnimationObject(Utils.ms2s(bounds[1] - bounds[0]));

            if (mediaObject.isShowByRectF()) {
                endFrame.setRectPosition(showRect);
            } else {
                PointF p1 = new PointF();
                p1.set(mediaObject.getLt());
                PointF p2 = new PointF();
                p2.set(mediaObject.getRt());
                PointF p3 = new PointF();
                p3.set(mediaObject.getLb());
                PointF p4 = new PointF();
                p4.set(mediaObject.getRb());
                endFrame.setShowPointFs(p1, p2, p3, p4);
            }
            endFrame.setRotate(showAngle);
            endFrame.setAlpha(mediaObject.getAlpha());
            list.add(beginFrame);
            list.add(endFrame);
        }

        // After sorting, the begin frame is at index 0 and, while the inner times stay below it,
        // the end frame is last. Index 1 and size - 2 are then the first and last inner frames,
        // which the edge rebuild below copies.
        if (list.size() > 2) {
            Collections.sort(list, (o1, o2) -> {
                return compareMediaFrames(o1, o2);
            });
            if (list.size() >= 3) {
                // checkAtTime is -1 after an add. The begin frame is therefore rebuilt only after
                // a replace or remove, from the first inner frame, while the end frame is rebuilt
                // whenever checkAtTime is below the duration, from the last inner frame. A rebuilt
                // edge takes its neighbor's pose and rotation and the object's current alpha.
                float checkAtTime = -1f;
                if (near != null)
                    checkAtTime = near.getAtTime();
                AnimationObject beginFrame = null;
                AnimationObject endFrame = null;
                if (checkAtTime > 0) {
                    beginFrame = new AnimationObject(0f);
                    if (mediaObject.isShowByRectF()) {
                        beginFrame.setRectPosition(list.get(1).getRectPosition());
                    } else {
                        PointF p1 = new PointF();
                        p1.set(list.get(1).getLt());
                        PointF p2 = new PointF();
                        p2.set(list.get(1).getRt());
                        PointF p3 = new PointF();
                        p3.set(list.get(1).getLb());
                        PointF p4 = new PointF();
                        p4.set(list.get(1).getRb());
                        beginFrame.setShowPointFs(p1, p2, p3, p4);
                    }
                    beginFrame.setRotate(list.get(1).getRotate());
                    beginFrame.setAlpha(mediaObject.getAlpha());
                }
                if (checkAtTime < mediaObject.getDuration()) {
                    endFrame = new AnimationObject(Utils.ms2s(bounds[1] - bounds[0]));
                    if (mediaObject.isShowByRectF()) {
                        endFrame.setRectPosition(list.get(list.size() - 2).getRectPosition());
                    } else {
                        PointF p1 = new PointF();
                        p1.set(list.get(list.size() - 2).getLt());
                        PointF p2 = new PointF();
                        p2.set(list.get(list.size() - 2).getRt());
                        PointF p3 = new PointF();
                        p3.set(list.get(list.size() - 2).getLb());
                        PointF p4 = new PointF();
                        p4.set(list.get(list.size() - 2).getRb());
                        endFrame.setShowPointFs(p1, p2, p3, p4);
                    }
                    endFrame.setRotate(list.get(list.size() - 2).getRotate());
                    endFrame.setAlpha(mediaObject.getAlpha());
                }
                if (beginFrame != null)
                    list.set(0, beginFrame);
                if (endFrame != null)
                    list.set(list.size() - 1, endFrame);
            }
        } else {
            // Two or fewer frames means only edges would be left, for example after removing the
            // last inner frame of three. The list is emptied, so the object has no keyframe
            // animation.
            list.clear();
        }
        if (list.size() > 2) {
            // The mask keyframe list is rebuilt from the inner frames, so it follows the animation
            // frames one to one, plus its own two edges.
            MaskObject maskObject = mediaObject.getMaskObject();
            if (maskObject != null) {
                ArrayList<MaskObject.KeyFrame> frameList = new ArrayList<>();
                for (int a = 1; a < list.size() - 1; a++) {
                    AnimationObject iAnimationFrame = list.get(a);
                    MaskObject.KeyFrame iKeyFrame = iAnimationFrame.getKeyFrame();
                    // A frame without its own mask keyframe gets one filled from the static mask's
                    // current values at the frame's time. The new keyframe goes only into the mask
                    // list, not back onto the animation frame.
                    if (iKeyFrame == null) {
                        iKeyFrame = new MaskObject.KeyFrame();
                        iKeyFrame.setAtTime(iAnimationFrame.getAtTime());
                        iKeyFrame.setSize(maskObject.getSize());
                        iKeyFrame.setAngle(maskObject.getAngle());
                        iKeyFrame.setFeather(maskObject.getFeather());
                        iKeyFrame.setPointFList(maskObject.getPointFList());
                        iKeyFrame.setCenter(maskObject.getCenter());
                        iKeyFrame.setCornerRadius(maskObject.getCornerRadius());
                        iKeyFrame.setDisf(maskObject.getDisf());
                        iKeyFrame.setEdgeColor(maskObject.getEdgeColor());
                        iKeyFrame.setEdgeSize(maskObject.getEdgeSize());
                        iKeyFrame.setName(maskObject.getName());
                        iKeyFrame.setInvert(maskObject.isInvert());
                    }
                    // When a keyframe was passed, its invert and feather override every frame's,
                    // so those two stay the same across the clip.
                    if (keyFrame != null) {
                        iKeyFrame.setInvert(keyFrame.isInvert()).setFeather(keyFrame.getFeather());
                    }
                    frameList.add(iKeyFrame);
                }
                if (frameList.size() != 0) {
                    // The mask edges are copies of the first and last inner mask keyframes, at 0
                    // and at the clip length in the same Utils.ms2s unit as the end animation
                    // frame.
                    MaskObject.KeyFrame beginKeyFrame = frameList.get(0);
                    beginKeyFrame = beginKeyFrame.copy();
                    beginKeyFrame.setAtTime(0f);
                    frameList.add(0, beginKeyFrame);

                    MaskObject.KeyFrame endKeyFrame = frameList.get(frameList.size() - 1);
                    endKeyFrame = endKeyFrame.copy();
                    endKeyFrame.setAtTime(Utils.ms2s((bounds[1] - bounds[0])));
                    frameList.add(endKeyFrame);
                    maskObject.setFrameList(frameList);
                }
                mediaObject.setMaskObject(maskObject);
            }

            VisualFilterConfig.BlurConfig blurConfig = mediaObject.getBlurConfig();
            if (blurConfig != null) {
                // Blur keyframes are collected the same way, but frames without one are skipped,
                // so there can be fewer blur frames than animation frames. Each blur keyframe
                // takes the config's current blur type. With none, the config's frame list is not
                // changed.
                ArrayList<BlurKeyframe> frameList = new ArrayList<>();
                for (int a = 1; a < list.size() - 1; a++) {
                    AnimationObject iAnimationFrame = list.get(a);
                    BlurKeyframe iKeyFrame = iAnimationFrame.getBlurKeyframe();
                    if (iKeyFrame != null) {
                        iKeyFrame.setBlurType(blurConfig.getBlurType());
                        frameList.add(iKeyFrame);
                    }
                }
                if (frameList.size() != 0) {
                    BlurKeyframe beginKeyFrame = frameList.get(0);
                    beginKeyFrame = beginKeyFrame.copy();
                    beginKeyFrame.setAtTime(0f);
                    frameList.add(0, beginKeyFrame);

                    BlurKeyframe endKeyFrame = frameList.get(frameList.size() - 1);
                    endKeyFrame = endKeyFrame.copy();
                    endKeyFrame.setAtTime(Utils.ms2s((bounds[1] - bounds[0])));
                    frameList.add(endKeyFrame);
                    blurConfig.setFrameList(frameList);
                }
                mediaObject.setBlurConfig(blurConfig);
            }
        } else {
            // Without inner frames, the per-frame mask and blur lists are set to null, which
            // leaves only the static mask and blur values.
            MaskObject maskObject = mediaObject.getMaskObject();
            if (maskObject != null) {
                maskObject.setFrameList(null);
                mediaObject.setMaskObject(maskObject);
            }
            VisualFilterConfig.BlurConfig blurConfig = mediaObject.getBlurConfig();
            if (blurConfig != null) {
                blurConfig.setFrameList(null);
            }
        }
        // The edited list is written back last, after the mask and blur lists have been rebuilt
        // from it.
        mediaObject.setAnimationList_2(list);
    }

    /**
     * Collage version of updateMediaKeyframes. Frame times are relative to info.getStart() and are
     * measured with Utils.ms2s. A fresh end frame sits at Utils.ms2s(end - start). When the edge frames
     * are rebuilt, the end frame sits at the media duration, and the mask and blur lists end there
     * too.
     */
    private void updateCollageKeyframes(CollageInfo info
            , MaskObject.KeyFrame keyFrame, BlurKeyframe blurKeyframe, boolean isShow) {
        MediaObject mediaObject = info.getMediaObject();
        // Unlike updateMediaKeyframes, a blur keyframe is kept from the replaced frame only when
        // none is passed, the rebuilt edges take alpha from their neighbor frames, and there is no
        // -1 whole-clip branch for existing frames.
        List<AnimationGroup> animGroupList = mediaObject.getAnimGroupList();
        List<AnimationObject> list = null;
        if (animGroupList != null && animGroupList.size() > 0) {
            list = animGroupList.get(0).getAnimationObjectList();
        }
        // No frames and a show update edit only the static mask, in the same way as
        // updateMediaKeyframes. A null keyFrame ends the call with nothing changed.
        if ((list == null || list.size() <= 0) && isShow) {
            if (keyFrame == null)
                return;
            MaskObject maskObject = mediaObject.getMaskObject();
            if (maskObject == null)
                return;
            maskObject.setFeather(keyFrame.getFeather()).setEdgeSize(keyFrame.getEdgeSize())
                    .setEdgeColor(keyFrame.getEdgeColor()).setPointFList(keyFrame.getPointFList())
                    .setInvert(keyFrame.isInvert());
            if (keyFrame.getAtTime() != -1) {
                maskObject.setFeather(keyFrame.getFeather()).setInvert(keyFrame.isInvert())
                        .setAngle(keyFrame.getAngle()).setCenter(keyFrame.getCenter())
                        .setSize(keyFrame.getSize()).setEdgeSize(keyFrame.getEdgeSize())
                        .setEdgeColor(keyFrame.getEdgeColor()).setPointFList(keyFrame.getPointFList())
                        .setCornerRadius(keyFrame.getCornerRadius());
            }
            mediaObject.setMaskObject(maskObject);
            return;
        }
        if (list == null)
            list = new ArrayList<>();
        AnimationObject near = null;
        int needIndex = -1;
        // Same 100-unit match on inner frames, with the play head measured from info.getStart().
        for (int a = 1; a < list.size() - 1; a++) {
            AnimationObject iAnimationFrame = list.get(a);
            float iAtTime = iAnimationFrame.getAtTime();
            if (Math.abs(listener.getCurrentPosition() - Utils.s2ms(iAtTime) - info.getStart()) < 100) {
                near = iAnimationFrame;
                needIndex = a;
                break;
            }
        }
        // The relative time is clamped 0.01 inside zero and the media duration, so a new frame
        // cannot sit on an edge.
        float atTime = near == null ? Utils.ms2s((listener.getCurrentPosition() - info.getStart())) : near.getAtTime();
        if (atTime <= 0) {
            atTime = 0.01f;
        } else if (atTime >= info.getMediaObject().getDuration()) {
            atTime = info.getMediaObject().getDuration() - 0.01f;
        }
        AnimationObject animationFrame = new AnimationObject(atTime);
        if (mediaObject.isShowByRectF()) {
            animationFrame.setRectPosition(showRect);
        } else {
            PointF p1 = new PointF();
            p1.set(mediaObject.getLt());
            PointF p2 = new PointF();
            p2.set(mediaObject.getRt());
            PointF p3 = new PointF();
            p3.set(mediaObject.getLb());
            PointF p4 = new PointF();
            p4.set(mediaObject.getRb());
            animationFrame.setShowPointFs(p1, p2, p3, p4);
        }
        animationFrame.setRotate(showAngle);
        animationFrame.setKeyFrame(keyFrame);
        animationFrame.setBlurKeyframe(blurKeyframe);
        animationFrame.setAlpha(info.getMediaObject().getAlpha());
        // Same add, replace, remove and toggle cases as updateMediaKeyframes, driven by whether a
        // frame was matched and by isShow.
        if (near == null) {
            if (list.size() > 0 || !isShow) {
                list.add(animationFrame);
            }
        } else {
            if (isShow) {
                if (keyFrame == null || keyFrame.getAtTime() == -1f) {
                    animationFrame.setKeyFrame(near.getKeyFrame());
                }
                // Only a null blur keyframe falls back to the replaced frame's; a -1 time does
                // not.
                if (blurKeyframe == null) {
                    animationFrame.setBlurKeyframe(near.getBlurKeyframe());
                }
                list.set(needIndex, animationFrame);
            } else {
                if (near.getAtTime() <= 0 || near.getAtTime() >= info.getMediaObject().getDuration())
                    return;
                list.remove(needIndex);
            }
        }
        // When a single frame is left, as after adding to an empty list, same-pose begin and end
        // frames are added, giving three frames.
        if (list.size() == 1) {
            AnimationObject beginFrame = new AnimationObject(0f);
            if (mediaObject.isShowByRectF()) {
                beginFrame.setRectPosition(showRect);
            } else {
                PointF p1 = new PointF();
                p1.set(mediaObject.getLt());
                PointF p2 = new PointF();
                p2.set(mediaObject.getRt());
                PointF p3 = new PointF();
                p3.set(mediaObject.getLb());
                PointF p4 = new PointF();
                p4.set(mediaObject.getRb());
                beginFrame.setShowPointFs(p1, p2, p3, p4);
            }
            beginFrame.setRotate(showAngle);
            beginFrame.setAlpha(info.getMediaObject().getAlpha());

            AnimationObject endFrame = new AnimationObject(Utils.ms2s((info.getEnd() - info.getStart())));
            if (mediaObject.isShowByRectF()) {
                endFrame.setRectPosition(showRect);
            } else {
                PointF p1 = new PointF();
                p1.set(mediaObject.getLt());
                PointF p2 = new PointF();
                p2.set(mediaObject.getRt());
                PointF p3 = new PointF();
                p3.set(mediaObject.getLb());
                PointF p4 = new PointF();
                p4.set(mediaObject.getRb());
                endFrame.setShowPointFs(p1, p2, p3, p4);
            }
            endFrame.setRotate(showAngle);
            endFrame.setAlpha(info.getMediaObject().getAlpha());

            list.add(beginFrame);
            list.add(endFrame);
        }
        if (list.size() > 2) {
            // Sorting by time puts the edges at both ends, so index 1 and size - 2 are the inner
            // frames the edges copy.
            Collections.sort(list, (o1, o2) -> {
                return compareCollageFrames(o1, o2);
            });

            if (list.size() >= 3) {
                float checkAtTime = -1f;
                if (near != null)
                    checkAtTime = near.getAtTime();
                AnimationObject beginFrame = null;
                AnimationObject endFrame = null;
                // As in the media version, the begin frame is rebuilt only after a replace or
                // remove, and the end frame whenever checkAtTime is below the media duration,
                // which includes every add.
                if (checkAtTime > 0) {

                    beginFrame = new AnimationObject(0f);
                    if (mediaObject.isShowByRectF()) {
                        beginFrame.setRectPosition(list.get(1).getRectPosition());
                    } else {
                        PointF p1 = new PointF();
                        p1.set(list.get(1).getLt());
                        PointF p2 = new PointF();
                        p2.set(list.get(1).getRt());
                        PointF p3 = new PointF();
                        p3.set(list.get(1).getLb());
                        PointF p4 = new PointF();
                        p4.set(list.get(1).getRb());
                        beginFrame.setShowPointFs(p1, p2, p3, p4);
                    }
                    beginFrame.setRotate(list.get(1).getRotate());
                    beginFrame.setAlpha(list.get(1).getAlpha());
                }
                if (checkAtTime < info.getMediaObject().getDuration()) {
                    endFrame = new AnimationObject(info.getMediaObject().getDuration());
                    if (mediaObject.isShowByRectF()) {
                        endFrame.setRectPosition(list.get(list.size() - 2).getRectPosition());
                    } else {
                        PointF p1 = new PointF();
                        p1.set(list.get(list.size() - 2).getLt());
                        PointF p2 = new PointF();
                        p2.set(list.get(list.size() - 2).getRt());
                        PointF p3 = new PointF();
                        p3.set(list.get(list.size() - 2).getLb());
                        PointF p4 = new PointF();
                        p4.set(list.get(list.size() - 2).getRb());
                        endFrame.setShowPointFs(p1, p2, p3, p4);
                    }
                    endFrame.setRotate(list.get(list.size() - 2).getRotate());
                    endFrame.setAlpha(list.get(list.size() - 2).getAlpha());
                }
                if (beginFrame != null)
                    list.set(0, beginFrame);
                if (endFrame != null)
                    list.set(list.size() - 1, endFrame);
            }
        } else {
            list.clear();
        }

        // The animation list is written before the mask and blur lists are rebuilt below from the
        // same frames.
        mediaObject.setAnimationList_2(list);
        if (list.size() > 2) {
            MaskObject maskObject = mediaObject.getMaskObject();
            if (maskObject != null) {
                ArrayList<MaskObject.KeyFrame> frameList = new ArrayList<>();
                // Mask keyframes follow the inner frames one to one. A missing one is filled from
                // the static mask's current values, and invert and feather come from the passed
                // keyFrame when there is one.
                for (int a = 1; a < list.size() - 1; a++) {
                    AnimationObject iAnimationFrame = list.get(a);
                    MaskObject.KeyFrame iKeyFrame = iAnimationFrame.getKeyFrame();
                    if (iKeyFrame == null) {
                        iKeyFrame = new MaskObject.KeyFrame();
                        iKeyFrame.setAtTime(iAnimationFrame.getAtTime());
                        iKeyFrame.setSize(maskObject.getSize());
                        iKeyFrame.setAngle(maskObject.getAngle());
                        iKeyFrame.setFeather(maskObject.getFeather());
                        iKeyFrame.setPointFList(maskObject.getPointFList());
                        iKeyFrame.setCenter(maskObject.getCenter());
                        iKeyFrame.setCornerRadius(maskObject.getCornerRadius());
                        iKeyFrame.setDisf(maskObject.getDisf());
                        iKeyFrame.setEdgeColor(maskObject.getEdgeColor());
                        iKeyFrame.setEdgeSize(maskObject.getEdgeSize());
                        iKeyFrame.setName(maskObject.getName());
                        iKeyFrame.setInvert(maskObject.isInvert());
                    }
                    if (keyFrame != null) {
                        iKeyFrame.setInvert(keyFrame.isInvert()).setFeather(keyFrame.getFeather());
                    }
                    frameList.add(iKeyFrame);
                }
                // The mask edges sit at 0 and at the media duration, matching where the rebuilt
                // end frame is placed.
                if (frameList.size() != 0) {
                    MaskObject.KeyFrame beginKeyFrame = frameList.get(0);
                    beginKeyFrame = beginKeyFrame.copy();
                    beginKeyFrame.setAtTime(0f);
                    frameList.add(0, beginKeyFrame);

                    MaskObject.KeyFrame endKeyFrame = frameList.get(frameList.size() - 1);
                    endKeyFrame = endKeyFrame.copy();
                    endKeyFrame.setAtTime(info.getMediaObject().getDuration());
                    frameList.add(endKeyFrame);
                    maskObject.setFrameList(frameList);
                }
                mediaObject.setMaskObject(maskObject);
            }
            VisualFilterConfig.BlurConfig blurConfig = mediaObject.getBlurConfig();
            if (blurConfig != null) {
                ArrayList<BlurKeyframe> frameList = new ArrayList<>();
                // Only frames with a blur keyframe are used, each set to the config's blur type.
                // The edges are copies at 0 and at the media duration.
                for (int a = 1; a < list.size() - 1; a++) {
                    AnimationObject iAnimationFrame = list.get(a);
                    BlurKeyframe iKeyFrame = iAnimationFrame.getBlurKeyframe();
                    if (iKeyFrame != null) {
                        iKeyFrame.setBlurType(blurConfig.getBlurType());
                        frameList.add(iKeyFrame);
                    }
                }
                if (frameList.size() != 0) {
                    BlurKeyframe beginKeyFrame = frameList.get(0);
                    beginKeyFrame = beginKeyFrame.copy();
                    beginKeyFrame.setAtTime(0f);
                    frameList.add(0, beginKeyFrame);

                    BlurKeyframe endKeyFrame = frameList.get(frameList.size() - 1);
                    endKeyFrame = endKeyFrame.copy();
                    endKeyFrame.setAtTime(info.getMediaObject().getDuration());
                    frameList.add(endKeyFrame);
                    blurConfig.setFrameList(frameList);
                }
                mediaObject.setBlurConfig(blurConfig);
            }

        } else {
            // Without inner frames, the per-frame mask and blur lists are set to null.
            MaskObject maskObject = mediaObject.getMaskObject();
            if (maskObject != null) {
                maskObject.setFrameList(null);
                mediaObject.setMaskObject(maskObject);
            }
            VisualFilterConfig.BlurConfig blurConfig = mediaObject.getBlurConfig();
            if (blurConfig != null) {
                blurConfig.setFrameList(null);
            }
        }
        // The editor video is told only when a frame was added or removed, not on a replace in
        // place.
        if (near == null || !isShow) {
            listener.getEditorVideo().updatePIPMediaObject(info.getMediaObject());
        }
    }

    private void updateWordKeyframes(WordInfo info, boolean isShow) {
        // Switching a caption to keyframes first clears its IAnim in and out animation and list,
        // so the two kinds do not apply together. There is no empty-list guard here:
        // updateWordAnimation returns before calling this when isShow is true and there are no
        // frames.
        info.setAnimType(null, 0, 0);
        info.setAnimList(new ArrayList<>());
        List<AnimationObject> list = info.getCaptionObject().getAnimationObjectList();
        if (list == null)
            list = new ArrayList<>();
        AnimationObject near = null;
        int needIndex = -1;
        for (int a = 1; a < list.size() - 1; a++) {
            AnimationObject iAnimationFrame = list.get(a);
            float iAtTime = iAnimationFrame.getAtTime();
            // Inner frames within 100 of the play head, measured from info.getStart(), count as
            // the match.
            if (Math.abs(listener.getCurrentPosition() - Utils.s2ms(iAtTime) - info.getStart()) < 100) {
                near = iAnimationFrame;
                needIndex = a;
                break;
            }
        }
        // Here the clamp and the removal guard use getDuration() directly, as the unit of word
        // frame times, the same bound trimWordAnimations uses.
        float atTime = near == null ? Utils.ms2s((listener.getCurrentPosition() - info.getStart())) : near.getAtTime();
        if (atTime <= 0) {
            atTime = 0.01f;
        } else if (atTime >= info.getDuration()) {
            atTime = info.getDuration() - 0.01f;
        }

        AnimationObject animationFrame = new AnimationObject(atTime);
        animationFrame.setRectPosition(showRect);
        // Frames store the negated showAngle and a tag built from the caption's disf.
        animationFrame.setRotate(-showAngle);

        animationFrame.setTAG(new AnimationTagInfo(info.getDisf()));

        if (near == null) {
            if (list.size() > 0 || !isShow) {
                list.add(animationFrame);
            }
        } else {
            if (isShow) {
                list.set(needIndex, animationFrame);
            } else {
                if (near.getAtTime() <= 0 || near.getAtTime() >= info.getDuration())
                    return;
                list.remove(needIndex);
            }
        }

        // When a single frame is left, as after adding to an empty list, same-pose edges are
        // added. This end frame uses Utils.ms2s(end - start), while a rebuilt end frame below uses
        // getDuration().
        if (list.size() == 1) {
            AnimationObject beginFrame = new AnimationObject(0f);
            beginFrame.setRectPosition(showRect);

            beginFrame.setTAG(new AnimationTagInfo(info.getDisf()));
            beginFrame.setRotate(-showAngle);


            AnimationObject endFrame = new AnimationObject(Utils.ms2s((info.getEnd() - info.getStart())));
            endFrame.setRectPosition(showRect);

            endFrame.setTAG(new AnimationTagInfo(info.getDisf()));
            endFrame.setRotate(-showAngle);

            list.add(beginFrame);
            list.add(endFrame);

        }

        if (list.size() > 2) {
            Collections.sort(list, (o1, o2) -> {
                return compareWordFrames(o1, o2);
            });

            if (list.size() >= 3) {
                float checkAtTime = -1f;
                if (near != null)
                    checkAtTime = near.getAtTime();
                AnimationObject beginFrame = null;
                AnimationObject endFrame = null;
                // The begin frame is rebuilt only after a replace or remove, and it reuses the
                // neighbor's tag object rather than building a new one.
                if (checkAtTime > 0) {
                    beginFrame = new AnimationObject(0f);
                    beginFrame.setRectPosition(list.get(1).getRectPosition());
                    beginFrame.setRotate(list.get(1).getRotate());

                    beginFrame.setTAG(list.get(1).getTAG());
                }
                // The end frame is rebuilt whenever checkAtTime is below getDuration(), which
                // includes every add, where checkAtTime is -1.
                if (checkAtTime < info.getDuration()) {
                    endFrame = new AnimationObject(info.getDuration());
                    endFrame.setRectPosition(list.get(list.size() - 2).getRectPosition());
                    endFrame.setRotate(list.get(list.size() - 2).getRotate());
                    endFrame.setTAG(list.get(list.size() - 2).getTAG());
                }
                if (beginFrame != null)
                    list.set(0, beginFrame);
                if (endFrame != null)
                    list.set(list.size() - 1, endFrame);
            }
        } else {
            // Two or fewer frames means only edges would be left, so the list is emptied and the
            // caption has no keyframe animation.
            list.clear();
        }

        if (list.size() > 0) {
            info.setAnimType(null, 0, 0);
        }

        info.getCaptionObject().setAnimList(list);
    }

    /**
     * Orders frames by ascending time. For two non-null frames with equal times it returns 1
     * whichever comes first, and a null on either side gives 0. All the frame comparators below
     * share this body.
     */
    private static int compareDoodleFrames(AnimationObject o1, AnimationObject o2) {
        if (o1 != null && o2 != null) {
            return (o1.getAtTime() < o2.getAtTime() ? -1 : 1);
        } else {
            return 0;
        }
    }

    private static int compareMoFrames(AnimationObject o1, AnimationObject o2) {
        if (o1 != null && o2 != null) {
            return (o1.getAtTime() < o2.getAtTime() ? -1 : 1);
        } else {
            return 0;
        }
    }

    /**
     * Points are ordered by time. Collections.sort is stable, so points at the same time keep
     * their list order.
     */
    private static int compareMixPoints(Music.MixFactorPoint o1, Music.MixFactorPoint o2) {
        if (o1 != null && o2 != null) {
            return Double.compare(o1.time, o2.time);
        } else {
            return 0;
        }
    }

    private static int compareStickerFrames(AnimationObject o1, AnimationObject o2) {
        if (o1 != null && o2 != null) {
            return (o1.getAtTime() < o2.getAtTime() ? -1 : 1);
        } else {
            return 0;
        }
    }

    private static int compareWordExtFrames(AnimationObject o1, AnimationObject o2) {
        if (o1 != null && o2 != null) {
            return (o1.getAtTime() < o2.getAtTime() ? -1 : 1);
        } else {
            return 0;
        }
    }

    private static int compareWordTemplateFrames(AnimationObject o1, AnimationObject o2) {
        if (o1 != null && o2 != null) {
            return (o1.getAtTime() < o2.getAtTime() ? -1 : 1);
        } else {
            return 0;
        }
    }

    private static int compareMediaFrames(AnimationObject o1, AnimationObject o2) {
        if (o1 != null && o2 != null) {
            return (o1.getAtTime() < o2.getAtTime() ? -1 : 1);
        } else {
            return 0;
        }
    }

    private static int compareCollageFrames(AnimationObject o1, AnimationObject o2) {
        if (o1 != null && o2 != null) {
            return (o1.getAtTime() < o2.getAtTime() ? -1 : 1);
        } else {
            return 0;
        }
    }

    private static int compareWordFrames(AnimationObject o1, AnimationObject o2) {
        if (o1 != null && o2 != null) {
            return (o1.getAtTime() < o2.getAtTime() ? -1 : 1);
        } else {
            return 0;
        }
    }

    private void buildWordAnimation(WordInfo info) {
        // Needs a caption animation; without one nothing is cleared or built.
        if (info == null || info.getCaptionAnimation() == null)
            return;
        // The keyframe list is cleared, because the IAnim list built here replaces it and
        // showWordFrame would otherwise prefer the keyframes.
        info.getCaptionObject().setAnimList(new ArrayList<>());
        // A copy, so converting it to pixels below leaves the caption's own show rect unchanged.
        RectF baseRect = new RectF(info.getCaptionObject().getShowRectF());
        CaptionAnimation anim = createCaptionAnimation(baseRect, info.getInID(), info.getOutID());
        int captionDuration = Utils.s2ms(info.getDuration());
        int currentAngle = (int) info.getRotateAngle();
        ArrayList<IAnim> resultAnims = new ArrayList<>();
        int inDuration;
        int outDuration;
        // Fade animations keep their lengths in getFadeIn and getFadeOut; every other type uses
        // getInDuration and getOutDuration.
        if (anim.getAnimationType() == MO_ANIMATION_TYPE_FADE) {
            inDuration = Utils.s2ms(anim.getFadeIn());
            outDuration = Utils.s2ms(anim.getFadeOut());
        } else {
            inDuration = Utils.s2ms(anim.getInDuration());
            outDuration = Utils.s2ms(anim.getOutDuration());
        }
        // When in + out + transitionGap does not fit in the caption, in and out are scaled by the
        // same ratio, captionDuration / allDuration. Example: in 2000, out 2000, gap 2000 and a
        // caption of 4000 give allDuration 6000, and in = out = 1333 after integer division. That
        // leaves 1334 for the middle phase.
        int allDuration = inDuration + outDuration + transitionGap;
        if (allDuration >= captionDuration) {
            inDuration = (inDuration * captionDuration) / allDuration;
            outDuration = (captionDuration * outDuration) / allDuration;
        }
        float disf = info.getDisf();
        // Timeline positions are ints starting at info.getStart(), in the same unit as the
        // durations after Utils.s2ms.
        int currentLine = (int) info.getStart();
        // containerSize must be set before createTimedAnim runs, because its MOVE branch and
        // moveRectTo read it.
        containerSize.set(listener.getContainer().getWidth(), listener.getContainer().getHeight());
        // baseRect goes from container fractions to pixels in place; the move points set in
        // createCaptionAnimation stay fractions.
        float x1 = baseRect.left * containerSize.width;
        float y1 = baseRect.top * containerSize.height;
        float x2 = baseRect.right * containerSize.width;
        float y2 = baseRect.bottom * containerSize.height;
        baseRect.set(x1, y1, x2, y2);
        // The in phase runs from start to start + in and is skipped when it has no length or no
        // type.
        if (inDuration > 0 && anim.getAnimationType() != null) {
            resultAnims.add(createTimedAnim(currentAngle, disf, anim, anim.getAnimationType(), true, baseRect, currentLine, currentLine + inDuration));
            currentLine += inDuration;
        }
        // The middle phase holds baseRect still at the caption's scale, from the end of the in
        // phase to end - out, or to the end when there is no out type. Example: start 10000, end
        // 16000, in 1000 and out 1000 give phases 10000 to 11000, 11000 to 15000 and 15000 to
        // 16000.
        IAnim iAnim = createAnim(currentAngle);
        iAnim.setScale(disf, disf);
        if (anim.getAnimationTypeOut() != null) {
            iAnim.setTimelineRange(currentLine, ((int) (info.getEnd() - outDuration)));
        } else {
            iAnim.setTimelineRange(currentLine, (int) info.getEnd());
        }
        iAnim.setShowRectangle(baseRect, baseRect);
        resultAnims.add(iAnim);
        // The out phase ends exactly at info.getEnd() and starts out earlier, so it meets the
        // middle phase's end.
        if (outDuration > 0 && anim.getAnimationTypeOut() != null) {
            currentLine = ((int) info.getEnd());
            resultAnims.add(createTimedAnim(currentAngle, disf, anim, anim.getAnimationTypeOut(), false, baseRect, currentLine - outDuration, currentLine));
        }
        // The animation is stored with its in and out indices, and then the phases, in time order,
        // for showWordFrame to search.
        info.setAnimType(anim, info.getInID(), info.getOutID());
        info.setAnimList(resultAnims);
    }

    private IAnim createAnim(int angle) {
        // The start and end angles are the same, and nothing in this class changes them later, so
        // these phases never rotate.
        IAnim frame = new IAnim();
        frame.setShowAngle(angle, angle);
        return frame;
    }

    private RectF scaleRect(RectF baseRect, float scale) {

        // Scales about the rect's center. A width or height below 1.6 is raised to 1.6, growing
        // right and down from the scaled left and top, so a tiny rect is no longer centered.
        // Example: a 100 x 50 rect centered at (200, 100) with scale 0 becomes (200, 100, 201.6,
        // 101.6). A negative scale returns an unscaled copy.
        if (scale >= 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale, baseRect.centerX(), baseRect.centerY());
            RectF targetRect = new RectF();
            matrix.mapRect(targetRect, baseRect);
            float targetWidth = targetRect.width();
            float targetHeight = targetRect.height();
            float minSize = 1.6f;
            if (targetWidth < minSize || targetHeight < minSize) {
                targetRect.set(targetRect.left, targetRect.top, targetRect.left + Math.max(minSize, targetWidth), targetRect.top + Math.max(minSize, targetHeight));
            }
            return targetRect;
        }
        return new RectF(baseRect);
    }

    private RectF moveRectTo(RectF baseRect, PointF pushPoint) {
        // Keeps the size and centers the rect on pushPoint, a container fraction scaled by
        // containerSize. Example: container 1000 x 500, point (0.5, 0.2) and a 100 x 40 rect give
        // (450, 80, 550, 120). A null point returns a copy of baseRect.
        if (pushPoint != null) {
            float w = baseRect.width();
            float h = baseRect.height();
            float targetW = pushPoint.x * containerSize.width;
            float targetH = pushPoint.y * containerSize.height;
            return new RectF(targetW - w / 2, targetH - h / 2, targetW + w / 2, targetH + h / 2);
        }
        return new RectF(baseRect);
    }

//==============================刷新帧=================================//

    public void showDoodleFrame(int time, EditDragView view, DoodleInfo info) {
        // The play position is converted with Utils.ms2s to compare with the doodle's timeline
        // start and end, which are in frame units.
        float atTime = Utils.ms2s(time);
        // Outside the doodle's own range, the view and info are left unchanged.
        if (listener == null || info == null || view == null || atTime < info.getTimeLineStart() || atTime > info.getTimeLineEnd()) {
            return;
        }
        int width = listener.getContainer().getWidth();
        int height = listener.getContainer().getHeight();
        containerSize.set(width, height);

        List<AnimationObject> list = info.getDoodle().getKeyFrameList();
        if (list != null && list.size() > 0) {
            AnimationObject pre = null;
            AnimationObject next = null;
            for (int a = 0; a < list.size(); a++) {
                // Frame times are relative, so the timeline start is added before comparing.
                float iAtTime = (list.get(a).getAtTime() + info.getTimeLineStart());
                // A frame whose time maps within 50 of the play position is shown exactly, and
                // info is not updated. Otherwise the scan records each earlier frame as pre and
                // stops at the first later frame as next, which relies on frames sorted by time.
                if (Math.abs(Utils.s2ms(iAtTime) - time) < 50) {
                    AnimationObject frame = list.get(a);
                    RectF rectF = new RectF();
                    rectF.left = frame.getRectPosition().left * containerSize.width;
                    rectF.right = frame.getRectPosition().right * containerSize.width;
                    rectF.top = frame.getRectPosition().top * containerSize.height;
                    rectF.bottom = frame.getRectPosition().bottom * containerSize.height;
                    view.setData(rectF, frame.getRotate());
                    return;
                } else if (Utils.ms2s(time) < iAtTime) {
                    next = list.get(a);
                    break;
                } else {
                    pre = list.get(a);
                }
            }
            // Before the first frame, or at or after the last one with no exact match, nothing is
            // drawn.
            if (pre == null || next == null) {
                return;
            }
            RectF startRect = pre.getRectPosition();
            RectF endRect = next.getRectPosition();
            // rate is how far the relative time lies between pre and next. Example: pre at 1.0,
            // next at 2.0 and a relative time of 1.25 give 0.25. A left edge going from 0.1 to 0.3
            // is then at 0.15, or 150 pixels in a 1000-wide container.
            float rate = (Utils.ms2s(time) - info.getTimeLineStart() - pre.getAtTime()) / (next.getAtTime() - pre.getAtTime());
            containerSize.set(width, height);
            RectF rectF = new RectF();
            rectF.left = (startRect.left + (endRect.left - startRect.left) * rate) * containerSize.width;
            rectF.right = (startRect.right + (endRect.right - startRect.right) * rate) * containerSize.width;
            rectF.top = (startRect.top + (endRect.top - startRect.top) * rate) * containerSize.height;
            rectF.bottom = (startRect.bottom + (endRect.bottom - startRect.bottom) * rate) * containerSize.height;
            // The angle uses the same rate and is passed to the view without negation.
            float angle = pre.getRotate() + (next.getRotate() - pre.getRotate()) * rate;
            view.setData(rectF, angle);
            // The interpolated rect goes back into info as fractions together with the angle, so
            // updateDoodleKeyframes, which copies info.getShowRectF(), starts from the rect being
            // shown.
            info.setShowRectF(new RectF(rectF.left / containerSize.width,
                    rectF.top / containerSize.height,
                    rectF.right / containerSize.width,
                    rectF.bottom / containerSize.height)
            );
            info.setShowAngle(angle);
        } else {
            // No keyframes: the stored rect is scaled to pixels and shown with info.getAngle(),
            // and info is not written.
            RectF rectF = new RectF(info.getShowRectF());
            rectF = new RectF(rectF.left * width, rectF.top * height,
                    rectF.right * width, rectF.bottom * height);
            view.setData(rectF, info.getAngle());
        }
    }

    public void showMediaFrame(int time, final MediaObject mediaObject, int[] bounds, EditDragMediaView view) {
        if (listener == null || mediaObject == null || view == null)
            return;
        // A tagged item that is not visible hides the view, and nothing else runs.
        VideoOb item = (VideoOb) mediaObject.getTag();
        if (item != null && !item.isVisible()) {
            view.setVisibility(View.GONE);
            return;
        }

        List<AnimationGroup> animGroupList = mediaObject.getAnimGroupList();
        // Without a first group holding at least two frames, the view is left as it was.
        if (animGroupList == null || animGroupList.size() <= 0)
            return;
        List<AnimationObject> list = animGroupList.get(0).getAnimationObjectList();
        if (list == null || list.size() <= 1)
            return;

        AnimationObject pre = null;
        AnimationObject next = null;
        // Frame times are relative to bounds[0], converted with Utils.ms2s. There is no
        // exact-match shortcut here: the first frame later than the time becomes next, and every
        // earlier one becomes pre.
        for (int a = 0; a < list.size(); a++) {
            float iDuration = (list.get(a).getAtTime());
            if (Utils.ms2s(time) < iDuration + Utils.ms2s(bounds[0])) {
                next = list.get(a);
                break;
            } else {
                pre = list.get(a);
            }
        }

        // At or after the last frame, or before the first, one side is missing and nothing
        // changes, blur included.
        if (pre == null || next == null)
            return;
        // rate is how far the play time lies between pre and next. Example: pre at 1.0, next at
        // 3.0 and a clip-relative time of 1.5 give 0.25. If the two frames are closer than
        // Utils.ms2s(100), rate is forced to 1, which shows next and avoids dividing by a near-zero
        // gap.
        float rate = (Utils.ms2s(time - bounds[0]) - pre.getAtTime()) / (next.getAtTime() - pre.getAtTime());
        if (Math.abs(pre.getAtTime() - next.getAtTime()) < Utils.ms2s(100))
            rate = 1.0f;
        containerSize.set(listener.getContainer().getWidth(), listener.getContainer().getHeight());
        // The angle is interpolated with the same rate. The view gets it negated, while the object
        // stores the positive value cut to int.
        float angle = pre.getRotate() + (next.getRotate() - pre.getRotate()) * rate;
        if (mediaObject.isShowByRectF()) {
            // Rect mode needs both neighbors to have a rect; otherwise the call ends before any
            // update, blur included.
            RectF startRect = pre.getRectPosition();
            RectF endRect = next.getRectPosition();
            if (startRect == null || endRect == null)
                return;
            RectF rectF = new RectF();
            rectF.left = (startRect.left + (endRect.left - startRect.left) * rate) * containerSize.width;
            rectF.right = (startRect.right + (endRect.right - startRect.right) * rate) * containerSize.width;
            rectF.top = (startRect.top + (endRect.top - startRect.top) * rate) * containerSize.height;
            rectF.bottom = (startRect.bottom + (endRect.bottom - startRect.bottom) * rate) * containerSize.height;
            view.setData(rectF, -angle);
            mediaObject.setShowAngle((int) angle);
            mediaObject.setShowRectF(new RectF(rectF.left / containerSize.width,
                            rectF.top / containerSize.height,
                            rectF.right / containerSize.width,
                            rectF.bottom / containerSize.height)
                    );
        } else {
            // Corner mode interpolates each of the four points. The view list goes round the shape
            // as lt, rt, rb, lb, while setShowPointFs takes lt, rt, lb, rb, so p3 and p4 swap
            // places in the write-back.
            PointF p1 = new PointF();
            PointF p2 = new PointF();
            PointF p3 = new PointF();
            PointF p4 = new PointF();
            PointF startLt = pre.getLt(), endLt = next.getLt();
            p1.set((startLt.x + (endLt.x - startLt.x) * rate) * containerSize.width,
                    (startLt.y + (endLt.y - startLt.y) * rate) * containerSize.height);


            PointF startRt = pre.getRt(), endRt = next.getRt();
            p2.set((startRt.x + (endRt.x - startRt.x) * rate) * containerSize.width,
                    (startRt.y + (endRt.y - startRt.y) * rate) * containerSize.height);

            PointF startRb = pre.getRb(), endRb = next.getRb();
            p3.set((startRb.x + (endRb.x - startRb.x) * rate) * containerSize.width,
                    (startRb.y + (endRb.y - startRb.y) * rate) * containerSize.height);

            PointF startLb = pre.getLb(), endLb = next.getLb();
            p4.set((startLb.x + (endLb.x - startLb.x) * rate) * containerSize.width,
                    (startLb.y + (endLb.y - startLb.y) * rate) * containerSize.height);

            ArrayList<PointF> points = new ArrayList<>();
            points.add(p1);
            points.add(p2);
            points.add(p3);
            points.add(p4);
            view.setData(points, -angle);
            mediaObject.setShowAngle((int) angle);
            PointF lt = new PointF();
            lt.set(p1.x / containerSize.width, p1.y / containerSize.height);
            PointF rt = new PointF();
            rt.set(p2.x / containerSize.width, p2.y / containerSize.height);
            PointF lb = new PointF();
            lb.set(p4.x / containerSize.width, p4.y / containerSize.height);
            PointF rb = new PointF();
            rb.set(p3.x / containerSize.width, p3.y / containerSize.height);
            mediaObject.setShowPointFs(lt, rt, lb, rb);
        }


        // Blur is interpolated only when both neighbors carry a blur keyframe. Intensity, inner
        // radius and center use the same rate as the pose.
        BlurKeyframe startBlur = pre.getBlurKeyframe();
        BlurKeyframe endBlur = next.getBlurKeyframe();
        if (startBlur == null || endBlur == null) {
            return;
        }
        float intensity = startBlur.getIntensity() + (endBlur.getIntensity() - startBlur.getIntensity()) * rate;
        float radius = startBlur.getInnerRadius() + (endBlur.getInnerRadius() - startBlur.getInnerRadius()) * rate;
        float centerX = startBlur.getCenterPointF().x + (endBlur.getCenterPointF().x - startBlur.getCenterPointF().x) * rate;
        float centerY = startBlur.getCenterPointF().y + (endBlur.getCenterPointF().y - startBlur.getCenterPointF().y) * rate;
        VisualFilterConfig.BlurConfig blurConfig = mediaObject.getBlurConfig();
        // A missing BlurConfig is created with the start keyframe's blur type and attached before
        // the values are set on it.
        if (blurConfig == null) {
            blurConfig = new VisualFilterConfig.BlurConfig(startBlur.getBlurType());
            mediaObject.setBlurConfig(blurConfig);
        }
        blurConfig.setInnerRadius(radius)
                .setIntensity(intensity)
                .setCenterPointF(centerX, centerY);
    }

    /**
     * Shows an MO item, whose keyframe times are offset by Utils.ms2s of its start. The view gets the
     * negated angle. Without usable keyframes the stored rect is shown with angle 0.
     */
    public void showMoFrame(int time, EditDragView view, MOInfo info) {
        // The range check uses info's start and end in play position units, with both ends
        // included.
        if (listener == null || info == null || view == null || time < info.getStart() || time > info.getEnd()) {
            return;
        }
        containerSize.set(listener.getContainer().getWidth(), listener.getContainer().getHeight());
        List<AnimationObject> list = info.getObject().getAnimationList();
        if (list != null && list.size() > 0) {
            AnimationObject pre = null;
            AnimationObject next = null;
            for (int a = 0; a < list.size(); a++) {
                float iAtTime = (list.get(a).getAtTime() + Utils.ms2s(info.getStart()));
                // Within 50 of a frame, that frame's rect and negated rotation are shown as
                // stored.
                if (Math.abs(Utils.s2ms(iAtTime) - time) < 50) {
                    AnimationObject frame = list.get(a);
                    RectF rectF = new RectF();
                    rectF.left = frame.getRectPosition().left * containerSize.width;
                    rectF.right = frame.getRectPosition().right * containerSize.width;
                    rectF.top = frame.getRectPosition().top * containerSize.height;
                    rectF.bottom = frame.getRectPosition().bottom * containerSize.height;
                    view.setData(rectF, -frame.getRotate());
                    return;
                } else if (Utils.ms2s(time) < iAtTime) {
                    next = list.get(a);
                    break;
                } else {
                    pre = list.get(a);
                }
            }
            // Between two frames, the rect and the negated angle are interpolated; nothing is
            // written back to info.
            if (pre != null && next != null) {
                RectF startRect = pre.getRectPosition();
                RectF endRect = next.getRectPosition();
                float rate = (Utils.ms2s((time - info.getStart())) - pre.getAtTime()) / (next.getAtTime() - pre.getAtTime());
                containerSize.set(listener.getContainer().getWidth(), listener.getContainer().getHeight());
                RectF rectF = new RectF();
                rectF.left = (startRect.left + (endRect.left - startRect.left) * rate) * containerSize.width;
                rectF.right = (startRect.right + (endRect.right - startRect.right) * rate) * containerSize.width;
                rectF.top = (startRect.top + (endRect.top - startRect.top) * rate) * containerSize.height;
                rectF.bottom = (startRect.bottom + (endRect.bottom - startRect.bottom) * rate) * containerSize.height;

                view.setData(rectF, 0 - (pre.getRotate() + (next.getRotate() - pre.getRotate()) * rate));
                return;
            }
        }
        // The fallback also covers a time before the first frame or after the last frame.
        containerSize.set(listener.getContainer().getWidth(), listener.getContainer().getHeight());
        RectF rectF = new RectF(info.getShowRectF());
        rectF = new RectF(rectF.left * containerSize.width, rectF.top * containerSize.height,
                rectF.right * containerSize.width, rectF.bottom * containerSize.height);
        view.setData(rectF, 0);
    }

    public void showCollageFrame(int time, CollageInfo info, EditDragMediaView view) {
        // Same inclusive range check as showMoFrame. A hidden collage hides the view, and nothing
        // else runs.
        if (listener == null || info == null || view == null || time < info.getStart() || time > info.getEnd()) {
            return;
        }
        if (!info.isVisible()) {
            view.setVisibility(View.GONE);
            return;
        }

        List<AnimationGroup> animGroupList = info.getMediaObject().getAnimGroupList();
        if (animGroupList != null && animGroupList.size() > 0) {
            List<AnimationObject> list = animGroupList.get(0).getAnimationObjectList();
            // A group with fewer than two frames returns without reaching the static fallback
            // below.
            if (list == null || list.size() <= 1)
                return;

            AnimationObject pre = null;
            AnimationObject next = null;
            for (int a = 0; a < list.size(); a++) {
                // Times are offset by Utils.ms2s(info.getStart()), and the scan finds pre and next
                // as in showMediaFrame, without an exact-match shortcut.
                float iDuration = (list.get(a).getAtTime() + Utils.ms2s(info.getStart()));
                if (Utils.ms2s(time) < iDuration) {
                    next = list.get(a);
                    break;
                } else {
                    pre = list.get(a);
                }
            }
            if (pre == null || next == null)
                return;

            float rate = (Utils.ms2s((time - info.getStart())) - pre.getAtTime()) / (next.getAtTime() - pre.getAtTime());

            // Neighbors closer than Utils.ms2s(100) snap rate to 1, so next is shown and a
            // near-zero gap is not divided by.
            if (Math.abs(pre.getAtTime() - next.getAtTime()) < Utils.ms2s(100))
                rate = 1.0f;
            containerSize.set(listener.getContainer().getWidth(), listener.getContainer().getHeight());
            float angle = pre.getRotate() + (next.getRotate() - pre.getRotate()) * rate;
            // The interpolated rect or corners and the angle go to the view negated and back into
            // the media object, as in showMediaFrame.
            if (info.getMediaObject().isShowByRectF()) {
                RectF startRect = pre.getRectPosition();
                RectF endRect = next.getRectPosition();
                RectF rectF = new RectF();
                rectF.left = (startRect.left + (endRect.left - startRect.left) * rate) * containerSize.width;
                rectF.right = (startRect.right + (endRect.right - startRect.right) * rate) * containerSize.width;
                rectF.top = (startRect.top + (endRect.top - startRect.top) * rate) * containerSize.height;
                rectF.bottom = (startRect.bottom + (endRect.bottom - startRect.bottom) * rate) * containerSize.height;

                view.setData(rectF, -angle);
                info.getMediaObject().setShowAngle((int) angle);
                RectF showRectF = new RectF(rectF.left / containerSize.width,
                        rectF.top / containerSize.height,
                        rectF.right / containerSize.width,
                        rectF.bottom / containerSize.height);
                info.getMediaObject().setShowRectF(showRectF);
            } else {
                // The view gets the points in lt, rt, rb, lb order, while setShowPointFs below
                // takes lt, rt, lb, rb.
                PointF p1 = new PointF();
                PointF p2 = new PointF();
                PointF p3 = new PointF();
                PointF p4 = new PointF();
                PointF startLt = pre.getLt(), endLt = next.getLt();
                p1.set((startLt.x + (endLt.x - startLt.x) * rate) * containerSize.width,
                        (startLt.y + (endLt.y - startLt.y) * rate) * containerSize.height);


                PointF startRt = pre.getRt(), endRt = next.getRt();
                p2.set((startRt.x + (endRt.x - startRt.x) * rate) * containerSize.width,
                        (startRt.y + (endRt.y - startRt.y) * rate) * containerSize.height);

                PointF startRb = pre.getRb(), endRb = next.getRb();
                p3.set((startRb.x + (endRb.x - startRb.x) * rate) * containerSize.width,
                        (startRb.y + (endRb.y - startRb.y) * rate) * containerSize.height);

                PointF startLb = pre.getLb(), endLb = next.getLb();
                p4.set((startLb.x + (endLb.x - startLb.x) * rate) * containerSize.width,
                        (startLb.y + (endLb.y - startLb.y) * rate) * containerSize.height);

                ArrayList<PointF> points = new ArrayList<>();
                points.add(p1);
                points.add(p2);
                points.add(p3);
                points.add(p4);
                view.setData(points, -angle);
                info.getMediaObject().setShowAngle((int) angle);
                PointF lt = new PointF();
                lt.set(p1.x / containerSize.width, p1.y / containerSize.height);
                PointF rt = new PointF();
                rt.set(p2.x / containerSize.width, p2.y / containerSize.height);
                PointF lb = new PointF();
                lb.set(p4.x / containerSize.width, p4.y / containerSize.height);
                PointF rb = new PointF();
                rb.set(p3.x / containerSize.width, p3.y / containerSize.height);
                info.getMediaObject().setShowPointFs(lt, rt, lb, rb);
            }
            // Blur is interpolated only when both neighbors carry a blur keyframe. A missing
            // config is created from the start keyframe's type.
            BlurKeyframe startBlur = pre.getBlurKeyframe();
            BlurKeyframe endBlur = next.getBlurKeyframe();
            if (startBlur == null || endBlur == null) {
                return;
            }
            float intensity = startBlur.getIntensity() + (endBlur.getIntensity() - startBlur.getIntensity()) * rate;
            float radius = startBlur.getInnerRadius() + (endBlur.getInnerRadius() - startBlur.getInnerRadius()) * rate;
            float centerX = startBlur.getCenterPointF().x + (endBlur.getCenterPointF().x - startBlur.getCenterPointF().x) * rate;
            float centerY = startBlur.getCenterPointF().y + (endBlur.getCenterPointF().y - startBlur.getCenterPointF().y) * rate;
            VisualFilterConfig.BlurConfig blurConfig = info.getMediaObject().getBlurConfig();
            if (blurConfig == null) {
                blurConfig = new VisualFilterConfig.BlurConfig(startBlur.getBlurType());
                info.getMediaObject().setBlurConfig(blurConfig);
            }
            blurConfig.setInnerRadius(radius)
                    .setIntensity(intensity)
                    .setCenterPointF(centerX, centerY);
        } else {

            // No animation groups: the static pose is shown. An empty show rect is reset to the
            // full container, stored and refreshed before drawing.
            containerSize.set(listener.getContainer().getWidth(), listener.getContainer().getHeight());
            MediaObject mediaObject = info.getMediaObject();
            if (mediaObject.isShowByRectF()) {
                RectF rectF = mediaObject.getShowRectF();
                if (rectF.isEmpty()) {
                    rectF = new RectF(0f, 0f, 1f, 1f);
                    mediaObject.setShowRectF(rectF);
                    mediaObject.refresh();
                }
                rectF = new RectF(rectF.left * containerSize.width, rectF.top * containerSize.height,
                        rectF.right * containerSize.width, rectF.bottom * containerSize.height);
                view.setData(rectF, -mediaObject.getShowAngle());
            } else {
                // Corner points go to the view in the same lt, rt, rb, lb order as in the
                // interpolated case, with the negated show angle.
                ArrayList<PointF> points = new ArrayList<>();
                points.add(new PointF(mediaObject.getLt().x * containerSize.width, mediaObject.getLt().y * containerSize.height));
                points.add(new PointF(mediaObject.getRt().x * containerSize.width, mediaObject.getRt().y * containerSize.height));
                points.add(new PointF(mediaObject.getRb().x * containerSize.width, mediaObject.getRb().y * containerSize.height));
                points.add(new PointF(mediaObject.getLb().x * containerSize.width, mediaObject.getLb().y * containerSize.height));
                view.setData(points, -mediaObject.getShowAngle());
            }
        }
    }

    public void showStickerFrame(int time, EditDragView view, StickerInfo info) {
        if (listener == null || info == null || view == null || time < info.getStart() || time > info.getEnd()) {
            return;
        }
        // Only the first caption object's frames drive the view, even when the sticker holds more
        // objects.
        List<CaptionLiteObject> ll = info.getList();
        containerSize.set(listener.getContainer().getWidth(), listener.getContainer().getHeight());
        if (ll.size() > 0) {
            List<AnimationObject> list = ll.get(0).getAnimationList();
            if (list != null && list.size() > 0) {
                AnimationObject pre = null;
                AnimationObject next = null;
                for (int a = 0; a < list.size(); a++) {
                    float iAtTime = (list.get(a).getAtTime() + Utils.ms2s(info.getStart()));
                    if (Math.abs(Utils.s2ms(iAtTime) - time) < 50) {
                        AnimationObject frame = list.get(a);
                        RectF rectF = new RectF();
                        rectF.left = frame.getRectPosition().left * containerSize.width;
                        rectF.right = frame.getRectPosition().right * containerSize.width;
                        rectF.top = frame.getRectPosition().top * containerSize.height;
                        rectF.bottom = frame.getRectPosition().bottom * containerSize.height;
                        // rectOriginal holds pixels and rotateAngle holds the negated frame
                        // rotation, so the fallback below passes them to the view unchanged.
                        view.setData(rectF, -frame.getRotate());
                        info.setRectOriginal(rectF);
                        info.setRotateAngle(-frame.getRotate());
                        return;
                    } else if (Utils.ms2s(time) < iAtTime) {
                        next = list.get(a);
                        break;
                    } else {
                        pre = list.get(a);
                    }
                }
                // Between frames, the interpolated pixel rect and negated angle are shown and
                // stored on info.
                if (pre != null && next != null) {
                    RectF startRect = pre.getRectPosition();
                    RectF endRect = next.getRectPosition();
                    float rate = (Utils.ms2s((time - info.getStart())) - pre.getAtTime()) / (next.getAtTime() - pre.getAtTime());
                    containerSize.set(listener.getContainer().getWidth(), listener.getContainer().getHeight());
                    RectF rectF = new RectF();
                    rectF.left = (startRect.left + (endRect.left - startRect.left) * rate) * containerSize.width;
                    rectF.right = (startRect.right + (endRect.right - startRect.right) * rate) * containerSize.width;
                    rectF.top = (startRect.top + (endRect.top - startRect.top) * rate) * containerSize.height;
                    rectF.bottom = (startRect.bottom + (endRect.bottom - startRect.bottom) * rate) * containerSize.height;
                    float rotate = -(pre.getRotate() + (next.getRotate() - pre.getRotate()) * rate);
                    view.setData(rectF, rotate);
                    info.setRectOriginal(rectF);
                    info.setRotateAngle(rotate);
                    return;
                }
            }
        }
        // No frames, or a time outside them: the stored pixel rect and angle are shown and written
        // back as they are.
        containerSize.set(listener.getContainer().getWidth(), listener.getContainer().getHeight());
        view.setData(info.getRectOriginal(), info.getRotateAngle());
        info.setRectOriginal(info.getRectOriginal());
        info.setRotateAngle(info.getRotateAngle());
    }

    public void showWordExtFrame(int time, EditDragView view, WordInfoExt info) {
        if (listener == null || info == null || view == null || time < info.getStart() || time > info.getEnd()) {
            return;
        }
        int width = listener.getContainer().getWidth();
        int height = listener.getContainer().getHeight();
        containerSize.set(width, height);
        // For lite captions with dashes shown, each item's rect and angle are handed to the view
        // as extra areas. Otherwise those areas are hidden.
        if (info.getCaption().isCaptionLite() && !info.isHideDashed()) {
            ArrayList<CaptionItem> captionAll = info.getCaption().getCaptionAll();
            if (captionAll != null) {
                ArrayList<AreaInfo> areaList = new ArrayList<>();
                for (CaptionItem item : captionAll) {
                    areaList.add(new AreaInfo(item.getShowRect(), item.getAngle()));
                }
                view.setOtherAreaList(areaList);
                view.setOtherShow(true);
            } else {
                view.setOtherShow(false);
            }
        } else {
            view.setOtherShow(false);
        }

        List<AnimationObject> list = info.getCaption().getKeyFrameAnimateList();
        if (list != null && list.size() > 0) {
            AnimationObject pre = null;
            AnimationObject next = null;
            for (int a = 0; a < list.size(); a++) {
                float iAtTime = (list.get(a).getAtTime() + Utils.ms2s(info.getStart()));
                // An exact match shows the frame's rotation as stored, without negation, and
                // writes nothing back.
                if (Math.abs(Utils.s2ms(iAtTime) - time) < 50) {
                    AnimationObject frame = list.get(a);
                    RectF rectF = new RectF();
                    rectF.left = frame.getRectPosition().left * containerSize.width;
                    rectF.right = frame.getRectPosition().right * containerSize.width;
                    rectF.top = frame.getRectPosition().top * containerSize.height;
                    rectF.bottom = frame.getRectPosition().bottom * containerSize.height;
                    view.setData(rectF, frame.getRotate());
                    return;
                } else if (Utils.ms2s(time) < iAtTime) {
                    next = list.get(a);
                    break;
                } else {
                    pre = list.get(a);
                }
            }
            // Before the first frame, or at or after the last with no exact match, nothing is
            // drawn.
            if (pre == null || next == null) {
                return;
            }
            RectF startRect = pre.getRectPosition();
            RectF endRect = next.getRectPosition();
            float rate = (Utils.ms2s(time - info.getStart()) - pre.getAtTime()) / (next.getAtTime() - pre.getAtTime());
            containerSize.set(width, height);
            RectF rectF = new RectF();
            rectF.left = (startRect.left + (endRect.left - startRect.left) * rate) * containerSize.width;
            rectF.right = (startRect.right + (endRect.right - startRect.right) * rate) * containerSize.width;
            rectF.top = (startRect.top + (endRect.top - startRect.top) * rate) * containerSize.height;
            rectF.bottom = (startRect.bottom + (endRect.bottom - startRect.bottom) * rate) * containerSize.height;
            // The angle is interpolated and used as is. The rect fractions and the angle are then
            // stored on info.
            float angle = pre.getRotate() + (next.getRotate() - pre.getRotate()) * rate;
            view.setData(rectF, angle);
            info.setShowRectF(new RectF(rectF.left / containerSize.width,
                    rectF.top / containerSize.height,
                    rectF.right / containerSize.width,
                    rectF.bottom / containerSize.height));
            info.setAngle(angle);
            return;
        }
        // No frames: the stored rect is drawn, and the write-back stores the same fractions and
        // angle again.
        RectF showRectF = info.getShowRectF();
        float w = width;
        float h = height;
        RectF rectF = new RectF(showRectF.left * w, showRectF.top * h, showRectF.right * w, showRectF.bottom * h);
        view.setData(rectF, info.getAngle());
        info.setShowRectF(new RectF(rectF.left / w, rectF.top / h, rectF.right / w, rectF.bottom / h));
        info.setAngle(info.getAngle());
    }

    public void showWordFrame(int time, EditDragView view, WordInfo info) {
        if (listener == null || info == null || view == null || time < info.getStart() || time > info.getEnd()) {
            return;
        }
        // Three sources, in order: keyframes when there are at least two, otherwise the IAnim
        // phases from buildWordAnimation, otherwise the caption's static rect and angle. Nothing
        // is written back to info.
        List<AnimationObject> list = info.getCaptionObject().getAnimationObjectList();
        List<IAnim> animList = info.getAnimList();
        containerSize.set(listener.getContainer().getWidth(), listener.getContainer().getHeight());
        float angle = 0f;
        RectF rectF = null;
        if (list != null && list.size() > 1) {
            AnimationObject pre = null;
            AnimationObject next = null;
            for (int a = 0; a < list.size(); a++) {
                float iAtTime = (list.get(a).getAtTime() + Utils.ms2s(info.getStart()));
                // No exact-match shortcut. The keyframe angle is negated for the view, while the
                // IAnim and static angles below are used as they are.
                if (Utils.ms2s(time) < iAtTime) {
                    next = list.get(a);
                    break;
                } else {
                    pre = list.get(a);
                }
            }
            if (pre != null && next != null) {
                RectF startRect = pre.getRectPosition();
                RectF endRect = next.getRectPosition();
                float rate = (Utils.ms2s((time - info.getStart())) - pre.getAtTime()) / (next.getAtTime() - pre.getAtTime());
                rectF = new RectF();
                rectF.left = (startRect.left + (endRect.left - startRect.left) * rate) * containerSize.width;
                rectF.right = (startRect.right + (endRect.right - startRect.right) * rate) * containerSize.width;
                rectF.top = (startRect.top + (endRect.top - startRect.top) * rate) * containerSize.height;
                rectF.bottom = (startRect.bottom + (endRect.bottom - startRect.bottom) * rate) * containerSize.height;
                angle = -(pre.getRotate() + (next.getRotate() - pre.getRotate()) * rate);
            }
        } else if (animList != null && animList.size() > 0) {
            // The phase whose range holds the time, start included and end excluded, gives the
            // rect and angle at progress (time - from) / getDuration(). If getDuration() is the
            // range length, a phase from 10000 to 11000 at time 10250 gives 0.25.
            for (int a = 0, size = animList.size(); a < size; a++) {
                IAnim anim = animList.get(a);
                if (anim.getLineFrom() <= time && time < anim.getLineTo()) {
                    float progress = (time - anim.getLineFrom() + 0f) / anim.getDuration();
                    angle = anim.getCurrentAngle(progress);
                    rectF = anim.getCurrentRect(progress);
                    break;
                }
            }
        } else {
            RectF showRectF = info.getCaptionObject().getShowRectF();
            rectF = new RectF(showRectF.left * containerSize.width, showRectF.top * containerSize.height,
                    showRectF.right * containerSize.width, showRectF.bottom * containerSize.height);
            angle = info.getRotateAngle();
        }
        // When no source gave a rect, for example at a time outside every phase or outside the
        // keyframes, the view is left as it was.
        if (rectF != null) {
            view.setData(rectF, angle);
        }
    }

    public void showWordTemplateFrame(int time, EditDragView view, WordTemplateInfo info) {
        if (listener == null || info == null || view == null || time < info.getStart() || time > info.getEnd()) {
            return;
        }
        int width = listener.getContainer().getWidth();
        int height = listener.getContainer().getHeight();
        containerSize.set(width, height);
        // Like showWordExtFrame, but the other areas are shown for every lite caption, with no
        // dashed check.
        if (info.getCaption().isCaptionLite()) {
            ArrayList<CaptionItem> captionAll = info.getCaption().getCaptionAll();
            if (captionAll != null) {
                ArrayList<AreaInfo> areaList = new ArrayList<>();
                for (CaptionItem item : captionAll) {
                    areaList.add(new AreaInfo(item.getShowRect(), item.getAngle()));
                }
                view.setOtherAreaList(areaList);
                view.setOtherShow(true);
            } else {
                view.setOtherShow(false);
            }
        } else {
            view.setOtherShow(false);
        }

        List<AnimationObject> list = info.getCaption().getKeyFrameAnimateList();
        if (list != null && list.size() > 0) {
            AnimationObject pre = null;
            AnimationObject next = null;
            for (int a = 0; a < list.size(); a++) {
                float iAtTime = (list.get(a).getAtTime() + Utils.ms2s(info.getStart()));
                // An exact match shows the frame's rotation without negation and writes nothing
                // back.
                if (Math.abs(Utils.s2ms(iAtTime) - time) < 50) {
                    AnimationObject frame = list.get(a);
                    RectF rectF = new RectF();
                    rectF.left = frame.getRectPosition().left * containerSize.width;
                    rectF.right = frame.getRectPosition().right * containerSize.width;
                    rectF.top = frame.getRectPosition().top * containerSize.height;
                    rectF.bottom = frame.getRectPosition().bottom * containerSize.height;
                    view.setData(rectF, frame.getRotate());
                    return;
                } else if (Utils.ms2s(time) < iAtTime) {
                    next = list.get(a);
                    break;
                } else {
                    pre = list.get(a);
                }
            }
            // Before the first frame, or at or after the last with no exact match, nothing is
            // drawn.
            if (pre == null || next == null) {
                return;
            }
            RectF startRect = pre.getRectPosition();
            RectF endRect = next.getRectPosition();
            float rate = (Utils.ms2s(time - info.getStart()) - pre.getAtTime()) / (next.getAtTime() - pre.getAtTime());
            containerSize.set(width, height);
            RectF rectF = new RectF();
            rectF.left = (startRect.left + (endRect.left - startRect.left) * rate) * containerSize.width;
            rectF.right = (startRect.right + (endRect.right - startRect.right) * rate) * containerSize.width;
            rectF.top = (startRect.top + (endRect.top - startRect.top) * rate) * containerSize.height;
            rectF.bottom = (startRect.bottom + (endRect.bottom - startRect.bottom) * rate) * containerSize.height;
            float angle = pre.getRotate() + (next.getRotate() - pre.getRotate()) * rate;
            view.setData(rectF, angle);
            info.setShowRectF(new RectF(rectF.left / containerSize.width,
                    rectF.top / containerSize.height,
                    rectF.right / containerSize.width,
                    rectF.bottom / containerSize.height));
            info.setAngle(angle);
            return;
        }
        // No frames: the stored rect and angle are drawn and written back unchanged.
        RectF showRectF = info.getShowRectF();
        float w = width;
        float h = height;
        RectF rectF = new RectF(showRectF.left * w, showRectF.top * h, showRectF.right * w, showRectF.bottom * h);
        view.setData(rectF, info.getAngle());
        info.setShowRectF(new RectF(rectF.left / w, rectF.top / h, rectF.right / w, rectF.bottom / h));
        info.setAngle(info.getAngle());
    }

    public void splitMediaAnimation(MediaObject currentMediaObject, MediaObject newMediaObject) {
        // Splits the current object's keyframes at its own getDuration(), which is taken as the
        // cut point. Frames at or after it go to newMediaObject. Moved frames are shifted in
        // place, so they are the same objects, now relative to the new part. Example: duration 3
        // and inner frames at 1, 4 and 5 keep 1 and move frames now at 1 and 2. Each side gets
        // edge frames copying its first and last frame's pose, at 0 and at its duration; a side
        // with no frames gets a null list.
        List<AnimationGroup> animGroupList = currentMediaObject.getAnimGroupList();
        if (animGroupList != null && animGroupList.size() > 0) {
            List<AnimationObject> list = animGroupList.get(0).getAnimationObjectList();
            List<AnimationObject> beginAnimations = new ArrayList<>();
            List<AnimationObject> endAnimations = new ArrayList<>();
            float splitTime = currentMediaObject.getDuration();
            // The old edges at index 0 and size - 1 are skipped; only inner frames are divided.
            for (int a = 1; a < list.size() - 1; a++) {
                AnimationObject iAnimationFrame = list.get(a);
                if (iAnimationFrame.getAtTime() >= splitTime) {
                    iAnimationFrame.setAtTime(iAnimationFrame.getAtTime() - splitTime);
                    endAnimations.add(iAnimationFrame);
                } else {
                    beginAnimations.add(iAnimationFrame);
                }
            }

            if (beginAnimations.size() > 0) {
                AnimationObject iAnimationFrame = beginAnimations.get(0);
                AnimationObject beginFrame = new AnimationObject(0f);
                if (currentMediaObject.isShowByRectF()) {
                    beginFrame.setRectPosition(iAnimationFrame.getRectPosition());
                } else {
                    PointF p1 = new PointF();
                    p1.set(iAnimationFrame.getLt());
                    PointF p2 = new PointF();
                    p2.set(iAnimationFrame.getRt());
                    PointF p3 = new PointF();
                    p3.set(iAnimationFrame.getLb());
                    PointF p4 = new PointF();
                    p4.set(iAnimationFrame.getRb());
                    beginFrame.setShowPointFs(p1, p2, p3, p4);
                }

                // The edge frames get pose and rotation only, unlike the builders, which also set
                // alpha.
                beginFrame.setRotate(iAnimationFrame.getRotate());

                iAnimationFrame = beginAnimations.get(beginAnimations.size() - 1);
                AnimationObject endFrame = new AnimationObject(currentMediaObject.getDuration());
                if (currentMediaObject.isShowByRectF()) {
                    endFrame.setRectPosition(iAnimationFrame.getRectPosition());
                } else {
                    PointF p1 = new PointF();
                    p1.set(iAnimationFrame.getLt());
                    PointF p2 = new PointF();
                    p2.set(iAnimationFrame.getRt());
                    PointF p3 = new PointF();
                    p3.set(iAnimationFrame.getLb());
                    PointF p4 = new PointF();
                    p4.set(iAnimationFrame.getRb());
                    endFrame.setShowPointFs(p1, p2, p3, p4);
                }
                endFrame.setRotate(iAnimationFrame.getRotate());
                beginAnimations.add(0, beginFrame);
                beginAnimations.add(endFrame);
                currentMediaObject.setAnimationList_2(beginAnimations);
            } else {
                currentMediaObject.setAnimationList_2(null);
            }

            if (endAnimations.size() > 0) {
                AnimationObject iAnimationFrame = endAnimations.get(0);
                AnimationObject beginFrame = new AnimationObject(0f);
                if (currentMediaObject.isShowByRectF()) {
                    beginFrame.setRectPosition(iAnimationFrame.getRectPosition());
                } else {
                    PointF p1 = new PointF();
                    p1.set(iAnimationFrame.getLt());
                    PointF p2 = new PointF();
                    p2.set(iAnimationFrame.getRt());
                    PointF p3 = new PointF();
                    p3.set(iAnimationFrame.getLb());
                    PointF p4 = new PointF();
                    p4.set(iAnimationFrame.getRb());
                    beginFrame.setShowPointFs(p1, p2, p3, p4);
                }

                beginFrame.setRotate(iAnimationFrame.getRotate());

                iAnimationFrame = endAnimations.get(endAnimations.size() - 1);
                AnimationObject endFrame = new AnimationObject(newMediaObject.getDuration());
                // The display mode of the current object decides whether rects or corner points
                // are copied, for both parts.
                if (currentMediaObject.isShowByRectF()) {
                    endFrame.setRectPosition(iAnimationFrame.getRectPosition());
                } else {
                    PointF p1 = new PointF();
                    p1.set(iAnimationFrame.getLt());
                    PointF p2 = new PointF();
                    p2.set(iAnimationFrame.getRt());
                    PointF p3 = new PointF();
                    p3.set(iAnimationFrame.getLb());
                    PointF p4 = new PointF();
                    p4.set(iAnimationFrame.getRb());
                    endFrame.setShowPointFs(p1, p2, p3, p4);
                }
                endFrame.setRotate(iAnimationFrame.getRotate());
                endAnimations.add(0, beginFrame);
                endAnimations.add(endFrame);
                newMediaObject.setAnimationList_2(endAnimations);
            } else {
                newMediaObject.setAnimationList_2(null);
            }
        }
    }


    //================== 接口相关方法 ==================//

    @Override
    public void updateMediaBlur(MediaObject mediaObject, BlurKeyframe blurKeyframe, int[] bounds) {
        if (mediaObject == null)
            return;
        // Acts only when the play head is inside the clip, both ends included.
        if (!(bounds[0] <= listener.getCurrentPosition() && bounds[1] >= listener.getCurrentPosition())) {
            return;
        }
        VideoOb item = (VideoOb) mediaObject.getTag();
        // A clip with preset animation info is left alone by blur edits.
        if (item != null && item.getAnimInfo() != null) {
            return;
        }
        // showAngle and showRect are set here because updateMediaKeyframes reads them for the new
        // frame. An empty show rect ends the call before anything changes.
        showAngle = mediaObject.getShowAngle();
        if (mediaObject.isShowByRectF()) {
            RectF rectF = mediaObject.getShowRectF();
            if (rectF.isEmpty())
                return;
            showRect.set(rectF);
        }
        // No mask keyframe is passed, so a clip without frames is not changed, since that early
        // branch needs a mask keyframe.
        updateMediaKeyframes(mediaObject, null, blurKeyframe, bounds, true);
        mediaObject.refresh();
    }

    @Override
    public void updateMediaMask(MediaObject mediaObject, MaskObject.KeyFrame keyFrame, int[] bounds, boolean isShow) {
        if (mediaObject == null)
            return;
        if (!(bounds[0] <= listener.getCurrentPosition() && bounds[1] >= listener.getCurrentPosition())) {
            return;
        }
        VideoOb item = (VideoOb) mediaObject.getTag();
        // With a preset animation, a show update is ignored. An add or remove first drops the
        // preset and its frames, so keyframes take over.
        if (item != null && item.getAnimInfo() != null) {
            if (isShow)
                return;
            item.setAnimInfo(null);
            item.setAnimParam(null);
            mediaObject.setAnimationList_2(null);
        }
        // The rotation and rect are set as in updateMediaBlur, and an empty show rect again ends
        // the call.
        showAngle = mediaObject.getShowAngle();
        if (mediaObject.isShowByRectF()) {
            RectF rectF = mediaObject.getShowRectF();
            if (rectF.isEmpty())
                return;
            showRect.set(rectF);
        }
        updateMediaKeyframes(mediaObject, keyFrame, null, bounds, isShow);
        mediaObject.refresh();
    }

    @Override
    public void updateDoodleKeyframes(DoodleInfo info, boolean isShow) {
        // Doodle frames are kept in Utils.ms2s units relative to the timeline start, and a match
        // needs to be within Utils.ms2s(100).
        float atTime = Utils.ms2s(listener.getCurrentPosition());
        if (info == null || info.getTimeLineStart() > atTime || info.getTimeLineEnd() < atTime) {
            return;
        }
        // showAngle takes the doodle's angle cut to int, and frames store it without negation.
        showAngle = (int) info.getAngle();
        // The doodle's rect is copied into showRect.
        showRect.set(info.getShowRectF());

        ArrayList<AnimationObject> list = info.getDoodle().getKeyFrameList();

        // A show update with no frames ends here, so only a toggle can create the first frame.
        if (isShow && (list == null || list.size() < 1)) {
            return;
        }

        if (list == null)
            list = new ArrayList<>();
        AnimationObject near = null;
        int needIndex = -1;
        for (int a = 1; a < list.size() - 1; a++) {
            AnimationObject iAnimationFrame = list.get(a);
            float iAtTime = iAnimationFrame.getAtTime();
            if (Math.abs(atTime - iAtTime - info.getTimeLineStart()) < Utils.ms2s(100)) {
                near = iAnimationFrame;
                needIndex = a;
                break;
            }
        }
        // The time becomes relative to the timeline start and is clamped 0.01 inside zero and
        // info.getDuration(), both in frame units.
        atTime = near == null ? atTime - info.getTimeLineStart() : near.getAtTime();
        float duration = info.getDuration();
        if (atTime <= 0) {
            atTime = 0.01f;
        } else if (atTime >= duration) {
            atTime = duration - 0.01f;
        }

        AnimationObject animationFrame = new AnimationObject(atTime);

        animationFrame.setRectPosition(showRect);
        animationFrame.setRotate(showAngle);


        // Same add, replace, remove and toggle cases as the other builders.
        if (near == null) {
            if (list.size() > 0 || !isShow) {
                list.add(animationFrame);
            }
        } else {
            if (isShow) {
                list.set(needIndex, animationFrame);
            } else {
                if (near.getAtTime() <= 0 || near.getAtTime() >= duration)
                    return;
                list.remove(needIndex);
            }
        }

        // When a single frame is left, as after adding to an empty list, same-pose edges are added
        // at 0 and at the duration, giving three frames.
        if (list.size() == 1) {
            AnimationObject beginFrame = new AnimationObject(0f);
            beginFrame.setRectPosition(showRect);
            beginFrame.setRotate(showAngle);

            AnimationObject endFrame = new AnimationObject(duration);
            endFrame.setRectPosition(showRect);

            endFrame.setRotate(showAngle);

            list.add(beginFrame);
            list.add(endFrame);

        }

        if (list.size() > 2) {
            Collections.sort(list, (o1, o2) -> {
                return compareDoodleFrames(o1, o2);
            });

            if (list.size() >= 3) {
                float checkAtTime = -1f;
                if (near != null)
                    checkAtTime = near.getAtTime();
                AnimationObject beginFrame = null;
                AnimationObject endFrame = null;
                // Rebuilt edges here also copy scale from their neighbor frame. The begin frame is
                // rebuilt only after a replace or remove, and the end frame also on an add.
                if (checkAtTime > 0) {
                    beginFrame = new AnimationObject(0f);
                    beginFrame.setRectPosition(list.get(1).getRectPosition());
                    beginFrame.setRotate(list.get(1).getRotate());
                    beginFrame.setScale(list.get(1).getScale());
                }
                if (checkAtTime < duration) {
                    endFrame = new AnimationObject(duration);
                    endFrame.setRectPosition(list.get(list.size() - 2).getRectPosition());
                    endFrame.setRotate(list.get(list.size() - 2).getRotate());
                    endFrame.setScale(list.get(list.size() - 2).getScale());
                }
                if (beginFrame != null)
                    list.set(0, beginFrame);
                if (endFrame != null)
                    list.set(list.size() - 1, endFrame);
            }

            // Unwraps rotation so each frame differs from the one before it by at most 180, making
            // interpolation turn the short way. Example: 0, 350 and 20 become 0, -10 and 20, since
            // 350 - 0 is over 180 and 20 - (-10) is 30. The first frame is compared with 0, so a
            // begin angle of 270 becomes -90.
            int currentRotate = 0;
            for (int a = 0; a < list.size(); a++) {
                int iRotate = list.get(a).getRotate();
                int dstAngle = iRotate - currentRotate;
                if (dstAngle > 180) {
                    iRotate = iRotate - 360;
                    list.get(a).setRotate(iRotate);
                } else if (dstAngle < -180) {
                    iRotate = iRotate + 360;
                    list.get(a).setRotate(iRotate);
                }
                currentRotate = iRotate;
            }
        } else {
            // Two or fewer frames means only edges would be left, so the doodle loses all
            // keyframes.
            list.clear();
        }

        info.getDoodle().setKeyFrameList(list);
    }

    @Override
    public void updateMediaAnimation(MediaObject mediaObject, int[] bounds, boolean isShow) {
        // A mask update with no keyframe: new frames carry pose and alpha, a replaced frame keeps
        // its mask and blur keyframes, and a clip without frames is not changed.
        updateMediaMask(mediaObject, null, bounds, isShow);
    }

    @Override
    public void updateMoKeyframes(MOInfo info, boolean isShow) {
        // Strict bounds: the play head exactly at start or end does nothing.
        if (info == null || !(info.getStart() < listener.getCurrentPosition() && info.getEnd() > listener.getCurrentPosition())) {
            return;
        }
        showRect.set(info.getShowRectF());
        // New MO frames therefore get rotation 0. Rebuilt edges copy their neighbors' rotation.
        showAngle = 0;

        List<AnimationObject> list = info.getObject().getAnimationList();
        // A show update with no frames returns, so only a toggle can create the first frame.
        if ((list == null || list.size() <= 0) && isShow) {

            return;
        }

        if (list == null)
            list = new ArrayList<>();
        AnimationObject near = null;
        int needIndex = -1;
        for (int a = 1; a < list.size() - 1; a++) {
            AnimationObject iAnimationFrame = list.get(a);
            float iAtTime = iAnimationFrame.getAtTime();
            if (Math.abs(listener.getCurrentPosition() - Utils.s2ms(iAtTime) - info.getStart()) < 100) {
                near = iAnimationFrame;
                needIndex = a;
                break;
            }
        }
        // The duration is converted with Utils.ms2s for the clamp, the removal guard and the
        // rebuilt end frame.
        float atTime = near == null ? Utils.ms2s((listener.getCurrentPosition() - info.getStart())) : near.getAtTime();
        if (atTime <= 0) {
            atTime = 0.01f;
        } else if (atTime >= Utils.ms2s(info.getDuration())) {
            atTime = Utils.ms2s(info.getDuration()) - 0.01f;
        }

        AnimationObject animationFrame = new AnimationObject(atTime);
        animationFrame.setRectPosition(showRect);
        animationFrame.setRotate(-showAngle);

        if (near == null) {
            if (list.size() > 0 || !isShow) {
                list.add(animationFrame);
            }
        } else {
            if (isShow) {
                list.set(needIndex, animationFrame);
            } else {
                if (near.getAtTime() <= 0 || near.getAtTime() >= Utils.ms2s(info.getDuration()))
                    return;
                list.remove(needIndex);
            }
        }

        // When a single frame is left, same-pose edges are added, the end one at Utils.ms2s(end -
        // start).
        if (list.size() == 1) {
            AnimationObject beginFrame = new AnimationObject(0f);
            beginFrame.setRectPosition(showRect);
            beginFrame.setRotate(-showAngle);

            AnimationObject endFrame = new AnimationObject(Utils.ms2s((info.getEnd() - info.getStart())));
            endFrame.setRectPosition(showRect);

            endFrame.setRotate(-showAngle);

            list.add(beginFrame);
            list.add(endFrame);

        }

        if (list.size() > 2) {
            Collections.sort(list, (o1, o2) -> {
                return compareMoFrames(o1, o2);
            });

            // Same edge rule, with the end frame at Utils.ms2s of the duration.
            if (list.size() >= 3) {
                float checkAtTime = -1f;
                if (near != null)
                    checkAtTime = near.getAtTime();
                AnimationObject beginFrame = null;
                AnimationObject endFrame = null;
                if (checkAtTime > 0) {
                    beginFrame = new AnimationObject(0f);
                    beginFrame.setRectPosition(list.get(1).getRectPosition());
                    beginFrame.setRotate(list.get(1).getRotate());
                }
                if (checkAtTime < Utils.ms2s(info.getDuration())) {
                    endFrame = new AnimationObject(Utils.ms2s(info.getDuration()));
                    endFrame.setRectPosition(list.get(list.size() - 2).getRectPosition());
                    endFrame.setRotate(list.get(list.size() - 2).getRotate());
                }
                if (beginFrame != null)
                    list.set(0, beginFrame);
                if (endFrame != null)
                    list.set(list.size() - 1, endFrame);
            }
            // Same rotation unwrap as updateDoodleKeyframes, applied after the edges are rebuilt.
            int currentRotate = 0;
            for (int a = 0; a < list.size(); a++) {
                int iRotate = list.get(a).getRotate();
                int dstAngle = iRotate - currentRotate;
                if (dstAngle > 180) {
                    iRotate = iRotate - 360;
                    list.get(a).setRotate(iRotate);
                } else if (dstAngle < -180) {
                    iRotate = iRotate + 360;
                    list.get(a).setRotate(iRotate);
                }
                currentRotate = iRotate;
            }
        } else {
            list.clear();
        }

        // An emptied list is stored as well, which removes all MO keyframes.
        info.getObject().setAnimationList(list);
    }

    @Override
    public void updateSoundMixPoints(SoundInfo info, boolean isAdd) {
        // Works on mix points for the play head strictly inside the sound. Unlike the frame
        // builders, there are no edge points and the whole list is searched.
        int currentTime = listener.getCurrentPosition();
        if (info == null || !(info.getStart() < currentTime && info.getEnd() > currentTime)) {
            return;
        }
        // atTime is relative to the start, in play units, and kept at least 100 inside each end.
        // With a Utils.s2ms duration of 5000, a relative time of 5000 or more becomes 4900.
        int atTime = currentTime - (int) info.getStart();
        if (atTime <= 0) {
            atTime = 100;
        } else if (atTime >= Utils.s2ms(info.getDuration())) {
            atTime = Utils.s2ms(info.getDuration()) - 100;
        }
        List<Music.MixFactorPoint> list = info.getMixFactorPoints();
        Music.MixFactorPoint near = null;

        if (list != null && list.size() > 0) {
            int needIndex = -1;
            for (int a = 0; a < list.size(); a++) {
                Music.MixFactorPoint iMixFactorPoint = list.get(a);
                // A point within 100 of atTime is the match. Times are stored with Utils.ms2s and
                // compared after Utils.s2ms.
                if (Math.abs(Utils.s2ms(iMixFactorPoint.time) - atTime) < 100) {
                    near = iMixFactorPoint;
                    needIndex = a;
                    break;
                }
            }
            // isAdd true sets the current mix factor on the match or adds a point. isAdd false
            // removes the match, or adds a point when none is close, so it toggles.
            if (isAdd) {
                if (near != null) {
                    list.set(needIndex, new Music.MixFactorPoint(near.time, info.getMixFactor()));
                } else {
                    list.add(new Music.MixFactorPoint(Utils.ms2s(atTime), info.getMixFactor()));
                }
            } else {
                if (near != null) {
                    // Removal goes by object equality on the matched point itself, taken from this
                    // list.
                    list.remove(near);
                } else {
                    list.add(new Music.MixFactorPoint(Utils.ms2s(atTime), info.getMixFactor()));
                }
            }
        } else {
            // With no points, only a false isAdd creates the first one. A true isAdd stores the
            // null or empty list back unchanged.
            if (!isAdd) {
                list = new ArrayList<>();
                Music.MixFactorPoint mixFactorPoint = new Music.MixFactorPoint(Utils.ms2s(atTime), info.getMixFactor());
                list.add(mixFactorPoint);
            }
        }
        // Sorting keeps the points in time order, which trimSoundMixPoints relies on when it stops
        // at the first point past the duration.
        if (list != null && list.size() > 1) {
            Collections.sort(list, (o1, o2) -> {
                return compareMixPoints(o1, o2);
            });
        }
        info.setMixFactorPoints(list);
    }

    @Override
    public void updateCollageBlur(CollageInfo info, BlurKeyframe keyframe) {
        // Inclusive bounds. An empty show rect becomes the full container and is stored before it
        // is copied into showRect; no refresh is called here.
        if (info == null || !(info.getStart() <= listener.getCurrentPosition() && info.getEnd() >= listener.getCurrentPosition())) {
            return;
        }
        MediaObject mediaObject = info.getMediaObject();
        showAngle = mediaObject.getShowAngle();
        if (mediaObject.isShowByRectF()) {
            RectF rectF = mediaObject.getShowRectF();
            if (rectF.isEmpty()) {
                rectF = new RectF(0f, 0f, 1f, 1f);
                mediaObject.setShowRectF(rectF);
            }

            showRect.set(rectF);
        }
        // No mask keyframe is passed, so a collage without frames is not changed; see
        // updateCollageKeyframes.
        updateCollageKeyframes(info, null, keyframe, true);
    }

    @Override
    public void updateCollageMask(CollageInfo info, MaskObject.KeyFrame keyFrame, boolean isShow) {
        // Same bounds and rect handling as updateCollageBlur, with the mask keyframe and isShow
        // passed on.
        if (info == null || !(info.getStart() <= listener.getCurrentPosition() && info.getEnd() >= listener.getCurrentPosition())) {
            return;
        }
        MediaObject mediaObject = info.getMediaObject();
        showAngle = mediaObject.getShowAngle();
        if (mediaObject.isShowByRectF()) {
            RectF rectF = mediaObject.getShowRectF();
            if (rectF.isEmpty()) {
                rectF = new RectF(0f, 0f, 1f, 1f);
                mediaObject.setShowRectF(rectF);
            }

            showRect.set(rectF);
        }
        updateCollageKeyframes(info, keyFrame, null, isShow);
    }

    @Override
    public void updateCollageAnimation(CollageInfo info, boolean isShow) {
        // A mask update with no mask keyframe, the collage counterpart of updateMediaAnimation.
        updateCollageMask(info, null, isShow);
    }

    @Override
    public void updateStickerKeyframes(StickerInfo info, boolean isShow) {
        // Strict bounds: the play head exactly at start or end does nothing.
        if (info == null || !(info.getStart() < listener.getCurrentPosition() && info.getEnd() > listener.getCurrentPosition())) {
            return;
        }

        List<CaptionLiteObject> ll = info.getList();
        // Each caption object gets its own frames from its own rect and angle, but all share
        // info's start, duration and disf.
        for (int o = 0, objects = ll.size(); o < objects; o++) {

            CaptionLiteObject object = ll.get(o);

            RectF rectF = object.getShowRectF();
            if (rectF.isEmpty()) {
                rectF = new RectF(0f, 0f, 1f, 1f);
                object.setShowRectF(rectF);
            }

            showRect.set(rectF);
            // showAngle is the negated object angle and frames store -showAngle, so the stored
            // rotation equals getAngle().
            showAngle = -object.getAngle();

            List<AnimationObject> list = object.getAnimationList();
            // This return, and the one in the removal branch, leave the whole method, so later
            // objects are not visited.
            if ((list == null || list.size() <= 0) && isShow) {
                return;
            }

            if (list == null)
                list = new ArrayList<>();
            AnimationObject near = null;
            int needIndex = -1;
            for (int a = 1; a < list.size() - 1; a++) {
                AnimationObject iAnimationFrame = list.get(a);
                float iAtTime = iAnimationFrame.getAtTime();
                if (Math.abs(listener.getCurrentPosition() - Utils.s2ms(iAtTime) - info.getStart()) < 100) {
                    near = iAnimationFrame;
                    needIndex = a;
                    break;
                }
            }
            // The relative time is clamped 0.01 inside zero and Utils.ms2s(getDuration()), the
            // same bound trimStickerAnimations uses.
            float atTime = near == null ? Utils.ms2s((listener.getCurrentPosition() - info.getStart())) : near.getAtTime();
            if (atTime <= 0) {
                atTime = 0.01f;
            } else if (atTime >= Utils.ms2s(info.getDuration())) {
                atTime = Utils.ms2s(info.getDuration()) - 0.01f;
            }

            AnimationObject animationFrame = new AnimationObject(atTime);
            animationFrame.setRectPosition(showRect);
            animationFrame.setRotate(-showAngle);

            animationFrame.setTAG(new AnimationTagInfo(info.getDisf()));

            // Same add, replace, remove and toggle cases as the other builders, for this object
            // only.
            if (near == null) {
                if (list.size() > 0 || !isShow) {
                    list.add(animationFrame);
                }
            } else {
                if (isShow) {
                    list.set(needIndex, animationFrame);
                } else {
                    if (near.getAtTime() <= 0 || near.getAtTime() >= Utils.ms2s(info.getDuration()))
                        return;
                    list.remove(needIndex);
                }
            }


            // When a single frame is left, same-pose edges are added at 0 and at Utils.ms2s(end -
            // start), each with a new disf tag.
            if (list.size() == 1) {
                AnimationObject beginFrame = new AnimationObject(0f);
                beginFrame.setRectPosition(showRect);

                beginFrame.setTAG(new AnimationTagInfo(info.getDisf()));
                beginFrame.setRotate(-showAngle);


                AnimationObject endFrame = new AnimationObject(Utils.ms2s((info.getEnd() - info.getStart())));
                endFrame.setRectPosition(showRect);

                endFrame.setTAG(new AnimationTagInfo(info.getDisf()));
                endFrame.setRotate(-showAngle);

                list.add(beginFrame);
                list.add(endFrame);

            }

            if (list.size() > 2) {
                Collections.sort(list, (o1, o2) -> {
                    return compareStickerFrames(o1, o2);
                });

                if (list.size() >= 3) {
                    float checkAtTime = -1f;
                    if (near != null)
                        checkAtTime = near.getAtTime();
                    AnimationObject beginFrame = null;
                    AnimationObject endFrame = null;
                    // The begin frame is rebuilt only after a replace or remove. The end frame is
                    // rebuilt whenever checkAtTime is below the converted duration, which includes
                    // every add.
                    if (checkAtTime > 0) {
                        beginFrame = new AnimationObject(0f);
                        beginFrame.setRectPosition(list.get(1).getRectPosition());
                        beginFrame.setTAG(new AnimationTagInfo(info.getDisf()));
                        beginFrame.setRotate(list.get(1).getRotate());
                    }
                    if (checkAtTime < Utils.ms2s(info.getDuration())) {
                        endFrame = new AnimationObject(Utils.ms2s(info.getDuration()));
                        endFrame.setTAG(new AnimationTagInfo(info.getDisf()));
                        endFrame.setRectPosition(list.get(list.size() - 2).getRectPosition());
                        endFrame.setTAG(new AnimationTagInfo(info.getDisf()));
                        endFrame.setRotate(list.get(list.size() - 2).getRotate());
                    }
                    if (beginFrame != null)
                        list.set(0, beginFrame);
                    if (endFrame != null)
                        list.set(list.size() - 1, endFrame);
                }

                // Same rotation unwrap as updateDoodleKeyframes, run for each object's own list.
                int currentRotate = 0;
                for (int a = 0; a < list.size(); a++) {
                    int iRotate = list.get(a).getRotate();
                    int dstAngle = iRotate - currentRotate;
                    if (dstAngle > 180) {
                        iRotate = iRotate - 360;
                        list.get(a).setRotate(iRotate);
                    } else if (dstAngle < -180) {
                        iRotate = iRotate + 360;
                        list.get(a).setRotate(iRotate);
                    }
                    currentRotate = iRotate;
                }
            } else {
                list.clear();
            }

            object.setAnimationList_2(list);
        }
    }

    @Override
    public void updateWordAnimation(WordInfo info, boolean isAnim) {
        // Inclusive bounds, unlike the other caption builders.
        if (info == null || !(info.getStart() <= listener.getCurrentPosition() && info.getEnd() >= listener.getCurrentPosition())) {
            return;
        }
        // showAngle and showRect are set before a path is chosen, because updateWordKeyframes
        // reads them.
        showAngle = (int) info.getRotateAngle();
        // The caption's rect is copied into showRect.
        showRect.set(info.getCaptionObject().getShowRectF());

        List<AnimationObject> list = info.getCaptionObject().getAnimationObjectList();
        // isAnim with a caption animation rebuilds the IAnim phases instead of touching keyframes.
        if (isAnim && info.getCaptionAnimation() != null) {
            buildWordAnimation(info);
            return;
        }
        // isAnim without frames does nothing. Otherwise isAnim is passed on as the show flag, so
        // false toggles a keyframe.
        if (isAnim && (list == null || list.size() <= 0)) {
            return;
        }
        updateWordKeyframes(info, isAnim);
    }

    @Override
    public void updateWordExtKeyframes(WordInfoExt info, boolean isChange) {
        // Strict bounds: the play head exactly at start or end does nothing.
        if (info == null || !(info.getStart() < listener.getCurrentPosition() && info.getEnd() > listener.getCurrentPosition())) {
            return;
        }

        // An empty rect is replaced by the full container and stored on info before use.
        RectF rectF = info.getShowRectF();
        if (rectF.isEmpty()) {
            rectF = new RectF(0f, 0f, 1f, 1f);
            info.setShowRectF(rectF);
        }

        showRect.set(rectF);
        // Negated here and again when stored, so frames hold the caption angle cut to int.
        showAngle = (int) -info.getAngle();

        List<AnimationObject> list = info.getCaption().getKeyFrameAnimateList();
        // A change with no frames returns, so only a toggle can create the first frame.
        if ((list == null || list.size() <= 0) && isChange) {
            return;
        }

        if (list == null)
            list = new ArrayList<>();
        AnimationObject near = null;
        int needIndex = -1;
        for (int a = 1; a < list.size() - 1; a++) {
            AnimationObject iAnimationFrame = list.get(a);
            float iAtTime = iAnimationFrame.getAtTime();
            if (Math.abs(listener.getCurrentPosition() - Utils.s2ms(iAtTime) - info.getStart()) < 100) {
                near = iAnimationFrame;
                needIndex = a;
                break;
            }
        }
        float atTime = near == null ? Utils.ms2s((listener.getCurrentPosition() - info.getStart())) : near.getAtTime();
        if (atTime <= 0) {
            atTime = 0.01f;
        } else if (atTime >= Utils.ms2s(info.getDuration())) {
            atTime = Utils.ms2s(info.getDuration()) - 0.01f;
        }

        AnimationObject animationFrame = new AnimationObject(atTime);
        animationFrame.setRectPosition(showRect);
        animationFrame.setRotate(-showAngle);
        // Frames also carry the caption's current scale, and the rebuilt edges copy it from their
        // neighbors.
        animationFrame.setScale(info.getCaption().getScale());

        if (near == null) {
            if (list.size() > 0 || !isChange) {
                list.add(animationFrame);
            }
        } else {
            if (isChange) {
                list.set(needIndex, animationFrame);
            } else {
                if (near.getAtTime() <= 0 || near.getAtTime() >= Utils.ms2s(info.getDuration()))
                    return;
                list.remove(needIndex);
            }
        }

        // When a single frame is left, same-pose, same-scale edges are added at 0 and at
        // Utils.ms2s(end - start).
        if (list.size() == 1) {
            AnimationObject beginFrame = new AnimationObject(0f);
            beginFrame.setRectPosition(showRect);
            beginFrame.setRotate(-showAngle);
            beginFrame.setScale(info.getCaption().getScale());

            AnimationObject endFrame = new AnimationObject(Utils.ms2s((info.getEnd() - info.getStart())));
            endFrame.setRectPosition(showRect);
            endFrame.setRotate(-showAngle);
            endFrame.setScale(info.getCaption().getScale());

            list.add(beginFrame);
            list.add(endFrame);

        }

        if (list.size() > 2) {
            Collections.sort(list, (o1, o2) -> {
                return compareWordExtFrames(o1, o2);
            });

            if (list.size() >= 3) {
                float checkAtTime = -1f;
                if (near != null)
                    checkAtTime = near.getAtTime();
                AnimationObject beginFrame = null;
                AnimationObject endFrame = null;
                if (checkAtTime > 0) {
                    beginFrame = new AnimationObject(0f);
                    beginFrame.setRectPosition(list.get(1).getRectPosition());
                    beginFrame.setRotate(list.get(1).getRotate());
                    beginFrame.setScale(list.get(1).getScale());
                }
                if (checkAtTime < Utils.ms2s(info.getDuration())) {
                    endFrame = new AnimationObject(Utils.ms2s(info.getDuration()));
                    endFrame.setRectPosition(list.get(list.size() - 2).getRectPosition());
                    endFrame.setRotate(list.get(list.size() - 2).getRotate());
                    endFrame.setScale(list.get(list.size() - 2).getScale());
                }
                if (beginFrame != null)
                    list.set(0, beginFrame);
                if (endFrame != null)
                    list.set(list.size() - 1, endFrame);
            }
            // Same rotation unwrap as updateDoodleKeyframes.
            int currentRotate = 0;
            for (int a = 0; a < list.size(); a++) {
                int iRotate = list.get(a).getRotate();
                int dstAngle = iRotate - currentRotate;
                if (dstAngle > 180) {
                    iRotate = iRotate - 360;
                    list.get(a).setRotate(iRotate);
                } else if (dstAngle < -180) {
                    iRotate = iRotate + 360;
                    list.get(a).setRotate(iRotate);
                }
                currentRotate = iRotate;
            }
        } else {
            list.clear();
        }

        // An emptied list is stored as well, which removes all key animation from the caption.
        info.getCaption().setKeyAnimate(list);
    }

    @Override
    public void updateWordTemplateKeyframes(WordTemplateInfo info, boolean isChange) {
        if (info == null || !(info.getStart() < listener.getCurrentPosition() && info.getEnd() > listener.getCurrentPosition())) {
            return;
        }
        // An empty rect is reset to the full container through refreshShow instead of
        // setShowRectF.
        RectF rectF = info.getShowRectF();
        if (rectF.isEmpty()) {
            rectF = new RectF(0f, 0f, 1f, 1f);
            info.refreshShow(rectF);
        }

        showRect.set(rectF);
        // As in the ext builder, frames end up holding the caption angle cut to int, since it is
        // negated twice.
        showAngle = (int) -info.getAngle();

        List<AnimationObject> list = info.getCaption().getKeyFrameAnimateList();
        if ((list == null || list.size() <= 0) && isChange) {
            return;
        }

        if (list == null)
            list = new ArrayList<>();
        AnimationObject near = null;
        int needIndex = -1;
        for (int a = 1; a < list.size() - 1; a++) {
            AnimationObject iAnimationFrame = list.get(a);
            float iAtTime = iAnimationFrame.getAtTime();
            if (Math.abs(listener.getCurrentPosition() - Utils.s2ms(iAtTime) - info.getStart()) < 100) {
                near = iAnimationFrame;
                needIndex = a;
                break;
            }
        }
        // The relative time is clamped 0.01 inside zero and Utils.ms2s(getDuration()), the bound
        // trimWordTemplateAnimations also uses.
        float atTime = near == null ? Utils.ms2s((listener.getCurrentPosition() - info.getStart())) : near.getAtTime();
        if (atTime <= 0) {
            atTime = 0.01f;
        } else if (atTime >= Utils.ms2s(info.getDuration())) {
            atTime = Utils.ms2s(info.getDuration()) - 0.01f;
        }

        AnimationObject animationFrame = new AnimationObject(atTime);
        animationFrame.setRectPosition(showRect);
        animationFrame.setRotate(-showAngle);
        animationFrame.setScale(info.getCaption().getScale());

        // Same add, replace, remove and toggle cases, with isChange as the show flag.
        if (near == null) {
            if (list.size() > 0 || !isChange) {
                list.add(animationFrame);
            }
        } else {
            if (isChange) {
                list.set(needIndex, animationFrame);
            } else {
                if (near.getAtTime() <= 0 || near.getAtTime() >= Utils.ms2s(info.getDuration()))
                    return;
                list.remove(needIndex);
            }
        }

        // When a single frame is left, same-pose, same-scale edges are added at 0 and at
        // Utils.ms2s(end - start).
        if (list.size() == 1) {
            AnimationObject beginFrame = new AnimationObject(0f);
            beginFrame.setRectPosition(showRect);
            beginFrame.setRotate(-showAngle);
            beginFrame.setScale(info.getCaption().getScale());

            AnimationObject endFrame = new AnimationObject(Utils.ms2s((info.getEnd() - info.getStart())));
            endFrame.setRectPosition(showRect);
            endFrame.setRotate(-showAngle);
            endFrame.setScale(info.getCaption().getScale());

            list.add(beginFrame);
            list.add(endFrame);

        }

        if (list.size() > 2) {
            Collections.sort(list, (o1, o2) -> {
                return compareWordTemplateFrames(o1, o2);
            });

            if (list.size() >= 3) {
                float checkAtTime = -1f;
                if (near != null)
                    checkAtTime = near.getAtTime();
                AnimationObject beginFrame = null;
                AnimationObject endFrame = null;
                if (checkAtTime > 0) {
                    beginFrame = new AnimationObject(0f);
                    beginFrame.setRectPosition(list.get(1).getRectPosition());
                    beginFrame.setRotate(list.get(1).getRotate());
                    beginFrame.setScale(list.get(1).getScale());
                }
                if (checkAtTime < Utils.ms2s(info.getDuration())) {
                    endFrame = new AnimationObject(Utils.ms2s(info.getDuration()));
                    endFrame.setRectPosition(list.get(list.size() - 2).getRectPosition());
                    endFrame.setRotate(list.get(list.size() - 2).getRotate());
                    endFrame.setScale(list.get(list.size() - 2).getScale());
                }
                if (beginFrame != null)
                    list.set(0, beginFrame);
                if (endFrame != null)
                    list.set(list.size() - 1, endFrame);
            }
            // Same rotation unwrap as updateDoodleKeyframes, applied after the edges are rebuilt.
            int currentRotate = 0;
            for (int a = 0; a < list.size(); a++) {
                int iRotate = list.get(a).getRotate();
                int dstAngle = iRotate - currentRotate;
                if (dstAngle > 180) {
                    iRotate = iRotate - 360;
                    list.get(a).setRotate(iRotate);
                } else if (dstAngle < -180) {
                    iRotate = iRotate + 360;
                    list.get(a).setRotate(iRotate);
                }
                currentRotate = iRotate;
            }
        } else {
            list.clear();
        }

        info.getCaption().setKeyAnimate(list);
    }

}
