package com.dalrivio.publik.model.flower;

/**
 * A flower-text (fancy text) pack: its name and the folder it is unpacked to.
 */
public class Flower {
    private final String name;
    private final String localPath;

    public Flower(String name, String localPath) {
        this.name = name;
        this.localPath = localPath;
    }

    public String getName() {
        return name;
    }

    public String getLocalPath() {
        return localPath;
    }
}
