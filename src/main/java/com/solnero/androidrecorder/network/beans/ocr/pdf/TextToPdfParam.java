/*
 * Holds the request values for turning text into a PDF: the text, a file type number, page width
 * and height, and a file name. The constructor names the file after the current server second, so
 * PublicBeanManager must be usable when it runs. The other values start at fixed defaults, and
 * each setter replaces one of them.
 */
package com.solnero.androidrecorder.network.beans.ocr.pdf;

import androidx.annotation.IntRange;

import com.solnero.androidrecorder.network.config.PublicBeanManager;

public class TextToPdfParam {

    /***
     * 参数说明：
     * 用于生成pdf的文本
     */
    private String txtContent;
    /**
     * IntRange is only checked by lint, and setFileType stores any int at run time.
     */
    @IntRange(from = 1, to = 6)
    private int fileType = 2;
    private int width = 390;
    private int height = 540;
    private String fileName;

    public TextToPdfParam(String txtContent) {
        this.txtContent = txtContent;
        fileName = "" + PublicBeanManager.getInstance().getServerTimeSeconds();
    }

    public String getFileName() {
        return fileName;
    }

    @IntRange(from = 1, to = 6)
    public int getFileType() {
        return fileType;
    }

    public int getHeight() {
        return height;
    }

    public String getTxtContent() {
        return txtContent;
    }

    public int getWidth() {
        return width;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(@IntRange(from = 1, to = 6) int fileType) {
        this.fileType = fileType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTxtContent(String txtContent) {
        this.txtContent = txtContent;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
