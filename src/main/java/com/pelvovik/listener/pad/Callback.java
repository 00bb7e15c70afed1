package com.pelvovik.listener.pad;

import com.pelvovik.handler.edit.EditDragHandler;

/**
 * 平板编辑页: 片段的当前编辑对象 (字幕、贴纸、叠加…)
 */
public interface Callback {
    EditDragHandler getDragHandler();

    /**
     * 马赛克 / 去水印 (按 id) 改了
     */
    void onMOChanged(int id);
}
