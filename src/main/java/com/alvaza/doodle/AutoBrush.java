/*
 * Describes a brush whose tip is generated from parameters rather than loaded from a file, and
 * turns it into a DoodleObject.AutoBrush. The six shape fields travel through a Parcel after the
 * fields of BrushDefinition, and createBrush hands them to setShape before the base class's config
 * step runs.
 */
package com.alvaza.doodle;

import android.os.Parcel;

import com.alvaza.internal.editor.modal.DoodleObject;

import java.io.File;

/**
 * 程序生成的笔刷：形状、锐度(fade)、柔和度、长宽比、抖动、密度
 */
public class AutoBrush extends BrushDefinition {
    String shape = "circle";
    /**
     * The edge hardness; DoodleConfig overwrites it with the hardness when hardness is on.
     */
    float fade = 1f;
    float softness = 1f;
    float aspect = 1f;
    float jitter = 0f;
    float density = 1f;

    public AutoBrush() {
    }

    /**
     * Reads the base fields first, then the six shape fields in the exact order writeToParcel
     * writes them, so a new field must be added to both in step.
     */
    protected AutoBrush(Parcel in) {
        super(in);
        shape = in.readString();
        fade = in.readFloat();
        softness = in.readFloat();
        aspect = in.readFloat();
        jitter = in.readFloat();
        density = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(shape);
        dest.writeFloat(fade);
        dest.writeFloat(softness);
        dest.writeFloat(aspect);
        dest.writeFloat(jitter);
        dest.writeFloat(density);
    }

    /**
     * The brush at the given size: the stored scale times size.
     */
    DoodleObject.Brush createBrush(String rootPath, float size) {
        DoodleObject.Brush brush = createBrush(rootPath);
        // The inherited scale is multiplied by the requested size, for example a scale of 0.5 with
        // size 40 gives 20.
        brush.setScale(scale * size);
        return brush;
    }

    @Override
    protected DoodleObject.Brush createBrush(String rootPath) {
        // The six values go to setShape by position, so their order here must match its parameter
        // order.
        DoodleObject.AutoBrush brush = new DoodleObject.AutoBrush().setShape(shape, fade, softness, aspect, jitter, density);
        config(brush);
        return brush;
    }

    public static final Creator<AutoBrush> CREATOR = new Creator<AutoBrush>() {
        @Override
        public AutoBrush createFromParcel(Parcel in) {
            return new AutoBrush(in);
        }

        @Override
        public AutoBrush[] newArray(int size) {
            return new AutoBrush[size];
        }
    };
}
