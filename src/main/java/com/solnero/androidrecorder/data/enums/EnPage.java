package com.solnero.androidrecorder.data.enums;

/**
 * Java serializes enum constants by name, so renaming one breaks stored AudioReviewArgItem values.
 */
public enum EnPage {
    DEFAULT_PAGE,//默认
    MAIN_FRAGMENT_PAGE,//首页
    FILE_FRAGMENT_PAGE,//文件页
}
