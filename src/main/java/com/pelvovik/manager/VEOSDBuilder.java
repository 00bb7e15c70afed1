/*
 * Holds only an enum telling a header OSD from an end one.
 */
package com.pelvovik.manager;

/**
 * 拍摄片头、片尾 (OSD)
 */
public class VEOSDBuilder {

    public enum OSDState {
        /**
         * 片头
         */
        header,
        /**
         * 片尾
         */
        end
    }
}
