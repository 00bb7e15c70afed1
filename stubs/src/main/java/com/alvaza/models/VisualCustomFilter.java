// Stand-in for the outside engine com.alvaza: VisualCustomFilter.
package com.alvaza.models;

public class VisualCustomFilter {

    public VisualCustomFilter(boolean p0) {
    }

    private java.lang.String fragmentShader;

    public VisualCustomFilter setFragmentShader(java.lang.String p0) {
        fragmentShader = p0;
        return this;
    }

    private com.alvaza.customFilter.TextureResource[] textureResources;

    public VisualCustomFilter setTextureResources(com.alvaza.customFilter.TextureResource[] p0) {
        textureResources = p0;
        return this;
    }
}
