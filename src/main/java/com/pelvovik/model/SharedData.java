/*
 * A single static map from language name to Locale, kept in insertion order.
 */
package com.pelvovik.model;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * 共享数据: 文字转语音的语言名称与其 Locale (按加入的顺序)
 */
public class SharedData {
    public static final LinkedHashMap<String, Locale> languageList = new LinkedHashMap<>();
}
