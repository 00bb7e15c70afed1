// Stand-in for the outside engine com.alvaza: TextureResource.
package com.alvaza.customFilter;

public class TextureResource {

    public TextureResource(java.lang.String p0) {
    }
}
