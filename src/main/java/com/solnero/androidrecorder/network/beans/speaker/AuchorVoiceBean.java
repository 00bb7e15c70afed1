/*
 * Holds a response with an integer code, a message and a list of data groups. Each DataBean pairs
 * a classify string with a list of ListBean entries. Each entry carries strings such as names,
 * language, scene, info, mp3, codes and types, plus a playing flag. Every field is null or false
 * until its setter runs, so the lists may be null when read.
 */
package com.solnero.androidrecorder.network.beans.speaker;

import java.util.List;

public class AuchorVoiceBean {

    /**
     * The code and message are returned as stored, and this class does not interpret the code.
     */
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One group of entries under a single classify string; getList returns whatever list setList
     * last stored.
     */
    public static class DataBean {

        private String classify;
        private List<ListBean> list;

        public String getClassify() {
            return classify;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry. The playing flag is its only field with a set default; all others start null.
         */
        public static class ListBean {
            // 标记是否正在播放
            private boolean playing = false;
            private String names;
            private String language;
            private String scene;
            private String info;
            private String mp3;
            private String codes;

            private String types;

            public String getCodes() {
                return codes;
            }

            public String getInfo() {
                return info;
            }

            public String getLanguage() {
                return language;
            }

            /**
             * Returns the mp3 string exactly as stored; this class neither checks nor builds it.
             */
            public String getMp3() {
                return mp3;
            }

            public String getNames() {
                return names;
            }

            public String getScene() {
                return scene;
            }

            public String getTypes() {
                return types;
            }

            /**
             * Reports only what setPlaying last stored; nothing else in this class changes the
             * flag.
             */
            public boolean isPlaying() {
                return playing;
            }

            public void setCodes(String codes) {
                this.codes = codes;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public void setMp3(String mp3) {
                this.mp3 = mp3;
            }

            public void setNames(String names) {
                this.names = names;
            }

            public void setPlaying(boolean playing) {
                this.playing = playing;
            }

            public void setScene(String scene) {
                this.scene = scene;
            }

            public void setTypes(String types) {
                this.types = types;
            }
        }
    }
}
