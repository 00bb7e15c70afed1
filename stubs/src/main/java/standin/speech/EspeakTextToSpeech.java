/*
 * Stands in for the device's speech engine behind android.speech.tts.TextToSpeech. Robolectric's own shadow
 * writes the text itself into the file asked for; under Robolectric (robolectric.properties `shadows=`) this one
 * keeps that shadow's bookkeeping and then has Debian's espeak-ng speak the text into the file (WAV).
 */
package standin.speech;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.IOException;

@Implements(TextToSpeech.class)
public class EspeakTextToSpeech extends ShadowTextToSpeech {

    @Implementation
    @Override
    protected int synthesizeToFile(CharSequence text, Bundle params, File file, String utteranceId) throws IOException {
        int result = super.synthesizeToFile(text, params, file, utteranceId);
        Process espeak = new ProcessBuilder("espeak-ng", "-w", file.getPath(), text.toString())
                .redirectErrorStream(true).start();
        espeak.getInputStream().readAllBytes();
        try {
            return espeak.waitFor() == 0 ? result : TextToSpeech.ERROR;
        } catch (InterruptedException e) {
            return TextToSpeech.ERROR;
        }
    }
}
