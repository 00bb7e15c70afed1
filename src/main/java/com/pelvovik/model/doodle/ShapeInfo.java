package com.pelvovik.model.doodle;

/**
 * A shape offered for drawing in the doodle menu: name, icon and the doodle's shape mode (-1 for
 * free drawing).
 */
public class ShapeInfo {
    private final String name;
    private final int icon;
    private final int shapeMode;

    public ShapeInfo(String name, int icon, int shapeMode) {
        this.name = name;
        this.icon = icon;
        this.shapeMode = shapeMode;
    }

    public int getIcon() {
        return icon;
    }

    public int getShapeMode() {
        return shapeMode;
    }
}
