/*
 * A selectable tag that holds a string resource id, two drawable ids (tabbg and tabbg_unselected)
 * and a position. Only the position and the selected flag change after construction, and the flag
 * starts false.
 */
package com.solnero.androidrecorder.network.beans.other;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class TagCBean {

    /**
     * Set by the constructor and replaceable through setCurrentPosition, unlike the final resource
     * ids. Nothing in this class ties it to a list index.
     */
    private int currentPosition;
    private boolean isSelected;
    @StringRes
    private final int tag;
    @DrawableRes
    private final int tabbg;
    @DrawableRes
    private final int tabbg_unselected;


    public TagCBean(int currentPosition, int tag, int tabbg, int tabbg_unselected) {
        this.currentPosition = currentPosition;
        this.tag = tag;
        this.tabbg = tabbg;
        this.tabbg_unselected = tabbg_unselected;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getTabbg() {
        return tabbg;
    }

    public int getTabbg_unselected() {
        return tabbg_unselected;
    }

    public int getTag() {
        return tag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
