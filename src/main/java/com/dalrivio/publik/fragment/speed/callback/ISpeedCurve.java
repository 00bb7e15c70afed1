package com.dalrivio.publik.fragment.speed.callback;

import com.alvaza.models.Scene;
import com.dalrivio.publik.model.CollageInfo;

/**
 * The host of the speed-curve page.
 */
public interface ISpeedCurve {
    /**
     * The scene whose media gets the curve.
     */
    Scene getScene();

    /**
     * The picture-in-picture item whose media gets the curve instead; null for the scene's.
     */
    CollageInfo getCollage();

    void onSure();
}
