/*
 * Immutable description of a media item: source path, label, thumbnail and extra text, plus an
 * output .mp4 path taken from the source path's hash.
 */
package com.pelvovik.demo.live;

import com.pelvovik.utils.PathUtils;

public class MediaInfo {
    private final String mediaPath;
    private final String label;
    private final String thumbPath;
    private final String extraInfo;
    private final String outputPath;

    public MediaInfo(String mediaPath, String label, String thumb, String info) {
        this.mediaPath = mediaPath;
        this.label = label;
        this.thumbPath = thumb;
        this.extraInfo = info;

        // The same source path always maps to the same file name; a negative hash gives a name
        // starting with "-".
        outputPath = PathUtils.getFilePath(mediaPath.hashCode() + ".mp4");
    }

    public String getLabel() {
        return label;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public String getMediaPath() {
        return mediaPath;
    }
}
