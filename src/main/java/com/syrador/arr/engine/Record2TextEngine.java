package com.syrador.arr.engine;

/**
 * 录音文字识别引擎
 */
public class Record2TextEngine {
}
