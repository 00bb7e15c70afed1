// Stand-in for the outside engine com.alvaza: ICameraZoomHandler, a camera pinch-zoom handler.
package com.alvaza.recorder.api;

public interface ICameraZoomHandler {
}
