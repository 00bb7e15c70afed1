// Stand-in for the outside engine com.alvaza: ICameraZoomHandler.
package com.alvaza.recorder.api;

public interface ICameraZoomHandler {
}
