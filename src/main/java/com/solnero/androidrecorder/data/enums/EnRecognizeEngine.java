/*
 * Names recognition engine levels. toEnum returns Null for any name valueOf rejects, including
 * unknown or wrong-case names, instead of throwing.
 */
package com.solnero.androidrecorder.data.enums;

import org.jetbrains.annotations.NotNull;

public enum  EnRecognizeEngine {
    Null,//识别出现问题或者没有走到识别时赋予该默认值
    Ali,//阿里级别
    Tencent,//腾讯级别
    Duiai,////对啊级别
    ;
    public static EnRecognizeEngine toEnum(@NotNull String name){
        try {
            return  valueOf(name);
        }catch (Exception e){
            return Null;
        }
    }
}
