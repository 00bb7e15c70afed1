/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.solnero.androidrecorder.module.login.presenter;

public class QQUserInfoUIListener {
}
