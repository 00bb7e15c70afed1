/*
 * Formats the held bytes as uppercase hex, two digits per byte, with a space between 4-byte groups
 * and a newline after every 32 bytes. A null array yields an empty string.
 */
package com.solnero.androidrecorder.module.record.util.wave;

public class MP4Header {

    // 四个字节为一组，一行32个字节
    private byte[] bytes;

    @Override
    public String toString() {
        if (bytes == null) {
            return "";
        }

        String str = "";
        int totalCount = 0;

        for (int i = 0; i < bytes.length; i++) {
            // 判断是否满，满了需要换行
            boolean isRowFull = false;
            if (i > 0 && totalCount % 32 == 0) {
                isRowFull = true;
            }

            // 每四个字节之间加空格
            boolean isColumnFull = false;
            // The !isRowFull check lets a row break replace the group space. For example, 36 bytes
            // print as eight groups, a newline, then one group.
            if (i > 0 && (totalCount % 4 == 0) && !isRowFull) {
                isColumnFull = true;
            }

            // 空格
            if (isColumnFull) {
                str += " ";
            }

            // 换行
            if (isRowFull) {
                str += "\n";
            }

            str += String.format("%02X", bytes[totalCount]);

            totalCount++;
        }

        return str;
    }
}
