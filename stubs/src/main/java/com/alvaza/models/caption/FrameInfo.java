// Stand-in for the outside engine com.alvaza: FrameInfo.
package com.alvaza.models.caption;

public class FrameInfo {
}
