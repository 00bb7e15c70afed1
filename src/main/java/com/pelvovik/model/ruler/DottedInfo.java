/*
 * One guide line, made of a direction and a position ratio, kept inside a serializable RulerInfo.
 */
package com.pelvovik.model.ruler;

import java.io.Serializable;

/**
 * 一条辅助虚线: 垂直线的值为宽度比例，水平线为高度比例
 */
public class DottedInfo implements Serializable {
    private final RulerType type;
    private float value;

    public DottedInfo(RulerType type, float value) {
        this.type = type;
        this.value = value;
    }

    public RulerType getType() {
        return type;
    }

    public float getValue() {
        return value;
    }

    /**
     * The ratio is changed in place when the line is dragged.
     */
    public void setValue(float value) {
        this.value = value;
    }
}
