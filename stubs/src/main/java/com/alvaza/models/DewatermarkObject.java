// Stand-in for the outside engine com.alvaza: DewatermarkObject.
package com.alvaza.models;

public class DewatermarkObject {

    public static enum Type {
        blur, mosaic, watermark;
    }
}
