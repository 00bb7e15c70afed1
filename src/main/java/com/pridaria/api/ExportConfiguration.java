package com.pridaria.api;

/**
 * Export settings of a recording: the artist written to the media store with the file.
 */
public class ExportConfiguration {
    private final String artist;

    private ExportConfiguration(Builder builder) {
        this.artist = builder.artist;
    }

    public String getArtist() {
        return artist;
    }

    public static class Builder {
        private String artist = "";

        public ExportConfiguration build() {
            return new ExportConfiguration(this);
        }
    }
}
