package com.syrador.model;

import com.alibaba.idst.nui.AsrResult;
import com.google.gson.Gson;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult;
import com.tencent.aai.model.AudioRecognizeResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechText {

    // 全局共用校准时间
    public static long calibrationBase = 0;
    /**
     * These static fields are shared by every instance. Only records built after they change are
     * shifted, because the offset is applied once in the constructor.
     */
    public static long calibrationTime = 0;

    private EngineType engine;      // 识别引擎
    private String text;            // 识别文本
    private int startTime;          // 文本在视频中或录音中的开始时间
    private int endTime;            // 文本在视频中或录音中的结束时间
    private int duration;           // 文本的持续时间
    private SpeechTextStatus status;// 文本的识别状态，识别中还是识别结束

    /*
     * 构造函数：根据不同引擎的识别结果创建记录
     */
    public SpeechText(EngineType engine, Object object)
    {
        this.engine = engine;
        if (object == null)
        {
            // 占位记录
            text = "/*/";
            startTime = 0;
            endTime = 0;
            duration = 0;
            status = SpeechTextStatus.RECOGNIZED;
        }
        else
        {
            // The object must match the engine, for example an AsrResult for Alibaba, or the cast
            // throws ClassCastException.
            switch (engine)
            {
                case Alibaba:
                    AsrResult asrResult = (AsrResult) object;
                    parseAlibabaResult(asrResult);
                    break;

                case Tencent:
                    AudioRecognizeResult tencentResult = (AudioRecognizeResult) object;
                    parseTencentResult(tencentResult);
                    break;

                case Microsoft:
                    SpeechRecognitionResult microsoftResult = (SpeechRecognitionResult) object;
                    parseMicrosoftResult(microsoftResult);
                    break;
            }

            // 进行时间校准
            applyCalibration();
        }

        // 将最初的识别数据序列化为字符串
        serializeToJson();
    }

    // 对时间数据进行校准
    private void applyCalibration()
    {
        // For example, with calibrationBase 1000 and calibrationTime 4000 the difference is 3000,
        // so a start of 500 becomes 3500. Duration is not changed because both ends move by the
        // same amount.
        int calibratedDiff = (int) (calibrationTime - calibrationBase);
        startTime += calibratedDiff;
        endTime += calibratedDiff;
    }

    // 创建一个空的占位记录数据
    public static SpeechText createEmpty(EngineType engine)
    {
        return new SpeechText(engine, null);
    }

    // 解析阿里云引擎的识别结果
    private void parseAlibabaResult(AsrResult asrResult)
    {
        JSONObject jsonObject;
        try
        {
            // If the JSON cannot be parsed, the catch leaves text null, the times 0 and the status
            // null, and the constructor still applies calibration.
            jsonObject = new JSONObject(asrResult.asrResult);

            JSONObject header = jsonObject.optJSONObject("header");
            if (header != null)
            {
                // 识别状态
                if (header.optString("name").equals("TranscriptionResultChanged"))
                {
                    status = SpeechTextStatus.RECOGNIZING;
                }
                else if (header.optString("name").equals("SentenceEnd"))
                {
                    status = SpeechTextStatus.RECOGNIZED;
                }
            }

            JSONObject payload = jsonObject.optJSONObject("payload");
            if (payload != null)
            {
                // 识别的文本内容
                text = payload.optString("result");

                // 结束时间
                endTime = payload.optInt("time");

                // 开始时间
                startTime = payload.optInt("begin_time");

                // 持续时间
                duration = endTime - startTime;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    // 解析腾讯引擎的识别结果
    private void parseTencentResult(AudioRecognizeResult result)
    {
        text = result.i();
        if (2 == result.g())
        {
            status = SpeechTextStatus.RECOGNIZED;
        }
        else
        {
            status = SpeechTextStatus.RECOGNIZING;
        }

        startTime = result.h();
        endTime = result.d();
        // Here duration is end minus start, while the Microsoft path works the other way and
        // derives the end from the duration.
        duration = endTime - startTime;
    }

    // 解析微软引擎的识别结果
    private void parseMicrosoftResult(SpeechRecognitionResult result)
    {
        text = result.getText();

        // 100ns由Azure定义,换算成为ms
        duration = (int) (result.getDuration().longValue() / 10000);
        startTime = (int) (result.getOffset().longValue() / 10000);
        endTime = startTime + duration;

        // A result with any other reason leaves status null.
        if (ResultReason.RecognizingSpeech == result.getReason())
        {
            status = SpeechTextStatus.RECOGNIZING;
        }
        else if (ResultReason.RecognizedSpeech == result.getReason())
        {
            status = SpeechTextStatus.RECOGNIZED;
        }
    }

    // 将最初的识别数据序列化为字符串
    private void serializeToJson()
    {
        Gson gson = new Gson();
        gson.toJson(this);
    }

    public int getStartTime()
    {
        return startTime;
    }

    public SpeechTextStatus getStatus()
    {
        return status;
    }

    public int getEndTime()
    {
        return endTime;
    }

    public String getText()
    {
        return text;
    }

    // 判断是否为占位记录
    public boolean isPlaceholder()
    {
        // Text must be non-null, and only a record whose text exactly equals the marker counts as
        // a placeholder.
        return text.equals("/*/");
    }

    // 执行对象复制
    public void copyFrom(SpeechText src)
    {
        // Every instance field is copied, while the static calibration fields are left alone.
        text = src.text;
        startTime = src.startTime;
        endTime = src.endTime;
        duration = src.duration;
        status = src.status;
        engine = src.engine;
    }

    // 修改识别的文本内容
    public void setTextFrom(SpeechText src)
    {
        // Only the text changes. The times, status and engine stay as they were.
        text = src.getText();
    }
}
