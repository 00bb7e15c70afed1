package com.pelvovik.demo.picture.model;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One stroke drawn on the picture: its path and the paint (pen or eraser) it was drawn with.
 */
public class DoodleInfo {
    private final Path path;
    private final Paint paint;

    public DoodleInfo(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }

    public DoodleInfo(DoodleInfo info) {
        this(new Path(info.path), new Paint(info.paint));
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }

    /**
     * Drops the stroke's points once the stroke is no longer drawn.
     */
    public void recycle() {
        path.reset();
    }
}
