/*
 * Replaces a media item's filters with those built from the given toning parameters, while keeping
 * its skin beauty, face adjustment and chroma key filters.
 */
package com.pelvovik.utils.helper;

import com.pelvovik.utils.IMediaParamImp;
import com.pelvovik.utils.Utils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;

import java.util.List;

public class ToningHelper {
    /** 视频调色参数应用 */
    public static void applyToning(MediaObject media, IMediaParamImp iMediaParamImp) {
        if (null==media){
            return;
        }
        // The new toning filters come first, and the kept filters are appended after them in their
        // original order.
        List<VisualFilterConfig> filterList = Utils.createFilterList(iMediaParamImp);
        // 应用调整参数，保留美颜、人脸调整和抠图滤镜
        try {
            List<VisualFilterConfig> mediaFiltersList = media.getFilterList();
            if (null != mediaFiltersList) {
                for (VisualFilterConfig visualFilterConfig : mediaFiltersList) {
                    if (!(visualFilterConfig instanceof VisualFilterConfig.SkinBeauty
                            || visualFilterConfig instanceof VisualFilterConfig.FaceAdjustment
                            || visualFilterConfig instanceof VisualFilterConfig.ChromaKey)) {
                        continue;
                    }
                    filterList.add(visualFilterConfig);
                }
            }
            // An InvalidArgumentException from the change is only printed; a null filter list on
            // the media keeps nothing.
            media.changeFilterList(filterList);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }
}
