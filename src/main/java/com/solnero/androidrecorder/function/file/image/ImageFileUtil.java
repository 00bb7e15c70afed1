/*
 * Reads a whole file into a byte array.
 */
package com.solnero.androidrecorder.function.file.image;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

public class ImageFileUtil {

    private ImageFileUtil() {
    }

    public static byte[] readFileBytes(String filePath) {
        try (FileInputStream fis = new FileInputStream(filePath)) {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            final byte[] buffer = new byte[1024];
            int bytesRead;
            while (-1 != (bytesRead = fis.read(buffer))) {
                byteStream.write(buffer, 0, bytesRead);
            }
            byteStream.close();
            return byteStream.toByteArray();
        } catch (Exception e) {
            // Any failure, such as a missing file, gives an empty array, the same result as
            // reading an empty file.
            return new byte[0];
        }
    }

}
