/*
 * Immutable pair of a code and a display name. getLanguageCode, getAppKey and getId all return the
 * same string as getCode, so one value serves every meaning and changing code changes all four.
 */
package com.syrador.model;

/**
 * 识别语言：引擎使用的语言代码（阿里为 appkey，腾讯为引擎模型如 "16k_zh"，微软为区域如 "zh-CN"）和显示名称
 */
public class LanguageMode {

    private final String code;  // 语言代码
    private final String name;  // 显示名称

    public LanguageMode(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * 文件识别引擎使用的语言代码
     */
    public String getLanguageCode() {
        return code;
    }

    /**
     * 阿里引擎的 appkey（方言列表的代码即 appkey）
     */
    public String getAppKey() {
        return code;
    }

    /**
     * 语言标识，同一列表中唯一
     */
    public String getId() {
        return code;
    }
}
