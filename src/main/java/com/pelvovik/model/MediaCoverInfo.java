/*
 * Keeps the state of a video's cover. This covers the picture as an engine caption object, the
 * photo path, whether and when it was taken from the video, a change flag, the cover's captions
 * and stickers, and a cover template with the captions and stickers it added. setData takes over
 * another cover's state, reset clears it, and getMediaCover turns the picture into a media clip.
 * Only part of the state goes through the Parcel: the picture path, the photo path, the two flags,
 * the time and the WordInfoExt list. The WordInfo and sticker lists therefore come back empty, and
 * the template fields come back null.
 */
package com.pelvovik.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.caption.CaptionLiteObject;
import com.pelvovik.utils.EditValueUtils;

import java.util.ArrayList;

/**
 * 封面: 封面图片 (取自视频的一帧或导入的图片)、封面上的字幕和贴纸, 以及所用的封面模板
 */
public class MediaCoverInfo implements Parcelable {

    private CaptionLiteObject cover;
    private String photoPath;
    //封面取自视频时, 所取的时间 (秒)
    private boolean coverVideo;
    private float coverTime;
    private boolean change;
    private ArrayList<WordInfo> wordInfoList = new ArrayList<>();
    private ArrayList<WordInfoExt> wordInfoExtList = new ArrayList<>();
    private ArrayList<StickerInfo> stickerList = new ArrayList<>();
    //封面模板及其加入的字幕和贴纸
    private CoverTemplateInfo coverTemplateInfo;
    private ArrayList<WordInfoExt> coverTemplateWordExtList;
    private ArrayList<StickerInfo> coverTemplateStickerList;

    public MediaCoverInfo() {
    }

    /**
     * A draft's cover: the picture (filling the frame, as the cover screen sets it), where it was taken and its words.
     */
    protected MediaCoverInfo(Parcel in) {
        String path = in.readString();
        // A null path means the draft had no cover picture, so cover stays null. Only the path is
        // stored, so the rect and range are rebuilt here rather than read.
        if (path != null) {
            cover = new CaptionLiteObject(null, path).setShowRectF(new RectF(0, 0, 1, 1))
                    .setTimelineRange(0, EditValueUtils.MAX_DURATION);
        }
        photoPath = in.readString();
        coverVideo = in.readByte() != 0;
        coverTime = in.readFloat();
        change = in.readByte() != 0;
        // Fills the list already made by the field initializer. The read order must match
        // writeToParcel exactly.
        in.readTypedList(wordInfoExtList, WordInfoExt.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the picture's path is written. Its rect and range are set again when it is read
        // back.
        dest.writeString(cover == null ? null : cover.getPath());
        dest.writeString(photoPath);
        // Booleans travel as bytes, 1 for true and 0 for false, and are read back with != 0.
        dest.writeByte((byte) (coverVideo ? 1 : 0));
        dest.writeFloat(coverTime);
        dest.writeByte((byte) (change ? 1 : 0));
        dest.writeTypedList(wordInfoExtList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaCoverInfo> CREATOR = new Creator<MediaCoverInfo>() {
        @Override
        public MediaCoverInfo createFromParcel(Parcel in) {
            return new MediaCoverInfo(in);
        }

        @Override
        public MediaCoverInfo[] newArray(int size) {
            return new MediaCoverInfo[size];
        }
    };

    /**
     * 取另一个封面的全部内容
     */
    public void setData(MediaCoverInfo info) {
        // A null argument leaves this cover unchanged.
        if (info == null) {
            return;
        }
        // cover, the template and the two template lists are shared with info. The three main
        // lists are new ArrayLists with the same elements, so adding or removing items here does
        // not change info's lists, though the items themselves are shared.
        cover = info.cover;
        photoPath = info.photoPath;
        coverVideo = info.coverVideo;
        coverTime = info.coverTime;
        change = info.change;
        wordInfoList = new ArrayList<>(info.wordInfoList);
        wordInfoExtList = new ArrayList<>(info.wordInfoExtList);
        stickerList = new ArrayList<>(info.stickerList);
        coverTemplateInfo = info.coverTemplateInfo;
        coverTemplateWordExtList = info.coverTemplateWordExtList;
        coverTemplateStickerList = info.coverTemplateStickerList;
    }

    /**
     * Unlike setData(null), which does nothing, this clears every field. The three main lists
     * become new empty lists and the template fields become null.
     */
    public void reset() {
        cover = null;
        photoPath = null;
        coverVideo = false;
        coverTime = 0;
        change = false;
        wordInfoList = new ArrayList<>();
        wordInfoExtList = new ArrayList<>();
        stickerList = new ArrayList<>();
        coverTemplateInfo = null;
        coverTemplateWordExtList = null;
        coverTemplateStickerList = null;
    }

    public CaptionLiteObject getCover() {
        return cover;
    }

    public void setCover(CaptionLiteObject cover) {
        this.cover = cover;
    }

    /**
     * 封面图片作为片尾的一个媒体 (时长 EditValueUtils.COVER_DURATION), 铺满画面
     */
    public MediaObject getMediaCover(float asp) {
        // Returns null when there is no picture, and also when the engine rejects the path.
        if (cover == null) {
            return null;
        }
        try {
            MediaObject mediaObject = new MediaObject(cover.getPath());
            // The clip's own length and its played range are both COVER_DURATION, so the whole
            // picture plays for that long.
            mediaObject.setIntrinsicDuration(EditValueUtils.COVER_DURATION);
            mediaObject.setTimeRange(0, EditValueUtils.COVER_DURATION);
            mediaObject.setShowRectF(new RectF(0, 0, 1, 1));
            return mediaObject;
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public boolean isCoverVideo() {
        return coverVideo;
    }

    /**
     * Sets the source flag and the taken time in one call.
     */
    public void setCoverVideo(boolean coverVideo, float coverTime) {
        this.coverVideo = coverVideo;
        this.coverTime = coverTime;
    }

    public float getCoverTime() {
        return coverTime;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public ArrayList<WordInfo> getWordInfoList() {
        return wordInfoList;
    }

    public void setWordInfoList(ArrayList<WordInfo> wordInfoList) {
        // Stores the caller's list itself rather than a copy.
        this.wordInfoList = wordInfoList;
    }

    public ArrayList<WordInfoExt> getWordInfoExtList() {
        return wordInfoExtList;
    }

    public void setWordInfoExtList(ArrayList<WordInfoExt> wordInfoExtList) {
        this.wordInfoExtList = wordInfoExtList;
    }

    public ArrayList<StickerInfo> getStickerList() {
        return stickerList;
    }

    public void setStickerInfos(ArrayList<StickerInfo> stickerInfos) {
        this.stickerList = stickerInfos;
    }

    public CoverTemplateInfo getCoverTemplateInfo() {
        return coverTemplateInfo;
    }

    /**
     * Replaces the template and both of its lists at once. Any of them may be null, as reset
     * leaves them.
     */
    public void setCoverTemplateInfo(CoverTemplateInfo info, ArrayList<WordInfoExt> wordExtList, ArrayList<StickerInfo> stickerList) {
        coverTemplateInfo = info;
        coverTemplateWordExtList = wordExtList;
        coverTemplateStickerList = stickerList;
    }

    public ArrayList<WordInfoExt> getCoverTemplateWordExtList() {
        return coverTemplateWordExtList;
    }

    public ArrayList<StickerInfo> getCoverTemplateStickerList() {
        return coverTemplateStickerList;
    }

    /**
     * Drops only the template's caption list; the template and its sticker list stay.
     */
    public void clearCoverTemplateWordExtList() {
        coverTemplateWordExtList = null;
    }
}
