/*
 * Orders Size values by pixel area, width times height, so smaller areas sort first.
 */
package com.sr.uisdk.camera;

import android.util.Size;

import java.util.Comparator;

class AreaComparator implements Comparator<Size> {
    @Override
    public int compare(Size o1, Size o2) {
        return Long.signum(o1.getWidth() * o1.getHeight() - o2.getWidth() * o2.getHeight());
    }
}
