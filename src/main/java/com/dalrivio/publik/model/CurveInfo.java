package com.dalrivio.publik.model;

/**
 * A clip's speed curve as chosen in the curve-speed screen; kept on the clip's VideoOb so the
 * screen opens on it again. points holds pairs of (time as a fraction of the clip, speed); none
 * means the clip's own speed.
 */
public class CurveInfo {
    private final int id;
    private final String name;
    private final float[] points;

    public CurveInfo(int id, String name, float[] points) {
        this.id = id;
        this.name = name;
        this.points = points;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float[] getPoints() {
        return points;
    }
}
