// Stand-in for the outside engine com.alvaza: CanvasObject, the canvas a custom draw object draws on (nothing is drawn here).
package com.alvaza.models;

public class CanvasObject {

    public void clipRect(float p0, float p1, float p2, float p3) {
    }

    public void drawText(java.lang.String p0, float p1, float p2, android.graphics.Paint p3) {
    }

    public float getHeight() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public void lockDrawText() {
    }

    public void unLockDrawText() {
    }
}
