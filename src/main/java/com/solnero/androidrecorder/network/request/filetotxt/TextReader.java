/*
 * Guesses a text file's encoding from its byte-order mark and its first multibyte UTF-8 sequence,
 * defaulting to GBK, then reads the whole file with that encoding. readFileText calls
 * detectCharset first, so the file is opened twice, once in each method.
 */
package com.solnero.androidrecorder.network.request.filetotxt;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.jetbrains.annotations.NotNull;

public class TextReader {

    @NotNull
    public String readFileText(@NotNull File file) throws Exception {
        StringBuilder fileContent = new StringBuilder("");
        String encoding = detectCharset(file);
        try (InputStream inputStream = new FileInputStream(file)) {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, encoding);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                fileContent.append(line);
                fileContent.append('\n');
            }
            reader.close();
        } catch (Exception e) {
            throw e;
        }
        return fileContent.toString();
    }


    @NotNull
    public String detectCharset(@NotNull File file) throws IOException {
        String charset = "GBK";
        byte[] first3Bytes = new byte[3];
        try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file))) {
            bis.mark(0);
            int read = bis.read(first3Bytes, 0, 3);
            if (read == -1) {
                return charset; // 文件编码为 GBK
            } else if (first3Bytes[0] == (byte) 0xFF && first3Bytes[1] == (byte) 0xFE) {
                charset = "UTF-16LE";
            } else if (first3Bytes[0] == (byte) 0xFE && first3Bytes[1] == (byte) 0xFF) {
                charset = "UTF-16BE";
            } else if (first3Bytes[0] == (byte) 0xEF && first3Bytes[1] == (byte) 0xBB && first3Bytes[2] == (byte) 0xBF) {
                charset = "UTF-8";
            }
            // The scan restarts at the file's first byte, so any byte-order mark bytes are scanned
            // as well.
            bis.reset();
            if (!(charset.equals("UTF-16BE") || charset.equals("UTF-16LE"))) {
                int code;
                // ASCII bytes are skipped. The scan stops at the first byte above 0xEF, at a stray
                // continuation byte, or at a broken sequence. A two-byte sequence such as C3 A9
                // only lets the scan go on, while a three-byte one such as E4 B8 AD sets UTF-8.
                // Bytes C4 E3 stop the scan and leave GBK, because E3 is not a continuation byte.
                while ((code = bis.read()) != -1) {
                    if (code >= 0xF0) {
                        break;
                    }
                    if (0x80 <= code && code <= 0xBF) { // 单独出现 BF 以下的，也算是 GBK
                        break;

                    }
                    if (0xC0 <= code && code <= 0xDF) {
                        code = bis.read();
                        if (0x80 <= code && code <= 0xBF) {
                            continue;
                        } else {
                            break;
                        }
                    } else if (0xE0 <= code && code <= 0xEF) {
                        code = bis.read();
                        if (!(0x80 <= code && code <= 0xBF)) {
                            break;
                        }

                        code = bis.read();
                        if (0x80 <= code && code <= 0xBF) {
                            charset = "UTF-8";
                            break;
                        } else {
                            break;
                        }
                    }
                }
            }
            bis.close();
        } catch (Exception e) {
            throw e;
        }
        return charset;
    }
}
