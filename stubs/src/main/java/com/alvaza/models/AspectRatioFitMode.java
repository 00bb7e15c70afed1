// Stand-in for the outside engine com.alvaza: AspectRatioFitMode, its kinds.
package com.alvaza.models;

public enum AspectRatioFitMode {
    KEEP_ASPECTRATIO, KEEP_ASPECTRATIO_EXPANDING, IGNORE_ASPECTRATIO;
}
