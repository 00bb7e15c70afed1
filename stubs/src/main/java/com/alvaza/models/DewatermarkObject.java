// Stand-in for the outside engine com.alvaza: DewatermarkObject, a region to blur, pixelate or cover, bound to a
// video and its player, with its kind, place and keyframes (recorded, not drawn).
package com.alvaza.models;

import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidArgumentException;

import java.util.ArrayList;
import java.util.List;

public class DewatermarkObject {

    public static enum Type {
        blur, mosaic, watermark;
    }

    private VirtualVideo virtualVideo;
    private Type type = Type.blur;
    private RectF rectF = new RectF();
    private List<AnimationObject> animationList = new ArrayList<>();
    private boolean editing = true;

    public void setVirtualVideo(VirtualVideo virtualVideo, VirtualVideoView player) throws InvalidArgumentException {
        if (virtualVideo == null || player == null) {
            throw new InvalidArgumentException("No video or player to bind the region to");
        }
        this.virtualVideo = virtualVideo;
    }

    public void setMORectF(Type type, RectF rectF) throws InvalidArgumentException {
        if (rectF == null) {
            throw new InvalidArgumentException("No region");
        }
        setMOType(type);
        this.rectF = new RectF(rectF);
    }

    public void setMOType(Type type) throws InvalidArgumentException {
        if (type == null) {
            throw new InvalidArgumentException("No region kind");
        }
        this.type = type;
    }

    public void quitEditCaptionMode(boolean apply) {
        editing = false;
    }

    public void remove() {
        editing = false;
        virtualVideo = null;
    }

    public List<AnimationObject> getAnimationList() {
        return animationList;
    }

    public void setAnimationList(List<AnimationObject> list) {
        animationList = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
