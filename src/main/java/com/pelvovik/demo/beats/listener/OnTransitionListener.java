/*
 * Callback that receives a finished list of Transition entries in one call.
 */
package com.pelvovik.demo.beats.listener;

import com.alvaza.models.Transition;

import java.util.ArrayList;

public interface OnTransitionListener {
    void onTransitionListReady(ArrayList<Transition> transitions);
}
