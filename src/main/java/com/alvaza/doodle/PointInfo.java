/*
 * Holds one immutable stroke sample in normalized coordinates, carries it across a Parcel, and
 * converts it into a DoodleObject.TouchPoint at a target size. Pressure and time pass through
 * unchanged, and only x and y are scaled.
 */
package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.DoodleObject;

/**
 * 笔迹上的一个点：归一化坐标、压力、时间
 */
@Keep
public class PointInfo implements Parcelable {
    private final float x;
    private final float y;
    private final float pressure;
    private final long time;

    public PointInfo(float x, float y, float pressure, long time) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.time = time;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getPressure() {
        return pressure;
    }

    public long getTime() {
        return time;
    }

    /**
     * The point scaled from normalized coordinates to the given size.
     */
    DoodleObject.TouchPoint getEventInfo(float ratioX, float ratioY) {
        // Each coordinate is multiplied by its own ratio, so x 0.5 with ratioX 1080 becomes 540,
        // and y 0.25 with ratioY 1920 becomes 480.
        return new DoodleObject.TouchPoint(x * ratioX, y * ratioY, pressure, time);
    }

    /**
     * The fields are read in the order writeToParcel writes them: three floats, then the long
     * time.
     */
    protected PointInfo(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
        pressure = in.readFloat();
        time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(pressure);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PointInfo> CREATOR = new Creator<PointInfo>() {
        @Override
        public PointInfo createFromParcel(Parcel in) {
            return new PointInfo(in);
        }

        @Override
        public PointInfo[] newArray(int size) {
            return new PointInfo[size];
        }
    };
}
