/*
 * A speed curve held as a list of points, each a time ratio paired with a speed. getSpeedPoint and
 * setSpeedPoint convert between that list and the flat array the engine takes. copy and
 * setCurveInfo copy the points one by one, so the copy's curve can be edited without touching the
 * source.
 */
package com.pelvovik.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一条变速曲线 (预设或自定义): 点的列表，和引擎用的 (时间比例, 速度) 数组互转
 */
public class CurveInfo implements Serializable {
    private int id;
    private String name;
    private int coverRes;
    private String cover;
    /**
     * Never null: the constructor replaces it only with a non-null list, and setSpeedPoint and
     * setCurveInfo always build a new one.
     */
    private ArrayList<SpeedCurveInfo> curveInfos = new ArrayList<>();

    /**
     * @param coverRes 预设的图标资源，-1 为网络封面
     * @param points   null 为原速
     */
    public CurveInfo(int id, String name, int coverRes, ArrayList<SpeedCurveInfo> points) {
        this.id = id;
        this.name = name;
        this.coverRes = coverRes;
        // A null points argument keeps the empty list, which stands for the original speed.
        if (points != null) {
            curveInfos = points;
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCoverRes() {
        return coverRes;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public ArrayList<SpeedCurveInfo> getCurveInfos() {
        return curveInfos;
    }

    public void setCurveInfos(ArrayList<SpeedCurveInfo> points) {
        // Copies the list but not its elements; the point objects are still shared with the
        // caller.
        curveInfos = new ArrayList<>(points);
    }

    public CurveInfo copy() {
        // Passes null so the empty list is used, then setCurveInfo fills in the cover and fresh
        // point objects.
        CurveInfo info = new CurveInfo(id, name, coverRes, null);
        info.setCurveInfo(this);
        return info;
    }

    /**
     * 复制另一条曲线 (选中预设时)
     */
    public void setCurveInfo(CurveInfo info) {
        id = info.id;
        name = info.name;
        coverRes = info.coverRes;
        cover = info.cover;
        curveInfos = new ArrayList<>();
        // Each point is rebuilt, so later edits to either curve leave the other unchanged.
        for (SpeedCurveInfo point : info.curveInfos) {
            curveInfos.add(new SpeedCurveInfo(point.getTimeRatio(), point.getSpeed()));
        }
    }

    /**
     * 引擎的曲线: (时间比例, 速度) 成对，没有点时为 null
     */
    public float[] getSpeedPoint() {
        if (curveInfos.isEmpty()) {
            return null;
        }
        // The array holds pairs. Example: points (0, 1) and (1, 2) become [0, 1, 1, 2].
        float[] points = new float[curveInfos.size() * 2];
        for (int i = 0; i < curveInfos.size(); i++) {
            points[i * 2] = curveInfos.get(i).getTimeRatio();
            points[i * 2 + 1] = curveInfos.get(i).getSpeed();
        }
        return points;
    }

    public void setSpeedPoint(float[] points) {
        curveInfos = new ArrayList<>();
        // A null array gives an empty curve, and an odd trailing value is dropped, because only
        // complete pairs are read.
        for (int i = 0; points != null && i + 1 < points.length; i += 2) {
            curveInfos.add(new SpeedCurveInfo(points[i], points[i + 1]));
        }
    }
}
