package com.dalrivio.publik.model;

import com.alvaza.models.MediaObject;
import com.dalrivio.publik.utils.IMediaParamImp;

/**
 * What the editor keeps on a clip (MediaObject.setTag): its trim in range-bar time (nStart /
 * nEnd), in media time scaled by speed (rStart / rEnd) and offset on the timeline (TStart /
 * TEnd), all in seconds; and the clip's colour adjustment, speed curve and keyframe animation.
 */
public class VideoOb {
    public float nStart, nEnd, rStart, rEnd, TStart, TEnd;
    private final int isExtPic;
    private final Object videoObjectPack;
    private final int cropMode;
    private IMediaParamImp mMediaParamImp;
    private CurveInfo mCurveInfo;
    private MediaAnimParam mAnimParam;

    public VideoOb(float nStart, float nEnd, float rStart, float rEnd, float TStart, float TEnd,
                   int isExtPic, Object videoObjectPack, int cropMode) {
        this.nStart = nStart;
        this.nEnd = nEnd;
        this.rStart = rStart;
        this.rEnd = rEnd;
        this.TStart = TStart;
        this.TEnd = TEnd;
        this.isExtPic = isExtPic;
        this.videoObjectPack = videoObjectPack;
        this.cropMode = cropMode;
    }

    /**
     * The clip as it is trimmed now, in all three times.
     */
    public VideoOb(MediaObject media) {
        this(media.getTrimStart(), media.getTrimEnd(), media.getTrimStart(), media.getTrimEnd(),
                media.getTrimStart(), media.getTrimEnd(), 0, null, 0);
    }

    public IMediaParamImp getMediaParamImp() {
        return mMediaParamImp;
    }

    public void setMediaParamImp(IMediaParamImp mediaParamImp) {
        mMediaParamImp = mediaParamImp;
    }

    public CurveInfo getCurveInfo() {
        return mCurveInfo;
    }

    public void setCurveInfo(CurveInfo curveInfo) {
        mCurveInfo = curveInfo;
    }

    public MediaAnimParam getAnimParam() {
        return mAnimParam;
    }
}
