/*
 * Keeps the editor-side state of one media clip: three time ranges in seconds, crop mode,
 * extension-picture data, audio, visibility, segmentation, animations, beauty settings, curve,
 * extra parameters and the reverse-play pack. It is built from a MediaObject's trim range, from a
 * file's full duration, or from a Parcel. The Parcel constructor and writeToParcel must list the
 * fields in exactly the same order and with the same types, so a new field has to go at the same
 * position in both. Nested objects pass through writeValue and readValue using this class's
 * loader.
 */
package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.pelvovik.utils.IMediaParamImp;

/**
 * 编辑中一个媒体的界面数据，存在 MediaObject 的 tag 中: 时间范围 (原始 n、倒放 r、截取 T，秒)、
 * 是否为扩展图片、裁剪方式、音频分离与音量、可见、抠像、动画、美颜、变速曲线、倒放素材。
 */
public class VideoOb implements Parcelable {

    public float nStart, nEnd;
    public float rStart, rEnd;
    public float TStart, TEnd;
    /**
     * 1 为扩展图片 (文字板等，见 ExtPicInfo)
     */
    public int isExtPic;
    private int cropMode;
    private ExtPicInfo extpic;
    private boolean audioSeparate;
    /**
     * Starts at 100; a parcel restores whatever value was written.
     */
    private int mixFactor = 100;
    /**
     * The clip starts visible and fully opaque, with alpha 1.
     */
    private boolean visible = true;
    private float alpha = 1f;
    /**
     * 1 人像分割
     */
    private int segment;
    private String segmentReversePath;
    private AnimInfo animInfo;
    private AnimInfo inAnimInfo;
    private AnimInfo outAnimInfo;
    private AnimInfo groupAnimInfo;
    private MediaAnimParam animParam;
    private BeautyFaceInfo beautyFaceInfo;
    private float bigEyes;
    private float faceLift;
    private CurveInfo curveInfo;
    private IMediaParamImp mediaParamImp;
    private VideoObjectPack videoObjectPack;

    /**
     * Stores the values as given. Every other field keeps its default: mixFactor 100, visible,
     * alpha 1, and the rest 0, false or null.
     */
    public VideoOb(float nStart, float nEnd, float rStart, float rEnd, float TStart, float TEnd, int isExtPic,
                   ExtPicInfo extpic, int cropMode) {
        this.nStart = nStart;
        this.nEnd = nEnd;
        this.rStart = rStart;
        this.rEnd = rEnd;
        this.TStart = TStart;
        this.TEnd = TEnd;
        this.cropMode = cropMode;
        this.extpic = extpic;
        this.isExtPic = isExtPic;
    }

    /**
     * 按媒体的截取范围建立 (三个范围相同)
     */
    public VideoOb(MediaObject media) {
        // All three ranges start as the trim range, with no extension picture and crop mode 1.
        // Example: a trim of 2..5 s gives n, r and T all 2..5.
        this(media.getTrimStart(), media.getTrimEnd(), media.getTrimStart(), media.getTrimEnd(),
                media.getTrimStart(), media.getTrimEnd(), 0, null, 1);
    }

    /**
     * 按媒体文件的时长建立 (三个范围都是整个文件)
     */
    public static VideoOb createVideoOb(String path) {
        // If the file cannot be read, the exception is printed and end stays 0, so all three
        // ranges become 0..0.
        float end = 0;
        try {
            end = new MediaObject(path).getIntrinsicDuration();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        // Uses the same defaults as the MediaObject constructor: not an extension picture, no
        // ExtPicInfo, crop mode 1.
        return new VideoOb(0, end, 0, end, 0, end, 0, null, 1);
    }

    protected VideoOb(Parcel in) {
        nStart = in.readFloat();
        nEnd = in.readFloat();
        rStart = in.readFloat();
        rEnd = in.readFloat();
        TStart = in.readFloat();
        TEnd = in.readFloat();
        isExtPic = in.readInt();
        cropMode = in.readInt();
        // Used for every readValue below to rebuild the nested objects.
        ClassLoader loader = getClass().getClassLoader();
        extpic = (ExtPicInfo) in.readValue(loader);
        // Booleans travel as ints: 1 means true, any other value false.
        audioSeparate = in.readInt() == 1;
        mixFactor = in.readInt();
        visible = in.readInt() == 1;
        alpha = in.readFloat();
        segment = in.readInt();
        segmentReversePath = in.readString();
        animInfo = (AnimInfo) in.readValue(loader);
        inAnimInfo = (AnimInfo) in.readValue(loader);
        outAnimInfo = (AnimInfo) in.readValue(loader);
        groupAnimInfo = (AnimInfo) in.readValue(loader);
        animParam = (MediaAnimParam) in.readValue(loader);
        beautyFaceInfo = (BeautyFaceInfo) in.readValue(loader);
        bigEyes = in.readFloat();
        faceLift = in.readFloat();
        curveInfo = (CurveInfo) in.readValue(loader);
        mediaParamImp = (IMediaParamImp) in.readValue(loader);
        // Last field; the read order must stay identical to writeToParcel.
        videoObjectPack = (VideoObjectPack) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(nStart);
        dest.writeFloat(nEnd);
        dest.writeFloat(rStart);
        dest.writeFloat(rEnd);
        dest.writeFloat(TStart);
        dest.writeFloat(TEnd);
        dest.writeInt(isExtPic);
        dest.writeInt(cropMode);
        // writeValue records the kind of value before its data, so a null field is written and
        // read back as null.
        dest.writeValue(extpic);
        // Written as 1 or 0 to match the int read in the Parcel constructor.
        dest.writeInt(audioSeparate ? 1 : 0);
        dest.writeInt(mixFactor);
        dest.writeInt(visible ? 1 : 0);
        dest.writeFloat(alpha);
        dest.writeInt(segment);
        dest.writeString(segmentReversePath);
        dest.writeValue(animInfo);
        dest.writeValue(inAnimInfo);
        dest.writeValue(outAnimInfo);
        dest.writeValue(groupAnimInfo);
        dest.writeValue(animParam);
        dest.writeValue(beautyFaceInfo);
        dest.writeFloat(bigEyes);
        dest.writeFloat(faceLift);
        dest.writeValue(curveInfo);
        dest.writeValue(mediaParamImp);
        dest.writeValue(videoObjectPack);
    }

    public int getCropMode() {
        return cropMode;
    }

    public void setCropMode(int cropMode) {
        this.cropMode = cropMode;
    }

    public ExtPicInfo getExtpic() {
        return extpic;
    }

    public boolean isAudioSeparate() {
        return audioSeparate;
    }

    public void setAudioSeparate(boolean audioSeparate) {
        this.audioSeparate = audioSeparate;
    }

    /**
     * 音频分离前的音量
     */
    public int getMixFactor() {
        return mixFactor;
    }

    public void setMixFactor(int mixFactor) {
        this.mixFactor = mixFactor;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public int getSegment() {
        return segment;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public String getSegmentReversePath() {
        return segmentReversePath;
    }

    public void setSegmentReversePath(String segmentReversePath) {
        this.segmentReversePath = segmentReversePath;
    }

    public AnimInfo getAnimInfo() {
        return animInfo;
    }

    public void setAnimInfo(AnimInfo animInfo) {
        this.animInfo = animInfo;
    }

    public AnimInfo getInAnimInfo() {
        return inAnimInfo;
    }

    public void setInAnimInfo(AnimInfo inAnimInfo) {
        this.inAnimInfo = inAnimInfo;
    }

    public AnimInfo getOutAnimInfo() {
        return outAnimInfo;
    }

    public void setOutAnimInfo(AnimInfo outAnimInfo) {
        this.outAnimInfo = outAnimInfo;
    }

    public AnimInfo getGroupAnimInfo() {
        return groupAnimInfo;
    }

    public void setGroupAnimInfo(AnimInfo groupAnimInfo) {
        this.groupAnimInfo = groupAnimInfo;
    }

    public MediaAnimParam getAnimParam() {
        return animParam;
    }

    public void setAnimParam(MediaAnimParam animParam) {
        this.animParam = animParam;
    }

    public BeautyFaceInfo getBeautyFaceInfo() {
        return beautyFaceInfo;
    }

    public void setBeautyFaceInfo(BeautyFaceInfo beautyFaceInfo) {
        this.beautyFaceInfo = beautyFaceInfo;
    }

    public float getBigEyes() {
        return bigEyes;
    }

    public float getFaceLift() {
        return faceLift;
    }

    /**
     * Both face values are set together; neither has a setter of its own.
     */
    public void setFaceAdjust(float bigEyes, float faceLift) {
        this.bigEyes = bigEyes;
        this.faceLift = faceLift;
    }

    public CurveInfo getCurveInfo() {
        return curveInfo;
    }

    public void setCurveInfo(CurveInfo curveInfo) {
        this.curveInfo = curveInfo;
    }

    public IMediaParamImp getMediaParamImp() {
        return mediaParamImp;
    }

    public void setMediaParamImp(IMediaParamImp mediaParamImp) {
        this.mediaParamImp = mediaParamImp;
    }

    /**
     * 倒放素材 (原始和倒放的文件、时间范围)
     */
    public VideoObjectPack getVideoObjectPack() {
        return videoObjectPack;
    }

    public void setVideoObjectPack(VideoObjectPack videoObjectPack) {
        this.videoObjectPack = videoObjectPack;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are flagged.
        return 0;
    }

    public static final Creator<VideoOb> CREATOR = new Creator<VideoOb>() {
        @Override
        public VideoOb createFromParcel(Parcel in) {
            return new VideoOb(in);
        }

        @Override
        public VideoOb[] newArray(int size) {
            return new VideoOb[size];
        }
    };
}
