/*
 * Recognizes speech in audio files with the QCloudFileRecognizer SDK. init builds the recognizer
 * once from the app id and the secret pair and hands this engine to it. recognizeFile turns a path
 * or URL into QCloudFileRecognitionParams and passes them to the recognizer, which reports back
 * through a. That callback maps status codes to listener calls.
 */
package com.syrador.arr.engine;

import android.content.Context;

import com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType;
import com.tencent.cloud.qcloudasrsdk.models.QCloudFileRecognitionParams;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizer;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizerListener;

import java.io.FileInputStream;
import java.io.IOException;

public class TencentARREngine extends BaseARREngine implements QCloudFileRecognizerListener {

    private final String appId;
    private final String secretId;
    private final String secretKey;
    private QCloudFileRecognizer recognizer;


    public TencentARREngine(String appId, String secretId, String secretKey) {
        this.appId = appId;
        this.secretId = secretId;
        this.secretKey = secretKey;
    }

    /**
     * A path starting with "http" (so "https" too) is sent as a URL. Anything else is read from
     * disk into one byte array sized by available() and sent as data. The language code comes from
     * languageMode, which must be set.
     */
    private QCloudFileRecognitionParams createRecognitionParams(String filePath) throws IOException {
        QCloudFileRecognitionParams params = (QCloudFileRecognitionParams) QCloudFileRecognitionParams.x();
        if (filePath.startsWith("http")) {
            params.V(filePath);
            params.U(QCloudSourceType.QCloudSourceTypeUrl);
        } else {
            FileInputStream fis = new FileInputStream(filePath);
            byte[] data = new byte[fis.available()];
            fis.read(data);
            params.U(QCloudSourceType.QCloudSourceTypeData);
            params.O(data);
            fis.close();
        }
        params.P(languageMode.getLanguageCode());
        params.Q(0);
        params.R(0);
        params.S(0);
        params.N(1);
        params.T(0);
        return params;
    }


    /**
     * Status 2 passes extendInfo to onRecognizeSuccess, while 3 or any negative status passes it
     * to onRecognizeError. Statuses 0, 1 and any value above 3 reach no listener.
     */
    @Override
    public void a(QCloudFileRecognizer recognizer, long result, String extendInfo, int status, Exception e) {
        new StringBuilder()
                .append("result: ")
                .append(extendInfo)
                .append("---status==")
                .append(status);
        if (listener != null) {
            if (2 == status) {
                listener.onRecognizeSuccess(extendInfo);
            } else if (3 == status) {
                listener.onRecognizeError(extendInfo);
            } else if (status < 0) {
                listener.onRecognizeError(extendInfo);
            }
        }

    }

    @Override
    public void init(Context context) {
        // Because of this guard, a second init keeps the first recognizer and its credentials.
        if (recognizer == null) {
            recognizer = new QCloudFileRecognizer(appId, secretId, secretKey);
            recognizer.s(this);
        }
    }

    @Override
    public void recognizeFile(String filePath) {
        // onRecognizeStart fires before the params are built. A file that cannot be read, or a
        // call before init has set recognizer, therefore gives a start followed by
        // onRecognizeError with the exception's message.
        try {
            if (listener != null) {
                listener.onRecognizeStart();
            }
            final QCloudFileRecognitionParams params = createRecognitionParams(filePath);
            recognizer.r(params);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onRecognizeError(e.getMessage());
            }
        }
    }
}
