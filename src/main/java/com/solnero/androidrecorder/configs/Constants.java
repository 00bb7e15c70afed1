/*
 * Holds no members, and the private constructor prevents creating instances.
 */
package com.solnero.androidrecorder.configs;

public class Constants {
    private Constants() {
    }
}
