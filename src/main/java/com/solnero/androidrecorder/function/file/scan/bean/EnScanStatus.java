package com.solnero.androidrecorder.function.file.scan.bean;

/**
 * Scan lifecycle in order: analysis still needed, scan running, scan finished.
 */
public enum EnScanStatus {
    /**
     * 需要初始化分析
     */
    NEED_INIT,  //需要初始化分析
    SCANNING, //正在扫描
    SCANNED //扫描完成
    ;
}
