/*
 * Reads an SRT file as UTF-8 into an ordered list of Subtitle entries. parseFile delegates to
 * parseFileWithLinks with linking turned off. Each loop pass reads one block: an optional index
 * line, a time line, then text lines up to a blank line or the end of the file. With addSegment,
 * an entry ends a segment after a gap of more than 5000 ms, or once the text counted since the
 * last segment end reaches 100 characters and the entry ends in sentence punctuation. A segment
 * end is marked by blank lines added to that entry's text. Any exception stops parsing, and the
 * entries built so far are returned.
 */
package com.hd.subtitle.srt.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：自定义SRT字幕工具类
 */
public final class SRTParser {
    /**
     * Because ".*" is greedy, group 2 is the last timestamp on the line, so "00:00:01,000 -->
     * 00:00:04,500" yields "00:00:01,000" and "00:00:04,500".
     */
    private static final Pattern TIME_PATTERN = Pattern.compile(
            "([\\d]{2}:[\\d]{2}:[\\d]{2},[\\d]{3})" +
                    ".*" +
                    "([\\d]{2}:[\\d]{2}:[\\d]{2},[\\d]{3})");
    /**
     * find() matches a digit run anywhere in a line, so the first line of a block is treated as
     * the index line whenever it contains any digit.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("(\\d+)");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Only static methods are offered, so no instances can be made.
     */
    private SRTParser() {
    }

    /**
     * Entries are not chained through next.
     */
    @NonNull
    public static ArrayList<Subtitle> parseFile(String filename, boolean addSegment) {
        return parseFileWithLinks(filename, addSegment, false);
    }

    /**
     * Returns an empty list for a null filename; if the file cannot be opened, or a read or parse
     * step throws, the entries added before that point are returned.
     */
    @NonNull
    public static ArrayList<Subtitle> parseFileWithLinks(String filename, boolean addSegment, boolean withLinks) {
        if (filename == null) return new ArrayList<>();
        final String newLine = "\n";
        // Text lines are joined with this placeholder token, which is then turned back into "\n".
        final String newLineSymbol = "enil_dne_n202008061140";
        Subtitle subtitle;
        ArrayList<Subtitle> subtitles = new ArrayList<>();
        Matcher matcher;
        // This is the entry currently being filled; a fresh one replaces it after each add.
        subtitle = new Subtitle();

        Subtitle previousSubtitle = null;

        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(new File(filename)), UTF8)
        )) {
            StringBuilder buffer = new StringBuilder();
            String textLine;
            String fullText;
            // Running character count since the last segment end, used only when addSegment is
            // set.
            int totalChars = 0;

            boolean isSegmentFinished = false;

            while (reader.ready()) {
                textLine = reader.readLine();

                // A digit run too large for an int makes parseInt throw, which ends parsing
                // through the outer catch.
                matcher = NUMBER_PATTERN.matcher(textLine);
                if (matcher.find()) {
                    subtitle.index = Integer.parseInt(matcher.group(1));
                    textLine = reader.readLine();//read the next line from buffer
                }

                // If the index line was the last line, textLine is null here, matcher throws, and
                // parsing stops.
                matcher = TIME_PATTERN.matcher(textLine);
                if (matcher.find()) {
                    subtitle.startTimeText = matcher.group(1);
                    subtitle.startTime = SRTUtils.parseTime(subtitle.startTimeText);
                    subtitle.endTimeText = matcher.group(2);
                    subtitle.endTime = SRTUtils.parseTime(subtitle.endTimeText);
                }
                //read from buffer until we reach the newline char again
                buffer.setLength(0);
                // Text lines are joined with the placeholder until a blank line or end of file.
                while (!((textLine = reader.readLine()) == null || textLine.isEmpty())) {
                    // The placeholder is added only between lines, so the text never ends with a
                    // separator.
                    if (buffer.length() > 0) buffer.append(newLineSymbol);
                    buffer.append(textLine);
                }
                // The placeholder is letters and digits only, so as a regex it matches literally:
                // "Hi" and "there" become "Hi<token>there" and then "Hi\nthere".
                fullText = buffer.toString()
                        .replaceAll(newLineSymbol, "\n");

                if (addSegment) {
                    isSegmentFinished = false;

                    // 时间停顿大于 5000毫秒 认为是一句话的结束
                    if (previousSubtitle != null && subtitle.startTime > previousSubtitle.endTime) {
                        long duration = subtitle.startTime - previousSubtitle.endTime;
                        if (duration > 5000) {
                            isSegmentFinished = true;
                        }
                    }

                    // After a gap, this entry's characters are not added, because totalChars is
                    // reset below.
                    if (!isSegmentFinished) {
                        // 总字符数超过等于100 并且 这行字幕if（只判当前行）
                        totalChars += countChars(fullText);
                        // Example: 60 characters, then 45 more, gives 105; if the text ends with
                        // "." the segment ends.
                        if (totalChars >= 100 && endsWithSentenceEnd(fullText)) {
                            isSegmentFinished = true;
                        }
                    }

                    // The entry that closes the segment gets trailing blank lines, so "a" becomes
                    // "a\n\n", "a\n" becomes "a\n\n", and "a\n\n" stays as it is.
                    if (isSegmentFinished) {
                        totalChars = 0;
                        if (!fullText.endsWith(newLine + newLine)) {
                            if (fullText.endsWith(newLine)) {
                                fullText += newLine;
                            } else {
                                // 否则就换两行
                                fullText += newLine + newLine;
                            }
                        }
                    }
                    previousSubtitle = subtitle;
                }

                subtitle.text = fullText;
                // The count includes any segment newlines that were appended above.
                subtitle.textLength = countChars(fullText);
                subtitles.add(subtitle);

                if (withLinks) {
                    // Links entries in file order; after the last block, the final entry's next is
                    // a fresh Subtitle that is never added to the list.
                    subtitle = subtitle.next = new Subtitle();
                } else {
                    subtitle = new Subtitle();
                }
            }//end while

        } catch (Exception ie) {
        }

        return subtitles;

    }


    /**
     * Counts UTF-16 code units; null and empty both give 0.
     */
    private static int countChars(String text) {
        if (text == null || TextUtils.isEmpty(text)) return 0;
        return text.length();
    }

    /**
     * 检测字符串是否以句号结尾，有可以是换行符，分别对应中文，英文句号：！3个不同字符
     */
    public static boolean endsWithSentenceEnd(String text) {

        // 检查以句号结尾的情况
        if (text.endsWith("。")
                || text.endsWith("。\n")
                || text.endsWith(".")
                || text.endsWith(".\n")

                // 检查以问号结尾的情况
                || text.endsWith("?")
                || text.endsWith("?\n")
                || text.endsWith("？")
                || text.endsWith("？\n")

                // 检查以感叹号结尾的情况
                || text.endsWith("!")
                || text.endsWith("!\n")
                || text.endsWith("！")
                || text.endsWith("！\n")) {
            // Accepts an ASCII or Chinese period and an ASCII or full-width question or
            // exclamation mark, each optionally followed by one "\n".
            return true;
        }

        // Two trailing newlines fail, so "a.\n\n" returns false.
        return false;
    }

}
