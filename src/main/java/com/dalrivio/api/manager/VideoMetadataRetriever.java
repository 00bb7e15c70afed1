/*
 * Opens a file once in setDataSource, keeps the MediaFormat of its first video track and first
 * audio track, and releases the extractor. extractMetadata then answers from those cached formats
 * without touching the file again. setDataSource has to run first, because until it does, and
 * after a file fails to open, every key answers null. Integer values come back as decimal strings,
 * and float values come back rounded to whole numbers.
 */
package com.dalrivio.api.manager;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;

/**
 * Reads a media file's track formats. extractMetadata answers by key: 0 width, 1 video bit rate
 * (bps), 2 height, 3 rotation, 4 frame rate, 5 duration (s), 6 audio bit rate (bps); null when the
 * file has no such value.
 */
public class VideoMetadataRetriever {
    public static final int METADATA_KEY_VIDEO_WIDTH = 0;
    public static final int METADATA_KEY_VIDEO_BIT_RATE = 1;
    public static final int METADATA_KEY_VIDEO_HEIGHT = 2;
    public static final int METADATA_KEY_ROTATION = 3;
    public static final int METADATA_KEY_VIDEO_FRAME_RATE = 4;
    public static final int METADATA_KEY_VIDEO_DURATION = 5;
    public static final int METADATA_KEY_AUDIO_BIT_RATE = 6;

    private MediaFormat mVideo;
    private MediaFormat mAudio;

    public void setDataSource(String path) {
        // Clears the previous file's formats first, so an unreadable file leaves both null instead
        // of stale values.
        mVideo = mAudio = null;
        MediaExtractor extractor = new MediaExtractor();
        try {
            // If this throws, the loop never runs and both formats stay null; the finally block
            // still releases the extractor.
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // A track without a MIME type cannot be classed as video or audio, so it is
                // skipped.
                if (mime == null) {
                    continue;
                }
                // The null checks keep only the first track of each kind; later video or audio
                // tracks are ignored.
                if (mVideo == null && mime.startsWith("video/")) {
                    mVideo = format;
                } else if (mAudio == null && mime.startsWith("audio/")) {
                    mAudio = format;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            extractor.release();
        }
    }

    public String extractMetadata(int key) {
        switch (key) {
            case METADATA_KEY_VIDEO_WIDTH:
                return get(mVideo, MediaFormat.KEY_WIDTH);
            case METADATA_KEY_VIDEO_BIT_RATE:
                return get(mVideo, MediaFormat.KEY_BIT_RATE);
            case METADATA_KEY_VIDEO_HEIGHT:
                return get(mVideo, MediaFormat.KEY_HEIGHT);
            case METADATA_KEY_ROTATION:
                String rotation = get(mVideo, MediaFormat.KEY_ROTATION);
                // A video track that has no rotation key reports "0", while a file with no video
                // track stays null.
                return rotation == null && mVideo != null ? "0" : rotation;
            case METADATA_KEY_VIDEO_FRAME_RATE:
                return get(mVideo, MediaFormat.KEY_FRAME_RATE);
            case METADATA_KEY_VIDEO_DURATION:
                // Falls back to the audio track, so audio-only files still report a duration.
                // KEY_DURATION is in microseconds, so 90000000 becomes "90.0".
                MediaFormat format = mVideo != null ? mVideo : mAudio;
                if (format == null || !format.containsKey(MediaFormat.KEY_DURATION)) {
                    return null;
                }
                return String.valueOf(format.getLong(MediaFormat.KEY_DURATION) / 1000000f);
            case METADATA_KEY_AUDIO_BIT_RATE:
                return get(mAudio, MediaFormat.KEY_BIT_RATE);
            default:
                return null;
        }
    }

    private static String get(MediaFormat format, String name) {
        if (format == null || !format.containsKey(name)) {
            return null;
        }
        try {
            // getInteger throws ClassCastException when the key holds a float. The fallback rounds
            // instead, so a frame rate of 29.97 gives "30".
            return String.valueOf(format.getInteger(name));
        } catch (ClassCastException e) {
            return String.valueOf(Math.round(format.getFloat(name)));
        }
    }
}
