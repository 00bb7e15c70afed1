/*
 * Round-trips subtitles through SRTUtils.writeSrt and SRTParser.parseFile using temporary files.
 * It also feeds hand-written SRT text to the parser to pin down three behaviours: multi-line texts
 * are joined, a long pause shows in the text, and a broken time line is tolerated. srt writes the
 * given content as UTF-8 into a fresh file.
 */
package com.hd.subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hd.subtitle.srt.util.SRTParser;
import com.hd.subtitle.srt.util.SRTUtils;
import com.hd.subtitle.srt.util.Subtitle;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SRTParserTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File srt(String content) throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void writtenSubtitlesParseBackWithTimesAndLineBreaks() throws Exception {
        Subtitle first = new Subtitle();
        // 3723004 ms is 3600000 + 120000 + 3000 + 4, hence the "01:02:03,004" expected below.
        first.startTime = 3723004;
        first.endTime = 3725000;
        first.text = "第一行\n第二行";
        Subtitle second = new Subtitle();
        second.startTime = 3726000;
        second.endTime = 3727500;
        second.text = "";
        File file = tmp.newFile();
        assertTrue(SRTUtils.writeSrt(Arrays.asList(first, second), 1L, file));

        List<Subtitle> parsed = SRTParser.parseFile(file.getPath(), false);
        assertEquals(2, parsed.size());
        // Blocks are numbered 1 and 2 in file order.
        assertEquals(1, parsed.get(0).index);
        assertEquals("01:02:03,004", parsed.get(0).startTimeText);
        assertEquals(3723004, parsed.get(0).startTime);
        assertEquals(3725000, parsed.get(0).endTime);
        assertEquals("第一行\n第二行", parsed.get(0).text);
        assertEquals(2, parsed.get(1).index);
        // Empty text survives the round trip as an empty string.
        assertEquals("", parsed.get(1).text);
        // The duration is endTime minus startTime: 3727500 - 3726000 = 1500.
        assertEquals(1500, parsed.get(1).getDuration());
    }

    @Test
    public void textLinesAreMergedAndLongGapsEndSegments() throws Exception {
        File file = srt("1\n00:00:01,000 --> 00:00:02,000\nHello\nworld\n\n"
                + "2\n00:00:02,500 --> 00:00:03,000\nnext\n\n"
                + "3\n00:00:09,000 --> 00:00:10,000\nafter a pause\n\n");
        // The true flag is what makes the pause show in the third block's text.
        ArrayList<Subtitle> parsed = SRTParser.parseFile(file.getPath(), true);
        // Two text lines of one block are joined with a newline.
        assertEquals("Hello\nworld", parsed.get(0).text);
        assertEquals("next", parsed.get(1).text);
        // The third block follows a 6 s gap (from 3 s to 9 s). Its text gains two trailing
        // newlines, and textLength counts them: 13 characters + 2 = 15.
        assertEquals("after a pause\n\n", parsed.get(2).text);
        assertEquals(15, parsed.get(2).textLength);
    }

    @Test
    public void malformedTimeLineKeepsTextAndFollowingBlocks() throws Exception {
        // The first time line has no milliseconds and uses "->", so it cannot be parsed as a time
        // range.
        File file = srt("1\n00:00:01 -> soon\nbroken\n\n2\n00:00:04,000 --> 00:00:05,000\nfine\n");
        ArrayList<Subtitle> parsed = SRTParser.parseFile(file.getPath(), false);
        assertEquals(2, parsed.size());
        assertEquals("broken", parsed.get(0).text);
        // The block is kept with its text, and its end time stays 0.
        assertEquals(0, parsed.get(0).endTime);
        // The following block parses normally: 4 s gives 4000 ms.
        assertEquals(4000, parsed.get(1).startTime);
        assertEquals("fine", parsed.get(1).text);
    }
}
