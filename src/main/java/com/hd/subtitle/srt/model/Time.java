/*
 * Empty time model class with no fields or methods.
 */
package com.hd.subtitle.srt.model;

public class Time {
}
