package com.solnero.androidrecorder.network.beans.ocr;

/**
 * 图片识别 request: the image file, the kind of recognition and the language.
 */
public class QuickOcrParam {
    public String path;
    public EnOcrType ocrtype;
    public EnOcrLanguage langtype;
}
