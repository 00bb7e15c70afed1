/*
 * Adapts the Tencent AAI SDK to BaseASREngine. init builds the credential provider and at most one
 * AAIClient. requestStart builds a request whose PCM data source reads from the shared audio
 * queue, then calls the client on a new thread, passing this object as its listeners. i wraps each
 * AudioRecognizeResult it receives as SpeechText for recognizeListener. c records the request's
 * session id, which requestStart and stop later hand back to the client.
 */
package com.syrador.asr.engine;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;

import com.syrador.model.EngineType;
import com.syrador.model.LanguageMode;
import com.syrador.model.SpeechText;
import com.tencent.aai.AAIClient;
import com.tencent.aai.audio.data.PcmAudioDataSource;
import com.tencent.aai.audio.exception.AudioRecognizerException;
import com.tencent.aai.auth.AbsCredentialProvider;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.config.ClientConfiguration;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.listener.AudioRecognizeTimeoutListener;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;
import com.tencent.aai.model.type.AudioRecognizeConfiguration;
import com.tencent.aai.model.type.AudioRecognizeTemplate;

/**
 * 腾讯
 */
public class TencentASREngine extends BaseASREngine implements AudioRecognizeResultListener, AudioRecognizeStateListener,
        AudioRecognizeTimeoutListener {

    /**
     * Used only in init. appId arrives through optInt, so a non-numeric config value becomes 0.
     */
    private final int appId;
    private final String secretId;
    private final String secretKey;

    //AAIClient实例，该实例管理录音识别调用
    AAIClient client;
    /**
     * Built in init from secretKey alone and handed to the client.
     */
    AbsCredentialProvider credentialProvider;
    //本次识别的sessionID，停止识别时用于指定对应的识别请求
    int sessionId = 0;

    public TencentASREngine(int appId, String secretId, String secretKey, LanguageMode lang) {
        super(lang);
        this.appId = appId;
        this.secretId = secretId;
        this.secretKey = secretKey;
    }

    @Override
    public void c(AudioRecognizeRequest audioRecognizeRequest) {
        // 记录本次请求的唯一标识，停止识别时使用
        sessionId = audioRecognizeRequest.c();
    }

    @Override
    public void f(AudioRecognizeRequest audioRecognizeRequest, AudioRecognizeResult audioRecognizeResult, int i) {
    }

    @Override
    public void e(AudioRecognizeRequest audioRecognizeRequest) {
    }

    @Override
    public void d(AudioRecognizeRequest audioRecognizeRequest, String s) {
    }

    @Override
    public void g(AudioRecognizeRequest audioRecognizeRequest, int i) {
    }

    @Override
    public void k(AudioRecognizeRequest audioRecognizeRequest, ClientException e, ServerException e1, String s) {
    }

    @Override
    public void i(AudioRecognizeRequest audioRecognizeRequest, AudioRecognizeResult audioRecognizeResult, int i) {
        // This is the only listener method that forwards anything. Of the rest, c only records the
        // session id and the others are empty.
        if (null != recognizeListener) {
            recognizeListener.onRecognizing(new SpeechText(EngineType.Tencent, audioRecognizeResult));
        }
    }

    @Override
    public void a(short[] data, int length) {
    }

    @Override
    public void b(AudioRecognizeRequest audioRecognizeRequest, int i) {
    }

    @Override
    public void h(AudioRecognizeRequest audioRecognizeRequest) {
    }

    @Override
    public void j(AudioRecognizeRequest audioRecognizeRequest) {
    }

    @Override
    public void l(AudioRecognizeRequest audioRecognizeRequest, int i) {
    }

    @Override
    public void m(AudioRecognizeRequest audioRecognizeRequest, int i) {
    }

    @Override
    public void init(Context context) {
        // 初始化client
        credentialProvider = new LocalCredentialProvider(secretKey);
        ClientConfiguration.j(1);
        ClientConfiguration.k(1);
        // Created at most once per instance. After a ClientException it stays null, and
        // requestStart and stop then do nothing.
        if (client == null) {
            try {
                client = new AAIClient(context, appId, 0, secretId, secretKey, credentialProvider);
            } catch (ClientException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void release() {
        // The reference is kept after release, so init will not create a new client for this
        // instance.
        if (client != null) {
            //当所有调用都结束后，需要调用释放避免资源泄露
            client.f();
        }
    }

    @Override
    public void requestStart() {
        super.requestStart();

        if (client != null) {
            // Passes the id recorded from the previous request before a new one is built. On the
            // first start this is the initial 0.
            client.c(sessionId);
        }

        //创建请求对象,设置请求参数
        final AudioRecognizeRequest request = new AudioRecognizeRequest.Builder()
                .b(new PcmAudioDataSource() {
                    @Override
                    public void start() throws AudioRecognizerException {
                    }

                    @Override
                    public int b(short[] shortsRead, int shortsReadSize) {
                        // Pulls from the base audio queue, so the first read after requestStart
                        // triggers onEngineStart, and an empty queue yields 0.
                        return readPcmShorts(shortsRead, shortsReadSize);
                    }

                    @Override
                    public void stop() {
                        // Buffered samples are discarded when the SDK stops the source, so they do
                        // not carry over into the next request.
                        synchronized (audioQueue) {
                            audioQueue.clear();
                        }
                    }

                    @Override
                    public boolean c() {
                        return false;
                    }

                    @Override
                    public int a() {
                        // getMinBufferSize reports errors as negative codes, which are clamped to
                        // 0 here.
                        int bufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                        if(bufferSize < 0){
                            bufferSize = 0;
                        }
                        return bufferSize;
                    }
                })
                .h(new AudioRecognizeTemplate(language.getCode(), 0))
                .d(0)
                .e(0)
                .f(0)
                .c(1)
                .g(1)
                .a();

        //配置录音参数和自定义超时时间
        final AudioRecognizeConfiguration configuration = new AudioRecognizeConfiguration.Builder()
                .e(false)
                .a(5000)
                .c(1000)
                .d(80)
                .b();

        //通过AAIClient调用该接口，开始录音识别。
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (client != null) {
                    // Each start spawns a fresh thread for this call. The language code was fixed
                    // into the request template above, so a later setLanguage applies only from
                    // the next requestStart.
                    client.h(request, TencentASREngine.this, TencentASREngine.this, TencentASREngine.this, configuration);
                }
            }
        }).start();
    }

    @Override
    public void stop() {
        //通过AAIClient调用该接口，停止录音识别。
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (client != null) {
                    // sessionId is read when the thread runs, so the call uses whatever id c last
                    // recorded.
                    client.i(sessionId);
                }
            }
        }).start();
    }
}
