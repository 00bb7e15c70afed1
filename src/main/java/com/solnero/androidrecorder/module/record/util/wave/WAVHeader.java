/*
 * Uses the same hex layout as the MP4 dump: two uppercase digits per byte, space-separated 4-byte
 * groups, 32 bytes per row, and an empty string for null.
 */
package com.solnero.androidrecorder.module.record.util.wave;

public class WAVHeader {

    // 四个字节为一组，一行32个字节
    private byte[] bytes;

    @Override
    public String toString() {
        if (bytes == null) {
            return "";
        }
        String str = "";
        for (int i = 0; i < bytes.length; i++) {
            // 判断条件是否换行
            boolean newLine = i > 0 && i % 32 == 0;
            // 判断条件是否有空格
            boolean needSpace = i > 0 && (i % 4 == 0) && !newLine;

            // 换行
            if (newLine) {
                str += "\n";
            }
            // 空格
            if (needSpace) {
                str += " ";
            }
            str += String.format("%02X", bytes[i]);
        }
        return str;
    }
}
