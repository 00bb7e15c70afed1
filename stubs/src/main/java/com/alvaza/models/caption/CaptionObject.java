// Stand-in for the outside engine com.alvaza: CaptionObject.
package com.alvaza.models.caption;

public class CaptionObject {
    public static final int CaptionType = 608;
}
