/*
 * Carries per-file metadata for recognition, translation and cloud tasks: language and engine
 * choices, source and private-file tags, paths and flags. The two languages and the engine are
 * stored as enum name strings. Each typed getter turns its string back into an enum through
 * toEnum, while the ...String getters expose the raw stored name. Every other field is a plain
 * value with a matching accessor. toString prints most of the stored values.
 */
package com.solnero.androidrecorder.data.items;

import com.solnero.androidrecorder.data.enums.EnRecognizeEngine;
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DbFileInfoBean {
    /**
     * 识别语言
     */
    private String recLan;
    /**
     * 翻译语言
     */
    private String tranLan;

    /**
     * 原始文件的地址
     */
    private String sUrl;
    /**
     * 云端原始文件的tag
     */
    private String sTag;
    /**
     * 任务唯一tag
     */
    private String pubTTag;
    private String recTag;
    /**
     * 私有文件任务tag
     */
    private String priTTag;
    /**
     * 私有文件原上传文件标签
     */
    private String priSTag;
    private String priSCode;
    private String priSTime;
    /**
     * 被转换的视频文件地址
     */
    private String vPath;
    /**
     * 是否高亮
     */
    private boolean sLight;
    private boolean isShow;
    /**
     * 录音源
     */
    private int aSource;
    private String taskTag;


    private boolean addSegment = false;

    private boolean isCancel;

    /**
     * Starts at 0 and changes only through setStaticStart.
     */
    private long staticStart = 0;

    private boolean closeTs = false;

    /**
     * 使用的识别语音引擎
     */
    @Nullable
    private String recEngine;

    // Constructors ====================================================================
    public DbFileInfoBean() {
    }

    /**
     * Stores only the enum's name(); the translate language, engine and all other fields stay at
     * their defaults. A null argument throws NullPointerException on name().
     */
    public DbFileInfoBean(EnRecognizeLanguage recognizeLanguageAndTranslateLanguageBean) {
        recLan = recognizeLanguageAndTranslateLanguageBean.name();
    }

    // Get/Set =========================================================================
    public int getAudioSource() {
        return aSource;
    }

    public String getPriSCode() {
        return priSCode;
    }

    public String getPriSTag() {
        return priSTag;
    }

    public String getPriSTime() {
        return priSTime;
    }

    public String getPriTTag() {
        return priTTag;
    }

    public String getPrisUrl() {
        return prisUrl;
    }

    /**
     * Set only through setPrisUrl and null until then.
     */
    private String prisUrl;

    public String getPubTTag() {
        return pubTTag;
    }

    public @Nullable String getRecTag() {
        return recTag;
    }

    /**
     * 获取识别的语音引擎
     *
     * @return 识别的语音引擎
     */
    @NotNull
    public EnRecognizeEngine getRecognizeEngine() {
        // recEngine stays null until setRecognizeEngine runs, so the @NotNull promise here depends
        // on how EnRecognizeEngine.toEnum treats a null or unknown name.
        return EnRecognizeEngine.toEnum(recEngine);
    }

    public EnRecognizeLanguage getRecognizeLanguage() {
        // Converts the stored name back with EnRecognizeLanguage.toEnum. recLan is set only by the
        // one-argument constructor or setRecognizeLanguage, and is null otherwise.
        return EnRecognizeLanguage.toEnum(recLan);
    }

    public String getRecognizeLanguageString() {
        // Returns the raw stored name without any enum conversion, or null if no language was set.
        return recLan;
    }

    public long getStaticStart() {
        return staticStart;
    }

    public @Nullable String getTaskTag() {
        return taskTag;
    }

    public EnRecognizeLanguage getTranslateLanguage() {
        // Same round trip as getRecognizeLanguage, but for tranLan, which only
        // setTranslateLanguage assigns.
        return EnRecognizeLanguage.toEnum(tranLan);
    }

    public String getTranslateLanguageString() {
        return tranLan;
    }

    public @Nullable String getsTag() {
        return sTag;
    }

    public @Nullable String getsUrl() {
        return sUrl;
    }

    public @Nullable String getvPath() {
        return vPath;
    }

    public boolean isAddSegment() {
        return addSegment;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public boolean isCloseTs() {
        return closeTs;
    }

    public boolean isNeedHighLight() {
        return sLight;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setAddSegment(boolean addSegment) {
        this.addSegment = addSegment;
    }

    public void setAudioSource(int audioSource) {
        aSource = audioSource;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public void setCloseTs(boolean closeTs) {
        this.closeTs = closeTs;
    }

    public void setNeedHighLight(boolean needHighLight) {
        sLight = needHighLight;
    }

    public void setPriSCode(String priSCode) {
        this.priSCode = priSCode;
    }

    public void setPriSTag(String priSTag) {
        this.priSTag = priSTag;
    }

    public void setPriSTime(String priSTime) {
        this.priSTime = priSTime;
    }

    public void setPriTTag(String priTTag) {
        this.priTTag = priTTag;
    }

    public void setPrisUrl(String prisUrl) {
        this.prisUrl = prisUrl;
    }

    public void setPubTTag(String pubTTag) {
        this.pubTTag = pubTTag;
    }

    public void setRecTag(String recTag) {
        this.recTag = recTag;
    }

    public void setRecognizeEngine(@NotNull EnRecognizeEngine enRecognizeEngine) {
        // Stores the constant's name(), which getRecognizeEngine later turns back into the enum.
        // The stored text therefore has to match a constant name for that round trip to hold.
        recEngine = enRecognizeEngine.name();
    }

    public void setRecognizeLanguage(EnRecognizeLanguage recognizeLanguageBean) {
        // Overwrites whatever the constructor stored; passing null throws NullPointerException.
        recLan = recognizeLanguageBean.name();
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setStaticStart(long staticStart) {
        this.staticStart = staticStart;
    }

    public void setTaskTag(String taskTag) {
        this.taskTag = taskTag;
    }

    public void setTranslateLanguage(EnRecognizeLanguage translateLanguageBean) {
        tranLan = translateLanguageBean.name();
    }

    public void setsTag(String sTag) {
        this.sTag = sTag;
    }

    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public void setvPath(String vPath) {
        this.vPath = vPath;
    }

    @Override
    public String toString() {
        // Prints the raw stored strings, so languages and the engine appear as enum names and
        // unset ones as null.
        return "DbFileInfoBean{" +
                "recLan='" + recLan + '\'' +
                ", tranLan='" + tranLan + '\'' +
                ", sUrl='" + sUrl + '\'' +
                ", sTag='" + sTag + '\'' +
                ", pubTTag='" + pubTTag + '\'' +
                ", recTag='" + recTag + '\'' +
                ", priTTag='" + priTTag + '\'' +
                ", priSTag='" + priSTag + '\'' +
                ", priSCode='" + priSCode + '\'' +
                ", priSTime='" + priSTime + '\'' +
                ", vPath='" + vPath + '\'' +
                ", sLight=" + sLight +
                ", isShow=" + isShow +
                ", aSource=" + aSource +
                ", taskTag='" + taskTag + '\'' +
                ", addSegment=" + addSegment +
                ", isCancel=" + isCancel +
                ", staticStart=" + staticStart +
                ", closeTs=" + closeTs +
                ", recEngine='" + recEngine + '\'' +
                '}';
    }
}
