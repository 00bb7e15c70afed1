/*
 * The two directions a guide line can run in.
 */
package com.pelvovik.model.ruler;

/**
 * 辅助线方向
 */
public enum RulerType {
    VERTICAL,
    HORIZONTAL
}
