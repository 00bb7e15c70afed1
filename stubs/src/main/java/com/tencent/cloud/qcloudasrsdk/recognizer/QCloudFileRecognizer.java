/*
 * Stand-in for Tencent QCloud file recognition (vendor AAR, not served; its cloud can't be reached).
 * r() runs a task on its own thread: audio given as data is cut into sentences
 * (standin.speech.PcmSegmenter) and the text describing them comes back with status 2; a URL can't
 * be fetched here and fails with status 3.
 */
package com.tencent.cloud.qcloudasrsdk.recognizer;

import android.text.TextUtils;

import com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType;
import com.tencent.cloud.qcloudasrsdk.models.QCloudFileRecognitionParams;

import java.util.concurrent.atomic.AtomicLong;

import standin.speech.PcmSegmenter;

public class QCloudFileRecognizer {

    private static final AtomicLong NEXT_TASK = new AtomicLong(1);

    private QCloudFileRecognizerListener listener;

    public QCloudFileRecognizer(String appId, String secretId, String secretKey) {
    }

    public void s(QCloudFileRecognizerListener listener) {
        this.listener = listener;
    }

    public void r(final QCloudFileRecognitionParams params) {
        final long taskId = NEXT_TASK.getAndIncrement();
        new Thread(new Runnable() {
            @Override
            public void run() {
                QCloudFileRecognizerListener l = listener;
                if (l == null) {
                    return;
                }
                if (params.getSourceType() == QCloudSourceType.QCloudSourceTypeData && params.getData() != null) {
                    String text = TextUtils.join(" ", PcmSegmenter.sentencesOf(params.getData()));
                    l.a(QCloudFileRecognizer.this, taskId, text, 2, null);
                } else {
                    Exception e = new Exception("audio url can't be fetched: " + params.getUrl());
                    l.a(QCloudFileRecognizer.this, taskId, e.getMessage(), 3, e);
                }
            }
        }).start();
    }
}
