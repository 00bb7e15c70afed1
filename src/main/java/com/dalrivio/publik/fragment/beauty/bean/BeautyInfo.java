package com.dalrivio.publik.fragment.beauty.bean;

import java.util.ArrayList;

/**
 * A video's beauty settings: skin smoothing (beautify), whitening and ruddiness for the whole
 * picture, and the face adjustments of each face edited, by face id.
 */
public class BeautyInfo {
    private float valueBeautify;
    private float valueWhitening;
    private float valueRuddy;
    private final ArrayList<BeautyFaceInfo> faceList = new ArrayList<>();

    public float getValueBeautify() {
        return valueBeautify;
    }

    public void setValueBeautify(float valueBeautify) {
        this.valueBeautify = valueBeautify;
    }

    public float getValueWhitening() {
        return valueWhitening;
    }

    public void setValueWhitening(float valueWhitening) {
        this.valueWhitening = valueWhitening;
    }

    public float getValueRuddy() {
        return valueRuddy;
    }

    public void setValueRuddy(float valueRuddy) {
        this.valueRuddy = valueRuddy;
    }

    /**
     * The face's settings; null until the face is first edited.
     */
    public BeautyFaceInfo getBeautyFace(int faceId) {
        for (BeautyFaceInfo info : faceList) {
            if (info.getFaceId() == faceId) {
                return info;
            }
        }
        return null;
    }

    public void addBeautyFace(BeautyFaceInfo info) {
        faceList.add(info);
    }

    public ArrayList<BeautyFaceInfo> getFaceList() {
        return faceList;
    }
}
