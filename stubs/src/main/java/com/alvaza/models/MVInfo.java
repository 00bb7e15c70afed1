// Stand-in for the outside engine com.alvaza: MVInfo.
package com.alvaza.models;

public class MVInfo {

    public void getAspectRatio() {
    }

    public void getHeadDuration() {
    }

    public void getId() {
    }

    public void getLastDuration() {
    }
}
