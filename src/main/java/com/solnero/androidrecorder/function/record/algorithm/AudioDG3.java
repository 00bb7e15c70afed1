/*
 * Caches the natural logarithm of 9, computed once when the class loads.
 */
package com.solnero.androidrecorder.function.record.algorithm;

public class AudioDG3 {

  private static double logNine = Math.log(9);
}
