/*
 * Holds display data for one template and resolves its media paths. Fields are filled either by
 * setBaseInfo, which copies a TemplateBase together with its folder, or by the individual setters.
 * getCover and getVideo join relative names onto localPath, so that path must be set before they
 * are read. isExists can rewrite localPath, first defaulting it from file and then moving it into
 * a nested folder, and this changes later cover and video results. The object is Parcelable, so
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.pelvovik.model.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelvovik.model.template.bean.TemplateBase;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.PathUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.util.Locale;

public class TemplateShowInfo implements Parcelable {
    private long createTime;

    private String id;
    private String name;
    private String description;
    private String file;
    private String cover;
    private String video;
    private String localPath;
    /**
     * Apart from their getters, only getAsp reads these. A zero or negative value counts as an
     * unknown size.
     */
    private float width, height;
    private int textNeed;
    private int pictureNeed;
    private int videoNeed;
    private boolean isLocal;
    private float duration;

    public TemplateShowInfo() {
    }

    /**
     * Returns width over height, e.g. 1920 by 1080 gives about 1.78. If either side is zero or
     * negative, 1 is returned, so an unknown size yields a square ratio instead of a division by
     * zero.
     */
    public float getAsp() {
        if (width <= 0 || height <= 0)
            return 1f;
        return width / height;
    }

    /**
     * An empty or null cover is returned as is. Any value containing "http" in any letter case is
     * returned unchanged. Anything else is combined with localPath through PathUtils.getFilePath, so
     * localPath should be set first.
     */
    public String getCover() {
        if (TextUtils.isEmpty(cover))
            return cover;
        if (cover.toLowerCase().contains("http"))
            return cover;
        return PathUtils.getFilePath(localPath, cover);
    }

    /**
     * Formats createTime through DateTimeUtils only when it is positive. Zero, the value before
     * setCreateTime or setBaseInfo sets it, gives null.
     */
    public String getCreateTime() {
        if (createTime > 0)
            return DateTimeUtils.formatDate(createTime);
        return null;
    }

    public String getDescription() {
        return description;
    }

    public float getDuration() {
        return duration;
    }

    public String getFile() {
        return file;
    }

    public float getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getInfo() {
        StringBuilder result = new StringBuilder();
        // Every part except Duration starts with a space, so the text begins with a space when
        // duration is not positive. Locale.CHINA keeps a dot as the decimal mark, e.g. 12.34
        // becomes "Duration:12.3s".
        if (duration > 0) {
            result.append("Duration:");
            result.append(String.format(Locale.CHINA, "%.1f", duration));
            result.append("s");
        }

        // When all three counts are positive, pictures and videos merge into one Media count, e.g.
        // 3 pictures and 1 video give " Media:4". Otherwise each positive count gets its own
        // label, as in " Picture:3 Video:1".
        if (textNeed > 0 && pictureNeed > 0 && videoNeed > 0) {
            result.append(" Media:");
            result.append(pictureNeed + videoNeed);
        } else {
            if (pictureNeed > 0) {
                result.append(" Picture:");
                result.append(pictureNeed);
            }
            if (videoNeed > 0) {
                result.append(" Video:");
                result.append(videoNeed);
            }
        }

        if (textNeed > 0) {
            result.append(" Text:");
            result.append(textNeed);
        }

        return result.toString();
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getName() {
        return name;
    }

    public int getPictureNeed() {
        return pictureNeed;
    }

    public int getTextNeed() {
        return textNeed;
    }

    /**
     * Uses the same one-decimal duration format as getInfo, but with its own label and no counts.
     * The result is an empty string when duration is not positive.
     */
    public String getTime() {
        StringBuilder result = new StringBuilder();
        if (duration > 0) {
            result.append("时长:  ");
            result.append(String.format(Locale.CHINA, "%.1f", duration));
            result.append("s");
        }
        return result.toString();
    }

    /**
     * Resolved the same way as getCover: empty values and values containing http in any case are
     * returned as stored, and anything else is joined onto localPath.
     */
    public String getVideo() {
        if (TextUtils.isEmpty(video))
            return video;
        if (video.toLowerCase().contains("http"))
            return video;
        return PathUtils.getFilePath(localPath, video);
    }

    public float getWidth() {
        return width;
    }

    /**
     * Besides reporting whether config.json can be found, this may set or rewrite localPath as a
     * side effect.
     */
    public boolean isExists() {
        // An empty localPath is filled from the download location derived from file, so file must
        // be set whenever localPath is not.
        if (TextUtils.isEmpty(localPath))
            localPath = PathUtils.getDownloadPath(file);

        File temp = new File(localPath);

        if (!FileUtils.isExist(new File(temp, "config.json"))) {
            // 检查是否存在，这里为了兼容zip中多一层目录的情况
            File[] files = temp.listFiles();
            // Only the first subfolder in listFiles order is examined. If it holds config.json,
            // localPath moves into that folder and later getCover and getVideo resolve inside it;
            // otherwise the result is false and no other folders are checked. Plain files are
            // skipped, and a missing or empty folder gives false.
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        if (FileUtils.isExist(new File(file, "config.json"))) {
                            localPath = PathUtils.getFilePath(file);
                            return true;
                        }
                        return false;
                    }
                }
            }
            return false;
        }

        return true;
    }

    public boolean isLocal() {
        return isLocal;
    }

    /**
     * A null base changes nothing, not even localPath. Width, height, id, file, duration and
     * isLocal are not touched here and keep their earlier values.
     */
    public void setBaseInfo(String path, TemplateBase base) {
        if (base != null) {
            this.localPath = path;
            this.name = base.mName;
            this.description = base.mDescription;
            this.cover = base.mCover;
            this.video = base.mVideo;
            this.pictureNeed = base.mPictureNeed;
            this.videoNeed = base.mVideoNeed;
            this.textNeed = base.mTextNeed;
            this.createTime = base.mCreateTime;
        }
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPictureNeed(int pictureNeed) {
        this.pictureNeed = pictureNeed;
    }

    public void setTextNeed(int textNeed) {
        this.textNeed = textNeed;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoNeed(int videoNeed) {
        this.videoNeed = videoNeed;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly. isLocal is written as a
        // single byte, 1 for true.
        dest.writeLong(this.createTime);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.file);
        dest.writeString(this.cover);
        dest.writeString(this.video);
        dest.writeString(this.localPath);
        dest.writeFloat(this.width);
        dest.writeFloat(this.height);
        dest.writeInt(this.textNeed);
        dest.writeInt(this.pictureNeed);
        dest.writeInt(this.videoNeed);
        dest.writeByte(this.isLocal ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.duration);
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Any non-zero byte restores isLocal as
     * true.
     */
    protected TemplateShowInfo(Parcel in) {
        this.createTime = in.readLong();
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.file = in.readString();
        this.cover = in.readString();
        this.video = in.readString();
        this.localPath = in.readString();
        this.width = in.readFloat();
        this.height = in.readFloat();
        this.textNeed = in.readInt();
        this.pictureNeed = in.readInt();
        this.videoNeed = in.readInt();
        this.isLocal = in.readByte() != 0;
        this.duration = in.readFloat();
    }

    public static final Parcelable.Creator<TemplateShowInfo> CREATOR = new Parcelable.Creator<TemplateShowInfo>() {
        @Override
        public TemplateShowInfo createFromParcel(Parcel source) {
            return new TemplateShowInfo(source);
        }

        @Override
        public TemplateShowInfo[] newArray(int size) {
            return new TemplateShowInfo[size];
        }
    };
}
