/*
 * Immutable description of one audio file. Every field is final and set once in the constructor.
 */
package com.pelvovik.demo.musicvideo.mode;

/**
 * 本地音乐 (媒体库中的一首): 标题、歌手、文件路径、大小、时长 (ms)、修改时间，以及是否勾选
 */
public class Audio {
    private final String title;
    private final String artist;
    private final String url;
    private final long size;
    private final long duration;
    /**
     * The flag cannot change on an existing object, so changing the selection means building a new
     * Audio.
     */
    private final boolean checked;
    private final long lastModified;

    /**
     * @param time  时长 mm:ss
     * @param dates 修改日期的年、月、日
     */
    public Audio(int albumId, String title, String album, String artist, String url, String displayName, String year,
                 String time, long size, String[] dates, long duration, boolean checked, long lastModified) {
        this.title = title;
        this.artist = artist;
        this.url = url;
        this.size = size;
        this.duration = duration;
        this.checked = checked;
        this.lastModified = lastModified;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isChecked() {
        return checked;
    }

    public long getLastModified() {
        return lastModified;
    }
}
