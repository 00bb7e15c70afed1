/*
 * A selectable tag that holds a string resource id for its label, a drawable resource id for its
 * background, and a selected flag that starts false.
 */
package com.solnero.androidrecorder.network.beans.other;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class TagBean {

    /**
     * This is the only field that changes after construction.
     */
    private boolean isSelected;
    @StringRes
    private final int tag;
    @DrawableRes
    private final int tabbg;


    public TagBean(int tag, int tabbg) {
        this.tag = tag;
        this.tabbg = tabbg;
    }

    public int getTabbg() {
        return tabbg;
    }

    public int getTag() {
        return tag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
