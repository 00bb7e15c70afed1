/*
 * Holds the editing state of one picture: rotation, scale, pivot, mirroring, crop rectangle,
 * background color and view size, plus lists of stickers, doodles and subtitles. The list setters
 * and getters copy element by element, through copy() for stickers and copy constructors for the
 * others, so the lists passed in or handed out are separate ArrayList objects from the model's
 * own. release() recycles the doodles and nulls the doodle and subtitle lists, so it must be the
 * last call made on the model.
 */
package com.pelvovik.demo.picture;

import android.graphics.Color;
import android.graphics.RectF;

import com.pelvovik.demo.picture.model.DoodleInfo;
import com.pelvovik.demo.picture.model.StickerInfo;
import com.pelvovik.demo.picture.model.SubtitleInfo;

import java.util.ArrayList;

public class EditDataModel {

    private float rotation;
    private int backgroundColor;
    private float pivotX;
    private float pivotY;
    private RectF cropRect;

    private float translateX = 0;
    private float translateY = 0;
    private int layerIndex = 0;
    private float scaleX = 1f;
    private float skewX = 0;
    private float scaleY = 1f;
    private float alpha = 1;
    private float textScale = 1;
    private float strokeWidth = 0;
    private float paddingLeft = 0;
    private float paddingTop = 0;
    private int viewWidth;
    private int viewHeight;
    private ArrayList<StickerInfo> stickers = new ArrayList<>();
    private ArrayList<DoodleInfo> doodles = new ArrayList<>();
    private ArrayList<SubtitleInfo> subtitles = new ArrayList<>();
    private float scale;
    private boolean mirrorHorizontal = false;
    private boolean mirrorVertical = false;

    /**
     * Defaults are no rotation, scale 1, pivot 0.5 on both axes and a black background; the crop
     * rectangle stays null until it is set or first read.
     */
    public EditDataModel() {
        rotation = 0;
        scale = 1;
        pivotX = 0.5f;
        pivotY = 0.5f;
        backgroundColor = Color.BLACK;
    }

    public void setRotation(float rotation) {
        // Java's remainder keeps the sign, so 450 becomes 90 but -450 becomes -90, and the stored
        // angle lies strictly between -360 and 360.
        this.rotation = rotation % 360;
    }

    public float getRotation() {
        return rotation;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public float getPivotX() {
        return pivotX;
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    public float getPivotY() {
        return pivotY;
    }

    public void setCropRect(RectF cropRect) {
        this.cropRect = cropRect;
    }

    public RectF getCropRect() {
        // A missing crop falls back to the unit rectangle 0,0,1,1, which is then stored; the
        // stored object itself is returned, so changing it changes the model.
        if(cropRect==null){
            cropRect = new RectF(0,0,1,1);
        }
        return cropRect;
    }

    /**
     * The list is cleared before copying, so passing null empties the doodle list.
     */
    public void setDoodles(ArrayList<DoodleInfo> doodles) {
        this.doodles.clear();
        if (doodles != null){
            for(int i=0;i<doodles.size();i++){
                this.doodles.add(new DoodleInfo(doodles.get(i)));
            }
        }
    }

    public ArrayList<DoodleInfo> getDoodles() {
        ArrayList<DoodleInfo> list = new ArrayList<>();
        for(int i=0;i<doodles.size();i++){
            list.add(new DoodleInfo(doodles.get(i)));
        }
        return list;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void setStickers(ArrayList<StickerInfo> stickers){
        this.stickers.clear();
        if (stickers != null){
            for(int i=0;i<stickers.size();i++){
                this.stickers.add(stickers.get(i).copy());
            }
        }
    }

    public ArrayList<StickerInfo> getStickers() {
        ArrayList<StickerInfo> result = new ArrayList<>();
        for(int i=0;i<stickers.size();i++){
            result.add(stickers.get(i).copy());
        }
        return result;
    }

    public void setSubtitles(ArrayList<SubtitleInfo> subtitles){
        this.subtitles.clear();
        // Null or empty input leaves the subtitle list empty after the clear.
        if (subtitles != null && subtitles.size() > 0){
            for(int i=0;i<subtitles.size();i++){
                this.subtitles.add(new SubtitleInfo(subtitles.get(i)));
            }
        }
    }

    public ArrayList<SubtitleInfo> getSubtitles() {
        ArrayList<SubtitleInfo> result = new ArrayList<>();
        for(int i=0;i<subtitles.size();i++){
            result.add(new SubtitleInfo(subtitles.get(i)));
        }
        return result;
    }

    public void setViewSize(int viewWidth,int viewHeight){
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public void setMirrorHorizontal(boolean mirrorHorizontal){
        this.mirrorHorizontal = mirrorHorizontal;
    }

    public void setMirrorVertical(boolean mirrorVertical){
        this.mirrorVertical = mirrorVertical;
    }

    public boolean isMirrorHorizontal(){
        return mirrorHorizontal;
    }

    public boolean isMirrorVertical(){
        return mirrorVertical;
    }

    /**
     * Doodles are recycled before their list is cleared; stickers are neither recycled nor cleared
     * here.
     */
    public void release(){
        for(int i=0;i<doodles.size();i++){
            doodles.get(i).recycle();
        }
        doodles.clear();
        doodles = null;

        subtitles.clear();
        subtitles = null;
        cropRect = null;
    }
}
