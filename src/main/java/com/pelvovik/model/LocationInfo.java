package com.pelvovik.model;

import android.graphics.RectF;

import java.util.ArrayList;

/**
 * An item placed on the preview for EditAllDragView: what it shows (rect and angle), its frame and
 * the rects of its control icons (rotate, delete, align, edit) as last drawn, its inner areas with
 * the checked one, and its text alignment.
 */
public class LocationInfo {
    private int id;
    private final RectF showRectF = new RectF();
    private float showAngle;
    private final RectF frameRectF = new RectF();
    private final RectF rotationRectF = new RectF();
    private final RectF delRectF = new RectF();
    private final RectF alignRectF = new RectF();
    private final RectF editRectF = new RectF();
    private boolean rotation = true;
    private boolean delete = true;
    private boolean align = true;
    private boolean edit = true;
    private boolean show = true;
    private boolean showOther = true;
    private final ArrayList<AreaInfo> areaList = new ArrayList<>();
    private int checkedIndex = -1;
    private int textAlign;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    public float getShowAngle() {
        return showAngle;
    }

    public void setShowAngle(float showAngle) {
        this.showAngle = showAngle;
    }

    public RectF getFrameRectF() {
        return frameRectF;
    }

    public RectF getRotationRectF() {
        return rotationRectF;
    }

    public RectF getDelRectF() {
        return delRectF;
    }

    public RectF getAlignRectF() {
        return alignRectF;
    }

    public RectF getEditRectF() {
        return editRectF;
    }

    public boolean isRotation() {
        return rotation;
    }

    public boolean isDelete() {
        return delete;
    }

    public boolean isAlign() {
        return align;
    }

    public boolean isEdit() {
        return edit;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /** whether its inner areas are drawn and can be checked */
    public boolean isShowOther() {
        return showOther;
    }

    public ArrayList<AreaInfo> getAreaList() {
        return areaList;
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    public void setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;
    }

    /** 0 left, 1 centre, 2 right */
    public int getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }
}
