/*
 * Stand-in for Tencent QCloud file recognition (vendor AAR, not served): where the audio comes from.
 */
package com.tencent.cloud.qcloudasrsdk.common;

public enum QCloudSourceType {
    QCloudSourceTypeUrl,
    QCloudSourceTypeData
}
