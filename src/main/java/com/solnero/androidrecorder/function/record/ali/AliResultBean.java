/*
 * Gson maps a recognition message onto these public fields by name; only begin_time needs
 * @SerializedName because its field is called startTime. Missing keys leave the defaults, null for
 * header, payload and result, 0 for the numbers.
 */
package com.solnero.androidrecorder.function.record.ali;

import com.google.gson.annotations.SerializedName;

/**
 * 阿里识别结果 in the cloud's JSON form: {"header":{"name":..,"status":..},
 * "payload":{"index":..,"begin_time":..,"time":..,"result":..}} (times in ms).
 */
public class AliResultBean {
    public HeaderBean header;
    public PayloadBean payload;

    public PayloadBean getPayload() {
        return payload;
    }

    public static class HeaderBean {
        public String name;
        public int status;
    }

    public static class PayloadBean {
        public long index;
        @SerializedName("begin_time")
        public long startTime;
        public long time;
        public String result;

        public int getIndex() {
            // The long index is narrowed to int for callers.
            return (int) index;
        }

        public String getResult() {
            return result;
        }
    }
}
