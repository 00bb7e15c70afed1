// Stand-in for the outside engine com.alvaza: EffectType, the built-in special effects.
package com.alvaza.models;

public enum EffectType {
    NONE, SLOW, REPEAT, REVERSE, TREMBLE, SPOTLIGHT, HEARTBEAT, GAUSSIAN_BLUR, AWAKENE
}
