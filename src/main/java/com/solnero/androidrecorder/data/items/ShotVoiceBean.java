/*
 * Holds one serializable voice entry: recognized text, its translation, source, target and
 * text-to-voice codes, a timestamp string that doubles as the wav file name, a record type kept as
 * a string, and playback flags. Most stored fields have a deprecated accessor pair and a
 * newer-named pair, and both pairs read and write the same field. Identity depends on id alone, so
 * collections and lookups treat beans with equal ids as the same entry whatever their text. copy
 * carries over the stored fields but leaves playing and requesting at their defaults of false.
 */
package com.solnero.androidrecorder.data.items;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ShotVoiceBean implements Serializable {
    private Long id;
    /**
     * Defaults to "1", and getRecordType writes "1" back whenever the field is null or empty.
     */
    private String recordType = "1";
    private String status;
    private String shiBieStr;
    private String fanYiStr;
    private String timeStamp;
    private String expressions;
    private String selfFanyiCode;
    private String ttsCode;
    private String toFanYicode;
    /**
     * isPlay is covered by copy and toString, while the public playing and requesting flags below
     * are covered by neither.
     */
    private boolean isPlay;
    public boolean playing = false;
    public boolean requesting = false;

    /**
     * Fixed at 42L; changing it makes earlier serialized instances fail to deserialize with an
     * InvalidClassException.
     */
    static final long serialVersionUID = 42L;

    /**
     * Stores every argument as given, including a null recordType, which getRecordType later
     * replaces with "1".
     */
    public ShotVoiceBean(Long id, String recordType, String status, String shiBieStr, String fanYiStr, String timeStamp, String expressions, String selfFanyiCode, String ttsCode, String toFanYicode, boolean isPlay) {
        this.id = id;
        this.recordType = recordType;
        this.status = status;
        this.shiBieStr = shiBieStr;
        this.fanYiStr = fanYiStr;
        this.timeStamp = timeStamp;
        this.expressions = expressions;
        this.selfFanyiCode = selfFanyiCode;
        this.ttsCode = ttsCode;
        this.toFanYicode = toFanYicode;
        this.isPlay = isPlay;
    }

    /**
     * Shallow copy: String fields are immutable, so sharing them is harmless, and playing and
     * requesting start at false in the new bean.
     */
    public ShotVoiceBean copy() {
        ShotVoiceBean newItem = new ShotVoiceBean();

        newItem.id = this.id;
        newItem.recordType = this.recordType;
        newItem.status = this.status;
        newItem.shiBieStr = this.shiBieStr;
        newItem.fanYiStr = this.fanYiStr;
        newItem.timeStamp = this.timeStamp;
        newItem.expressions = this.expressions;
        newItem.selfFanyiCode = this.selfFanyiCode;
        newItem.ttsCode = this.ttsCode;
        newItem.toFanYicode = this.toFanYicode;
        newItem.isPlay = this.isPlay;

        return newItem;
    }

    /**
     * The wav file name has no field of its own; it reads and writes timeStamp, the same value
     * that getTimeStamp returns.
     */
    public String getWavFileName() {
        return timeStamp;
    }

    public void setWavFileName(String wavFileName) {
        this.timeStamp = wavFileName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ShotVoiceBean() {
    }

    public Long getId() {
        return id;
    }


    public void setId(Long id) {
        this.id = id;
    }


    /**
     * Compares only id, so two beans whose ids are both null are equal, and an instance of a
     * subclass can equal this one.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (o instanceof ShotVoiceBean) {

            ShotVoiceBean other = (ShotVoiceBean) o;
            return Objects.equals(this.id, other.getId());
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only id to stay consistent with equals; for a null id, Objects.hash(null) gives
        // 31.
        return Objects.hash(id);
    }

    @Deprecated
    @NotNull
    public String getRecordType() {
        // TextUtils.isEmpty is true for both null and "", so a getter call can change the stored
        // field.
        if (TextUtils.isEmpty(recordType)) {
            recordType = "1";
        }
        return recordType;
    }

    public void setRecordTypeValue(int recordType) {
        // Stores the decimal text, so passing 2 stores "2".
        this.recordType = "" + recordType;
    }

    public int getRecordTypeValue() {
        // A null or empty field parses as 1 through getRecordType, but a non-numeric string stored
        // by setRecordType makes parseInt throw NumberFormatException.
        return Integer.parseInt(getRecordType());
    }

    @Deprecated
    public void setRecordType(String recordType) {
        // A null argument is stored as null, so getRecordType replaces it with "1".
        this.recordType = recordType;
    }


    /**
     * shiBieStr backs both this accessor and the deprecated getShiBieStr and setShiBieStr.
     */
    public String getTranslateSource() {
        return shiBieStr;
    }

    public void setTranslateSource(String translateSource) {
        this.shiBieStr = translateSource;
    }

    /**
     * fanYiStr backs both this accessor and the deprecated getFanYiStr and setFanYiStr.
     */
    public String getAfterTranslateString() {
        return fanYiStr;
    }

    public void setAfterTranslateString(String afterTranslateString) {
        this.fanYiStr = afterTranslateString;
    }

    @Deprecated
    public String getShiBieStr() {
        return shiBieStr;
    }

    @Deprecated
    public void setShiBieStr(String shiBieStr) {
        this.shiBieStr = shiBieStr;
    }

    @Deprecated
    public String getFanYiStr() {
        return fanYiStr;
    }

    @Deprecated
    public void setFanYiStr(String fanYiStr) {
        this.fanYiStr = fanYiStr;
    }


    @Deprecated
    public String getTimeStamp() {
        return timeStamp;
    }


    @Deprecated
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }


    @Deprecated
    public String getExpressions() {
        return expressions;
    }


    @Deprecated
    public void setExpressions(String expressions) {
        this.expressions = expressions;
    }


    @Deprecated
    public String getSelfFanyiCode() {
        return selfFanyiCode;
    }


    /**
     * Shares selfFanyiCode with the deprecated getSelfFanyiCode and setSelfFanyiCode.
     */
    public String getSourceLanguage() {
        return selfFanyiCode;
    }


    public void setSourceLanguage(String sourceLanguage) {
        this.selfFanyiCode = sourceLanguage;
    }


    @Deprecated
    public void setSelfFanyiCode(String selfFanyiCode) {
        this.selfFanyiCode = selfFanyiCode;
    }


    @Deprecated
    public String getTtsCode() {
        return ttsCode;
    }


    /**
     * Shares ttsCode with the deprecated getTtsCode and setTtsCode.
     */
    public String getTextToVoiceCode() {
        return ttsCode;
    }


    @Deprecated
    public void setTtsCode(String ttsCode) {
        this.ttsCode = ttsCode;
    }


    public void setTextToVoiceCode(String ttsCode) {
        this.ttsCode = ttsCode;
    }


    @Deprecated
    public String getToFanYicode() {
        return toFanYicode;
    }


    /**
     * Shares toFanYicode with the deprecated getToFanYicode and setToFanYicode.
     */
    public String getTargetLanguage() {
        return toFanYicode;
    }


    public void setTargetLanguage(String targetLanguage) {
        this.toFanYicode = targetLanguage;
    }


    @Deprecated
    public void setToFanYicode(String toFanYicode) {
        this.toFanYicode = toFanYicode;
    }


    @Deprecated
    public boolean getIsPlay() {
        return isPlay;
    }


    @Deprecated
    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }


    public boolean isPlaying() {
        return playing;
    }


    public void setPlaying(boolean playing) {
        this.playing = playing;
    }


    public boolean isRequesting() {
        return requesting;
    }


    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    @Override
    public String toString() {
        // Prints the raw recordType field, which can be null, rather than the getter's fallback,
        // and leaves out playing and requesting.
        return "id:" + id + " recordType:" + recordType + " status:" + status + " shiBieStr:" + shiBieStr + " fanYiStr:" + fanYiStr +
                " timeStamp:" + timeStamp + " expressions:" + expressions + " selfFanyiCode:" + selfFanyiCode + " ttsCode:" + ttsCode +
                " toFanYicode:" + toFanYicode + " isPlay:" + isPlay;
    }
}
