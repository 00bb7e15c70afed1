/*
 * Stand-in for Tencent QCloud file recognition (vendor AAR, not served): a file task's audio (URL or
 * data) and engine model; the filter options the callers set change nothing here.
 */
package com.tencent.cloud.qcloudasrsdk.models;

import com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType;

public class QCloudFileRecognitionParams {

    private String url;
    private QCloudSourceType sourceType;
    private byte[] data;
    private String engineModelType;

    public static QCloudFileRecognitionParams x() {
        return new QCloudFileRecognitionParams();
    }

    public void V(String url) {
        this.url = url;
    }

    public void U(QCloudSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public void O(byte[] data) {
        this.data = data;
    }

    public void P(String engineModelType) {
        this.engineModelType = engineModelType;
    }

    public void Q(int value) {
    }

    public void R(int value) {
    }

    public void S(int value) {
    }

    public void N(int value) {
    }

    public void T(int value) {
    }

    public String getUrl() {
        return url;
    }

    public QCloudSourceType getSourceType() {
        return sourceType;
    }

    public byte[] getData() {
        return data;
    }
}
