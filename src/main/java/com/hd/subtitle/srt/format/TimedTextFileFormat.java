/*
 * Empty marker interface for timed text file formats; it declares no methods.
 */
package com.hd.subtitle.srt.format;

public interface TimedTextFileFormat {
}
