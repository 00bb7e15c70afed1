package com.dalrivio.publik.fragment.speed.callback;

/**
 * What the speed-curve page asks of the screen playing the preview.
 */
public interface ISpeedCallback {
    /**
     * The curve or speed changed; index, when given, holds the part to preview (start and end,
     * ms).
     */
    void onSpeed(boolean isCurve, int[] index);

    /**
     * @return the previewed range (start and end, ms)
     */
    int[] getIndexTime();

    /**
     * Whether the page shows its own play button.
     */
    boolean enablePlayBtn();
}
