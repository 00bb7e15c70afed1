// Stand-in for the outside engine com.alvaza: TextureResource, a texture file a custom filter samples.
package com.alvaza.customFilter;

public class TextureResource {

    public TextureResource(java.lang.String p0) {
    }
}
