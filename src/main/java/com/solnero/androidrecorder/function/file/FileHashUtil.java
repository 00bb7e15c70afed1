/*
 * Computes MD5 digests of streams or files as lowercase hex strings, with different failure
 * results: an empty string from the stream method, null when the file cannot be opened.
 */
package com.solnero.androidrecorder.function.file;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FileHashUtil {

    private FileHashUtil() {
    }

    @NotNull
    public static String computeMd5(@NotNull InputStream input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer, 0, 1024)) != -1) {
                md.update(buffer, 0, read);
            }
            // The stream is closed here on success, so callers must not reuse it; on an exception
            // it is left open.
            input.close();
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < digest.length; i++) {
                // Masking turns the signed byte into 0..255, and values below 16 get a leading
                // zero, so byte 0x0a gives "0a" and a full digest gives 32 characters.
                int i2 = digest[i] & 255;
                if (i2 < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i2));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Nullable
    public static String computeFileMd5(@NotNull String filePath) {
        try {
            try (FileInputStream input = new FileInputStream(filePath)) {
                return computeMd5(input);
            }
        } catch (Exception e) {
            return null;
        }
    }

}
