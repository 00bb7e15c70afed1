/*
 * Lets segmented recording ask for the file path of the next segment.
 */
package com.welnelin.utils;

/**
 * 分段录制时提供下一段文件的路径
 */
public interface SegmentSource {

    String nextPath();
}
