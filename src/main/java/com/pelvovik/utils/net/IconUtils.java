/*
 * Declares the callback that says a material list is ready for its covers to load.
 */
package com.pelvovik.utils.net;

/**
 * 素材封面
 */
public class IconUtils {

    /**
     * 列表的封面可以加载了
     */
    public interface IconListener {
        void prepared();
    }
}
