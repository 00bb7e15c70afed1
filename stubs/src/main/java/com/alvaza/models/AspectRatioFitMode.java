// Stand-in for the outside engine com.alvaza: AspectRatioFitMode.
package com.alvaza.models;

public enum AspectRatioFitMode {
    IGNORE_ASPECTRATIO, KEEP_ASPECTRATIO, KEEP_ASPECTRATIO_EXPANDING;
}
