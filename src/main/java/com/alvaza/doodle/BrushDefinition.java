/*
 * Holds the brush settings shared by every brush kind. Subclasses build the native brush in
 * createBrush, and config copies the six settings onto it. The Parcel constructor reads the fields
 * in the same order that writeToParcel writes them.
 */
package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.DoodleObject;

/**
 * 笔刷配置
 */
public abstract class BrushDefinition implements Parcelable {
    float angle = 0.0f;
    boolean active = true;
    float spacingCoeff = 1.0f;
    int brushApplication = 0;
    float scale = 1;
    float spacing = 1;


    protected abstract DoodleObject.Brush createBrush(String rootPath);

    public BrushDefinition() {
    }

    /**
     * Read order must match writeToParcel exactly: angle, active flag as a byte, spacingCoeff,
     * brushApplication, scale, then spacing.
     */
    protected BrushDefinition(Parcel in) {
        angle = in.readFloat();
        active = in.readByte() != 0;
        spacingCoeff = in.readFloat();
        brushApplication = in.readInt();
        scale = in.readFloat();
        spacing = in.readFloat();
    }


    /**
     * The active flag and spacingCoeff go to setAutoSpacing together, and the fixed spacing is set
     * after it.
     */
    public void config(DoodleObject.Brush brush) {
        brush.setAngle(angle)
                .setScale(scale)
                .setApplication(brushApplication)
                .setAutoSpacing(active, spacingCoeff)
                .setSpacing(spacing);

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(angle);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeFloat(spacingCoeff);
        dest.writeInt(brushApplication);
        dest.writeFloat(scale);
        dest.writeFloat(spacing);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
