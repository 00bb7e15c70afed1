/*
 * Stand-in for Tencent QCloud file recognition (vendor AAR, not served): a task's outcome; status 2
 * done (text in extendInfo), 3 failed.
 */
package com.tencent.cloud.qcloudasrsdk.recognizer;

public interface QCloudFileRecognizerListener {

    void a(QCloudFileRecognizer recognizer, long taskId, String extendInfo, int status, Exception e);
}
