package com.dalrivio.publik.model.bean;

/**
 * What speech recognition finds in a video's sound.
 */
public class FindText {

    /**
     * One recognised sentence and when it is spoken (seconds).
     */
    public static class TextInfo {
        private final String text;
        private final float start;
        private final float end;

        public TextInfo(String text, float start, float end) {
            this.text = text;
            this.start = start;
            this.end = end;
        }

        public String getText() {
            return text;
        }

        public float getStart() {
            return start;
        }

        public float getEnd() {
            return end;
        }
    }
}
