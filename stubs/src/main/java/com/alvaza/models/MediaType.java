// Stand-in for the outside engine com.alvaza: MediaType, its kinds.
package com.alvaza.models;

public enum MediaType {
    MEDIA_IMAGE_TYPE, MEDIA_VIDEO_TYPE;
}
