package com.dalrivio.publik.model;

/**
 * A background choice: a built-in drawable with a name, or a picture file.
 */
public class IStyle {
    private int drawableId;
    private String name;
    private String localPath;
    private String assetFile;

    public IStyle() {
    }

    public IStyle(String localPath, String assetFile) {
        this.localPath = localPath;
        this.assetFile = assetFile;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The picture shown for the choice.
     */
    public String getLocalPath() {
        return localPath;
    }

    /**
     * The picture applied as background.
     */
    public String getAssetFile() {
        return assetFile;
    }
}
