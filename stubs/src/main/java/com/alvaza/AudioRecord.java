// Stand-in for the outside engine com.alvaza: AudioRecord.
package com.alvaza;

public class AudioRecord {

    public AudioRecord(int p0, int p1, int p2, int p3) {
    }

    private int appFactor;

    public AudioRecord setAppFactor(int p0) {
        appFactor = p0;
        return this;
    }

    private com.alvaza.CallBack callBack;

    public AudioRecord setCallBack(com.alvaza.CallBack p0) {
        callBack = p0;
        return this;
    }

    private com.alvaza.models.MusicFilterType filterType;

    public AudioRecord setFilterType(com.alvaza.models.MusicFilterType p0) {
        filterType = p0;
        return this;
    }

    private int mICFactor;

    public AudioRecord setMICFactor(int p0) {
        mICFactor = p0;
        return this;
    }

    private int nsLevel;

    public AudioRecord setNsLevel(int p0) {
        nsLevel = p0;
        return this;
    }

    public Object startRecording(android.content.Context p0, java.lang.String p1, int p2, android.media.projection.MediaProjection p3) {
        return null;
    }

    public Object stop() {
        return null;
    }

    public Object swtichAudioSource(int p0, android.media.projection.MediaProjection p1) {
        return null;
    }
}
