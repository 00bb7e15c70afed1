/*
 * Describes a brush loaded from a .gbr file and builds a DoodleObject.GbrBrush from that file's
 * path under the given root folder, then lets the base class configure it. The file name travels
 * through a Parcel after the base fields.
 */
package com.alvaza.doodle;

import android.os.Parcel;

import com.alvaza.internal.editor.modal.DoodleObject;

import java.io.File;

/**
 * GIMP 笔刷(.gbr)，文件在素材目录下
 */
public class GbrBrush extends BrushDefinition {
    String fileName;

    public GbrBrush() {
    }

    protected GbrBrush(Parcel in) {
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
        DoodleObject.Brush brush = new DoodleObject.GbrBrush(new File(rootPath, fileName).getPath());
        config(brush);
        return brush;
    }

    public static final Creator<GbrBrush> CREATOR = new Creator<GbrBrush>() {
        @Override
        public GbrBrush createFromParcel(Parcel in) {
            return new GbrBrush(in);
        }

        @Override
        public GbrBrush[] newArray(int size) {
            return new GbrBrush[size];
        }
    };
}
