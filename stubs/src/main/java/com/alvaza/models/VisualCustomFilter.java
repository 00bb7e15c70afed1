// Stand-in for the outside engine com.alvaza: VisualCustomFilter, a custom shader filter and its textures (recorded, not drawn).
package com.alvaza.models;

public class VisualCustomFilter {

    public VisualCustomFilter(boolean p0) {
    }

    private java.lang.String fragmentShader;

    public VisualCustomFilter setFragmentShader(java.lang.String fragmentShader) {
        this.fragmentShader = fragmentShader;
        return this;
    }

    private com.alvaza.customFilter.TextureResource[] textureResources;

    public VisualCustomFilter setTextureResources(com.alvaza.customFilter.TextureResource[] textureResources) {
        this.textureResources = textureResources;
        return this;
    }
}
