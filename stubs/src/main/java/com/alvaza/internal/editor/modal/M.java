// Stand-in for the outside engine com.alvaza: M, the base of its media objects.
package com.alvaza.internal.editor.modal;

import android.os.Parcelable;

public abstract class M implements Parcelable, Cloneable {
    public abstract M copy();

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
