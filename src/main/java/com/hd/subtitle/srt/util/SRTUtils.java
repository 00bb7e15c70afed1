/*
 * Converts SRT timestamps to and from milliseconds and writes a list of Subtitle entries as a
 * UTF-8 SRT file. Each entry becomes an index line, a "start --> end" line and its text. Line
 * breaks inside a text are replaced by a token, so each text stays on one line in the file.
 */
package com.hd.subtitle.srt.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

/**
 * 功能：SRT时间格式转换与SRT文件写出
 */
public final class SRTUtils {
    /**
     * The token SRTParser turns back into "\n", so a text's own line breaks survive a write and a
     * parse.
     */
    private static final String NEW_LINE_SYMBOL = "enil_dne_n202008061140";

    private SRTUtils() {
    }

    /**
     * "00:01:02,345" → 62345 毫秒
     */
    public static long parseTime(String timeText) {
        // Splitting on ':' or ',' gives hours, minutes, seconds and milliseconds. A string with
        // fewer than four parts throws.
        String[] hms = timeText.split("[:,]");
        // Example: "00:01:02,345" gives (0*60+1)*60+2 = 62 seconds, and 62*1000 + 345 = 62345.
        return ((Long.parseLong(hms[0]) * 60 + Long.parseLong(hms[1])) * 60 + Long.parseLong(hms[2])) * 1000
                + Long.parseLong(hms[3]);
    }

    /**
     * 62345 毫秒 → "00:01:02,345"
     */
    public static String formatTime(long millis) {
        // Example: 3723004 gives 01:02:03,004. Hours are not wrapped, so 100 hours or more print
        // with extra digits.
        return String.format(Locale.US, "%02d:%02d:%02d,%03d",
                millis / 3600000, millis / 60000 % 60, millis / 1000 % 60, millis % 1000);
    }

    /**
     * 按SRT格式写出字幕，序号从 firstIndex 开始
     *
     * @return 写出成功返回 true
     */
    public static boolean writeSrt(List<Subtitle> subtitles, long firstIndex, File file) {
        // The file is overwritten, not appended to, and is written as UTF-8.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            long index = firstIndex;
            for (Subtitle subtitle : subtitles) {
                // The index counts up from firstIndex once per subtitle, whatever index each
                // Subtitle holds.
                writer.write(index++ + "\n");
                writer.write(formatTime(subtitle.startTime) + " --> " + formatTime(subtitle.endTime) + "\n");
                // A null text is written as an empty entry.
                String text = subtitle.text == null ? "" : subtitle.text;
                // 空文本只写空行，否则解析时会把下一条当成文本
                writer.write(text.isEmpty() ? "\n" : text.replace("\n", NEW_LINE_SYMBOL) + "\n\n");
            }
            return true;
        } catch (IOException e) {
            // Returns false on any I/O error; whatever was already written stays in the file.
            return false;
        }
    }
}
