package com.dalrivio.publik.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import java.util.ArrayList;
import java.util.Set;

/**
 * The voices a caption can be dubbed in: those of the device's speech engine, by name.
 */
public class SpeakerData {

    public static ArrayList<String> getData(Context context) {
        ArrayList<String> list = new ArrayList<>();
        TextToSpeech engine = TtsBasic.engine();
        Set<Voice> voices = engine == null ? null : engine.getVoices();
        if (voices != null) {
            for (Voice voice : voices) {
                list.add(voice.getName());
            }
        }
        return list;
    }
}
