/*
 * Describes a brush loaded from a .gih file and builds a DoodleObject.GihBrush from that file's
 * path under the given root folder, then lets the base class configure it. The file name travels
 * through a Parcel after the base fields.
 */
package com.alvaza.doodle;

import android.os.Parcel;

import com.alvaza.internal.editor.modal.DoodleObject;

import java.io.File;

/**
 * GIMP 动画笔刷(.gih)，文件在素材目录下
 */
public class GihBrush extends BrushDefinition {
    String fileName;

    public GihBrush() {
    }

    protected GihBrush(Parcel in) {
        super(in);
        fileName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(fileName);
    }

    @Override
    protected DoodleObject.Brush createBrush(String rootPath) {
        // fileName must be set before this call, since java.io.File rejects a null child name.
        DoodleObject.Brush brush = new DoodleObject.GihBrush(new File(rootPath, fileName).getPath());
        config(brush);
        return brush;
    }

    public static final Creator<GihBrush> CREATOR = new Creator<GihBrush>() {
        @Override
        public GihBrush createFromParcel(Parcel in) {
            return new GihBrush(in);
        }

        @Override
        public GihBrush[] newArray(int size) {
            return new GihBrush[size];
        }
    };
}
