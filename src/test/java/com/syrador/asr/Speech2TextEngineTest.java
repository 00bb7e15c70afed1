/*
 * Robolectric tests of the speech-to-text engine singleton and the Tencent engine's audio buffer.
 * use gives the shared INSTANCE credentials for both Alibaba and Tencent, selects one engine and
 * language, and resets the stored text and SpeechText's static calibration time, so each test
 * starts from the same state. Recognition results reach the display callback as merged text, with
 * an unfinished result wrapped in a red font tag, while getText returns the stored sentences as a
 * JSON array. The last test reads PCM back from TencentASREngine in whole samples and counts its
 * start report.
 */
package com.syrador.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrador.asr.engine.BaseASREngine;
import com.syrador.asr.engine.TencentASREngine;
import com.syrador.model.EngineType;
import com.syrador.model.LanguageMode;
import com.syrador.model.SpeechText;
import com.tencent.aai.model.AudioRecognizeResult;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Speech2TextEngineTest {

    /**
     * Two language modes, each keyed by its own app key; the first test switches from the first to
     * the second.
     */
    private static final List<LanguageMode> DIALECTS = Arrays.asList(
            new LanguageMode("appkey-mandarin", "普通话"), new LanguageMode("appkey-shanghai", "上海话"));

    /**
     * The singleton keeps its state between tests, which is why use resets it every time.
     */
    private final Speech2TextEngine engine = Speech2TextEngine.INSTANCE;
    /**
     * Holds the most recent text passed to the display callback.
     */
    private final AtomicReference<String> shown = new AtomicReference<>("");

    private void use(EngineType type, LanguageMode lang) throws Exception {
        engine.init(new JSONObject().put(Speech2TextEngine.ALIBABA_APPKEY, lang.getAppKey())
                .put(Speech2TextEngine.ALIBABA_TOKEN, "token").put(Speech2TextEngine.TENCENT_APPID, 1)
                .put(Speech2TextEngine.TENCENT_SECRETID, "id").put(Speech2TextEngine.TENCENT_SECRETKEY, "key"));
        engine.setCurrentEngine(RuntimeEnvironment.getApplication(), type, lang);
        engine.clearText();
        // -1 marks that no audio has been read yet; the Tencent test waits for it to change.
        SpeechText.calibrationTime = -1;
    }

    /**
     * Polls every 20 ms, up to 1000 times, giving about 20 s before the assertion fails with the
     * given message.
     */
    private static void await(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void recordsLiveTextThroughTheAlibabaEngineAfterALanguageSwitch() throws Exception {
        use(EngineType.Alibaba, DIALECTS.get(0));
        engine.setCurrentLanguage(DIALECTS.get(1)); // the language page: NUI is released and set up again
        LanguageMode current = engine.getCurrentLanguage();
        int index = -1;
        // Finds the current language's position in DIALECTS by id, stopping at the first match
        // because index is then no longer negative.
        for (int i = 0; i < DIALECTS.size() && index < 0; i++) {
            index = current.getId().equals(DIALECTS.get(i).getId()) ? i : -1;
        }
        assertEquals(1, index);

        // Sentence times are measured from this base, so it is set just before recognition starts.
        SpeechText.calibrationBase = System.currentTimeMillis();
        engine.startRecognize(shown::set);
        // One second of a 440 Hz sine at 16 kHz with amplitude 8000, followed below by one second
        // of silence.
        short[] speech = new short[16000];
        for (int i = 0; i < speech.length; i++) {
            speech[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
        }
        engine.appendMicData(speech, speech.length);
        engine.appendMicData(new short[16000], 16000);
        // A finished sentence is non-empty text without the font tag that marks a partial result.
        await("a finished sentence is shown", () -> !shown.get().isEmpty() && !shown.get().contains("<font"));
        engine.stopRecognize();

        JsonArray texts = JsonParser.parseString(engine.getText()).getAsJsonArray();
        assertEquals(1, texts.size());
        JsonObject sentence = texts.get(0).getAsJsonObject();
        assertEquals("RECOGNIZED", sentence.get("status").getAsString());
        assertEquals(shown.get(), sentence.get("text").getAsString());
        // The sentence spans 1000 ms, the length of the one second of tone.
        assertEquals(1000, sentence.get("endTime").getAsInt() - sentence.get("startTime").getAsInt());
    }

    @Test
    public void mergesPartialAndFinalResultsAndBreaksLinesAfterLongGaps() throws Exception {
        use(EngineType.Tencent, new LanguageMode("16k_zh", "普通话"));
        engine.startRecognize(shown::set);
        await("the engine reads audio", () -> SpeechText.calibrationTime != -1);
        // Using the first read time as the base makes the result times below count from zero.
        SpeechText.calibrationBase = SpeechText.calibrationTime;
        String red = "<font color='#FF0000'>%s</font>";

        // State 1 is shown as a red partial result and each new partial replaces the last; state 2
        // fixes the text in plain form.
        engine.onRecognizing(tencent("a", 1, 0, 500));
        assertEquals(String.format(red, "a"), shown.get());
        engine.onRecognizing(tencent("ab", 1, 0, 700));
        assertEquals(String.format(red, "ab"), shown.get());
        engine.onRecognizing(tencent("abc", 2, 0, 900));
        assertEquals("abc", shown.get());
        engine.onRecognizing(tencent("d", 1, 1000, 1400));
        assertEquals("abc" + String.format(red, "d"), shown.get());
        engine.onRecognizing(tencent("de", 2, 1000, 1800));
        engine.onRecognizing(tencent("f", 2, 7000, 7500)); // 5200 ms after "de" ends
        // The long gap before "f" puts it on a new line with a br tag.
        assertEquals("abcde<br />f", shown.get());
        assertEquals(4, JsonParser.parseString(engine.getText()).getAsJsonArray().size());
        engine.stopRecognize();
    }

    /**
     * Builds a Tencent result with the given text, state, and start and end times in milliseconds.
     */
    private static SpeechText tencent(String text, int state, int start, int end) {
        return new SpeechText(EngineType.Tencent, new AudioRecognizeResult(text, state, start, end));
    }

    @Test
    public void buffersPcmInOrderAndReportsTheStartOnce() {
        TencentASREngine asr = new TencentASREngine(1, "id", "key", new LanguageMode("16k_zh", "普通话"));
        AtomicInteger starts = new AtomicInteger();
        asr.setOnRecognizeListener(new BaseASREngine.OnRecognizeListener() {
            @Override
            public void onRecognizing(SpeechText result) {
            }

            @Override
            public void onEngineStart() {
                starts.incrementAndGet();
            }
        });
        asr.requestStart();
        // With a length of 2 only the first two samples are buffered, and the 7 is ignored.
        asr.appendAudio(new short[]{0x1234, -2, 7}, 2);

        byte[] bytes = new byte[3];
        // Asking for 3 bytes returns 2 because only whole samples are read; 0x1234 comes out low
        // byte first as 0x34, 0x12.
        assertEquals(2, asr.readPcmBytes(bytes, 3)); // one whole sample fits, little-endian
        assertEquals(0x34, bytes[0]);
        assertEquals(0x12, bytes[1]);
        short[] rest = new short[10];
        // The remaining sample -2 is read as a short, and after that the empty buffer yields 0.
        assertEquals(1, asr.readPcmShorts(rest, 10));
        assertEquals(-2, rest[0]);
        assertEquals(0, asr.readPcmShorts(rest, 10));
        // A single requestStart is reported exactly once through onEngineStart.
        assertEquals(1, starts.get());
    }
}
