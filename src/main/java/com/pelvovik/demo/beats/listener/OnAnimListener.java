/*
 * Callback that receives a finished list of AnimInfo entries in one call.
 */
package com.pelvovik.demo.beats.listener;

import com.pelvovik.model.AnimInfo;

import java.util.ArrayList;

public interface OnAnimListener {
    void onAnimListReady(ArrayList<AnimInfo> animInfoArrayList);
}
