/*
 * Represents one equalizer band, an integer frequency with a float gain, and parcels it as an int
 * followed by a float.
 */
package com.pelvovik.model.equalizer;

import android.os.Parcel;
import android.os.Parcelable;

public class EqualizerItem implements Parcelable {


    private int frequency;
    private float gain;

    public EqualizerItem(int frequency, float gain) {
        this.frequency = frequency;
        this.gain = gain;
    }

    public int getFrequency() {
        return frequency;
    }

    public float getGain() {
        return gain;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    /**
     * Takes an int, so a fractional gain can only be set through the constructor or a Parcel.
     */
    public void setGain(int gain) {
        this.gain = gain;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the reads in the Parcel constructor.
        dest.writeInt(this.frequency);
        dest.writeFloat(this.gain);
    }

    protected EqualizerItem(Parcel in) {
        this.frequency = in.readInt();
        this.gain = in.readFloat();
    }

    public static final Creator<EqualizerItem> CREATOR = new Creator<EqualizerItem>() {
        @Override
        public EqualizerItem createFromParcel(Parcel source) {
            return new EqualizerItem(source);
        }

        @Override
        public EqualizerItem[] newArray(int size) {
            return new EqualizerItem[size];
        }
    };
}
