// Stand-in for the outside engine com.alvaza: DewatermarkObject, a region to blur, pixelate or cover (recorded, not drawn).
package com.alvaza.models;

public class DewatermarkObject {

    public static enum Type {
        blur, mosaic, watermark;
    }
}
