/*
 * Describes a paper texture file with its scale and angle, carries these across a Parcel, and
 * builds a DoodleObject.GrainTexture from the file's path under a root folder. Scale defaults to 1
 * and angle to 0 until they are set.
 */
package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.DoodleObject;

import java.io.File;

/**
 * 纸张纹理，文件在素材目录下
 */
public class TextureGrain implements Parcelable {
    String fileName;
    float scale = 1f;
    float angle = 0f;

    public TextureGrain() {
    }

    DoodleObject.GrainTexture getTexture(String rootPath) {
        // fileName must be set first, since java.io.File rejects a null child name; scale and then
        // angle are applied to the new texture.
        return new DoodleObject.GrainTexture(new File(rootPath, fileName).getPath()).setScale(scale).setAngle(angle);
    }

    protected TextureGrain(Parcel in) {
        fileName = in.readString();
        scale = in.readFloat();
        angle = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeFloat(scale);
        dest.writeFloat(angle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextureGrain> CREATOR = new Creator<TextureGrain>() {
        @Override
        public TextureGrain createFromParcel(Parcel in) {
            return new TextureGrain(in);
        }

        @Override
        public TextureGrain[] newArray(int size) {
            return new TextureGrain[size];
        }
    };
}
