package com.dalrivio.publik.model.particle;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera particle effect of the material list: its name and cover, the zip it is downloaded
 * from (networkData) and unpacked to (localPath), its sort id, and what it follows (detector:
 * 1 the face, 2 the hand, otherwise a fixed position), and its emitters once read from the
 * unpacked files.
 */
public class ParticleInfo {
    private String name;
    private String cover;
    private String networkData;
    private String localPath;
    private String sort;
    private int detector;
    private List<ParticleItem> particleItems = new ArrayList<>();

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

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getSort() {
        return sort;
    }

    public int getDetector() {
        return detector;
    }

    public List<ParticleItem> getParticleItems() {
        return particleItems;
    }

    public void setParticleItems(List<ParticleItem> particleItems) {
        this.particleItems = particleItems;
    }
}
