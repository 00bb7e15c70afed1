/*
 * Names the three speech engines whose results SpeechText can parse.
 */
package com.syrador.model;

public enum EngineType {
    Alibaba,
    Tencent,
    Microsoft
}
