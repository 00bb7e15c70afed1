package com.solnero.androidrecorder.view.pickview;

import android.view.View;

/**
 * Told the chosen row of each picker column when the submit button is tapped (-1 for a column not
 * shown).
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
