/*
 * Subtitle model whose only shown member is a public index field.
 */
package com.hd.subtitle.srt.model;

public class Subtitle {

    /**
     * Starts as an empty string until a value is assigned.
     */
    public String index = "";
}
