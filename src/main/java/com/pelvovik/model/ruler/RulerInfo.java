/*
 * Ruler settings and guide lines for the preview. They are serializable so they can be stored with
 * a draft, and setRuler copies them between instances.
 */
package com.pelvovik.model.ruler;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 预览上的标尺和辅助线 (存入草稿)
 */
public class RulerInfo implements Serializable {
    private boolean visible;
    private boolean visibleArea;
    private boolean locking;
    private int horizontalNum;
    private int verticalNum;
    /**
     * This is the live list. Callers add and remove lines through it or through the methods below.
     */
    private final ArrayList<DottedInfo> dottedList = new ArrayList<>();

    /**
     * 复制另一个的设置和辅助线，null 时恢复默认
     */
    public void setRuler(RulerInfo info) {
        // The list is cleared before the null check, so a null argument also removes every line.
        dottedList.clear();
        if (info == null) {
            visible = visibleArea = locking = false;
            horizontalNum = verticalNum = 0;
            return;
        }
        visible = info.visible;
        visibleArea = info.visibleArea;
        locking = info.locking;
        horizontalNum = info.horizontalNum;
        verticalNum = info.verticalNum;
        for (DottedInfo dotted : info.dottedList) {
            // Each line is rebuilt, so dragging a line here never moves the source's line.
            dottedList.add(new DottedInfo(dotted.getType(), dotted.getValue()));
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * 是否显示安全区域
     */
    public boolean isVisibleArea() {
        return visibleArea;
    }

    public void setVisibleArea(boolean visibleArea) {
        this.visibleArea = visibleArea;
    }

    /**
     * 辅助线锁定 (不可拖动)
     */
    public boolean isLocking() {
        return locking;
    }

    public void setLocking(boolean locking) {
        this.locking = locking;
    }

    /**
     * 水平等分数
     */
    public int getHorizontalNum() {
        return horizontalNum;
    }

    public void setHorizontalNum(int horizontalNum) {
        this.horizontalNum = horizontalNum;
    }

    public int getVerticalNum() {
        return verticalNum;
    }

    public void setVerticalNum(int verticalNum) {
        this.verticalNum = verticalNum;
    }

    /**
     * This returns the list itself, not a copy.
     */
    public ArrayList<DottedInfo> getDottedList() {
        return dottedList;
    }

    public void addDottedInfo(DottedInfo info) {
        dottedList.add(info);
    }

    public void removeDottedInfo(DottedInfo info) {
        // Removal works on the object reference, because DottedInfo does not override equals.
        dottedList.remove(info);
    }
}
