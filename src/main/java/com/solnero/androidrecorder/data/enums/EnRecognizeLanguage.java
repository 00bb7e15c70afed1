package com.solnero.androidrecorder.data.enums;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public enum EnRecognizeLanguage {
    //通用语种
    ZH,
    EN,
    JP,
    ES,
    ARA,
    KA,
    KOR,
    RU,
    FRA,
    VIE,
    FIL,
    ID,
    HI,
    TH,
    IT,
    DE,
    MS,//马来语

    //方言
    YUE,//粤语

    //中文方言
    SCH,//四川话
    HBFY,//湖北
    MNH,//闽南话
    SHH,//上海
    SXFY,//陕西
    HNFY,//湖南
    SXH,//山西
    DBFY,//东北
    TJFY,//天津
    GSFY,//甘肃
    GZFY,//贵州
    YNFY,//云南
    JXFY,//江西
    GXFY,//广西
    NXFY,//宁夏
    HNH,//海南
    SDFY,//山东
    SZFY,//苏州
    ZJFY,//浙江
    WWEY,//温州
    AHFY,//安徽


    ;
    //判断是否为中国话
    public static boolean isChineseLanguage(EnRecognizeLanguage language){
        switch (language){

            case ZH://普通话
            case YUE://粤语
            case SCH://四川话
            case HBFY://湖北
            case MNH://闽南
            case SHH://上海
            case SXFY:
            case HNFY:
            case SXH:
            case DBFY:
            case TJFY:
            case GSFY:
            case GZFY:
            case YNFY:
            case JXFY:
            case GXFY:
            case NXFY:
            case HNH:
            case SDFY:
            case SZFY:
            case ZJFY:
            case WWEY:
            case AHFY:
                return true;
            default:
                return false;
        }
    }
    public static EnRecognizeLanguage toEnum(@NotNull String name){
        try {
            // ROOT locale keeps upper-casing stable on any device, so "fil" always becomes FIL.
            // Unknown or null names fall back to ZH.
            return valueOf(name.toUpperCase(Locale.ROOT));
        }catch (Exception e){
            return ZH;
        }
    }
}
