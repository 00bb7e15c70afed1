/*
 * Rebuilds a MediaObject's filter list with new beauty settings. Existing filters are split into
 * face-shape, extra face-shape and other filters, and skin-beauty entries are dropped. The face
 * values are stored on the object's VideoOb tag. Existing face filters are updated and re-added
 * when possible; otherwise AnalyzerManager is asked to adjust the face. A fresh skin-beauty filter
 * is appended last, and changeFilterList replaces the whole list.
 */
package com.pelvovik.fragment.helper;

import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.model.BeautyFaceInfo;
import com.pelvovik.model.VideoOb;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 美颜工具类：集中处理滤镜读取、合并与覆盖
 */
public class BeautyHelper {

    /**
     * 应用美颜参数到指定的 MediaObject
     * @param mediaObject 目标 MediaObject
     * @param bigEye 大眼
     * @param faceLift 瘦脸
     * @param beautyFaceInfo 细微调（额外参数）
     * @param smoothing 磨皮
     * @param whitening 美白
     * @param ruddy 红润
     * @param beautyDetail 美颜细节
     */
    public static void applyBeauty(MediaObject mediaObject,
                                   float bigEye,
                                   float faceLift,
                                   BeautyFaceInfo beautyFaceInfo,
                                   float smoothing,
                                   float whitening,
                                   float ruddy,
                                   float beautyDetail) {
        // A null target is ignored without any error.
        if (mediaObject == null) {
            return;
        }
        try {
            // base collects every filter to keep; the two face lists are held back so they can be
            // updated and re-added after the other filters.
            List<VisualFilterConfig> base = new ArrayList<>();
            List<VisualFilterConfig.FaceAdjustment> faceAdjustList = new ArrayList<>();
            List<VisualFilterConfig.FaceAdjustmentExtra> faceAdjustExtraList = new ArrayList<>();

            List<VisualFilterConfig> list = mediaObject.getFilterList();
            if (list != null) {
                for (VisualFilterConfig config : list) {
                    if (config instanceof VisualFilterConfig.FaceAdjustment) {
                        faceAdjustList.add((VisualFilterConfig.FaceAdjustment) config);
                    } else if (config instanceof VisualFilterConfig.FaceAdjustmentExtra) {
                        faceAdjustExtraList.add((VisualFilterConfig.FaceAdjustmentExtra) config);
                    } else if (!(config instanceof VisualFilterConfig.SkinBeauty)) {
                        base.add(config);
                    }
                }
            }

            // The tag is cast to VideoOb. When it is missing, a VideoOb is built from the trim
            // start and end (passed as three identical pairs) and stored back, so later calls
            // reuse it.
            VideoOb videoOb = (VideoOb) mediaObject.getTag();
            if (videoOb == null) {
                videoOb = new VideoOb(mediaObject.getTrimStart(),
                        mediaObject.getTrimEnd(),
                        mediaObject.getTrimStart(),
                        mediaObject.getTrimEnd(),
                        mediaObject.getTrimStart(),
                        mediaObject.getTrimEnd(),
                        0,
                        null,
                        1);
                mediaObject.setTag(videoOb);
            }
            // The tag is updated before the branch below, so it records the latest face values
            // even when no face filter exists yet.
            videoOb.setFaceAdjust(bigEye, faceLift);
            videoOb.setBeautyFaceInfo(beautyFaceInfo);

            // 更新视频滤镜
            if ((faceAdjustList.size() > 0 || !(bigEye > 0 || faceLift > 0)) &&
                    (faceAdjustExtraList.size() > 0 || beautyFaceInfo == null || !beautyFaceInfo.isAdjust())) {
                // Reached when each face filter kind either already exists or is not needed; for
                // example, bigEye 0.3 with no FaceAdjustment in the list fails the first test and
                // goes to adjustFace instead. Existing FaceAdjustment filters get the new values
                // and are re-added.
                for (VisualFilterConfig.FaceAdjustment faceAdjust : faceAdjustList) {
                    faceAdjust.setBigEyes(bigEye);
                    faceAdjust.setFaceLift(faceLift);
                    base.add(faceAdjust);
                }

                // With beautyFaceInfo null, existing FaceAdjustmentExtra filters are not re-added
                // to base and drop out of the new list.
                if (beautyFaceInfo != null) {
                    for (VisualFilterConfig.FaceAdjustmentExtra extra : faceAdjustExtraList) {
                        // Some getters feed differently named setters: getFaceLift goes to
                        // setFaceWidth, getEyeTilt to setEyeSlant, and getMouthLower and
                        // getMouthUpper to setLipLower and setLipUpper.
                        extra.setFaceWidth(beautyFaceInfo.getFaceLift());
                        extra.setChinWidth(beautyFaceInfo.getChinWidth());
                        extra.setChinHeight(beautyFaceInfo.getChinHeight());
                        extra.setEyeDistance(beautyFaceInfo.getEyeDistance());
                        extra.setEyeSlant(beautyFaceInfo.getEyeTilt());
                        extra.setEyeWidth(beautyFaceInfo.getEyeWidth());
                        extra.setEyeHeight(beautyFaceInfo.getEyeHeight());
                        extra.setNoseWidth(beautyFaceInfo.getNoseWidth());
                        extra.setNoseHeight(beautyFaceInfo.getNoseHeight());
                        extra.setMouthWidth(beautyFaceInfo.getMouthWidth());
                        extra.setLipLower(beautyFaceInfo.getMouthLower());
                        extra.setLipUpper(beautyFaceInfo.getMouthUpper());
                        extra.setSmile(beautyFaceInfo.getSmile());
                        base.add(extra);
                    }
                }
            } else {
                // In this branch the face filters collected above are not re-added, so the new
                // list holds only the other filters plus skin beauty.
                AnalyzerManager.getInstance().adjustFace();
            }

            // Skin beauty is always appended last, after any face filters.
            base.add(createSkinBeauty(smoothing, whitening, ruddy, beautyDetail));
            mediaObject.changeFilterList(base);
        } catch (InvalidArgumentException e) {
            // The exception is only printed and the method returns normally.
            e.printStackTrace();
        }
    }

    /**
     * Smoothing goes through the constructor; whitening, ruddy and detail are set afterwards.
     */
    private static VisualFilterConfig.SkinBeauty createSkinBeauty(float smoothing,
                                                                  float whitening,
                                                                  float ruddy,
                                                                  float beautyDetail) {
        VisualFilterConfig.SkinBeauty skinBeauty = new VisualFilterConfig.SkinBeauty(smoothing);
        skinBeauty.setWhitening(whitening);
        skinBeauty.setRuddy(ruddy);
        skinBeauty.setBeautyDetail(beautyDetail);
        return skinBeauty;
    }
}
