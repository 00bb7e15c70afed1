// Stand-in for the outside engine com.alvaza: CaptionObject, a caption's kinds.
package com.alvaza.models.caption;

public class CaptionObject {
    public enum CaptionType {
        /** A subtitle line. */
        sub,
        /** A styled text. */
        text
    }
}
