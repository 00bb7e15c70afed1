/*
 * Empty annotation with SOURCE retention, so the compiler discards it.
 */
package com.solnero.androidrecorder.view.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GoogleShareType {
}
