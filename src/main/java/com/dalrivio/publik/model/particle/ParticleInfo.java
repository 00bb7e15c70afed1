package com.dalrivio.publik.model.particle;

/**
 * A camera particle effect of the material list: its name and cover, the zip it is downloaded
 * from (networkData) and unpacked to (localPath), its sort id, and what it follows (detector:
 * 1 the face, 2 the hand, otherwise a fixed position).
 */
public class ParticleInfo {
    private String name;
    private String cover;
    private String networkData;
    private String localPath;
    private String sort;
    private int detector;

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getNetworkData() {
        return networkData;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getSort() {
        return sort;
    }

    public int getDetector() {
        return detector;
    }
}
