// Stand-in for the outside engine com.alvaza: EffectType.
package com.alvaza.models;

public enum EffectType {
    AWAKENE, GAUSSIAN_BLUR, HEARTBEAT, NONE, REPEAT, REVERSE, SLOW, SPOTLIGHT, TREMBLE;
}
