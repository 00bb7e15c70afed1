/*
 * Each method takes one item type with its keyframe data. The media methods also take bounds as an
 * int array. Most methods end with a boolean flag (isShow, isAdd, isAnim or isChange), while the
 * two blur methods take none.
 */
package com.pelvovik.listener;

import com.alvaza.models.BlurKeyframe;
import com.alvaza.models.MaskObject;
import com.alvaza.models.MediaObject;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.doodle.DoodleInfo;

/**
 * The editor's keyframes: each kind of item gets its keyframe (place, mask, blur, mix point…) at
 * the current time written or taken off.
 */
public interface VideoKeyframeHandlerListener {

    void updateMediaBlur(MediaObject mediaObject, BlurKeyframe blurKeyframe, int[] bounds);

    void updateMediaMask(MediaObject mediaObject, MaskObject.KeyFrame keyFrame, int[] bounds, boolean isShow);

    void updateDoodleKeyframes(DoodleInfo info, boolean isShow);

    void updateMediaAnimation(MediaObject mediaObject, int[] bounds, boolean isShow);

    void updateMoKeyframes(MOInfo info, boolean isShow);

    /**
     * Sound is the only item here that takes mix points rather than keyframes.
     */
    void updateSoundMixPoints(SoundInfo info, boolean isAdd);

    /**
     * The collage methods take no bounds array, unlike their media counterparts.
     */
    void updateCollageBlur(CollageInfo info, BlurKeyframe keyframe);

    void updateCollageMask(CollageInfo info, MaskObject.KeyFrame keyFrame, boolean isShow);

    void updateCollageAnimation(CollageInfo info, boolean isShow);

    void updateStickerKeyframes(StickerInfo info, boolean isShow);

    void updateWordAnimation(WordInfo info, boolean isAnim);

    void updateWordExtKeyframes(WordInfoExt info, boolean isChange);

    void updateWordTemplateKeyframes(WordTemplateInfo info, boolean isChange);
}
