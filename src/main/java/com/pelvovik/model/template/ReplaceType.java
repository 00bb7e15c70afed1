package com.pelvovik.model.template;

/**
 * 模板中可替换项的类型
 */
public enum ReplaceType {
    /**
     * 场景中的媒体
     */
    TypeScene,
    /**
     * 画中画
     */
    TypePip,
    /**
     * 字幕
     */
    TypeWord,
    /**
     * 字幕模板的标题
     */
    TypeTitle,
    /**
     * 水印
     */
    TypeWater,
    /**
     * 封面
     */
    TypeCover,
    /**
     * 片尾
     */
    TypeEnding
}
