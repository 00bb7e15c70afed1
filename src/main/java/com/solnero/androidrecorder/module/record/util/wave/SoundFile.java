/*
 * An empty class whose private constructor blocks creating instances from outside it.
 */
package com.solnero.androidrecorder.module.record.util.wave;

public class SoundFile {

  private SoundFile() {
  }

}
