/*
 * Empty SRT format class that implements TimedTextFileFormat and adds no members.
 */
package com.hd.subtitle.srt.format;

public class FormatSRT implements TimedTextFileFormat {
}
