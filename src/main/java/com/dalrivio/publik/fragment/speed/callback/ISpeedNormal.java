package com.dalrivio.publik.fragment.speed.callback;

/**
 * The host of the constant-speed page: speeds are factors (2 twice as fast), slow whether the
 * pitch is held.
 */
public interface ISpeedNormal {
    /**
     * @return the media's length at normal speed, in ms
     */
    int getNormalDuration();

    /**
     * Previews a speed; isCurve when a curve's speed is being previewed.
     */
    void onChangeSpeed(float speed, boolean slow, boolean isCurve);

    /**
     * The speed chosen.
     */
    void onSure(float speed, boolean slow);

    /**
     * Left without choosing: the speed the media had before.
     */
    void onBack(float speed, boolean slow);
}
