/*
 * Reply data read through getters: a list of categories, each with a classify name and its sample
 * texts. The lists start empty, so a reply that omits one leaves an empty list rather than null.
 */
package com.solnero.androidrecorder.network.beans.text;

import com.solnero.androidrecorder.network.beans.translate.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文案素材 reply: the sample texts for text to voice, grouped by category.
 */
public class TextMaterialResult extends BaseResponse {
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String classify;
        private List<TextMaterialBean> list = new ArrayList<>();

        public String getClassify() {
            return classify;
        }

        public List<TextMaterialBean> getList() {
            return list;
        }

        /**
         * Serializable, so a single material can be put whole into an Intent or Bundle.
         */
        public static class TextMaterialBean implements Serializable {
            private int id;
            private String name;
            private String content;
            /** List state only: whether the row shows its whole text. */
            private transient boolean expand;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            /**
             * transient keeps this flag out of Java serialization and out of Gson's default
             * handling. Every parsed or deserialized item therefore starts collapsed, with expand
             * false.
             */
            public boolean isExpand() {
                return expand;
            }

            public void setExpand(boolean expand) {
                this.expand = expand;
            }
        }
    }
}
