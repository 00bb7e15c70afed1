/*
 * Describes a brush drawn from a PNG file and builds a DoodleObject.PngBrush from its path under
 * the given root folder, with fade applied before the base class configures it. The file name and
 * fade travel through a Parcel after the base fields, in that order.
 */
package com.alvaza.doodle;

import android.os.Parcel;

import com.alvaza.internal.editor.modal.DoodleObject;

import java.io.File;

/**
 * PNG 图片笔刷，文件在素材目录下
 */
public class PngBrush extends BrushDefinition {
    String fileName;
    /**
     * The edge hardness, applied as the mask contrast; DoodleConfig overwrites it with the
     * hardness when hardness is on.
     */
    float fade = 1f;

    public PngBrush() {
    }

    protected PngBrush(Parcel in) {
        super(in);
        fileName = in.readString();
        fade = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(fileName);
        dest.writeFloat(fade);
    }

    @Override
    protected DoodleObject.Brush createBrush(String rootPath) {
        DoodleObject.ImageBrush brush = new DoodleObject.PngBrush(new File(rootPath, fileName).getPath())
                .setAdjustment(true, 128, 0f, fade);
        config(brush);
        return brush;
    }

    public static final Creator<PngBrush> CREATOR = new Creator<PngBrush>() {
        @Override
        public PngBrush createFromParcel(Parcel in) {
            return new PngBrush(in);
        }

        @Override
        public PngBrush[] newArray(int size) {
            return new PngBrush[size];
        }
    };
}
