/*
 * Records one doodle action as a list of touch points, an optional brush configuration and a fill
 * color, and turns it into a native drawing command scaled per axis. startPaint, painting and
 * paintingShape build the point list during a gesture, while fillColor replaces it with a single
 * seed point. getDoodleOp emits a dot fill for exactly one point and a brush stroke otherwise. The
 * fields are written to and read from a Parcel in a fixed order, and copy builds a new instance
 * through that same round trip.
 */
package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.DoodleObject;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DoodleItem implements Parcelable {
    /**
     * Set to config.copy() by the constructor or to the value passed to setConfig; while null,
     * getDoodleOpBrush returns a PaintConfig with no points or settings applied.
     */
    private DoodleConfig mConfig;
    private final ArrayList<PointInfo> mPointList = new ArrayList<>();
    /**
     * Used only by the dot command; startPaint and painting leave it unchanged, and fillColor or
     * setColor replace it.
     */
    private int color;

    public DoodleItem(DoodleConfig config) {
        if (config != null) {
            mConfig = config.copy();
        }
    }

    /**
     * Each point is converted by PointInfo.getEventInfo with the same ratios, and the config gets
     * the smaller ratio divided by 6, e.g. ratios 2 and 3 pass 2 / 6 ≈ 0.333.
     */
    private DoodleObject.NativeCommand.PaintConfig getDoodleOpBrush(float ratioX, float ratioY) {
        DoodleObject.NativeCommand.PaintConfig paintConfig = new DoodleObject.NativeCommand.PaintConfig();
        if (mConfig != null) {
            ArrayList<DoodleObject.TouchPoint> points = new ArrayList<>();
            for (PointInfo info : mPointList) {
                points.add(info.getEventInfo(ratioX, ratioY));
            }
            paintConfig.setPoints(points);
            mConfig.initConfig(paintConfig, Math.min(ratioX, ratioY) / 6.0f);
        }
        return paintConfig;
    }

    private DoodleObject.NativeCommand.DotCommand getDoodleOpFillColor(float ratioX, float ratioY) {
        float x = 0;
        float y = 0;
        // For an empty list the dot stays at (0, 0), though getDoodleOp only calls this with
        // exactly one point.
        if (mPointList.size() > 0) {
            PointInfo pointInfo = mPointList.get(0);
            x = pointInfo.getX() * ratioX;
            y = pointInfo.getY() * ratioY;
        }
        return new DoodleObject.NativeCommand.DotCommand(x, y, color);
    }

    public DoodleItem copy() {
        DoodleItem item = new DoodleItem();
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        // The parcel must be rewound after writing, or readFromParcel would start reading past the
        // written data.
        parcel.setDataPosition(0);
        item.readFromParcel(parcel);
        parcel.recycle();
        return item;
    }

    public void fillColor(float x, float y, int color) {
        mPointList.clear();
        // Seed point with weight 1 and time 0; leaving exactly one point makes getDoodleOp emit a
        // dot fill.
        mPointList.add(new PointInfo(x, y, 1.0f, 0L));
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public DoodleConfig getConfig() {
        return mConfig;
    }

    public DoodleObject.NativeCommand getDoodleOp(float ratioX, float ratioY) {
        // A single point is a color fill, more points form a brush stroke
        if (mPointList.size() == 1) {
            // An empty list takes the brush branch below, not this one.
            return getDoodleOpFillColor(ratioX, ratioY);
        } else {
            return getDoodleOpBrush(ratioX, ratioY);
        }
    }

    /**
     * Returns the live list, so changes made by the caller alter the command this item produces.
     */
    public ArrayList<PointInfo> getPointList() {
        return mPointList;
    }

    public void painting(float x, float y, float weight, long time) {
        mPointList.add(new PointInfo(x, y, weight, time));
    }

    /**
     * Keeps only the anchor point and the latest point, e.g. points A, B, C followed by
     * paintingShape(D) leave A, D; on an empty list D is the only point, which getDoodleOp treats
     * as a fill.
     */
    public void paintingShape(float x, float y, float weight, long time) {
        if (mPointList.size() > 0) {
            final PointInfo info = mPointList.get(0);
            mPointList.clear();
            mPointList.add(info);
        }
        mPointList.add(new PointInfo(x, y, weight, time));
    }

    /**
     * Reads config, points and color in the same order writeToParcel writes them; any change must
     * be made in both methods.
     */
    public void readFromParcel(Parcel in) {
        mConfig = in.readParcelable(DoodleConfig.class.getClassLoader());
        mPointList.addAll(in.createTypedArrayList(PointInfo.CREATOR));
        color = in.readInt();
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setConfig(DoodleConfig config) {
        mConfig = config;
    }

    public void setPointList(List<PointInfo> pointInfos) {
        mPointList.clear();
        if (pointInfos != null) {
            mPointList.addAll(pointInfos);
        }
    }

    public void startPaint(float x, float y, float weight, long time) {
        // Clearing first makes each gesture start from its own single point.
        mPointList.clear();
        mPointList.add(new PointInfo(x, y, weight, time));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mConfig, flags);
        dest.writeTypedList(mPointList);
        dest.writeInt(color);
    }

    public DoodleItem() {
    }

    protected DoodleItem(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<DoodleItem> CREATOR = new Parcelable.Creator<DoodleItem>() {
        @Override
        public DoodleItem createFromParcel(Parcel source) {
            return new DoodleItem(source);
        }

        @Override
        public DoodleItem[] newArray(int size) {
            return new DoodleItem[size];
        }
    };
}
