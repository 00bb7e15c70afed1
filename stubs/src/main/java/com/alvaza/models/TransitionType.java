// Stand-in for the outside engine com.alvaza: TransitionType, the built-in transitions (NULL: none).
package com.alvaza.models;

public enum TransitionType {
    TRANSITION_NULL, TRANSITION_OVERLAP, TRANSITION_TO_UP, TRANSITION_TO_DOWN, TRANSITION_TO_LEFT, TRANSITION_TO_RIGHT,
    TRANSITION_GRAY, TRANSITION_BLINK_WHITE, TRANSITION_BLINK_BLACK, TRANSITION_CUSTOM_FILTER_ID
}
