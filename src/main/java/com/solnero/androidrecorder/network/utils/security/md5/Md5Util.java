/*
 * Hashes a UTF-8 string, or a file's bytes read in chunks, with MD5. Both paths share one digest
 * factory and one encoder that turns the 16-byte digest into hex.
 */
package com.solnero.androidrecorder.network.utils.security.md5;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string or a file, as 32 lower-case hex digits.
 */
public class Md5Util {

    public static String md5(String str) {
        MessageDigest md = newDigest();
        md.update(str.getBytes(StandardCharsets.UTF_8));
        return toHex(md.digest());
    }

    /**
     * Returns an empty string when the file cannot be read.
     */
    public static String getFileMd5(String path) {
        MessageDigest md = newDigest();
        try (InputStream in = new FileInputStream(path)) {
            // 8 KB chunks mean a large file is never held in memory whole.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Only the first len bytes are fed, because the last read can fill the buffer only
                // partly.
                md.update(buffer, 0, len);
            }
        } catch (IOException e) {
            // A missing or unreadable file yields "" instead of an exception, so callers must
            // check for the empty string.
            return "";
        }
        return toHex(md.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this case is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff keeps negative bytes to two digits, e.g. byte -1 prints "ff" and
            // not "ffffffff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
