/*
 * Describes an image path drawn into a region rectangle with an optional clip rectangle, both
 * stored in unscaled coordinates. getFillImage scales both rectangles per axis and wraps them with
 * the path in a native rect operation. The fields are written to and read from a Parcel in a fixed
 * order.
 */
package com.alvaza.doodle;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.DoodleObject;

@Keep
public class FillImage implements Parcelable {
    private String path;
    /**
     * Either rectangle may be null; getFillImage then passes null for it instead of scaling.
     */
    private RectF region;
    private RectF clip;

    /**
     * Leaves clip null, so the command built from this item gets a null fill region.
     */
    public FillImage(String path, RectF region) {
        this.path = path;
        this.region = region;
    }

    public RectF getClip() {
        return clip;
    }

    public DoodleObject.NativeCommand.RectOperation getFillImage(float ratioX, float ratioY) {
        RectF rectF = null;
        if (region != null) {
            // Each edge is scaled into a new RectF, leaving the stored rectangle unchanged; region
            // (10, 20, 30, 40) with ratioX 2 and ratioY 0.5 becomes (20, 10, 60, 20).
            rectF = new RectF(region.left * ratioX, region.top * ratioY, region.right * ratioX, region.bottom * ratioY);
        }
        RectF fillRegion = null;
        if (clip != null) {
            fillRegion = new RectF(clip.left * ratioX, clip.top * ratioY, clip.right * ratioX, clip.bottom * ratioY);
        }
        return new DoodleObject.NativeCommand.RectOperation(path, rectF, fillRegion);
    }

    public String getPath() {
        return path;
    }

    public RectF getRegion() {
        return region;
    }

    /**
     * Reads path, region and clip in the same order writeToParcel writes them; both methods must
     * change together.
     */
    public void readFromParcel(Parcel in) {
        path = in.readString();
        region = in.readParcelable(RectF.class.getClassLoader());
        clip = in.readParcelable(RectF.class.getClassLoader());
    }

    public void setClip(RectF clip) {
        this.clip = clip;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRegion(RectF region) {
        this.region = region;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeParcelable(region, flags);
        dest.writeParcelable(clip, flags);
    }

    public FillImage(String path, RectF region, RectF clip) {
        this.path = path;
        this.region = region;
        this.clip = clip;
    }

    public FillImage() {
    }

    protected FillImage(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<FillImage> CREATOR = new Parcelable.Creator<FillImage>() {
        @Override
        public FillImage createFromParcel(Parcel source) {
            return new FillImage(source);
        }

        @Override
        public FillImage[] newArray(int size) {
            return new FillImage[size];
        }
    };
}
