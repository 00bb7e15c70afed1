/*
 * Parses the SRT file lazily inside fromCallable. The work and any parse error happen on
 * subscription, on whatever scheduler the caller picks.
 */
package com.solnero.androidrecorder.network.request.ocr.pdf;

import com.hd.subtitle.srt.util.SRTParser;
import com.hd.subtitle.srt.util.Subtitle;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

/**
 * 字幕转文字: the text of an SRT file, one subtitle a line, without numbers or times.
 */
public class SrtFileToTextRequest {

    @Inject
    public SrtFileToTextRequest() {
    }

    public Observable<String> readAsText(File srtFile) {
        return Observable.fromCallable(() -> {
            List<Subtitle> subtitles = SRTParser.parseFile(srtFile.getAbsolutePath(), false);
            StringBuilder sb = new StringBuilder();
            // A null parse result yields an empty string. Otherwise each subtitle adds its text
            // plus a newline, so subtitles A and B give A, newline, B, newline.
            if (subtitles != null) {
                for (Subtitle subtitle : subtitles) {
                    sb.append(subtitle.text).append('\n');
                }
            }
            return sb.toString();
        });
    }
}
