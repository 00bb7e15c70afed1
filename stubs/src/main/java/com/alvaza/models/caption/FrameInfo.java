// Stand-in for the outside engine com.alvaza: FrameInfo, one frame of an animated caption.
package com.alvaza.models.caption;

public class FrameInfo {
}
