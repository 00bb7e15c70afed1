/*
 * Robolectric test of VideoMetadataRetriever, which answers integer keys as strings from tracks
 * registered with ShadowMediaExtractor for one path. The test then switches to a path that has no
 * registered tracks.
 */
package com.dalrivio.api.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/**
 * The compress screen sizes its output from keys 1, 4 and 6, and the record-then-edit flow skips
 * trimming by keys 2, 3 and 5; the device's extractor is Robolectric's, fed the tracks here.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoMetadataRetrieverTest {

    @Test
    public void answersEachKeyFromTheFilesTracks() {
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 1280, 720);
        video.setInteger(MediaFormat.KEY_BIT_RATE, 2500000);
        video.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        video.setLong(MediaFormat.KEY_DURATION, 12500000L);
        MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
        audio.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
        // Both tracks are registered under the same data source, so the extractor sees one file
        // with a video track first and an audio track second.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/sdcard/clip.mp4"), video, new byte[0]);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/sdcard/clip.mp4"), audio, new byte[0]);

        VideoMetadataRetriever retriever = new VideoMetadataRetriever();
        retriever.setDataSource("/sdcard/clip.mp4");

        // Keys as asserted: 0 width, 1 video bit rate, 2 height, 4 frame rate, 6 audio bit rate.
        assertEquals("1280", retriever.extractMetadata(0));
        assertEquals("2500000", retriever.extractMetadata(1));
        assertEquals("720", retriever.extractMetadata(2));
        assertEquals("0", retriever.extractMetadata(3));
        assertEquals("30", retriever.extractMetadata(4));
        // Key 5 is in seconds: KEY_DURATION of 12,500,000 microseconds divided by 1,000,000 gives
        // 12.5, compared within 0.001.
        assertEquals(12.5f, Float.parseFloat(retriever.extractMetadata(5)), 0.001f);
        assertEquals("128000", retriever.extractMetadata(6));

        // After switching to a path with no tracks, key 4 must be null rather than the 30 read
        // from the previous file.
        retriever.setDataSource("/sdcard/missing.mp4");
        assertNull(retriever.extractMetadata(4));
    }
}
