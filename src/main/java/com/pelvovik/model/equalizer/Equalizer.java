/*
 * Holds one equalizer preset: a version number, the folder it was loaded from, a resource id and
 * an ordered array of bands, each pairing a frequency with a gain. Callers read the bands whole or
 * as parallel frequency and gain arrays, and can rebuild them from two such arrays. onCopy returns
 * a new holder with its own array. The preset is passed between components as a Parcelable,
 * written and read field by field in the same order.
 */
package com.pelvovik.model.equalizer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 均衡器配置，由 config.json 解析
 */
public class Equalizer implements Parcelable {


    private int ver;

    private String localPath;

    private String resourceId;

    /**
     * Ordered bands; getGainEQ and getSampleEQ read eq.length, so eq must be non-null before
     * either is called.
     */
    private EqualizerItem[] eq;

    public Equalizer() {
    }

    public EqualizerItem[] getEq() {
        return eq;
    }

    /**
     * Index i here matches index i of getSampleEQ, so the two arrays can be fed back into
     * setMusicFilter.
     */
    public float[] getGainEQ() {
        float[] eqGain = new float[eq.length];
        for (int i = 0; i < eq.length; i++) {
            eqGain[i] = eq[i].getGain();
        }
        return eqGain;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int[] getSampleEQ() {
        int[] sampleEQ = new int[eq.length];
        for (int i = 0; i < eq.length; i++) {
            sampleEQ[i] = eq[i].getFrequency();
        }
        return sampleEQ;
    }

    public int getVer() {
        return ver;
    }

    /**
     * The new array holds the same EqualizerItem objects, so calling setGain on a band of the copy
     * also changes this preset; if eq is null or empty, the copy's eq stays null.
     */
    public Equalizer onCopy() {
        Equalizer equalizer = new Equalizer();
        equalizer.ver = this.ver;
        equalizer.localPath = this.localPath;
        equalizer.resourceId = this.resourceId;
        if (eq != null && eq.length > 0) {
            EqualizerItem equalizerItem[] = new EqualizerItem[this.eq.length];
            System.arraycopy(this.eq, 0, equalizerItem, 0, eq.length);
            equalizer.setEq(equalizerItem);
        }
        return equalizer;
    }

    public void setEq(EqualizerItem[] eq) {
        this.eq = eq;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * If either array is null or their lengths differ, eq is left unchanged. The int cast
     * truncates gains toward zero, so 3.7f is stored as 3 and -2.5f as -2.
     */
    public void setMusicFilter(int sampleEQ[], float[] eqGain) {
        if (sampleEQ != null && eqGain != null) {
            if (sampleEQ.length == eqGain.length) {
                eq = new EqualizerItem[sampleEQ.length];
                for (int i = 0; i < sampleEQ.length; i++) {
                    eq[i] = new EqualizerItem(sampleEQ[i], (int) eqGain[i]);
                }
            }
        }
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    /**
     * Flat ten-band layout from 31 to 16000, the same frequencies and order
     * EqualizerManager.correction uses as its fallback.
     */
    public Equalizer(int ver) {
        this.ver = ver;
        eq = new EqualizerItem[10];
        eq[0] = new EqualizerItem(31, 0);
        eq[1] = new EqualizerItem(63, 0);
        eq[2] = new EqualizerItem(125, 0);
        eq[3] = new EqualizerItem(250, 0);
        eq[4] = new EqualizerItem(500, 0);
        eq[5] = new EqualizerItem(1000, 0);
        eq[6] = new EqualizerItem(2000, 0);
        eq[7] = new EqualizerItem(4000, 0);
        eq[8] = new EqualizerItem(8000, 0);
        eq[9] = new EqualizerItem(16000, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these four fields in exactly this order.
        dest.writeInt(this.ver);
        dest.writeString(this.localPath);
        dest.writeString(this.resourceId);
        // A null eq is written as a null typed array and comes back as null from createTypedArray.
        dest.writeTypedArray(this.eq, flags);
    }


    protected Equalizer(Parcel in) {
        this.ver = in.readInt();
        this.localPath = in.readString();
        this.resourceId = in.readString();
        this.eq = in.createTypedArray(EqualizerItem.CREATOR);
    }

    public static final Creator<Equalizer> CREATOR = new Creator<Equalizer>() {
        @Override
        public Equalizer createFromParcel(Parcel source) {
            return new Equalizer(source);
        }

        @Override
        public Equalizer[] newArray(int size) {
            return new Equalizer[size];
        }
    };
}
